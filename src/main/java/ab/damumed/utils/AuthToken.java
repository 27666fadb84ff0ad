package ab.damumed.utils;

import locale.LocaleHelper;

import android.content.Context;

import java.util.HashMap;
import java.util.UUID;

import x6.DefaultConstructorMarker;
import x6.Intrinsics;

public final class AuthToken {

    public static final Companion Companion = new Companion(null);
    
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Builds JSON request headers. Authorization is added only when asked for, and it holds
         * the stored "access_token" value as stored, with nothing prefixed.
         */
        public final HashMap<String, String> getAuthHeader(Context context, boolean withAuthorization) {
            Intrinsics.g(context, "context");
            HashMap<String, String> hashMap = new HashMap<>();
            String language = LocaleHelper.Companion.getLocale(context).getLanguage();
            Intrinsics.f(language, "LocaleHelper.getLocale(context).language");
            hashMap.put("Accept-Language", language);
            hashMap.put("Content-Type", "application/json");
            if (withAuthorization) {
                String string = new TinyDB(context).getString("access_token");
                Intrinsics.f(string, "tinydb.getString(\"access_token\")");
                hashMap.put("Authorization", string);
            }
            return hashMap;
        }

        /**
         * Builds the same header set as getAuthHeader.
         */
        public final HashMap<String, String> getAuthHeaderLoggedIn(Context context, boolean withAuthorization) {
            Intrinsics.g(context, "context");
            HashMap<String, String> hashMap = new HashMap<>();
            String language = LocaleHelper.Companion.getLocale(context).getLanguage();
            Intrinsics.f(language, "LocaleHelper.getLocale(context).language");
            hashMap.put("Accept-Language", language);
            hashMap.put("Content-Type", "application/json");
            if (withAuthorization) {
                String string = new TinyDB(context).getString("access_token");
                Intrinsics.f(string, "tinydb.getString(\"access_token\")");
                hashMap.put("Authorization", string);
            }
            return hashMap;
        }

        /**
         * Unlike the JSON variants, this leaves out Content-Type, because a multipart body needs
         * its own boundary in that header.
         */
        public final HashMap<String, String> getAuthHeaderMultipartLoggedIn(Context context, boolean withAuthorization) {
            Intrinsics.g(context, "context");
            HashMap<String, String> hashMap = new HashMap<>();
            String language = LocaleHelper.Companion.getLocale(context).getLanguage();
            Intrinsics.f(language, "LocaleHelper.getLocale(context).language");
            hashMap.put("Accept-Language", language);
            if (withAuthorization) {
                String string = new TinyDB(context).getString("access_token");
                Intrinsics.f(string, "tinydb.getString(\"access_token\")");
                hashMap.put("Authorization", string);
            }
            return hashMap;
        }

        /**
         * Multipart variant: there is no Content-Type, and the caller's captcha value is sent as a
         * header of its own.
         */
        public final HashMap<String, String> getAuthHeaderMultipartWithCaptcha(Context context, boolean withAuthorization, String captcha) {
            Intrinsics.g(context, "context");
            Intrinsics.g(captcha, "captcha");
            HashMap<String, String> hashMap = new HashMap<>();
            String language = LocaleHelper.Companion.getLocale(context).getLanguage();
            Intrinsics.f(language, "LocaleHelper.getLocale(context).language");
            hashMap.put("Accept-Language", language);
            hashMap.put("captcha", captcha);
            if (withAuthorization) {
                String string = new TinyDB(context).getString("access_token");
                Intrinsics.f(string, "tinydb.getString(\"access_token\")");
                hashMap.put("Authorization", string);
            }
            return hashMap;
        }

        /**
         * JSON variant that also sends the captcha as a header. The captcha must not be null.
         */
        public final HashMap<String, String> getAuthHeaderWithCaptcha(Context context, boolean withAuthorization, String captcha) {
            Intrinsics.g(context, "context");
            Intrinsics.g(captcha, "captcha");
            HashMap<String, String> hashMap = new HashMap<>();
            String language = LocaleHelper.Companion.getLocale(context).getLanguage();
            Intrinsics.f(language, "LocaleHelper.getLocale(context).language");
            hashMap.put("Accept-Language", language);
            hashMap.put("Content-Type", "application/json");
            hashMap.put("captcha", captcha);
            if (withAuthorization) {
                String string = new TinyDB(context).getString("access_token");
                Intrinsics.f(string, "tinydb.getString(\"access_token\")");
                hashMap.put("Authorization", string);
            }
            return hashMap;
        }

