/*
 * Bundle key for the member JSON that the rating dialog parses with Gson.
 */
package ab.damumed.receptionDoctor;

public final class ReceptionRateDialogFragmentKt {
    public static final String ARG_MEMBER = "member";
}
