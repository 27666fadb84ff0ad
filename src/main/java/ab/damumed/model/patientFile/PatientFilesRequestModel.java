/*
 * Request body for fetching patient files, serialized by Gson. It carries a document type filter
 * plus skip and take paging values.
 */
package ab.damumed.model.patientFile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PatientFilesRequestModel {

    @SerializedName("documentTypeId")
    @Expose
    private Integer documentTypeId;
    /**
     * These are boxed Integers, so a field left unset stays null. Gson omits null fields by
     * default unless serializeNulls is enabled.
     */
    @SerializedName("skip")
    @Expose
    private Integer skip;
    @SerializedName("take")
    @Expose
    private Integer take;

    public Integer getDocumentTypeId() {
        return documentTypeId;
    }

    public Integer getSkip() {
        return skip;
    }

    public Integer getTake() {
        return take;
    }

    public void setDocumentTypeId(Integer documentTypeId) {
        this.documentTypeId = documentTypeId;
    }

    public void setSkip(Integer skip) {
        this.skip = skip;
    }

    public void setTake(Integer take) {
        this.take = take;
    }
}
