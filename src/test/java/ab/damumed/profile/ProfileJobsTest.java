/*
 * Robolectric tests drive the profile screens from MainActivity, acting on their views, menus,
 * action sheets and dialogs, then read rows of the StandIns.api() tables to check what the app's
 * requests changed. stored and patient find those rows and return the live JSON objects, so a test
 * can seed a row before signedInMain and later poll the same row with waitFor until the app's
 * request has changed it. profile and profileSheet give the common path: open the profile, wait
 * for the account's row, then open the edit menu's sheet and tap one entry. Tests that use the
 * network-down path wrap only the step whose answer must fail in Steps.offline.
 */
package ab.damumed.profile;

import static ab.damumed.profile.Steps.YES;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import androidx.viewpager.widget.ViewPager;

import ab.damumed.AppTest;
import ab.damumed.MainActivity;
import ab.damumed.R;
import ab.damumed.StandIns;
import ab.damumed.profile.auth.AuthJournalFragment;
import ab.damumed.profile.verify.VerifyTourActivity;
import ab.damumed.utils.MaterialSpinner.MaterialSpinner;

/** Jobs: the profile, reached from the "Other" tab's first row. */
public class ProfileJobsTest extends AppTest {
    /**
     * Returns the first row of the table whose key, read as a string, equals
     * String.valueOf(value), or null if none matches. Rows without the key or with a JSON null
     * there are skipped. Comparing strings lets a number match too: stored("contacts", "id", 2)
     * finds a row whose id is the JSON number 2, because getAsString gives "2". The returned
     * object is the row itself, so addProperty or remove on it changes the table.
     */
    static JsonObject stored(String table, String key, Object value) {
        for (JsonElement e : StandIns.api().table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(String.valueOf(value))) {
                return o;
            }
        }
        return null;
    }

    /**
     * The seeded patient account, matched on accountName. It returns null if no such row exists.
     */
    static JsonObject patient() {
        return stored("accounts", "accountName", "patient");
    }

    /** The signed-in patient's profile, her account loaded. */
    private static ProfileNewFragment profile(MainActivity main) {
        Steps.openProfile(main);
        ProfileNewFragment profile = Steps.shown(main, ProfileNewFragment.class);
        Steps.row(profile.requireView(), R.id.rvProfile, "Sultanova");
        return profile;
    }

    /** The profile's toolbar action sheet, and its entry (its row shows the action's name alone). */
    private static ProfileNewFragment profileSheet(MainActivity main, String action) {
        ProfileNewFragment profile = profile(main);
        shadowOf(main).clickMenuItem(R.id.menu_item_edit);
        View row = Steps.sheetRow(profile.getChildFragmentManager(), action);
        assertEquals(java.util.List.of(action), visibleTexts(row));
        click(row);
        return profile;
    }

    @Test
    public void guestProfileChoosesRegionAndGoesToLogin() throws Exception {
        MainActivity main = guestMain();
        Steps.openProfile(main);
        ProfileFragment profile = Steps.shown(main, ProfileFragment.class);
        MaterialSpinner region = profile.requireView().findViewById(R.id.spinnerRegion);
        // The login button is pressed only after the region spinner has text, that is, once the
        // regions have loaded.
        waitFor("the regions", () -> region.getText().length() > 0);
        click(profile.requireView().findViewById(R.id.btnLogin));
        nextStarted(main, "ab.damumed.login.LoginActivity");
    }

    @Test
    public void profileShowsAccountContactsAndFamily() {
        // The account, contacts and family lists are each checked by finding a row that carries a
        // known value from the seed data.
        MainActivity main = signedInMain();
        View root = profile(main).requireView();
        Steps.row(root, R.id.rvProfile, "Aigerim");
        Steps.row(root, R.id.rvContacts, "aigerim@mail.example");
        Steps.row(root, R.id.rvFamily, "Timur");
    }

    @Test // an unconfirmed account may change its names; the change reaches the server
    public void editPersonalDataIsSaved() {
        // Status 0 is written before signing in, so the account is loaded as unconfirmed and its
        // name fields are editable.
        patient().addProperty("status", 0);
        MainActivity main = signedInMain();
        ProfileNewFragment profile = profileSheet(main, main.getString(R.string.s_edit_profile));
        // Rows 7 and 9 hold spinners, and the save waits until both have text, so the edit is not
        // saved before their choices have loaded.
        waitFor("the region and language choices", () -> ((TextView) Steps.row(profile.requireView(), R.id.rvProfile, 7).findViewById(R.id.spinner)).length() > 0
                && ((TextView) Steps.row(profile.requireView(), R.id.rvProfile, 9).findViewById(R.id.spinner)).length() > 0);
        View secondName = Steps.row(profile.requireView(), R.id.rvProfile, "Nurlanovna");
        EditText field = secondName.findViewById(R.id.etField);
        assertTrue(field.isEnabled());
        field.setText("Nurlankyzy");
        // Clicked while the form is in edit mode, the same edit menu item sends the changes. The
        // test then polls the patient row until the new second name is stored.
        shadowOf(main).clickMenuItem(R.id.menu_item_edit);
        waitFor("the save", () -> "Nurlankyzy".equals(patient().get("secondName").getAsString()));
    }

    @Test // an account with no language set saves its edits all the same, keeping no language
    public void editWithoutLanguageIsSaved() {
        patient().addProperty("status", 0);
        // The language key is removed from the row, not set to null, so the account loads with no
        // language at all.
        patient().remove("language");
        MainActivity main = signedInMain();
        ProfileNewFragment profile = profileSheet(main, main.getString(R.string.s_edit_profile));
        ((EditText) Steps.row(profile.requireView(), R.id.rvProfile, "Nurlanovna").findViewById(R.id.etField)).setText("Nurlankyzy");
        shadowOf(main).clickMenuItem(R.id.menu_item_edit);
        waitFor("the save", () -> "Nurlankyzy".equals(patient().get("secondName").getAsString()));
        // The saved row still has no language key, so the save did not add one.
        assertTrue(!patient().has("language"));
    }

    @Test // with the network down, an edit's cancel (the account reloaded), a confirmation's reload and a deletion each end their loading
    public void loadingEndsWhenTheNetworkFails() {
        patient().addProperty("status", 0);
        MainActivity main = signedInMain();
        ProfileNewFragment profile = profileSheet(main, main.getString(R.string.s_edit_profile));
        // Requests left over from loading the profile are completed first, so the reload started
        // by the cancel is the one that fails offline.
        finishAppRequests(); // the profile's own loads end first
        Steps.offline(() -> shadowOf(main).clickMenuItem(R.id.menu_item_cancel));
        // Steps.loaded checks that the profile is no longer loading after the failed reload.
        Steps.loaded(profile);

        shadowOf(main).clickMenuItem(R.id.menu_item_edit);
        // tapped without idling, so the confirmation's answer (and the reload it starts) comes while the network is down
        Steps.sheetRow(profile.getChildFragmentManager(), main.getString(R.string.s_confirm_profile)).performClick();
        Steps.offline(() -> waitFor("the confirmed notice", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && visibleTexts(d.getWindow().getDecorView()).contains(main.getString(R.string.account_verified)))));
        Steps.loaded(profile);

        shadowOf(main).clickMenuItem(R.id.menu_item_edit);
        Steps.pickOnSheet(profile.getChildFragmentManager(), main.getString(R.string.s_delete_account));
        // Only the answer to the deletion dialog runs offline, so the deletion request itself
        // fails. The next line checks that loading still ends.
        Steps.offline(() -> Steps.answer(YES));
        Steps.loaded(profile);
    }

    @Test // a confirmation that differs is refused; then the new password is stored
    public void changePasswordChecksConfirmationThenSaves() {
        MainActivity main = signedInMain();
        profileSheet(main, main.getString(R.string.s_change_password1));
        ChangePasswordFragment form = Steps.shown(main, ChangePasswordFragment.class);
        View v = form.requireView();
        ((EditText) v.findViewById(R.id.etCurrentPassword)).setText("Patient1!");
        ((EditText) v.findViewById(R.id.etRestorePassword)).setText("Newpass1!");
        ((EditText) v.findViewById(R.id.etConfirmPassword)).setText("Newpass2!");
        // The new password and its confirmation differ, so the form must refuse to send.
        click(v.findViewById(R.id.btnRestoreConfirm));
        TextView error = v.findViewById(R.id.txtConfirmPasswordValidation);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(main.getString(R.string.does_not_match_with_password), error.getText().toString());
        // The stored password is still the seeded one, so nothing reached the server.
        assertEquals("Patient1!", patient().get("password").getAsString());

        ((EditText) v.findViewById(R.id.etConfirmPassword)).setText("Newpass1!");
        click(v.findViewById(R.id.btnRestoreConfirm));
        waitFor("the new password", () -> "Newpass1!".equals(patient().get("password").getAsString()));
    }

    @Test // an empty confirmation is called empty, not a mismatch; nothing is sent
    public void changePasswordAsksForTheEmptyConfirmation() {
        MainActivity main = signedInMain();
        profileSheet(main, main.getString(R.string.s_change_password1));
        View v = Steps.shown(main, ChangePasswordFragment.class).requireView();
        ((EditText) v.findViewById(R.id.etCurrentPassword)).setText("Patient1!");
        ((EditText) v.findViewById(R.id.etRestorePassword)).setText("Newpass1!");
        // The confirmation field is left empty. The error text must be the empty-field message,
        // not the mismatch message.
        click(v.findViewById(R.id.btnRestoreConfirm));
        TextView error = v.findViewById(R.id.txtConfirmPasswordValidation);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(main.getString(R.string.confirm_password_is_empty), error.getText().toString());
        assertEquals("Patient1!", patient().get("password").getAsString());
    }

    @Test // a contact type must be picked; an e-mail contact is then saved, told that its code went by e-mail, and confirmed by it
    public void addContactChecksTypeThenSaves() throws Exception {
        MainActivity main = signedInMain();
        ProfileNewFragment profile = profile(main);
        click(profile.requireView().findViewById(R.id.imgAddContact));
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class,
                nextStarted(main, ContactActivity.class.getName())).setup().get();
        MaterialSpinner type = contact.findViewById(R.id.spinnerType);
        waitFor("the contact types", () -> type.getText().length() > 0);
        // Save is pressed before any type is picked, so only the type validation text must appear.
        click(contact.findViewById(R.id.btnSave));
        assertEquals(View.VISIBLE, contact.findViewById(R.id.txtTypeValidation).getVisibility());

        // Position 3 of the type spinner is picked, then the e-mail field is filled. The saved row
        // is found by its value.
        Steps.pick(type, 3);
        ((EditText) contact.findViewById(R.id.etEmail)).setText("second@mail.example");
        click(contact.findViewById(R.id.btnSave));
        waitFor("the stored contact", () -> stored("contacts", "value", "second@mail.example") != null);
        enterCode(main.getString(R.string.code_sent_by_email), "second@mail.example");
        // Status 10 on the contact row is the value these tests wait for as confirmed.
        waitFor("the confirmed contact", () -> stored("contacts", "value", "second@mail.example").get("status").getAsInt() == 10);
    }

    @Test // the profile's confirm icon on the unconfirmed e-mail says the code went by e-mail; the code confirms it
    public void confirmContactFromProfileByItsCode() {
        MainActivity main = signedInMain();
        ProfileNewFragment profile = profile(main);
        // The confirm icon is found inside the row that shows the seeded e-mail. That contact's
        // row in the table has id 2, which the final wait polls.
        click(Steps.row(profile.requireView(), R.id.rvContacts, "aigerim@mail.example").findViewById(R.id.imgConfirm));
        enterCode(main.getString(R.string.message_verify_email), "aigerim@mail.example");
        waitFor("the confirmed contact", () -> stored("contacts", "id", 2).get("status").getAsInt() == 10);
    }

    /** The code dialog that shows the message: the code the stand-in sent to the contact is typed and confirmed. */
    private static void enterCode(String message, String contact) {
        // A one-element array holds the found dialog because a lambda can only capture effectively
        // final locals.
        Dialog[] shown = new Dialog[1];
        // Polls until a showing dialog contains the given message in its visible text, and keeps
        // that dialog.
        waitFor("the code dialog", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && visibleTexts(d.getWindow().getDecorView()).contains(message)) {
                    shown[0] = d;
                    return true;
                }
            }
            return false;
        });
        String code = null;
        // Each code row aimed at the contact overwrites the previous one, so the last code sent to
        // it is typed. If no row matches, code stays null.
        for (JsonElement e : StandIns.api().table("codes")) {
            if (contact.equals(e.getAsJsonObject().get("target").getAsString())) {
                code = e.getAsJsonObject().get("code").getAsString();
            }
        }
        editText(shown[0].getWindow().getDecorView()).setText(code);
        // The dialog is cast to the androidx AlertDialog so its button can be looked up by the YES
        // id.
        click(((androidx.appcompat.app.AlertDialog) shown[0]).getButton(YES));
    }

    /**
     * Depth-first search of the view tree. It returns the view itself if it is an EditText,
     * otherwise the first EditText among its children in child order, or null. A view that is not
     * a ViewGroup and not an EditText ends the loop at once and yields null.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test // relation, names and birth date are required; the relation "Husband" presets the sex; then the new member is stored
    public void addFamilyMemberChecksFieldsThenSaves() throws Exception {
        MainActivity main = signedInMain();
        ProfileNewFragment profile = profile(main);
        click(profile.requireView().findViewById(R.id.imgAddFamily));
        FamilyActivity family = Robolectric.buildActivity(FamilyActivity.class,
                nextStarted(main, FamilyActivity.class.getName())).setup().get();
        View form = family.findViewById(android.R.id.content);
        // Saving the empty form at row 8 must show the validation text on row 0, the relation
        // field.
        click(Steps.row(form, R.id.rvAddFamily, 8).findViewById(R.id.btn_save));
        assertTrue(Steps.row(form, R.id.rvAddFamily, 0).findViewById(R.id.txtFieldValidation).isShown());

        // After the relation is picked, the sex spinner in row 6 is polled until it reads Male,
        // which shows the preset took effect.
        Steps.pick(Steps.row(form, R.id.rvAddFamily, 0).findViewById(R.id.spinner), 6); // "Husband", after "Select" and five others
        waitFor("the preset sex", () -> "Male".equals(String.valueOf(((MaterialSpinner) Steps.row(form, R.id.rvAddFamily, 6).findViewById(R.id.spinner)).getText())));
        ((EditText) Steps.row(form, R.id.rvAddFamily, 2).findViewById(R.id.etField)).setText("Sultanov");
        ((EditText) Steps.row(form, R.id.rvAddFamily, 3).findViewById(R.id.etField)).setText("Arman");
        // Clicking the field in row 5 opens a dialog, and Steps.answer(YES) accepts it, so that
        // row is filled before the second save.
        click(Steps.row(form, R.id.rvAddFamily, 5).findViewById(R.id.etField));
        Steps.answer(YES);
        click(Steps.row(form, R.id.rvAddFamily, 8).findViewById(R.id.btn_save));
        waitFor("the new member", () -> stored("familyItems", "firstName", "Arman") != null);
        // The stored member has itemType 6, the same number as the picked position, and sexId 3,
        // the stored code for the preset sex.
        assertEquals(6, stored("familyItems", "firstName", "Arman").get("itemType").getAsInt());
        assertEquals(3, stored("familyItems", "firstName", "Arman").get("sexId").getAsInt());
    }

    @Test // a member's card opens from the profile with its data; its refresh from the registry reaches the server
    public void familyMemberOpensAndRefreshesFromRegistry() {
        MainActivity main = signedInMain();
        ProfileNewFragment profile = profile(main);
        click(Steps.row(profile.requireView(), R.id.rvFamily, "Timur"));
        FamilyEditActivity member = Robolectric.buildActivity(FamilyEditActivity.class,
                nextStarted(main, FamilyEditActivity.class.getName())).setup().get();
        // The member's card is checked by a row with the member's identity code, loaded from the
        // family data.
        Steps.row(member.findViewById(android.R.id.content), R.id.rvAddFamily, "160901500789");
        shadowOf(member).clickMenuItem(R.id.editAction);
        Steps.pickOnSheet(member.getSupportFragmentManager(), main.getString(R.string.s_refresh_data));
        // The refresh request is detected by a changeDate appearing on family row 1, the row this
        // test takes as the opened member.
        waitFor("the refresh", () -> stored("familyItems", "id", 1).has("changeDate"));
    }

    @Test // after the refresh from the registry the member's card shows the registry's data
    public void familyMemberCardShowsTheRefreshedData() {
        // A registry row keyed by the member's identity code is added before sign-in. It gives the
        // refresh a different address to return.
        JsonObject registry = new JsonObject();
        registry.addProperty("identityCode", "160901500789");
        registry.addProperty("address", "Astana, Turan 5, apt 12");
        StandIns.api().table("registry").add(registry);
        MainActivity main = signedInMain();
        ProfileNewFragment profile = profile(main);
        click(Steps.row(profile.requireView(), R.id.rvFamily, "Timur"));
        FamilyEditActivity member = Robolectric.buildActivity(FamilyEditActivity.class,
                nextStarted(main, FamilyEditActivity.class.getName())).setup().get();
        View form = member.findViewById(android.R.id.content);
        // Before the refresh the card shows the member's seeded address.
        Steps.row(form, R.id.rvAddFamily, "Mangilik El 10");
        shadowOf(member).clickMenuItem(R.id.editAction);
        Steps.pickOnSheet(member.getSupportFragmentManager(), main.getString(R.string.s_refresh_data));
        waitFor("the refresh", () -> stored("familyItems", "id", 1).has("changeDate"));
        // Only part of the registry address is searched for; the row must now show the refreshed
        // address.
        Steps.row(form, R.id.rvAddFamily, "Turan 5, apt 12");
    }

    @Test
    public void refreshFromRegistryReloads() {
        MainActivity main = signedInMain();
        profileSheet(main, main.getString(R.string.s_refresh_data));
        // A toast appearing is the only check here. No table is polled.
        waitFor("the refresh notice", () -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
    }

    @Test // after the confirmation the account is deleted and the app is signed out
    public void deleteAccountAfterConfirmation() {
        MainActivity main = signedInMain();
        profileSheet(main, main.getString(R.string.s_delete_account));
        // The confirmation dialog is answered yes. Account row 1 gaining a deleted key shows the
        // request reached the server.
        Steps.answer(YES);
        waitFor("the deletion", () -> stored("accounts", "id", 1).has("deleted"));
    }

    @Test // the supervisor is shown by name; her access is denied
    public void denySupervisorAccess() {
        MainActivity main = signedInMain();
        Steps.openProfile(main);
        // The profile is opened without profile(), so no account row is waited for before the
        // supervisor row is looked up by name.
        ProfileNewFragment profile = Steps.shown(main, ProfileNewFragment.class);
        click(Steps.row(profile.requireView(), R.id.rvSupervisors, "Sultanova Dana"));
        Steps.pickOnSheet(profile.getChildFragmentManager(), main.getString(R.string.s_deny_access));
        // Family row 2 is the supervisor's row, and a supervisorStatus of 20 is the value the
        // denial is expected to store.
        waitFor("the denial", () -> stored("familyItems", "id", 2).get("supervisorStatus").getAsInt() == 20);
    }

    @Test
    public void signInHistoryListsTheLogs() {
        MainActivity main = signedInMain();
        profileSheet(main, main.getString(R.string.s_auth_journal));
        AuthJournalFragment journal = Steps.shown(main, AuthJournalFragment.class);
        // The journal must list a log row with the text Wrong password, taken from the seeded
        // logs.
        Steps.row(journal.requireView(), R.id.rvLogs, "Wrong password");
    }

    @Test // the picked image becomes my photo; then the photo is deleted
    public void photoIsSetFromTheGalleryThenDeleted() {
        MainActivity main = signedInMain();
        ProfileNewFragment profile = profile(main);
        click(profile.requireView().findViewById(R.id.imgAdd));
        // Clicking the add icon starts an activity for result. Its intent is needed so the picked
        // image can be returned to the same request.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        ContentValues picture = new ContentValues();
        picture.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // An image entry is created in the content resolver so the result carries a real content
        // URI.
        Uri image = main.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // An 8 by 8 JPEG is registered as that URI's content, so the app can read image bytes when
        // it handles the result.
        shadowOf(main.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(jpeg.toByteArray()));
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        // The photo counts as uploaded once photoId on the patient row exists and is not null.
        waitFor("the uploaded photo", () -> patient().has("photoId") && !patient().get("photoId").isJsonNull());
        waitFor("the profile to close", () -> !profile.isAdded()); // as the app does once the upload answered

        // The profile is opened again because the first fragment was removed after the upload.
        ProfileNewFragment again = profile(main);
        click(again.requireView().findViewById(R.id.imgProfile));
        Steps.tapOnPopup(main.getString(R.string.delete_photo));
        // The deletion removes photoId from the row; it is not set to null.
        waitFor("the deletion", () -> !patient().has("photoId"));
    }

    @Test // an account whose phone is unconfirmed is sent to the verification tour; once it is confirmed, the account is
    public void verifyAccountShowsTourThenConfirms() {
        // The account and its phone contact, row 1 in contacts, are both made unconfirmed before
        // sign-in.
        patient().addProperty("status", 0);
        JsonObject phone = stored("contacts", "id", 1);
        phone.addProperty("status", 0);
        MainActivity main = signedInMain();
        profileSheet(main, main.getString(R.string.s_confirm_profile));
        Steps.answer(YES);
        VerifyTourActivity tour = Robolectric.buildActivity(VerifyTourActivity.class,
                nextStarted(main, VerifyTourActivity.class.getName())).setup().get();
        ViewPager slides = tour.findViewById(R.id.slideViewPager);
        waitFor("the slides", () -> slides.getAdapter() != null && slides.getAdapter().getCount() > 0);
        click(tour.findViewById(R.id.txtSkip));
        // Skipping the tour finishes it, and the account status stays 0 because nothing was
        // confirmed.
        assertTrue(tour.isFinishing());
        assertEquals(0, patient().get("status").getAsInt());

        // The phone is marked confirmed straight in the table, so the next confirmation attempt
        // can succeed.
        phone.addProperty("status", 10);
        shadowOf(main).clickMenuItem(R.id.menu_item_edit);
        // pickOnSheet opens the entry without profileSheet's check of the row's text, on the
        // profile fragment that is already shown.
        Steps.pickOnSheet(Steps.shown(main, ProfileNewFragment.class).getChildFragmentManager(), main.getString(R.string.s_confirm_profile));
        waitFor("the confirmation", () -> patient().get("status").getAsInt() == 10);
        waitFor("the confirmed notice", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && visibleTexts(d.getWindow().getDecorView()).contains(main.getString(R.string.account_verified))));
    }
}
