/*
 * Holds the argument keys for the menu list and the dialog title, equal to the literals the
 * fragment uses.
 */
package ab.damumed.healthPassport.events;

public final class SelectRecipeDialogFragmentKt {
    public static final String ARG_LIST = "list";
    public static final String DIALOG_TITLE = "dialog_title";
}
