/*
 * Holds the argument key for the action-type list.
 */
package ab.damumed.healthPassport.facts;

public final class ActionTypeDialogFragmentKt {

    /**
     * Same value as the literal key the fragment reads and writes.
     */
    public static final String ARG_ACTION_TYPES = "action_types";
}
