/*
 * Stand-in for the app's REST server (the host network/RemoteDataSource names; every endpoint of
 * network/Api.java, all POST under /api/). A small working replacement on the JDK's HTTP server:
 * it keeps its data in memory (a JsonObject of tables, seeded from stubs/server/data/*.json) and
 * computes each answer from that store and the request. This class is the shared core: routing
 * (by path, case-insensitive), tokens and sessions, the store, seed loading, the skip/take paging
 * helper, multipart reading and the placeholder images. The endpoint groups live in one class
 * each (AccountApi, MenuApi, PassportApi, RecordsApi, BookingApi, ShopApi, HospitalApi,
 * FeedbackApi, MedicationApi, SupportApi, QuickResponseApi, QuestionnaireApi, DuplicateApi,
 * TeamApi, NotificationApi, DictionaryApi).
 *
 * Seeded accounts (data/account.json): login "patient", password "Patient1!" (Aigerim Sultanova,
 * confirmed, IIN 900412400123, person 1001; family member: her son Timur, person 1003, family
 * item 1); login "supervisor", password "Supervisor1!" (Dana Sultanova, who keeps Aigerim as a
 * family member, so she is Aigerim's supervisor; an older duplicate account "dana65" has her
 * IIN). Both accepted the current terms and trust any device (set "checkDevice": true on an
 * account to exercise device confirmation by code).
 * Codes sent "by SMS" (sign-up phone, contact verification, device confirmation, password
 * restore) are random, kept in table "codes" (purpose, target, code) and printed to stderr.
 * Tokens are JWT-shaped (alg none); the account token's payload claim "Damumed.Patient.Account"
 * is the JSON the app decodes (personId, lastName, firstName, trusted, contact).
 *
 * Run alone: java -cp gson-2.10.1.jar:<classes> stub.api.ApiServer [port] (prints the url).
 * Seed folder: system property stub.api.data, else stubs/server/data found from the working
 * directory upwards, else the class path folder /stub/api/data.
 * Endpoints nobody handles answer an empty success of the shape the app reads (data/endpoints.json
 * lists each endpoint's answer kind) and are logged as "[api] generic ...".
 */
package stub.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import javax.imageio.ImageIO;

public final class ApiServer {
    /** One endpoint: gets the request, returns a JsonElement (JSON), a String (plain text), a Bin, or null (empty 200). */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** An error answer: status code and a JSON body {"message": ...}, as the callbacks read errorBody(). */
    public static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A binary answer (file download, photo, icon). */
    public static final class Bin {
        final String type;
        final byte[] data;

        Bin(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    /** One part of a multipart request. */
    public static final class Part {
        String name, filename, contentType;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }

        JsonElement json() {
            return parse(text());
        }
    }

    /** The request as the handlers see it. */
    public static final class Req {
        final ApiServer api;
        final String path;
        final Headers headers;
        final byte[] raw;
        final JsonElement json;
        final List<Part> parts = new ArrayList<>();
        final JsonObject session;
        String query = "";

        Req(ApiServer api, String path, Headers headers, byte[] raw, JsonObject session) {
            this.api = api;
            this.path = path;
            this.headers = headers;
            this.raw = raw;
            this.session = session;
            String ct = headers.getFirst("Content-Type");
            if (ct != null && ct.toLowerCase().startsWith("multipart/")) {
                readMultipart(ct, raw, parts);
                Part model = part("model");
                json = model != null ? model.json() : JsonNull.INSTANCE;
            } else {
                json = parse(new String(raw, StandardCharsets.UTF_8));
            }
        }

        public ApiServer api() {
            return api;
        }

        /** The body as an object (an empty one when it is not an object). */
        public JsonObject obj() {
            return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        }

        /** The body as an array (an empty one when it is not an array). */
        public JsonArray arr() {
            return json != null && json.isJsonArray() ? json.getAsJsonArray() : new JsonArray();
        }

        /** A bare number body (Integer/Long/int), also when sent quoted. */
        public long num() {
            Long n = asLong(json);
            if (n == null) throw new ApiError(400, "A number is expected");
            return n;
        }

