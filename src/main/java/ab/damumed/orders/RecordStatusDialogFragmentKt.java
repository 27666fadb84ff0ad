/*
 * Holds the Bundle key RecordStatusDialogFragment uses to pass its list from newInstance to
 * onViewCreated.
 */
package ab.damumed.orders;

public final class RecordStatusDialogFragmentKt {
    public static final String ARG_RECEPTION_TYPES = "reception_types";
}
