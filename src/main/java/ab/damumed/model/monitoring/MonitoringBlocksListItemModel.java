/*
 * Represents one monitoring block as Gson maps it. It holds the block's identity and its links to
 * a monitoring, a template and a template block, a display name and description with code ids, an
 * order value, a parent id and two lists of Answer objects. MonitoringSaveModel sends an instance
 * of this type under "block", so values set here go out with it. All fields are boxed or lists and
 * stay null when their keys are absent.
 */
package ab.damumed.model.monitoring;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MonitoringBlocksListItemModel {

    /**
     * answers and questions share the Answer type but are independent lists; nothing here links an
     * entry in one to an entry in the other. Either is null, not empty, when its key is missing.
     */
    @SerializedName("answers")
    @Expose
    private List<Answer> answers = null;
    @SerializedName("deleteDate")
    @Expose
    private String deleteDate;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("descriptionCodeId")
    @Expose
    private Integer descriptionCodeId;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("monitoringId")
    @Expose
    private Integer monitoringId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("nameCodeId")
    @Expose
    private Integer nameCodeId;
    @SerializedName("orderBy")
    @Expose
    private Integer orderBy;
    /**
     * An Integer that may be null; it is only stored, and no tree of blocks is built here.
     */
    @SerializedName("parentId")
    @Expose
    private Integer parentId;
    @SerializedName("questions")
    @Expose
    private List<Answer> questions = null;
    /**
     * Answer carries fields with the same names (templateBlockId, and blockId beside this id), but
     * this class does not check that they agree.
     */
    @SerializedName("templateBlockId")
    @Expose
    private Integer templateBlockId;
    @SerializedName("templateId")
    @Expose
    private Integer templateId;

    public List<Answer> getAnswers() {
        return answers;
    }

    public String getDeleteDate() {
        return deleteDate;
    }

    public String getDescription() {
        return description;
    }

    public Integer getDescriptionCodeId() {
        return descriptionCodeId;
    }

    public Integer getId() {
        return id;
    }

    public Integer getMonitoringId() {
        return monitoringId;
    }

    public String getName() {
        return name;
    }

    public Integer getNameCodeId() {
        return nameCodeId;
    }

    public Integer getOrderBy() {
        return orderBy;
    }

    public Integer getParentId() {
        return parentId;
    }

    public List<Answer> getQuestions() {
        return questions;
    }

    public Integer getTemplateBlockId() {
        return templateBlockId;
    }

    public Integer getTemplateId() {
        return templateId;
    }

    public void setAnswers(List<Answer> answers) {
        this.answers = answers;
    }

    public void setDeleteDate(String deleteDate) {
        this.deleteDate = deleteDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescriptionCodeId(Integer descriptionCodeId) {
        this.descriptionCodeId = descriptionCodeId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMonitoringId(Integer monitoringId) {
        this.monitoringId = monitoringId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameCodeId(Integer nameCodeId) {
        this.nameCodeId = nameCodeId;
    }

    public void setOrderBy(Integer orderBy) {
        this.orderBy = orderBy;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public void setQuestions(List<Answer> questions) {
        this.questions = questions;
    }

    public void setTemplateBlockId(Integer templateBlockId) {
        this.templateBlockId = templateBlockId;
    }

    public void setTemplateId(Integer templateId) {
        this.templateId = templateId;
    }

}
