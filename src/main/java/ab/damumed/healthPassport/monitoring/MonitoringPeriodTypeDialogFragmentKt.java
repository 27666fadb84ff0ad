/*
 * Holds the argument key for the period-type list.
 */
package ab.damumed.healthPassport.monitoring;

public final class MonitoringPeriodTypeDialogFragmentKt {

    /**
     * Same value as the literal key MonitoringPeriodTypeDialogFragment uses.
     */
    public static final String ARG_TYPES = "types";
}
