/*
 * Stand-in for the server's notification (message) endpoints: list by status with paging, unread
 * count, mark one or all read, delete. Other groups add messages through send() when something
 * happens to the user (a booking, an order, a request).
 */
package stub.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.UUID;

import static stub.api.ApiServer.*;

final class NotificationApi {
    /** Message status: 10 new (unread), 20 read. */
    static final int UNREAD = 10, READ = 20;

    private NotificationApi() {
    }

    static void register(ApiServer s) {
        s.on("/api/message/list", r -> {
            int status = r.i("status", 0);
            List<JsonObject> rows = sorted(s.where("messages", m -> mine(s, r, m) && (status == 0 || num(m, "status") == status)), "createDate", true);
            return page(rows, r);
        });
        s.on("/api/message/count", r -> {
            if (!r.signedIn()) return new JsonPrimitive(0);
            int status = r.i("status", UNREAD);
            String receiver = r.s("receiver");
            return new JsonPrimitive(s.where("messages", m -> mine(s, r, m) && num(m, "status") == status
                    && (receiver.isEmpty() || receiver.equals(str(m, "receiver")))).size());
        });
        s.on("/api/message/read", r -> {
            message(s, r).addProperty("status", READ);
            return null;
        });
        s.on("/api/message/readAll", r -> {
            for (JsonObject m : s.where("messages", m -> mine(s, r, m))) m.addProperty("status", READ);
            return null;
        });
        s.on("/api/message/delete", r -> {
            JsonObject m = message(s, r);
            s.remove("messages", x -> x == m);
            return null;
        });
    }

    /** The account's messages: its own person's and its family members'. */
    private static boolean mine(ApiServer s, Req r, JsonObject m) {
        JsonObject acc = r.account();
        long p = num(m, "personId");
        return p == num(acc, "personId") || AccountApi.family(s, acc, f -> num(f, "personId") == p) != null;
    }

    private static JsonObject message(ApiServer s, Req r) {
        String uid = r.str();
        JsonObject m = s.first("messages", x -> str(x, "uid").equals(uid) && mine(s, r, x));
        if (m == null) throw new ApiError(404, "Notification not found");
        return m;
    }

    /** Adds an unread message for a person. */
    static void send(ApiServer s, long personId, String source, String message, String content) {
        s.table("messages").add(obj("uid", UUID.randomUUID().toString(), "personId", personId, "receiver", String.valueOf(personId), "type", 1,
                "status", UNREAD, "source", source, "message", message, "content", content, "createDate", now()));
    }
}
