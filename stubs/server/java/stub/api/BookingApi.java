/*
 * Stand-in for the server's booking endpoints: polyclinic attachment (selection), the district
 * doctor's offer and its free times, home calls, dispensary (special) offers, electronic queue
 * (lineup: areas, queues, tickets), questions to the polyclinic (appeal), clinic work schedule,
 * online doctors (doctor: categories, locations, profiles, chat rooms) and clinics (member).
 * It also keeps the time slots of every bookable offer: made free for the coming days at start,
 * taken by a booking, freed by a cancellation (helpers used by ShopApi too).
 */
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static stub.api.ApiServer.*;

final class BookingApi {
    static final int DAYS = 10, SLOT_MINUTES = 30;

    private BookingApi() {
    }

    static void register(ApiServer s) {
        makeSlots(s);

        // ---- attachment
        s.on("/api/selection/find", r -> {
            JsonObject sel = selection(s, r.personId());
            return sel == null ? NO_CONTENT : selectionModel(s, sel);
        });
        s.on("/api/selection/update", r -> {
            long person = r.personId();
            JsonObject sel = selection(s, person);
            if (sel == null) {
                // the registry attaches a person without attachment to the polyclinic of the region
                JsonObject acc = r.account();
                JsonObject clinic = s.first("members", m -> num(m, "memberType") == 1 && num(m, "ateId") == num(acc, "ateId"));
                if (clinic == null) clinic = s.first("members", m -> num(m, "memberType") == 1);
                sel = s.insert("selections", obj("personId", person, "organizationId", clinic.get("id"), "beginDate", now(),
                        "area", obj("id", 12, "name", "District No. 12", "careAtHome", true)));
            }
            sel.addProperty("changeDate", now());
            return null;
        });

        // ---- district doctor and home call
        s.on("/api/area/offer/find", r -> {
            JsonObject o = attachedOffer(s, r, 8);
            return o == null ? NO_CONTENT : busOffer(s, o, r.personId());
        });
        s.on("/api/area/offer/list", r -> {
            JsonObject sel = selection(s, r.personId());
            JsonArray out = new JsonArray();
            if (sel != null)
                for (JsonObject o : s.where("offers", o -> num(o, "offerType") == 8 && num(o, "memberId") == num(sel, "organizationId")))
                    out.add(busOffer(s, o, r.personId()));
            return out;
        });
        s.on("/api/area/offer/time", r -> next(s, r, BookingApi::busTime));
        s.on("/api/area/offer/times", r -> times(s, r, BookingApi::busTime));
        s.on("/api/area/order/create", r -> book(s, r, r.obj()));
        s.on("/api/calling/offer/find", r -> {
            JsonObject o = attachedOffer(s, r, 9);
            if (o == null) return NO_CONTENT;
            JsonObject m = busOffer(s, o, r.personId());
            m.add("agreement", s.first("terms", t -> num(t, "agreementType") == 1));
            return m;
        });
        s.on("/api/calling/order/create", r -> {
            JsonObject in = r.obj();
            JsonObject offer = s.need("offers", num(in, "offerId"));
            if (num(offer, "offerType") != 9) throw new ApiError(400, "This offer is not a home call");
            if (str(in, "address").isEmpty()) throw new ApiError(400, "Enter the address");
            // a home call comes the same day when no time is chosen; a chosen time takes its slot
            JsonObject o = ShopApi.newOrder(s, r, offer, str(in, "beginDate"), str(in, "endDate"), str(in, "description"), str(in, "note"));
            o.addProperty("address", str(in, "address"));
            return new com.google.gson.JsonPrimitive(num(o, "id"));
        });

        // ---- dispensary (special) offers
        s.on("/api/special/offer/time", r -> next(s, r, BookingApi::timeModel));
        s.on("/api/special/offer/times", r -> times(s, r, BookingApi::timeModel));
        s.on("/api/special/order/create", r -> book(s, r, r.obj()));

        // ---- clinics
        s.on("/api/member/find", r -> memberModel(s, findMember(s, r)));
        s.on("/api/clinic/find", r -> memberModel(s, findMember(s, r)));
        s.on("/api/member/get", r -> memberModel(s, s.need("members", r.num())));
        s.on("/api/member/photo", r -> png());
        s.on("/api/schedule/find", r -> {
            JsonObject m = s.need("members", r.i("memberId", 0));
            JsonObject sc = m.has("schedule") ? m.getAsJsonObject("schedule") : obj("beginHour", 8, "endHour", 20, "duration", SLOT_MINUTES);
            JsonObject out = copy(sc);
            out.addProperty("id", num(m, "id"));
            out.addProperty("memberId", num(m, "id"));
            return out;
        });

        lineup(s);
        appeals(s);
        doctors(s);
    }

