/*
 * Argument key for the offers JSON; it must equal the literal used in newInstance.
 */
package ab.damumed.receptionDoctor.paid;

public final class SelectPaidOfferDialogFragmentKt {
    public static final String ARG_SCHEDULES = "schedules";
}
