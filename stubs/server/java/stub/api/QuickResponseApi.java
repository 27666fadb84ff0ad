/*
 * Stand-in for the server's QR endpoints: a clinic's QR code (quickresponse/parse) opens the
 * person's orders there, the services to confirm, the document check or the check-in agreement;
 * quickresponse/send checks in, signs or refuses the agreement, confirms services or checks a
 * document; Document/Find checks a scanned document (sick leave, prescription, bracelet,
 * sanitary book).
 */
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;

import static stub.api.ApiServer.*;

final class QuickResponseApi {
    private QuickResponseApi() {
    }

    static void register(ApiServer s) {
        s.on("/api/quickresponse/parse", r -> {
            if (document(s, r.s("code"), "") != null) return obj("quickResponseType", 3, "code", r.s("code")).toString(); // a document's own QR
            JsonObject q = code(s, r.s("code"));
            int type = (int) num(q, "type");
            JsonObject member = s.byId("members", num(q, "memberId"));
            switch (type) {
                case 1:
                case 2: {
                    // 1: my orders at this clinic; 2: the services I got there, to confirm
                    JsonArray items = new JsonArray();
                    for (JsonObject o : s.where("orders", o -> num(o, "personId") == r.personId() && num(o, "memberId") == num(member, "id")
                            && (type == 1 ? num(o, "status") == ShopApi.NEW || num(o, "status") == ShopApi.CONFIRMED : num(o, "status") == ShopApi.COMPLETED)))
                        items.add(type == 1 ? ShopApi.orderModel(s, o) : obj("id", String.valueOf(num(o, "id")), "code", str(o, "uid"), "name", str(o, "description"),
                                "status", bool(o, "servicesConfirmed") ? 1 : 0));
                    JsonObject m = obj("quickResponseType", type, "code", str(q, "code"), "id", str(q, "code"), "systemType", "clinic",
                            "identityCode", str(r.account(), "identityCode"), "deliveryDate", now(), "clinicId", member.get("id"), "clinic", str(member, "name"));
                    m.add("items", items);
                    return m.toString();
                }
                case 4: {
                    JsonObject done = s.first("checkIns", c -> str(c, "code").equals(str(q, "code")) && num(c, "personId") == r.personId()
                            && str(c, "date").equals(LocalDate.now().toString()));
                    JsonObject m = obj("quickResponseType", 4, "id", num(q, "memberId"), "clinicId", member.get("id"), "systemType", "clinic", "agreementType", 1);
                    if (done != null) {
                        m.addProperty("status", 0);
                        m.addProperty("message", "You are already checked in at " + str(member, "name") + " today");
                    } else {
                        m.addProperty("status", 1);
                        m.addProperty("message", str(q, "agreement")); // the page the agreement screen shows
                        m.add("agreement", obj("id", "agreement-" + str(q, "code"), "status", 1, "content", obj("id", "content-" + str(q, "code"), "content", str(q, "agreement"))));
                    }
                    return m.toString();
                }
                default:
                    return obj("quickResponseType", type, "code", str(q, "code")).toString();
            }
        });
        s.on("/api/quickresponse/send", r -> {
            JsonObject in = r.obj();
            int type = r.i("quickResponseType", 0);
            if (type == 3) {
                JsonObject d = document(s, r.s("code"), r.s("documentType"));
                return obj("quickResponseType", 3, "quickResponseData", d == null ? "The document is not found" : html(d));
            }
            JsonObject q = code(s, r.s("code"));
            JsonObject member = s.byId("members", num(q, "memberId"));
            if (type == 4) {
                int status = r.i("status", 0);
                if (status == 2)
                    s.insert("checkIns", obj("code", str(q, "code"), "personId", r.personId(), "memberId", q.get("memberId"), "date", LocalDate.now().toString(), "createDate", now()));
                // the reply is JSON text: Status 0 with the message to show (1 would ask for another agreement)
                return obj("quickResponseType", 4, "quickResponseData", obj("Status", 0, "Message", status == 2 ? "You are checked in at " + str(member, "name")
                        + ". Please wait to be called." : "You refused the agreement. Please go to the registry.").toString());
            }
            if (type == 1 || in.has("orderId")) {
                JsonObject o = s.byId("orders", r.i("orderId", 0));
                if (o == null || num(o, "personId") != r.personId() || num(o, "memberId") != num(member, "id")) throw new ApiError(404, "Order not found at this clinic");
                o.addProperty("checkInDate", now());
                o.addProperty("status", ShopApi.IN_PROGRESS);
                return obj("quickResponseType", 1, "quickResponseData", "You are checked in for order No. " + o.get("id"));
            }
            // type 2: the services received are confirmed (status 1) or disputed
            int confirmed = 0;
            for (JsonObject item : RecordsApi.list(in, "items")) {
                JsonObject o = s.byId("orders", asLong(item.get("id")) == null ? 0 : asLong(item.get("id")));
                if (o == null || num(o, "personId") != r.personId()) continue;
                o.addProperty("servicesConfirmed", num(item, "status") == 1);
                if (num(item, "status") == 1) confirmed++;
            }
            return obj("Status", 1, "Message", "Thank you! Confirmed services: " + confirmed).toString();
        });
        s.on("/api/Document/Find", r -> {
            // the app asks for a sanitary book as WorkPermission
            JsonObject d = document(s, r.s("query"), r.s("documentType").replace("WorkPermission", "SanitaryBook"));
            if (d == null) return obj("documentType", r.s("documentType"), "documentData", null);
            return obj("documentType", str(d, "documentType"), "documentData", html(d));
        });
    }

    private static JsonObject code(ApiServer s, String code) {
        JsonObject q = s.first("quickResponses", x -> code.contains(str(x, "code")));
        if (q == null) throw new ApiError(400, "This QR code is not known");
        return q;
    }

    /** The document whose number, guid or holder's IIN the scanned text holds. */
    private static JsonObject document(ApiServer s, String query, String type) {
        return s.first("documents", d -> (type.isEmpty() || type.equalsIgnoreCase(str(d, "documentType")) || !query.isEmpty())
                && (!str(d, "number").isEmpty() && query.contains(str(d, "number")) || !str(d, "guid").isEmpty() && query.contains(str(d, "guid"))
                || !query.isEmpty() && query.trim().equals(str(d, "iin")) && (type.isEmpty() || type.equalsIgnoreCase(str(d, "documentType")))));
    }

    private static String html(JsonObject d) {
        return "<html><body><h3>" + str(d, "title") + " " + str(d, "number") + "</h3><p>" + str(d, "text") + "</p><p>Status: <b>" + str(d, "status")
                + "</b></p><p>" + str(d, "organization") + "</p></body></html>";
    }
}
