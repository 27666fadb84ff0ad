package ab.damumed.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

/** Core jobs: start-up, sign-in, menus, tabs and the Other tab, as a user reaches them. */
public class CoreJobsTest extends AppTest {

    private static Fragment shown(MainActivity main, String tag) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && f.isVisible() && f.getView() != null ? f : null;
    }

    private static void tab(MainActivity main, int id) {
        click(main.findViewById(R.id.navigation).findViewById(id));
    }

    /** The signed-in patient's next start signs in by itself with the stored credentials. */
    @Test
    public void nextStartSignsInWithStoredCredentials() {
        MainActivity first = signedInMain();
        assertTrue(first.getAuthorized());
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("the automatic sign-in", again::getAuthorized);
        assertEquals(View.GONE, again.findViewById(R.id.btnAppEnter).getVisibility());
    }

    /** The first start asks language and region, keeps them, shows the tour, and then the app in the chosen language. */
    @Test
    public void firstStartKeepsLanguageAndRegion() {
        org.robolectric.android.controller.ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = start.get();
        pick(main, "language", 2); // the server's order: Русский, Қазақ тілі, English
        pickFirst(main, "region");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
        assertEquals(3, prefs.getInt("languageId", 0));
        assertTrue(prefs.getString("regionPositon", "").length() > 0);
        Intent tour = nextStarted(main, "ab.damumed.changesTour.ChangesTourActivity");
        // The tour shows the server's slides and a skip link.
        ab.damumed.changesTour.ChangesTourActivity activity = Robolectric.buildActivity(ab.damumed.changesTour.ChangesTourActivity.class, tour).setup().get();
        waitFor("the slides", () -> {
            androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.slide_view_pager);
            return pager.getAdapter() != null && pager.getAdapter().getCount() > 0;
        });
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_skip).getVisibility());
        // The main screen comes back in English (values-en), and so does the login screen.
        waitFor("the main screen in English", () -> start.get() != main);
        MainActivity english = start.get();
        com.google.android.material.bottomnavigation.BottomNavigationView nav = english.findViewById(R.id.navigation);
        assertEquals("Home", nav.getMenu().findItem(R.id.navigation_home_small).getTitle().toString());
        LoginActivity login = openLogin(english);
        click(login.findViewById(R.id.btnEnter));
        assertTrue(Screen.dialogTexts().contains("Enter your login"));
        // The switch to Russian that Settings and the profile make brings the main screen back in Russian (values/).
        english.setLocale(1);
        waitFor("the main screen in Russian", () -> start.get() != english);
        nav = start.get().findViewById(R.id.navigation);
        assertEquals("Главная", nav.getMenu().findItem(R.id.navigation_home_small).getTitle().toString());
    }

    private static LoginActivity openLogin(MainActivity main) {
        waitFor("the enter button", () -> main.findViewById(R.id.btnAppEnter).isShown());
        click(main.findViewById(R.id.btnAppEnter));
        Intent login = nextStarted(main, LoginActivity.class.getName());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        waitFor("the login form", () -> activity.findViewById(R.id.etLogin) != null);
        return activity;
    }

    /** Empty login, then empty password, are refused before anything is sent; a wrong password is refused by the server. */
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


    /** Restore a password: an empty login is refused, then the SMS code sets the new password. */
    @Test
    public void restorePasswordWithCode() {
        LoginActivity login = openLogin(guestMain());
        click(login.findViewById(R.id.txtForgotPassword));
        Intent intent = nextStarted(login, RestorePasswordActivity.class.getName());
        RestorePasswordActivity restore = Robolectric.buildActivity(RestorePasswordActivity.class, intent).setup().get();
        waitFor("the login field", () -> restore.findViewById(R.id.etRestoreLogin) != null);
        assertFalse(visibleTexts(restore).contains(restore.getString(R.string.lbl_txt_title)));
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

    /** Signing in from an unknown device asks for the code sent to the account; with it the device is trusted. */
    @Test
    public void confirmNewDeviceWithCode() {
        JsonObject account = null;
        for (com.google.gson.JsonElement a : StandIns.api().table("accounts")) {
            if ("supervisor".equals(a.getAsJsonObject().get("accountName").getAsString())) {
                account = a.getAsJsonObject();
            }
        }
        account.addProperty("checkDevice", true);
        try {
            MainActivity main = guestMain();
            LoginActivity login = openLogin(main);
            ((EditText) login.findViewById(R.id.etLogin)).setText("supervisor");
            ((EditText) login.findViewById(R.id.etPassword)).setText("Supervisor1!");
            click(login.findViewById(R.id.btnEnter));
            waitFor("the login to finish", login::isFinishing);
            shadowOf(main).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
            Intent auth = nextStarted(main, "ab.damumed.login.AuthActivity");
            ab.damumed.login.AuthActivity activity = Robolectric.buildActivity(ab.damumed.login.AuthActivity.class, auth).setup().get();
            waitFor("the code to be sent", () -> StandIns.api().lastCode("supervisor") != null);
            ((EditText) activity.findViewById(R.id.etCode)).setText(StandIns.api().lastCode("supervisor"));
            click(activity.findViewById(R.id.btnConfirm));
            nextStarted(activity, MainActivity.class.getName());
            assertTrue(account.getAsJsonArray("devices").size() > 0);
        } finally {
            account.addProperty("checkDevice", false);
        }
    }

    private static Fragment dialog(androidx.fragment.app.FragmentActivity activity, Class<?> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    private static Fragment find(androidx.fragment.app.FragmentManager fm, Class<?> type) {
        for (Fragment f : fm.getFragments()) {
            Fragment found = type.isInstance(f) && f.getView() != null ? f : f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A patient who has not accepted the current terms accepts them in two sheets; the server keeps the acceptance. */
    @Test
    public void acceptTermsAtStart() {
        com.google.gson.JsonArray accepts = StandIns.api().table("termAccepts");
        for (int i = accepts.size() - 1; i >= 0; i--) {
            if (accepts.get(i).getAsJsonObject().get("accountId").getAsLong() == patientId()) {
                accepts.remove(i);
            }
        }
        try {
            acceptTermsInSheets();
        } finally {
            boolean kept = false;
            for (com.google.gson.JsonElement a : StandIns.api().table("termAccepts")) {
                kept |= a.getAsJsonObject().get("accountId").getAsLong() == patientId();
            }
            if (!kept) {
                JsonObject accept = new JsonObject();
                accept.addProperty("accountId", patientId());
                accept.addProperty("termId", StandIns.api().store().getAsJsonObject("settings").get("currentTermId").getAsLong());
                StandIns.api().table("termAccepts").add(accept);
            }
        }
    }

    private static void acceptTermsInSheets() {
        MainActivity main = loggedInMain();
        waitFor("the terms sheet", () -> dialog(main, ab.damumed.privacy.TermDialogFragment.class) != null);
        click(dialog(main, ab.damumed.privacy.TermDialogFragment.class).getView().findViewById(R.id.btnAccept));
        waitFor("the acceptance sheet", () -> dialog(main, ab.damumed.privacy.TermAcceptDialogFragment.class) != null);
        click(dialog(main, ab.damumed.privacy.TermAcceptDialogFragment.class).getView().findViewById(R.id.btnAccept));
        waitFor("the acceptance stored", () -> {
            for (com.google.gson.JsonElement a : StandIns.api().table("termAccepts")) {
                if (a.getAsJsonObject().get("accountId").getAsLong() == patientId()) {
                    return true;
                }
            }
            return false;
        });
    }

    private static long patientId() {
        for (com.google.gson.JsonElement a : StandIns.api().table("accounts")) {
            if ("patient".equals(a.getAsJsonObject().get("accountName").getAsString())) {
                return a.getAsJsonObject().get("id").getAsLong();
            }
        }
        throw new AssertionError("no seeded patient");
    }

    /** Taps a home-menu service, reads its description and opens it. */
    private static void openFromMenu(MainActivity main, String name) {
        waitFor("the home menu", () -> Screen.texts(main).contains(name));
        Screen.tap(main, name);
        waitFor("the description", () -> shown(main, "MAIN_MENU_DESCRIPTION") != null);
        click(shown(main, "MAIN_MENU_DESCRIPTION").getView().findViewById(R.id.btnClear));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** The home menu lists the server's services; a group opens, after its description, its sub-menu; "Don't show" on a
     * service's description opens the service and turns its description off, the service stays in the next start's menu, and
     * settings list it by name and turn its description on again. */
    @Test
    public void homeMenuOpensSubMenu() {
        MainActivity main = signedInMain();
        openFromMenu(main, "Medical card");
        waitFor("the sub-menu", () -> shown(main, "MAIN_MENU_CHILD") != null && Screen.texts(main).contains("Personal data"));
        backHome(main);
        openFromMenu(main, "Laboratory analyses");
        waitFor("the service", () -> shown(main, "CHECK_LAB") != null);
        backHome(main);
        waitFor("the home menu", () -> Screen.texts(main).contains("Medicines"));
        Screen.tap(main, "Medicines");
        waitFor("the description", () -> shown(main, "MAIN_MENU_DESCRIPTION") != null);
        dontShowAgain(main, 107L, "DRUGS");
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("the next start's menu", () -> again.getAuthorized() && Screen.texts(again).contains("Laboratory analyses"));
        backFromVisitRating(again); // the next start offers it too, at a moment of its own
        assertTrue(Screen.texts(again).contains("Medicines"));
        tab(again, R.id.navigation_others);
        waitFor("the Other list", () -> Screen.texts(again).contains(again.getString(R.string.s_settings)));
        Screen.tap(again, again.getString(R.string.s_settings));
        waitFor("the hidden service listed by name", () -> shown(again, "SETTINGS") != null && Screen.texts(again).contains("Medicines"));
        click(((RecyclerView) again.findViewById(R.id.rvFeatures)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnDelete));
        waitFor("the description turned on again", () -> hiddenIds().isEmpty());
    }

    /** Taps "Don't show" on the shown description; the stand-in keeps the id and the app opens the service (with the tag). */
    private static void dontShowAgain(MainActivity main, long id, String serviceTag) {
        click(shown(main, "MAIN_MENU_DESCRIPTION").getView().findViewById(R.id.btnNotShow));
        waitFor("the description turned off", () -> hiddenIds().contains(id));
        waitFor("the service", () -> { // the app opens it 200 ms after going back from the description
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            return shown(main, serviceTag) != null;
        });
    }

    /** After a tap on a service whose description was turned off, the service (with the tag) opens with no description. */
    private static void opensWithoutDescription(MainActivity main, String serviceTag) {
        waitFor("the service or its description", () -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            return shown(main, serviceTag) != null || shown(main, "MAIN_MENU_DESCRIPTION") != null;
        });
        assertTrue("the description shows again after a new start", shown(main, "MAIN_MENU_DESCRIPTION") == null);
    }

    /** The ids of the menu items whose description the seeded patient turned off, as the stand-in keeps them. */
    private static java.util.List<Long> hiddenIds() {
        java.util.List<Long> ids = new java.util.ArrayList<>();
        JsonObject account = StandIns.api().table("accounts").get(0).getAsJsonObject();
        JsonObject settings = account.has("settingData") && account.get("settingData").isJsonObject() ? account.getAsJsonObject("settingData") : null;
        if (settings != null && settings.has("featureTypeSettingData") && settings.get("featureTypeSettingData").isJsonObject()
                && settings.getAsJsonObject("featureTypeSettingData").has("disableItems")) {
            for (com.google.gson.JsonElement e : settings.getAsJsonObject("featureTypeSettingData").getAsJsonArray("disableItems")) {
                ids.add(e.getAsJsonObject().get("id").getAsLong());
            }
        }
        return ids;
    }

    /** The banner strip holds the server's banners and reports the one scrolled to, also once loaded again; a banner opens, after its description,
     * its service, and the stories banner its stories, whose Details opens the story's link. */
    @Test
    public void bannersOpenServiceAndStories() {
        MainActivity main = signedInMain();
        RecyclerView banners = main.findViewById(R.id.rvBanners);
        waitFor("the banners", () -> {
            Screen.layout(main);
            return banners.getAdapter() != null && banners.getAdapter().getItemCount() == StandIns.api().table("banners").size()
                    && banners.findViewHolderForAdapterPosition(0) != null;
        });
        banners.scrollBy(1080, 0);
        waitFor("the banner view reported", () -> StandIns.api().table("bannerResponses").size() == 1);
        assertEquals(2, StandIns.api().table("bannerResponses").get(0).getAsJsonObject().get("bannerId").getAsInt());
        RecyclerView.Adapter<?> loaded = banners.getAdapter();
        main.getFragmentMain().setBannersAdapter(); // as each load of the banners (a sign-in makes several) sets the strip up
        waitFor("the banners again", () -> {
            Screen.layout(main);
            return banners.getAdapter() != loaded && banners.findViewHolderForAdapterPosition(0) != null;
        });
        banners.scrollBy(1080, 0);
        waitFor("the banner view reported again", () -> StandIns.api().table("bannerResponses").size() == 2);
        openBanner(main, 0);
        waitFor("the banner's service", () -> shown(main, "CHECK_LAB") != null);
        backHome(main);
        ab.damumed.slide.SlidesActivity slides = openStories(main);
        waitFor("the story's Details", () -> slides.findViewById(R.id.btnDetail).isShown());
        click(slides.findViewById(R.id.btnDetail));
        Intent[] link = new Intent[1];
        waitFor("the story's link", () -> (link[0] = shadowOf(slides).getNextStartedActivity()) != null && Intent.ACTION_VIEW.equals(link[0].getAction()));
        assertEquals("https://portal.example/news", link[0].getDataString());
    }

    /** Taps the banner at the position (scrolled to), reads its description and opens it. */
    private static void openBanner(MainActivity main, int position) {
        RecyclerView[] strip = new RecyclerView[1];
        waitFor("the banner", () -> {
            Screen.layout(main);
            strip[0] = main.findViewById(R.id.rvBanners);
            if (strip[0].getAdapter() != null && strip[0].findViewHolderForAdapterPosition(position) == null) {
                strip[0].scrollToPosition(position);
                Screen.layout(main);
            }
            return strip[0].findViewHolderForAdapterPosition(position) != null;
        });
        click(strip[0].findViewHolderForAdapterPosition(position).itemView);
        waitFor("the banner's description", () -> shown(main, "MAIN_MENU_DESCRIPTION") != null);
        click(shown(main, "MAIN_MENU_DESCRIPTION").getView().findViewById(R.id.btnClear));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** Partner (paid) services open from the home menu with the partner's services; one opens, after its description, itself.
     * "Don't show" on its description opens it and keeps its id for the account, and the next start's partner list
     * opens it with no description (a new activity, so not from the first one's in-memory ids). */
    @Test
    public void paidServicesFromMenu() {
        MainActivity main = signedInMain();
        openPartnerList(main);
        Screen.tap(main, shown(main, "PAID_SERVICES").getView(), "Laboratory analyses");
        waitFor("the partner service's description", () -> shown(main, "MAIN_MENU_DESCRIPTION") != null
                && Screen.texts(main).contains("Laboratory analyses: open the service."));
        dontShowAgain(main, 701L, "CHECK_LAB");
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("the next start's menu", () -> again.getAuthorized() && Screen.texts(again).contains("Paid services"));
        backFromVisitRating(again);
        assertFalse(again.getMenuNotShowIds().contains(701)); // the skip must come from the server's partner list
        openPartnerList(again);
        Screen.tap(again, shown(again, "PAID_SERVICES").getView(), "Laboratory analyses");
        opensWithoutDescription(again, "CHECK_LAB");
    }

    /** Opens "Paid services" from the home menu, past its description, and waits for the partner's services. */
    private static void openPartnerList(MainActivity main) {
        openFromMenu(main, "Paid services");
        waitFor("the partner services", () -> shown(main, "PAID_SERVICES") != null
                && visibleTexts(shown(main, "PAID_SERVICES").getView()).contains("Paid clinics"));
    }

    /** The cart badge shows the patient's cart size and the cart icon opens the cart. */
    @Test
    public void cartCountAndOpenCart() {
        // The PIN offer accepted: declined, it is followed by the visit-rating screen, which hides the toolbar with the cart.
        MainActivity main = signedInMain(android.content.DialogInterface.BUTTON_POSITIVE);
        waitFor("the cart badge", () -> {
            TextView count = main.findViewById(R.id.txtItemCount);
            return count != null && count.isShown() && count.getText().toString().equals("1");
        });
        click(main.findViewById(R.id.viewCart));
        waitFor("the cart", () -> shown(main, "CART_LIST") != null);
    }

    /** Other tab → notifications lists the patient's messages. */
    @Test
    public void otherTabOpensNotifications() {
        MainActivity main = signedInMain();
        tab(main, R.id.navigation_others);
        waitFor("the Other list", () -> Screen.texts(main).contains(main.getString(R.string.s_notifications)));
        Screen.tap(main, main.getString(R.string.s_notifications));
        waitFor("the notifications", () -> Screen.texts(main).contains("Your visit to the cardiologist is booked"));
    }

    /** Other tab → settings shows the account's settings. */
    @Test
    public void otherTabOpensSettings() {
        MainActivity main = signedInMain();
        tab(main, R.id.navigation_others);
        waitFor("the Other list", () -> Screen.texts(main).contains(main.getString(R.string.s_settings)));
        Screen.tap(main, main.getString(R.string.s_settings));
        waitFor("the settings", () -> shown(main, "SETTINGS") != null);
    }

    /** A guest is asked to log in for the medical card tab and for settings; the user agreement opens and loads its text. */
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

    private static void typePin(android.app.Activity pin, int... ids) {
        for (int id : ids) {
            click(pin.findViewById(id));
        }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** Settings → set a PIN: two different entries are refused, two equal ones set it; the next start unlocks with it. */
    @Test
    public void setPinFromSettings() {
        MainActivity main = signedInMain();
        tab(main, R.id.navigation_others);
        waitFor("the Other list", () -> Screen.texts(main).contains(main.getString(R.string.s_settings)));
        Screen.tap(main, main.getString(R.string.s_settings));
        waitFor("the settings", () -> shown(main, "SETTINGS") != null);
        click(main.findViewById(R.id.viewSetAppCode));
        Intent intent = nextStarted(main, "ab.damumed.login.PincodeActivity");
        ab.damumed.login.PincodeActivity pin = Robolectric.buildActivity(ab.damumed.login.PincodeActivity.class, intent).setup().get();
        typePin(pin, R.id.img1, R.id.img2, R.id.img3, R.id.img4);
        typePin(pin, R.id.img5, R.id.img6, R.id.img7, R.id.img8);
        assertEquals(pin.getString(R.string.failed_come_up2), ((TextView) pin.findViewById(R.id.txtComeup)).getText().toString());
        typePin(pin, R.id.img1, R.id.img2, R.id.img3, R.id.img4);
        typePin(pin, R.id.img1, R.id.img2, R.id.img3, R.id.img4);
        assertTrue(pin.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(pin).getResultCode());
        // The next start asks for the PIN: a wrong one is refused, the right one opens the main screen.
        ab.damumed.SplashActivity splash = Robolectric.buildActivity(ab.damumed.SplashActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        Intent unlockIntent = nextStarted(splash, "ab.damumed.login.LoginByCodeActivity");
        ab.damumed.login.LoginByCodeActivity unlock = Robolectric.buildActivity(ab.damumed.login.LoginByCodeActivity.class, unlockIntent).setup().get();
        typePin(unlock, R.id.img5, R.id.img6, R.id.img7, R.id.img8);
        assertTrue(!unlock.isFinishing());
        typePin(unlock, R.id.img1, R.id.img2, R.id.img3, R.id.img4);
        nextStarted(unlock, MainActivity.class.getName());
        assertTrue(unlock.isFinishing());
    }

    /** A newer required version closes the main screen for the update screen; maintenance is shown too. */
    @Test
    public void updateAndMaintenanceScreens() {
        JsonObject settings = StandIns.api().store().getAsJsonObject("settings");
        long version = settings.get("appVersion").getAsLong();
        settings.addProperty("appVersion", 209901);
        settings.addProperty("maintenance", true);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            java.util.List<Intent> updates = new java.util.ArrayList<>();
            waitFor("two update screens", () -> {
                Intent i;
                while ((i = shadowOf(main).getNextStartedActivity()) != null) {
                    if (i.getComponent().getClassName().equals("ab.damumed.update.UpdateAppActivity")) {
                        updates.add(i);
                    }
                }
                return updates.size() == 2;
            });
            assertTrue(main.isFinishing());
            java.util.List<String> shown = new java.util.ArrayList<>();
            for (Intent i : updates) {
                shown.addAll(visibleTexts(Robolectric.buildActivity(ab.damumed.update.UpdateAppActivity.class, i).setup().get()));
            }
            assertTrue(shown.toString(), shown.contains(main.getString(R.string.update_app_force_message)));
            assertTrue(shown.toString(), shown.contains(main.getString(R.string.maintenance_message)));
        } finally {
            settings.addProperty("appVersion", version);
            settings.addProperty("maintenance", false);
        }
    }


    /** The privacy-policy link opens the app (splash, main screen) on the privacy policy. */
    @Test
    public void privacyLinkOpensPolicy() {
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://portal.example/#/privacyPolicy"));
        ab.damumed.SplashActivity splash = Robolectric.buildActivity(ab.damumed.SplashActivity.class, link).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        Intent mainIntent = nextStarted(splash, MainActivity.class.getName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        nextStarted(main, "ab.damumed.privacy.PrivacyActivity");
    }

    /** Taps the avatar and picks a person of the list (0 me, then my family). */
    private static void pickPerson(MainActivity main, int position) {
        click(main.findViewById(R.id.viewShortName));
        RecyclerView[] list = new RecyclerView[1];
        waitFor("the person list", () -> {
            Fragment f = dialog(main, ab.damumed.PersonListDialogFragment.class);
            if (f != null) {
                list[0] = f.getView().findViewById(R.id.list);
                list[0].measure(0, 0);
                list[0].layout(0, 0, 1080, 1920);
            }
            return f != null && list[0].findViewHolderForAdapterPosition(position) != null;
        });
        click(list[0].findViewHolderForAdapterPosition(position).itemView);
    }

    /** The avatar lists me and my family; picking my son switches the session to him. */
    @Test
    public void switchToFamilyMember() {
        MainActivity main = signedInMain();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
        String before = prefs.getString("access_token", "");
        pickPerson(main, 1);
        waitFor("the switched session", () -> !prefs.getString("access_token", "").equals(before));
        assertEquals(1, main.getCurrentPersonPosition());
    }

    /** The insurance button shows my status and refreshes it on request. */
    @Test
    public void insuranceStatusAndRefresh() {
        // The PIN offer accepted: declined, it is followed by the visit-rating screen, which hides the toolbar with the button.
        MainActivity main = signedInMain(android.content.DialogInterface.BUTTON_POSITIVE);
        waitFor("the insurance button", () -> main.findViewById(R.id.imgSos).isShown());
        click(main.findViewById(R.id.imgSos));
        android.app.Dialog status = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(Screen.dialogTexts().contains(main.getString(R.string.action_update)));
        Screen.tapInDialog(main.getString(R.string.action_update));
        waitFor("the refreshed status", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != status
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /** Signed in, the home toolbar is back after the visit rating, and the bottom bar switches between orders, medical
     * card and Other. */
    @Test
    public void bottomBarSwitchesSections() {
        MainActivity main = signedInMain();
        waitFor("the home toolbar after Back", () -> main.findViewById(R.id.viewCustomToolbar).isShown());
        tab(main, R.id.navigation_orders);
        waitFor("the orders", () -> shown(main, "ORDERS") != null);
        tab(main, R.id.navigation_home);
        waitFor("the medical card's sections", () -> shown(main, "MEDICALCARD") != null
                && ((RecyclerView) shown(main, "MEDICALCARD").requireView().findViewById(R.id.rvMenu)).getAdapter() != null);
        tab(main, R.id.navigation_others);
        waitFor("the Other tab", () -> shown(main, "OTHER") != null);
        assertTrue(Screen.texts(main).contains(main.getString(R.string.s_go_out)));
    }

    /** Logging out from the Other tab brings the main screen back, signed out, on the Other tab. */
    @Test
    public void logoutComesBackOnOtherTab() {
        signedInMain();
        // Started as SplashActivity starts it, so the recreated screen gets the same intent, as on a phone.
        org.robolectric.android.controller.ActivityController<MainActivity> start =
                Robolectric.buildActivity(MainActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        MainActivity main = start.get();
        waitFor("the automatic sign-in", main::getAuthorized);
        tab(main, R.id.navigation_others);
        waitFor("the Other list", () -> Screen.texts(main).contains(main.getString(R.string.s_go_out)));
        Screen.tap(main, main.getString(R.string.s_go_out));
        positive();
        waitFor("the signed-out main screen", () -> start.get() != main);
        com.google.android.material.bottomnavigation.BottomNavigationView nav = start.get().findViewById(R.id.navigation);
        assertEquals(R.id.navigation_others, nav.getSelectedItemId());
        waitFor("the Other tab", () -> shown(start.get(), "OTHER") != null);
    }

    /** A guest's home screen lists the server's menu (homeMenuOpensSubMenu covers the signed-in one). */
    @Test
    public void guestSeesHomeMenu() {
        MainActivity main = guestMain();
        waitFor("the guest's home menu", () -> Screen.texts(main).contains("Laboratory analyses"));
    }

    /** When the sign-in fails, the error screen offers a retry; Yes signs in again. */
    @Test
    public void errorScreenRetriesSignIn() {
        JsonObject settings = StandIns.api().store().getAsJsonObject("settings");
        settings.addProperty("signInDown", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = nextStarted(main, "ab.damumed.error.ErrorActivity");
        settings.addProperty("signInDown", false);
        ab.damumed.error.ErrorActivity error = Robolectric.buildActivity(ab.damumed.error.ErrorActivity.class, intent).setup().get();
        click(error.findViewById(R.id.btnYes));
        assertTrue(error.isFinishing());
        shadowOf(main).receiveResult(intent, shadowOf(error).getResultCode(), shadowOf(error).getResultIntent());
        waitFor("the guest sign-in", () -> Boolean.FALSE.equals(main.isSignInAccountError()));
    }

    private static View row(android.app.Activity a, int i) {
        RecyclerView rv = a.findViewById(R.id.rvRegistration);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
        return h == null ? null : h.itemView;
    }

    private static void type(android.app.Activity a, int i, String text) {
        ((EditText) row(a, i).findViewById(R.id.etField)).setText(text);
    }

    /** Picks an entry of a drop-down spinner. */
    private static void pick(View spinner, int position) {
        click(spinner);
        View list = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        while (!(list instanceof android.widget.ListView)) {
            list = ((android.view.ViewGroup) list).getChildAt(0);
        }
        ((android.widget.ListView) list).performItemClick(null, position, position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void positive() {
        click(((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
    }

    /** The registration form from the login screen, once its sex and region lists have come. */
    private static RegistrationActivity openRegistration() {
        LoginActivity login = openLogin(guestMain());
        click(login.findViewById(R.id.txtRegister));
        RegistrationActivity reg = Robolectric.buildActivity(RegistrationActivity.class, nextStarted(login, RegistrationActivity.class.getName())).setup().get();
        waitFor("the form and its sex and region lists", () -> row(reg, 12) != null // the lists come by their own requests after the form shows
                && !((ab.damumed.login.RegistrationFragment) dialog(reg, ab.damumed.login.RegistrationFragment.class)).getSexesNames().isEmpty()
                && !((ab.damumed.login.RegistrationFragment) dialog(reg, ab.damumed.login.RegistrationFragment.class)).getRegionNames().isEmpty());
        return reg;
    }

    /** Fills every row of the registration form, the password repeat as given, and the captcha's answer. */
    private static void fillRegistration(RegistrationActivity reg, String passwordRepeat) {
        String[] texts = {"newpatient", "Newpat1!", passwordRepeat, "950101300456", "Serikova", "Dana", "Aliyevna", null, null, null, "Astana, Abay 1", "+7 (701) 123-45-67"};
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                type(reg, i, texts[i]);
            }
        }
        click(row(reg, 7).findViewById(R.id.etField));
        android.app.DatePickerDialog date = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        date.updateDate(1995, 0, 1);
        click(date.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        pick(row(reg, 8).findViewById(R.id.spinner), 1);
        com.google.gson.JsonArray captchas = StandIns.api().table("captchas");
        type(reg, 12, captchas.get(captchas.size() - 1).getAsJsonObject().get("answer").getAsString());
    }

    /** Register from the login screen: the empty form is refused at its first row; filled in, the terms, the SMS code and the language make the account. */
    @Test
    public void registerNewAccount() {
        RegistrationActivity reg = openRegistration();
        click(row(reg, 12).findViewById(R.id.btnRequestCode));
        assertTrue(row(reg, 0).findViewById(R.id.txtFieldValidation).isShown());
        fillRegistration(reg, "Newpat1!");
        click(row(reg, 12).findViewById(R.id.btnRequestCode));
        positive();
        waitFor("the terms", () -> dialog(reg, ab.damumed.privacy.TermDialogFragment.class) != null);
        click(dialog(reg, ab.damumed.privacy.TermDialogFragment.class).getView().findViewById(R.id.btnAccept));
        waitFor("the acceptance", () -> dialog(reg, ab.damumed.privacy.TermAcceptDialogFragment.class) != null);
        click(dialog(reg, ab.damumed.privacy.TermAcceptDialogFragment.class).getView().findViewById(R.id.btnAccept));
        waitFor("the code screen and its languages", () -> reg.getSupportFragmentManager().findFragmentByTag("REGISTRATON_END") != null && row(reg, 3) != null
                && ((ab.damumed.login.RegistrationEndFragment) reg.getSupportFragmentManager().findFragmentByTag("REGISTRATON_END")).getLanguagesNames().size() > 1);
        type(reg, 0, StandIns.api().lastCode("+77011234567"));
        pick(row(reg, 2).findViewById(R.id.spinner), 1);
        click(row(reg, 3).findViewById(R.id.btnRegister));
        waitFor("the success message", () -> Screen.dialogTexts().contains(reg.getString(R.string.registration_success)));
        positive();
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(reg).getResultCode());
        JsonObject account = StandIns.api().table("accounts").get(StandIns.api().table("accounts").size() - 1).getAsJsonObject();
        assertEquals("newpatient", account.get("accountName").getAsString());
        assertEquals("950101300456", account.get("identityCode").getAsString());
        assertEquals(PreferenceManager.getDefaultSharedPreferences(reg).getInt("regionID", 0), account.get("ateId").getAsInt());
    }

    /** With consent not given, a medical-card service asks for it; proceeding opens the signing link, and once signed the service opens. */
    @Test
    public void consentSignedThroughLink() throws Exception {
        StandIns.api().table("agreementCollections").get(0).getAsJsonObject().addProperty("status", 10);
        MainActivity main = signedInMain();
        openFromMenu(main, "Medical card");
        openFromMenu(main, "Personal data");
        waitFor("the consent question", () -> Screen.dialogTexts().contains(main.getString(R.string.txt_privacy)));
        Screen.tapInDialog(main.getString(R.string.proceed));
        Intent[] link = new Intent[1];
        waitFor("the signing link", () -> (link[0] = shadowOf(main).getNextStartedActivity()) != null && Intent.ACTION_VIEW.equals(link[0].getAction()));
        new java.net.URL(link[0].getDataString()).openStream().close();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        waitFor("the consent given", () -> main.getAgreementCollection() != null && Integer.valueOf(20).equals(main.getAgreementCollection().getStatus()));
        openFromMenu(main, "Personal data");
        waitFor("personal data", () -> shown(main, "PERSONAL_DATA") != null);
    }

    private static void backHome(MainActivity main) {
        while (main.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            main.getSupportFragmentManager().popBackStackImmediate();
        }
    }

    /** My attachment leads from the home menu to my district doctor, my polyclinic, free care and a home call. */
    @Test
    public void attachmentServicesFromMenu() {
        MainActivity main = signedInMain();
        String[][] cases = {{"District doctor", "AREA"}, {"My polyclinic", "MY_POLYCLINIC"}, {"Free medical care", "RECEPTION_TYPE"}};
        for (String[] c : cases) {
            openFromMenu(main, c[0]);
            waitFor(c[0], () -> shown(main, c[1]) != null);
            backHome(main);
        }
        openFromMenu(main, "Call a doctor home");
        nextStarted(main, "ab.damumed.receptionDoctor.area.CallingOfferActivity");
    }

    /** My health package lists its services; one opens, after its description, its booking screen; "Don't show" on the
     * description opens it too and turns the description off, and in the next start's package the service opens at once. */
    @Test
    public void healthPackageFromMenu() {
        MainActivity main = signedInMain();
        openFromMenu(main, "My health package");
        waitFor("the package", () -> shown(main, "PACKAGE") != null && Screen.texts(main).contains("Book by referral"));
        openFromMenu(main, "Book by referral");
        waitFor("the referral booking", () -> shown(main, "REFFERAL_RECEPTION") != null);
        main.getSupportFragmentManager().popBackStackImmediate();
        waitFor("the package again", () -> shown(main, "PACKAGE") != null && Screen.texts(main).contains("Book by referral"));
        Screen.tap(main, "Book by referral");
        waitFor("the description", () -> shown(main, "MAIN_MENU_DESCRIPTION") != null);
        dontShowAgain(main, 802L, "REFFERAL_RECEPTION");
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("the next start's sign-in", again::getAuthorized);
        backFromVisitRating(again);
        openFromMenu(again, "My health package");
        waitFor("the next start's package", () -> shown(again, "PACKAGE") != null && Screen.texts(again).contains("Book by referral"));
        Screen.tap(again, "Book by referral");
        opensWithoutDescription(again, "REFFERAL_RECEPTION");
    }

    /** An unconfirmed patient confirms the account from the home menu, then, switched to her son, his; the server marks both confirmed. */
    @Test
    public void confirmAccountFromMenu() {
        JsonObject account = StandIns.api().table("accounts").get(0).getAsJsonObject();
        JsonObject son = StandIns.api().table("familyItems").get(0).getAsJsonObject();
        account.addProperty("status", 0);
        son.addProperty("status", 0);
        MainActivity main = signedInMain();
        assertTrue(!main.getConfirmed());
        openFromMenu(main, "My account");
        openFromMenu(main, "Confirm my account");
        waitFor("the confirmed account", main::getConfirmed);
        assertEquals(10, account.get("status").getAsInt());
        backFromVisitRating(main); // the confirmation signs her in again; the son's visits are too old to rate
        pickPerson(main, 1);
        waitFor("the son's session", () -> main.getCurrentPersonPosition() == 1 && !main.getConfirmed());
        openFromMenu(main, "Confirm my account");
        waitFor("the son confirmed", () -> son.get("status").getAsInt() == 10);
    }

    /** After start, declining the PIN offer shows my duplicate accounts and asks to rate yesterday's visit. */
    @Test
    public void promptsAfterStart() {
        StandIns.api().table("duplicates").get(0).getAsJsonObject().addProperty("identityCode", "900412400123");
        for (com.google.gson.JsonElement c : StandIns.api().table("chains")) {
            if (c.getAsJsonObject().get("id").getAsString().equals("chain-visit-1")) {
                c.getAsJsonObject().addProperty("chainDate", java.time.LocalDateTime.now().minusDays(1).withNano(0).toString());
            }
        }
        MainActivity main = signedInMain(android.content.DialogInterface.BUTTON_NEGATIVE);
        waitFor("duplicates and quick rating", () -> main.getSupportFragmentManager().findFragmentByTag("DUPLICATE") != null
                && main.getSupportFragmentManager().findFragmentByTag("QUICK_RATE") != null);
    }

    /** The restore code screen for "patient", with the code sent and the new password typed twice. */
    private static RestorePasswordActivity restoreCodeFilled() {
        LoginActivity login = openLogin(guestMain());
        click(login.findViewById(R.id.txtForgotPassword));
        RestorePasswordActivity restore = Robolectric.buildActivity(RestorePasswordActivity.class, nextStarted(login, RestorePasswordActivity.class.getName())).setup().get();
        waitFor("the login field", () -> restore.findViewById(R.id.etRestoreLogin) != null);
        ((EditText) restore.findViewById(R.id.etRestoreLogin)).setText("patient");
        click(restore.findViewById(R.id.btnRestorePassword));
        waitFor("the code screen", () -> restore.findViewById(R.id.etRestoreCode) != null);
        ((EditText) restore.findViewById(R.id.etRestoreCode)).setText(StandIns.api().lastCode("patient"));
        ((EditText) restore.findViewById(R.id.etRestorePassword)).setText("Patient1!");
        ((EditText) restore.findViewById(R.id.etConfirmPassword)).setText("Patient1!");
        return restore;
    }

    /** The finish screen of a restored password stays while the code screen's five-minute countdown runs out behind it. */
    @Test
    public void restoreFinishScreenOutlastsCodeCountdown() {
        RestorePasswordActivity restore = restoreCodeFilled();
        click(restore.findViewById(R.id.btnRestoreConfirm));
        waitFor("the finish screen", () -> restore.findViewById(R.id.etRestoreCode) == null);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(6));
        assertFalse(restore.isFinishing());
        assertTrue(restore.findViewById(R.id.btnFinish).isShown());
    }

    /** Going back from the code screen while the new password is being saved leaves the login screen standing. */
    @Test
    public void restoreCodeScreenLeftBeforeReply() {
        RestorePasswordActivity restore = restoreCodeFilled();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        restore.findViewById(R.id.btnRestoreConfirm).performClick();
        restore.getOnBackPressedDispatcher().onBackPressed();
        waitFor("the new password to be saved", () -> StandIns.api().lastCode("patient") == null);
        waitFor("the login screen", () -> restore.findViewById(R.id.etRestoreLogin) != null && restore.findViewById(R.id.etRestoreCode) == null);
        assertFalse(restore.isFinishing());
    }

    /** A password repeat that differs from the password stops the request at its row, before the phone is confirmed. */
    @Test
    public void registrationRefusesDifferentPasswordRepeat() {
        RegistrationActivity reg = openRegistration();
        fillRegistration(reg, "Newpat2!");
        int dialogs = org.robolectric.shadows.ShadowDialog.getShownDialogs().size();
        click(row(reg, 12).findViewById(R.id.btnRequestCode));
        assertTrue(row(reg, 2).findViewById(R.id.txtFieldValidation).isShown());
        assertEquals(dialogs, org.robolectric.shadows.ShadowDialog.getShownDialogs().size());
    }

    /** Taps keypad keys as fast as a person corrects a slip: 200 ms apart, less than the moment a full PIN's dots stay lit. */
    private static void typePinQuickly(android.app.Activity pin, int... ids) {
        for (int id : ids) {
            pin.findViewById(id).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** A fourth PIN digit erased and typed again at once counts once: setting the PIN then asks for its repeat, and unlocking with it opens the main screen once. */
    @Test
    public void pinDigitCorrectedAtOnceCountsOnce() {
        MainActivity main = signedInMain(android.content.DialogInterface.BUTTON_POSITIVE);
        Intent intent = nextStarted(main, "ab.damumed.login.PincodeActivity");
        ab.damumed.login.PincodeActivity pin = Robolectric.buildActivity(ab.damumed.login.PincodeActivity.class, intent).setup().get();
        typePinQuickly(pin, R.id.img1, R.id.img2, R.id.img3, R.id.img5, R.id.viewDelete, R.id.img4);
        assertEquals(pin.getString(R.string.repeat_pin_code), ((TextView) pin.findViewById(R.id.txtComeup)).getText().toString());
        typePin(pin, R.id.img1, R.id.img2, R.id.img3, R.id.img4);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(pin).getResultCode());
        ab.damumed.SplashActivity splash = Robolectric.buildActivity(ab.damumed.SplashActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        ab.damumed.login.LoginByCodeActivity unlock = Robolectric.buildActivity(ab.damumed.login.LoginByCodeActivity.class,
                nextStarted(splash, "ab.damumed.login.LoginByCodeActivity")).setup().get();
        while (shadowOf(unlock).getNextStartedActivity() != null) {
            // earlier starts are not this unlock's
        }
        typePinQuickly(unlock, R.id.img1, R.id.img2, R.id.img3, R.id.img5, R.id.viewDelete, R.id.img4);
        int mainStarts = 0;
        Intent next;
        while ((next = shadowOf(unlock).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(MainActivity.class.getName())) {
                mainStarts++;
            }
        }
        assertEquals(1, mainStarts);
        assertTrue(unlock.isFinishing());
    }

    /** The login screen re-created with its saved state (a turn of the phone) keeps one login form. */
    @Test
    public void loginScreenKeepsOneFormWhenRecreated() {
        MainActivity main = guestMain();
        waitFor("the enter button", () -> main.findViewById(R.id.btnAppEnter).isShown());
        click(main.findViewById(R.id.btnAppEnter));
        org.robolectric.android.controller.ActivityController<LoginActivity> login =
                Robolectric.buildActivity(LoginActivity.class, nextStarted(main, LoginActivity.class.getName())).setup();
        waitFor("the login form", () -> login.get().findViewById(R.id.etLogin) != null);
        login.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        int forms = 0;
        for (Fragment f : login.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof ab.damumed.login.LoginFragment) {
                forms++;
            }
        }
        assertEquals(1, forms);
    }

    /** A package section of six services shows five and "show all"; the full list filters by a typed name, and
     * clearing the name lists every service again. */
    @Test
    public void healthPackageShowAllSearchesAndClears() {
        com.google.gson.JsonArray rows = StandIns.api().table("package");
        for (int i = 1; i <= 4; i++) { // four more diagnostics next to the seeded two
            JsonObject row = rows.get(5).getAsJsonObject().deepCopy();
            row.addProperty("id", 100 + i);
            row.getAsJsonObject("feature").addProperty("id", 900 + i);
            row.getAsJsonObject("feature").addProperty("name", "Scan " + i);
            rows.add(row);
        }
        MainActivity main = signedInMain();
        openFromMenu(main, "My health package");
        waitFor("the package", () -> shown(main, "PACKAGE") != null && Screen.texts(main).contains(main.getString(R.string.show_all_service_type)));
        Screen.tap(main, main.getString(R.string.show_all_service_type));
        waitFor("every diagnostics service", () -> shown(main, "PACKAGE_ALL_ITEMS") != null && Screen.texts(main).contains("Scan 4"));
        View screen = shown(main, "PACKAGE_ALL_ITEMS").getView();
        RecyclerView list = screen.findViewById(R.id.rvItems);
        assertEquals(6, list.getAdapter().getItemCount());
        ((EditText) screen.findViewById(R.id.etSearch)).setText("Oncology");
        assertEquals(1, list.getAdapter().getItemCount());
        ((EditText) screen.findViewById(R.id.etSearch)).setText("");
        assertEquals(6, list.getAdapter().getItemCount());
    }

    /** The stories banner is the last banner, so its stories play each slide for the banner's 5 s timeout
     * (not faster once the pager has moved) and then close, rather than replaying. */
    @Test
    public void storiesOfTheLastBannerPlayOnceAndClose() {
        ab.damumed.slide.SlidesActivity slides = openStories(signedInMain());
        androidx.viewpager.widget.ViewPager pager = slides.findViewById(R.id.slideViewPager);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        assertEquals(1, pager.getCurrentItem());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3)); // 9 s: the second slide's 5 s are not over
        assertEquals(1, pager.getCurrentItem());
        assertFalse(slides.isFinishing());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(7)); // 16 s: all three slides played
        assertTrue(slides.isFinishing());
    }

    /** A registration phone that fills its mask takes a typed space at its end without the screen failing; the space is dropped. */
    @Test
    public void registrationPhoneTakesATrailingSpace() {
        RegistrationActivity reg = openRegistration();
        EditText phone = row(reg, 11).findViewById(R.id.etField);
        phone.setText("+7 (701) 123-45-67");
        phone.getText().append(" ");
        assertEquals("+7 (701) 123-45-67", phone.getText().toString());
    }

    /** Opens the stories banner from the home strip, as a user does, and waits for its slides. */
    private static ab.damumed.slide.SlidesActivity openStories(MainActivity main) {
        openBanner(main, 1);
        Intent stories = nextStarted(main, "ab.damumed.slide.SlidesActivity");
        ab.damumed.slide.SlidesActivity slides = Robolectric.buildActivity(ab.damumed.slide.SlidesActivity.class, stories).setup().get();
        waitFor("the stories", () -> {
            androidx.viewpager.widget.ViewPager pager = slides.findViewById(R.id.slideViewPager);
            return pager.getAdapter() != null && pager.getAdapter().getCount() == StandIns.api().table("slides").size();
        });
        return slides;
    }
}
