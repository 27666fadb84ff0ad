/*
 * Stand-in for the messenger host's SignalR hub at /chat (the app's HubConnectionBuilder in
 * MainActivity.5.kt startSignalR and NotificationActivity): the negotiate call, then a WebSocket
 * speaking SignalR's JSON hub protocol (handshake, invocations, completions, pings, close).
 * Clients invoke the hub method "message" with one {roomId, messageType, message, author} and
 * receive the same shape as an invocation of "message". A connection belongs to the account its
 * messenger token names (Authorization header of negotiate and of the socket); it reaches the
 * rooms that account is a member of (MessengerServer.join).
 */
package stub.messenger;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.ByteString;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

final class Hub {
    /** The record separator that ends every message of the JSON hub protocol. */
    static final char RS = '\u001e';

    private final MessengerServer server;
    /** Connections by the id the client puts in ?id= (the connection token; the connection id for negotiate version 0). */
    private final Map<String, Conn> conns = new ConcurrentHashMap<>();
    private final ScheduledExecutorService pings = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "messenger-hub-ping");
        t.setDaemon(true);
        return t;
    });

    Hub(MessengerServer server) {
        this.server = server;
        // The client closes the connection when the server is silent for 30 s: ping every 15 s.
        pings.scheduleAtFixedRate(() -> {
            for (Conn c : open()) c.write("{\"type\":6}");
        }, 15, 15, TimeUnit.SECONDS);
    }

    /** One hub connection: the account it speaks for and its socket once the handshake is done. */
    final class Conn extends WebSocketListener {
        final String key;
        final MessengerServer.Account account;
        volatile WebSocket ws;
        volatile boolean handshaken;

        Conn(String key, MessengerServer.Account account) {
            this.key = key;
            this.account = account;
        }

        void write(String json) {
            WebSocket w = ws;
            if (w != null) w.send(json + RS);
        }

        /** Sends the invocation "message" with one argument. */
        void message(JsonObject m) {
            JsonObject inv = new JsonObject();
            inv.addProperty("type", 1);
            inv.addProperty("target", "message");
            JsonArray args = new JsonArray();
            args.add(m);
            inv.add("arguments", args);
            write(inv.toString());
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            ws = webSocket;
        }

        /** The Java client sends its records as binary frames of UTF-8 text. */
        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            onMessage(webSocket, bytes.utf8());
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            ws = webSocket;
            for (String record : text.split(String.valueOf(RS))) {
                if (record.isBlank()) continue;
                try {
                    record(JsonParser.parseString(record).getAsJsonObject());
                } catch (RuntimeException e) {
                    System.err.println("[messenger] hub: bad record " + record + ": " + e);
                    close("Bad message: " + e.getMessage());
                    return;
                }
            }
        }

        private void record(JsonObject rec) {
            if (!handshaken) {
                String protocol = rec.has("protocol") ? rec.get("protocol").getAsString() : "";
                if (!"json".equals(protocol)) {
                    write("{\"error\":\"The protocol '" + protocol + "' is not supported.\"}");
                    ws.close(1000, null);
                    return;
                }
                write("{}");
                handshaken = true;
                System.err.println("[messenger] hub: account " + account.id + " connected (" + key + ")");
                return;
            }
            int type = rec.has("type") ? rec.get("type").getAsInt() : 0;
            switch (type) {
                case 1: {
                    String target = rec.has("target") ? rec.get("target").getAsString() : "";
                    String invocationId = rec.has("invocationId") && !rec.get("invocationId").isJsonNull() ? rec.get("invocationId").getAsString() : null;
                    String error = null;
                    if (!"message".equalsIgnoreCase(target)) error = "Unknown hub method '" + target + "'";
                    else {
                        JsonElement arg = rec.has("arguments") && rec.getAsJsonArray("arguments").size() == 1 ? rec.getAsJsonArray("arguments").get(0) : null;
                        if (arg == null || !arg.isJsonObject()) error = "Failed to invoke 'message' due to an error on the server. InvalidDataException: Invocation provides wrong arguments.";
                        else error = server.fromHub(this, arg.getAsJsonObject());
                    }
                    if (invocationId != null) {
                        JsonObject done = new JsonObject();
                        done.addProperty("type", 3);
                        done.addProperty("invocationId", invocationId);
                        if (error != null) done.addProperty("error", error);
                        write(done.toString());
                    } else if (error != null) System.err.println("[messenger] hub: " + error);
                    break;
                }
                case 6: // ping
                    break;
                case 7: // close
                    ws.close(1000, null);
                    break;
                default:
                    break;
            }
        }

        void close(String error) {
            write(error == null ? "{\"type\":7}" : "{\"type\":7,\"error\":" + new JsonPrimitive(error) + "}");
            WebSocket w = ws;
            if (w != null) w.close(1000, null);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
            gone();
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            gone();
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            gone();
        }

        private void gone() {
            if (conns.remove(key) != null) System.err.println("[messenger] hub: account " + account.id + " disconnected (" + key + ")");
        }
    }

    /** POST /chat/negotiate: a new connection for the token's account, over WebSockets only. */
    MockResponse negotiate(RecordedRequest r) {
        MessengerServer.Account account = MessengerServer.account(r.getHeader("Authorization"));
        if (account == null) return MessengerServer.error(401, "Unauthorized");
        String version = r.getRequestUrl().queryParameter("negotiateVersion");
        boolean v1 = version != null && !version.equals("0");
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 22);
        String token = UUID.randomUUID().toString().replace("-", "").substring(0, 22);
        conns.put(v1 ? token : id, new Conn(v1 ? token : id, account));
        JsonObject o = new JsonObject();
        if (v1) {
            o.addProperty("negotiateVersion", 1);
            o.addProperty("connectionToken", token);
        }
        o.addProperty("connectionId", id);
        JsonArray transports = new JsonArray();
        JsonObject ws = new JsonObject();
        ws.addProperty("transport", "WebSockets");
        JsonArray formats = new JsonArray();
        formats.add("Text");
        formats.add("Binary");
        ws.add("transferFormats", formats);
        transports.add(ws);
        o.add("availableTransports", transports);
        return MessengerServer.json(200, o);
    }

    /** GET /chat?id=...: the WebSocket of a negotiated connection. */
    MockResponse upgrade(RecordedRequest r) {
        String id = r.getRequestUrl().queryParameter("id");
        Conn c = id == null ? null : conns.get(id);
        if (c == null) return MessengerServer.error(404, "No Connection with that ID");
        if (!"websocket".equalsIgnoreCase(r.getHeader("Upgrade"))) return MessengerServer.error(400, "Only the WebSockets transport is served");
        return new MockResponse().withWebSocketUpgrade(c);
    }

    /** The connections that finished their handshake. */
    List<Conn> open() {
        List<Conn> l = new ArrayList<>();
        for (Conn c : conns.values()) if (c.handshaken && c.ws != null) l.add(c);
        return l;
    }

    void close() {
        pings.shutdownNow();
        for (Conn c : open()) c.close(null);
        conns.clear();
    }
}
