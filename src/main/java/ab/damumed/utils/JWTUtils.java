/*
 * Base64 helpers. decodeToken returns the second dot-separated segment of a token, decoded as
 * URL-safe Base64 into UTF-8 text. The other methods Base64-encode a string's bytes or decode
 * Base64 text into raw bytes.
 */
package ab.damumed.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

public class JWTUtils {

    public static String decodeToken(String str) throws Exception {
        try {
            // A token with no dot throws ArrayIndexOutOfBoundsException, which is not caught here.
            return getJson(str.split("\\.")[1]);
        } catch (UnsupportedEncodingException unused) {
            return "";
        }
    }

    public static String getDecodeString(String str) {
        return Base64.encodeToString(str.getBytes(), Base64.DEFAULT);
    }

    public static String getEncodedString(String str) {
        // Uses the platform default charset, and DEFAULT flags add line breaks to long output.
        return Base64.encodeToString(str.getBytes(), Base64.DEFAULT);
    }

    public static byte[] getImageFromCaptcha(String str) {
        return Base64.decode(str.getBytes(), Base64.DEFAULT);
    }

    private static String getJson(String str) throws UnsupportedEncodingException {
        byte[] decoded = Base64.decode(str, Base64.URL_SAFE);
        return new String(decoded, StandardCharsets.UTF_8);
    }
}
