/*
 * Runs end-to-end checks, under Robolectric, of the card sections the patient fills in herself.
 * Each test opens the card with card(), picks a section, drives its views, and then reads the JSON
 * tables of StandIns.api() to see that the save, tick, archive or delete reached them. Those
 * tables are shared mutable state. Tests add or edit rows before the card opens (addCheckLists,
 * copied files, edited indicator fields), so the app loads them, and read the same tables
 * afterwards. Activities started for a result are built by hand from the started intent, and their
 * result is handed back to MainActivity with receiveResult.
 */
package ab.damumed.healthPassport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import ab.damumed.MainActivity;
import ab.damumed.R;
import ab.damumed.StandIns;
import ab.damumed.healthPassport.checkLists.AddCheckListItemDialogFragment;
import ab.damumed.healthPassport.facts.PatientAddFactsFragment;
import ab.damumed.healthPassport.checkLists.TypeCheckListFragment;
import ab.damumed.healthPassport.healthIndicators.HealthIndicatorAddActivity;
import ab.damumed.healthPassport.patientFiles.PatientAddFilesFragment;
import ab.damumed.healthPassport.patientFiles.PatientFileDetailFragment;
import ab.damumed.healthPassport.patientFiles.PatientFilesFragment;
import ab.damumed.receptionDoctor.ReceptionTypeDialogFragment;

