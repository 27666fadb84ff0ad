/*
 * Describes one monitoring question or answer as Gson maps it: the value and its type code, its
 * place in a block and template, display texts with their code ids, and input rules in the nested
 * ExtraData. MonitoringBlocksListItemModel holds lists of this type for both its answers and its
 * questions, so one shape serves both. The class only stores values. Every field is boxed and
 * stays null when its key is missing, so unboxing one such as orderBy into an int throws a
 * NullPointerException.
 */
package ab.damumed.model.monitoring;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Answer {

    /**
     * Both this and answerValue are plain strings whatever answerType is, so numbers or codes
     * arrive as text and the caller must parse them.
     */
    @SerializedName("answerCustomValue")
    @Expose
    private String answerCustomValue;
    @SerializedName("answerType")
    @Expose
    private Integer answerType;
    @SerializedName("answerValue")
    @Expose
    private String answerValue;
    @SerializedName("blockId")
    @Expose
    private Integer blockId;
    @SerializedName("customObjectId")
    @Expose
    private Integer customObjectId;
    /**
     * Held as the raw JSON string; nothing here parses it or filters out entries where it is set.
     */
    @SerializedName("deleteDate")
    @Expose
    private String deleteDate;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Sits beside description, as nameCodeId sits beside name; the class never resolves one from
     * the other.
     */
    @SerializedName("descriptionCodeId")
    @Expose
    private Integer descriptionCodeId;
    /**
     * Null when the JSON has no "extraData" object, so read its bounds and values only after a
     * null check.
     */
    @SerializedName("extraData")
    @Expose
    private ExtraData extraData;
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * The getter and setter keep the is prefix (getIsRequired), and a null here is distinct from
     * false.
     */
    @SerializedName("isRequired")
    @Expose
    private Boolean isRequired;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("nameCodeId")
    @Expose
    private Integer nameCodeId;
    /**
     * Only stored; this class does not sort anything by it, so a caller wanting that order must
     * sort the list itself.
     */
    @SerializedName("orderBy")
    @Expose
    private Integer orderBy;
    @SerializedName("questionId")
    @Expose
    private Integer questionId;
    @SerializedName("templateAnswerId")
    @Expose
    private Integer templateAnswerId;
    @SerializedName("templateBlockId")
    @Expose
    private Integer templateBlockId;

    public String getAnswerCustomValue() {
        return answerCustomValue;
    }

    public Integer getAnswerType() {
        return answerType;
    }

    public String getAnswerValue() {
        return answerValue;
    }

    public Integer getBlockId() {
        return blockId;
    }

    public Integer getCustomObjectId() {
        return customObjectId;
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

    public ExtraData getExtraData() {
        return extraData;
    }

    public Integer getId() {
        return id;
    }

    public Boolean getIsRequired() {
        return isRequired;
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

    public Integer getTemplateAnswerId() {
        return templateAnswerId;
    }

    public Integer getQuestionId() {
        return questionId;
    }

    public Integer getTemplateBlockId() {
        return templateBlockId;
    }

    public void setAnswerCustomValue(String answerCustomValue) {
        this.answerCustomValue = answerCustomValue;
    }

    public void setAnswerType(Integer answerType) {
        this.answerType = answerType;
    }

    public void setAnswerValue(String answerValue) {
        this.answerValue = answerValue;
    }

    public void setBlockId(Integer blockId) {
        this.blockId = blockId;
    }

    public void setCustomObjectId(Integer customObjectId) {
        this.customObjectId = customObjectId;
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

    public void setExtraData(ExtraData extraData) {
        this.extraData = extraData;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsRequired(Boolean isRequired) {
        this.isRequired = isRequired;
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

    public void setTemplateAnswerId(Integer templateAnswerId) {
        this.templateAnswerId = templateAnswerId;
    }

    public void setQuestionId(Integer questionId) {
        this.questionId = questionId;
    }

    public void setTemplateBlockId(Integer templateBlockId) {
        this.templateBlockId = templateBlockId;
    }

}
