package ab.damumed.utils;

import X6.a_2;

import x6.DefaultConstructorMarker;
import x6.Intrinsics;

public final class Config {
    public static final Companion Companion = new Companion(null);
    
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final a_2.a_3 getLOG_LEVEL() {
            return Config.LOG_LEVEL;
        }

        public final void setLOG_LEVEL(a_2.a_3 level) {
            Intrinsics.g(level, "<set-?>");
            Config.LOG_LEVEL = level;
        }
    }

    /**
     * Defaults to NONE and can be changed at runtime through setLOG_LEVEL.
     */
    private static a_2.a_3 LOG_LEVEL = a_2.a_3.NONE;
    public static final int API_VERSION = 202512;
    public static final boolean IS_EMULATOR = false;
    public static final String BASE_BUS_URL = "https://patient.medapp.example";
    public static final String SERVER_TYPE = "prod";
    /**
     * Each store has a pair: _1 uses the store app's URI scheme, and _2 is the https page of the
     * same listing.
     */
    public static final String PLAY_MARKET_URL_1 = "market://details?id=YOUR_APP_ID";
    public static final String PLAY_MARKET_URL_2 = "https://play.google.com/store/apps/details?id=YOUR_APP_ID";
    public static final String APPGALLERY_URL_1 = "appmarket://details?id=YOUR_APP_ID";
    public static final String APPGALLERY_URL_2 = "https://appgallery.huawei.com/#/app/YOUR_APPGALLERY_APP_ID";
    /**
     * All messenger endpoints share one host, so changing the host means changing all six
     * together.
     */
    public static final String SIGNALR_URL = "https://messenger.medapp.example/chat";
    public static final String SIGNALR_MESSAGES_URL = "https://messenger.medapp.example/api/message/list";
    public static final String SIGNALR_SAVE_MESSAGES_URL = "https://messenger.medapp.example/api/message/save";
    public static final String SIGNALR_GET_FILE_URL = "https://messenger.medapp.example/api/file/get";
    public static final String SIGNALR_SAVE_FILE_URL = "https://messenger.medapp.example/api/file/save";
    public static final String TURN_SERVERS_URL = "https://messenger.medapp.example/api/Setting/turnServerData";
}
