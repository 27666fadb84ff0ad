package ab.damumed.utils

import localization.LanguageUtils

import android.content.Context

import java.util.HashMap
import java.util.UUID

class AuthToken {

    companion object {

        /**
         * Builds JSON request headers. Authorization is added only when asked for, and it holds
         * the stored "access_token" value as stored, with nothing prefixed.
         */
        fun getAuthHeader(context: Context, withAuthorization: Boolean): HashMap<String, String> {
            val hashMap = HashMap<String, String>()
            val language = LanguageUtils.getLocale(context).language
            hashMap["Accept-Language"] = language
            hashMap["Content-Type"] = "application/json"
            if (withAuthorization) {
                hashMap["Authorization"] = TinyDB(context).getString("access_token")
            }
            return hashMap
        }

        /**
         * Builds the same header set as getAuthHeader.
         */
        fun getAuthHeaderLoggedIn(context: Context, withAuthorization: Boolean): HashMap<String, String> {
            val hashMap = HashMap<String, String>()
            val language = LanguageUtils.getLocale(context).language
            hashMap["Accept-Language"] = language
            hashMap["Content-Type"] = "application/json"
            if (withAuthorization) {
                hashMap["Authorization"] = TinyDB(context).getString("access_token")
            }
            return hashMap
        }

        /**
         * Unlike the JSON variants, this leaves out Content-Type, because a multipart body needs
         * its own boundary in that header.
         */
        fun getAuthHeaderMultipartLoggedIn(context: Context, withAuthorization: Boolean): HashMap<String, String> {
            val hashMap = HashMap<String, String>()
            val language = LanguageUtils.getLocale(context).language
            hashMap["Accept-Language"] = language
            if (withAuthorization) {
                hashMap["Authorization"] = TinyDB(context).getString("access_token")
            }
            return hashMap
        }

        /**
         * Multipart variant: there is no Content-Type, and the caller's captcha value is sent as a
         * header of its own.
         */
        fun getAuthHeaderMultipartWithCaptcha(context: Context, withAuthorization: Boolean, captcha: String): HashMap<String, String> {
            val hashMap = HashMap<String, String>()
            val language = LanguageUtils.getLocale(context).language
            hashMap["Accept-Language"] = language
            hashMap["captcha"] = captcha
            if (withAuthorization) {
                hashMap["Authorization"] = TinyDB(context).getString("access_token")
            }
            return hashMap
        }

        /**
         * JSON variant that also sends the captcha as a header. The captcha must not be null.
         */
        fun getAuthHeaderWithCaptcha(context: Context, withAuthorization: Boolean, captcha: String): HashMap<String, String> {
            val hashMap = HashMap<String, String>()
            val language = LanguageUtils.getLocale(context).language
            hashMap["Accept-Language"] = language
            hashMap["Content-Type"] = "application/json"
            hashMap["captcha"] = captcha
            if (withAuthorization) {
                hashMap["Authorization"] = TinyDB(context).getString("access_token")
            }
            return hashMap
        }

        /**
         * The chat connection authorizes with the messenger token. No Accept-Language or
         * Content-Type is sent.
         */
        fun getChatHeader(context: Context): HashMap<String, String> {
            val hashMap = HashMap<String, String>()
            val tinyDB = TinyDB(context)
            hashMap["Authorization"] = tinyDB.getString("access_token_messenger")
            hashMap["skipNegotiation"] = "true"
            hashMap["transport"] = "HttpTransportType.WebSockets"
            return hashMap
        }

        /**
         * Same shape as getAuthHeader, but the Authorization value comes from "event_token".
         */
        fun getEventHeader(context: Context, withAuthorization: Boolean): HashMap<String, String> {
            val hashMap = HashMap<String, String>()
            val language = LanguageUtils.getLocale(context).language
            hashMap["Accept-Language"] = language
            hashMap["Content-Type"] = "application/json"
            if (withAuthorization) {
                hashMap["Authorization"] = TinyDB(context).getString("event_token")
            }
            return hashMap
        }

        /**
         * Always authorizes, with the messenger token. There is no flag to turn Authorization off.
         */
        fun getIceHeaders(context: Context): HashMap<String, String> {
            val hashMap = HashMap<String, String>()
            val language = LanguageUtils.getLocale(context).language
            hashMap["Accept-Language"] = language
            hashMap["Content-Type"] = "application/json"
            hashMap["Authorization"] = TinyDB(context).getString("access_token_messenger")
            return hashMap
        }

        /**
         * Multipart form of getIceHeaders, so Content-Type is left out.
         */
        fun getMultipartIceHeaders(context: Context): HashMap<String, String> {
            val hashMap = HashMap<String, String>()
            val language = LanguageUtils.getLocale(context).language
            hashMap["Accept-Language"] = language
            hashMap["Authorization"] = TinyDB(context).getString("access_token_messenger")
            return hashMap
        }

        /**
         * Authorizes with "access_token_support" instead of the main access token.
         */
        fun getSupportAuthHeaderLoggedIn(context: Context, withAuthorization: Boolean): HashMap<String, String> {
            val hashMap = HashMap<String, String>()
            val language = LanguageUtils.getLocale(context).language
            hashMap["Accept-Language"] = language
            hashMap["Content-Type"] = "application/json"
            if (withAuthorization) {
                hashMap["Authorization"] = TinyDB(context).getString("access_token_support")
            }
            return hashMap
        }

        /**
         * Logging out writes empty strings over the stored tokens, the pin setting and the
         * encrypted credentials, as MainActivity.exitFromApp does. Without a context nothing is
         * cleared.
         */
        fun logout(context: Context?) {
            if (context == null) {
                return
            }
            val tinyDB = TinyDB(context)
            tinyDB.putString("access_token", "")
            tinyDB.putString("access_token_messenger", "")
            tinyDB.putString("AskPincode", "")
            tinyDB.putString("encryptedUsername", "")
            tinyDB.putString("encryptedPassword", "")
            tinyDB.putString("encrypted_pin", "")
        }

        /**
         * The ID is created once and persisted. Later calls return the stored value, and a missing
         * or empty value counts as absent and is replaced.
         */
        fun getUUID(context: Context): String {
            val tinyDB = TinyDB(context)
            var string = tinyDB.getString("uniqueID")
            if (string == null || string.length == 0) {
                string = UUID.randomUUID().toString()
                tinyDB.putString("uniqueID", string)
            }
            return string
        }
    }
}
