/*
 * Holds two shared string constants; ARG_LIST matches ActionRegimeDialogFragment's "list" key.
 */
package ab.damumed.card;

public final class PaymentDialogFragmentKt {
    public static final String ARG_LIST = "list";
    public static final String DIALOG_TITLE = "dialog_title";
}
