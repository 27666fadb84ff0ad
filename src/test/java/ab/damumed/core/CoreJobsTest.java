package ab.damumed.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import ab.damumed.AppTest;
import ab.damumed.MainActivity;
import ab.damumed.R;
import ab.damumed.StandIns;
import ab.damumed.login.LoginActivity;
import ab.damumed.login.RegistrationActivity;
import ab.damumed.login.RestorePasswordActivity;

/** Jobs J3-02 … J3-31 (core): start-up, sign-in, menus, tabs and the Other tab, as a user reaches them. */
public class CoreJobsTest extends AppTest {

    private static Fragment shown(MainActivity main, String tag) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && f.isVisible() && f.getView() != null ? f : null;
    }

    private static void tab(MainActivity main, int id) {
        click(main.findViewById(R.id.navigation).findViewById(id));
    }

    /** J3-02: the signed-in patient's next start signs in by itself with the stored credentials. */
    @Test
    public void nextStartSignsInWithStoredCredentials() {
        MainActivity first = signedInMain();
        assertTrue(first.getAuthorized());
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("the automatic sign-in", again::getAuthorized);
        assertEquals(View.GONE, again.findViewById(R.id.btnAppEnter).getVisibility());
    }

    /** J3-03: the first start asks language and region, keeps them, and shows the tour. */
    @Test
    public void firstStartKeepsLanguageAndRegion() {
        MainActivity main = guestMain();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
        assertNotEquals(0, prefs.getInt("languageId", 0));
        assertTrue(prefs.getString("regionPositon", "").length() > 0);
        Intent tour = nextStarted(main, "ab.damumed.changesTour.ChangesTourActivity");
        // J3-27: the tour shows the server's slides and a skip link.
        ab.damumed.changesTour.ChangesTourActivity activity = Robolectric.buildActivity(ab.damumed.changesTour.ChangesTourActivity.class, tour).setup().get();
        waitFor("the slides", () -> {
            androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.slide_view_pager);
            return pager.getAdapter() != null && pager.getAdapter().getCount() > 0;
        });
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_skip).getVisibility());
    }

    private static LoginActivity openLogin(MainActivity main) {
        waitFor("the enter button", () -> main.findViewById(R.id.btnAppEnter).isShown());
        click(main.findViewById(R.id.btnAppEnter));
        Intent login = nextStarted(main, LoginActivity.class.getName());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        waitFor("the login form", () -> activity.findViewById(R.id.etLogin) != null);
        return activity;
    }

    /** J3-04: empty login, then empty password, are refused before anything is sent; a wrong password is refused by the server. */
    @Test
    public void loginRefusesEmptyFieldsAndWrongPassword() {
        LoginActivity login = openLogin(guestMain());
        click(login.findViewById(R.id.btnEnter));
        assertTrue(Screen.dialogTexts().contains(login.getString(R.string.s_login_validation)));
        ((EditText) login.findViewById(R.id.etLogin)).setText("patient");
        click(login.findViewById(R.id.btnEnter));
        assertTrue(Screen.dialogTexts().contains(login.getString(R.string.s_password_reg_validation)));
        ((EditText) login.findViewById(R.id.etPassword)).setText("Wrong1!x");
        click(login.findViewById(R.id.btnEnter));
        waitFor("the server's refusal", () -> !Screen.dialogTexts().contains(login.getString(R.string.s_password_reg_validation))
                && Screen.dialogTexts().size() > 1);
        assertTrue(!login.isFinishing());
    }

    /** J3-05: the registration form marks the first empty row when a code is asked for with nothing filled in. */
    @Test @org.junit.Ignore("WIP")
    public void registrationMarksFirstEmptyRow() {
        LoginActivity login = openLogin(guestMain());
        click(login.findViewById(R.id.txtRegister));
        Intent intent = nextStarted(login, RegistrationActivity.class.getName());
        RegistrationActivity reg = Robolectric.buildActivity(RegistrationActivity.class, intent).setup().get();
        waitFor("the form", () -> {
            RecyclerView rv = reg.findViewById(R.id.rvRegistration);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 12;
        });
        RecyclerView rv = reg.findViewById(R.id.rvRegistration);
        int last = rv.getAdapter().getItemCount() - 1;
        rv.scrollToPosition(last);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        waitFor("the request-code button", () -> rv.findViewHolderForAdapterPosition(last) != null);
        click(rv.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.btnRequestCode));
        rv.scrollToPosition(0);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        waitFor("the first row marked", () -> rv.findViewHolderForAdapterPosition(0) != null
                && rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtFieldValidation).getVisibility() == View.VISIBLE);
    }

    /** J3-06: restore a password: an empty login is refused, then the SMS code sets the new password. */
    @Test
    public void restorePasswordWithCode() {
        LoginActivity login = openLogin(guestMain());
        click(login.findViewById(R.id.txtForgotPassword));
        Intent intent = nextStarted(login, RestorePasswordActivity.class.getName());
        RestorePasswordActivity restore = Robolectric.buildActivity(RestorePasswordActivity.class, intent).setup().get();
        waitFor("the login field", () -> restore.findViewById(R.id.etRestoreLogin) != null);
        click(restore.findViewById(R.id.btnRestorePassword));
        assertEquals(View.VISIBLE, restore.findViewById(R.id.txtRestoreLoginError).getVisibility());
        ((EditText) restore.findViewById(R.id.etRestoreLogin)).setText("patient");
        click(restore.findViewById(R.id.btnRestorePassword));
        waitFor("the code screen", () -> restore.findViewById(R.id.etRestoreCode) != null);
        ((EditText) restore.findViewById(R.id.etRestoreCode)).setText(StandIns.api().lastCode("patient"));
        ((EditText) restore.findViewById(R.id.etRestorePassword)).setText("Patient1!");
        ((EditText) restore.findViewById(R.id.etConfirmPassword)).setText("Patient1!");
        click(restore.findViewById(R.id.btnRestoreConfirm));
        waitFor("the finish screen", () -> restore.findViewById(R.id.etRestoreCode) == null);
        assertEquals(null, StandIns.api().lastCode("patient"));
    }

    /** J3-11: the home menu lists the server's services; a sub-menu opens, a service needing sign-in asks a guest to log in. */
    @Test @org.junit.Ignore("WIP")
    public void homeMenuOpensSubMenuAndGatesGuest() {
        MainActivity main = guestMain();
        waitFor("the home menu", () -> Screen.texts(main).contains("District doctor"));
        Screen.tap(main, "District doctor");
        waitFor("the login prompt", () -> Screen.dialogTexts().size() > 0);
        Screen.dismissDialog();
        Screen.tap(main, "Medical card");
        waitFor("the sub-menu", () -> shown(main, "MAIN_MENU_CHILD") != null || Screen.texts(main).contains("Personal data"));
    }

    /** J3-20: the cart badge shows the patient's cart size and the cart icon opens the cart. */
    @Test
    public void cartCountAndOpenCart() {
        MainActivity main = signedInMain();
        waitFor("the cart badge", () -> {
            TextView count = main.findViewById(R.id.txtItemCount);
            return count != null && count.isShown() && count.getText().toString().equals("1");
        });
        click(main.findViewById(R.id.viewCart));
        waitFor("the cart", () -> shown(main, "CART_LIST") != null);
    }

    /** J3-21, J3-25: Other tab → notifications lists the patient's messages. */
    @Test @org.junit.Ignore("WIP")
    public void otherTabOpensNotifications() {
        MainActivity main = signedInMain();
        tab(main, R.id.navigation_others);
        waitFor("the Other list", () -> Screen.texts(main).contains(main.getString(R.string.s_notifications)));
        Screen.tap(main, main.getString(R.string.s_notifications));
        waitFor("the notifications", () -> Screen.texts(main).contains("Your visit to the cardiologist is booked"));
    }

    /** J3-24: Other tab → settings shows the account's settings. */
    @Test
    public void otherTabOpensSettings() {
        MainActivity main = signedInMain();
        tab(main, R.id.navigation_others);
        waitFor("the Other list", () -> Screen.texts(main).contains(main.getString(R.string.s_settings)));
        Screen.tap(main, main.getString(R.string.s_settings));
        waitFor("the settings", () -> shown(main, "SETTINGS") != null);
    }

    /** J3-25, J3-30: a guest is asked to log in for the medical card tab and for settings; J3-26: the user agreement opens and loads its text. */
    @Test
    public void guestOtherTabGatesSettingsAndOpensAgreement() {
        MainActivity main = guestMain();
        tab(main, R.id.navigation_home);
        assertTrue(Screen.dialogTexts().contains(main.getString(R.string.s_login_message_medical_card)));
        Screen.dismissDialog();
        tab(main, R.id.navigation_others);
        waitFor("the Other list", () -> Screen.texts(main).contains(main.getString(R.string.s_settings)));
        assertTrue(!Screen.texts(main).contains(main.getString(R.string.s_go_out)));
        Screen.tap(main, main.getString(R.string.s_settings));
        assertTrue(Screen.dialogTexts().contains(main.getString(R.string.s_login_message_settings)));
        Screen.dismissDialog();
        Screen.tap(main, main.getString(R.string.s_user_agreement));
        waitFor("the agreement", () -> shown(main, "AGREEMENT") != null);
        android.webkit.WebView web = shown(main, "AGREEMENT").getView().findViewById(R.id.webView);
        waitFor("the agreement text", () -> shadowOf(web).getLastLoadData() != null);
        String html = new String(java.util.Base64.getDecoder().decode(shadowOf(web).getLastLoadData().data));
        assertTrue(html, html.contains("User agreement"));
    }

    /** J3-17: the avatar lists me and my family; picking my son switches the session to him. */
    @Test @org.junit.Ignore("WIP")
    public void switchToFamilyMember() {
        MainActivity main = signedInMain();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
        String before = prefs.getString("access_token", "");
        click(main.findViewById(R.id.viewShortName));
        waitFor("the person list", () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof ab.damumed.PersonListDialogFragment && f.getView() != null) {
                    RecyclerView list = f.getView().findViewById(R.id.list);
                    list.measure(0, 0);
                    list.layout(0, 0, 1080, 1920);
                    return list.findViewHolderForAdapterPosition(1) != null;
                }
            }
            return false;
        });
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ab.damumed.PersonListDialogFragment) {
                RecyclerView list = f.getView().findViewById(R.id.list);
                click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txtPersonFullname));
            }
        }
        waitFor("the switched session", () -> !prefs.getString("access_token", "").equals(before));
        assertEquals(1, main.getCurrentPersonPosition());
    }

    /** J3-19: the insurance button shows my status and refreshes it on request. */
    @Test
    public void insuranceStatusAndRefresh() {
        MainActivity main = signedInMain();
        waitFor("the insurance button", () -> main.findViewById(R.id.imgSos).isShown());
        click(main.findViewById(R.id.imgSos));
        android.app.Dialog status = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(Screen.dialogTexts().contains(main.getString(R.string.action_update)));
        Screen.tapInDialog(main.getString(R.string.action_update));
        waitFor("the refreshed status", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != status
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /** J3-30: signed in, the bottom bar switches between orders, medical card and Other. */
    @Test
    public void bottomBarSwitchesSections() {
        MainActivity main = signedInMain();
        tab(main, R.id.navigation_orders);
        waitFor("the orders", () -> shown(main, "ORDERS") != null);
        tab(main, R.id.navigation_home);
        waitFor("the medical card", () -> shown(main, "MEDICALCARD") != null);
        tab(main, R.id.navigation_others);
        waitFor("the Other tab", () -> shown(main, "OTHER") != null);
        assertTrue(Screen.texts(main).contains(main.getString(R.string.s_go_out)));
    }
}
