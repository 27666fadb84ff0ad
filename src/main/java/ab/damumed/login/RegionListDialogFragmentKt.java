/*
 * Holds the bundle key under which the region name list is stored.
 */
package ab.damumed.login;

public final class RegionListDialogFragmentKt {

  public static final String REGIONS = "regions";
}
