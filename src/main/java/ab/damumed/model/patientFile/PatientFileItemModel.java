/*
 * Holds one patient file entry read by Gson from JSON and renders its creation timestamp as
 * display text. Each field is bound to a JSON key by @SerializedName, and all carry @Expose, so
 * deserialization is the same whether or not Gson requires that annotation. getFormattedDate is
 * the only method that derives a value; the rest read or write a single field.
 */
package ab.damumed.model.patientFile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PatientFileItemModel {

    /**
     * Bound to the capitalized key and kept apart from description below, so Gson fills the two
     * independently; this one is reached only through GetDescription and SetDescription.
     * DocumentTypeId and documentTypeId are paired the same way.
     */
    @SerializedName("Description")
    @Expose
    private String Description;
    @SerializedName("DocumentTypeId")
    @Expose
    private Integer DocumentTypeId;
    @SerializedName("createDate")
    @Expose
    private String createDate;
    @SerializedName("deleteDate")
    @Expose
    private String deleteDate;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("documentTypeId")
    @Expose
    private Integer documentTypeId;
    @SerializedName("documentTypeName")
    @Expose
    private String documentTypeName;
    @SerializedName("fileId")
    @Expose
    private Integer fileId;
    @SerializedName("id")
    @Expose
    private Integer id;

    public String GetDescription() {
        return Description;
    }

    public Integer GetDocumentTypeId() {
        return DocumentTypeId;
    }

    public void SetDescription(String Description) {
        this.Description = Description;
    }

    public void SetDocumentTypeId(Integer DocumentTypeId) {
        this.DocumentTypeId = DocumentTypeId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getDeleteDate() {
        return deleteDate;
    }

    public String getDescription() {
        return description;
    }

    public Integer getDocumentTypeId() {
        return documentTypeId;
    }

    public String getDocumentTypeName() {
        return documentTypeName;
    }

    public Integer getFileId() {
        return fileId;
    }

    /**
     * Rewrites createDate from yyyy-MM-dd'T'HH:mm:ss to dd.MM.yyyy HH:mm, dropping the seconds.
     * DateFormat.parse ignores any text after the seconds, such as a fraction. A null createDate,
     * or one whose start does not match the pattern, yields an empty string.
     */
    public String getFormattedDate() {
        String data = "";
        // Formatters are created on each call, so no SimpleDateFormat instance is shared across
        // calls or threads.
        DateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        DateFormat targetFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
        Date date = null;
        if (createDate == null) return "";
        try {
            date = sourceFormat.parse(createDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        try {
            data = targetFormat.format(date);
        } catch (Exception ignored) {
        }
        return data;
    }

    public Integer getId() {
        return id;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDeleteDate(String deleteDate) {
        this.deleteDate = deleteDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDocumentTypeId(Integer documentTypeId) {
        this.documentTypeId = documentTypeId;
    }

    public void setDocumentTypeName(String documentTypeName) {
        this.documentTypeName = documentTypeName;
    }

    public void setFileId(Integer fileId) {
        this.fileId = fileId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

}
