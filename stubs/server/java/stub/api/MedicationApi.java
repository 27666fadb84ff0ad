/*
 * Stand-in for the server's medicine and favourites endpoints: medicine search grouped with
 * price ranges, pharmacies selling a medicine (sorted and filtered by price, region, open now),
 * analogs by active substance, dosage forms; the account's favourite clinics and pharmacies.
 */
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static stub.api.ApiServer.*;

final class MedicationApi {
    private MedicationApi() {
    }

    static void register(ApiServer s) {
        s.on("/api/medication/groups", r -> {
            String name = r.s("name");
            int ate = r.i("ateId", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : s.rows("drugs")) {
                if (!words(str(d, "name") + " " + str(d, "substance") + " " + str(d, "dosageType") + " " + str(d, "dosage"), name)) continue;
                List<JsonObject> st = stock(s, d, ate);
                if (st.isEmpty()) continue;
                double from = Double.MAX_VALUE, to = 0;
                for (JsonObject x : st) {
                    from = Math.min(from, x.get("price").getAsDouble());
                    to = Math.max(to, x.get("price").getAsDouble());
                }
                out.add(obj("uid", "drug-" + d.get("id"), "positionCode", d.get("code"), "positionName", str(d, "name"), "memberType", 3,
                        "offerCount", st.size(), "priceFrom", from, "priceTo", to, "extraData", str(d, "substance")));
            }
            return page(out, r);
        });
        s.on("/api/medication/items", r -> {
            JsonObject q = r.obj();
            long code = r.i("positionCode", 0);
            int ate = r.i("ateId", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : s.rows("drugs")) {
                if (code != 0 && num(d, "code") != code || code == 0 && !contains(str(d, "name"), r.s("search"))) continue;
                for (JsonObject st : stock(s, d, ate)) {
                    double price = st.get("price").getAsDouble();
                    if (!unset(q, "priceFrom") && price < q.get("priceFrom").getAsDouble() || !unset(q, "priceTo") && q.get("priceTo").getAsDouble() >= 0 && price > q.get("priceTo").getAsDouble()) continue;
                    JsonObject pharmacy = s.byId("members", num(st, "memberId"));
                    JsonObject m = obj("id", st.get("id"), "offerId", st.get("id"), "memberId", st.get("memberId"), "price", price, "currency", 1, "offerType", 7,
                            "deliveryType", 1, "amount", 1, "sourceId", "stock-" + st.get("id"), "sourceType", 1);
                    m.add("member", BookingApi.memberModel(s, pharmacy));
                    m.add("position", obj("id", d.get("id"), "name", str(d, "name"), "description", str(d, "dosageType") + " " + str(d, "dosage"),
                            "positionType", 4, "specifications", str(d, "manufacture") + ", " + str(d, "country")));
                    out.add(m);
                }
            }
            JsonObject order = q.has("order") && q.get("order").isJsonObject() ? q.getAsJsonObject("order") : null;
            boolean desc = order != null && num(order, "direction") == 2;
            // orderType 2 is the price (direction 2 falling), as the app's filter sends it
            out.sort((a, b) -> (desc ? -1 : 1) * Double.compare(a.get("price").getAsDouble(), b.get("price").getAsDouble()));
            return page(out, r);
        });
        s.on("/api/medication/list", r -> {
            String q = r.s("search");
            Set<String> substances = new LinkedHashSet<>();
            for (JsonObject d : s.rows("drugs")) if (contains(str(d, "name") + " " + str(d, "substance"), q)) substances.add(str(d, "substance"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : s.rows("drugs")) {
                if (!substances.contains(str(d, "substance"))) continue;
                JsonArray subs = new JsonArray();
                subs.add(obj("name", str(d, "substance"), "dosage", str(d, "dosage")));
                JsonObject m = obj("id", d.get("id"), "name", str(d, "name"), "substance", str(d, "substance"));
                m.add("specifications", obj("country", str(d, "country"), "dosageType", str(d, "dosageType"), "manufacture", str(d, "manufacture"), "substances", subs));
                out.add(m);
            }
            return page(out, r);
        });
        s.on("/api/medication/dosages", r -> {
            List<Long> codes = new ArrayList<>(PassportApi.ints(r.obj().get("positionCodes")));
            Set<String> out = new LinkedHashSet<>();
            for (JsonObject d : s.rows("drugs"))
                if (codes.isEmpty() || codes.contains(num(d, "code"))) out.add(str(d, "dosageType") + " " + str(d, "dosage"));
            JsonArray a = new JsonArray();
            out.forEach(a::add);
            return a;
        });

        // ---- favourites
        s.on("/api/favorite/List", r -> {
            JsonObject acc = r.account();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : sorted(s.where("favorites", f -> num(f, "accountId") == num(acc, "id")), "orderBy", false)) out.add(favorite(s, f));
            return page(out, r);
        });
        s.on("/api/favorite/find", r -> {
            JsonObject acc = r.account();
            JsonObject f = s.first("favorites", x -> num(x, "accountId") == num(acc, "id") && num(x, "memberId") == r.i("memberId", 0));
            return f == null ? NO_CONTENT : favorite(s, f);
        });
        s.on("/api/favorite/save", r -> {
            JsonObject acc = r.account();
            long member = r.i("memberId") != null ? r.i("memberId") : num(r.obj().getAsJsonObject("member"), "id");
            if (s.byId("members", member) == null && s.byId("specialists", member) == null) throw new ApiError(404, "Clinic or doctor not found");
            JsonObject f = s.first("favorites", x -> num(x, "accountId") == num(acc, "id") && num(x, "memberId") == member);
            if (f == null) f = s.insert("favorites", obj("accountId", acc.get("id"), "memberId", member, "createDate", now(),
                    "orderBy", s.where("favorites", x -> num(x, "accountId") == num(acc, "id")).size() + 1));
            return String.valueOf(num(f, "id"));
        });
        s.on("/api/favorite/Delete", r -> {
            JsonObject acc = r.account();
            long id = r.num();
            if (!s.remove("favorites", x -> num(x, "accountId") == num(acc, "id") && (num(x, "id") == id)))
                throw new ApiError(404, "Not in favourites");
            return "";
        });
        s.on("/api/favorite/photo", r -> png());
    }

