package ab.damumed.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.huawei.hms.ml.scan.HmsScan;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import ab.damumed.AppTest;
import ab.damumed.MainActivity;
import ab.damumed.R;
import ab.damumed.StandIns;
import ab.damumed.confirmServices.ConfirmServicesActivity;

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

    /** Whether the screen under the tag is shown with the text on it. */
    static boolean shows(MainActivity main, String tag, String text) {
        laidOut(main.getWindow().getDecorView());
        return shown(main, tag) != null && find(shown(main, tag).getView(), text) != null;
    }

    /** The scanner the app started reads qr: the scan kit's answer handed back to the app. */
    static void scan(MainActivity main, String qr) {
        Intent scanner = nextStarted(main, "com.huawei.hms.hmsscankit.ScanKitActivity");
        shadowOf(main).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", new HmsScan(qr)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page the screen's web view shows. */
    static String page(Fragment f) {
        WebView web = (WebView) firstOf(f.getView(), WebView.class);
        String data = shadowOf(web).getLastLoadData() == null ? "" : shadowOf(web).getLastLoadData().data;
        return new String(Base64.decode(data, Base64.DEFAULT));
    }

    /** Taps the nearest clickable holder of the shown text (or text containing it) under root (laid out as on a phone first). */
    static void tap(View root, String text) {
        waitFor("\"" + text + "\" on screen", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return find(laidOut(root), text) != null;
        });
        View v = find(root, text);
        while (!v.isClickable() && v.getParent() instanceof View) {
            if (v.getParent() instanceof AdapterView) { // a grid of menu items: the grid's item click
                AdapterView<?> grid = (AdapterView<?>) v.getParent();
                int at = grid.getPositionForView(v);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
                grid.performItemClick(v, at, grid.getItemIdAtPosition(at));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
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
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    static View firstOf(View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = firstOf(((ViewGroup) v).getChildAt(i), type);
            if (f != null) return f;
        }
        return null;
    }

    static View sheet() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the entry of the sheet (or dialog) that opens now. */
    static void pick(String text) {
        waitFor("a sheet with " + text, () -> ShadowDialog.getLatestDialog() != null && find(laidOut(sheet()), text) != null);
        tap(sheet(), text);
    }

    /** "Scan a QR code" on the home menu, the sick-leave check, a scanned sick leave shown as the official page. */
    @Test
    public void homeMenuScanChecksASickLeave() {
        MainActivity main = fromMenu("Scan a QR code");
        pick(main.getString(R.string.s_inquiries_and_sick_sheets));
        scan(main, SICK_LEAVE);
        waitFor("the document page", () -> shown(main, "DOCUMENT_RESULT") != null && page(shown(main, "DOCUMENT_RESULT")).contains("SL-2026-0001"));
        assertTrue(page(shown(main, "DOCUMENT_RESULT")).contains("Status: <b>Valid</b>"));
    }
    /** The signed-in patient scans a clinic's QR with "Service QR code" in the "Booking and doctors" sub-menu. */
    static MainActivity serviceQr(String qr) {
        MainActivity main = fromMenu("Booking and doctors");
        waitFor("the sub-menu", () -> shown(main, "MAIN_MENU_CHILD") != null);
        open(main, shown(main, "MAIN_MENU_CHILD").getView(), "Service QR code");
        scan(main, qr);
        return main;
    }

    static JsonObject order(long id) {
        for (JsonElement o : StandIns.api().table("orders")) if (o.getAsJsonObject().get("id").getAsLong() == id) return o.getAsJsonObject();
        throw new AssertionError("no order " + id);
    }

    /** The clinic's QR lists my open order there; a tap checks me in to it. */
    @Test
    public void clinicQrChecksInToMyOrder() {
        MainActivity main = serviceQr("QR-ORDERS-2");
        waitFor("my order at the clinic", () -> shows(main, "QR_ORDERS", "Medical Centre Shipagerlik"));
        tap(shown(main, "QR_ORDERS").getView(), "Medical Centre Shipagerlik");
        waitFor("the check-in", () -> order(1).get("status").getAsInt() == 20);
        waitFor("back to the sub-menu", () -> shown(main, "MAIN_MENU_CHILD") != null);
    }

    /** The clinic's QR shows its agreement; accepting checks me in, and the next scan says I already am. */
    @Test
    public void clinicQrAgreementChecksIn() {
        MainActivity main = serviceQr("QR-CLINIC-1");
        waitFor("the agreement", () -> shown(main, "QR_CHECK_IN_AGREEMENT") != null && page(shown(main, "QR_CHECK_IN_AGREEMENT")).contains("I agree to the rules of the polyclinic."));
        click(shown(main, "QR_CHECK_IN_AGREEMENT").getView().findViewById(R.id.btn_ok));
        waitFor("the check-in message", () -> find(sheet(), "You are checked in at City Polyclinic No. 4. Please wait to be called.") != null);
        assertEquals(1, StandIns.api().table("checkIns").size());
        ShadowDialog.getLatestDialog().dismiss();
        open(main, shown(main, "MAIN_MENU_CHILD").getView(), "Service QR code");
        scan(main, "QR-CLINIC-1");
        waitFor("the already-checked-in message", () -> find(sheet(), "You are already checked in at City Polyclinic No. 4 today") != null);
        assertFalse(visibleTexts(sheet()).contains(main.getString(R.string.lbl_txt_dialog_title)));
    }

    /** The clinic's QR lists the services I got there; I tick the one received and send. */
    @Test
    public void clinicQrConfirmsServices() {
        MainActivity main = serviceQr("QR-SERVICES-4");
        ConfirmServicesActivity confirm = Robolectric.buildActivity(ConfirmServicesActivity.class,
                nextStarted(main, ConfirmServicesActivity.class.getName())).setup().get();
        tap(confirm.getWindow().getDecorView(), "Lab analyses");
        click(confirm.findViewById(R.id.btn_send));
        waitFor("the thanks", () -> find(sheet(), confirm.getString(R.string.mgmt_auth_success)) != null);
        assertTrue(order(2).get("servicesConfirmed").getAsBoolean());
    }
    /** A document's own QR read by "Service QR code": the app asks which document it is, then shows it. */
    @Test
    public void serviceQrChecksAScannedDocument() {
        MainActivity main = serviceQr(SICK_LEAVE);
        pick(main.getString(R.string.s_inquiries_and_sick_sheets));
        waitFor("the document page", () -> shown(main, "DOCUMENT_RESULT") != null && page(shown(main, "DOCUMENT_RESULT")).contains("SL-2026-0001"));
    }

    /** The sanitary book check (no menu item opens it: opened by its screen name): a short IIN and no region are refused once; then the book is shown. */
    @Test
    public void sanitaryBookByIin() {
        MainActivity main = signedInMain();
        main.runFragment("CheckSanitaryBooks", null);
        waitFor("the form", () -> shown(main, "SANITARY_BOOKS") != null);
        View form = shown(main, "SANITARY_BOOKS").getView();
        ((EditText) form.findViewById(R.id.etIin)).setText("9004124");
        click(form.findViewById(R.id.btnCheck));
        assertEquals(main.getString(R.string.iin_minimum_validation), ((TextView) form.findViewById(R.id.txtIinValidation)).getText().toString());
        assertEquals(View.VISIBLE, form.findViewById(R.id.txtRegionValidation).getVisibility());
        assertNull(shown(main, "DOCUMENT_RESULT"));
        ((EditText) form.findViewById(R.id.etIin)).setText("900412400123");
        click(form.findViewById(R.id.viewSelectAte));
        waitFor("the regions", () -> {
            if (laidOut(sheet()).findViewById(R.id.list) != null && ((RecyclerView) sheet().findViewById(R.id.list)).getChildCount() > 0) return true;
            ShadowDialog.getLatestDialog().dismiss(); // the app reads the regions at the tap: opened before they came, the sheet stays empty, so tap again
            click(form.findViewById(R.id.viewSelectAte));
            return false;
        });
        click(((RecyclerView) sheet().findViewById(R.id.list)).getChildAt(0).findViewById(R.id.text));
        click(form.findViewById(R.id.btnCheck));
        waitFor("the book", () -> shown(main, "DOCUMENT_RESULT") != null && page(shown(main, "DOCUMENT_RESULT")).contains("WP-555"));
    }

    /** My open lab order's check-in scans the clinic's QR: a QR without check-in data is refused; the clinic's checks me in. */
    @Test
    public void orderCheckInByClinicQr() {
        order(2).addProperty("status", 10); // the seeded lab order, still open
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = signedInMain();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_orders);
        tap(main.getWindow().getDecorView(), "Complete blood count");
        waitFor("the order", () -> shows(main, "ORDERS_DETAIL", "Blood glucose"));
        for (String qr : new String[] {"Lab Diagnostics Centre", "{\"SourceId\":\"QR-SERVICES-4\",\"SourceType\":1,\"MemberType\":1}"}) {
            shadowOf(main).clickMenuItem(R.id.action_options);
            pick(main.getString(R.string.s_reception_reg));
            scan(main, qr);
        }
        waitFor("the check-in", () -> order(2).get("status").getAsInt() == 20);
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> find(d.getWindow().getDecorView(), main.getString(R.string.wrong_qr)) != null));
    }

    /** The menu item with the id, at any depth of the stand-in's menu. */
    static JsonObject menuItem(com.google.gson.JsonArray menu, long id) {
        for (JsonElement e : menu) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
            JsonObject found = menuItem(e.getAsJsonObject().getAsJsonArray("items"), id);
            if (found != null) return found;
        }
        return null;
    }

    /** Reads SICK_LEAVE with "Service QR code", then checks a sick leave with "Scan a QR code" of the same menu (root). */
    static void documentCheckAfterServiceQr(MainActivity main, String tag) {
        open(main, shown(main, tag).getView(), "Service QR code");
        scan(main, SICK_LEAVE);
        waitFor("the sheet of document types", () -> ShadowDialog.getLatestDialog().isShowing()); // not the one picked from before
        pick(main.getString(R.string.s_inquiries_and_sick_sheets));
        waitFor("the document page", () -> shown(main, "DOCUMENT_RESULT") != null && page(shown(main, "DOCUMENT_RESULT")).contains("SL-2026-0001"));
        main.getSupportFragmentManager().popBackStackImmediate();
        waitFor("the menu again", () -> shown(main, tag) != null);
        open(main, shown(main, tag).getView(), "Scan a QR code");
        pick(main.getString(R.string.s_inquiries_and_sick_sheets));
        scan(main, SICK_LEAVE); // the choice starts the scanner again, not the page of the code read before
        waitFor("the document page", () -> shown(main, "DOCUMENT_RESULT") != null && page(shown(main, "DOCUMENT_RESULT")).contains("SL-2026-0001"));
    }

    /** After "Service QR code" read a document, "Scan a QR code" in the same menu (home, and a sub-menu) scans anew. */
    @Test
    public void documentCheckAfterServiceQrScansAnew() {
        com.google.gson.JsonArray menu = StandIns.api().table("menu");
        menu.set(0, menuItem(menu, 417).deepCopy()); // "Service QR code" on the home menu too, in the place of "District doctor"
        menuItem(menu, 201).getAsJsonArray("items").set(0, menuItem(menu, 113).deepCopy()); // and "Scan a QR code" in its sub-menu
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = signedInMain();
        waitFor("the home menu", () -> shown(main, "MAIN") != null);
        documentCheckAfterServiceQr(main, "MAIN");
        main.getSupportFragmentManager().popBackStackImmediate();
        open(main, main.getWindow().getDecorView(), "Booking and doctors");
        waitFor("the sub-menu", () -> shown(main, "MAIN_MENU_CHILD") != null);
        documentCheckAfterServiceQr(main, "MAIN_MENU_CHILD");
    }
}
