/*
 * Key shared by newInstance and onViewCreated for the offer JSON.
 */
package ab.damumed.receptionDoctor.mypolyclinic;

public final class SelectMPOfferDialogFragmentKt {

    public static final String ARG_SCHEDULES = "schedules";

}
