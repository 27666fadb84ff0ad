/*
 * Runs at launch. It first migrates stored login, password and PIN from plain TinyDB entries into
 * keystore storage or encrypted entries. It then records a notification flag when the launch URI
 * matches one fixed link. After a fixed delay, a task posted on a main-looper handler reads the
 * shared detected flag, which the detection callbacks set. If the flag is set, the task shows a
 * blocking dialog. Otherwise it opens MainActivity or LoginByCodeActivity, depending on whether
 * encrypted_pin holds a value. onDestroy cancels the task if it is still pending.
 */
package ab.damumed;

import kotlin.text.StringsKt;

import ab.damumed.login.LoginByCodeActivity;
import ab.damumed.utils.SecretUtil;
import ab.damumed.utils.SecretUuidUtil;
import ab.damumed.utils.TinyDB;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

public final class SplashActivity extends AppCompatActivity {

    /**
     * Set by any of the detection callbacks and read only once, when the delayed task runs.
     */
    private boolean detected;

    /**
     * Delay in milliseconds before the routing task runs.
     */
    private final int splashDisplayLength = 1000;

    /**
     * Tied to the main looper so the delayed task runs on the UI thread.
     */
    private final Handler splashHandler = new Handler(Looper.getMainLooper());

    /**
     * Moves credentials and the PIN from TinyDB into secure storage and then blanks the plain
     * copies. Any exception is printed and swallowed, so startup continues and keeps whatever
     * steps had already completed.
     */
    private final void migrateKeyStore() {
        try {
            TinyDB db = new TinyDB(this);
            String pinCode = db.getString("pinCode");
            String login = db.getString("login");
            String password = db.getString("password");
            String cryptoLogin = db.getString("cryptoLogin");
            String cryptoPassword = db.getString("cryptoPassword");

            // The plain login and password take priority. The legacy crypto pair is handled only
            // when the plain pair is missing or empty.
            if (login != null && login.length() != 0 && password != null && password.length() != 0) {
                // With a keystore, API 23 and above use saveCredentials and older levels use
                // saveCredentialsApi21. Without a keystore, both values are encrypted with the
                // app_key string and stored under encrypted* keys.
                if (SecretUuidUtil.Companion.isKeystoreAvailable(this)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        SecretUtil.Companion.saveCredentials(this, login, password);
                    } else {
                        SecretUtil.Companion.saveCredentialsApi21(this, login, password);
                    }
                } else {
                    SecretUtil.Companion companion = SecretUtil.Companion;
                    db.putString("encryptedUsername", companion.encrypt(login, getString(R.string.app_key)));
                    db.putString("encryptedPassword", companion.encrypt(password, getString(R.string.app_key)));
                }

                // Overwritten with empty strings so later launches skip this branch.
                db.putString("login", "");
                db.putString("password", "");
            } else if (cryptoLogin != null && cryptoLogin.length() != 0 && cryptoPassword != null && cryptoPassword.length() != 0) {
                // Fixed fallback key for decrypting the legacy pair. A non-empty stored PIN
                // replaces it.
                String cryptoPin = "2030";
                String pinCodeValue = db.getString("pinCode");
                if (pinCodeValue != null && pinCodeValue.length() != 0) {
                    cryptoPin = db.getString("pinCode");
                }

                SecretUtil.Companion companion = SecretUtil.Companion;
                String decryptedLogin = companion.decrypt3DES(db.getString("cryptoLogin"), cryptoPin);
                String decryptedPassword = companion.decrypt3DES(db.getString("cryptoPassword"), cryptoPin);

                if (SecretUuidUtil.Companion.isKeystoreAvailable(this)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        companion.saveCredentials(this, decryptedLogin, decryptedPassword);
                    } else {
                        companion.saveCredentialsApi21(this, decryptedLogin, decryptedPassword);
                    }
                } else {
                    db.putString("encryptedUsername", companion.encrypt(decryptedLogin, getString(R.string.app_key)));
                    db.putString("encryptedPassword", companion.encrypt(decryptedPassword, getString(R.string.app_key)));
                }

                // Emptied so the legacy pair is not migrated again.
                db.putString("cryptoLogin", "");
                db.putString("cryptoPassword", "");
            }

            // Uses the pinCode read at the start, whichever credential branch ran.
            if (pinCode != null && pinCode.length() != 0) {
                if (SecretUuidUtil.Companion.isKeystoreAvailable(this)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Only this branch, API 23 and above with a keystore, empties pinCode. The
                        // other two branches leave it set, so they run again on the next launch.
                        SecretUtil.Companion.savePin(pinCode, this);
                        db.putString("pinCode", "");
                    } else {
                        SecretUtil.Companion.savePinToKeyStore(this, pinCode);
                    }
                } else {
                    // Without a keystore, the PIN is stored encrypted under encrypted_pin, the key
                    // that the delayed task checks when choosing the next screen.
                    db.putString("encrypted_pin", SecretUtil.Companion.encrypt(pinCode, getString(R.string.app_key)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Credentials stored by older versions are moved into the keystore before any sign-in.
        migrateKeyStore();

        setContentView(2131492923);

        // Stays null when there is no intent or no URI, which skips the link check.
        Uri data = getIntent() != null ? getIntent().getData() : null;

        TinyDB linkDb;
        if (data != null) {
            data = getIntent().getData();
            linkDb = new TinyDB(this);

            if (StringsKt.trim(String.valueOf(data)).toString().equals("https://portal.example/#/privacyPolicy")) {
                // Records privacy as the notification source type and sets notificationSource to
                // true.
                linkDb.putString("notificationSourceTypeId", "privacy");
                linkDb.putString("notificationSource", "true");
            }
        }

        TinyDB pinDb = new TinyDB(this);

        // The task reads detected only when it runs. A callback fired before then blocks
        // navigation, and one fired afterwards has no effect here.
        splashHandler.postDelayed(() -> {
            if (detected) {
                // Устройство скомпрометировано, предупреждение и выход
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                // The dialog is not cancelable, so its OK button, which finishes the activity, is
                // the only way out.
                builder.setCancelable(false);
                builder.setTitle(2131886080);
                builder.setMessage(getString(2131887230));
                builder.setPositiveButton("OK", (dialog, which) -> {
                    finish();
                });
                builder.show();
            } else {
                String encryptedPin = pinDb.getString("encrypted_pin");
                // A missing or empty encrypted_pin leads to MainActivity, and a stored one leads
                // to LoginByCodeActivity. Both paths finish the splash, so Back does not return to
                // it.
                if (encryptedPin == null || encryptedPin.length() == 0) {
                    Intent startMain = new Intent(this, MainActivity.class);
                    startActivity(startMain);
                    finish();
                } else {
                    Intent startLogin = new Intent(this, LoginByCodeActivity.class);
                    startActivity(startLogin);
                    finish();
                }
            }
        }, splashDisplayLength);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending task so it cannot start an activity or show a dialog after
        // destruction.
        splashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Each of the seven callbacks only raises the shared flag, and none records which check fired.
     */
    public void onDeviceBindingDetected() {
        detected = true;
    }

    public void onEmulatorDetected() {
        detected = true;
    }

    public void onTamperDetected() {
        detected = true;
    }

    public void onHookDetected() {
        detected = true;
    }

    public void onDebuggerDetected() {
        detected = true;
    }

    public void onUntrustedInstallationSourceDetected() {
        detected = true;
    }

    public void onRootDetected() {
        detected = true;
    }
}
