/*
 * Holds the argument key that ReceptionTypeDialogFragment uses as a string literal.
 */
package ab.damumed.receptionDoctor;

public final class ReceptionTypeDialogFragmentKt {
    public static final String ARG_RECEPTION_TYPES = "reception_types";
}
