/*
 * Application entry point that records itself as a static instance, initializes a security module
 * and push notifications, then picks the app locale from stored preferences. The instance is set
 * during construction, so the static applicationContext accessor works from onCreate onward and
 * throws if called earlier. The chosen language code is kept in a static field that the companion
 * reads and writes. The notification handler hands tapped pushes to SplashActivity by saving their
 * payload into TinyDB.
 */
package ab.damumed;

import ab.damumed.utils.SecurityModule;
import ab.damumed.utils.TinyDB;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatDelegate;

import android.app.Application;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;

import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.zeugmasolutions.localehelper.LocaleHelper;

import org.json.JSONObject;

public final class Damumed extends Application {

    private static String lang;

    private static Damumed instance = null;

    public static final Companion Companion = new Companion(null);

    public static Context applicationContext() {
        return Companion.applicationContext();
    }

    {
        // This runs in the instance initializer, before onCreate, so once the application object
        // is built Companion.applicationContext does not see a null instance.
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Companion.applicationContext();

        SecurityModule.INSTANCE.init(this,
                "E8:98:ED:43:AF:75:1E:77:A5:D8:BD:0A:E2:DB:B5:B5:7E:82:50:91:8F:7D:CB:9B:14:34:DF:94:1F:2D:5B:94");

        OneSignal.LOG_LEVEL level = OneSignal.LOG_LEVEL.NONE;
        OneSignal.setLogLevel(level, level);

        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");
        OneSignal.setNotificationOpenedHandler(new ExampleNotificationOpenedHandler(this));

        TinyDB db = new TinyDB(this);

        // An empty stored value is replaced with ru so the lookup below has a code to work with.
        if (Intrinsics.areEqual(db.getString("locale"), ""))
            db.putString("locale", "ru");

        String language = db.getString("locale");
        Locale locale = new Locale("ru", "RU");

        // Unknown language codes fall back to Russian
        if (language != null) {
            // Switches on String hashCode, and each case rechecks equals to rule out collisions;
            // for example ru hashes to 114*31+117 = 3651. Any other code, or null, keeps the ru_RU
            // default.
            switch (language.hashCode()) {
                case 3651:
                    if (language.equals("ru")) {
                        locale = new Locale("ru", "RU");
                    }
                    break;

                case 3241:
                    if (language.equals("en")) {
                        locale = new Locale("en", "US");
                    }
                    break;

                case 3424:
                    if (language.equals("kk")) {
                        locale = new Locale("kk", "KZ");
                    }
                    break;
            }
        }

        // The raw stored code is kept even when it matched no case, so lang can differ from the
        // locale actually applied.
        lang = language;

        LocaleHelper.INSTANCE.setLocale(this, locale);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public void onEmulatorDetected() {

    }

    public void onHookDetected() {

    }

    public void onRootDetected() {

    }

    public void onTamperDetected() {

    }

    public void onUntrustedInstallationSourceDetected() {

    }

    public void onDebuggerDetected() {

    }

    public void onDeviceBindingDetected() {

    }

    public static final class ExampleNotificationOpenedHandler implements OneSignal.OSNotificationOpenedHandler {
        private Context context;

        public ExampleNotificationOpenedHandler(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            this.context = context;
        }

        public final Context getContext() {
            return this.context;
        }

        public final void setContext(Context context) {
            Intrinsics.checkNotNullParameter(context, "<set-?>");
            this.context = context;
        }

        @Override
        public void notificationOpened(OSNotificationOpenedResult result) {
            Intrinsics.checkNotNullParameter(result, "result");

            OSNotification notification = result.getNotification();
            JSONObject data = notification.getAdditionalData();

            // Source type and full payload are written only when the notificationSourceTypeId key
            // is present, while notificationSource is set to true for every opened push.
            TinyDB db = new TinyDB(context);
            if (data != null) {
                String jsonData = data.optString("notificationSourceTypeId", null);
                if (jsonData != null) {
                    db.putString("notificationSourceTypeId", jsonData);
                    db.putString("notificationData", data.toString());
                }
            }
            db.putString("notificationSource", "true");

            Intent intent = new Intent(context, SplashActivity.class);
            // The handler holds the Application object, which is not an activity, so NEW_TASK is
            // needed to start one; CLEAR_TASK discards existing screens so SplashActivity starts
            // fresh. The two flags are distinct bits, so adding them gives the same value as
            // OR-ing them.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TASK);

            context.startActivity(intent);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final Context applicationContext() {
            Context context = Damumed.instance;
            // Throws if the application object has not been constructed yet.
            Intrinsics.checkNotNull(context);
            Context applicationContext = context.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "instance!!.applicationContext");
            return applicationContext;
        }

        public final String getLang() {
            return Damumed.lang;
        }

        public final void setLang(String value) {
            Damumed.lang = value;
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
