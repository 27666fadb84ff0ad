/*
 * Holds the argument key that newInstance writes and onViewCreated reads for the feedback type
 * list.
 */
package ab.damumed.healthPassport.events;

public final class ChainFeedbackTypeDialogFragmentKt {
    public static final String ARG_PRESENCE_STATUSES = "presence_statuses";
}
