package ab.damumed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The launcher's SplashActivity routes to the main screen with its bottom navigation. */
public class StartTest extends AppTest {
    @Test
    public void splashOpensMainScreenWithBottomNavigation() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        assertTrue(navigation.isShown());
        assertEquals(5, navigation.getMenu().size());
    }

    /** Back on the splash leaves the app; no screen opens a second later. */
    @Test
    public void backOnSplashOpensNothing() {
        org.robolectric.android.controller.ActivityController<SplashActivity> start = Robolectric.buildActivity(SplashActivity.class).setup();
        start.get().getOnBackPressedDispatcher().onBackPressed();
        assertTrue(start.get().isFinishing());
        start.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(start.get()).getNextStartedActivity());
    }
}
