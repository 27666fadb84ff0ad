package ab.damumed.utils

import com.zeugmasolutions.localehelper.LocaleHelper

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
            val headers = HashMap<String, String>()
            val language = LocaleHelper.getLocale(context).language
            headers["Accept-Language"] = language
            headers["Content-Type"] = "application/json"
            if (withAuthorization) {
                headers["Authorization"] = TinyDB(context).getString("access_token")
            }
            return headers
        }

        /**
         * Builds the same header set as getAuthHeader.
         */
        fun getAuthHeaderLoggedIn(context: Context, withAuthorization: Boolean): HashMap<String, String> {
            val headers = HashMap<String, String>()
            val language = LocaleHelper.getLocale(context).language
            headers["Accept-Language"] = language
            headers["Content-Type"] = "application/json"
            if (withAuthorization) {
                headers["Authorization"] = TinyDB(context).getString("access_token")
            }
            return headers
        }

        /**
         * Unlike the JSON variants, this leaves out Content-Type, because a multipart body needs
         * its own boundary in that header.
         */
        fun getAuthHeaderMultipartLoggedIn(context: Context, withAuthorization: Boolean): HashMap<String, String> {
            val headers = HashMap<String, String>()
            val language = LocaleHelper.getLocale(context).language
            headers["Accept-Language"] = language
            if (withAuthorization) {
                headers["Authorization"] = TinyDB(context).getString("access_token")
            }
            return headers
        }

        /**
         * Multipart variant: there is no Content-Type, and the caller's captcha value is sent as a
         * header of its own.
         */
        fun getAuthHeaderMultipartWithCaptcha(context: Context, withAuthorization: Boolean, captcha: String): HashMap<String, String> {
            val headers = HashMap<String, String>()
            val language = LocaleHelper.getLocale(context).language
            headers["Accept-Language"] = language
            headers["captcha"] = captcha
            if (withAuthorization) {
                headers["Authorization"] = TinyDB(context).getString("access_token")
            }
            return headers
        }

        /**
         * JSON variant that also sends the captcha as a header. The captcha must not be null.
         */
        fun getAuthHeaderWithCaptcha(context: Context, withAuthorization: Boolean, captcha: String): HashMap<String, String> {
            val headers = HashMap<String, String>()
            val language = LocaleHelper.getLocale(context).language
            headers["Accept-Language"] = language
            headers["Content-Type"] = "application/json"
            headers["captcha"] = captcha
            if (withAuthorization) {
                headers["Authorization"] = TinyDB(context).getString("access_token")
            }
            return headers
        }

        /**
         * The chat connection authorizes with the messenger token. No Accept-Language or
         * Content-Type is sent.
         */
        fun getChatHeader(context: Context): HashMap<String, String> {
            val headers = HashMap<String, String>()
            val tinyDB = TinyDB(context)
            headers["Authorization"] = tinyDB.getString("access_token_messenger")
            headers["skipNegotiation"] = "true"
            headers["transport"] = "HttpTransportType.WebSockets"
            return headers
        }

        /**
         * Same shape as getAuthHeader, but the Authorization value comes from "event_token".
         */
        fun getEventHeader(context: Context, withAuthorization: Boolean): HashMap<String, String> {
            val headers = HashMap<String, String>()
            val language = LocaleHelper.getLocale(context).language
            headers["Accept-Language"] = language
            headers["Content-Type"] = "application/json"
            if (withAuthorization) {
                headers["Authorization"] = TinyDB(context).getString("event_token")
            }
            return headers
        }

        /**
         * Always authorizes, with the messenger token. There is no flag to turn Authorization off.
         */
        fun getIceHeaders(context: Context): HashMap<String, String> {
            val headers = HashMap<String, String>()
            val language = LocaleHelper.getLocale(context).language
            headers["Accept-Language"] = language
            headers["Content-Type"] = "application/json"
            headers["Authorization"] = TinyDB(context).getString("access_token_messenger")
            return headers
        }

        /**
         * Multipart form of getIceHeaders, so Content-Type is left out.
         */
        fun getMultipartIceHeaders(context: Context): HashMap<String, String> {
            val headers = HashMap<String, String>()
            val language = LocaleHelper.getLocale(context).language
            headers["Accept-Language"] = language
            headers["Authorization"] = TinyDB(context).getString("access_token_messenger")
            return headers
        }

        /**
         * Authorizes with "access_token_support" instead of the main access token.
         */
        fun getSupportAuthHeaderLoggedIn(context: Context, withAuthorization: Boolean): HashMap<String, String> {
            val headers = HashMap<String, String>()
            val language = LocaleHelper.getLocale(context).language
            headers["Accept-Language"] = language
            headers["Content-Type"] = "application/json"
            if (withAuthorization) {
                headers["Authorization"] = TinyDB(context).getString("access_token_support")
            }
            return headers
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
            var uniqueId = tinyDB.getString("uniqueID")
            if (uniqueId == null || uniqueId.length == 0) {
                uniqueId = UUID.randomUUID().toString()
                tinyDB.putString("uniqueID", uniqueId)
            }
            return uniqueId
        }
    }
}