        /**
         * The chat connection authorizes with the messenger token. No Accept-Language or
         * Content-Type is sent.
         */
        public final HashMap<String, String> getChatHeader(Context context) {
            Intrinsics.g(context, "context");
            HashMap<String, String> hashMap = new HashMap<>();
            // One store instance serves all three reads below.
            TinyDB tinyDB = new TinyDB(context);
            String string = tinyDB.getString("access_token_messenger");
            Intrinsics.f(string, "tinydb.getString(\"access_token_messenger\")");
            hashMap.put("Authorization", string);
            String string2 = tinyDB.getString("true");
            Intrinsics.f(string2, "tinydb.getString(\"true\")");
            hashMap.put("skipNegotiation", string2);
            String string3 = tinyDB.getString("HttpTransportType.WebSockets");
            Intrinsics.f(string3, "tinydb.getString(\"HttpTransportType.WebSockets\")");
            hashMap.put("transport", string3);
            return hashMap;
        }

        /**
         * Same shape as getAuthHeader, but the Authorization value comes from "event_token".
         */
        public final HashMap<String, String> getEventHeader(Context context, boolean withAuthorization) {
            Intrinsics.g(context, "context");
            HashMap<String, String> hashMap = new HashMap<>();
            String language = LocaleHelper.Companion.getLocale(context).getLanguage();
            Intrinsics.f(language, "LocaleHelper.getLocale(context).language");
            hashMap.put("Accept-Language", language);
            hashMap.put("Content-Type", "application/json");
            if (withAuthorization) {
                String string = new TinyDB(context).getString("event_token");
                Intrinsics.f(string, "tinydb.getString(\"event_token\")");
                hashMap.put("Authorization", string);
            }
            return hashMap;
        }

        /**
         * Always authorizes, with the messenger token. There is no flag to turn Authorization off.
         */
        public final HashMap<String, String> getIceHeaders(Context context) {
            Intrinsics.g(context, "context");
            HashMap<String, String> hashMap = new HashMap<>();
            String language = LocaleHelper.Companion.getLocale(context).getLanguage();
            Intrinsics.f(language, "LocaleHelper.getLocale(context).language");
            hashMap.put("Accept-Language", language);
            hashMap.put("Content-Type", "application/json");
            String string = new TinyDB(context).getString("access_token_messenger");
            Intrinsics.f(string, "tinydb.getString(\"access_token_messenger\")");
            hashMap.put("Authorization", string);
            return hashMap;
        }

        /**
         * Multipart form of getIceHeaders, so Content-Type is left out.
         */
        public final HashMap<String, String> getMultipartIceHeaders(Context context) {
            Intrinsics.g(context, "context");
            HashMap<String, String> hashMap = new HashMap<>();
            String language = LocaleHelper.Companion.getLocale(context).getLanguage();
            Intrinsics.f(language, "LocaleHelper.getLocale(context).language");
            hashMap.put("Accept-Language", language);
            String string = new TinyDB(context).getString("access_token_messenger");
            Intrinsics.f(string, "tinydb.getString(\"access_token_messenger\")");
            hashMap.put("Authorization", string);
            return hashMap;
        }

        /**
         * Authorizes with "access_token_support" instead of the main access token.
         */
        public final HashMap<String, String> getSupportAuthHeaderLoggedIn(Context context, boolean withAuthorization) {
            Intrinsics.g(context, "context");
            HashMap<String, String> hashMap = new HashMap<>();
            String language = LocaleHelper.Companion.getLocale(context).getLanguage();
            Intrinsics.f(language, "LocaleHelper.getLocale(context).language");
            hashMap.put("Accept-Language", language);
            hashMap.put("Content-Type", "application/json");
            if (withAuthorization) {
                String string = new TinyDB(context).getString("access_token_support");
                Intrinsics.f(string, "tinydb.getString(\"access_token_support\")");
                hashMap.put("Authorization", string);
            }
            return hashMap;
        }

        /**
         * The ID is created once and persisted. Later calls return the stored value, and a missing
         * or empty value counts as absent and is replaced.
         */
        public final String getUUID(Context context) {
            Intrinsics.g(context, "context");
            TinyDB tinyDB = new TinyDB(context);
            String string = tinyDB.getString("uniqueID");
            if (string == null || string.length() == 0) {
                string = UUID.randomUUID().toString();
                Intrinsics.f(string, "randomUUID().toString()");
                tinyDB.putString("uniqueID", string);
            } else {
                Intrinsics.f(string, "uniqueID");
            }
            return string;
        }
    }
}
