package ab.damumed.utils

import okhttp3.logging.HttpLoggingInterceptor

class Config {

    companion object {
        /**
         * Defaults to NONE and can be changed at runtime through setLOG_LEVEL.
         */
        var LOG_LEVEL: HttpLoggingInterceptor.Level = HttpLoggingInterceptor.Level.NONE
        const val API_VERSION = 202512
        const val IS_EMULATOR = false
        const val BASE_BUS_URL = "https://patient.medapp.example"
        const val SERVER_TYPE = "prod"
        /**
         * Each store has a pair: _1 uses the store app's URI scheme, and _2 is the https page of the
         * same listing.
         */
        const val PLAY_MARKET_URL_1 = "market://details?id=YOUR_APP_ID"
        const val PLAY_MARKET_URL_2 = "https://play.google.com/store/apps/details?id=YOUR_APP_ID"
        const val APPGALLERY_URL_1 = "appmarket://details?id=YOUR_APP_ID"
        const val APPGALLERY_URL_2 = "https://appgallery.huawei.com/#/app/YOUR_APPGALLERY_APP_ID"
        /**
         * All messenger endpoints share one host: the setting ab.damumed.messengerUrl, by default the
         * production one.
         */
        private val MESSENGER_URL: String = System.getProperty("ab.damumed.messengerUrl", "https://messenger.medapp.example")
        @JvmField val SIGNALR_URL = MESSENGER_URL + "/chat"
        @JvmField val SIGNALR_MESSAGES_URL = MESSENGER_URL + "/api/message/list"
        @JvmField val SIGNALR_SAVE_MESSAGES_URL = MESSENGER_URL + "/api/message/save"
        @JvmField val SIGNALR_GET_FILE_URL = MESSENGER_URL + "/api/file/get"
        @JvmField val SIGNALR_SAVE_FILE_URL = MESSENGER_URL + "/api/file/save"
        @JvmField val TURN_SERVERS_URL = MESSENGER_URL + "/api/Setting/turnServerData"
    }
}
