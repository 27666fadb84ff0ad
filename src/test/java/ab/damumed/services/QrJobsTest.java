package ab.damumed.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.hms.ml.scan.HmsScan;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import ab.damumed.AppTest;
import ab.damumed.MainActivity;
import ab.damumed.R;

/** The QR jobs, through the camera scanner: the app starts the scanner, the test hands back what it read. */
public class QrJobsTest extends AppTest {
    static final String SICK_LEAVE = "{\"GUID\":\"5f0e8d6a-0000-4000-8000-00000000sl01\",\"Region\":1,\"System\":\"EHR\",\"Type\":\"SickList\"}";

    /** The signed-in patient (the camera already allowed) opens a home-menu service through its description. */
    static MainActivity fromMenu(String item) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = signedInMain();
        open(main, main.getWindow().getDecorView(), item);
        return main;
    }

    /** Taps a menu item shown on screen, then "open" on its description. */
    static void open(MainActivity main, View root, String item) {
        tap(root, item);
        waitFor("the description", () -> shown(main, "MAIN_MENU_DESCRIPTION") != null);
        click(shown(main, "MAIN_MENU_DESCRIPTION").getView().findViewById(R.id.btnClear));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static Fragment shown(MainActivity main, String tag) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && f.isVisible() && f.getView() != null ? f : null;
    }

    /** The scanner the app started reads qr: the scan kit's answer handed back to the app. */
    static void scan(MainActivity main, String qr) {
        Intent scanner = nextStarted(main, "com.huawei.hms.hmsscankit.ScanKitActivity");
        shadowOf(main).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", new HmsScan(qr)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page the screen's web view shows. */
    static String page(Fragment f) {
        WebView web = f.getView().findViewById(R.id.webView);
        String data = shadowOf(web).getLastLoadData() == null ? "" : shadowOf(web).getLastLoadData().data;
        return new String(Base64.decode(data, Base64.DEFAULT));
    }

    /** Taps the nearest clickable holder of the shown text under root (laid out as on a phone first). */
    static void tap(View root, String text) {
        waitFor("\"" + text + "\" on screen", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return find(laidOut(root), text) != null;
        });
        View v = find(root, text);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        click(v);
    }

    static View laidOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    static View sheet() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** M-Q1, J3-13: "Scan a QR code" on the home menu, the sick-leave check, a scanned sick leave shown as the official page. */
    @Test
    public void homeMenuScanChecksASickLeave() {
        MainActivity main = fromMenu("Scan a QR code");
        tap(sheet(), main.getString(R.string.s_inquiries_and_sick_sheets));
        scan(main, SICK_LEAVE);
        waitFor("the document page", () -> shown(main, "DOCUMENT_RESULT") != null && page(shown(main, "DOCUMENT_RESULT")).contains("SL-2026-0001"));
        assertTrue(page(shown(main, "DOCUMENT_RESULT")).contains("Status: <b>Valid</b>"));
    }
}
