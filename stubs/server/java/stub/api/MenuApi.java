/*
 * Stand-in for the server's home-screen endpoints: menu and its icons, feature types and the
 * account's hidden/enabled features, promotion banners and stories (with who saw them), tour
 * slides, terms (user agreement, privacy policy), app version and maintenance flag.
 */
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static stub.api.ApiServer.*;

final class MenuApi {
    private MenuApi() {
    }

    static void register(ApiServer s) {
        s.on("/api/menu/list", r -> {
            Set<Integer> hidden = disabled(r);
            return filter(s.table("menu"), hidden);
        });
        s.on("/api/menu/icon", r -> svg());
        s.on("/api/feature/icon", r -> svg());
        s.on("/api/featureType/list", r -> array(s.rows("featureTypes")));
        s.on("/api/Feature/disable", r -> {
            // the body is the menu item's id (MenuDescriptionFragment sends menuItem.id)
            JsonObject acc = r.account();
            int id = (int) r.num();
            JsonObject settings = acc.has("settingData") && acc.get("settingData").isJsonObject() ? acc.getAsJsonObject("settingData") : new JsonObject();
            acc.add("settingData", settings);
            JsonObject fts = settings.has("featureTypeSettingData") && settings.get("featureTypeSettingData").isJsonObject()
                    ? settings.getAsJsonObject("featureTypeSettingData") : new JsonObject();
            settings.add("featureTypeSettingData", fts);
            JsonArray items = fts.has("disableItems") ? fts.getAsJsonArray("disableItems") : new JsonArray();
            fts.add("disableItems", items);
            for (JsonElement e : items) if (num(e.getAsJsonObject(), "id") == id) return null;
            JsonObject item = menuItem(s.table("menu"), "id", id);
            // partner services and the health package show their features as menu items too
            for (String list : new String[] {"partnerMenu", "package"})
                for (JsonObject x : s.rows(list)) if (item == null && num(x.getAsJsonObject("feature"), "id") == id) item = x.getAsJsonObject("feature");
            if (item == null) throw new ApiError(404, "No such menu item");
            items.add(copy(item));
            return null;
        });
        s.on("/api/account/feature/Find", r -> {
            JsonObject acc = r.account();
            int type = r.i("featureType", 0);
            JsonObject item = menuItem(s.table("menu"), "featureType", type);
            if (item == null) return NO_CONTENT;
            return obj("id", type, "accountId", acc.get("id"), "featureType", type, "status", 10, "createDate", str(acc, "createDate"));
        });

        // ---- banners and stories
        s.on("/api/promotion/banner/list", r -> {
            int target = r.i("target", 0), lang = r.i("language", 0);
            Set<Long> seen = seen(s, r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : s.rows("banners")) {
                if (target != 0 && num(b, "target") != 0 && num(b, "target") != target) continue;
                if (lang != 0 && num(b, "language") != 0 && num(b, "language") != lang) continue;
                JsonObject m = copy(b);
                m.addProperty("watched", seen.contains(num(b, "id")));
                out.add(m);
            }
            return page(out, r);
        });
        s.on("/api/promotion/banner/image", r -> svg());
        s.on("/api/promotion/banner/respondent", r -> {
            s.insert("bannerResponses", obj("bannerId", r.i("bannerId"), "promotionId", r.i("promotionId"), "deviceId", r.s("deviceId"),
                    "accountId", r.signedIn() ? r.account().get("id") : null, "createDate", now()));
            return null;
        });
        s.on("/api/promotion/slide/list", r -> {
            int promotion = r.i("promotionId", 0);
            Set<Long> seen = seen(s, r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : s.rows("slides")) {
                if (promotion != 0 && num(b, "promotionId") != promotion) continue;
                JsonObject m = copy(b);
                m.addProperty("watched", seen.contains(num(b, "id")));
                out.add(m);
            }
            return array(sorted(out, "orderBy", false));
        });
        s.on("/api/promotion/slide/image", r -> png());
        s.on("/api/promotion/action/list", r -> {
            int promotion = r.i("promotionId", 0);
            JsonArray out = new JsonArray();
            for (JsonObject b : s.rows("banners"))
                if (num(b, "promotionId") == promotion) out.addAll(b.getAsJsonArray("action"));
            for (JsonObject b : s.rows("slides"))
                if (num(b, "promotionId") == promotion) out.addAll(b.getAsJsonArray("action"));
            return out;
        });
        s.on("/api/promotion/redirect/find", r -> {
            int promotion = r.i("promotionId", 0);
            JsonObject b = s.first("slides", x -> num(x, "promotionId") == promotion);
            if (b == null) b = s.first("banners", x -> num(x, "promotionId") == promotion);
            if (b == null) throw new ApiError(404, "No such promotion");
            for (JsonElement a : b.getAsJsonArray("action")) {
                String v = str(a.getAsJsonObject(), "value");
                if (v.startsWith("http")) return v;
            }
            throw new ApiError(404, "The story has no link");
        });

        // ---- tour slides ("what's new")
        s.on("/api/slide/List", r -> {
            int theme = r.i("themeType", 0), system = r.i("systemType", 0), lang = r.i("language", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : s.rows("tourSlides")) {
                if (theme != 0 && num(x, "themeType") != theme) continue;
                if (system != 0 && num(x, "systemType") != system) continue;
                if (lang != 0 && num(x, "language") != 0 && num(x, "language") != lang) continue;
                out.add(x);
            }
            return page(sorted(out, "orderBy", false), r);
        });
        s.on("/api/slide/image", r -> svg());

        // ---- terms, version, maintenance
        s.on("/api/term/find", r -> {
            JsonObject acc = r.account();
            long current = num(s.store().getAsJsonObject("settings"), "currentTermId");
            // accepted already: no term, so the app goes on without the dialog
            if (s.first("termAccepts", a -> num(a, "accountId") == num(acc, "id") && num(a, "termId") == current) != null) return NO_CONTENT;
            return s.need("terms", current);
        });
        s.on("/api/term/accept", r -> {
            JsonObject acc = r.account();
            long id = r.num();
            s.need("terms", id);
            s.insert("termAccepts", obj("accountId", acc.get("id"), "termId", id, "createDate", now()));
            return null;
        });
        s.on("/api/term/get", r -> {
            int type = r.i("agreementType", 1);
            JsonObject t = s.first("terms", x -> num(x, "agreementType") == type);
            if (t == null) throw new ApiError(404, "No such document");
            return t;
        });
        s.on("/api/version/find", r -> String.valueOf(num(s.store().getAsJsonObject("settings"), "appVersion")));
        s.on("/api/maintenance/get", r -> new JsonPrimitive(bool(s.store().getAsJsonObject("settings"), "maintenance")));
    }

