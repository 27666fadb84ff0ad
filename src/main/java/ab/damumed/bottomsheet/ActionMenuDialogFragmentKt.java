/*
 * Holds the argument keys shared by both menu sheets.
 */
package ab.damumed.bottomsheet;

public final class ActionMenuDialogFragmentKt {
    public static final String ARG_LIST = "list";
    public static final String DIALOG_TITLE = "dialog_title";
}
