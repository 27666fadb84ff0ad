/*
 * Holds the Bundle key that links PrepayDialogFragment's factory to its onViewCreated.
 */
package ab.damumed.orders;

public final class PrepayDialogFragmentKt {
    public static final String ARG_PREPAY_TYPES = "reception_types";
}
