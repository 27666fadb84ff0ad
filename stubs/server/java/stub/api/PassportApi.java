/*
 * Stand-in for the server's medical-card endpoints: passport (medical events/chains, their views,
 * records, ratings, clinics that hold records, access journal), dispensary, consent (agreements,
 * consent documents, e-signature), the medical-data agreement collection and its signing,
 * screening, sick leaves and certificates, pregnancy card. Signing links point back at this
 * server (/api/signature/sign?token=...): opening one signs the document.
 */
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static stub.api.ApiServer.*;

final class PassportApi {
    /** Chain types that make up the personal data rather than events. */
    static final Set<Long> PERSONAL = Set.of(1L, 5L, 17L, 18L, 19L, 20L, 21L, 22L, 35L, -2L, 47L);

    private PassportApi() {
    }

    static void register(ApiServer s) {
        s.on("/api/passport/chains", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : chains(s, r, false)) {
                JsonObject m = copy(c);
                m.add("feedbacks", feedbacksOf(s, str(c, "id")));
                out.add(m);
            }
            return page(out, r);
        });
        s.on("/api/passport/views", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : chains(s, r, true)) out.add(view(s, c));
            return page(out, r);
        });
        s.on("/api/passport/chain", r -> {
            String id = r.str();
            JsonObject c = s.first("chains", x -> str(x, "id").equals(id) || str(x, "externalCase").equals(id));
            if (c == null) throw new ApiError(404, "Event not found");
            JsonObject m = copy(c);
            m.addProperty("guid", str(c, "id"));
            m.add("feedbacks", feedbacksOf(s, str(c, "id")));
            return m;
        });
        s.on("/api/passport/record", r -> {
            String id = r.s("id");
            JsonObject c = s.first("chains", x -> (str(x, "id").equals(id) || str(x, "externalCase").equals(id)) && num(x, "personId") == r.personId());
            if (c == null || str(c, "record").isEmpty()) throw new ApiError(404, "The record is empty");
            return pdf(str(c, "name"), str(c, "organization"), str(c, "chainDate"), str(c, "record"));
        });
        s.on("/api/passport/owners", r -> {
            Map<String, JsonObject> orgs = new LinkedHashMap<>();
            for (JsonObject c : s.where("chains", c -> num(c, "personId") == r.personId() && !str(c, "organization").isEmpty())) {
                String name = str(c, "organization");
                JsonObject o = orgs.computeIfAbsent(name, n -> {
                    JsonObject m = s.first("members", x -> str(x, "name").equals(n));
                    JsonObject ate = m == null ? null : s.byId("ates", num(m, "ateId"));
                    return obj("id", m == null ? (long) Math.abs(n.hashCode()) : num(m, "id"), "name", n, "region", str(ate, "name"), "amount", 0, "notification", false);
                });
                o.addProperty("amount", num(o, "amount") + 1);
            }
            return page(new ArrayList<>(orgs.values()), r);
        });
        s.on("/api/passport/accesses", r -> {
            LocalDateTime from = date(r.s("beginDate")), to = date(r.s("endDate"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : sorted(s.where("accesses", a -> num(a, "personId") == r.personId()), "date", true)) {
                LocalDateTime d = date(str(a, "date"));
                if (from != null && d.isBefore(from) || to != null && d.isAfter(to.plusDays(1))) continue;
                out.add(a);
            }
            return page(out, r);
        });
        s.on("/api/passport/accessItems", r -> {
            JsonObject a = s.first("accesses", x -> str(x, "id").equals(r.s("accessId")) && num(x, "personId") == r.personId());
            List<JsonObject> out = new ArrayList<>();
            if (a != null) out.add(obj("organizationId", a.get("organizationId"), "organizationName", str(a, "organization"), "region", str(a, "region")));
            return page(out, r);
        });
        s.on("/api/passport/feedbacks", r -> {
            Set<Long> types = ints(r.obj().get("chainTypes"));
            String uid = r.s("uid");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : sorted(s.where("chainFeedbacks", f -> num(f, "personId") == r.personId()), "createDate", true))
                if ((types.isEmpty() || types.contains(num(f, "chainType"))) && (uid.isEmpty() || uid.equals(str(f, "chainId")) || uid.equals(str(f, "id"))))
                    out.add(f);
            return page(out, r);
        });
        s.on("/api/passport/feedback", r -> {
            JsonObject in = r.obj();
            String chainId = str(in, "chainId");
            JsonObject c = s.first("chains", x -> str(x, "id").equals(chainId) || str(x, "externalCase").equals(str(in, "externalCase")));
            if (c == null) throw new ApiError(404, "Event not found");
            // A rating sent with its id is changed; one without is a new rating of the event (the app lists each).
            JsonObject f = s.first("chainFeedbacks", x -> str(x, "id").equals(str(in, "id")) && str(x, "chainId").equals(str(c, "id")) && num(x, "personId") == r.personId());
            if (f == null) {
                f = obj("id", UUID.randomUUID().toString(), "personId", r.personId(), "chainId", str(c, "id"), "chainType", c.get("chainType"),
                        "chainDate", str(c, "chainDate"), "externalCase", str(c, "externalCase"), "createDate", now(), "activities", new JsonArray());
                s.table("chainFeedbacks").add(f);
            }
            merge(f, in, "id", "personId", "chainId", "createDate", "activities");
            c.addProperty("feedbackContentType", 3); // rated: the event lists its ratings, as the app marks it
            f.addProperty("chainTypeName", str(s.byId("chainTypes", num(c, "chainType")), "name"));
            f.addProperty("feedbackTypeName", str(s.byId("feedbackTypes", num(f, "feedbackTypeId")), "name"));
            return f;
        });

        // ---- dispensary
        s.on("/api/dispensary/list", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject d : s.where("dispensary", d -> num(d, "personId") == r.personId())) {
                JsonObject m = copy(d);
                m.add("organization", organization(s, num(d, "organizationId")));
                out.add(m);
            }
            return out;
        });
        s.on("/api/dispensary/update", r -> {
            for (JsonObject d : s.where("dispensary", d -> num(d, "personId") == r.personId())) d.addProperty("changeDate", now());
            return null;
        });

        // ---- agreement collection (consent to collect medical data) and its signing
        s.on("/api/agreement/collection", r -> collection(s, r));
        s.on("/api/agreement/remove", r -> {
            JsonObject c = collection(s, r);
            c.addProperty("status", 10);
            c.addProperty("statusName", "Not given");
            return c;
        });
        s.on("/api/agreement/file", r -> {
            JsonObject t = s.first("terms", x -> num(x, "agreementType") == r.i("type", 3));
            return pdf("Consent", str(t, "content").replaceAll("<[^>]+>", " "));
        });
        // type 1 gives the consent, type 2 revokes it
        s.on("/api/signature/android", r -> signLink(s, r, r.i("type", 1) == 2 ? "revoke" : "collection", num(collection(s, r), "id")));
        s.on("/api/signature/huawei", r -> signLink(s, r, r.i("type", 1) == 2 ? "revoke" : "collection", num(collection(s, r), "id")));
        s.on("/api/signature/sign", r -> {
            JsonObject t = s.first("signatures", x -> str(x, "token").equals(r.param("token")));
            if (t == null) throw new ApiError(404, "The link is not valid");
            if (!bool(t, "signed")) {
                t.addProperty("signed", true);
                t.addProperty("signDate", now());
                String kind = str(t, "kind");
                JsonObject target = s.byId(kind.equals("collection") || kind.equals("revoke") ? "agreementCollections" : kind.equals("document") ? "consentDocuments" : "hospitalDocuments", num(t, "targetId"));
                if (target == null && kind.equals("hospital")) target = HospitalApi.document(s, num(t, "targetId"));
                if (target != null) {
                    target.addProperty("status", kind.equals("revoke") ? 10 : 20);
                    target.addProperty("statusName", kind.equals("revoke") ? "Not given" : kind.equals("collection") ? "Given" : "Signed");
                    if (!kind.equals("collection") && target.has("signatures"))
                        target.getAsJsonArray("signatures").add(obj("id", target.getAsJsonArray("signatures").size() + 1, "documentId", target.get("id"), "createDate", now()));
                }
            }
            return "<!DOCTYPE html><html><body><h3>Signed</h3><p>You can go back to the app.</p></body></html>";
        });

        // ---- consent agreements and documents from clinics
        s.on("/api/consent/agreement/list", r -> {
            Integer status = r.i("status");
            return page(sorted(s.where("consentAgreements", a -> num(a, "personId") == r.personId() && (status == null || num(a, "status") == status)), "createDate", true), r);
        });
        s.on("/api/consent/agreement/find", r -> {
            String uid = r.s("uid");
            JsonObject a = s.first("consentAgreements", x -> str(x, "id").equals(uid) || str(x, "uid").equals(uid));
            if (a == null) throw new ApiError(404, "Agreement not found");
            return a;
        });
        // offers: 0 offered, 10 accepted, 20 rejected (the app's "rejected" filter and its status 20)
        s.on("/api/consent/agreement/accept", r -> agreementStatus(s, r, 10, "Accepted"));
        s.on("/api/consent/agreement/reject", r -> agreementStatus(s, r, 20, "Rejected"));
        s.on("/api/consent/agreement/file", r -> {
            JsonObject a = s.need("consentAgreements", r.num());
            return pdf(str(a, "name"), str(a, "organizationName"), str(a, "text"));
        });
        s.on("/api/consent/document/list", r -> page(sorted(s.where("consentDocuments", d -> num(d, "personId") == r.personId()), "createDate", true), r));
        s.on("/api/consent/document/find", r -> {
            String uid = r.s("uid");
            JsonObject d = s.first("consentDocuments", x -> str(x, "uid").equals(uid) || str(x, "id").equals(uid));
            if (d == null) throw new ApiError(404, "Document not found");
            return d;
        });
        s.on("/api/consent/document/file", r -> {
            JsonObject d = s.need("consentDocuments", r.i("documentId", 0));
            return pdf(str(d, "name"), str(d, "owner"), str(d, "subject"), "Status: " + str(d, "statusName"));
        });
        s.on("/api/consent/signature/android", r -> signLink(s, r, "document", s.need("consentDocuments", r.i("documentId", 0)).get("id").getAsLong()));
        s.on("/api/consent/signature/huawei", r -> signLink(s, r, "document", s.need("consentDocuments", r.i("documentId", 0)).get("id").getAsLong()));

        // ---- screening, sick leaves, pregnancy
        s.on("/api/screening/group/list", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject g : s.where("screeningGroups", g -> num(g, "personId") == r.personId())) {
                JsonObject m = copy(g);
                m.remove("services");
                out.add(m);
            }
            return out;
        });
        s.on("/api/screening/group/accept", r -> {
            JsonObject g = s.first("screeningGroups", x -> num(x, "id") == r.i("groupId", 0) && num(x, "personId") == r.personId());
            if (g == null) throw new ApiError(404, "Screening not found");
            if (!bool(g, "isInvited")) throw new ApiError(400, "You are not invited to this screening");
            g.addProperty("isAccepted", true);
            return "";
        });
        s.on("/api/screening/service/find", r -> {
            JsonObject g = s.first("screeningGroups", x -> num(x, "id") == r.i("groupId", 0) && num(x, "personId") == r.personId());
            if (g == null || !g.has("services")) throw new ApiError(404, "Screening not found");
            return g.get("services");
        });
        s.on("/api/leave/list", r -> leaves(s, r, "leave"));
        s.on("/api/certificate/list", r -> leaves(s, r, "certificate"));
        s.on("/api/pregnant/card/exist", r -> {
            JsonObject c = s.first("pregnantCards", x -> num(x, "personId") == r.personId());
            return c == null ? NO_CONTENT : str(c, "organization");
        });
        s.on("/api/pregnant/view/find", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject v : s.where("pregnantViews", v -> num(v, "personId") == r.personId() && num(v, "type") == r.i("type", 0)))
                out.add(obj("name", str(v, "name"), "entities", v.get("entities").deepCopy()));
            return out;
        });
    }

    // ----------------------------------------------------------------

    /** The person's chains, filtered by the ChainsModel (types, dates, externalCase), newest first. */
    private static List<JsonObject> chains(ApiServer s, Req r, boolean eventsOnly) {
        long person = r.personId();
        Set<Long> types = ints(r.obj().get("chainTypes"));
        LocalDateTime from = date(r.s("beginDate")), to = date(r.s("endDate"));
        String ec = r.s("externalCase");
        long org = r.i("organizationId", 0);
        List<JsonObject> all = new ArrayList<>(s.where("chains", c -> num(c, "personId") == person));
        all.addAll(s.where("osmsPayments", c -> num(c, "personId") == person));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : all) {
            long t = num(c, "chainType");
            if (!types.isEmpty() && !types.contains(t)) continue;
            if (types.isEmpty() && eventsOnly && PERSONAL.contains(t)) continue;
            if (!ec.isEmpty() && !ec.equals(str(c, "externalCase"))) continue;
            if (org != 0 && num(c, "organizationId") != org && !str(s.byId("members", org), "name").equals(str(c, "organization"))) continue;
            LocalDateTime d = date(str(c, "chainDate"));
            if (d != null && (from != null && d.isBefore(from) || to != null && d.isAfter(to.plusDays(1)))) continue;
            out.add(c);
        }
        return sorted(out, "chainDate", true);
    }

    private static JsonObject view(ApiServer s, JsonObject c) {
        JsonObject v = obj("id", str(c, "id"), "type", c.get("chainType"), "name", str(c, "name"), "description", str(c, "description"),
                "chainDate", str(c, "chainDate"), "externalCase", str(c, "externalCase"), "personId", c.get("personId"),
                "recordContentType", num(c, "recordContentType"), "feedbackContentType", num(c, "feedbackContentType"));
        v.add("items", c.has("items") ? c.get("items").deepCopy() : new JsonArray());
        v.add("feedbacks", feedbacksOf(s, str(c, "id")));
        return v;
    }

    private static JsonArray feedbacksOf(ApiServer s, String chainId) {
        return array(s.where("chainFeedbacks", f -> str(f, "chainId").equals(chainId)));
    }

    static JsonObject organization(ApiServer s, long memberId) {
        JsonObject m = s.byId("members", memberId);
        if (m == null) return null;
        return obj("id", m.get("id"), "name", str(m, "name"), "identityCode", "BIN" + m.get("id"), "address", str(m, "address"),
                "contacts", m.getAsJsonObject("phones").getAsJsonArray("phones").get(0).getAsString(), "nameCode", obj("code", "member." + m.get("id"), "values", new JsonArray()));
    }

    /** The person's agreement collection; a person without one gets one waiting for signature. */
    private static JsonObject collection(ApiServer s, Req r) {
        long person = r.personId();
        JsonObject c = s.first("agreementCollections", x -> num(x, "personId") == person);
        if (c == null) {
            c = obj("personId", person, "name", "Consent to collect medical data", "status", 10, "statusName", "Not given", "createDate", now(),
                    "organization", obj("id", 1, "name", "Ministry of Health", "identityCode", "000000000001", "address", "Astana", "contacts", "1406"));
            s.insert("agreementCollections", c);
        }
        return c;
    }

    /** A signing link served by this stand-in; opening it signs the target. */
    static String signLink(ApiServer s, Req r, String kind, long targetId) {
        String token = UUID.randomUUID().toString();
        s.insert("signatures", obj("token", token, "kind", kind, "targetId", targetId, "personId", r.personId(), "signed", false, "createDate", now()));
        return s.url() + "/api/signature/sign?token=" + token;
    }

    private static Object agreementStatus(ApiServer s, Req r, int status, String name) {
        JsonObject a = s.need("consentAgreements", r.num());
        if (num(a, "personId") != r.personId()) throw new ApiError(404, "Agreement not found");
        if (num(a, "status") != 0) throw new ApiError(400, "You have already answered this offer");
        a.addProperty("status", status);
        a.addProperty("statusName", name);
        a.addProperty("changeDate", now());
        return "";
    }

    private static JsonArray leaves(ApiServer s, Req r, String kind) {
        JsonArray out = new JsonArray();
        for (JsonObject l : sorted(s.where("leaves", l -> num(l, "personId") == r.personId() && str(l, "kind").equals(kind)), "beginDate", true))
            out.add(l);
        return out;
    }

    static Set<Long> ints(JsonElement e) {
        Set<Long> out = new HashSet<>();
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) if (asLong(x) != null) out.add(asLong(x));
        return out;
    }
}