/** The medical card's sections the patient keeps herself: indicators, checklists, files, notes. */
public class RecordsJobsTest extends CardTest {
    /** Latest values, a value's history (a weight kept to hundredths shows both digits), a new value (an out-of-range one refused first), and a blood pressure (its two parts). */
    @Test
    public void healthIndicatorsAddAValue() {
        // These edits run before card(), so the app loads them. The first indicator type gets two
        // decimals and the first stored indicator becomes 64.56, which the history check at the
        // end looks for in full.
        StandIns.api().table("indicatorTypes").get(0).getAsJsonObject().getAsJsonObject("indicatorData").addProperty("decimals", 2);
        StandIns.api().table("indicators").get(0).getAsJsonObject().addProperty("value", "64.56");
        MainActivity main = card();
        section(main, R.string.health_indicators);
        // The row is needed for the next click. Waiting for 63.9 as well means the latest values
        // have been bound, not just the row.
        waitFor("the weight row", () -> row(main, "Weight") != null && shows(main, "63.9"));
        click(row(main, "Weight").findViewById(R.id.imgAdd));
        // Robolectric only records the started intent. The add screen is therefore built and set
        // up from that same intent, so it gets the extras MainActivity put in it.
        Intent add = nextStarted(main, HealthIndicatorAddActivity.class.getName());
        HealthIndicatorAddActivity activity = Robolectric.buildActivity(HealthIndicatorAddActivity.class, add).setup().get();
        waitFor("the value field", () -> layout(activity.getWindow().getDecorView()).findViewById(R.id.etValue) != null);
        EditText value = activity.findViewById(R.id.etValue);
        Toolbar bar = activity.findViewById(R.id.toolBar);
        // With 0.5 the error text shows and the save item must be disabled. Replacing it with 70.5
        // enables the item again without any other action.
        value.setText("0.5");
        waitFor("the range error", () -> activity.findViewById(R.id.txtValueError).isShown());
        assertFalse(bar.getMenu().findItem(R.id.menu_save).isEnabled());
        value.setText("70.5");
        assertTrue(bar.getMenu().findItem(R.id.menu_save).isEnabled());
        shadowOf(activity).clickMenuItem(R.id.menu_save);
        // Saving finishes the activity, so isFinishing marks the end of the save. The table is
        // read only after that.
        waitFor("the save", activity::isFinishing);
        assertTrue(StandIns.api().table("indicators").toString().contains("70.5"));
        // The result code and intent of the finished activity are delivered to MainActivity by
        // hand, as the framework would do when the activity returns. The wait that follows depends
        // on the card taking in this result.
        shadowOf(main).receiveResult(add, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        waitFor("the new last weight", () -> shows(main, "70.5"));

        // The pressure screen's result is never delivered back to main. This part checks only the
        // stored row.
        click(row(main, "Blood pressure").findViewById(R.id.imgAdd));
        Intent addPressure = nextStarted(main, HealthIndicatorAddActivity.class.getName());
        HealthIndicatorAddActivity pressure = Robolectric.buildActivity(HealthIndicatorAddActivity.class, addPressure).setup().get();
        // A blood pressure form holds two etValue fields, and the wait requires exactly two. Index
        // 0 takes the upper part and index 1 the lower.
        waitFor("the pressure's two fields", () -> all(layout(pressure.getWindow().getDecorView()), R.id.etValue).size() == 2);
        ((EditText) all(pressure.getWindow().getDecorView(), R.id.etValue).get(0)).setText("120");
        ((EditText) all(pressure.getWindow().getDecorView(), R.id.etValue).get(1)).setText("80");
        shadowOf(pressure).clickMenuItem(R.id.menu_save);
        // The two parts are stored as one string joined by a slash. The match includes the quotes,
        // so 120 and 80 held in separate fields would not satisfy it.
        waitFor("the saved pressure", () -> StandIns.api().table("indicators").toString().contains("\"120/80\""));

        // Tapping the row itself, rather than its add icon, opens the history fragment. Both 63.9
        // and 64.56 must then be listed.
        click(row(main, "Weight"));
        waitFor("the weight history", () -> content(main) instanceof ab.damumed.healthPassport.healthIndicators.HealthIndicatorDynamicFragment && shows(main, "63.9"));
        assertTrue(shows(main, "64.56"));
    }

    /** A blood pressure whose upper part is out of range (300, the range is 60 to 250) is refused on save, though its valid lower part (80) enabled the save. */
    @Test
    public void healthIndicatorsRefuseOutOfRangePressure() {
        MainActivity main = card();
        section(main, R.string.health_indicators);
        waitFor("the pressure row", () -> row(main, "Blood pressure") != null);
        click(row(main, "Blood pressure").findViewById(R.id.imgAdd));
        Intent add = nextStarted(main, HealthIndicatorAddActivity.class.getName());
        HealthIndicatorAddActivity pressure = Robolectric.buildActivity(HealthIndicatorAddActivity.class, add).setup().get();
        waitFor("the pressure's two fields", () -> all(layout(pressure.getWindow().getDecorView()), R.id.etValue).size() == 2);
        ((EditText) all(pressure.getWindow().getDecorView(), R.id.etValue).get(0)).setText("300");
        ((EditText) all(pressure.getWindow().getDecorView(), R.id.etValue).get(1)).setText("80");
        // Upper 300 with lower 80 still leaves the save item clickable. Any refusal must therefore
        // come from the check made on save.
        shadowOf(pressure).clickMenuItem(R.id.menu_save);
        // Refused: no save starts (its progress would show at once) and the form stays open.
        assertFalse(pressure.findViewById(R.id.avi).isShown());
        assertFalse(pressure.isFinishing());
    }

    /** As far as the host allows: the Google Fit import is offered only with Play services, which this host lacks. */
    @Test
    public void googleFitImportNeedsPlayServices() {
        MainActivity main = card();
        section(main, R.string.health_indicators);
        waitFor("the weight row", () -> row(main, "Weight") != null);
        // The import's entry is the menu_refresh_page item of MainActivity's options menu. The
        // test reads its visibility.
        android.view.MenuItem sync = shadowOf(main).getOptionsMenu().findItem(R.id.menu_refresh_page);
        assertFalse(sync.isVisible());
    }

    /** A new own checklist with one item, ticked. */
    @Test
    public void checklistCreateAndTick() {
        MainActivity main = card();
        section(main, R.string.category_menu_checklists);
        // The add item opens TypeCheckListFragment as a sheet. The personal-list entry is then
        // found by the text of s_create_personal_list.
        shadowOf(main).clickMenuItem(R.id.menu_add_checklist);
        waitFor("the type sheet", () -> sheet(main, TypeCheckListFragment.class) != null);
        click(label(sheet(main, TypeCheckListFragment.class), main.getString(R.string.s_create_personal_list)));
        waitFor("the item sheet", () -> sheet(main, AddCheckListItemDialogFragment.class) != null);
        View item = sheet(main, AddCheckListItemDialogFragment.class);
        ((EditText) item.findViewById(R.id.etName)).setText("Bring the ECG");
        // txtReady confirms the item sheet. The new list is then saved holding this one item.
        click(item.findViewById(R.id.txtReady));
        // checkList searches each list's whole JSON, so the item's text finds the new list
        // whatever its title is.
        waitFor("the saved list", () -> checkList("Bring the ECG") != null);
        waitFor("the item row", () -> row(main, "Bring the ECG") != null);
        click(row(main, "Bring the ECG").findViewById(R.id.cbCheckListItem));
        // The wait reads the stored list, not the checkbox. After the tick, the item's JSON must
        // carry status 20.
        waitFor("the ticked item", () -> checkList("Bring the ECG").toString().contains("\"status\":20"));
    }

    /** A checklist made from a template; its item ticked on the same list. */
    @Test
    public void checklistFromTemplateAndTick() {
        MainActivity main = card();
        section(main, R.string.category_menu_checklists);
        // The count taken before lets the final assertion prove that exactly one list was added.
        int before = StandIns.api().table("checkLists").size();
        shadowOf(main).clickMenuItem(R.id.menu_add_checklist);
        waitFor("the type sheet", () -> sheet(main, TypeCheckListFragment.class) != null);
        click(label(sheet(main, TypeCheckListFragment.class), main.getString(R.string.s_load_list_from_template)));
        // The templates screen is started for a result. It is built from that intent so its result
        // can be returned to MainActivity at the next step.
        Intent pick = nextStarted(main, ab.damumed.healthPassport.checkLists.CheckListsTemplatesActivity.class.getName());
        ab.damumed.healthPassport.checkLists.CheckListsTemplatesActivity templates = Robolectric.buildActivity(ab.damumed.healthPassport.checkLists.CheckListsTemplatesActivity.class, pick).setup().get();
        waitFor("the template", () -> label(templates.getWindow().getDecorView(), "Going to hospital") != null);
        // The click goes to the label's parent view, which is the template's row, not to the text
        // view itself.
        click((View) label(templates.getWindow().getDecorView(), "Going to hospital").getParent());
        shadowOf(main).receiveResult(pick, shadowOf(templates).getResultCode(), shadowOf(templates).getResultIntent());
        waitFor("the list made from it", () -> checkList("Slippers and toiletries") != null && row(main, "Slippers and toiletries") != null
                && loaded(main)); // the app has the saved list (else the tick saves the template anew)
        click(row(main, "Slippers and toiletries").findViewById(R.id.cbCheckListItem));
        waitFor("the ticked item", () -> checkList("Slippers and toiletries").toString().contains("\"status\":20"));
        assertEquals(before + 1, StandIns.api().table("checkLists").size());
    }

    /** A checklist archived by a swipe, then deleted from the archive (its outer swipe button). */
    @Test
    public void checklistArchiveAndDelete() {
        MainActivity main = card();
        section(main, R.string.category_menu_checklists);
        // In the list the seeded checklist is found by its title. In the table it is found by one
        // of its items' text.
        waitFor("the seeded checklist", () -> row(main, "Before the cardiologist visit") != null);
        // Swipe button 2 archives the list.
        swipeTap(row(main, "Before the cardiologist visit"), 2);
        // addCheckLists and the seeded rows can hold archiveDate as JSON null, so has() alone
        // would pass. The check also requires the value to be non-null.
        waitFor("the archived list", () -> checkList("Take the ECG results").has("archiveDate") && !checkList("Take the ECG results").get("archiveDate").isJsonNull());
        // The archive menu item switches to the archived lists. The same title must show there
        // before its delete button is used.
        shadowOf(main).clickMenuItem(R.id.menu_archive_checklist);
        waitFor("the archive", () -> row(main, "Before the cardiologist visit") != null);
        swipeTap(row(main, "Before the cardiologist visit"), 1);
        // Button 1 on an archived row deletes it. As with the archive, deleteDate must be present
        // and non-null.
        waitFor("the deleted list", () -> checkList("Take the ECG results").has("deleteDate") && !checkList("Take the ECG results").get("deleteDate").isJsonNull());
    }

    /** With more than two pages of checklists, scrolling to the end loads each next page, the third too. */
    @Test
    public void checklistsPageToTheThird() {
        // The 45 added lists plus the seeded current list make 46 rows. With pages of 20, the
        // counts run 20, then 40, then 46.
        addCheckLists("Paged list ", 45, false);
        MainActivity main = card();
        section(main, R.string.category_menu_checklists);
        androidx.recyclerview.widget.RecyclerView list = main.findViewById(R.id.rvCheckLists);
        // Each count is paired with loaded(main), so the next scroll waits for the previous page
        // to settle.
        waitFor("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20 && loaded(main));
        scrollToEnd(main, list);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 40 && loaded(main));
        scrollToEnd(main, list);
        waitFor("the third page", () -> list.getAdapter().getItemCount() == 46 && loaded(main));
        scrollToEnd(main, list);
        // List 45 has the oldest createDate of the added lists. It must be among the rows after
        // the third page.
        assertTrue(row(main, "Paged list 45") != null);
    }

    /** An archived checklist deleted on the archive's first page; scrolling on still lists every other archived one. */
    @Test
    public void archiveDeleteThenNextPage() {
        // The archive holds 22 lists and its first page shows 20. Deleting one leaves 19 shown and
        // 21 stored, so the next page must add the other two, 21 in all.
        addCheckLists("Archived list ", 22, true);
        MainActivity main = card();
        section(main, R.string.category_menu_checklists);
        waitFor("the seeded checklist", () -> row(main, "Before the cardiologist visit") != null);
        shadowOf(main).clickMenuItem(R.id.menu_archive_checklist);
        waitFor("the archive", () -> row(main, "Archived list 1") != null && loaded(main));
        androidx.recyclerview.widget.RecyclerView list = main.findViewById(R.id.rvCheckListsArchive);
        assertEquals(20, list.getAdapter().getItemCount());
        swipeTap(row(main, "Archived list 1"), 1);
        waitFor("the deleted list", () -> list.getAdapter().getItemCount() == 19 && loaded(main));
        scrollToEnd(main, list);
        waitFor("the rest of the archive", () -> list.getAdapter().getItemCount() == 21 && loaded(main));
        scrollToEnd(main, list);
        assertTrue(row(main, "Archived list 21") != null && row(main, "Archived list 22") != null);
    }

    /**
     * Appends count lists to the checkLists table, to be called before the card opens. Ids run
     * from 1001 to 1000 + count, and titles are the prefix plus i. createDate is ten days ago
     * minus i minutes, so list 1 is the newest and list count the oldest. For example, i = 3 gives
     * id 1003 and a date three minutes before the base time.
     */
    private static void addCheckLists(String title, int count, boolean archived) {
        java.time.format.DateTimeFormatter iso = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
        java.time.LocalDateTime first = java.time.LocalDateTime.now().minusDays(10);
        for (int i = 1; i <= count; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("id", 1000 + i);
            c.addProperty("accountId", 1);
            c.addProperty("personId", 1001);
            c.addProperty("title", title + i);
            c.addProperty("createDate", first.minusMinutes(i).format(iso));
            // For current lists, addProperty with a null String stores JsonNull, so every row has
            // the archiveDate key whether archived or not. Archived rows share the base time.
            c.addProperty("archiveDate", archived ? first.format(iso) : null);
            c.add("deleteDate", com.google.gson.JsonNull.INSTANCE);
            c.add("items", new com.google.gson.JsonArray());
            StandIns.api().table("checkLists").add(c);
        }
    }

    /**
     * Scrolls to the adapter's last position. It then lays out the decor view so the scroll takes
     * effect before the caller's next check. The adapter must already be set.
     */
    private static void scrollToEnd(MainActivity main, androidx.recyclerview.widget.RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layout(main.getWindow().getDecorView());
    }

    /**
     * Matches part against each list's full serialized JSON, so an item's text or a title finds
     * the list. It returns the first match in table order, or null when none holds the text.
     */
    private static JsonObject checkList(String part) {
        for (com.google.gson.JsonElement e : StandIns.api().table("checkLists"))
            if (e.toString().contains(part)) return e.getAsJsonObject();
        return null;
    }

    /** An upload refused while empty, then sent with a type, a file and a description. */
    @Test
    public void patientFilesUpload() throws Exception {
        MainActivity main = card();
        section(main, R.string.patient_files);
        waitFor("the files", () -> content(main) instanceof PatientFilesFragment);
        shadowOf(main).clickMenuItem(R.id.menuAdd);
        waitFor("the upload form", () -> content(main) instanceof PatientAddFilesFragment && main.findViewById(R.id.btnSend) != null
                && loaded(main)); // its file types came
        // An empty send must show both validation texts, for the type and for the description.
        click(main.findViewById(R.id.btnSend));
        assertTrue(main.findViewById(R.id.txtFileTypeValidation).isShown());
        assertTrue(main.findViewById(R.id.txtDescriptionValidation).isShown());

        click(main.findViewById(R.id.etFileType));
        // The wait also requires the Image label, because the next step looks up the row by that
        // text.
        waitFor("the type sheet", () -> sheet(main, ReceptionTypeDialogFragment.class) != null && label(sheet(main, ReceptionTypeDialogFragment.class), "Image") != null);
        click(rowIn(sheet(main, ReceptionTypeDialogFragment.class), "Image"));
        ((EditText) main.findViewById(R.id.etDescription)).setText("Knee X-ray");
        click(main.findViewById(R.id.btnSelectFile));
        // A real three-byte temp file backs the picked Uri. The pick intent started by
        // btnSelectFile is answered with RESULT_OK and that file's Uri.
        java.io.File picked = java.io.File.createTempFile("xray", ".png");
        java.nio.file.Files.write(picked.toPath(), new byte[] {1, 2, 3});
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picked)));
        // The file's name must show before the second send.
        waitFor("the picked file", () -> shows(main, picked.getName()));
        click(main.findViewById(R.id.btnSend));
        waitFor("the uploaded file", () -> StandIns.api().table("patientFiles").toString().contains("Knee X-ray"));
    }

    /** The upload form left with back at once, before its file types come: the files list shows again. */
    @Test
    public void patientFilesLeaveTheUploadFormAtOnce() {
        MainActivity main = card();
        section(main, R.string.patient_files);
        waitFor("the seeded file", () -> rowWith(main, "Blood test from the private lab") != null && loaded(main));
        shadowOf(main).clickMenuItem(R.id.menuAdd);
        main.getSupportFragmentManager().executePendingTransactions(); // the form opens and asks for the types
        assertTrue(content(main) instanceof PatientAddFilesFragment);
        // Back is pressed with no wait after the form opened, so its request for types may still
        // be pending.
        main.onBackPressed();
        main.getSupportFragmentManager().executePendingTransactions();
        waitFor("the files list again", () -> content(main) instanceof PatientFilesFragment && loaded(main)
                && rowWith(main, "Blood test from the private lab") != null);
    }

    /** With more files than a page, the top one deleted (swipe, delete, confirm), then the list scrolled to its end: every other file is listed. */
    @Test
    public void patientFilesDeleteThenLoadTheNextPage() {
        // The seeded file is copied 21 times, with ids 101 to 121, descriptions Scan 01 to Scan
        // 21, and dates one day ago minus i minutes, so Scan 01 is the newest. Together with the
        // seeded file that makes 22 rows, and deleting Scan 01 leaves the 21 checked below.
        JsonArray files = StandIns.api().table("patientFiles");
        java.time.LocalDateTime first = java.time.LocalDateTime.now().minusDays(1);
        for (int i = 1; i <= 21; i++) {
            JsonObject f = files.get(0).getAsJsonObject().deepCopy();
            f.addProperty("id", 100 + i);
            // The %02d padding keeps each description unique as text. Without it, Scan 1 would
            // also match inside Scan 10 to Scan 19.
            f.addProperty("description", String.format("Scan %02d", i));
            f.addProperty("createDate", first.minusMinutes(i).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")));
            files.add(f);
        }
        MainActivity main = card();
        section(main, R.string.patient_files);
        waitFor("the first page", () -> rowWith(main, "Scan 01") != null && loaded(main));
        swipeTap(rowWith(main, "Scan 01"), 1);
        // getLatestDialog returns the most recently shown dialog, the delete confirmation. Its
        // positive button confirms.
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        click(confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        waitFor("the deleted file", () -> files.size() == 21 && rowWith(main, "Scan 01") == null && loaded(main));
        androidx.recyclerview.widget.RecyclerView list = main.findViewById(R.id.rvFiles);
        scrollToEnd(main, list);
        // More than 19 rows means the next page arrived after the deletion. Both the last copy and
        // the seeded file must then show.
        waitFor("the next page", () -> list.getAdapter().getItemCount() > 19 && loaded(main));
        scrollToEnd(main, list);
        assertTrue(shows(main, "Scan 21"));
        assertTrue(shows(main, "Blood test from the private lab"));
    }

    /** A file opened from the list, then deleted after the confirm. */
    @Test
    public void patientFileOpenAndDelete() {
        MainActivity main = card();
        section(main, R.string.patient_files);
        waitFor("the seeded file", () -> rowWith(main, "Blood test from the private lab") != null);
        click(rowWith(main, "Blood test from the private lab"));
        waitFor("the file", () -> content(main) instanceof PatientFileDetailFragment && main.findViewById(R.id.btnDelete).isShown());
        click(main.findViewById(R.id.btnDelete));
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        click(confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        waitFor("the deleted file", () -> !StandIns.api().table("patientFiles").toString().contains("Blood test from the private lab"));
    }

    /** Personal notes (opened as below): after the top note is deleted (swipe, delete, confirm), a tap on the note that moved up opens that note. */
    @Test
    public void factsDeleteThenOpenTheNextNote() {
        MainActivity main = card();
        // The notes screen is opened by name with no arguments.
        main.runFragment("PatientFacts", null);
        waitFor("the seeded notes", () -> row(main, "Headache in the evening after work") != null && row(main, "Allergy to penicillin") != null);
        swipeTap(row(main, "Headache in the evening after work"), 0); // the swipe alone: its tap lands past the row's edge
        waitFor("the delete button", () -> row(main, "Headache in the evening after work").findViewById(R.id.deleteButton).isShown());
        click(row(main, "Headache in the evening after work").findViewById(R.id.deleteButton));
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        click(confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        waitFor("the deleted note", () -> row(main, "Headache in the evening after work") == null && loaded(main));
        // The tap goes to the note that now sits where the deleted one was. The form must open
        // with that note's text.
        click(row(main, "Allergy to penicillin"));
        waitFor("the note", () -> content(main) instanceof PatientAddFactsFragment && shows(main, "Allergy to penicillin"));
    }

    /** Personal notes (opened directly: MedicalCardFragment.handleMenuClick has a branch for it, but initViews never lists the entry, and nothing else opens it): a new note is refused while empty; a note's text is edited. */
    @Test
    public void factsRefuseEmptyAndEditANote() {
        MainActivity main = card();
        main.runFragment("PatientFacts", null);
        waitFor("the seeded note", () -> row(main, "Headache in the evening after work") != null);
        // action_add opens the empty note form.
        shadowOf(main).clickMenuItem(R.id.action_add);
        waitFor("the note form", () -> content(main) instanceof PatientAddFactsFragment && main.findViewById(R.id.btnSend) != null
                && loaded(main)); // its fact types came
        // An empty send must show all three validation texts: type, description and files.
        click(main.findViewById(R.id.btnSend));
        assertTrue(main.findViewById(R.id.txtFactTypeValidation).isShown());
        assertTrue(main.findViewById(R.id.txtDescriptionValidation).isShown());
        assertTrue(main.findViewById(R.id.txtFilesValidation).isShown());
        // Back returns to the notes list, where the seeded note must show again before it is
        // opened.
        main.onBackPressed();

        waitFor("the seeded note", () -> row(main, "Headache in the evening after work") != null);
        click(row(main, "Headache in the evening after work"));
        // Symptom shows as the opened note's type.
        waitFor("the note", () -> content(main) instanceof PatientAddFactsFragment && shows(main, "Symptom"));
        ((EditText) main.findViewById(R.id.etDescription)).setText("Headache in the evening, twice a week");
        waitFor("the save button", () -> main.findViewById(R.id.btnSaveFactData).isShown());
        click(main.findViewById(R.id.btnSaveFactData));
        // The edit counts as saved only once the facts table holds the new wording.
        waitFor("the saved note", () -> StandIns.api().table("facts").toString().contains("twice a week"));
    }

    /** A checklist deleted on the first page; scrolling on still lists every other one. */
    @Test
    public void checklistDeleteThenNextPage() {
        // The 22 added lists plus the seeded one make 23. The first page shows 20, and deleting
        // list 1 leaves 19 shown and 22 stored, so the next page must bring the count to 22.
        addCheckLists("Current list ", 22, false);
        MainActivity main = card();
        section(main, R.string.category_menu_checklists);
        androidx.recyclerview.widget.RecyclerView list = main.findViewById(R.id.rvCheckLists);
        waitFor("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20 && loaded(main));
        swipeTap(row(main, "Current list 1"), 1);
        waitFor("the deleted list", () -> list.getAdapter().getItemCount() == 19 && loaded(main));
        scrollToEnd(main, list);
        waitFor("the rest of the lists", () -> list.getAdapter().getItemCount() == 22 && loaded(main));
        scrollToEnd(main, list);
        assertTrue(row(main, "Current list 20") != null && row(main, "Current list 22") != null);
    }
}
