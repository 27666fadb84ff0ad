/*
 * Holds the argument key under which the waiting-time list is passed.
 */
package ab.damumed.orders;

public final class WaitingTimeDialogFragmentKt {
    public static final String ARG_WAITING_TIMES = "waiting_times";
}
