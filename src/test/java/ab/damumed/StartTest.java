/*
 * Start-up checks: the splash routes to the main screen, Back on the splash cancels that route,
 * and a device without telephony passes the app's emulator check. The looper is paused, so each
 * test moves time forward itself with idleFor.
 */
package ab.damumed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import ab.damumed.utils.SecurityModule;

/** The launcher's SplashActivity routes to the main screen with its bottom navigation. */
public class StartTest extends AppTest {
    @Test
    public void splashOpensMainScreenWithBottomNavigation() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three seconds of looper time cover the splash's delay before it starts the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        assertTrue(navigation.isShown());
        // The bottom navigation carries five entries.
        assertEquals(5, navigation.getMenu().size());
    }

    /** Back on the splash leaves the app; no screen opens a second later. */
    @Test
    public void backOnSplashOpensNothing() {
        org.robolectric.android.controller.ActivityController<SplashActivity> start = Robolectric.buildActivity(SplashActivity.class).setup();
        // Back comes before any idling, so the splash's delayed start is still pending.
        start.get().getOnBackPressedDispatcher().onBackPressed();
        assertTrue(start.get().isFinishing());
        // The activity runs through destroy before time moves on; the pending start must then not
        // fire, so no intent is recorded.
        start.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(start.get()).getNextStartedActivity());
    }

    /** A Wi-Fi tablet (no telephony, no operator) is no emulator; the app's Damumed has called SecurityModule.init. */
    @Test
    public void wifiTabletIsNoEmulator() {
        Application app = RuntimeEnvironment.getApplication();
        // These shadow settings describe a device with no phone radio: phone type none, an empty
        // operator name and no telephony feature.
        shadowOf(app.getSystemService(TelephonyManager.class)).setPhoneType(TelephonyManager.PHONE_TYPE_NONE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkOperatorName("");
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, false);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "3f2a9c1e7b4d5a60");
        // The quick checks read the device through the app's SecurityModule singleton and must not
        // flag this setup as an emulator.
        assertFalse(SecurityModule.INSTANCE.runQuickChecks().isEmulator());
    }
}
