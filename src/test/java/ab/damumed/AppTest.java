package ab.damumed;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.LooperMode;

/** Base of the app's tests: the stand-ins are up, and the main looper is idled while the app waits on them. */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {
    @BeforeClass
    public static void startStandIns() {
        StandIns.start();
    }

    @Before
    public void resetStore() throws ReflectiveOperationException {
        StandIns.api().reset();
        // FileProvider caches the files folder of the first test that uses it; under Robolectric each test has a new one.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Lets the app's requests of this test end and their callbacks run while its screens still stand: a callback that
     * Retrofit posts after the test would run at the start of the next one, with no activity left. A call runs in an
     * OkHttp thread as an AsyncCall; the messenger hub's socket reads in one for good, so that one is left.
     */
    @After
    public void finishAppRequests() {
        BooleanSupplier idle = () -> Thread.getAllStackTraces().values().stream().noneMatch(stack -> {
            boolean call = false;
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith("okhttp3.internal.ws.")) return false;
                call |= frame.getClassName().equals("okhttp3.internal.connection.RealCall$AsyncCall");
            }
            return call;
        });
        try {
            waitFor("the app's requests to end", () -> {
                boolean ended = idle.getAsBoolean();
                shadowOf(Looper.getMainLooper()).idle();
                return ended && idle.getAsBoolean();
            });
        } catch (UnsatisfiedLinkError e) {
            // The call screen that a messenger test leaves open starts WebRTC's native engine, which this host lacks (README).
        }
    }

    /** How long a test waits for the app, in wall-clock ms: long enough for a machine busy with other builds. */
    public static final long WAIT_MS = 90_000;

    /** Idles the main looper (where Retrofit posts its callbacks) until the condition holds, or fails after WAIT_MS. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The main screen of a first start: the language and region pickers answered with their first entries. */
    public static MainActivity guestMain() {
        org.robolectric.android.controller.ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = start.get();
        pickFirst(main, "language");
        pickFirst(main, "region");
        // The locale helper recreates the main screen for the picked language, also when it is the one shown.
        waitFor("the main screen in the picked language", () -> start.get() != main);
        return start.get();
    }

    /**
     * The main screen after the seeded patient logs in from it, as a guest does, declines the PIN offer that follows,
     * and goes back from the rating of the seed's visit of two days ago that the app offers then.
     */
    public static MainActivity signedInMain() {
        MainActivity main = signedInMain(android.content.DialogInterface.BUTTON_NEGATIVE);
        backFromVisitRating(main);
        return main;
    }

    /** Goes back from the offer to rate a recent visit that the app shows when the patient's visits come after a sign-in (the first or a new start, an account confirmation). */
    public static void backFromVisitRating(MainActivity main) {
        waitFor("the offer to rate a recent visit", () -> main.getSupportFragmentManager().findFragmentByTag("QUICK_RATE") != null);
        main.getOnBackPressedDispatcher().onBackPressed();
        waitFor("the screen under it", () -> main.getSupportFragmentManager().findFragmentByTag("QUICK_RATE") == null);
    }

    /** The main screen after the seeded patient logs in from it, as a guest does, with the PIN offer that follows the
     * sign-in answered by the given button. */
    public static MainActivity signedInMain(int pinOfferButton) {
        MainActivity main = loggedInMain();
        androidx.appcompat.app.AlertDialog[] offer = new androidx.appcompat.app.AlertDialog[1];
        waitFor("the PIN offer", () -> {
            for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (d instanceof androidx.appcompat.app.AlertDialog && d.isShowing()
                        && visibleTexts(d.getWindow().getDecorView()).contains(main.getString(R.string.PinCode_question_text))) {
                    offer[0] = (androidx.appcompat.app.AlertDialog) d;
                    return true;
                }
            }
            return false;
        });
        click(offer[0].getButton(pinOfferButton));
        return main;
    }

    /** The main screen once the seeded patient has logged in from it, as a guest does (the "Enter" button, then the login
     * screen), and the account has loaded: what the app offers after that is left to the test. */
    public static MainActivity loggedInMain() {
        MainActivity main = guestMain();
        waitFor("the enter button", () -> main.findViewById(R.id.btnAppEnter).isShown());
        click(main.findViewById(R.id.btnAppEnter));
        Intent login = nextStarted(main, "ab.damumed.login.LoginActivity");
        ab.damumed.login.LoginActivity activity = Robolectric.buildActivity(ab.damumed.login.LoginActivity.class, login).setup().get();
        waitFor("the login form", () -> activity.findViewById(R.id.etLogin) != null);
        ((EditText) activity.findViewById(R.id.etLogin)).setText("patient");
        ((EditText) activity.findViewById(R.id.etPassword)).setText("Patient1!");
        click(activity.findViewById(R.id.btnEnter));
        waitFor("the login to finish", activity::isFinishing);
        shadowOf(main).receiveResult(login, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        waitFor("the account to load", () -> main.getAuthorized());
        return main;
    }

    /** Clicks the first entry of the bottom-sheet picker the activity shows now. */
    public static void pickFirst(androidx.fragment.app.FragmentActivity activity, String what) {
        pick(activity, what, 0);
    }

    /** Clicks the entry at the given position of the bottom-sheet picker the activity shows now. */
    public static void pick(androidx.fragment.app.FragmentActivity activity, String what, int position) {
        waitFor("the " + what + " picker", () -> pickerList(activity) != null);
        RecyclerView list = pickerList(activity);
        click(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.text));
    }

    private static RecyclerView pickerList(androidx.fragment.app.FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.isAdded() && f.getView() != null) {
                RecyclerView list = f.getView().findViewById(R.id.list);
                if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                    list.measure(0, 0);
                    list.layout(0, 0, 1080, 1920);
                    if (list.findViewHolderForAdapterPosition(0) != null) {
                        return list;
                    }
                }
            }
        }
        return null;
    }

    /** A person's tap: a moment after the last one (the app's safe-click listeners drop taps within a second), then the looper idles. */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the given one started, of the named class (others it started before are passed over). */
    public static Intent nextStarted(Activity from, String className) {
        Intent[] found = new Intent[1];
        waitFor("start of " + className, () -> {
            Intent next;
            while ((next = shadowOf(from).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(className)) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The texts a person sees on the activity's window: every shown TextView (buttons too). */
    public static List<String> visibleTexts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /** The texts shown under the view: every shown TextView (buttons too). */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
