/*
 * Stand-in for the messenger host (utils/Config's MESSENGER_URL, setting ab.damumed.messengerUrl):
 * the chat REST calls of webrtc/MessagesFragment (/api/message/list, /api/message/save,
 * /api/file/save, /api/file/get), the TURN data of MainActivity.getIceServers
 * (/api/Setting/turnServerData) and the SignalR hub /chat (Hub), all POST but the hub's socket,
 * on one port (OkHttp's MockWebServer, which serves both HTTP and the WebSocket upgrade).
 * It keeps the rooms' messages and files in memory and plays the doctor's side of every room:
 * postDoctorMessage and callFromDoctor send through the hub to the app, and the doctor answers the
 * app's accept (80) with an offer (20) and an ICE candidate (40) (plain SDP text; no media).
 *
 * Who is who: every call carries the messenger token of the REST API's /api/SignIn/Messenger
 * ("Bearer " + a JWT); its payload claim "Messenger.AccountId" (the id MessagesFragment compares
 * with each message's accountId), else the accountId inside the JSON claim
 * "Damumed.Messenger.Account" (with firstName, lastName and, if given, the account's hash) names
 * the account. An account joins a room by naming it (a list, save or hub message), or by join().
 * The doctor's messages and calls go to the connections of the room's accounts, or to every
 * connection while the room has none yet.
 *
 * Run alone: java -cp <classes>:gson:okhttp:okio:mockwebserver:kotlin-stdlib:junit
 * stub.messenger.MessengerServer [port]; it prints its url and reads commands from stdin
 * ("say ROOM TEXT", "call ROOM", "hangup ROOM", "join ROOM ACCOUNT", "doctor ROOM NAME", "quit").
 */
