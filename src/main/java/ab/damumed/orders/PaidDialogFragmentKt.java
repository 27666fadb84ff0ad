/*
 * Holds the "reception_types" argument key as a constant, the same literal that PaidDialogFragment
 * writes in newInstance and reads in onViewCreated.
 */
package ab.damumed.orders;

public final class PaidDialogFragmentKt {
    public static final String ARG_PAID_TYPES = "reception_types";
}
