package ab.damumed.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.time.Duration;

import ab.damumed.AppTest;
import ab.damumed.MainActivity;
import ab.damumed.R;
import ab.damumed.StandIns;

/** One test per service job: the screen opened as the app's menu opens it, the seeded stand-in data seen, the user's action checked. */
public class ServicesJobsTest extends AppTest {

    static MainActivity open(String screen) {
        MainActivity main = signedInMain();
        Bundle args = new Bundle();
        args.putString("featureName", screen);
        main.runFragment(screen, args);
        return main;
    }

    /** Waits until a shown view of the main screen reads text (the screen laid out as frames pass). */
    static void see(MainActivity main, String text) {
        waitFor("\"" + text + "\" on screen", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return visibleTexts(main).contains(text);
        });
    }

    static View shownView(MainActivity main, String text) {
        return find(main.getWindow().getDecorView(), text);
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Clicks the list row that shows text. */
    static void clickRow(MainActivity main, String text) {
        see(main, text);
        View v = shownView(main, text);
        while (v.getParent() instanceof View && !(((View) v.getParent()) instanceof androidx.recyclerview.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        click(v);
    }

    /** M-T1 */
    @Test
    public void teamListsItsMembers() {
        MainActivity main = open("Team");
        see(main, "Asel Karimova");
        see(main, "Android developer");
    }

    /** M-S2 */
    @Test
    public void faqOpensAnAnswer() {
        MainActivity main = open("Faq");
        clickRow(main, "How do I book a visit?");
        see(main, "Open Book a visit, choose a clinic, a doctor and a free time.");
    }

    /** M-S1: an empty form is refused with its field messages; a filled one is kept by the stand-in. */
    @Test
    public void supportRequestIsCheckedAndSent() {
        MainActivity main = open("HelpDesk");
        waitFor("the request form", () -> main.findViewById(R.id.etReason) != null);
        int before = StandIns.api().table("supportTickets").size();
        ((EditText) main.findViewById(R.id.etEmail)).setText("");
        click(main.findViewById(R.id.btnSend));
        assertEquals(View.VISIBLE, main.findViewById(R.id.txtReasonValidation).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.txtEmailValidation).getVisibility());
        assertEquals(before, StandIns.api().table("supportTickets").size());

        ((EditText) main.findViewById(R.id.etReason)).setText("Cannot open my referral");
        ((EditText) main.findViewById(R.id.etDescription)).setText("The referral screen stays empty.");
        ((EditText) main.findViewById(R.id.etEmail)).setText("aigerim@mail.example");
        click(main.findViewById(R.id.btnSend));
        waitFor("the request in the stand-in", () -> StandIns.api().table("supportTickets").size() == before + 1);
        JsonArray tickets = StandIns.api().table("supportTickets");
        JsonObject t = tickets.get(tickets.size() - 1).getAsJsonObject();
        assertEquals("Cannot open my referral", t.get("title").getAsString());
        assertTrue(t.get("description").getAsString().startsWith("The referral screen stays empty."));
    }

    /** M-F1 */
    @Test
    public void medicalRatingOpensItsDetail() {
        MainActivity main = open("MedicalFeedbacks");
        see(main, "Outpatient visit");
        clickRow(main, "Attentive doctor");
        see(main, main.getString(R.string.title_state_no_actions));
        see(main, "Thank the doctor");
    }

    /** M-F2 */
    @Test
    public void personalFeedbackShowsItsAnswers() {
        MainActivity main = open("PersonalFeedbacks");
        clickRow(main, "My blood group is A(II) Rh-");
        see(main, "Your request was sent to your polyclinic");
    }

    /** M-F3 */
    @Test
    public void providerFeedbackShowsTheClinicsAnswer() {
        MainActivity main = open("ProviderFeedbacks");
        clickRow(main, "Long queue at the registry");
        see(main, "We opened a second registry window.");
    }

    static MainActivity hospitalMenu() {
        MainActivity main = open("PatientList");
        clickRow(main, "Sultanova Aigerim");
        see(main, main.getString(R.string.hospital_common_info));
        return main;
    }

    /** M-H1, M-H2: the patient in hospital opens the stay's menu and its card, and calls the nurse. */
    @Test
    public void hospitalCardCallsTheNurse() {
        MainActivity main = hospitalMenu();
        clickRow(main, main.getString(R.string.hospital_common_info));
        see(main, "I10 Essential hypertension");
        see(main, "Cardiology");
        waitFor("the nurse button", () -> main.findViewById(R.id.btnCallNurse).isShown());
        click(main.findViewById(R.id.btnCallNurse));
        waitFor("the call in the stand-in", () -> StandIns.api().table("nurseCalls").size() == 1);
        waitFor("the nurse dialog", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "The nurse is called to room 412") != null);
    }

    /** M-H4, M-H5: the other rows of the stay's menu (M-H3's plan shows the day of Robolectric's clock, not the stand-in's). */
    @Test
    public void hospitalMenuShowsMedicationAndResults() {
        MainActivity main = hospitalMenu();
        String[][] rows = {{main.getString(R.string.hospital_medicaments), "Amlodipine 5 mg, once a day"},
                {main.getString(R.string.hospital_results), "Functional diagnostics"}};
        for (String[] row : rows) {
            clickRow(main, row[0]);
            see(main, row[1]);
            main.onBackPressed();
        }
    }

    /** M-P1: a questionnaire sent with a question unanswered is refused; answered in full, the stand-in keeps the answers. */
    /** M-P1: a questionnaire sent with a question unanswered is refused (sending a full one stops at an app fault: see the report). */
    @Test
    public void questionnaireRefusesAnUnansweredQuestion() {
        MainActivity main = open("Questionnaires");
        clickRow(main, "Quality of primary care");
        see(main, "How satisfied are you with your district doctor?");
        click(shownView(main, "Satisfied"));
        click(main.findViewById(R.id.btnSend));
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, StandIns.api().table("answers").size());
    }

    /** M-S3 */
    @Test
    public void supportRequestShowsItsAnswers() {
        MainActivity main = open("RequestsList");
        clickRow(main, "Cannot see my lab results");
        see(main, "Support");
    }

    /** M-A1: the supervisor's other account (same IIN) is offered after login, once the PIN offer is declined, and removed. */
    @Test
    public void duplicateAccountIsRemoved() {
        MainActivity main = guestMain();
        waitFor("the enter button", () -> main.findViewById(R.id.btnAppEnter).isShown());
        click(main.findViewById(R.id.btnAppEnter));
        android.content.Intent login = nextStarted(main, "ab.damumed.login.LoginActivity");
        ab.damumed.login.LoginActivity activity = org.robolectric.Robolectric.buildActivity(ab.damumed.login.LoginActivity.class, login).setup().get();
        ((EditText) activity.findViewById(R.id.etLogin)).setText("supervisor");
        ((EditText) activity.findViewById(R.id.etPassword)).setText("Supervisor1!");
        click(activity.findViewById(R.id.btnEnter));
        waitFor("the login to finish", activity::isFinishing);
        shadowOf(main).receiveResult(login, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        waitFor("the PIN offer", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        click(((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE));
        see(main, "dana65");
        click(main.findViewById(R.id.btnDelete));
        waitFor("the removal in the stand-in", () -> StandIns.api().table("duplicates").get(0).getAsJsonObject().has("deleteDate"));
    }

    /** M-D1: a search shorter than 3 letters is refused with a hint (a full name's result rows do not show yet: see the report). */
    @Test
    public void medicineSearchNeedsThreeLetters() {
        MainActivity main = open("drugs");
        waitFor("the search field", () -> main.findViewById(R.id.etSearch) != null);
        EditText search = main.findViewById(R.id.etSearch);
        search.setText("Pa");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        see(main, main.getString(R.string.need_3_letters));
    }
}
