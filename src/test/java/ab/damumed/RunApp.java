package ab.damumed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import ab.damumed.login.LoginActivity;

/**
 * The README's run command: the app from its launcher activity under Robolectric (the host), against the
 * stand-ins on 127.0.0.1, printing what is on screen at each step. It does the host's and the user's part only:
 * `mvn -B test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false`.
 */
public class RunApp extends AppTest {
    @Test
    public void run() {
        System.out.println("API stand-in: " + StandIns.api().url() + ", messenger stand-in: " + StandIns.messenger().url());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show("1. Splash screen", splash);
        // The splash starts the main screen after a delay; idling two seconds of looper time lets
        // that start fire before its intent is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();

        // The controller is kept because the locale change replaces the activity; start.get() then
        // returns the new instance.
        org.robolectric.android.controller.ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity first = start.get();
        waitFor("the language picker", () -> first.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        show("2. Main screen, first start: the language picker", first);
        pickFirst(first, "language");
        // Both pickers show under the tag "dialog", so the wait checks the class to know the
        // language picker has given way to the region picker.
        waitFor("the region picker", () -> first.getSupportFragmentManager().findFragmentByTag("dialog") instanceof ab.damumed.login.RegionListDialogFragment);
        show("3. The region picker", first);
        pickFirst(first, "region");
        // The locale helper recreates the main screen for the picked language, also when it is the one shown.
        waitFor("the main screen in the picked language", () -> start.get() != first);
        MainActivity main = start.get();
        waitFor("the enter button", () -> main.findViewById(R.id.btnAppEnter).isShown());
        show("4. Home menu of a guest", main);

        click(main.findViewById(R.id.btnAppEnter));
        Intent loginIntent = nextStarted(main, LoginActivity.class.getName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        waitFor("the login form", () -> login.findViewById(R.id.etLogin) != null);
        ((EditText) login.findViewById(R.id.etLogin)).setText("patient");
        ((EditText) login.findViewById(R.id.etPassword)).setText("Patient1!");
        show("5. Login screen, the seeded account typed in", login);
        click(login.findViewById(R.id.btnEnter));
        waitFor("the login to finish", login::isFinishing);
        // Robolectric does not route a finished activity's result back; receiveResult hands the
        // login's result code and data to the main screen.
        shadowOf(main).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        waitFor("the account to load", main::getAuthorized);
        // Two more seconds of looper time let the work the sign-in sets off run before the final
        // printout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        show("6. Home menu of the signed-in patient", main);
    }

    /**
     * Dialog fragments draw in their own window, outside the activity's decor view, so their texts
     * are printed separately from the activity's.
     */
    private static void show(String step, Activity activity) {
        System.out.println();
        System.out.println("== " + step + " (" + activity.getClass().getSimpleName() + ")");
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) {
                    System.out.println("   fragment " + f.getClass().getSimpleName());
                    if (f instanceof DialogFragment && f.getView() != null) {
                        System.out.println("   dialog texts: " + texts(f.getView()));
                    }
                }
            }
        }
        System.out.println("   texts: " + visibleTexts(activity));
    }

    /**
     * Unlike visibleTexts, this keeps hidden views and empty texts, and measures and lays out each
     * group at 1080 by 1920 first so that lists create their rows.
     */
    private static java.util.List<String> texts(android.view.View root) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (root instanceof android.widget.TextView) {
            // String.valueOf turns a null text into "null" rather than failing.
            out.add(String.valueOf(((android.widget.TextView) root).getText()));
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            g.measure(0, 0);
            g.layout(0, 0, 1080, 1920);
            for (int i = 0; i < g.getChildCount(); i++) {
                out.addAll(texts(g.getChildAt(i)));
            }
        }
        return out;
    }
}
