/*
 * Key constant matching the regions argument key used by LanguageListDialogFragment.
 */
package ab.damumed;

public final class LanguageListDialogFragmentKt {
      public static final String REGIONS = "regions";
}
