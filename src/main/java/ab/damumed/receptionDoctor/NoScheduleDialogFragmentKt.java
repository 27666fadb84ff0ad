/*
 * Bundle keys for the no-schedule dialog's message value and phone list.
 */
package ab.damumed.receptionDoctor;

public final class NoScheduleDialogFragmentKt {
    public static final String ARG_CHIEF = "chief";
    public static final String ARG_PHONES = "phones";
}
