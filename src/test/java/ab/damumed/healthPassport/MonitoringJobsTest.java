/*
 * Drives the self-monitoring section: scheduling a questionnaire template, filling a scheduled one
 * block by block, deleting schedules by a swipe and reviewing completed ones. Several tests first
 * change the StandIns.api() tables, adding templates, schedules or a question, or removing bounds,
 * before card() opens the app, so the screens load the changed data. Each step waits on the
 * fragment on top and the texts it shows. Results are checked on screen, through the latest toast,
 * or in the tables' JSON.
 */
package ab.damumed.healthPassport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;

import ab.damumed.MainActivity;
import ab.damumed.R;
import ab.damumed.StandIns;

import ab.damumed.healthPassport.monitoring.MonitoringCheckPeriodFragment;
import ab.damumed.healthPassport.monitoring.MonitoringDialogFragment;
import org.robolectric.shadows.ShadowToast;
import ab.damumed.healthPassport.monitoring.MonitoringBlocksFragment;
import ab.damumed.healthPassport.monitoring.MonitoringPassedFragment;
import ab.damumed.healthPassport.monitoring.MonitoringResultFragment;
import ab.damumed.healthPassport.monitoring.MonitoringTemplateBlockFragment;
import ab.damumed.healthPassport.monitoring.MonitoringPeriodTypeDialogFragment;
import ab.damumed.healthPassport.monitoring.MonitoringPeriodTypeValueDialogFragment;

/** Self-monitoring questionnaires. */
public class MonitoringJobsTest extends CardTest {
    /** A template scheduled; a periodic schedule without its period is refused, then saved every 3 days and listed so. */
    @Test
    public void scheduleAQuestionnaire() {
        MainActivity main = card();
        section(main, R.string.med_monitoring);
        // The btn_create menu entry opens the template list.
        shadowOf(main).clickMenuItem(R.id.btn_create);
        waitFor("the templates", () -> rowWith(main, "Blood pressure diary") != null);
        click(rowWith(main, "Blood pressure diary"));
        waitFor("the schedule form", () -> content(main) instanceof MonitoringCheckPeriodFragment && main.findViewById(R.id.viewType) != null);
        // Choosing the periodic type makes both the period unit and its value required.
        pickType(main, R.string.s_periodically);
        // Saved with neither unit nor value, so both error texts must show.
        click(main.findViewById(R.id.btnSave));
        assertTrue(main.findViewById(R.id.txtPeriodTypeError).isShown());
        assertTrue(main.findViewById(R.id.txtValueError).isShown());
        ((EditText) main.findViewById(R.id.etValue)).setText("3");
        click(main.findViewById(R.id.viewPeriodType));
        // The wait needs the day label laid out in the unit sheet before it is clicked.
        waitFor("the period sheet", () -> sheet(main, MonitoringPeriodTypeValueDialogFragment.class) != null
                && label(sheet(main, MonitoringPeriodTypeValueDialogFragment.class), main.getString(R.string.s_day)) != null);
        click(label(sheet(main, MonitoringPeriodTypeValueDialogFragment.class), main.getString(R.string.s_day)));
        // The wait below needs exactly one row more than now, so a save that adds no row or two
        // rows would time out.
        int before = StandIns.api().table("monitoringSchedules").size();
        click(main.findViewById(R.id.btnSave));
        waitFor("the saved schedule", () -> StandIns.api().table("monitoringSchedules").size() == before + 1);
        // s_every_2 is formatted with 3 and joined to s_period with a space, giving the label the
        // new periodic schedule must show.
        String every3Days = main.getString(R.string.s_period) + " " + main.getString(R.string.s_every_2, 3);
        waitFor("the schedule listed every 3 days", () -> shows(main, every3Days));
        // Another listed schedule shows s_period joined to s_every_once with no space between
        // them.
        assertTrue(shows(main, main.getString(R.string.s_period) + main.getString(R.string.s_every_once)));
    }

