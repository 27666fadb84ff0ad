/*
 * Holds the argument key shared by the type dialog's factory and its onViewCreated.
 */
package ab.damumed.checkDocument;

public final class CheckDocumentTypeDialogFragmentKt {
    public static final String ARG_TYPES = "check_types";
}
