/*
 * Holds one question of a questionnaire, with its answer options nested as AnswerModel objects,
 * for Gson to map to and from JSON. It is an element of the questions list in
 * QuestionnairesItemModel, and its accessors only read and write fields.
 */
package ab.damumed.model.questionnaires;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionModel {

    /**
     * Stays null until it is set, or until Gson reads JSON that has an "answers" key, so callers
     * must check for null before iterating. An empty JSON array gives an empty list instead.
     */
    @SerializedName("answers")
    @Expose
    private List<AnswerModel> answers = null;
    @SerializedName("candidateId")
    @Expose
    private Integer candidateId;
    @SerializedName("content")
    @Expose
    private String content;
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Boxed Boolean, so it is null when the key is absent, and unboxing it straight into a boolean
     * would then throw.
     */
    @SerializedName("isMultipleAnswer")
    @Expose
    private Boolean isMultipleAnswer;
    @SerializedName("questionnaireId")
    @Expose
    private Integer questionnaireId;

    public List<AnswerModel> getAnswers() {
        return answers;
    }

    public Integer getCandidateId() {
        return candidateId;
    }

    public String getContent() {
        return content;
    }

    public Integer getId() {
        return id;
    }

    public Boolean getIsMultipleAnswer() {
        return isMultipleAnswer;
    }

    public Integer getQuestionnaireId() {
        return questionnaireId;
    }

    public void setAnswers(List<AnswerModel> answers) {
        this.answers = answers;
    }

    public void setCandidateId(Integer candidateId) {
        this.candidateId = candidateId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsMultipleAnswer(Boolean isMultipleAnswer) {
        this.isMultipleAnswer = isMultipleAnswer;
    }

    public void setQuestionnaireId(Integer questionnaireId) {
        this.questionnaireId = questionnaireId;
    }
}