    /** A scheduled questionnaire filled block by block (an out-of-range pressure refused once), then its result. */
    @Test
    public void fillAQuestionnaireAndSeeTheResult() {
        MainActivity main = card();
        section(main, R.string.med_monitoring);
        waitFor("the schedule", () -> rowWith(main, "Blood pressure diary") != null);
        click(rowWith(main, "Blood pressure diary"));
        // all() collects the visible etField views in screen order, after a fresh layout; the
        // first block holds the two pressure fields.
        waitFor("the first block", () -> content(main) instanceof MonitoringTemplateBlockFragment && all(layout(screen(main)), R.id.etField).size() == 2);
        java.util.List<android.view.View> fields = all(screen(main), R.id.etField);
        ((EditText) fields.get(0)).setText("300");
        ((EditText) fields.get(1)).setText("80");
        click(main.findViewById(R.id.btnSend));
        // The refusal comes as a toast with the fill_required_fields text.
        assertEquals(main.getString(R.string.fill_required_fields), ShadowToast.getTextOfLatestToast());
        ((EditText) all(layout(screen(main)), R.id.etField).get(0)).setText("120");
        click(main.findViewById(R.id.btnSend));
        // A valid first block brings the start dialog; btnAccept goes on to the second block.
        waitFor("the start dialog", () -> sheet(main, MonitoringDialogFragment.class) != null);
        click(sheet(main, MonitoringDialogFragment.class).findViewById(R.id.btnAccept));
        waitFor("the second block", () -> label(screen(main), "Headache") != null);
        click(label(screen(main), "Headache"));
        click(main.findViewById(R.id.btnSend));
        waitFor("the result", () -> content(main) instanceof MonitoringResultFragment && shows(main, "Mild deviations"));
        // The finished questionnaire is checked by its exact JSON fragment of templateId, name and
        // status in the monitorings table.
        assertTrue(StandIns.api().table("monitorings").toString().contains("\"templateId\":1,\"name\":\"Blood pressure diary\",\"status\":2"));
    }

    /** With more schedules than a page, the top one deleted, then the list scrolled to its end: every other schedule is listed. */
    @Test
    public void deleteAScheduleThenLoadTheNextPage() {
        com.google.gson.JsonArray templates = StandIns.api().table("monitoringTemplates");
        com.google.gson.JsonArray schedules = StandIns.api().table("monitoringSchedules");
        // Adds 21 copies of the first template and schedule, ids 101 to 121 named Diary 01 to
        // Diary 21; with the seeded schedule that gives 22, more than a page.
        for (int i = 1; i <= 21; i++) {
            com.google.gson.JsonObject t = templates.get(0).getAsJsonObject().deepCopy();
            t.addProperty("id", 100 + i);
            t.addProperty("name", String.format("Diary %02d", i));
            templates.add(t);
            com.google.gson.JsonObject sc = schedules.get(0).getAsJsonObject().deepCopy();
            sc.addProperty("id", 100 + i);
            sc.addProperty("templateId", 100 + i);
            schedules.add(sc);
        }
        MainActivity main = card();
        section(main, R.string.med_monitoring);
        waitFor("the first page", () -> rowWith(main, "Blood pressure diary") != null && loaded(main));
        // Button 1 is the outer one uncovered by the swipe, here the delete.
        swipeTap(rowWith(main, "Blood pressure diary"), 1);
        // 22 schedules less the deleted one leaves 21 in the table.
        waitFor("the deleted schedule", () -> schedules.size() == 21 && rowWith(main, "Blood pressure diary") == null && loaded(main));
        androidx.recyclerview.widget.RecyclerView list = main.findViewById(R.id.rvMonitoring);
        // Scrolling to the last item loaded makes the list ask for its next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // More than 19 items means the next page has arrived after the deletion.
        waitFor("the next page", () -> list.getAdapter().getItemCount() > 19 && loaded(main));
        // Scrolling again and laying out brings the rows just loaded into view, so shows() can
        // find them.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layout(main.getWindow().getDecorView());
        // Diary 20 and Diary 21 come only from the next page.
        assertTrue(shows(main, "Diary 20"));
        assertTrue(shows(main, "Diary 21"));
    }

    /** A required number whose template sets no bounds (the upper pressure here) takes a plain value, and the block goes on. */
    @Test
    public void fillANumberWithoutBounds() {
        // The extraData of the first question in the first block of the first template, the upper
        // pressure.
        com.google.gson.JsonObject upper = StandIns.api().table("monitoringTemplates").get(0).getAsJsonObject().getAsJsonArray("blocks")
                .get(0).getAsJsonObject().getAsJsonArray("questions").get(0).getAsJsonObject().getAsJsonObject("extraData");
        // With both bounds removed, 120 must be taken without a range check.
        upper.remove("minValue");
        upper.remove("maxValue");
        MainActivity main = card();
        section(main, R.string.med_monitoring);
        waitFor("the schedule", () -> rowWith(main, "Blood pressure diary") != null);
        click(rowWith(main, "Blood pressure diary"));
        waitFor("the first block", () -> content(main) instanceof MonitoringTemplateBlockFragment && all(layout(screen(main)), R.id.etField).size() == 2);
        ((EditText) all(screen(main), R.id.etField).get(0)).setText("120");
        ((EditText) all(layout(screen(main)), R.id.etField).get(1)).setText("80");
        click(main.findViewById(R.id.btnSend));
        // The start dialog appearing shows the block passed its checks.
        waitFor("the start dialog", () -> sheet(main, MonitoringDialogFragment.class) != null);
    }

