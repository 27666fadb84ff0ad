package ab.damumed.receptionDoctor;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

import ab.damumed.AppTest;
import ab.damumed.MainActivity;
import ab.damumed.R;

/** How a person moves through the booking screens: menu entries, rows, slots and dialogs. */
final class Screens {
    private Screens() {
    }

    /** Waits as a person does: the clock runs on (the app posts delayed steps) until the condition holds. */
    static void until(String what, BooleanSupplier condition) {
        last = null;
        long end = System.currentTimeMillis() + ab.damumed.AppTest.WAIT_MS;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                org.junit.Assert.fail("timed out waiting for " + (last != null && last.startsWith(what) ? last : what + " (dialogs " + dialogTexts() + ")"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The screen shown: the one pushed into the content area, else the tab's (the main menu). */
    static Fragment screen(FragmentActivity main) {
        Fragment pushed = main.getSupportFragmentManager().findFragmentById(R.id.content);
        return pushed != null ? pushed : main.getSupportFragmentManager().findFragmentById(R.id.fragList);
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T await(FragmentActivity main, Class<T> type) {
        until(type.getSimpleName(), () -> type.isInstance(screen(main)) && screen(main).getView() != null
                || seen(type.getSimpleName() + " (now " + screen(main) + ", dialogs " + dialogTexts() + ")"));
        return (T) screen(main);
    }

    private static String last;

    /** Keeps the last state seen, for the failure message; never true. */
    private static boolean seen(String state) {
        last = state;
        return false;
    }

    private static String dialogTexts() {
        StringBuilder out = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.getWindow() != null) out.append(texts(d.getWindow().getDecorView()));
        return out.toString();
    }

    /** Taps the menu entries by name (a group, then its entry) and goes on from each description. */
    static void open(MainActivity main, String... names) {
        for (String name : names) {
            until("menu entry " + name, () -> screen(main) != null && entry(screen(main).getView(), name));
            until("its description", () -> screen(main) instanceof ab.damumed.main.MenuDescriptionFragment && screen(main).getView() != null);
            AppTest.click(screen(main).requireView().findViewById(R.id.btnClear));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    /** Taps a home menu entry once more: its description, gone on from before, is not shown again. */
    static void reopen(MainActivity main, String name) {
        until("menu entry " + name, () -> screen(main) != null && entry(screen(main).getView(), name));
    }

    private static boolean entry(View root, String name) {
        if (root == null) return false;
        RecyclerView menu = root.findViewById(R.id.rvMenu);
        if (menu != null && menu.getAdapter() != null) return tapRow(menu, name);
        AdapterView<?> grid = root.findViewById(R.id.menuDynamicChild);
        return grid != null && tapItem(grid, name);
    }

    /** Taps the entry of a grid or list (menu tiles, slots) that shows the text; false when none does yet. */
    static boolean tapItem(AdapterView<?> grid, String text) {
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, (ViewGroup) grid);
            if (find(item, text) != null) {
                grid.performItemClick(item, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return true;
            }
        }
        return false;
    }

    /** The list of the bottom sheet (a picker) the screen shows now, or null. */
    static RecyclerView sheetList(Fragment screen) {
        for (Fragment f : screen.getChildFragmentManager().getFragments())
            if (f.getView() != null && f.getView().findViewById(R.id.list) != null) return f.getView().findViewById(R.id.list);
        return null;
    }

    /** Taps the row of the list that shows the text; false when none does yet. */
    static boolean tapRow(ViewGroup list, String text) {
        View row = row(list, text);
        if (row != null) AppTest.click(row);
        return row != null;
    }

    /** Lays the list out tall and gives the row that shows the text, or null. */
    static View row(ViewGroup list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        return null;
    }

    static String texts(View root) {
        if (root.getVisibility() != View.VISIBLE) return "";
        String out = root instanceof TextView ? "[" + ((TextView) root).getText() + "]" : "";
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out += texts(((ViewGroup) root).getChildAt(i));
        return out;
    }

    /** The shown TextView under root whose text contains the given text, or null. */
    static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The dialog now shown whose text contains the given text (waits for it). */
    static Dialog dialog(String text) {
        Dialog[] found = new Dialog[1];
        until("a dialog saying " + text, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.getWindow() != null && find(d.getWindow().getDecorView(), text) != null) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        assertNotNull(found[0]);
        return found[0];
    }

    /** Presses the positive button ("OK") of an alert. */
    static void ok(Dialog alert) {
        AppTest.click(((androidx.appcompat.app.AlertDialog) alert).getButton(Dialog.BUTTON_POSITIVE));
    }
}
