/*
 * Stand-in for the server's duplicate-account endpoints: other accounts registered with the same
 * IIN as the signed-in one, their photos, and removing them.
 */
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static stub.api.ApiServer.*;

final class DuplicateApi {
    private DuplicateApi() {
    }

    static void register(ApiServer s) {
        s.on("/api/duplicate/list", r -> {
            JsonObject acc = r.account();
            JsonArray out = new JsonArray();
            for (JsonObject d : s.where("duplicates", d -> str(d, "identityCode").equals(str(acc, "identityCode")) && !d.has("deleteDate")))
                out.add(d);
            return out;
        });
        s.on("/api/duplicate/photo", r -> {
            s.need("duplicates", r.num());
            return png();
        });
        s.on("/api/duplicate/delete", r -> {
            JsonObject acc = r.account();
            int n = 0;
            for (JsonObject d : s.where("duplicates", d -> str(d, "identityCode").equals(str(acc, "identityCode")) && !d.has("deleteDate"))) {
                d.addProperty("deleteDate", now());
                n++;
            }
            return String.valueOf(n);
        });
    }
}