    /** A free-text question with a maximum of 250 characters takes an ordinary sentence whole, and it is saved so. */
    @Test
    public void answerATextQuestionWithAMaximum() {
        // Adds a third, optional question to the first block, with a maximum of 250.
        StandIns.api().table("monitoringTemplates").get(0).getAsJsonObject().getAsJsonArray("blocks").get(0).getAsJsonObject().getAsJsonArray("questions")
                .add(com.google.gson.JsonParser.parseString("{\"id\":113,\"name\":\"Comment\",\"answerType\":2,\"isRequired\":false,\"orderBy\":3,\"extraData\":{\"maxValue\":250}}"));
        MainActivity main = card();
        section(main, R.string.med_monitoring);
        waitFor("the schedule", () -> rowWith(main, "Blood pressure diary") != null);
        click(rowWith(main, "Blood pressure diary"));
        // The added question makes three etField views in the first block.
        waitFor("the first block", () -> content(main) instanceof MonitoringTemplateBlockFragment && all(layout(screen(main)), R.id.etField).size() == 3);
        ((EditText) all(screen(main), R.id.etField).get(0)).setText("120");
        ((EditText) all(layout(screen(main)), R.id.etField).get(1)).setText("80");
        EditText comment = (EditText) all(layout(screen(main)), R.id.etField).get(2);
        comment.setText("Took the pills in the morning");
        // A sentence far below 250 characters must be kept whole.
        assertEquals("Took the pills in the morning", comment.getText().toString());
        click(main.findViewById(R.id.btnSend));
        waitFor("the start dialog", () -> sheet(main, MonitoringDialogFragment.class) != null);
        click(sheet(main, MonitoringDialogFragment.class).findViewById(R.id.btnAccept));
        // The comment is saved as the answerValue in the monitorings table.
        waitFor("the saved comment", () -> StandIns.api().table("monitorings").toString().contains("\"answerValue\":\"Took the pills in the morning\""));
    }

    /** The completed questionnaires, and one's answers. */
    @Test
    public void reviewACompletedQuestionnaire() {
        MainActivity main = card();
        section(main, R.string.med_monitoring);
        // The btn_calendar menu entry opens the completed questionnaires.
        shadowOf(main).clickMenuItem(R.id.btn_calendar);
        waitFor("the completed one", () -> content(main) instanceof MonitoringPassedFragment && rowWith(main, "COVID-19 self-check") != null);
        click(rowWith(main, "COVID-19 self-check"));
        // The answers screen must show the question names and the stored value.
        waitFor("its answers", () -> content(main) instanceof MonitoringBlocksFragment && shows(main, "Body temperature") && shows(main, "36.6") && shows(main, "Cough"));
    }

    /** After the top schedule is deleted (swipe, delete), a tap on the schedule that moved up opens that schedule. */
    @Test
    public void deleteAScheduleThenOpenTheOneBelow() {
        // Copies the first schedule with id 2 and templateId 2, so a second schedule for the
        // COVID-19 template is listed below the first.
        com.google.gson.JsonObject covid = StandIns.api().table("monitoringSchedules").get(0).getAsJsonObject().deepCopy();
        covid.addProperty("id", 2);
        covid.addProperty("templateId", 2);
        StandIns.api().table("monitoringSchedules").add(covid);
        MainActivity main = card();
        section(main, R.string.med_monitoring);
        waitFor("the two schedules", () -> rowWith(main, "Blood pressure diary") != null && rowWith(main, "COVID-19 self-check") != null);
        swipeTap(rowWith(main, "Blood pressure diary"), 1);
        // Only the copied schedule remains in the table, and the deleted row is gone from the
        // list.
        waitFor("the deleted schedule", () -> StandIns.api().table("monitoringSchedules").size() == 1 && rowWith(main, "Blood pressure diary") == null);
        // The row that moved up must open its own template's questions, not the deleted
        // schedule's.
        click(rowWith(main, "COVID-19 self-check"));
        waitFor("the COVID-19 questions", () -> content(main) instanceof MonitoringTemplateBlockFragment && shows(main, "Body temperature"));
    }

    /**
     * Opens the type sheet from viewType, waits until the wanted label is laid out in it, then
     * taps that label.
     */
    private static void pickType(MainActivity main, int label) {
        click(main.findViewById(R.id.viewType));
        waitFor("the type sheet", () -> sheet(main, MonitoringPeriodTypeDialogFragment.class) != null
                && label(sheet(main, MonitoringPeriodTypeDialogFragment.class), main.getString(label)) != null);
        click(label(sheet(main, MonitoringPeriodTypeDialogFragment.class), main.getString(label)));
    }
}
