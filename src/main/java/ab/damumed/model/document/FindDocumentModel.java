/*
 * Holds two text values, documentData and documentType, that Gson reads from or writes to JSON
 * under keys of the same names. A field stays null when its key is missing.
 */
package ab.damumed.model.document;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FindDocumentModel {

    @SerializedName("documentData")
    @Expose
    private String documentData;
    @SerializedName("documentType")
    @Expose
    private String documentType;

    public String getDocumentData() {
        return documentData;
    }

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentData(String documentData) {
        this.documentData = documentData;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }
}
