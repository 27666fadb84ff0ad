/*
 * Stand-in for the server's paid-services and orders endpoints: partner clinics, services,
 * specialists, offers and their times; laboratory branches and analyses; the health package
 * (free, referral, repeat, oncology and prescription offers); cart; orders (create, list with
 * filters, cancel, check in, ticket) and visits cancelled from the medical card; reservations
 * (call-back requests); invoices, merchants and bank cards; OSMS insurance status.
 * Payments and card binding belong to a billing host that is not rebuilt: invoice/prepare and
 * card/add answer a link to /api/billing/unavailable, the invoice stays unpaid, no card is bound.
 */
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static stub.api.ApiServer.*;

final class ShopApi {
    /** Order status: 0 waiting for payment, 10 confirmed, 20 in progress (checked in), 30 completed, 50 not paid in time, 60 cancelled. */
    static final int NEW = 0, CONFIRMED = 10, IN_PROGRESS = 20, COMPLETED = 30, EXPIRED = 50, CANCELLED = 60;
    /** Invoice status (as the app's filter sends it): 10 not paid, 20 cancelled, 30 paid. Reservation status: 0 new, 10 waiting for a call, 20 done, 30 cancelled (VOID). */
    static final int UNPAID = 10, ANNULLED = 20, PAID = 30, VOID = 30;

    /** Offer types: 1 package (free), 2 partner (paid), 3 referral, 4 repeat, 5 oncology, 6 lab, 7 pharmacy, 8 district doctor, 9 home call, 10 dispensary, 11 prescription extension. */
    static final int PACKAGE = 1, PARTNER = 2, REFERRAL = 3, REPEAT = 4, ONCOLOGY = 5, LAB = 6, PRESCRIPTION = 11;

    private ShopApi() {
    }

    static void register(ApiServer s) {
        partner(s);
        lab(s);
        healthPackage(s);
        cart(s);
        orders(s);
        reservations(s);
        billing(s);
    }

    // ---------------------------------------------------------------- orders (shared with booking)

    /** A new order of the session's person for an offer at begin (its slot is taken), with an unpaid invoice when it costs. */
    static JsonObject newOrder(ApiServer s, Req r, JsonObject offer, String begin, String end, String description, String note) {
        long person = r.personId();
        if (!begin.isEmpty()) BookingApi.take(s, offer, begin);
        JsonObject position = s.byId("positions", num(offer, "positionId"));
        JsonObject slot = begin.isEmpty() ? null : BookingApi.slot(s, num(offer, "id"), begin);
        String endDate = !end.isEmpty() ? end : slot != null ? str(slot, "endDate") : begin;
        double price = offer.get("price").getAsDouble();
        JsonObject o = s.insert("orders", obj("personId", person, "offerId", offer.get("id"), "memberId", offer.get("memberId"),
                "status", price > 0 ? NEW : CONFIRMED, "cost", price, "currency", 1, "createDate", now(), "beginDate", begin.isEmpty() ? null : str(slot != null ? slot : obj("b", begin), slot != null ? "beginDate" : "b"),
                "endDate", endDate.isEmpty() ? null : endDate, "description", description.isEmpty() ? str(position, "name") : description, "note", note,
                "uid", UUID.randomUUID().toString(), "positionType", num(position, "positionType"), "paid", false, "prepay", price > 0));
        if (price > 0) invoice(s, o, num(offer, "memberId"));
        JsonObject member = s.byId("members", num(offer, "memberId"));
        if (num(position, "positionType") != 3 && !begin.isEmpty() && bool(offer, "slots")) {
            // a booked visit shows in the medical card as an outpatient visit, cancellable there
            s.table("chains").add(obj("id", "chain-order-" + o.get("id"), "personId", person, "chainType", 2, "chainDate", str(o, "beginDate"), "createDate", now(),
                    "externalCase", "ec-order-" + o.get("id"), "organization", str(member, "name"), "service", str(position, "name"), "receptionStatusId", 1,
                    "receptionStatusName", "Booked", "recordContentType", 2, "feedbackContentType", 0, "personID", person, "orderId", o.get("id"),
                    "name", "Outpatient visit", "description", str(position, "name") + ", " + str(member, "name"),
                    "items", array(List.of(obj("description", "Clinic", "value", str(member, "name")), obj("description", "Time", "value", str(o, "beginDate"))))));
        }
        NotificationApi.send(s, person, "booking", "Your order No. " + o.get("id") + " is placed",
                str(position, "name") + ", " + str(member, "name") + (begin.isEmpty() ? "" : ", " + str(o, "beginDate")));
        return o;
    }

    private static JsonObject invoice(ApiServer s, JsonObject order, long providerId) {
        return s.insert("invoices", obj("orderId", order.get("id"), "personId", order.get("personId"), "providerId", providerId,
                "invoiceNumber", "INV-" + String.format("%04d", s.table("invoices").size() + 1), "invoiceDate", now(),
                "expireDate", LocalDateTime.now().withNano(0).plusDays(1).format(ISO), "orderCost", order.get("cost"), "paidCost", order.get("cost"),
                "currency", 1, "currencyName", "KZT", "status", UNPAID, "statusName", "Not paid", "description", str(order, "description"), "createDate", now()));
    }

