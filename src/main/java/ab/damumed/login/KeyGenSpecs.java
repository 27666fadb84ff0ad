/*
 * Wraps the Android keystore builder: createKeyBuilder passes the alias and purposes straight to
 * KeyGenParameterSpec.Builder.
 */
package ab.damumed.login;

import android.security.keystore.KeyGenParameterSpec;

public abstract class KeyGenSpecs {

    public static KeyGenParameterSpec.Builder createKeyBuilder(String alias, int purposes) {
        return new KeyGenParameterSpec.Builder(alias, purposes);
    }

}