package stub.messenger;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MessengerServer {
    /** The doctor of room N writes as account DOCTOR_ACCOUNT + N. */
    public static final int DOCTOR_ACCOUNT = 900000;
    /** The TURN server the app is given (stun:/turn: Url), with its credentials. */
    public static final String TURN_URL = "127.0.0.1:3478", TURN_USERNAME = "stub", TURN_PASSWORD = "stub";
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private final MockWebServer web = new MockWebServer();
    private final Hub hub = new Hub(this);
    /** Every chat message of every room, in order of id. */
    private final List<JsonObject> messages = new ArrayList<>();
    /** Attachments by the id of their message (contentType 3). */
    private final Map<Integer, Attachment> files = new HashMap<>();
    private final Map<Integer, Set<Integer>> members = new HashMap<>();
    private final Map<Integer, String> doctors = new HashMap<>();
    private final Map<Integer, String> hashes = new HashMap<>();
    /** The hub messages each room's doctor received, in order. */
    private final Map<Integer, List<JsonObject>> received = new HashMap<>();
    /** The doctor's call in each room: ringing, offered, answered, rejected or ended. */
    private final Map<Integer, String> calls = new HashMap<>();
    private int nextId = 1;

    /** The account a messenger token names. */
    static final class Account {
        final int id;
        final String name;
        final String hash;

        Account(int id, String name, String hash) {
            this.id = id;
            this.name = name;
            this.hash = hash;
        }
    }

    private static final class Attachment {
        final String type;
        final byte[] data;

        Attachment(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    // ---------------------------------------------------------------- start and stop

    /** Starts on 127.0.0.1 at port (0: a free one). */
    public static MessengerServer start(int port) throws IOException {
        MessengerServer s = new MessengerServer();
        s.web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                try {
                    return s.route(r);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    return error(500, String.valueOf(e));
                }
            }
        });
        s.web.start(InetAddress.getByName("127.0.0.1"), port);
        return s;
    }

    /** The base url, e.g. http://127.0.0.1:PORT (the value for ab.damumed.messengerUrl). */
    public String url() {
        return "http://127.0.0.1:" + web.getPort();
    }

    public void stop() throws IOException {
        hub.close();
        web.shutdown();
    }

    public static void main(String[] args) throws IOException {
        MessengerServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Messenger stand-in at " + s.url() + " (commands: say ROOM TEXT, call ROOM, hangup ROOM, join ROOM ACCOUNT, doctor ROOM NAME, quit)");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+", 3);
            try {
                switch (w[0]) {
                    case "say": s.postDoctorMessage(Integer.parseInt(w[1]), w[2]); break;
                    case "call": s.callFromDoctor(Integer.parseInt(w[1])); break;
                    case "hangup": s.hangUpFromDoctor(Integer.parseInt(w[1])); break;
                    case "join": s.join(Integer.parseInt(w[1]), Integer.parseInt(w[2])); break;
                    case "doctor": s.setDoctor(Integer.parseInt(w[1]), w[2]); break;
                    case "quit": s.stop(); return;
                    case "": break;
                    default: System.out.println("unknown command: " + w[0]);
                }
            } catch (RuntimeException e) {
                System.out.println("bad command: " + e);
            }
        }
    }

    // ---------------------------------------------------------------- the doctor's side and what tests read

    /** The doctor of roomId posts a text message; the room's app connections get it as hub type 10. */
    public synchronized JsonObject postDoctorMessage(int roomId, String text) {
        JsonObject m = save(roomId, DOCTOR_ACCOUNT + roomId, doctor(roomId), 1, text);
        toRoom(roomId, hubMessage(roomId, 10, m.toString(), doctor(roomId)), null, -1);
        return m;
    }

    /** The doctor of roomId calls: a call request (70) to the room's app connections. */
    public synchronized void callFromDoctor(int roomId) {
        calls.put(roomId, "ringing");
        toRoom(roomId, hubMessage(roomId, 70, "request", doctor(roomId)), null, -1);
    }

    /** The doctor of roomId hangs up (50). */
    public synchronized void hangUpFromDoctor(int roomId) {
        calls.put(roomId, "ended");
        toRoom(roomId, hubMessage(roomId, 50, "cancel", doctor(roomId)), null, -1);
    }

    /** Names the doctor of roomId (the author the app shows); "Doctor" until set. */
    public synchronized void setDoctor(int roomId, String name) {
        doctors.put(roomId, name);
    }

    /** Makes accountId a member of roomId, so that the room's messages reach its connections. */
    public synchronized void join(int roomId, int accountId) {
        members.computeIfAbsent(roomId, k -> new LinkedHashSet<>()).add(accountId);
    }

    /** The key of the account's TURN data (its AccountModel.hash), when its token does not carry one. */
    public synchronized void setAccountHash(int accountId, String hash) {
        hashes.put(accountId, hash);
    }

    /** The kept chat messages of roomId, oldest first (copies). */
    public synchronized List<JsonObject> messages(int roomId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject m : messages) if (m.get("roomId").getAsInt() == roomId) l.add(m.deepCopy());
        return l;
    }

    /** The hub messages the doctor of roomId received from the app ({roomId, messageType, message, author}), in order. */
    public synchronized List<JsonObject> received(int roomId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject m : received.getOrDefault(roomId, List.of())) l.add(m.deepCopy());
        return l;
    }

    /** The state of the doctor's call in roomId: null, ringing, offered, answered, rejected or ended. */
    public synchronized String callState(int roomId) {
        return calls.get(roomId);
    }

    /** How many hub connections are open (handshake done). */
    public int connections() {
        return hub.open().size();
    }

    private String doctor(int roomId) {
        return doctors.getOrDefault(roomId, "Doctor");
    }

    // ---------------------------------------------------------------- the hub's messages

    /** A hub message from an app connection; returns an error text, or null when handled. */
    synchronized String fromHub(Hub.Conn from, JsonObject m) {
        if (!m.has("roomId") || m.get("roomId").isJsonNull() || !m.has("messageType") || m.get("messageType").isJsonNull())
            return "A message needs roomId and messageType";
        int roomId = m.get("roomId").getAsInt();
        int type = m.get("messageType").getAsInt();
        join(roomId, from.account.id);
        if (!m.has("author") || m.get("author").isJsonNull()) m.addProperty("author", from.account.name);
        String text = m.has("message") && !m.get("message").isJsonNull() ? m.get("message").getAsString() : null;
        if (type == 10) {
            // A chat message sent through the hub: kept like /api/message/save.
            int contentType = 1;
            String content = text;
            try {
                JsonObject j = JsonParser.parseString(text).getAsJsonObject();
                if (j.has("content")) content = j.get("content").getAsString();
                if (j.has("contentType")) contentType = j.get("contentType").getAsInt();
            } catch (RuntimeException notJson) {
                // plain text
            }
            notifyRoom(save(roomId, from.account.id, from.account.name, contentType, content), from.account.name, from.account.id);
            return null;
        }
        received.computeIfAbsent(roomId, k -> new ArrayList<>()).add(m.deepCopy());
        toRoom(roomId, m, from, -1);
        System.err.println("[messenger] hub: room " + roomId + " type " + type + " from account " + from.account.id);
        String call = calls.get(roomId);
        switch (type) {
            case 80: // the app accepts the doctor's call: the doctor's offer and a candidate
                if ("ringing".equals(call)) {
                    calls.put(roomId, "offered");
                    JsonObject offer = new JsonObject();
                    offer.addProperty("type", "offer");
                    offer.addProperty("sdp", OFFER_SDP);
                    from.message(hubMessage(roomId, 20, offer.toString(), doctor(roomId)));
                    JsonObject candidate = new JsonObject();
                    candidate.addProperty("candidate", "candidate:1 1 udp 2122260223 127.0.0.1 9 typ host generation 0");
                    candidate.addProperty("sdpMid", "0");
                    candidate.addProperty("sdpMLineIndex", 0);
                    from.message(hubMessage(roomId, 40, candidate.toString(), doctor(roomId)));
                }
                break;
            case 30:
                if ("offered".equals(call)) calls.put(roomId, "answered");
                break;
            case 90:
                if (call != null && !"ended".equals(call)) calls.put(roomId, "rejected");
                break;
            case 50:
                if (call != null) calls.put(roomId, "ended");
                break;
            default:
                break;
        }
        return null;
    }

    /** The doctor's offer: plain SDP of one audio and one video stream (nothing is sent on it). */
    static final String OFFER_SDP = String.join("\r\n",
            "v=0",
            "o=- 4611731400430051336 2 IN IP4 127.0.0.1",
            "s=-",
            "t=0 0",
            "a=group:BUNDLE 0 1",
            "a=msid-semantic: WMS doctor",
            "m=audio 9 UDP/TLS/RTP/SAVPF 111",
            "c=IN IP4 0.0.0.0",
            "a=rtcp:9 IN IP4 0.0.0.0",
            "a=ice-ufrag:dOc1",
            "a=ice-pwd:d0ct0rStandInIcePassw0rd",
            "a=fingerprint:sha-256 5A:0E:1C:2B:3D:4F:60:71:82:93:A4:B5:C6:D7:E8:F9:0A:1B:2C:3D:4E:5F:60:71:82:93:A4:B5:C6:D7:E8:F9",
            "a=setup:actpass",
            "a=mid:0",
            "a=sendrecv",
            "a=msid:doctor audio0",
            "a=rtcp-mux",
            "a=rtpmap:111 opus/48000/2",
            "a=ssrc:1001 cname:doctor",
            "m=video 9 UDP/TLS/RTP/SAVPF 96",
            "c=IN IP4 0.0.0.0",
            "a=rtcp:9 IN IP4 0.0.0.0",
            "a=ice-ufrag:dOc1",
            "a=ice-pwd:d0ct0rStandInIcePassw0rd",
            "a=fingerprint:sha-256 5A:0E:1C:2B:3D:4F:60:71:82:93:A4:B5:C6:D7:E8:F9:0A:1B:2C:3D:4E:5F:60:71:82:93:A4:B5:C6:D7:E8:F9",
            "a=setup:actpass",
            "a=mid:1",
            "a=sendrecv",
            "a=msid:doctor video0",
            "a=rtcp-mux",
            "a=rtpmap:96 VP8/90000",
            "a=ssrc:2002 cname:doctor",
            "");

    private static JsonObject hubMessage(int roomId, int type, String message, String author) {
        JsonObject m = new JsonObject();
        m.addProperty("roomId", roomId);
        m.addProperty("messageType", type);
        m.addProperty("message", message);
        m.addProperty("author", author);
        return m;
    }

    /** Sends m to the open connections of roomId's accounts (all, while it has none), but not to except or exceptAccount's. */
    private void toRoom(int roomId, JsonObject m, Hub.Conn except, int exceptAccount) {
        Set<Integer> in = members.getOrDefault(roomId, Set.of());
        for (Hub.Conn c : hub.open())
            if (c != except && c.account.id != exceptAccount && (in.isEmpty() || in.contains(c.account.id))) c.message(m);
    }

    /** A new chat message from an app account: hub type 10 (its JSON as text) to the doctor and the room's other accounts. */
    private void notifyRoom(JsonObject saved, String author, int exceptAccount) {
        int roomId = saved.get("roomId").getAsInt();
        JsonObject m = hubMessage(roomId, 10, saved.toString(), author);
        received.computeIfAbsent(roomId, k -> new ArrayList<>()).add(m.deepCopy());
        toRoom(roomId, m, null, exceptAccount);
    }

    private JsonObject save(int roomId, int accountId, String name, int contentType, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("id", nextId++);
        m.addProperty("roomId", roomId);
        m.addProperty("content", content);
        m.addProperty("contentType", contentType);
        m.addProperty("accountId", accountId);
        m.addProperty("createDate", LocalDateTime.now().format(DATE));
        JsonObject account = new JsonObject();
        account.addProperty("displayName", name);
        m.add("account", account);
        messages.add(m);
        return m.deepCopy();
    }

    // ---------------------------------------------------------------- REST

    private MockResponse route(RecordedRequest r) {
        String path = r.getRequestUrl().encodedPath().toLowerCase();
        if (path.equals("/chat/negotiate")) return hub.negotiate(r);
        if (path.equals("/chat")) return hub.upgrade(r);
        if (!path.startsWith("/api/")) return error(404, "Not found: " + path);
        Account acc = account(r.getHeader("Authorization"));
        if (acc == null) return error(401, "Unauthorized");
        synchronized (this) {
            switch (path) {
                case "/api/message/list": return list(acc, body(r));
                case "/api/message/save": return saveMessage(acc, body(r));
                case "/api/file/save": return saveFile(acc, r);
                case "/api/file/get": return getFile(json(r));
                case "/api/setting/turnserverdata": return turnServerData(acc);
                default: return error(404, "Not found: " + path);
            }
        }
    }

    /** {roomId, skip, take}: the page of the room's messages that ends skip messages before the newest, oldest first; and the total. */
    private MockResponse list(Account acc, JsonObject q) {
        if (!has(q, "roomId")) return error(400, "roomId is required");
        int roomId = q.get("roomId").getAsInt();
        join(roomId, acc.id);
        int skip = has(q, "skip") ? q.get("skip").getAsInt() : 0;
        int take = has(q, "take") ? q.get("take").getAsInt() : 10;
        List<JsonObject> all = messages(roomId);
        int end = Math.max(0, all.size() - skip);
        JsonArray data = new JsonArray();
        for (JsonObject m : all.subList(Math.max(0, end - take), end)) data.add(m);
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.addProperty("total", all.size());
        return json(200, o);
    }

    /** {roomId, contentType, content}: kept, and sent to the room's other members as hub type 10. */
    private MockResponse saveMessage(Account acc, JsonObject m) {
        if (!has(m, "roomId") || !has(m, "content") || m.get("content").getAsString().isEmpty()) return error(400, "roomId and content are required");
        int roomId = m.get("roomId").getAsInt();
        join(roomId, acc.id);
        JsonObject saved = save(roomId, acc.id, acc.name, has(m, "contentType") ? m.get("contentType").getAsInt() : 1, m.get("content").getAsString());
        notifyRoom(saved, acc.name, acc.id);
        return json(200, saved);
    }

    private static final Pattern DISPOSITION_NAME = Pattern.compile("(?i);\\s*name=\"([^\"]*)\"");
    private static final Pattern DISPOSITION_FILE = Pattern.compile("(?i);\\s*filename=\"([^\"]*)\"");

    /** Multipart: part "model" {roomId, name: comment} and part "file"; kept as a contentType 3 message whose content is {"name", "fileName"}. */
    private MockResponse saveFile(Account acc, RecordedRequest r) {
        MediaType type = MediaType.parse(String.valueOf(r.getHeader("Content-Type")));
        String boundary = type == null ? null : type.parameter("boundary");
        if (boundary == null) return error(400, "A multipart form is expected");
        JsonObject model = null;
        String fileName = null, fileType = null;
        byte[] data = null;
        try (MultipartReader reader = new MultipartReader(r.getBody().clone(), boundary)) {
            for (MultipartReader.Part p; (p = reader.nextPart()) != null; ) {
                String disposition = String.valueOf(p.headers().get("Content-Disposition"));
                Matcher n = DISPOSITION_NAME.matcher(disposition), f = DISPOSITION_FILE.matcher(disposition);
                String name = n.find() ? n.group(1) : "";
                byte[] bytes = p.body().readByteArray();
                if (name.equals("model")) model = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
                else if (name.equals("file")) {
                    fileName = f.find() ? f.group(1) : "file";
                    fileType = p.headers().get("Content-Type");
                    data = bytes;
                }
            }
        } catch (IOException | RuntimeException e) {
            return error(400, "Bad multipart form: " + e.getMessage());
        }
        if (model == null || !has(model, "roomId") || data == null) return error(400, "Parts model (with roomId) and file are required");
        int roomId = model.get("roomId").getAsInt();
        join(roomId, acc.id);
        JsonObject content = new JsonObject();
        content.addProperty("name", has(model, "name") && !model.get("name").getAsString().isBlank() ? model.get("name").getAsString() : fileName);
        content.addProperty("fileName", fileName);
        JsonObject saved = save(roomId, acc.id, acc.name, 3, content.toString());
        files.put(saved.get("id").getAsInt(), new Attachment(fileType == null ? "application/octet-stream" : fileType, data));
        notifyRoom(saved, acc.name, acc.id);
        return json(200, saved);
    }

    /** A bare integer (the message id): the attachment's bytes with its Content-Type. */
    private MockResponse getFile(JsonElement id) {
        Attachment a = id != null && id.isJsonPrimitive() ? files.get(id.getAsInt()) : null;
        if (a == null) return error(404, "File not found");
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", a.type).setBody(new Buffer().write(a.data));
    }

    /**
     * The TURN server as MainActivityGetIceServersCallback reads it: {"Url","Username","Password"}
     * in DESede/ECB with PKCS#5/7 padding under the first 24 bytes (zero-padded) of the account's
     * hash, base64, as plain text.
     */
    private MockResponse turnServerData(Account acc) {
        String hash = acc.hash != null ? acc.hash : hashes.get(acc.id);
        if (hash == null || hash.isEmpty()) return error(400, "No TURN key for account " + acc.id);
        JsonObject o = new JsonObject();
        o.addProperty("Url", TURN_URL);
        o.addProperty("Username", TURN_USERNAME);
        o.addProperty("Password", TURN_PASSWORD);
        try {
            byte[] key = new byte[24];
            byte[] h = hash.getBytes(StandardCharsets.UTF_8);
            System.arraycopy(h, 0, key, 0, Math.min(24, h.length));
            Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key)));
            String text = Base64.getEncoder().encodeToString(c.doFinal(o.toString().getBytes(StandardCharsets.UTF_8)));
            return new MockResponse().setResponseCode(200).setHeader("Content-Type", "text/plain; charset=utf-8").setBody(text);
        } catch (java.security.GeneralSecurityException e) {
            return error(500, String.valueOf(e));
        }
    }

    // ---------------------------------------------------------------- helpers

    /** The account of "Bearer <jwt>", or null when there is no readable token. */
    static Account account(String authorization) {
        if (authorization == null) return null;
        String token = authorization.startsWith("Bearer ") ? authorization.substring(7).trim() : authorization.trim();
        String[] parts = token.split("\\.");
        if (parts.length < 2) return null;
        try {
            JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject inner = claims.has("Damumed.Messenger.Account")
                    ? JsonParser.parseString(claims.get("Damumed.Messenger.Account").getAsString()).getAsJsonObject() : new JsonObject();
            Integer id = has(claims, "Messenger.AccountId") ? Integer.valueOf(claims.get("Messenger.AccountId").getAsInt())
                    : has(inner, "accountId") ? Integer.valueOf(inner.get("accountId").getAsInt()) : null;
            if (id == null) return null;
            String name = ((has(inner, "lastName") ? inner.get("lastName").getAsString() : "") + " "
                    + (has(inner, "firstName") ? inner.get("firstName").getAsString() : "")).trim();
            return new Account(id, name.isEmpty() ? "Patient " + id : name, has(inner, "hash") ? inner.get("hash").getAsString() : null);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean has(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull();
    }

    private static JsonObject body(RecordedRequest r) {
        JsonElement e = json(r);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static JsonElement json(RecordedRequest r) {
        try {
            return JsonParser.parseString(r.getBody().clone().readUtf8());
        } catch (RuntimeException e) {
            return null;
        }
    }

    static MockResponse json(int code, JsonElement body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json; charset=utf-8").setBody(body.toString());
    }

    /** A failure as the app's callbacks read it: JSON with "message". */
    static MockResponse error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return json(code, o);
    }
}
