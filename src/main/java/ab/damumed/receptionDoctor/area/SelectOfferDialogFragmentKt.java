/*
 * Holds the argument key under which the offer list JSON is stored.
 */
package ab.damumed.receptionDoctor.area;

public final class SelectOfferDialogFragmentKt {
    public static final String ARG_SCHEDULES = "schedules";
}
