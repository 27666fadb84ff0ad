/*
 * Holds three region strings, assigned once by the constructor and left as public mutable fields.
 */
package ab.damumed.model;

/**
 * Region
 */
public class RegionModel {

    public String obl;
    public String serverId;
    public String regId;

    public RegionModel (String obl, String serverId, String regId) {
        this.obl = obl;
        this.serverId  = serverId;
        this.regId     = regId;
    }
}
