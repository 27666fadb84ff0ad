package ab.damumed;

import stub.api.ApiServer;
import stub.messenger.MessengerServer;

/** Starts the API and messenger stand-ins once on 127.0.0.1 and points the app at them through its settings. */
public final class StandIns {
    private static ApiServer api;
    private static MessengerServer messenger;

    private StandIns() {
    }

    public static synchronized ApiServer api() {
        start();
        return api;
    }

    public static synchronized MessengerServer messenger() {
        start();
        return messenger;
    }

    public static synchronized void start() {
        if (api != null) {
            return;
        }
        try {
            // Port 0 lets the system pick a free port; url() reports the one taken.
            api = ApiServer.start(0);
            messenger = MessengerServer.start(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // Set only after both servers run, so the properties carry real ports.
        System.setProperty("ab.damumed.apiUrl", api.url());
        System.setProperty("ab.damumed.messengerUrl", messenger.url());
    }
}
