/*
 * Bundle key for the type list, equal to the literal the monitoring sheet reads.
 */
package ab.damumed.healthPassport.monitoring;

public final class MonitoringPeriodValueTypeDialogFragmentKt {
   public static final String ARG_VALUE_TYPES = "types";
}
