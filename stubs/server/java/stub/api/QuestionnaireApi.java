/*
 * Stand-in for the server's questionnaire endpoints: the questionnaires sent to the person (new
 * or answered), their questions and answer options, and saving the person's answers.
 */
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static stub.api.ApiServer.*;

final class QuestionnaireApi {
    /** Candidate status: 1 waiting for answers, 3 answered (the app's closed tab asks for 3). */
    static final int NEW = 1, ANSWERED = 3;

    private QuestionnaireApi() {
    }

    static void register(ApiServer s) {
        s.on("/api/questionnaire/questionnaires", r -> {
            int status = r.i("status", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : s.where("candidates", c -> num(c, "personId") == r.personId() && (status == 0 || num(c, "status") == status))) {
                JsonObject q = s.byId("questionnaires", num(c, "questionnaireId"));
                JsonObject m = copy(q);
                m.addProperty("candidateId", num(c, "id"));
                m.addProperty("personId", num(c, "personId"));
                m.addProperty("status", num(c, "status"));
                m.add("questions", questions(s, c));
                out.add(m);
            }
            return page(out, r);
        });
        s.on("/api/questionnaire/questions", r -> questions(s, candidate(s, r, r.i("candidateId", 0))));
        s.on("/api/questionnaire/answer", r -> {
            JsonArray in = r.arr();
            if (in.size() == 0) throw new ApiError(400, "Answer the questions");
            JsonObject c = candidate(s, r, num(in.get(0).getAsJsonObject(), "candidateId"));
            if (num(c, "status") == ANSWERED) throw new ApiError(400, "You have already answered this questionnaire");
            JsonObject q = s.byId("questionnaires", num(c, "questionnaireId"));
            Set<Long> answered = new HashSet<>();
            for (JsonElement e : in) {
                JsonObject a = e.getAsJsonObject();
                JsonObject option = option(q, num(a, "id"));
                if (option == null) throw new ApiError(400, "Unknown answer " + num(a, "id"));
                if (bool(option, "isOwnAnswer") && str(a, "ownAnswer").isBlank()) throw new ApiError(400, "Write your own answer");
                answered.add(num(a, "questionId"));
            }
            for (JsonObject question : RecordsApi.list(q, "questions"))
                if (!answered.contains(num(question, "id"))) throw new ApiError(400, "Answer: " + str(question, "content"));
            for (JsonElement e : in) {
                JsonObject a = e.getAsJsonObject();
                s.insert("answers", obj("candidateId", c.get("id"), "questionnaireId", q.get("id"), "questionId", num(a, "questionId"),
                        "answerId", num(a, "id"), "ownAnswer", str(a, "ownAnswer"), "createDate", now()));
            }
            c.addProperty("status", ANSWERED);
            c.addProperty("answerDate", now());
            return null;
        });
    }

    private static JsonObject candidate(ApiServer s, Req r, long id) {
        JsonObject c = s.byId("candidates", id);
        if (c == null || num(c, "personId") != r.personId()) throw new ApiError(404, "Questionnaire not found");
        return c;
    }

    /** The questions with their options; options the person chose carry isChecked and ownAnswer (an answered one keeps only those). */
    private static JsonArray questions(ApiServer s, JsonObject c) {
        JsonObject q = s.byId("questionnaires", num(c, "questionnaireId"));
        JsonArray out = new JsonArray();
        for (JsonObject question : RecordsApi.list(q, "questions")) {
            JsonObject m = copy(question);
            m.addProperty("questionnaireId", num(q, "id"));
            m.addProperty("candidateId", num(c, "id"));
            JsonArray answers = new JsonArray();
            for (JsonObject a : RecordsApi.list(question, "answers")) {
                JsonObject x = copy(a);
                x.addProperty("questionId", num(question, "id"));
                x.addProperty("questionnaireId", num(q, "id"));
                x.addProperty("candidateId", num(c, "id"));
                JsonObject given = s.first("answers", g -> num(g, "candidateId") == num(c, "id") && num(g, "answerId") == num(a, "id"));
                if (given == null && num(c, "status") == ANSWERED) continue;
                x.addProperty("isChecked", given != null);
                if (given != null) x.addProperty("ownAnswer", str(given, "ownAnswer"));
                answers.add(x);
            }
            m.add("answers", answers);
            out.add(m);
        }
        return out;
    }

    private static JsonObject option(JsonObject q, long id) {
        for (JsonObject question : RecordsApi.list(q, "questions"))
            for (JsonObject a : RecordsApi.list(question, "answers")) if (num(a, "id") == id) return a;
        return null;
    }
}
