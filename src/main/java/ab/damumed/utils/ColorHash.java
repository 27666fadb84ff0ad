/*
 * Maps a string to a hue from 0 to 359. It takes the absolute value of hashCode modulo 360, so
 * -725 gives -5 and then 5. The static method delegates to the shared Companion instance.
 */
package ab.damumed.utils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ColorHash {
    public static final Companion Companion = new Companion(null);

    public static float stringToHslColor(String str) {
        return Companion.stringToHslColor(str);
    }
    
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final float stringToHslColor(String str) {
            Intrinsics.checkNotNullParameter(str, "str");
            int length = str.length();
            for (int i = 0; i < length; i++) {
            }
            // The remainder keeps the sign of the hash, so abs is needed to stay within 0 to 359.
            return Math.abs(str.hashCode() % 360);
        }
    }
}
