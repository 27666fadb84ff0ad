/*
 * Holds one questionnaire from the data list of QuestionnairesModel: its header fields plus the
 * nested questions, each of which nests its answers. Gson fills this whole tree from one JSON
 * object. The accessors only read and write fields and apply no checks.
 */
package ab.damumed.model.questionnaires;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionnairesItemModel {

    @SerializedName("candidateId")
    @Expose
    private Integer candidateId;
    /**
     * Kept as the raw JSON string with no parsing or format check, so any date handling is left to
     * the caller.
     */
    @SerializedName("closeDate")
    @Expose
    private String closeDate;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("isAnonymous")
    @Expose
    private Boolean isAnonymous;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("personId")
    @Expose
    private Integer personId;
    /**
     * Null until it is set or read from JSON containing "questions"; a missing key leaves it null
     * rather than empty.
     */
    @SerializedName("questions")
    @Expose
    private List<QuestionModel> questions = null;
    @SerializedName("sender")
    @Expose
    private String sender;
    /**
     * Integer code passed through as received. The same key appears in QuestionnairesRequestModel,
     * where it is written out as part of the request.
     */
    @SerializedName("status")
    @Expose
    private Integer status;

    public Integer getCandidateId() {
        return candidateId;
    }

    public String getCloseDate() {
        return closeDate;
    }

    public Integer getId() {
        return id;
    }

    public Boolean getIsAnonymous() {
        return isAnonymous;
    }

    public String getName() {
        return name;
    }

    public Integer getPersonId() {
        return personId;
    }

    public List<QuestionModel> getQuestions() {
        return questions;
    }

    public String getSender() {
        return sender;
    }

    public Integer getStatus() {
        return status;
    }

    public void setCandidateId(Integer candidateId) {
        this.candidateId = candidateId;
    }

    public void setCloseDate(String closeDate) {
        this.closeDate = closeDate;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsAnonymous(Boolean isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPersonId(Integer personId) {
        this.personId = personId;
    }

    public void setQuestions(List<QuestionModel> questions) {
        this.questions = questions;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