    // ---------------------------------------------------------------- slots

    /** Free slots for the coming days (Mon-Sat 09:00-12:30) for every offer with slots=true; booked orders take theirs. */
    static void makeSlots(ApiServer s) {
        LocalDateTime now = LocalDateTime.now().withSecond(0).withNano(0);
        for (JsonObject o : s.where("offers", o -> bool(o, "slots"))) {
            for (int d = 0; d < DAYS; d++) {
                LocalDate day = now.toLocalDate().plusDays(d);
                if (day.getDayOfWeek() == DayOfWeek.SUNDAY) continue;
                for (LocalDateTime t = day.atTime(9, 0); t.isBefore(day.atTime(13, 0)); t = t.plusMinutes(SLOT_MINUTES)) {
                    if (t.isBefore(now)) continue;
                    s.insert("slots", obj("offerId", o.get("id"), "beginDate", t.format(ISO), "endDate", t.plusMinutes(SLOT_MINUTES).format(ISO), "taken", false));
                }
            }
        }
        for (JsonObject order : s.rows("orders")) {
            if (num(order, "status") == ShopApi.CANCELLED || num(order, "status") == ShopApi.EXPIRED) continue;
            JsonObject slot = slot(s, num(order, "offerId"), str(order, "beginDate"));
            if (slot != null) slot.addProperty("taken", true);
        }
        for (JsonObject res : s.rows("reservations")) {
            JsonObject slot = num(res, "status") == ShopApi.VOID ? null : slot(s, num(res, "offerId"), str(res, "planDate"));
            if (slot != null) slot.addProperty("taken", true);
        }
    }

    static JsonObject slot(ApiServer s, long offerId, String begin) {
        LocalDateTime b = date(begin);
        if (b == null) return null;
        return s.first("slots", x -> num(x, "offerId") == offerId && b.equals(date(str(x, "beginDate"))));
    }

    /** Takes the slot of offer at begin (400 when taken, or when the offer has slots and none starts then). */
    static JsonObject take(ApiServer s, JsonObject offer, String begin) {
        if (!bool(offer, "slots")) return null;
        JsonObject slot = slot(s, num(offer, "id"), begin);
        if (slot == null) throw new ApiError(400, "There is no reception at this time");
        if (bool(slot, "taken")) throw new ApiError(400, "This time is already taken, choose another one");
        slot.addProperty("taken", true);
        return slot;
    }

    static void free(ApiServer s, long offerId, String begin) {
        JsonObject slot = slot(s, offerId, begin);
        if (slot != null) slot.addProperty("taken", false);
    }

