/*
 * Carries three optional values, ateId, documentType and query, that Gson maps to JSON keys of the
 * same names. Under Gson's default settings, a field left null is left out when the object is
 * serialized.
 */
package ab.damumed.model.document;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FindDocumentRequestModel {

    /**
     * Integer rather than int, so an unset value stays null instead of becoming 0.
     */
    @SerializedName("ateId")
    @Expose
    private Integer ateId;
    @SerializedName("documentType")
    @Expose
    private String documentType;

    @SerializedName("query")
    @Expose
    private String query;

    public Integer getAteId() {
        return ateId;
    }

    public String getDocumentType() {
        return documentType;
    }

    public String getQuery() {
        return query;
    }

    public void setAteId(Integer ateId) {
        this.ateId = ateId;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
