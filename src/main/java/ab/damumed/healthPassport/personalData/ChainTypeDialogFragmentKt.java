/*
 * Bundle key for the chain type list, equal to the literal ChainTypeDialogFragment reads.
 */
package ab.damumed.healthPassport.personalData;

public final class ChainTypeDialogFragmentKt {
   public static final String ARG_CHAIN_TYPES = "chain_types";
}
