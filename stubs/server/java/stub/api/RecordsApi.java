/*
 * Stand-in for the server's personal health-record endpoints: self-monitoring (templates, blocks
 * of questions, filled forms with their score, schedules, the monitoring tied to a visit),
 * check-lists (own and from templates, archive, delete), facts with their files (entries) and
 * tags, health indicators, and medical files (PatientFile, uploaded through File/load type 3).
 */
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static stub.api.ApiServer.*;

/**
 * Registers HTTP-style handlers on the given ApiServer for self-monitoring forms, check-lists,
 * facts with their files and tags, health indicators, and medical files; most handlers keep their
 * rows in named in-memory tables and scope them by the request's personId or account. A monitoring
 * form fills one template block per save; a new save for the same block replaces the old one. Once
 * every block is saved, the form gets status 2 and a score summed from the chosen answer values,
 * banded as zero, under 3, or higher. Check-lists and facts are marked with a delete date, while
 * other deletes remove the row.
 */
final class RecordsApi {
    private RecordsApi() {
    }

    static void register(ApiServer s) {
        monitoring(s);
        checkLists(s);
        facts(s);
        indicators(s);
        files(s);
    }

    // ---------------------------------------------------------------- self-monitoring

    private static void monitoring(ApiServer s) {
        s.on("/api/monitoring/template/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : s.rows("monitoringTemplates")) out.add(template(t));
            return page(out, r);
        });
        s.on("/api/monitoring/template/block", r -> {
            JsonObject t = s.need("monitoringTemplates", r.i("templateId", 0));
            return block(t, 0, null);
        });
        s.on("/api/monitoring/form/save", r -> {
            // two shapes: {templateId, answers} from the template screen, {block (answers = questions), monitoringId, ...} from the form screen
            long person = r.personId();
            JsonObject in = r.obj();
            JsonObject b = in.has("block") && in.get("block").isJsonObject() ? in.getAsJsonObject("block") : null;
            List<JsonObject> answers = b == null ? list(in, "answers") : !list(b, "answers").isEmpty() ? list(b, "answers") : list(b, "questions");
            JsonObject form;
            Long mid = numOrNull(in, "monitoringId");
            if (mid == null || mid == 0) {
                JsonObject t = s.need("monitoringTemplates", numOrNull(in, "templateId") != null ? num(in, "templateId") : num(b, "templateId"));
                form = obj("personId", person, "templateId", t.get("id"), "name", str(t, "name"), "status", 1, "createDate", now(),
                        "scheduleId", in.get("scheduleId"), "sourceId", str(in, "sourceId"), "sourceType", in.get("sourceType"), "blocks", new JsonArray());
                s.insert("monitorings", form);
            } else {
                form = s.need("monitorings", mid);
                if (num(form, "personId") != person) throw new ApiError(404, "Monitoring not found");
            }
            JsonObject t = s.need("monitoringTemplates", num(form, "templateId"));
            int index = blockIndex(t, b, answers);
            if (index < 0) throw new ApiError(400, "The answers belong to no block of this monitoring");
            JsonObject saved = block(t, index, num(form, "id"));
            for (String field : new String[]{"questions", "answers"})
                for (JsonObject q : list(saved, field))
                    for (JsonObject a : answers)
                        if (questionId(a) == num(q, "id")) {
                            q.add("answerValue", a.has("answerValue") ? a.get("answerValue") : new JsonPrimitive(""));
                            if (a.has("answerCustomValue")) q.add("answerCustomValue", a.get("answerCustomValue"));
                            if (a.has("extraData") && a.get("extraData").isJsonObject()) q.add("extraData", a.get("extraData"));
                        }
            JsonArray blocks = form.getAsJsonArray("blocks");
            for (int i = blocks.size() - 1; i >= 0; i--)
                if (num(blocks.get(i).getAsJsonObject(), "templateBlockId") == num(saved, "templateBlockId")) blocks.remove(i);
            blocks.add(saved);
            return next(s, form);
        });
        s.on("/api/monitoring/block/find", r -> next(s, form(s, r, r.i("monitoringId", 0))));
        s.on("/api/monitoring/block/list", r -> page(list(form(s, r, r.i("monitoringId", 0)), "blocks"), r));
        s.on("/api/monitoring/form/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : sorted(s.where("monitorings", f -> num(f, "personId") == r.personId() && num(f, "status") == 2), "createDate", true))
                out.add(formModel(s, f));
            return page(out, r);
        });
        s.on("/api/monitoring/form/get", r -> formModel(s, form(s, r, r.num())));
        s.on("/api/monitoring/form/delete", r -> {
            JsonObject f = form(s, r, r.num());
            s.remove("monitorings", x -> x == f);
            return null;
        });
        s.on("/api/monitoring/schedule/save", r -> {
            JsonObject in = r.obj();
            JsonObject t = s.need("monitoringTemplates", num(in, "templateId"));
            JsonObject sc = obj("personId", r.personId(), "templateId", t.get("id"), "isEnabled", true, "createDate", now(), "sourceType", str(in, "sourceType"));
            sc.add("period", in.has("period") ? in.get("period") : new JsonObject());
            s.insert("monitoringSchedules", sc);
            return String.valueOf(num(sc, "id"));
        });
        s.on("/api/monitoring/schedule/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject sc : s.where("monitoringSchedules", x -> num(x, "personId") == r.personId())) {
                JsonObject m = copy(sc);
                m.add("template", template(s.byId("monitoringTemplates", num(sc, "templateId"))));
                out.add(m);
            }
            return page(out, r);
        });
        s.on("/api/monitoring/schedule/delete", r -> {
            long id = r.num();
            if (!s.remove("monitoringSchedules", x -> num(x, "id") == id && num(x, "personId") == r.personId()))
                throw new ApiError(404, "Schedule not found");
            return null;
        });
        s.on("/api/monitoring/appointment/chain", r -> {
            String id = r.str();
            JsonObject c = s.first("chains", x -> str(x, "id").equals(id) || str(x, "externalCase").equals(id));
            return appointment(s, r, c == null ? null : numOrNull(c, "monitoringTemplateId"), new java.util.HashSet<>(List.of(id, c == null ? id : str(c, "externalCase"))));
        });
        s.on("/api/monitoring/appointment/order", r -> {
            long id = r.num();
            JsonObject o = s.byId("orders", id);
            JsonObject offer = o == null ? null : s.byId("offers", num(o, "offerId"));
            return appointment(s, r, offer == null ? null : numOrNull(offer, "monitoringTemplateId"), new java.util.HashSet<>(List.of(String.valueOf(id), o == null ? "" : str(o, "uid"))));
        });
    }

    private static JsonObject template(JsonObject t) {
        if (t == null) return null;
        return obj("id", t.get("id"), "name", str(t, "name"), "description", str(t, "description"), "blocksCount", t.getAsJsonArray("blocks").size());
    }

    /** Block number i of the template, as the app reads a block (questions carry their template ids). */
    private static JsonObject block(JsonObject t, int i, Long monitoringId) {
        JsonObject b = t.getAsJsonArray("blocks").get(i).getAsJsonObject();
        JsonObject m = obj("id", b.get("id"), "templateBlockId", b.get("id"), "templateId", t.get("id"), "name", str(b, "name"),
                "description", str(b, "description"), "orderBy", b.get("orderBy"), "monitoringId", monitoringId);
        JsonArray qs = new JsonArray();
        for (JsonObject q : list(b, "questions")) {
            JsonObject x = copy(q);
            x.addProperty("templateAnswerId", num(q, "id"));
            x.addProperty("templateBlockId", num(b, "id"));
            x.addProperty("blockId", num(b, "id"));
            qs.add(x);
        }
        m.add("questions", qs);
        m.add("answers", qs.deepCopy());
        return m;
    }

    /** The template block the saved answers belong to (by the block's id, else by a question's id), or -1. */
    private static int blockIndex(JsonObject t, JsonObject b, List<JsonObject> answers) {
        JsonArray blocks = t.getAsJsonArray("blocks");
        Long id = b == null ? null : numOrNull(b, "templateBlockId") != null ? numOrNull(b, "templateBlockId") : numOrNull(b, "id");
        for (int i = 0; i < blocks.size(); i++) {
            JsonObject tb = blocks.get(i).getAsJsonObject();
            if (id != null && id == num(tb, "id")) return i;
            for (JsonObject q : list(tb, "questions"))
                for (JsonObject a : answers) if (questionId(a) == num(q, "id")) return i;
        }
        return -1;
    }

    private static long questionId(JsonObject a) {
        return numOrNull(a, "questionId") != null ? num(a, "questionId") : numOrNull(a, "templateAnswerId") != null ? num(a, "templateAnswerId") : num(a, "id");
    }

    /** The next unanswered block of a form, or its result when every block is answered. */
    private static JsonObject next(ApiServer s, JsonObject form) {
        JsonObject t = s.need("monitoringTemplates", num(form, "templateId"));
        JsonArray blocks = t.getAsJsonArray("blocks");
        for (int i = 0; i < blocks.size(); i++) {
            long bid = num(blocks.get(i).getAsJsonObject(), "id");
            boolean done = false;
            for (JsonObject b : list(form, "blocks")) if (num(b, "templateBlockId") == bid) done = true;
            if (!done) return obj("monitoringId", form.get("id"), "nextBlock", block(t, i, num(form, "id")), "status", 1);
        }
        double score = 0;
        for (JsonObject b : list(form, "blocks"))
            for (JsonObject q : list(b, "questions")) {
                JsonObject ex = q.has("extraData") && q.get("extraData").isJsonObject() ? q.getAsJsonObject("extraData") : null;
                if (ex == null || !ex.has("values")) continue;
                for (JsonObject v : list(ex, "values"))
                    if (str(v, "id").equals(str(q, "answerValue")) || bool(v, "checked")) score += num(v, "score");
            }
        form.addProperty("status", 2);
        form.addProperty("score", score);
        if (!form.has("finishDate")) form.addProperty("finishDate", now());
        String text = score == 0 ? "<p>No warning signs. Keep it up!</p>" : score < 3 ? "<p>Mild deviations. Watch your condition.</p>"
                : "<p>Please see your doctor.</p>";
        return obj("monitoringId", form.get("id"), "nextBlock", null, "status", 2, "score", score, "showScore", true,
                "result", obj("id", score == 0 ? 1 : score < 3 ? 2 : 3, "name", text));
    }

    private static JsonObject form(ApiServer s, Req r, long id) {
        JsonObject f = s.byId("monitorings", id);
        if (f == null || num(f, "personId") != r.personId()) throw new ApiError(404, "Monitoring not found");
        return f;
    }

    private static JsonObject formModel(ApiServer s, JsonObject f) {
        JsonObject m = copy(f);
        m.remove("blocks");
        m.add("template", template(s.byId("monitoringTemplates", num(f, "templateId"))));
        LocalDateTime d = date(str(f, "createDate"));
        m.addProperty("formattedDate", d == null ? "" : d.format(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm")));
        return m;
    }

    /** The monitoring of a visit: 2 with the filled form's id, 1 with the template to fill, or none. */
    private static Object appointment(ApiServer s, Req r, Long templateId, Set<String> sources) {
        JsonObject f = s.first("monitorings", x -> sources.contains(str(x, "sourceId")) && num(x, "personId") == r.personId() && num(x, "status") == 2);
        if (f != null) return obj("type", 2, "value", f.get("id"));
        if (templateId == null) return NO_CONTENT;
        return obj("type", 1, "value", templateId);
    }

    // ---------------------------------------------------------------- check-lists

    private static void checkLists(ApiServer s) {
        s.on("/api/checkList/list", r -> {
            JsonObject acc = r.account();
            boolean archived = bool(r.obj(), "archived");
            String title = r.s("title");
            LocalDateTime from = date(r.s("beginDate")), to = date(r.s("endDate"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : sorted(s.where("checkLists", c -> num(c, "accountId") == num(acc, "id") && num(c, "personId") == r.personId()), "createDate", true)) {
                if (c.has("deleteDate") && !c.get("deleteDate").isJsonNull()) continue;
                boolean isArchived = c.has("archiveDate") && !c.get("archiveDate").isJsonNull();
                if (archived != isArchived || !contains(str(c, "title"), title)) continue;
                LocalDateTime d = date(str(c, "createDate"));
                if (from != null && d.isBefore(from) || to != null && d.isAfter(to.plusDays(1))) continue;
                out.add(checkList(c));
            }
            JsonObject p = page(out, r);
            p.addProperty("title", archived ? "Archive" : "Active");
            return p;
        });
        s.on("/api/checkList/templates", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : s.rows("checkListTemplates")) out.add(checkList(t));
            JsonObject p = page(out, 0, 0);
            p.addProperty("title", "Templates");
            return p;
        });
        s.on("/api/checkList/save", r -> {
            JsonObject acc = r.account();
            JsonObject in = r.obj();
            if (str(in, "title").isEmpty()) throw new ApiError(400, "Enter a title");
            Long id = numOrNull(in, "id");
            JsonObject c = id == null || id == 0 ? null : s.first("checkLists", x -> num(x, "id") == id && num(x, "accountId") == num(acc, "id"));
            if (c == null) {
                c = obj("accountId", acc.get("id"), "personId", r.personId(), "createDate", now(), "archiveDate", null, "deleteDate", null);
                s.insert("checkLists", c);
            }
            c.addProperty("title", str(in, "title"));
            JsonArray items = new JsonArray();
            long nextItem = 1;
            for (JsonObject x : s.rows("checkLists")) for (JsonObject i : list(x, "items")) nextItem = Math.max(nextItem, num(i, "id") + 1);
            int order = 1;
            for (JsonObject i : list(in, "items")) {
                if (str(i, "name").isEmpty()) continue;
                JsonObject old = null;
                for (JsonObject o : list(c, "items")) if (numOrNull(i, "id") != null && num(o, "id") == num(i, "id")) old = o;
                JsonObject item = obj("id", old != null ? num(old, "id") : nextItem++, "checkListId", c.get("id"), "name", str(i, "name"),
                        "orderBy", i.has("orderBy") && !i.get("orderBy").isJsonNull() ? num(i, "orderBy") : order, "status", num(i, "status") == 20 ? 20 : 10,
                        "changeDate", old != null && num(old, "status") == num(i, "status") && str(old, "name").equals(str(i, "name")) ? str(old, "changeDate") : now());
                items.add(item);
                order++;
            }
            c.add("items", items);
            return checkList(c);
        });
        s.on("/api/checkList/archive", r -> {
            checkListOf(s, r).addProperty("archiveDate", now());
            return null;
        });
        s.on("/api/checkList/unarchive", r -> {
            checkListOf(s, r).add("archiveDate", com.google.gson.JsonNull.INSTANCE);
            return null;
        });
        s.on("/api/checkList/delete", r -> {
            checkListOf(s, r).addProperty("deleteDate", now());
            return null;
        });
    }

    private static JsonObject checkList(JsonObject c) {
        JsonObject m = copy(c);
        // "all/done", items with status 20 are done (10 open)
        int done = 0, all = 0;
        for (JsonObject i : list(c, "items")) {
            all++;
            if (num(i, "status") == 20) done++;
        }
        m.addProperty("count", all + "/" + done);
        return m;
    }

    private static JsonObject checkListOf(ApiServer s, Req r) {
        JsonObject acc = r.account();
        long id = r.num();
        JsonObject c = s.first("checkLists", x -> num(x, "id") == id && num(x, "accountId") == num(acc, "id"));
        if (c == null) throw new ApiError(404, "Check-list not found");
        return c;
    }

    // ---------------------------------------------------------------- facts, entries, tags

    private static void facts(ApiServer s) {
        s.on("/api/fact/List", r -> {
            Set<Long> types = PassportApi.ints(r.obj().get("types"));
            LocalDateTime from = date(r.s("beginDate")), to = date(r.s("endDate"));
            String sourceId = r.s("sourceId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : sorted(s.where("facts", f -> num(f, "personId") == r.personId() && !f.has("deleteDate")), "factDate", true)) {
                if (!types.isEmpty() && !types.contains(num(f, "type"))) continue;
                if (!sourceId.isEmpty() && !sourceId.equals(str(f, "sourceId"))) continue;
                LocalDateTime d = date(str(f, "factDate"));
                if (d != null && (from != null && d.isBefore(from) || to != null && d.isAfter(to.plusDays(1)))) continue;
                out.add(fact(s, f));
            }
            return page(out, r);
        });
        s.on("/api/fact/load", r -> {
            JsonObject in = r.obj();
            JsonObject f = factSave(s, r, in);
            for (Part p : r.files()) {
                JsonObject file = s.keepFile(p);
                s.table("entries").add(obj("uid", UUID.randomUUID().toString(), "factUid", str(f, "uid"), "name", p.filename, "fileId", file.get("id")));
            }
            return str(f, "uid");
        });
        s.on("/api/fact/Update", r -> {
            factSave(s, r, r.obj());
            return null;
        });
        s.on("/api/fact/delete", r -> {
            JsonObject f = factOf(s, r, r.str());
            f.addProperty("deleteDate", now());
            return null;
        });
        s.on("/api/entry/List", r -> {
            JsonObject f = factOf(s, r, r.s("factUid"));
            JsonArray out = new JsonArray();
            for (JsonObject e : s.where("entries", e -> str(e, "factUid").equals(str(f, "uid"))))
                out.add(obj("uid", str(e, "uid"), "factUid", str(e, "factUid"), "name", str(e, "name")));
            return out;
        });
        s.on("/api/entry/insert", r -> {
            JsonObject in = r.obj();
            JsonObject f = factOf(s, r, str(in, "factUid"));
            if (r.files().isEmpty()) throw new ApiError(400, "No file");
            Part p = r.files().get(0);
            JsonObject file = s.keepFile(p);
            String uid = UUID.randomUUID().toString();
            s.table("entries").add(obj("uid", uid, "factUid", str(f, "uid"), "name", str(in, "name").isEmpty() ? p.filename : str(in, "name"), "fileId", file.get("id")));
            return uid;
        });
        s.on("/api/entry/get", r -> {
            JsonObject e = entryOf(s, r, r.str());
            Bin b = s.fileBytes(num(e, "fileId"));
            if (b == null) throw new ApiError(404, "File not found");
            return b;
        });
        s.on("/api/entry/delete", r -> {
            JsonObject e = entryOf(s, r, r.str());
            s.remove("entries", x -> x == e);
            return null;
        });
        s.on("/api/tag/List", r -> {
            int type = r.i("type", 0);
            return array(sorted(s.where("tags", t -> type == 0 || num(t, "type") == type), "orderBy", false));
        });
        s.on("/api/factTag/List", r -> {
            JsonObject f = factOf(s, r, r.s("factUid"));
            JsonArray out = new JsonArray();
            for (JsonObject ft : s.where("factTags", x -> str(x, "factUid").equals(str(f, "uid")))) {
                JsonObject m = copy(ft);
                m.add("tag", s.byId("tags", num(ft, "tagId")));
                out.add(m);
            }
            return out;
        });
        s.on("/api/factTag/insert", r -> {
            JsonObject f = factOf(s, r, r.s("factUid"));
            long tagId = r.i("tagId", 0);
            if (tagId == 0 && r.obj().has("tag")) {
                // a new tag by name
                JsonObject t = s.first("tags", x -> str(x, "name").equalsIgnoreCase(str(r.obj().getAsJsonObject("tag"), "name")));
                if (t == null) t = s.insert("tags", obj("name", str(r.obj().getAsJsonObject("tag"), "name"), "type", 1, "orderBy", s.table("tags").size() + 1));
                tagId = num(t, "id");
            }
            s.need("tags", tagId);
            long tid = tagId;
            if (s.first("factTags", x -> str(x, "factUid").equals(str(f, "uid")) && num(x, "tagId") == tid) == null)
                s.table("factTags").add(obj("uid", UUID.randomUUID().toString(), "factUid", str(f, "uid"), "tagId", tagId, "createDate", now()));
            return null;
        });
        s.on("/api/factTag/delete", r -> {
            String uid = r.str();
            JsonObject ft = s.first("factTags", x -> str(x, "uid").equals(uid));
            if (ft == null) throw new ApiError(404, "Tag not found");
            factOf(s, r, str(ft, "factUid"));
            s.remove("factTags", x -> x == ft);
            return null;
        });
    }

    private static JsonObject factSave(ApiServer s, Req r, JsonObject in) {
        String uid = str(in, "uid");
        JsonObject f = uid.isEmpty() ? null : s.first("facts", x -> str(x, "uid").equals(uid) && num(x, "personId") == r.personId());
        if (f == null) {
            if (num(in, "type") == 0) throw new ApiError(400, "Choose the type of the record");
            f = obj("uid", uid.isEmpty() ? UUID.randomUUID().toString() : uid, "personId", r.personId(), "createDate", now(), "sourceType", 1);
            s.table("facts").add(f);
        }
        merge(f, in, "uid", "personId", "createDate", "typeName", "isSwipeActivated", "data", "rowVersion");
        if (!f.has("factDate") || str(f, "factDate").isEmpty()) f.addProperty("factDate", now());
        f.addProperty("rowVersion", UUID.randomUUID().toString());
        return f;
    }

    private static JsonObject fact(ApiServer s, JsonObject f) {
        JsonObject m = copy(f);
        m.addProperty("typeName", str(s.byId("factTypes", num(f, "type")), "name"));
        JsonArray tags = new JsonArray();
        for (JsonObject ft : s.where("factTags", x -> str(x, "factUid").equals(str(f, "uid")))) tags.add(num(ft, "tagId"));
        m.add("tags", tags);
        return m;
    }

    private static JsonObject factOf(ApiServer s, Req r, String uid) {
        JsonObject f = s.first("facts", x -> str(x, "uid").equals(uid) && num(x, "personId") == r.personId() && !x.has("deleteDate"));
        if (f == null) throw new ApiError(404, "Record not found");
        return f;
    }

    private static JsonObject entryOf(ApiServer s, Req r, String uid) {
        JsonObject e = s.first("entries", x -> str(x, "uid").equals(uid));
        if (e == null) throw new ApiError(404, "File not found");
        factOf(s, r, str(e, "factUid"));
        return e;
    }

    // ---------------------------------------------------------------- health indicators

    private static void indicators(ApiServer s) {
        s.on("/api/indicator/list", r -> {
            long person = personOf(r);
            int type = r.i("typeId", 0);
            LocalDateTime to = date(r.s("toDate"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject i : sorted(s.where("indicators", i -> num(i, "personId") == person && (type == 0 || num(i, "typeId") == type)), "createDate", true)) {
                LocalDateTime d = date(str(i, "createDate"));
                if (to != null && d != null && d.isAfter(to.plusDays(1))) continue;
                out.add(indicator(s, i));
            }
            return page(out, r);
        });
        s.on("/api/indicator/last", r -> {
            long person = personOf(r);
            Map<Long, JsonObject> last = new LinkedHashMap<>();
            for (JsonObject i : sorted(s.where("indicators", i -> num(i, "personId") == person), "createDate", true))
                last.putIfAbsent(num(i, "typeId"), indicator(s, i));
            return array(new ArrayList<>(last.values()));
        });
        s.on("/api/indicator/save", r -> indicator(s, saveIndicator(s, r, r.obj())));
        s.on("/api/indicator/saves", r -> {
            for (JsonElement e : r.arr()) saveIndicator(s, r, e.getAsJsonObject());
            return null;
        });
        s.on("/api/indicator/delete", r -> {
            String uid = r.str();
            if (!s.remove("indicators", i -> str(i, "uid").equals(uid) && num(i, "personId") == r.personId()))
                throw new ApiError(404, "Value not found");
            return null;
        });
    }

    /** The person asked for: the session's own, or a family member's given as personId. */
    private static long personOf(Req r) {
        long own = r.personId();
        Long asked = numOrNull(r.obj(), "personId");
        if (asked == null || asked == 0 || asked == own) return own;
        JsonObject acc = r.account();
        if (asked == num(acc, "personId") || AccountApi.family(r.api(), acc, f -> num(f, "personId") == asked) != null) return asked;
        return own;
    }

    private static JsonObject saveIndicator(ApiServer s, Req r, JsonObject in) {
        JsonObject type = s.byId("indicatorTypes", numOrNull(in, "typeId") != null ? num(in, "typeId") : num(in.getAsJsonObject("type"), "id"));
        if (type == null) throw new ApiError(400, "Unknown indicator");
        String value = str(in, "value").trim();
        JsonObject data = type.getAsJsonObject("indicatorData");
        for (String part : value.split(data != null && data.has("delimeter") ? java.util.regex.Pattern.quote(str(data, "delimeter")) : "\\s+")) {
            double v;
            try {
                v = Double.parseDouble(part.replace(',', '.'));
            } catch (NumberFormatException e) {
                throw new ApiError(400, "Enter a number for " + str(type, "name"));
            }
            if (data != null && (v < num(data, "min") || v > num(data, "max")))
                throw new ApiError(400, str(type, "name") + " must be from " + num(data, "min") + " to " + num(data, "max"));
        }
        String uid = str(in, "uid");
        JsonObject i = uid.isEmpty() ? null : s.first("indicators", x -> str(x, "uid").equals(uid));
        if (i == null) {
            i = obj("uid", uid.isEmpty() ? UUID.randomUUID().toString() : uid, "personId", personOf(r));
            s.table("indicators").add(i);
        }
        i.addProperty("typeId", num(type, "id"));
        i.addProperty("value", value);
        i.addProperty("createDate", str(in, "createDate").isEmpty() ? now() : str(in, "createDate"));
        return i;
    }

    private static JsonObject indicator(ApiServer s, JsonObject i) {
        JsonObject m = copy(i);
        m.add("type", copy(s.byId("indicatorTypes", num(i, "typeId"))));
        return m;
    }

    // ---------------------------------------------------------------- medical files

    private static void files(ApiServer s) {
        s.on("/api/PatientFile/List", r -> {
            int type = r.i("documentTypeId", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : sorted(s.where("patientFiles", f -> num(f, "personId") == r.personId() && (type == 0 || num(f, "documentTypeId") == type)), "createDate", true))
                out.add(patientFile(s, f));
            return page(out, r);
        });
        s.on("/api/PatientFile/Get", r -> patientFile(s, patientFileOf(s, r)));
        s.on("/api/PatientFile/File", r -> {
            JsonObject f = patientFileOf(s, r);
            Bin b = numOrNull(f, "fileId") == null ? null : s.fileBytes(num(f, "fileId"));
            return b != null ? b : pdf(str(f, "description"), str(f, "text"));
        });
        s.on("/api/PatientFile/Delete", r -> {
            JsonObject f = patientFileOf(s, r);
            s.remove("patientFiles", x -> x == f);
            return null;
        });
    }

    /** File/load with fileType 3: a medical file described by the "fileData" part. */
    static Object addPatientFile(ApiServer s, Req r, JsonObject file) {
        Part data = r.part("fileData");
        JsonObject in = data == null || !data.json().isJsonObject() ? new JsonObject() : data.json().getAsJsonObject();
        long type = numOrNull(in, "documentTypeId") != null ? num(in, "documentTypeId") : num(in, "DocumentTypeId");
        String description = !str(in, "description").isEmpty() ? str(in, "description") : str(in, "Description");
        if (s.byId("fileTypes", type) == null) throw new ApiError(400, "Choose the type of the file");
        JsonObject f = s.insert("patientFiles", obj("personId", r.personId(), "documentTypeId", type, "description", description,
                "fileId", file.get("id"), "name", str(file, "name"), "createDate", now()));
        return String.valueOf(num(f, "id"));
    }

    private static JsonObject patientFile(ApiServer s, JsonObject f) {
        JsonObject m = copy(f);
        m.remove("text");
        m.addProperty("documentTypeName", str(s.byId("fileTypes", num(f, "documentTypeId")), "name"));
        return m;
    }

    private static JsonObject patientFileOf(ApiServer s, Req r) {
        long id = r.num();
        JsonObject f = s.first("patientFiles", x -> num(x, "id") == id && num(x, "personId") == r.personId());
        if (f == null) throw new ApiError(404, "File not found");
        return f;
    }

    static List<JsonObject> list(JsonObject o, String field) {
        List<JsonObject> out = new ArrayList<>();
        if (o != null && o.has(field) && o.get(field).isJsonArray())
            for (JsonElement e : o.getAsJsonArray(field)) if (e.isJsonObject()) out.add(e.getAsJsonObject());
        return out;
    }
}
