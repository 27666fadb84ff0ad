/*
 * Stand-in for the server's feedback endpoints: ratings of orders, the patient's reports of
 * errors in their medical data (feedback/patient) and feedback to clinics with the clinics'
 * answers (feedback/provider, ProviderFeedback).
 */
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static stub.api.ApiServer.*;

final class FeedbackApi {
    private FeedbackApi() {
    }

    static void register(ApiServer s) {
        // ---- rating of an order
        s.on("/api/feedback/order/find", r -> {
            JsonObject f = s.first("orderFeedbacks", x -> num(x, "orderId") == r.i("orderId", 0) && num(x, "personId") == r.personId());
            return f == null ? NO_CONTENT : f;
        });
        s.on("/api/feedback/order/save", r -> {
            JsonObject in = r.obj();
            long orderId = num(in, "orderId");
            JsonObject order = s.byId("orders", orderId);
            if (order == null || num(order, "personId") != r.personId()) throw new ApiError(404, "Order not found");
            int rate = r.i("rate", 0);
            if (rate < 1 || rate > 5) throw new ApiError(400, "Choose a rating from 1 to 5");
            JsonObject f = s.first("orderFeedbacks", x -> num(x, "orderId") == orderId && num(x, "personId") == r.personId());
            if (f == null) f = s.insert("orderFeedbacks", obj("orderId", orderId, "personId", r.personId(), "createDate", now(), "status", 1));
            f.addProperty("rate", rate);
            f.addProperty("note", r.s("note"));
            if (r.i("waitingType") != null) f.addProperty("waitingType", r.i("waitingType"));
            return f;
        });
        s.on("/api/feedback/order/delete", r -> {
            long id = r.num();
            if (!s.remove("orderFeedbacks", x -> num(x, "id") == id && num(x, "personId") == r.personId())) throw new ApiError(404, "Rating not found");
            return null;
        });

        // ---- reports of errors in my data
        s.on("/api/feedback/patient/list", r -> {
            int type = r.i("chainType", 0);
            String uid = r.s("uid");
            LocalDateTime from = date(r.s("beginDate")), to = date(r.s("endDate"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : sorted(s.where("patientFeedbacks", f -> num(f, "personId") == r.personId() && !f.has("deleteDate")), "createDate", true)) {
                if (type != 0 && num(f, "chainType") != type || !uid.isEmpty() && !uid.equals(str(f, "id"))) continue;
                LocalDateTime d = date(str(f, "createDate"));
                if (from != null && d.isBefore(from) || to != null && d.isAfter(to.plusDays(1))) continue;
                out.add(f);
            }
            return page(out, r);
        });
        s.on("/api/feedback/patient/save", r -> {
            JsonObject in = r.obj();
            if (num(in, "chainType") == 0 || num(in, "feedbackTypeId") == 0 || str(in, "comment").isBlank())
                throw new ApiError(400, "Choose the data, the kind of error and describe it");
            String id = str(in, "id");
            JsonObject f = id.isEmpty() ? null : s.first("patientFeedbacks", x -> str(x, "id").equals(id) && num(x, "personId") == r.personId());
            if (f == null) {
                f = obj("id", UUID.randomUUID().toString(), "personId", r.personId(), "createDate", now(), "activities", new JsonArray());
                s.table("patientFeedbacks").add(f);
            } else if (!list(f).isEmpty() && !bool(list(f).get(list(f).size() - 1), "editable")) {
                // sent again after an answer: a new round starts
                f.add("activities", new JsonArray());
            }
            f.addProperty("chainType", num(in, "chainType"));
            f.addProperty("chainTypeName", str(s.byId("chainTypes", num(in, "chainType")), "name"));
            f.addProperty("feedbackTypeId", num(in, "feedbackTypeId"));
            f.addProperty("feedbackTypeName", str(s.byId("feedbackTypes", num(in, "feedbackTypeId")), "name"));
            f.addProperty("comment", str(in, "comment"));
            f.addProperty("status", 10); // 10: without answers yet, 20: answered
            f.addProperty("changeDate", now());
            return str(f, "id");
        });
        s.on("/api/feedback/patient/delete", r -> {
            String id = r.str();
            JsonObject f = s.first("patientFeedbacks", x -> str(x, "id").equals(id) && num(x, "personId") == r.personId());
            if (f == null) throw new ApiError(404, "Report not found");
            f.addProperty("deleteDate", now());
            return null;
        });

        // ---- feedback to clinics
        s.on("/api/feedback/provider/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : sorted(s.where("providerFeedbacks", f -> num(f, "personId") == r.personId()), "createDate", true)) {
                JsonObject m = copy(f);
                m.addProperty("patientId", num(f, "personId"));
                JsonObject member = s.first("members", x -> num(x, "providerId") == num(f, "providerId"));
                m.add("provider", obj("id", f.get("providerId"), "name", str(member, "name")));
                out.add(m);
            }
            return page(out, r);
        });
        s.on("/api/ProviderFeedback/save", r -> {
            JsonObject in = r.obj();
            long provider = numOrNull(in, "providerId") != null ? num(in, "providerId") : num(in.getAsJsonObject("provider"), "id");
            if (s.first("members", x -> num(x, "providerId") == provider) == null) throw new ApiError(400, "Choose the clinic");
            if (str(in, "note").isBlank()) throw new ApiError(400, "Write your feedback");
            JsonObject f = s.insert("providerFeedbacks", obj("personId", r.personId(), "providerId", provider, "note", str(in, "note"),
                    "status", 1, "createDate", now(), "activities", new JsonArray()));
            return String.valueOf(num(f, "id"));
        });
    }

    private static List<JsonObject> list(JsonObject f) {
        return RecordsApi.list(f, "activities");
    }
}