    /** The offer's free slots on the day (or from now on when day is null), earliest first. */
    static List<JsonObject> freeSlots(ApiServer s, long offerId, LocalDate day) {
        LocalDateTime now = LocalDateTime.now();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : s.where("slots", x -> num(x, "offerId") == offerId && !bool(x, "taken"))) {
            LocalDateTime b = date(str(x, "beginDate"));
            if (b.isBefore(now) || day != null && !b.toLocalDate().equals(day)) continue;
            out.add(x);
        }
        return sorted(out, "beginDate", false);
    }

    /** A slot as the package/special TimeModel. */
    static JsonObject timeModel(JsonObject slot) {
        return obj("id", slot.get("id"), "beginDate", str(slot, "beginDate"), "endDate", str(slot, "endDate"), "isChecked", false);
    }

    /** A slot as the bus Time (district doctor, partner offers). */
    static JsonObject busTime(JsonObject slot) {
        LocalDateTime b = date(str(slot, "beginDate")), e = date(str(slot, "endDate"));
        DateTimeFormatter hm = DateTimeFormatter.ofPattern("HH:mm:ss");
        return obj("offerId", slot.get("offerId"), "beginDate", str(slot, "beginDate"), "endDate", str(slot, "endDate"),
                "beginTime", b.format(hm), "endTime", e.format(hm), "offDay", false, "breaks", new JsonArray());
    }

    private static Object times(ApiServer s, Req r, java.util.function.Function<JsonObject, JsonObject> shape) {
        long offerId = offerIdOf(r);
        LocalDateTime day = date(r.s("receptionDate"));
        JsonArray out = new JsonArray();
        for (JsonObject x : freeSlots(s, offerId, day == null ? LocalDate.now() : day.toLocalDate())) out.add(shape.apply(x));
        return out;
    }

    private static Object next(ApiServer s, Req r, java.util.function.Function<JsonObject, JsonObject> shape) {
        long offerId = offerIdOf(r);
        LocalDateTime from = date(r.s("receptionDate"));
        for (JsonObject x : freeSlots(s, offerId, null))
            if (from == null || !date(str(x, "beginDate")).toLocalDate().isBefore(from.toLocalDate())) return shape.apply(x);
        return NO_CONTENT;
    }

    static long offerIdOf(Req r) {
        Integer id = r.i("offerId");
        if ((id == null || id == 0) && r.obj().has("offer") && r.obj().get("offer").isJsonObject()) id = (int) num(r.obj().getAsJsonObject("offer"), "id");
        if (id == null || id == 0) throw new ApiError(400, "No offer given");
        r.api().need("offers", id);
        return id;
    }

    /** Books a free slot of an offer (area/special/package orders): the slot is then taken. */
    static Object book(ApiServer s, Req r, JsonObject in) {
        long offerId = offerIdOf(r);
        JsonObject offer = s.need("offers", offerId);
        if (str(in, "beginDate").isEmpty() && bool(offer, "slots")) throw new ApiError(400, "Choose the time");
        JsonObject o = ShopApi.newOrder(s, r, offer, str(in, "beginDate"), str(in, "endDate"), str(in, "description"), str(in, "note"));
        if (bool(in, "remotely")) o.addProperty("remotely", true);
        return new com.google.gson.JsonPrimitive(num(o, "id"));
    }

    // ---------------------------------------------------------------- offers and clinics

    static JsonObject selection(ApiServer s, long person) {
        return s.first("selections", x -> num(x, "personId") == person && (!x.has("endDate") || x.get("endDate").isJsonNull()));
    }

    private static JsonObject selectionModel(ApiServer s, JsonObject sel) {
        JsonObject m = copy(sel);
        JsonObject org = s.byId("members", num(sel, "organizationId"));
        m.add("organization", obj("id", org.get("id"), "name", str(org, "name"), "address", str(org, "address"),
                "contacts", org.getAsJsonObject("phones").getAsJsonArray("phones").get(0).getAsString()));
        return m;
    }

    /** The offer of the given type at the person's polyclinic. */
    private static JsonObject attachedOffer(ApiServer s, Req r, int offerType) {
        JsonObject sel = selection(s, r.personId());
        if (sel == null) return null;
        return s.first("offers", o -> num(o, "offerType") == offerType && num(o, "memberId") == num(sel, "organizationId"));
    }

    private static JsonObject busOffer(ApiServer s, JsonObject o, long person) {
        JsonObject member = s.byId("members", num(o, "memberId"));
        JsonObject position = s.byId("positions", num(o, "positionId"));
        JsonObject spec = s.byId("specialists", num(o, "specialistId"));
        JsonObject sel = selection(s, person);
        JsonObject m = obj("id", o.get("id"), "clinic", str(member, "name"), "address", str(member, "address"),
                "area", sel == null ? str(o, "description") : str(sel.getAsJsonObject("area"), "name"),
                "position", spec == null ? str(position, "name") : str(spec, "category") + ", " + str(spec, "lastName") + " " + str(spec, "firstName"),
                "description", str(position, "description"), "distanceType", num(o, "distanceType"), "sourceId", str(o, "sourceId"),
                "beginDate", str(o, "beginDate"), "endDate", str(o, "endDate"));
        JsonArray times = new JsonArray();
        for (JsonObject x : freeSlots(s, num(o, "id"), null)) if (times.size() < 5) times.add(busTime(x));
        m.add("times", times);
        JsonArray schedules = new JsonArray();
        schedules.add(obj("schedule", "Mon-Sat 09:00-13:00", "sourceId", str(o, "sourceId")));
        m.add("profile", obj("schedules", schedules));
        return m;
    }

    private static JsonObject findMember(ApiServer s, Req r) {
        String source = r.s("sourceId");
        int provider = r.i("providerId", 0), type = r.i("memberType", 0);
        // the app asks by the member's own source id or by the organization id it knows from the attachment
        JsonObject m = s.first("members", x -> (source.isEmpty() || source.equals(str(x, "sourceId")) || source.equals(str(x, "id")))
                && (provider == 0 || num(x, "providerId") == provider) && (type == 0 || num(x, "memberType") == type));
        if (m == null) throw new ApiError(404, "Clinic not found");
        return m;
    }

    static JsonObject memberModel(ApiServer s, JsonObject m) {
        if (m == null) return null;
        JsonObject out = copy(m);
        out.add("ate", copy(s.byId("ates", num(m, "ateId"))));
        out.add("provider", obj("id", m.get("providerId"), "name", str(m, "name")));
        out.addProperty("locality", str(s.byId("ates", num(m, "ateId")), "name"));
        return out;
    }

    // ---------------------------------------------------------------- electronic queue

    private static void lineup(ApiServer s) {
        s.on("/api/lineup/access/check", r -> {
            JsonObject sel = selection(s, r.personId());
            return obj("isAvailable", sel != null && s.first("areas", a -> num(a, "organizationId") == num(sel, "organizationId")) != null);
        });
        s.on("/api/lineup/areaType/list", r -> array(s.rows("areaTypes")));
        s.on("/api/lineup/action/list", r -> array(s.rows("ticketActions")));
        s.on("/api/lineup/area/list", r -> {
            JsonObject sel = selection(s, r.personId());
            int type = r.i("type", 0);
            JsonArray out = new JsonArray();
            for (JsonObject a : s.where("areas", a -> (type == 0 || num(a, "type") == type) && (sel == null || num(a, "organizationId") == num(sel, "organizationId"))))
                out.add(area(s, a));
            return out;
        });
        s.on("/api/lineup/queue/find", r -> queue(s, s.need("areas", r.i("areaId", 0))));
        s.on("/api/lineup/ticket/join", r -> join(s, r, s.need("areas", r.i("queueId", 0))));
        s.on("/api/lineup/ticket/JoinClosest", r -> {
            JsonObject a = s.need("areas", r.i("queueId", 0));
            if (!bool(a, "isAccessToJoinClosest")) throw new ApiError(400, "This queue has no closest ticket");
            JsonObject best = a;
            for (JsonObject x : s.where("areas", x -> num(x, "type") == num(a, "type") && num(x, "organizationId") == num(a, "organizationId")))
                if (waiting(s, x).size() < waiting(s, best).size()) best = x;
            return join(s, r, best);
        });
        s.on("/api/lineup/ticket/find", r -> {
            JsonObject t = s.first("tickets", x -> num(x, "queueId") == r.i("queueId", 0) && num(x, "personId") == r.personId() && num(x, "status") == 1);
            return t == null ? NO_CONTENT : ticket(s, t);
        });
        s.on("/api/lineup/ticket/leave", r -> {
            JsonObject t = s.first("tickets", x -> num(x, "id") == r.i("ticketId", 0) && num(x, "personId") == r.personId());
            if (t == null) throw new ApiError(404, "Ticket not found");
            t.addProperty("status", 4);
            t.addProperty("completionDate", now());
            return "";
        });
        s.on("/api/lineup/ticket/list", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : s.where("tickets", x -> num(x, "personId") == r.personId() && num(x, "status") == 1)) out.add(ticket(s, t));
            return out;
        });
        s.on("/api/lineup/ticket/icon", r -> svg());
        s.on("/api/lineup/areaType/icon", r -> svg());
        s.on("/api/lineup/action/icon", r -> svg());
    }

    private static List<JsonObject> waiting(ApiServer s, JsonObject area) {
        return sorted(s.where("tickets", t -> num(t, "queueId") == num(area, "id") && num(t, "status") == 1), "registrationDate", false);
    }

    private static JsonObject queue(ApiServer s, JsonObject a) {
        int count = waiting(s, a).size();
        long per = a.has("minutesPerTicket") ? num(a, "minutesPerTicket") : 5;
        return obj("id", a.get("id"), "areaId", a.get("id"), "count", count, "time", count * per, "availableCount", Math.max(0, 50 - count), "calculatedTime", count * per);
    }

    private static JsonObject area(ApiServer s, JsonObject a) {
        JsonObject m = copy(a);
        m.add("queue", queue(s, a));
        JsonArray schedules = new JsonArray();
        for (int d = 1; d <= 6; d++) schedules.add(obj("id", d, "areaId", a.get("id"), "weekDay", d, "beginTime", "08:00:00", "endTime", "18:00:00", "isHoliday", false, "breaks", new JsonArray()));
        m.add("schedules", schedules);
        boolean off = LocalDate.now().getDayOfWeek() == DayOfWeek.SUNDAY;
        m.add("time", obj("beginTime", "08:00:00", "endTime", "18:00:00", "offDay", off, "breaks", new JsonArray()));
        m.add("holidays", new JsonArray());
        return m;
    }

    private static JsonObject join(ApiServer s, Req r, JsonObject a) {
        long person = r.personId();
        JsonObject old = s.first("tickets", x -> num(x, "queueId") == num(a, "id") && num(x, "personId") == person && num(x, "status") == 1);
        if (old != null) throw new ApiError(400, "You already have a ticket in this queue: " + str(old, "number"));
        long n = s.where("tickets", x -> num(x, "queueId") == num(a, "id")).size() + 1;
        JsonObject t = s.insert("tickets", obj("queueId", a.get("id"), "areaId", a.get("id"), "personId", person,
                "number", (num(a, "type") == 1 ? "R" : "L") + "-" + String.format("%03d", n), "status", 1, "registrationDate", now(), "ticketDate", now()));
        return ticket(s, t);
    }

    private static JsonObject ticket(ApiServer s, JsonObject t) {
        JsonObject a = s.byId("areas", num(t, "areaId"));
        List<JsonObject> q = waiting(s, a);
        int pos = 0;
        for (int i = 0; i < q.size(); i++) if (q.get(i) == t) pos = i + 1;
        long per = a.has("minutesPerTicket") ? num(a, "minutesPerTicket") : 5;
        JsonObject m = copy(t);
        m.addProperty("area", str(a, "name"));
        JsonArray points = new JsonArray();
        for (JsonElement p : a.getAsJsonArray("points")) points.add(str(p.getAsJsonObject(), "name"));
        m.add("points", points);
        m.addProperty("point", points.size() > 0 ? points.get(0).getAsString() : "");
        m.addProperty("position", pos);
        m.addProperty("count", q.size());
        m.addProperty("time", Math.max(0, pos - 1) * per);
        LocalDateTime begin = LocalDateTime.now().withNano(0).plusMinutes(Math.max(0, pos - 1) * per);
        m.addProperty("approximateBeginDate", begin.format(ISO));
        m.addProperty("approximateEndDate", begin.plusMinutes(per).format(ISO));
        m.addProperty("statusName", num(t, "status") == 1 ? "Waiting" : num(t, "status") == 4 ? "Left the queue" : "Served");
        m.addProperty("queueSpeed", 1);
        m.addProperty("queueSpeedName", per + " min per person");
        m.addProperty("queueSpeedIconCode", "speed");
        m.add("warnings", new JsonArray());
        return m;
    }

    // ---------------------------------------------------------------- questions to the polyclinic

    private static void appeals(ApiServer s) {
        s.on("/api/appeal/patient/access", r -> obj("hasAccess", selection(s, r.personId()) != null));
        s.on("/api/appeal/patient/create", r -> {
            JsonObject sel = selection(s, r.personId());
            if (sel == null) throw new ApiError(400, "You are not attached to a polyclinic");
            if (r.s("comment").isBlank()) throw new ApiError(400, "Write your question");
            long number = 1000 + s.table("appeals").size() + 1;
            JsonObject a = s.insert("appeals", obj("personId", r.personId(), "organizationId", r.i("organizationId") == null ? sel.get("organizationId") : r.i("organizationId"),
                    "appealType", r.i("appealType", 1), "appealNumber", number, "comment", r.s("comment"), "appealDate", now(), "status", 1,
                    "statusName", "Sent", "sourceId", UUID.randomUUID().toString(), "reply", null));
            return a;
        });
        s.on("/api/appeal/patient/list", r -> {
            int type = r.i("appealType", 0);
            long org = r.i("organizationId", 0);
            List<JsonObject> out = sorted(s.where("appeals", a -> num(a, "personId") == r.personId() && (type == 0 || num(a, "appealType") == type)
                    && (org == 0 || num(a, "organizationId") == org)), "appealDate", true);
            JsonObject p = page(out, r);
            return p.get("data");
        });
    }

    // ---------------------------------------------------------------- online doctors

    private static void doctors(ApiServer s) {
        s.on("/api/doctor/category/list", r -> array(s.rows("doctorCategories")));
        s.on("/api/doctor/location/list", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : s.rows("ates"))
                if (s.first("doctorProfiles", d -> num(d, "locationId") == num(a, "id") && (r.i("categoryId", 0) == 0 || num(d, "categoryId") == r.i("categoryId", 0))) != null)
                    out.add(a);
            return out;
        });
        s.on("/api/doctor/profile/list", r -> {
            int cat = r.i("categoryId", 0), loc = r.i("locationId", 0), type = r.i("type", 0);
            String q = r.s("search");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : s.rows("doctorProfiles")) {
                if (cat != 0 && num(d, "categoryId") != cat || loc != 0 && num(d, "locationId") != loc || type != 0 && num(d, "type") != type) continue;
                if (!contains(str(d, "lastName") + " " + str(d, "firstName") + " " + str(d, "category"), q)) continue;
                JsonObject m = copy(d);
                m.addProperty("photoLoaded", false);
                out.add(m);
            }
            return page(out, r);
        });
        s.on("/api/doctor/profile/get", r -> {
            JsonObject d = s.need("doctorProfiles", r.num());
            JsonObject m = obj("id", d.get("id"), "firstName", str(d, "firstName"), "lastName", str(d, "lastName"), "secondName", str(d, "secondName"),
                    "description", str(d, "about"), "type", d.get("type"), "typeName", str(d, "typeName"), "ateId", d.get("locationId"),
                    "language", d.get("language"), "languageName", str(s.byId("languages", num(d, "language")), "name"), "photoId", d.get("id"), "status", 1,
                    "uid", "doctor-" + d.get("id"), "masterId", d.get("id"));
            m.add("ate", s.byId("ates", num(d, "locationId")));
            JsonArray spec = new JsonArray();
            spec.add(obj("id", 1, "categoryId", d.get("categoryId"), "category", s.byId("doctorCategories", num(d, "categoryId"))));
            m.add("specializations", spec);
            for (String k : new String[]{"contacts", "educations", "experiences", "locations", "trainings"}) m.add(k, new JsonArray());
            return m;
        });
        s.on("/api/doctor/photo/get", r -> png());
        s.on("/api/doctor/room/init", r -> {
            JsonObject acc = r.account();
            JsonObject d = s.need("doctorProfiles", r.i("to", 0));
            JsonObject room = s.first("rooms", x -> num(x, "accountId") == num(acc, "id") && num(x, "doctorId") == num(d, "id"));
            if (room == null)
                room = s.insert("rooms", obj("accountId", acc.get("id"), "doctorId", d.get("id"), "name", str(d, "lastName") + " " + str(d, "firstName"), "createDate", now()));
            return room;
        });
        s.on("/api/doctor/room/list", r -> {
            JsonObject acc = r.account();
            return page(sorted(s.where("rooms", x -> num(x, "accountId") == num(acc, "id")), "createDate", true), r);
        });
    }
}
