/*
 * Key for the menu title list in the sheet's arguments bundle.
 */
package ab.damumed.profile;

public final class ProfileListDialogFragmentKt {

    public static final String ARG_LIST = "list";
}