    /** An order as OrdersListItemModel. */
    static JsonObject orderModel(ApiServer s, JsonObject o) {
        JsonObject m = copy(o);
        JsonObject offer = s.byId("offers", num(o, "offerId"));
        m.add("member", BookingApi.memberModel(s, s.byId("members", num(o, "memberId"))));
        m.addProperty("patientId", num(o, "personId"));
        // the order's id at its destination: the app ties the order's monitoring sheet to it (the stand-in's is the uid)
        if (!m.has("destinationId")) m.addProperty("destinationId", str(o, "uid"));
        m.add("patient", AccountApi.patient(s, num(o, "personId")));
        m.add("paymentData", offer == null ? null : offer.get("paymentData"));
        JsonArray positions = new JsonArray();
        List<JsonObject> lines = RecordsApi.list(o, "positions");
        if (lines.isEmpty() && offer != null) lines = List.of(obj("offerId", offer.get("id"), "amount", 1));
        int n = 1;
        for (JsonObject line : lines) {
            JsonObject of = s.byId("offers", num(line, "offerId"));
            if (of == null) continue;
            double price = of.get("price").getAsDouble();
            positions.add(obj("id", num(o, "id") * 100 + n++, "orderId", o.get("id"), "positionId", of.get("positionId"),
                    "position", position(s, num(of, "positionId")), "amount", num(line, "amount"), "price", price, "cost", price * num(line, "amount")));
        }
        m.add("positions", positions);
        JsonArray deliveries = new JsonArray();
        // a home call without a chosen time is delivered at its address the day it was placed
        if (!str(o, "beginDate").isEmpty() || o.has("address")) {
            LocalDateTime b = date(str(o, "beginDate")), e = date(str(o, "endDate"));
            JsonArray phones = new JsonArray();
            deliveries.add(obj("id", o.get("id"), "orderId", o.get("id"), "deliveryDate", str(o, str(o, "beginDate").isEmpty() ? "createDate" : "beginDate"), "beginTime", b == null ? "" : b.toLocalTime().toString(),
                    "endTime", e == null ? "" : e.toLocalTime().toString(), "deliveryType", offer == null ? 1 : num(offer, "deliveryType"),
                    "address", o.has("address") ? str(o, "address") : str(s.byId("members", num(o, "memberId")), "address"), "remotely", bool(o, "remotely"),
                    "phones", obj("phones", phones)));
        }
        m.add("deliveries", deliveries);
        return m;
    }

    private static JsonObject orderOf(ApiServer s, Req r, long id) {
        JsonObject o = s.byId("orders", id);
        if (o == null || num(o, "personId") != r.personId()) throw new ApiError(404, "Order not found");
        return o;
    }

    static void cancelOrder(ApiServer s, JsonObject o, String reason) {
        if (num(o, "status") == COMPLETED) throw new ApiError(400, "A completed order cannot be cancelled");
        if (num(o, "status") == CANCELLED || num(o, "status") == EXPIRED) throw new ApiError(400, "The order is already closed");
        o.addProperty("status", CANCELLED);
        o.addProperty("cancelReason", reason);
        o.addProperty("changeDate", now());
        if (!str(o, "beginDate").isEmpty()) BookingApi.free(s, num(o, "offerId"), str(o, "beginDate"));
        for (JsonObject i : s.where("invoices", i -> num(i, "orderId") == num(o, "id") && num(i, "status") == UNPAID)) {
            i.addProperty("status", ANNULLED);
            i.addProperty("statusName", "Cancelled");
        }
        for (JsonObject c : s.where("chains", c -> num(c, "orderId") == num(o, "id"))) {
            c.addProperty("receptionStatusId", 5); // 1 booked, 2 served, 4 confirmed, 5 cancelled
            c.addProperty("receptionStatusName", "Cancelled");
        }
    }

