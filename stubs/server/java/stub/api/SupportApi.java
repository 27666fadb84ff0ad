/*
 * Stand-in for the server's helpdesk endpoints: FAQ (nested by parent), support requests
 * (tickets) with files, the posts of a ticket and replies. Files sent with a request or a reply
 * are kept and linked back through /api/support/file?id=N.
 */
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stub.api.ApiServer.*;

final class SupportApi {
    private SupportApi() {
    }

    static void register(ApiServer s) {
        s.on("/api/faq/list", r -> {
            long parent = r.i("parentId", 0);
            return page(sorted(s.where("faq", f -> parent == 0 ? !f.has("parentId") || f.get("parentId").isJsonNull() : num(f, "parentId") == parent), "orderBy", false), r);
        });
        s.on("/api/support/save", r -> {
            JsonObject in = r.obj();
            if (str(in, "title").isBlank() || str(in, "description").isBlank()) throw new ApiError(400, "Fill in the reason and the description");
            if (!str(in, "email").contains("@")) throw new ApiError(400, "Enter a valid e-mail");
            JsonObject acc = r.signedIn() ? r.account() : null;
            JsonObject t = s.insert("supportTickets", obj("accountId", acc == null ? null : acc.get("id"), "title", str(in, "title"), "description", str(in, "description"),
                    "email", str(in, "email"), "ateId", in.get("ateId"), "status", 1, "statusName", "New", "createDate", now()));
            post(s, r, t, str(in, "description"), acc == null ? str(in, "email") : str(acc, "firstName") + " " + str(acc, "lastName"));
            return String.valueOf(num(t, "id"));
        });
        s.on("/api/support/list", r -> {
            JsonObject acc = r.account();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : sorted(s.where("supportTickets", t -> num(t, "accountId") == num(acc, "id")), "createDate", true))
                out.add(obj("id", t.get("id"), "title", str(t, "title"), "statusName", str(t, "statusName"), "createDate", str(t, "createDate")));
            // The app sends no take and steps skip by 30 (RequestsListFragment): pages of 30.
            return page(out, r.i("skip", 0), r.i("take", 30));
        });
        s.on("/api/support/post/list", r -> {
            JsonObject t = ticket(s, r, r.i("ticketId", 0));
            return array(sorted(s.where("supportPosts", p -> num(p, "ticketId") == num(t, "id")), "createDate", false));
        });
        s.on("/api/support/post/find", r -> {
            JsonObject p = s.byId("supportPosts", r.i("postId", 0));
            if (p == null) throw new ApiError(404, "Post not found");
            ticket(s, r, num(p, "ticketId"));
            return p;
        });
        s.on("/api/support/post/save", r -> {
            JsonObject in = r.obj();
            JsonObject t = ticket(s, r, num(in, "ticketId"));
            if (str(in, "text").isBlank() && r.files().isEmpty()) throw new ApiError(400, "Write a reply");
            JsonObject acc = r.account();
            JsonObject p = post(s, r, t, str(in, "text"), str(acc, "firstName") + " " + str(acc, "lastName"));
            t.addProperty("status", 1);
            t.addProperty("statusName", "Waiting for an answer");
            return String.valueOf(num(p, "id"));
        });
        s.on("/api/support/file", r -> {
            Bin b = s.fileBytes(Long.parseLong(r.param("id").isEmpty() ? "0" : r.param("id")));
            if (b == null) throw new ApiError(404, "File not found");
            return b;
        });
    }

    private static JsonObject ticket(ApiServer s, Req r, long id) {
        JsonObject acc = r.account();
        JsonObject t = s.byId("supportTickets", id);
        if (t == null || num(t, "accountId") != num(acc, "id")) throw new ApiError(404, "Request not found");
        return t;
    }

    private static JsonObject post(ApiServer s, Req r, JsonObject t, String text, String user) {
        JsonArray files = new JsonArray();
        for (Part p : r.files()) {
            JsonObject f = s.keepFile(p);
            files.add(obj("name", p.filename, "url", s.url() + "/api/support/file?id=" + f.get("id")));
        }
        JsonObject p = s.insert("supportPosts", obj("ticketId", t.get("id"), "text", text, "user", user, "createDate", now()));
        p.add("files", files);
        return p;
    }
}
