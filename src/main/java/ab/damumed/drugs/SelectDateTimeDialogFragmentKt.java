/*
 * Holds the argument key that the sheet's factory writes and its onViewCreated reads.
 */
package ab.damumed.drugs;

public final class SelectDateTimeDialogFragmentKt {
    public static final String ARG_TIMES = "times";
}
