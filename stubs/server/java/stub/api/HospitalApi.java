/*
 * Stand-in for the server's hospital-stay endpoints: whose stays the account can see, the stay
 * card, treatment plan by day, prescriptions, examinations and their records, documents and
 * their e-signature, calling the nurse, staff photos.
 */
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import static stub.api.ApiServer.*;

final class HospitalApi {
    private HospitalApi() {
    }

    static void register(ApiServer s) {
        s.on("/api/hospital/patient/list", r -> {
            JsonObject acc = r.account();
            JsonArray out = new JsonArray();
            for (JsonObject h : stays(s, acc))
                out.add(obj("id", str(h, "id"), "name", str(h, "name"), "relationship", str(h, "relationship")));
            return out;
        });
        s.on("/api/hospital/card/find", r -> {
            JsonObject h = stay(s, r);
            JsonObject m = obj("patient", str(h, "name"), "relationship", str(h, "relationship"), "clinic", str(h, "clinic"),
                    "department", str(h, "department"), "room", str(h, "room"), "address", str(h, "address"), "diagnosis", str(h, "diagnosis"),
                    "hospitalDate", str(h, "hospitalDate"));
            m.add("doctor", h.get("doctor"));
            m.add("chief", h.get("chief"));
            return m;
        });
        s.on("/api/hospital/event/list", r -> {
            JsonObject h = stay(s, r);
            LocalDateTime day = date(r.s("date"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : h.getAsJsonArray("events")) {
                JsonObject ev = e.getAsJsonObject();
                LocalDateTime d = date(str(ev, "eventDate"));
                if (day == null || d != null && d.toLocalDate().equals(day.toLocalDate())) out.add(ev);
            }
            return page(sorted(out, "eventDate", false), r);
        });
        s.on("/api/hospital/medication/list", r -> page(list(stay(s, r), "medications"), r));
        s.on("/api/hospital/research/list", r -> page(list(stay(s, r), "researches"), r));
        s.on("/api/hospital/research/record", r -> {
            JsonObject h = stay(s, r);
            long id = r.i("researchId", 0);
            for (JsonObject x : list(h, "researches"))
                if (num(x, "id") == id) return pdf(str(x, "name"), str(x, "performer"), str(x, "performDate"), str(h, "name"));
            throw new ApiError(404, "Examination not found");
        });
        s.on("/api/hospital/document/list", r -> array(list(stay(s, r), "documents")));
        s.on("/api/hospital/document/file", r -> {
            JsonObject d = document(stay(s, r), r.i("documentId", 0));
            return pdf(str(d, "name"), str(d, "owner"), str(d, "subject"), "Status: " + str(d, "statusName"));
        });
        s.on("/api/hospital/signature/android", r -> PassportApi.signLink(s, r, "hospital", num(document(stay(s, r), r.i("documentId", 0)), "id")));
        s.on("/api/hospital/signature/huawei", r -> PassportApi.signLink(s, r, "hospital", num(document(stay(s, r), r.i("documentId", 0)), "id")));
        s.on("/api/hospital/call/enable", r -> new JsonPrimitive(bool(stay(s, r), "callEnabled")));
        s.on("/api/hospital/call/send", r -> {
            JsonObject h = stay(s, r);
            if (!bool(h, "callEnabled")) return obj("success", false, "message", "Calling the nurse is not available in this department");
            LocalDateTime recent = LocalDateTime.now().minusMinutes(5);
            for (JsonObject c : s.where("nurseCalls", c -> str(c, "stayId").equals(str(h, "id"))))
                if (date(str(c, "createDate")).isAfter(recent)) return obj("success", false, "message", "The nurse has already been called, please wait");
            s.insert("nurseCalls", obj("stayId", str(h, "id"), "room", str(h, "room"), "createDate", now()));
            return obj("success", true, "message", "The nurse is called to room " + str(h, "room"));
        });
        s.on("/api/hospital/employee/photo", r -> png());
    }

    /** The stays the account may see: its own person's and its family members'. */
    private static List<JsonObject> stays(ApiServer s, JsonObject acc) {
        return s.where("hospitalStays", h -> num(h, "personId") == num(acc, "personId")
                || AccountApi.family(s, acc, f -> num(f, "personId") == num(h, "personId")) != null);
    }

    private static JsonObject stay(ApiServer s, Req r) {
        JsonObject acc = r.account();
        String id = r.s("patientId");
        for (JsonObject h : stays(s, acc)) if (id.isEmpty() || str(h, "id").equals(id)) return h;
        throw new ApiError(404, "Hospital stay not found");
    }

    private static List<JsonObject> list(JsonObject h, String field) {
        List<JsonObject> out = new ArrayList<>();
        if (h.has(field)) for (JsonElement e : h.getAsJsonArray(field)) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonObject document(JsonObject h, long id) {
        for (JsonObject d : list(h, "documents")) if (num(d, "id") == id) return d;
        throw new ApiError(404, "Document not found");
    }

    /** A hospital document by id, in any stay (for the signing page). */
    static JsonObject document(ApiServer s, long id) {
        for (JsonObject h : s.rows("hospitalStays"))
            for (JsonObject d : list(h, "documents")) if (num(d, "id") == id) return d;
        return null;
    }
}
