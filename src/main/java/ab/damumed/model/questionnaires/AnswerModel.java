/*
 * Holds one answer option of a questionnaire question, which Gson maps to and from JSON using the
 * key in each field's @SerializedName. It sits in the answers list of QuestionModel and repeats
 * the questionId, questionnaireId and candidateId of its parents, so an answer carries those ids
 * on its own. The accessors only read and write fields and apply no checks or defaults.
 */
package ab.damumed.model.questionnaires;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AnswerModel {

    @SerializedName("candidateId")
    @Expose
    private Integer candidateId;
    private Boolean checked;
    @SerializedName("content")
    @Expose
    private String content;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("isOwnAnswer")
    @Expose
    private Boolean isOwnAnswer;
    @SerializedName("ownAnswer")
    @Expose
    private String ownAnswer;
    @SerializedName("questionId")
    @Expose
    private Integer questionId;
    @SerializedName("questionnaireId")
    @Expose
    private Integer questionnaireId;

    public Integer getCandidateId() {
        return candidateId;
    }

    public Boolean getChecked() {
        return checked;
    }

    public String getContent() {
        return content;
    }

    public Integer getId() {
        return id;
    }

    public Boolean getIsOwnAnswer() {
        return isOwnAnswer;
    }

    public String getOwnAnswer() {
        return ownAnswer;
    }

    public Integer getQuestionId() {
        return questionId;
    }

    public Integer getQuestionnaireId() {
        return questionnaireId;
    }

    public void setCandidateId(Integer candidateId) {
        this.candidateId = candidateId;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsOwnAnswer(Boolean isOwnAnswer) {
        this.isOwnAnswer = isOwnAnswer;
    }

    public void setOwnAnswer(String ownAnswer) {
        this.ownAnswer = ownAnswer;
    }

    public void setQuestionId(Integer questionId) {
        this.questionId = questionId;
    }

    public void setQuestionnaireId(Integer questionnaireId) {
        this.questionnaireId = questionnaireId;
    }
}
