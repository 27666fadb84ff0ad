package ab.damumed.core;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

import ab.damumed.AppTest;

/** What the core tests read off a screen: the latest dialog's texts, a shown text's tap target. */
final class Screen {
    private Screen() {
    }

    /** The texts of the dialog shown last, or an empty list when none is showing. */
    static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> texts = new ArrayList<>();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts, null);
        }
        return texts;
    }

    /** Closes the dialog shown last. */
    static void dismissDialog() {
        ShadowDialog.getLatestDialog().dismiss();
        AppTest.waitFor("the dialog to close", () -> true);
    }

    /** Taps the button of the dialog shown last that carries the text. */
    static void tapInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> found = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), new ArrayList<>(), v -> text.equals(((TextView) v).getText().toString()) && found.add(v));
        AppTest.click(found.get(0));
    }

    /** Lays the activity's window out (1080 × 4000 px), so that lists bind their rows. */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
    }

    /** The texts shown on the activity's window, laid out first so that lists bind their rows. */
    static List<String> texts(Activity activity) {
        layout(activity);
        return AppTest.visibleTexts(activity);
    }

    /** Lays the window out (so lists bind their rows), then taps the nearest clickable holder of the shown text. */
    static void tap(Activity activity, String text) {
        tap(activity, activity.getWindow().getDecorView(), text);
    }

    /** As tap(activity, text), for a text shown under the given view (a screen shown over another). */
    static void tap(Activity activity, View root, String text) {
        layout(activity);
        List<View> found = new ArrayList<>();
        collect(root, new ArrayList<>(), v -> text.equals(((TextView) v).getText().toString()) && found.add(v));
        if (found.isEmpty()) {
            throw new AssertionError("no shown text \"" + text + "\" in " + AppTest.visibleTexts(activity));
        }
        View v = found.get(0);
        while (!v.isClickable() && v.getParent() instanceof View) {
            if (v.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                list.performItemClick(v, list.getPositionForView(v), 0);
                break;
            }
            v = (View) v.getParent();
        }
        if (v.isClickable()) {
            AppTest.click(v);
        }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    private static void collect(View view, List<String> texts, java.util.function.Predicate<View> match) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText() != null) {
            texts.add(((TextView) view).getText().toString());
            if (match != null) {
                match.test(view);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, match);
            }
        }
    }
}