    /** The ids of the menu items whose description the signed-in account turned off ("Don't show"). */
    static Set<Integer> disabled(Req r) {
        Set<Integer> out = new HashSet<>();
        if (!r.signedIn()) return out;
        JsonObject acc = r.account();
        try {
            for (JsonElement e : acc.getAsJsonObject("settingData").getAsJsonObject("featureTypeSettingData").getAsJsonArray("disableItems"))
                out.add((int) num(e.getAsJsonObject(), "id"));
        } catch (RuntimeException none) {
            // no settings kept yet
        }
        return out;
    }

    private static JsonArray filter(JsonArray menu, Set<Integer> hidden) {
        JsonArray out = new JsonArray();
        for (JsonElement e : menu) {
            JsonObject m = e.getAsJsonObject();
            JsonObject item = m.getAsJsonObject("item");
            JsonObject c = copy(m);
            if (hidden.contains((int) num(item, "id"))) c.getAsJsonObject("item").remove("description");
            if (m.has("items")) c.add("items", filter(m.getAsJsonArray("items"), hidden));
            out.add(c);
        }
        return out;
    }

    /** The menu item (at any depth) whose field has the value. */
    static JsonObject menuItem(JsonArray menu, String field, int value) {
        for (JsonElement e : menu) {
            JsonObject m = e.getAsJsonObject();
            if (num(m.getAsJsonObject("item"), field) == value) return m.getAsJsonObject("item");
            if (m.has("items")) {
                JsonObject x = menuItem(m.getAsJsonArray("items"), field, value);
                if (x != null) return x;
            }
        }
        return null;
    }

    private static Set<Long> seen(ApiServer s, Req r) {
        Set<Long> out = new HashSet<>();
        Long acc = r.signedIn() ? num(r.account(), "id") : null;
        String device = r.s("deviceId");
        for (JsonObject x : s.rows("bannerResponses"))
            if ((acc != null && acc == num(x, "accountId")) || (!device.isEmpty() && device.equals(str(x, "deviceId"))))
                out.add(num(x, "bannerId"));
        return out;
    }
}
