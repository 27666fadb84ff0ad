/*
 * Holds the Bundle key linking PresenceStatusDialogFragment's factory to the list read in
 * onViewCreated.
 */
package ab.damumed.orders;

public final class PresenceStatusDialogFragmentKt {
    public static final String ARG_PRESENCE_STATUSES = "presence_statuses";
}
