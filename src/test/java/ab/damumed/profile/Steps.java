package ab.damumed.profile;

import static ab.damumed.AppTest.click;
import static ab.damumed.AppTest.waitFor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.robolectric.shadows.ShadowDialog;

import ab.damumed.AppTest;
import ab.damumed.MainActivity;
import ab.damumed.R;
import ab.damumed.StandIns;
import ab.damumed.main.MenuDescriptionFragment;
import ab.damumed.utils.MaterialSpinner.MaterialSpinner;

/** What a person does on the profile, orders and shop screens: taps on tabs, list rows, sheets and dialogs. */
final class Steps {
    private Steps() {
    }

    static void tab(MainActivity main, int id) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(id);
        waitFor("the tab", () -> true);
    }

    /** Taps the home menu's entries by name (a group, then its entry), going on from each one's description sheet. */
    static void fromMenu(MainActivity main, String... names) {
        for (String name : names) {
            waitFor("menu entry " + name, () -> tapEntry(screen(main), name));
            waitFor("its description", () -> screen(main) instanceof MenuDescriptionFragment && screen(main).getView() != null);
            click(screen(main).requireView().findViewById(R.id.btnClear));
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        }
    }

    /** The screen pushed into the content area, else the tab's (the home menu). */
    private static Fragment screen(MainActivity main) {
        Fragment pushed = main.getSupportFragmentManager().findFragmentById(R.id.content);
        return pushed != null ? pushed : main.getSupportFragmentManager().findFragmentById(R.id.fragList);
    }

    /** Taps the entry of the home menu's list or of a group's grid that shows the name; false when none does yet. */
    private static boolean tapEntry(Fragment screen, String name) {
        View root = screen == null ? null : screen.getView();
        AdapterView<?> grid = root == null ? null : root.findViewById(R.id.menuDynamicChild);
        for (int i = 0; grid != null && grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            if (shows(item, name)) {
                grid.performItemClick(item, i, i);
                return true;
            }
        }
        RecyclerView menu = root == null || grid != null ? null : root.findViewById(R.id.rvMenu);
        if (menu == null || menu.getAdapter() == null) {
            return false;
        }
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 1080, 20000);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (shows(menu.getChildAt(i), name)) {
                click(menu.getChildAt(i));
                return true;
            }
        }
        return false;
    }

    /** The "Other" tab, then its first row (profile). */
    static void openProfile(MainActivity main) {
        tab(main, R.id.navigation_others);
        click(row(main.findViewById(android.R.id.content), R.id.rvMenu, 0));
    }

    /** The list under root with the id, laid out as on a phone. */
    static RecyclerView list(View root, int id) {
        RecyclerView list = root.findViewById(id);
        if (list != null && list.getAdapter() != null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, Math.max(list.getMeasuredHeight(), 1920));
        }
        return list;
    }

    static View row(View root, int id, int position) {
        waitFor("row " + position, () -> {
            RecyclerView l = list(root, id);
            return l != null && l.findViewHolderForAdapterPosition(position) != null;
        });
        return list(root, id).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of the list that shows the text (waits for it). */
    static View row(View root, int id, String text) {
        View[] found = new View[1];
        waitFor("a row with " + text, () -> {
            RecyclerView l = list(root, id);
            for (int i = 0; l != null && i < l.getChildCount(); i++) {
                if (shows(l.getChildAt(i), text)) {
                    found[0] = l.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the entry with the text on the bottom sheet (a dialog fragment with a list) shown in fm. */
    static void pickOnSheet(FragmentManager fm, String text) {
        click(sheetRow(fm, text));
    }

    /** The row of the bottom sheet (a dialog fragment with a list) shown in fm that shows the text (waits for it). */
    static View sheetRow(FragmentManager fm, String text) {
        View[] row = new View[1];
        waitFor("a sheet entry " + text, () -> {
            for (Fragment f : fm.getFragments()) {
                RecyclerView l = f instanceof DialogFragment && f.getView() != null ? list(f.getView(), R.id.list) : null;
                for (int i = 0; l != null && i < l.getChildCount(); i++) {
                    if (shows(l.getChildAt(i), text)) {
                        row[0] = l.getChildAt(i);
                        return true;
                    }
                }
            }
            return false;
        });
        return row[0];
    }

    static <T extends Fragment> T shown(MainActivity main, Class<T> cls) {
        Object[] found = new Object[1];
        waitFor(cls.getSimpleName(), () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (cls.isInstance(f) && f.isResumed() && f.getView() != null) {
                    found[0] = f;
                    return true;
                }
            }
            return false;
        });
        return cls.cast(found[0]);
    }

    /** Opens the spinner's drop-down and picks the entry at position. */
    static void pick(MaterialSpinner spinner, int position) throws Exception {
        click(spinner);
        java.lang.reflect.Field popup = MaterialSpinner.class.getDeclaredField("popupWindow");
        popup.setAccessible(true);
        ((ListPopupWindow) popup.get(spinner)).performItemClick(position);
        waitFor("the pick", () -> true);
    }

    /** The button of the alert dialog shown last (DialogInterface.BUTTON_POSITIVE ...). */
    static void answer(int which) {
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        click(d instanceof AlertDialog ? ((AlertDialog) d).getButton(which) : ((android.app.AlertDialog) d).getButton(which));
    }

    /** Taps the entry with the text on the pop-up menu shown now (its list is in a window of its own). */
    static void tapOnPopup(String text) {
        Object[] hit = new Object[2];
        waitFor("a pop-up entry " + text, () -> {
            for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
                ListView list = listIn(WindowManagerGlobal.getInstance().getRootView(name));
                for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
                    if (String.valueOf(list.getAdapter().getItem(i)).contains(text)) {
                        hit[0] = list;
                        hit[1] = i;
                        return true;
                    }
                }
            }
            return false;
        });
        ListView list = (ListView) hit[0];
        int i = (Integer) hit[1];
        list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getItemIdAtPosition(i));
    }

    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView l = listIn(((ViewGroup) view).getChildAt(i));
            if (l != null) {
                return l;
            }
        }
        return null;
    }

    /** Runs the step with the network down: the requests the app makes meanwhile fail as with no connection. */
    static void offline(Runnable step) {
        System.setProperty("ab.damumed.apiUrl", "http://127.0.0.1:1");
        try {
            step.run();
        } finally {
            System.setProperty("ab.damumed.apiUrl", StandIns.api().url());
        }
    }

    /** Waits until the screen's loading indicator is hidden. */
    static void loaded(Fragment screen) {
        waitFor("the loading indicator to hide", () -> screen.requireView().findViewById(R.id.avi).getVisibility() != View.VISIBLE);
    }

    static final int YES = DialogInterface.BUTTON_POSITIVE;
}