        /** A bare string body (Gson sends it quoted). */
        public String str() {
            if (json == null || json.isJsonNull()) return "";
            return json.isJsonPrimitive() ? json.getAsString() : json.toString();
        }

        public String s(String field) {
            return ApiServer.str(obj(), field);
        }

        public Integer i(String field) {
            Long n = asLong(obj().get(field));
            return n == null ? null : n.intValue();
        }

        public int i(String field, int def) {
            Integer n = i(field);
            return n == null ? def : n;
        }

        public Part part(String name) {
            for (Part p : parts) if (name.equals(p.name)) return p;
            return null;
        }

        public List<Part> files() {
            List<Part> out = new ArrayList<>();
            for (Part p : parts) if (p.filename != null) out.add(p);
            return out;
        }

        /** A query-string parameter (for the GET pages the stand-in links to). */
        public String param(String name) {
            for (String kv : query.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0 && kv.substring(0, i).equals(name)) return URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8);
            }
            return "";
        }

        public String header(String name) {
            return headers.getFirst(name);
        }

        public boolean signedIn() {
            return session != null && session.has("accountId");
        }

        /** The signed-in account (401 for a guest or no token). */
        public JsonObject account() {
            if (!signedIn()) throw new ApiError(401, "Unauthorized");
            JsonObject a = api.byId("accounts", session.get("accountId").getAsLong());
            if (a == null) throw new ApiError(401, "Unauthorized");
            return a;
        }

        /** The person the session acts for: the account's own person or a family member's. */
        public long personId() {
            account();
            return session.get("personId").getAsLong();
        }

        public long personIdOr(long def) {
            return signedIn() ? personId() : def;
        }