    private static void orders(ApiServer s) {
        s.on("/api/order/list", r -> {
            JsonObject q = r.obj();
            Integer status = r.i("status");
            Set<Long> types = PassportApi.ints(q.get("positionTypes"));
            LocalDateTime from = date(r.s("beginDate")), to = date(r.s("endDate"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : sorted(s.where("orders", o -> num(o, "personId") == r.personId()), "createDate", true)) {
                if (status != null && num(o, "status") != status) continue;
                if (!types.isEmpty() && !types.contains(num(o, "positionType"))) continue;
                if (given(q, "paid") && bool(q, "paid") != bool(o, "paid")) continue;
                if (given(q, "prepay") && bool(q, "prepay") != bool(o, "prepay")) continue;
                if (given(q, "priceFrom") && o.get("cost").getAsDouble() < q.get("priceFrom").getAsDouble()) continue;
                if (given(q, "priceTo") && o.get("cost").getAsDouble() > q.get("priceTo").getAsDouble()) continue;
                JsonObject offer = s.byId("offers", num(o, "offerId"));
                if (given(q, "deliveryType") && offer != null && num(offer, "deliveryType") != num(q, "deliveryType")) continue;
                LocalDateTime d = date(str(o, str(o, "beginDate").isEmpty() ? "createDate" : "beginDate"));
                if (d != null && (from != null && d.isBefore(from) || to != null && d.isAfter(to.plusDays(1)))) continue;
                out.add(orderModel(s, o));
            }
            return page(out, r);
        });
        s.on("/api/order/get", r -> orderModel(s, orderOf(s, r, r.num())));
        s.on("/api/order/cancel", r -> {
            cancelOrder(s, orderOf(s, r, r.i("orderId", 0)), r.s("reason"));
            return null;
        });
        s.on("/api/appointment/cancel", r -> {
            JsonObject in = r.obj();
            String id = !str(in, "externalCase").isEmpty() ? str(in, "externalCase") : !str(in, "id").isEmpty() ? str(in, "id") : str(in, "chainId");
            JsonObject c = s.first("chains", x -> (str(x, "externalCase").equals(id) || str(x, "id").equals(id)) && num(x, "personId") == r.personId());
            if (c == null) throw new ApiError(404, "Visit not found");
            if (numOrNull(c, "orderId") != null) cancelOrder(s, orderOf(s, r, num(c, "orderId")), str(in, "reason"));
            c.addProperty("receptionStatusId", 5); // 1 booked, 2 served, 4 confirmed, 5 cancelled
            c.addProperty("receptionStatusName", "Cancelled");
            return null;
        });
        s.on("/api/order/status", r -> {
            JsonObject o = orderOf(s, r, r.num());
            // invoices past their time close an unpaid order; paid ones confirm it
            List<JsonObject> inv = s.where("invoices", i -> num(i, "orderId") == num(o, "id") && num(i, "status") != ANNULLED);
            boolean paid = !inv.isEmpty() && inv.stream().allMatch(i -> num(i, "status") == PAID);
            boolean late = inv.stream().anyMatch(i -> num(i, "status") == UNPAID && date(str(i, "expireDate")).isBefore(LocalDateTime.now()));
            o.addProperty("paid", paid);
            if (paid && num(o, "status") == NEW) o.addProperty("status", CONFIRMED);
            if (late && num(o, "status") == NEW) {
                o.addProperty("status", EXPIRED);
                if (!str(o, "beginDate").isEmpty()) BookingApi.free(s, num(o, "offerId"), str(o, "beginDate"));
            }
            return null;
        });
        s.on("/api/order/checkin", r -> {
            JsonObject o = orderOf(s, r, r.i("orderId", 0));
            if (num(o, "status") != NEW && num(o, "status") != CONFIRMED) throw new ApiError(400, "Check-in is possible only for an open order");
            JsonObject member = s.byId("members", num(o, "memberId"));
            String qr = r.s("qrCode");
            if (!qr.isEmpty() && s.first("quickResponses", q -> qr.contains(str(q, "code")) && num(q, "memberId") == num(member, "id")) == null)
                throw new ApiError(400, "This QR code belongs to another clinic");
            o.addProperty("checkInDate", now());
            o.addProperty("status", IN_PROGRESS);
            return null;
        });
        s.on("/api/order/ticket", r -> {
            JsonObject o = orderOf(s, r, r.num());
            JsonObject m = s.byId("members", num(o, "memberId"));
            JsonObject p = AccountApi.patient(s, num(o, "personId"));
            return pdf("Order No. " + o.get("id"), str(o, "description"), str(m, "name") + ", " + str(m, "address"),
                    "Time: " + str(o, "beginDate"), "Patient: " + str(p, "lastName") + " " + str(p, "firstName"), "Cost: " + o.get("cost") + " KZT");
        });
    }

    // ---------------------------------------------------------------- reservations

    private static void reservations(ApiServer s) {
        s.on("/api/reservation/list", r -> {
            Integer status = r.i("status");
            LocalDateTime from = date(r.s("beginDate")), to = date(r.s("endDate"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : sorted(s.where("reservations", x -> num(x, "personId") == r.personId()), "createDate", true)) {
                if (status != null && num(x, "status") != status) continue;
                LocalDateTime d = date(str(x, "planDate"));
                if (d != null && (from != null && d.isBefore(from) || to != null && d.isAfter(to.plusDays(1)))) continue;
                out.add(reservation(s, x));
            }
            return page(out, r);
        });
        s.on("/api/reservation/get", r -> reservation(s, reservationOf(s, r, r.num())));
        s.on("/api/reservation/create", r -> {
            JsonObject in = r.obj();
            long offerId = BookingApi.offerIdOf(r);
            String phone = str(in, "phone");
            if (phone.isEmpty()) throw new ApiError(400, "Enter a phone number to call back");
            JsonObject x = s.insert("reservations", obj("personId", r.personId(), "offerId", offerId, "phone", phone, "description", str(in, "description"),
                    "planDate", str(in, "planDate").isEmpty() ? null : str(in, "planDate"), "status", 0, "createDate", now()));
            NotificationApi.send(s, r.personId(), "reservation", "Your request No. " + x.get("id") + " is received", "The clinic will call you back at " + phone);
            return new JsonPrimitive(num(x, "id"));
        });
        s.on("/api/reservation/cancel", r -> {
            JsonObject x = reservationOf(s, r, r.i("reservationId", 0));
            if (num(x, "status") != 0 && num(x, "status") != 10) throw new ApiError(400, "The request can no longer be cancelled");
            x.addProperty("status", VOID);
            x.addProperty("cancelReason", r.s("reason"));
            if (!str(x, "planDate").isEmpty()) BookingApi.free(s, num(x, "offerId"), str(x, "planDate"));
            return "";
        });
    }

    private static JsonObject reservation(ApiServer s, JsonObject x) {
        JsonObject m = copy(x);
        m.addProperty("patientId", num(x, "personId"));
        m.add("patient", AccountApi.patient(s, num(x, "personId")));
        m.add("offer", offerModel(s, s.byId("offers", num(x, "offerId"))));
        m.addProperty("statusName", str(s.byId("reservationStatuses", num(x, "status")), "name"));
        return m;
    }

    private static JsonObject reservationOf(ApiServer s, Req r, long id) {
        JsonObject x = s.byId("reservations", id);
        if (x == null || num(x, "personId") != r.personId()) throw new ApiError(404, "Request not found");
        return x;
    }

    // ---------------------------------------------------------------- cart

    private static void cart(ApiServer s) {
        s.on("/api/cart/List", r -> {
            int type = r.i("positionType", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : cartOf(s, r)) {
                JsonObject offer = s.byId("offers", num(c, "offerId"));
                if (type != 0 && num(s.byId("positions", num(offer, "positionId")), "positionType") != type) continue;
                out.add(cartItem(s, c));
            }
            return page(out, r);
        });
        s.on("/api/cart/count", r -> {
            if (!r.signedIn()) return new JsonPrimitive(0);
            int n = 0;
            for (JsonObject c : cartOf(s, r)) n += num(c, "amount");
            return new JsonPrimitive(n);
        });
        s.on("/api/cart/find", r -> {
            long offer = r.i("offerId", 0);
            for (JsonObject c : cartOf(s, r)) if (num(c, "offerId") == offer) return cartItem(s, c);
            return NO_CONTENT;
        });
        s.on("/api/cart/update", r -> {
            JsonObject c = cartRow(s, r, r.i("cartId", 0));
            int amount = r.i("amount", 1);
            if (amount <= 0) s.remove("cart", x -> x == c);
            else c.addProperty("amount", amount);
            return null;
        });
        s.on("/api/cart/delete", r -> {
            JsonObject c = cartRow(s, r, r.num());
            s.remove("cart", x -> x == c);
            return null;
        });
        s.on("/api/cart/clear", r -> {
            List<JsonObject> mine = cartOf(s, r);
            Set<Long> ids = ids(r.obj().get("carts"));
            s.remove("cart", x -> mine.contains(x) && (ids.isEmpty() || ids.contains(num(x, "id"))));
            return null;
        });
        s.on("/api/cart/order", r -> {
            List<JsonObject> mine = cartOf(s, r);
            Set<Long> ids = ids(r.obj().get("carts"));
            List<JsonObject> chosen = new ArrayList<>();
            for (JsonObject c : mine) if (ids.isEmpty() || ids.contains(num(c, "id"))) chosen.add(c);
            if (chosen.isEmpty()) throw new ApiError(400, "The cart is empty");
            // one order a clinic, holding every cart line of that clinic
            Map<Long, List<JsonObject>> byMember = new LinkedHashMap<>();
            for (JsonObject c : chosen) byMember.computeIfAbsent(num(s.byId("offers", num(c, "offerId")), "memberId"), k -> new ArrayList<>()).add(c);
            long first = 0;
            for (Map.Entry<Long, List<JsonObject>> e : byMember.entrySet()) {
                JsonObject o = linesOrder(s, r, e.getKey(), e.getValue(), "");
                if (first == 0) first = num(o, "id");
            }
            s.remove("cart", chosen::contains);
            return new JsonPrimitive(first);
        });
    }

    private static List<JsonObject> cartOf(ApiServer s, Req r) {
        long person = r.personId();
        return s.where("cart", c -> num(c, "personId") == person);
    }

    private static JsonObject cartRow(ApiServer s, Req r, long id) {
        for (JsonObject c : cartOf(s, r)) if (num(c, "id") == id) return c;
        throw new ApiError(404, "Not in the cart");
    }

    private static JsonObject cartItem(ApiServer s, JsonObject c) {
        JsonObject m = copy(c);
        m.addProperty("patientId", num(c, "personId"));
        m.add("offer", offerModel(s, s.byId("offers", num(c, "offerId"))));
        return m;
    }

    private static void addToCart(ApiServer s, Req r, long offerId, int amount) {
        JsonObject offer = s.need("offers", offerId);
        if (offer.get("price").getAsDouble() <= 0) throw new ApiError(400, "Free services are booked, not bought");
        for (JsonObject c : cartOf(s, r))
            if (num(c, "offerId") == offerId) {
                c.addProperty("amount", num(c, "amount") + Math.max(1, amount));
                return;
            }
        s.insert("cart", obj("personId", r.personId(), "offerId", offerId, "amount", Math.max(1, amount), "status", 1, "createDate", now()));
    }

    /** An order holding several lines (cart, lab analyses) of one clinic. */
    private static JsonObject linesOrder(ApiServer s, Req r, long memberId, List<JsonObject> lines, String date) {
        double cost = 0;
        JsonArray positions = new JsonArray();
        StringBuilder names = new StringBuilder();
        long positionType = 0;
        for (JsonObject l : lines) {
            JsonObject offer = s.need("offers", num(l, "offerId"));
            int amount = (int) Math.max(1, num(l, "amount"));
            cost += offer.get("price").getAsDouble() * amount;
            positions.add(obj("offerId", offer.get("id"), "amount", amount));
            JsonObject p = s.byId("positions", num(offer, "positionId"));
            positionType = num(p, "positionType");
            names.append(names.length() > 0 ? ", " : "").append(str(p, "name"));
        }
        JsonObject o = s.insert("orders", obj("personId", r.personId(), "offerId", num(lines.get(0), "offerId"), "memberId", memberId, "status", cost > 0 ? 1 : 2,
                "status", cost > 0 ? NEW : CONFIRMED, "cost", cost, "currency", 1, "createDate", now(), "beginDate", date.isEmpty() ? null : date, "endDate", null, "description", names.toString(),
                "note", "", "uid", UUID.randomUUID().toString(), "positions", positions, "positionType", positionType, "paid", false, "prepay", cost > 0));
        if (cost > 0) invoice(s, o, memberId);
        NotificationApi.send(s, r.personId(), "order", "Your order No. " + o.get("id") + " is placed", names + ", " + cost + " KZT");
        return o;
    }

    private static Set<Long> ids(JsonElement carts) {
        Set<Long> out = new java.util.HashSet<>();
        if (carts != null && carts.isJsonArray())
            for (JsonElement e : carts.getAsJsonArray())
                if (e.isJsonObject() && numOrNull(e.getAsJsonObject(), "id") != null) out.add(num(e.getAsJsonObject(), "id"));
        return out;
    }

    // ---------------------------------------------------------------- billing (not rebuilt: stays unpaid)

    private static void billing(ApiServer s) {
        s.on("/api/patientInvoice/List", r -> invoices(s, r, 0));
        s.on("/api/OrderInvoice/List", r -> invoices(s, r, r.i("orderId", 0)));
        s.on("/api/invoice/prepare", r -> {
            JsonObject i = s.need("invoices", r.i("invoiceId", 0));
            if (num(i, "personId") != r.personId()) throw new ApiError(404, "Invoice not found");
            if (num(i, "status") != UNPAID) throw new ApiError(400, "The invoice is not waiting for payment");
            // 2: pay on the billing host's page (not rebuilt: it says so and charges nothing)
            return obj("prepareType", 2, "url", s.url() + "/api/billing/unavailable?invoice=" + i.get("id"));
        });
        s.on("/api/card/List", r -> {
            JsonObject acc = r.account();
            return page(s.where("cards", c -> num(c, "accountId") == num(acc, "id")), r);
        });
        s.on("/api/card/add", r -> {
            r.account();
            return obj("prepareType", 2, "url", s.url() + "/api/billing/unavailable?card=1");
        });
        s.on("/api/card/delete", r -> {
            JsonObject acc = r.account();
            long id = r.num();
            if (!s.remove("cards", c -> num(c, "id") == id && num(c, "accountId") == num(acc, "id"))) throw new ApiError(404, "Card not found");
            return null;
        });
        s.on("/api/billing/unavailable", r -> "<!DOCTYPE html><html><body><h3>Payment service is not available</h3>"
                + "<p>Nothing was charged. Please try again later.</p></body></html>");
        s.on("/api/merchant/List", r -> {
            int provider = r.i("providerId", 0);
            return page(s.where("merchants", m -> provider == 0 || num(m, "providerId") == provider), r);
        });
        s.on("/api/insurance/find", r -> {
            JsonObject i = s.first("insurance", x -> num(x, "personId") == r.personId());
            return i == null ? obj("status", 0, "statusName", "Not insured") : obj("status", i.get("status"), "statusName", str(i, "statusName"));
        });
        s.on("/api/insurance/update", r -> {
            long person = r.personId();
            JsonObject i = s.first("insurance", x -> num(x, "personId") == person);
            if (i == null) i = s.insert("insurance", obj("personId", person, "status", 0, "statusName", "Not insured"));
            // the status follows the contributions of the last three months
            long months = s.where("osmsPayments", p -> num(p, "personId") == person && num(p, "status") == 1).size();
            if (months >= 3 || AccountApi.family(s, r.account(), f -> num(f, "personId") == person && num(f, "itemType") == 3) != null) {
                i.addProperty("status", 100);
                i.addProperty("statusName", "Insured");
            }
            i.addProperty("changeDate", now());
            return null;
        });
    }

    private static JsonObject invoices(ApiServer s, Req r, long orderId) {
        JsonObject q = r.obj();
        Integer status = r.i("status");
        LocalDateTime now = LocalDateTime.now();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject i : sorted(s.where("invoices", i -> num(i, "personId") == r.personId()), "createDate", true)) {
            if (orderId != 0 && num(i, "orderId") != orderId) continue;
            if (status != null && status != 0 && num(i, "status") != status) continue;
            boolean expired = num(i, "status") == UNPAID && date(str(i, "expireDate")).isBefore(now);
            if (!unset(q, "expired") && bool(q, "expired") != expired) continue;
            JsonObject inv = copy(i);
            inv.remove("personId");
            out.add(obj("id", i.get("id"), "invoiceId", i.get("id"), "orderId", i.get("orderId"), "createDate", str(i, "createDate"),
                    "expireDate", str(i, "expireDate"), "invoice", inv));
        }
        return page(out, r);
    }

    // ---------------------------------------------------------------- offers

    static JsonObject position(ApiServer s, long id) {
        JsonObject p = copy(s.byId("positions", id));
        if (p == null) return null;
        p.add("category", s.byId("categories", num(p, "categoryId")));
        p.add("nameCode", obj("code", "position." + id, "values", new JsonArray()));
        return p;
    }

    /** An offer as the package OfferItemModel (member and position joined, next free times). */
    static JsonObject offerModel(ApiServer s, JsonObject o) {
        if (o == null) return null;
        JsonObject m = copy(o);
        m.remove("slots");
        m.add("member", BookingApi.memberModel(s, s.byId("members", num(o, "memberId"))));
        m.add("position", position(s, num(o, "positionId")));
        m.addProperty("offerId", num(o, "id"));
        JsonArray times = new JsonArray();
        for (JsonObject x : BookingApi.freeSlots(s, num(o, "id"), null)) if (times.size() < 5) times.add(BookingApi.timeModel(x));
        m.add("times", times);
        m.add("descriptionCode", obj("code", "offer." + o.get("id"), "values", new JsonArray()));
        return m;
    }

    /** An offer as the partner OfferModel item (names flattened to strings). */
    private static JsonObject partnerOffer(ApiServer s, JsonObject o) {
        JsonObject member = s.byId("members", num(o, "memberId"));
        JsonObject p = s.byId("positions", num(o, "positionId"));
        JsonObject spec = s.byId("specialists", num(o, "specialistId"));
        JsonObject m = obj("id", o.get("id"), "memberId", o.get("memberId"), "member", str(member, "name"), "clinic", str(member, "name"),
                "address", str(member, "address"), "latitude", str(member, "latitude"), "longitude", str(member, "longitude"), "memberType", num(member, "memberType"),
                "positionId", o.get("positionId"), "position", str(p, "name"), "description", str(p, "description"), "price", o.get("price"),
                "currency", 1, "deliveryType", num(o, "deliveryType"), "distanceType", num(o, "distanceType"), "beginDate", str(o, "beginDate"),
                "endDate", str(o, "endDate"), "sourceId", str(o, "sourceId"), "sourceType", 1,
                "profile", spec == null ? "" : str(spec, "lastName") + " " + str(spec, "firstName") + ", " + str(spec, "category"));
        m.add("paymentData", o.get("paymentData"));
        JsonArray schedules = new JsonArray();
        schedules.add(obj("schedule", "Mon-Sat 09:00-13:00", "sourceId", str(o, "sourceId")));
        m.add("schedules", schedules);
        return m;
    }

    /** Offers of a type matching the usual query fields (member, position, category, region, search, specialist, provider). */
    private static List<JsonObject> offers(ApiServer s, Req r, int... types) {
        JsonObject q = r.obj();
        String search = r.s("search");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : s.rows("offers")) {
            boolean typeOk = false;
            for (int t : types) typeOk |= num(o, "offerType") == t;
            if (!typeOk) continue;
            JsonObject member = s.byId("members", num(o, "memberId"));
            JsonObject p = s.byId("positions", num(o, "positionId"));
            if (!unset(q, "memberId") && num(o, "memberId") != num(q, "memberId") && num(o, "specialistId") != num(q, "memberId")) continue;
            if (!unset(q, "providerId") && num(member, "providerId") != num(q, "providerId")) continue;
            if (!unset(q, "memberRootId") && num(o, "memberId") != num(q, "memberRootId")) continue;
            String root = !str(q, "memberRootSourceId").isEmpty() && !"null".equals(str(q, "memberRootSourceId")) ? str(q, "memberRootSourceId") : str(q, "memberSourceId");
            if (!root.isEmpty() && !"null".equals(root) && !root.equals(str(member, "sourceId")) && !root.equals(str(member, "id"))) continue;
            if (!unset(q, "positionId") && num(o, "positionId") != num(q, "positionId")) continue;
            if (!unset(q, "categoryId") && num(p, "categoryId") != num(q, "categoryId")) continue;
            if (!unset(q, "ateId") && num(member, "ateId") != num(q, "ateId")) continue;
            if (!unset(q, "positionTypes") && !PassportApi.ints(q.get("positionTypes")).contains(num(p, "positionType"))) continue;
            if (given(q, "priceFrom") && o.get("price").getAsDouble() < q.get("priceFrom").getAsDouble()) continue;
            if (given(q, "priceTo") && o.get("price").getAsDouble() > q.get("priceTo").getAsDouble()) continue;
            if (!contains(str(p, "name") + " " + str(member, "name") + " " + str(p, "description"), search)) continue;
            out.add(o);
        }
        out.sort((a, b) -> Double.compare(a.get("price").getAsDouble(), b.get("price").getAsDouble()));
        return out;
    }

