/*
 * Stand-in for the server's dictionary endpoints: languages, regions (ATE) and the region nearest
 * to a location, sexes, contact types, family relation types, file types, fact types, chain
 * (medical event) types, health indicator types, order and reservation statuses, pregnancy card
 * sections, feedback types.
 */
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stub.api.ApiServer.*;

final class DictionaryApi {
    private DictionaryApi() {
    }

    static void register(ApiServer s) {
        s.on("/api/language/list", r -> list(s, "languages"));
        s.on("/api/ate/list", r -> array(s.where("ates", a -> !a.has("parentId") || a.get("parentId").isJsonNull())));
        s.on("/api/ate/location", r -> {
            double lat = parse(r.s("latitude")), lon = parse(r.s("longitude"));
            JsonObject best = null;
            double bestD = Double.MAX_VALUE;
            for (JsonObject a : s.where("ates", a -> a.has("latitude"))) {
                double d = Math.pow(a.get("latitude").getAsDouble() - lat, 2) + Math.pow(a.get("longitude").getAsDouble() - lon, 2);
                if (d < bestD) {
                    bestD = d;
                    best = a;
                }
            }
            if (best == null) throw new ApiError(404, "No region found");
            return obj("id", best.get("id"), "name", str(best, "name"), "masterDataId", best.get("masterDataId"), "orderBy", best.get("id"));
        });
        s.on("/api/sex/list", r -> list(s, "sexes"));
        s.on("/api/ContactType/List", r -> list(s, "contactTypes"));
        s.on("/api/familyItemType/list", r -> list(s, "familyItemTypes"));
        s.on("/api/fileType/list", r -> list(s, "fileTypes"));
        s.on("/api/factType/List", r -> list(s, "factTypes"));
        s.on("/api/chainType/list", r -> list(s, "chainTypes"));
        s.on("/api/feedback/chain/types", r -> list(s, "chainTypes"));
        // The parts of a composite indicator (partOf) are read through its relations, not listed.
        s.on("/api/indicatorType/list", r -> array(sorted(s.where("indicatorTypes", t -> !t.has("partOf")), "orderBy", false)));
        s.on("/api/indicatorType/get", r -> s.need("indicatorTypes", r.num()));
        s.on("/api/orderStatus/list", r -> list(s, "orderStatuses"));
        s.on("/api/reservationStatus/list", r -> list(s, "reservationStatuses"));
        s.on("/api/pregnant/type/list", r -> list(s, "pregnantTypes"));
        s.on("/api/feedbackType/list", r -> {
            Integer chainType = r.i("chainType"), rate = r.i("rate");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : s.rows("feedbackTypes")) {
                // A type without a chain type (a data error) goes with every chain type; the app always sends one.
                boolean typeOk = !t.has("chainType") || t.get("chainType").isJsonNull() || chainType == null || num(t, "chainType") == chainType;
                boolean rateOk = rate == null || rate == 0 || !t.has("rateFrom") || t.get("rateFrom").isJsonNull()
                        || (rate >= num(t, "rateFrom") && rate <= num(t, "rateTo"));
                if (typeOk && rateOk) out.add(t);
            }
            return array(out);
        });
    }

    static JsonArray list(ApiServer s, String table) {
        return array(sorted(s.rows(table), "orderBy", false));
    }

    private static double parse(String v) {
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