    /** Every word of the query is in the text (the app appends the dosage form picked to the name). */
    private static boolean words(String text, String query) {
        if (query == null) return true;
        for (String w : query.trim().split("\\s+")) if (!contains(text, w)) return false;
        return true;
    }

    private static List<JsonObject> stock(ApiServer s, JsonObject drug, int ate) {
        return s.where("stock", x -> num(x, "drugId") == num(drug, "id") && (ate == 0 || num(s.byId("members", num(x, "memberId")), "ateId") == ate));
    }

    private static JsonObject favorite(ApiServer s, JsonObject f) {
        JsonObject m = copy(f);
        JsonObject member = s.byId("members", num(f, "memberId"));
        JsonObject sp = member == null ? s.byId("specialists", num(f, "memberId")) : null;
        if (sp != null) {
            // a favourite doctor, shown as a member of type 5 (the favourites' doctor tab)
            JsonObject clinic = s.byId("members", num(sp, "memberId"));
            member = obj("id", sp.get("id"), "name", str(sp, "lastName") + " " + str(sp, "firstName") + " " + str(sp, "secondName"), "memberType", 5,
                    "memberTypeName", "Doctor", "category", str(sp, "category"), "address", str(clinic, "address"), "ateId", sp.get("ateId"),
                    "photoId", sp.get("photoId"), "providerId", clinic.get("providerId"), "latitude", str(clinic, "latitude"), "longitude", str(clinic, "longitude"));
            member.add("phones", clinic.get("phones"));
        }
        m.add("member", BookingApi.memberModel(s, member));
        return m;
    }
}