        public int lang() {
            String l = headers.getFirst("Accept-Language");
            if (l == null) return 1;
            for (JsonObject x : api.rows("languages"))
                if (l.startsWith(ApiServer.str(x, "code"))) return x.get("id").getAsInt();
            return 1;
        }
    }

    /** Answer 204 No Content (Retrofit gives a null body, which some callers read as "none"). */
    static final Object NO_CONTENT = new Object();

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, String> kinds = new HashMap<>();
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final Set<String> generic = new LinkedHashSet<>();
    private JsonObject store = new JsonObject();
    private HttpServer server;
    private java.util.concurrent.ExecutorService pool;

    public ApiServer() {
        loadSeed();
        AccountApi.register(this);
        MenuApi.register(this);
        PassportApi.register(this);
        RecordsApi.register(this);
        BookingApi.register(this);
        ShopApi.register(this);
        HospitalApi.register(this);
        FeedbackApi.register(this);
        MedicationApi.register(this);
        SupportApi.register(this);
        QuickResponseApi.register(this);
        QuestionnaireApi.register(this);
        DuplicateApi.register(this);
        TeamApi.register(this);
        NotificationApi.register(this);
        DictionaryApi.register(this);
    }

    /** Starts a server on 127.0.0.1 (port 0 = a free port). */
    public static ApiServer start(int port) throws IOException {
        ApiServer s = new ApiServer();
        s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.server.createContext("/", s::serve);
        s.pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "api-stub");
            t.setDaemon(true);
            return t;
        });
        s.server.setExecutor(s.pool);
        s.server.start();
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) server.stop(0);
        if (pool != null) pool.shutdownNow();
    }

    /** The whole store (tables by name); tests read it. */
    public JsonObject store() {
        return store;
    }

    /** Puts the store back to the seed data (each test starts from the same data). */
    public synchronized void reset() {
        store = new JsonObject();
        loadSeed();
        BookingApi.makeSlots(this);
    }

    /** One table of the store (created empty when missing). */
    public synchronized JsonArray table(String name) {
        if (!store.has(name) || !store.get(name).isJsonArray()) store.add(name, new JsonArray());
        return store.getAsJsonArray(name);
    }

    /** The last code "sent" to target (a phone, e-mail or login), or null; tests type it in. */
    public synchronized String lastCode(String target) {
        String code = null;
        for (JsonObject c : rows("codes")) if (target.equals(str(c, "target"))) code = str(c, "code");
        return code;
    }

    /** The paths that got a generic answer so far. */
    public Set<String> genericPaths() {
        return generic;
    }

    public static void main(String[] args) throws Exception {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.url());
    }

    // ---------------------------------------------------------------- routing

    void on(String path, Handler h) {
        routes.put(key(path), h);
    }

    private static String key(String path) {
        String p = URLDecoder.decode(path, StandardCharsets.UTF_8).trim().toLowerCase();
        if (!p.startsWith("/")) p = "/" + p;
        while (p.endsWith("/") && p.length() > 1) p = p.substring(0, p.length() - 1);
        return p;
    }

    private void serve(HttpExchange ex) throws IOException {
        int code = 200;
        byte[] out = new byte[0];
        String type = "application/json; charset=utf-8";
        String path = key(ex.getRequestURI().getRawPath());
        try {
            byte[] raw = ex.getRequestBody().readAllBytes();
            Object result;
            synchronized (this) {
                Req r = new Req(this, path, ex.getRequestHeaders(), raw, session(ex.getRequestHeaders()));
                if (ex.getRequestURI().getRawQuery() != null) r.query = ex.getRequestURI().getRawQuery();
                Handler h = routes.get(path);
                if (h != null) {
                    result = h.handle(r);
                } else {
                    result = genericAnswer(path);
                }
            }
            if (result == NO_CONTENT) {
                code = 204;
            } else if (result instanceof Bin) {
                type = ((Bin) result).type;
                out = ((Bin) result).data;
            } else if (result instanceof String && ((String) result).startsWith("<!DOCTYPE html>")) {
                type = "text/html; charset=utf-8";
                out = ((String) result).getBytes(StandardCharsets.UTF_8);
            } else if (result instanceof String) {
                type = "text/plain; charset=utf-8";
                out = ((String) result).getBytes(StandardCharsets.UTF_8);
            } else if (result instanceof JsonElement) {
                out = GSON.toJson((JsonElement) result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            code = e.code;
            out = message(e.getMessage());
        } catch (Exception e) {
            code = 500;
            System.err.println("[api] " + path + " failed: " + e);
            out = message(String.valueOf(e.getMessage()));
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        if (out.length > 0) try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
        ex.close();
    }

    private static byte[] message(String m) {
        JsonObject o = new JsonObject();
        o.addProperty("message", m);
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** An empty success of the shape the app reads, for an endpoint no group handles. */
    private Object genericAnswer(String path) {
        String kind = kinds.get(path);
        generic.add(path);
        System.err.println("[api] generic " + (kind == null ? "unknown" : kind) + " answer for " + path);
        if (kind == null) kind = "object";
        switch (kind) {
            case "list":
                return new JsonArray();
            case "page":
                return page(new ArrayList<>(), 0, 0);
            case "int":
                return new JsonPrimitive(0);
            case "double":
                return new JsonPrimitive(0.0);
            case "bool":
                return new JsonPrimitive(false);
            case "stream":
                return png();
            case "void":
            case "raw":
                return null;
            default:
                return new JsonObject();
        }
    }

    // ---------------------------------------------------------------- tokens and sessions

    private JsonObject session(Headers h) {
        String auth = h.getFirst("Authorization");
        if (auth == null) return null;
        String t = auth.startsWith("Bearer ") ? auth.substring(7).trim() : auth.trim();
        return sessions.get(t);
    }

    /** A guest token (SignIn/Crypt): a JWT-shaped string with no account in it. */
    String guestToken() {
        JsonObject claims = new JsonObject();
        claims.addProperty("Damumed.Patient.Guest", UUID.randomUUID().toString());
        String t = jwt(claims);
        sessions.put(t, new JsonObject());
        return t;
    }

    /**
     * An account token, acting for personId. The app decodes the payload's
     * "Damumed.Patient.Account" claim (a JSON string: personId, lastName, firstName, trusted, contact).
     */
    String accountToken(JsonObject account, long personId, boolean trusted) {
        JsonObject person = person(account, personId);
        JsonObject inner = new JsonObject();
        inner.addProperty("accountId", account.get("id").getAsLong());
        inner.addProperty("personId", personId);
        inner.addProperty("lastName", str(person, "lastName"));
        inner.addProperty("firstName", str(person, "firstName"));
        inner.addProperty("trusted", trusted);
        inner.addProperty("contact", primaryContact(account));
        JsonObject claims = new JsonObject();
        claims.addProperty("Damumed.Patient.Account", inner.toString());
        claims.addProperty("jti", UUID.randomUUID().toString());
        String t = jwt(claims);
        JsonObject s = new JsonObject();
        s.addProperty("accountId", account.get("id").getAsLong());
        s.addProperty("personId", personId);
        s.addProperty("trusted", trusted);
        sessions.put(t, s);
        return t;
    }

    /**
     * The messenger token (SignIn/Messenger): JWT-shaped, its payload claim "Damumed.Messenger.Account"
     * is a JSON string {accountId, personId, firstName, lastName, deviceToken}, for the messenger stand-in to read.
     */
    String messengerToken(JsonObject account, long personId, String deviceToken) {
        JsonObject person = person(account, personId);
        JsonObject inner = obj("accountId", account.get("id").getAsLong(), "personId", personId, "firstName", str(person, "firstName"),
                "lastName", str(person, "lastName"), "deviceToken", deviceToken);
        JsonObject claims = new JsonObject();
        claims.addProperty("Damumed.Messenger.Account", inner.toString());
        claims.addProperty("Messenger.AccountId", account.get("id").getAsLong());
        claims.addProperty("jti", UUID.randomUUID().toString());
        return jwt(claims);
    }

    private static String jwt(JsonObject claims) {
        Base64.Encoder b = Base64.getUrlEncoder().withoutPadding();
        String head = b.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String body = b.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        return head + "." + body + ".stub";
    }

    /** The account itself (personId = its own) or one of its family items, as a person row. */
    JsonObject person(JsonObject account, long personId) {
        if (account.get("personId").getAsLong() == personId) return account;
        for (JsonObject f : rows("familyItems"))
            if (f.get("personId").getAsLong() == personId) return f;
        return account;
    }

    String primaryContact(JsonObject account) {
        String any = "";
        for (JsonObject c : where("contacts", c -> num(c, "accountId") == num(account, "id"))) {
            if (bool(c, "isPrimary")) return str(c, "value");
            if (any.isEmpty()) any = str(c, "value");
        }
        return any;
    }

    /** A verification code "sent" to target; kept in table codes and printed. */
    String sendCode(String purpose, String target) {
        String code = String.valueOf(1000 + (int) (Math.random() * 9000));
        JsonArray codes = table("codes");
        for (int i = codes.size() - 1; i >= 0; i--) {
            JsonObject c = codes.get(i).getAsJsonObject();
            if (purpose.equals(str(c, "purpose")) && target.equals(str(c, "target"))) codes.remove(i);
        }
        JsonObject c = new JsonObject();
        c.addProperty("purpose", purpose);
        c.addProperty("target", target);
        c.addProperty("code", code);
        codes.add(c);
        System.err.println("[api] code " + code + " sent for " + purpose + " to " + target);
        return code;
    }

    /** True (and the code used up) when code was sent for purpose to target. */
    boolean checkCode(String purpose, String target, String code) {
        JsonArray codes = table("codes");
        for (int i = 0; i < codes.size(); i++) {
            JsonObject c = codes.get(i).getAsJsonObject();
            if (purpose.equals(str(c, "purpose")) && target.equals(str(c, "target")) && str(c, "code").equals(code)) {
                codes.remove(i);
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- the store

    private void loadSeed() {
        Path dir = dataDir();
        try {
            if (dir != null) {
                try (var files = Files.list(dir)) {
                    for (Path p : (Iterable<Path>) files.sorted()::iterator) {
                        if (!p.toString().endsWith(".json")) continue;
                        try (Reader rd = Files.newBufferedReader(p, StandardCharsets.UTF_8)) {
                            mergeSeed(p.getFileName().toString(), JsonParser.parseReader(rd));
                        }
                    }
                }
            } else {
                for (String f : new String[]{"endpoints", "dictionaries", "account", "menu", "clinics", "shop", "health", "misc"}) {
                    URL u = ApiServer.class.getResource("/stub/api/data/" + f + ".json");
                    if (u == null) continue;
                    try (InputStream in = u.openStream()) {
                        mergeSeed(f + ".json", JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("seed data: " + e, e);
        }
        if (!store.has("accounts"))
            throw new IllegalStateException("API stand-in: no seed data found; run from the project (stubs/server/data) or set -Dstub.api.data=<folder>");
    }

    private void mergeSeed(String file, JsonElement e) {
        if (file.equals("endpoints.json")) {
            for (Map.Entry<String, JsonElement> k : e.getAsJsonObject().entrySet())
                if (!k.getKey().startsWith("_")) kinds.put(key(k.getKey()), k.getValue().getAsString());
            return;
        }
        resolveDates(e);
        for (Map.Entry<String, JsonElement> t : e.getAsJsonObject().entrySet()) {
            if (t.getKey().startsWith("_")) continue; // "_about": what the file stands for
            if (t.getValue().isJsonArray()) table(t.getKey()).addAll(t.getValue().getAsJsonArray());
            else store.add(t.getKey(), t.getValue());
        }
    }

    private static Path dataDir() {
        String prop = System.getProperty("stub.api.data");
        if (prop != null) return Paths.get(prop);
        Path p = Paths.get("").toAbsolutePath();
        while (p != null) {
            Path d = p.resolve("stubs/server/data");
            if (Files.isDirectory(d)) return d;
            p = p.getParent();
        }
        return null;
    }

    /** The rows of a table as objects. */
    List<JsonObject> rows(String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) if (e.isJsonObject()) out.add(e.getAsJsonObject());
        return out;
    }

    List<JsonObject> where(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows(table)) if (p.test(o)) out.add(o);
        return out;
    }

    JsonObject first(String table, Predicate<JsonObject> p) {
        for (JsonObject o : rows(table)) if (p.test(o)) return o;
        return null;
    }

    JsonObject byId(String table, long id) {
        return first(table, o -> o.has("id") && asLong(o.get("id")) != null && asLong(o.get("id")) == id);
    }

    /** The row or a 404 error. */
    JsonObject need(String table, long id) {
        JsonObject o = byId(table, id);
        if (o == null) throw new ApiError(404, "Not found: " + table + " " + id);
        return o;
    }

    /** The next id of a table (max id + 1). */
    long nextId(String table) {
        long max = 0;
        for (JsonObject o : rows(table)) {
            Long n = asLong(o.get("id"));
            if (n != null && n > max) max = n;
        }
        return max + 1;
    }

    /** Adds row to table with a new id (and returns it). */
    JsonObject insert(String table, JsonObject row) {
        row.addProperty("id", nextId(table));
        table(table).add(row);
        return row;
    }

    boolean remove(String table, Predicate<JsonObject> p) {
        JsonArray a = table(table);
        boolean any = false;
        for (int i = a.size() - 1; i >= 0; i--)
            if (a.get(i).isJsonObject() && p.test(a.get(i).getAsJsonObject())) {
                a.remove(i);
                any = true;
            }
        return any;
    }

    // ---------------------------------------------------------------- paging and helpers

    /** {"data": rows[skip..skip+take], "total": rows.size()} (take 0 or missing = all). */
    static JsonObject page(List<JsonObject> rows, int skip, int take) {
        JsonArray data = new JsonArray();
        int end = take > 0 ? Math.min(rows.size(), skip + take) : rows.size();
        for (int i = Math.max(0, skip); i < end; i++) data.add(rows.get(i));
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.addProperty("total", rows.size());
        return o;
    }

    /** page() with skip/take read from the request body. */
    static JsonObject page(List<JsonObject> rows, Req r) {
        return page(rows, r.i("skip", 0), r.i("take", 0));
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    static List<JsonObject> sorted(List<JsonObject> rows, String field, boolean desc) {
        Comparator<JsonObject> c = (a, b) -> {
            JsonElement x = a.get(field), y = b.get(field);
            boolean nx = x != null && x.isJsonPrimitive() && x.getAsJsonPrimitive().isNumber();
            boolean ny = y != null && y.isJsonPrimitive() && y.getAsJsonPrimitive().isNumber();
            if (nx && ny) return Double.compare(x.getAsDouble(), y.getAsDouble());
            return str(a, field).compareTo(str(b, field));
        };
        rows.sort(desc ? c.reversed() : c);
        return rows;
    }

    static JsonElement parse(String s) {
        if (s == null || s.isBlank()) return JsonNull.INSTANCE;
        try {
            return JsonParser.parseString(s);
        } catch (Exception e) {
            return new JsonPrimitive(s);
        }
    }

    static Long asLong(JsonElement e) {
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) return null;
        try {
            return e.getAsJsonPrimitive().isNumber() ? (Long) e.getAsLong() : Long.valueOf(e.getAsString().trim());
        } catch (NumberFormatException x) {
            try {
                return (long) Double.parseDouble(e.getAsString().trim());
            } catch (NumberFormatException y) {
                return null;
            }
        }
    }

    static String str(JsonObject o, String f) {
        JsonElement e = o == null ? null : o.get(f);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long num(JsonObject o, String f) {
        Long n = o == null ? null : asLong(o.get(f));
        return n == null ? 0 : n;
    }

    static Long numOrNull(JsonObject o, String f) {
        return o == null ? null : asLong(o.get(f));
    }

    static boolean bool(JsonObject o, String f) {
        JsonElement e = o == null ? null : o.get(f);
        return e != null && e.isJsonPrimitive() && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : "true".equalsIgnoreCase(e.getAsString()));
    }

    /** True when the filter value is missing, null, 0 or "" (no filter). */
    static boolean unset(JsonObject q, String f) {
        JsonElement e = q.get(f);
        if (e == null || e.isJsonNull()) return true;
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) return e.getAsLong() == 0;
        if (e.isJsonArray()) return e.getAsJsonArray().size() == 0;
        return e.isJsonPrimitive() && e.getAsString().isEmpty();
    }

    static boolean contains(String hay, String needle) {
        return needle == null || needle.isEmpty() || hay.toLowerCase().contains(needle.toLowerCase());
    }

    /** A deep copy. */
    static JsonObject copy(JsonObject o) {
        return o == null ? null : o.deepCopy();
    }

    /** Copies every field of from (except those named) onto to. */
    static JsonObject merge(JsonObject to, JsonObject from, String... except) {
        Set<String> skip = new java.util.HashSet<>(java.util.Arrays.asList(except));
        for (Map.Entry<String, JsonElement> e : from.entrySet())
            if (!skip.contains(e.getKey()) && !e.getValue().isJsonNull()) to.add(e.getKey(), e.getValue());
        return to;
    }

    static String now() {
        return LocalDateTime.now().withNano(0).format(ISO);
    }

    static LocalDateTime date(String s) {
        try {
            return LocalDateTime.parse(s.length() > 19 ? s.substring(0, 19) : s, ISO);
        } catch (Exception e) {
            try {
                return java.time.LocalDate.parse(s.substring(0, 10)).atStartOfDay();
            } catch (Exception x) {
                return null;
            }
        }
    }

    /** Dates in seed files may be written relative to today: "+2d10:30" or "-30d". */
    static String when(String rel) {
        if (rel == null || rel.isEmpty() || !(rel.startsWith("+") || rel.startsWith("-"))) return rel;
        int d = rel.indexOf('d');
        LocalDateTime t = LocalDateTime.now().withNano(0).withSecond(0).plusDays(Integer.parseInt(rel.substring(0, d)));
        String hm = rel.substring(d + 1);
        if (!hm.isEmpty()) t = t.withHour(Integer.parseInt(hm.substring(0, 2))).withMinute(Integer.parseInt(hm.substring(3, 5)));
        return t.format(ISO);
    }

    /** Rewrites every relative date string ("+1d09:00") in a seed row to an absolute one. */
    static void resolveDates(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                JsonElement v = f.getValue();
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().matches("[+-]\\d+d(\\d\\d:\\d\\d)?"))
                    f.setValue(new JsonPrimitive(when(v.getAsString())));
                else resolveDates(v);
            }
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) resolveDates(x);
        }
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v == null) o.add((String) kv[i], JsonNull.INSTANCE);
            else if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[i], (Boolean) v);
            else o.addProperty((String) kv[i], v.toString());
        }
        return o;
    }

    // ---------------------------------------------------------------- placeholder files

    private static byte[] pngBytes;

    /** A tiny placeholder photo (16x16 PNG). */
    static synchronized Bin png() {
        if (pngBytes == null) {
            try {
                BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < 16; x++)
                    for (int y = 0; y < 16; y++) img.setRGB(x, y, (x / 4 + y / 4) % 2 == 0 ? 0x4A90D9 : 0xDDEEFF);
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                ImageIO.write(img, "png", b);
                pngBytes = b.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return new Bin("image/png", pngBytes);
    }

    /** A tiny placeholder icon (SVG, as the menu, banner and package icons are read). */
    static Bin svg() {
        String s = "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"48\" height=\"48\" viewBox=\"0 0 48 48\">"
                + "<circle cx=\"24\" cy=\"24\" r=\"20\" fill=\"#4A90D9\"/></svg>";
        return new Bin("image/svg+xml", s.getBytes(StandardCharsets.UTF_8));
    }

    /** A one-page PDF holding the given lines (documents, tickets, records). */
    static Bin pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 780 Td 14 TL");
        for (String l : lines) text.append(" (").append(l.replaceAll("[()\\\\]", " ").replaceAll("[^\\x20-\\x7e]", "?")).append(") '");
        text.append(" ET");
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offs = new ArrayList<>();
        for (int i = 0; i < objs.length; i++) {
            offs.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offs) pdf.append(String.format("%010d 00000 n \n", o));
        pdf.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return new Bin("application/pdf", pdf.toString().getBytes(StandardCharsets.ISO_8859_1));
    }

    /** Keeps an uploaded file; returns its row (id, name, contentType, size), data base64 in table "blobs". */
    JsonObject keepFile(Part p) {
        JsonObject f = obj("name", p.filename, "contentType", p.contentType, "size", p.data.length,
                "data", Base64.getEncoder().encodeToString(p.data), "createDate", now());
        return insert("blobs", f);
    }

    /** A kept file's bytes, or null. */
    Bin fileBytes(long id) {
        JsonObject f = byId("blobs", id);
        if (f == null) return null;
        String t = str(f, "contentType");
        return new Bin(t.isEmpty() ? "application/octet-stream" : t, Base64.getDecoder().decode(str(f, "data")));
    }

    // ---------------------------------------------------------------- multipart

    private static void readMultipart(String contentType, byte[] body, List<Part> out) {
        int bi = contentType.indexOf("boundary=");
        if (bi < 0) return;
        String boundary = contentType.substring(bi + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Part p = new Part();
            for (String line : head.split("\r\n")) {
                String l = line.toLowerCase();
                if (l.startsWith("content-disposition:")) {
                    p.name = attr(line, "name");
                    p.filename = attr(line, "filename");
                } else if (l.startsWith("content-type:")) {
                    p.contentType = line.substring(13).trim();
                }
            }
            int dataStart = headEnd + 4, dataEnd = next - 2;
            p.data = java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, dataEnd));
            out.add(p);
            pos = next;
        }
    }

    private static String attr(String line, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(line);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
