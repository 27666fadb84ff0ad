package ab.damumed.healthPassport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.Duration;

import ab.damumed.AppTest;
import ab.damumed.MainActivity;
import ab.damumed.R;

/** The seeded patient's medical card ("Медкарта" tab) and its sections, opened as a person does. */
abstract class CardTest extends AppTest {
    /** The signed-in main screen with the medical card tab picked and its menu filled. */
    static MainActivity card() {
        MainActivity main = signedInMain();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_home);
        waitFor("the medical card menu", () -> row(main, main.getString(R.string.medical_events)) != null);
        return main;
    }

    /** Taps the medical card's entry with the given label and gives the screen it opens. */
    static Fragment section(MainActivity main, int label) {
        click(row(main, main.getString(label)));
        waitFor("the section screen", () -> content(main) != null && content(main).getView() != null);
        return content(main);
    }

    static Fragment content(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** Whether the shown screen's progress indicator is hidden (its answer came). */
    static boolean loaded(MainActivity main) {
        return !content(main).requireView().findViewById(R.id.avi).isShown();
    }

    /** The shown item of a list on the main window whose text equals the given one (its row view). */
    static View row(MainActivity main, String text) {
        layout(main.getWindow().getDecorView());
        return find(screen(main), text::equals, null, true);
    }

    /** The shown screen: the section on top, else the medical card. */
    static View screen(MainActivity main) {
        Fragment top = content(main);
        return top != null && top.getView() != null ? top.getView() : main.getWindow().getDecorView();
    }

    /** The shown list item on the main window with a text containing the given one. */
    static View rowWith(MainActivity main, String part) {
        layout(main.getWindow().getDecorView());
        return find(screen(main), t -> t.contains(part), null, true);
    }

    static View rowIn(View root, String text) {
        layout(root);
        return find(root, text::equals, null, true);
    }

    /** The shown TextView (or button) with the given text, under the given view. */
    static View label(View root, String text) {
        layout(root);
        return find(root, text::equals, null, false);
    }

    /** The view of the sheet or dialog fragment of the given class the activity shows now. */
    static View sheet(MainActivity main, Class<?> cls) {
        return sheet(main.getSupportFragmentManager(), cls);
    }

    private static View sheet(androidx.fragment.app.FragmentManager fm, Class<?> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f) && f.isAdded() && f.getView() != null) return layout(f.getView());
            View inner = f.isAdded() ? sheet(f.getChildFragmentManager(), cls) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** A person's left swipe on the row, then a tap on the n-th button it uncovers (1 = the outer one). */
    static void swipeTap(View row, int button) {
        RecyclerView list = (RecyclerView) row.getParent();
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888));
        float y = row.getTop() + row.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1000, y, 0));
        for (int x = 950; x >= 300; x -= 50) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000 - x, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
            list.draw(canvas);
        }
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 800, android.view.MotionEvent.ACTION_UP, 300, y, 0));
        list.draw(canvas);
        float x = row.getRight() - 300 * button + 150;
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t + 900, t + 900, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t + 900, t + 950, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the window lay out its lists (their rows are made only then). */
    static View layout(View root) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    private static View find(View v, java.util.function.Predicate<String> text, View item, boolean rows) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.test(String.valueOf(((TextView) v).getText()))) return item != null ? item : v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text, rows && v instanceof RecyclerView ? g.getChildAt(i) : item, rows);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Every shown view with the id under the root, in screen order. */
    static java.util.List<View> all(View root, int id) {
        java.util.List<View> out = new java.util.ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) return out;
        if (root.getId() == id) out.add(root);
        if (root instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) out.addAll(all(((android.view.ViewGroup) root).getChildAt(i), id));
        return out;
    }

    /** The shown action (an event's "cancel", a report's footer entry ...) with the id: it holds its label and has a height a person can tap. */
    static View action(MainActivity main, int id, String label) {
        waitFor("the action " + label, () -> {
            View v = layout(main.getWindow().getDecorView()).findViewById(id);
            return v != null && v.isShown() && v.getHeight() > 0 && visibleTexts(v).contains(label);
        });
        return main.findViewById(id);
    }

    /** True once the main window shows a text containing the given one. */
    static boolean shows(MainActivity main, String part) {
        layout(main.getWindow().getDecorView());
        return find(screen(main), t -> t.contains(part), null, false) != null;
    }
}