    /** The rows, their features' descriptions left out where the account turned them off (as /api/menu/list does). */
    private static List<JsonObject> withoutHiddenDescriptions(List<JsonObject> rows, Set<Integer> hidden) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonObject c = copy(row);
            if (hidden.contains((int) num(row.getAsJsonObject("feature"), "id"))) c.getAsJsonObject("feature").remove("description");
            out.add(c);
        }
        return out;
    }

    // ---------------------------------------------------------------- partner (paid) services

    private static void partner(ApiServer s) {
        s.on("/api/partner/list", r -> array(withoutHiddenDescriptions(sorted(s.rows("partnerMenu"), "orderBy", false), MenuApi.disabled(r))));
        s.on("/api/partner/icon", r -> svg());
        s.on("/api/partner/category/list", r -> categories(s, r, PARTNER));
        s.on("/api/partner/clinic/List", r -> {
            List<JsonObject> out = new ArrayList<>();
            Set<Long> cats = PassportApi.ints(r.obj().get("categories"));
            for (JsonObject m : s.where("members", m -> num(m, "memberType") == 1)) {
                if (!unset(r.obj(), "ateId") && num(m, "ateId") != r.i("ateId", 0)) continue;
                if (!contains(str(m, "name") + " " + str(m, "address"), r.s("search"))) continue;
                boolean any = false;
                for (JsonObject o : s.where("offers", o -> num(o, "memberId") == num(m, "id") && num(o, "offerType") == PARTNER)) {
                    long cat = num(s.byId("positions", num(o, "positionId")), "categoryId");
                    if ((cats.isEmpty() || cats.contains(cat)) && (unset(r.obj(), "categoryId") || cat == r.i("categoryId", 0))) any = true;
                }
                if (any) out.add(partnerClinic(s, m));
            }
            return page(out, r);
        });
        s.on("/api/partner/clinic/get", r -> partnerClinic(s, s.need("members", r.num())));
        s.on("/api/partner/clinic/find", r -> {
            JsonObject m = s.first("members", x -> num(x, "providerId") == r.i("providerId", 0));
            if (m == null) throw new ApiError(404, "Clinic not found");
            return partnerClinic(s, m);
        });
        s.on("/api/partner/clinic/photo", r -> png());
        s.on("/api/partner/clinic/indicators", r -> {
            List<JsonObject> os = offers(s, r, PARTNER);
            Set<Long> doctors = new java.util.HashSet<>();
            double from = Double.MAX_VALUE, to = 0;
            for (JsonObject o : os) {
                if (numOrNull(o, "specialistId") != null) doctors.add(num(o, "specialistId"));
                from = Math.min(from, o.get("price").getAsDouble());
                to = Math.max(to, o.get("price").getAsDouble());
            }
            return obj("doctors", doctors.size(), "services", os.size(), "priceFrom", os.isEmpty() ? 0 : from, "priceTo", to);
        });
        s.on("/api/partner/service/list", r -> {
            Map<Long, JsonObject> byPosition = new LinkedHashMap<>();
            for (JsonObject o : offers(s, r, PARTNER)) {
                JsonObject p = s.byId("positions", num(o, "positionId"));
                JsonObject cur = byPosition.get(num(p, "id"));
                if (cur == null || cur.get("price").getAsDouble() > o.get("price").getAsDouble())
                    byPosition.put(num(p, "id"), obj("id", p.get("id"), "name", str(p, "name"), "description", str(p, "description"), "price", o.get("price"), "currency", 1));
            }
            return page(new ArrayList<>(byPosition.values()), r);
        });
        s.on("/api/partner/offer/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : offers(s, r, PARTNER)) out.add(partnerOffer(s, o));
            return page(out, r);
        });
        s.on("/api/partner/offer/count", r -> new JsonPrimitive(offers(s, r, PARTNER).size()));
        s.on("/api/partner/offer/find", r -> {
            List<JsonObject> os = offers(s, r, PARTNER);
            if (os.isEmpty()) return NO_CONTENT;
            return offerTimes(s, os.get(0));
        });
        s.on("/api/partner/offer/item", r -> offerTimes(s, s.need("offers", r.num())));
        s.on("/api/partner/time/next", r -> {
            long id = BookingApi.offerIdOf(r);
            LocalDateTime from = date(r.s("receptionDate"));
            for (JsonObject x : BookingApi.freeSlots(s, id, null))
                if (from == null || !date(str(x, "beginDate")).toLocalDate().isBefore(from.toLocalDate())) return BookingApi.busTime(x);
            return NO_CONTENT;
        });
        s.on("/api/partner/time/list", r -> {
            long id = BookingApi.offerIdOf(r);
            LocalDateTime day = date(r.s("receptionDate"));
            JsonArray out = new JsonArray();
            for (JsonObject x : BookingApi.freeSlots(s, id, day == null ? java.time.LocalDate.now() : day.toLocalDate())) out.add(BookingApi.busTime(x));
            return out;
        });
        s.on("/api/partner/specialist/List", r -> {
            JsonObject q = r.obj();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject sp : s.rows("specialists")) {
                JsonObject m = s.byId("members", num(sp, "memberId"));
                if (!unset(q, "categoryId") && num(sp, "categoryId") != num(q, "categoryId")) continue;
                if (!unset(q, "ateId") && num(sp, "ateId") != num(q, "ateId")) continue;
                if (!unset(q, "providerId") && num(m, "providerId") != num(q, "providerId")) continue;
                if (!contains(str(sp, "lastName") + " " + str(sp, "firstName") + " " + str(sp, "category"), r.s("search"))) continue;
                if (s.first("offers", o -> num(o, "specialistId") == num(sp, "id") && num(o, "offerType") == PARTNER) == null) continue;
                out.add(specialist(s, sp));
            }
            return page(out, r);
        });
        s.on("/api/partner/specialist/get", r -> specialist(s, s.need("specialists", r.num())));
        s.on("/api/partner/specialist/photo", r -> png());
        s.on("/api/partner/order/create", r -> {
            JsonObject in = r.obj();
            JsonObject offer = s.need("offers", num(in, "offerId"));
            if (num(offer, "offerType") != PARTNER) throw new ApiError(400, "This is not a paid offer");
            JsonObject o = newOrder(s, r, offer, str(in, "beginDate"), str(in, "endDate"), str(in, "description"), str(in, "note"));
            if (bool(in, "remotely")) o.addProperty("remotely", true);
            return new JsonPrimitive(num(o, "id"));
        });
        s.on("/api/partner/order/price", r -> new JsonPrimitive(s.need("offers", r.num()).get("price").getAsDouble()));
    }

    private static JsonObject partnerClinic(ApiServer s, JsonObject m) {
        JsonObject c = obj("id", m.get("id"), "name", str(m, "name"), "address", str(m, "address"), "ateId", m.get("ateId"), "latitude", str(m, "latitude"),
                "longitude", str(m, "longitude"), "note", str(m, "note"), "photoId", m.get("photoId"), "providerId", m.get("providerId"), "photoLoaded", false, "site", str(m, "site"));
        c.add("socialNetworks", m.has("socialNetworks") ? m.get("socialNetworks") : new JsonArray());
        JsonArray contacts = new JsonArray();
        for (JsonObject x : RecordsApi.list(m, "contacts"))
            contacts.add(obj("id", x.get("id"), "contactType", x.get("contactType"), "value", str(x, "value"), "isPrimary", true, "status", 10));
        c.add("contacts", contacts);
        return c;
    }

    private static JsonObject specialist(ApiServer s, JsonObject sp) {
        JsonObject m = s.byId("members", num(sp, "memberId"));
        long services = s.where("offers", o -> num(o, "specialistId") == num(sp, "id") && num(o, "offerType") == PARTNER).size();
        return obj("id", sp.get("id"), "name", str(sp, "lastName") + " " + str(sp, "firstName") + " " + str(sp, "secondName"), "category", str(sp, "category"),
                "ateId", sp.get("ateId"), "address", str(m, "address"), "latitude", str(m, "latitude"), "longitude", str(m, "longitude"),
                "note", "Experience " + num(sp, "experience") + " years", "photoId", sp.get("photoId"), "price", sp.get("price"), "providerId", m.get("providerId"),
                "services", services, "photoLoaded", false);
    }

    private static JsonObject offerTimes(ApiServer s, JsonObject o) {
        JsonObject m = obj("offerId", o.get("id"), "type", bool(o, "slots") ? 1 : 2);
        m.add("offer", partnerOffer(s, o));
        JsonArray times = new JsonArray();
        List<JsonObject> free = BookingApi.freeSlots(s, num(o, "id"), null);
        for (JsonObject x : free) if (times.size() < 20) times.add(BookingApi.busTime(x));
        m.add("times", times);
        m.addProperty("date", free.isEmpty() ? null : str(free.get(0), "beginDate"));
        return m;
    }

    private static JsonArray categories(ApiServer s, Req r, int... types) {
        JsonArray out = new JsonArray();
        List<JsonObject> os = offers(s, r, types);
        for (JsonObject c : s.rows("categories")) {
            long n = os.stream().filter(o -> num(s.byId("positions", num(o, "positionId")), "categoryId") == num(c, "id")).count();
            if (n == 0) continue;
            JsonObject m = copy(c);
            m.addProperty("childrenCount", 0);
            out.add(m);
        }
        return out;
    }

    // ---------------------------------------------------------------- laboratory

    private static void lab(ApiServer s) {
        s.on("/api/partner/analysis/branch/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            // a laboratory is a clinic (member type 1) that offers analyses
            for (JsonObject m : s.where("members", m -> s.first("offers", o -> num(o, "memberId") == num(m, "id") && num(o, "offerType") == LAB) != null)) {
                if (!unset(r.obj(), "ateId") && num(m, "ateId") != r.i("ateId", 0)) continue;
                if (!contains(str(m, "name") + " " + str(m, "address"), r.s("search"))) continue;
                out.add(obj("id", m.get("id"), "name", str(m, "name"), "note", str(m, "address") + ". " + str(m, "note"), "photoId", m.get("photoId"), "providerId", m.get("providerId")));
            }
            return page(out, r);
        });
        s.on("/api/partner/analysis/branch/photo", r -> png());
        s.on("/api/partner/analysis/service/list", r -> {
            long branch = r.i("branchId", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : s.where("offers", o -> num(o, "offerType") == LAB && (branch == 0 || num(o, "memberId") == branch))) {
                JsonObject p = s.byId("positions", num(o, "positionId"));
                if (!contains(str(p, "name") + " " + str(o, "code"), r.s("search"))) continue;
                JsonObject m = obj("id", o.get("id"), "name", str(p, "name"), "description", str(p, "description"), "price", o.get("price"), "currency", 1,
                        "beginDate", str(o, "beginDate"), "endDate", str(o, "endDate"));
                m.add("paymentData", o.get("paymentData"));
                out.add(m);
            }
            return page(out, r);
        });
        s.on("/api/partner/analysis/additional/find", r -> {
            // taking blood is added once to an order of blood tests
            JsonObject in = r.obj().deepCopy();
            // each position answered with its offer (price), which the app sums against the cart
            for (JsonObject p : RecordsApi.list(in, "positions"))
                if (!p.has("offer")) p.add("offer", offerModel(s, s.byId("offers", num(p, "offerId"))));
            return in;
        });
        s.on("/api/partner/analysis/order/create", r -> {
            List<JsonObject> lines = RecordsApi.list(r.obj(), "positions");
            if (lines.isEmpty()) throw new ApiError(400, "Choose at least one analysis");
            for (JsonObject l : lines) if (numOrNull(l, "offerId") == null && l.has("offer")) l.addProperty("offerId", num(l.getAsJsonObject("offer"), "id"));
            long member = num(s.need("offers", num(lines.get(0), "offerId")), "memberId");
            // the app sends a date only and reads the order's dates as yyyy-MM-ddTHH:mm:ss
            String date = r.s("deliveryDate");
            JsonObject o = linesOrder(s, r, member, lines, date.length() == 10 ? date + "T00:00:00" : date);
            // the ordered analyses leave the cart
            Set<Long> offers = new java.util.HashSet<>();
            for (JsonObject l : lines) offers.add(num(l, "offerId"));
            List<JsonObject> mine = cartOf(s, r);
            s.remove("cart", c -> mine.contains(c) && offers.contains(num(c, "offerId")));
            return new JsonPrimitive(num(o, "id"));
        });
        s.on("/api/partner/analysis/cart/create", r -> {
            addToCart(s, r, r.i("offerId", 0), r.i("amount", 1));
            return null;
        });
    }

    // ---------------------------------------------------------------- health package

    private static void healthPackage(ApiServer s) {
        s.on("/api/package/list", r -> array(withoutHiddenDescriptions(sorted(s.rows("package"), "orderBy", false), MenuApi.disabled(r))));
        s.on("/api/package/header", r -> s.store().get("packageHeader"));
        s.on("/api/package/headerIcon", r -> svg());
        s.on("/api/package/icon", r -> svg());
        s.on("/api/package/category/list", r -> categories(s, r, PACKAGE, REFERRAL, REPEAT, ONCOLOGY));
        s.on("/api/package/offer/list", r -> packageOffers(s, r, PACKAGE));
        s.on("/api/package/referral/offer/list", r -> {
            // referral offers need an open referral (chain type 34, the one named by sourceId if given) to that service
            String ref = r.s("sourceId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : offers(s, r, REFERRAL)) {
                String service = str(s.byId("positions", num(o, "positionId")), "name");
                if (s.first("chains", c -> num(c, "personId") == r.personId() && num(c, "chainType") == 34 && num(c, "referralStatusId") == 1
                        && str(c, "service").equals(service) && (ref.isEmpty() || ref.equals(str(c, "externalCase")) || ref.equals(str(c, "id")))) != null)
                    out.add(offerModel(s, o));
            }
            return page(out, r);
        });
        s.on("/api/package/oncology/offer/list", r -> packageOffers(s, r, ONCOLOGY));
        s.on("/api/package/repeat/offer/list", r -> packageOffers(s, r, REPEAT));
        s.on("/api/package/prescription/offer/find", r -> {
            String source = r.s("sourceId");
            JsonObject c = s.first("chains", x -> str(x, "id").equals(source) || str(x, "externalCase").equals(source));
            // extension of a prescription from the medical card: the polyclinic's prescription offer (no time slot)
            JsonObject o = s.first("offers", x -> num(x, "offerType") == PRESCRIPTION);
            if (c == null || o == null) return NO_CONTENT;
            return offerModel(s, o);
        });
        s.on("/api/package/offer/time", r -> {
            long id = BookingApi.offerIdOf(r);
            LocalDateTime from = date(r.s("receptionDate"));
            for (JsonObject x : BookingApi.freeSlots(s, id, null))
                if (from == null || !date(str(x, "beginDate")).toLocalDate().isBefore(from.toLocalDate())) return BookingApi.timeModel(x);
            return NO_CONTENT;
        });
        s.on("/api/package/offer/times", r -> {
            long id = BookingApi.offerIdOf(r);
            LocalDateTime day = date(r.s("receptionDate"));
            JsonArray out = new JsonArray();
            for (JsonObject x : BookingApi.freeSlots(s, id, day == null ? java.time.LocalDate.now() : day.toLocalDate())) out.add(BookingApi.timeModel(x));
            return out;
        });
        s.on("/api/package/order/create", r -> BookingApi.book(s, r, r.obj()));
        s.on("/api/package/prescription/order/create", r -> BookingApi.book(s, r, r.obj()));
        s.on("/api/package/clinic/List", r -> {
            int type = r.i("offerType", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : s.where("members", m -> num(m, "memberType") == 1)) {
                if (!unset(r.obj(), "ateId") && num(m, "ateId") != r.i("ateId", 0)) continue;
                if (!contains(str(m, "name"), r.s("search"))) continue;
                if (s.first("offers", o -> num(o, "memberId") == num(m, "id") && (type == 0 ? num(o, "price") == 0 : num(o, "offerType") == type)) == null) continue;
                out.add(BookingApi.memberModel(s, m));
            }
            return page(out, r);
        });
    }

    /** True when the query holds a value for the field (0 and false count). */
    static boolean given(JsonObject q, String f) {
        return q.has(f) && !q.get(f).isJsonNull();
    }

    private static JsonObject packageOffers(ApiServer s, Req r, int type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : offers(s, r, type)) out.add(offerModel(s, o));
        return page(out, r);
    }
}
