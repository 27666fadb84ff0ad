/*
 * Holds the argument key shared by newInstance and onViewCreated.
 */
package ab.damumed.receptionDoctor;

public final class SelectScheduleDialogFragmentKt {
    public static final String ARG_SCHEDULES = "schedules";
}
