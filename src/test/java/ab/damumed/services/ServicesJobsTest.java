package ab.damumed.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.time.Duration;

import ab.damumed.AppTest;
import ab.damumed.MainActivity;
import ab.damumed.R;
import ab.damumed.StandIns;

/** One test per service job: the screen opened as the app's menu opens it, the seeded stand-in data seen, the user's action checked. */
public class ServicesJobsTest extends AppTest {

    /** Opens a screen as the user does from the signed-in home: each name a menu entry (a group, then its entry), each gone on from its description. */
    static MainActivity open(String... entries) {
        MainActivity main = signedInMain();
        for (String name : entries) {
            waitFor("menu entry " + name, () -> tapEntry(main, name));
            waitFor("its description", () -> description(main) != null);
            click(description(main).findViewById(R.id.btnClear));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the menu goes on 200 ms later
        }
        return main;
    }

    private static View description(MainActivity main) {
        androidx.fragment.app.Fragment f = main.getSupportFragmentManager().findFragmentByTag("MAIN_MENU_DESCRIPTION");
        return f != null && f.isVisible() ? f.getView() : null;
    }

    /** Taps the entry named so on the menu shown (the home list or a sub-menu's grid); false while none shows. */
    private static boolean tapEntry(MainActivity main, String name) {
        androidx.fragment.app.Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.content);
        if (shown == null) shown = main.getSupportFragmentManager().findFragmentById(R.id.fragList);
        View root = shown == null ? null : shown.getView();
        if (root == null) return false;
        android.view.ViewGroup menu = root.findViewById(R.id.rvMenu);
        if (menu == null) menu = root.findViewById(R.id.menuDynamicChild);
        if (menu == null) return false;
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 1080, 20000);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View item = menu.getChildAt(i);
            if (find(item, name) == null) continue;
            if (menu instanceof android.widget.AdapterView) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
                int position = ((android.widget.AdapterView<?>) menu).getPositionForView(item);
                if (position < 0) return false; // the menu was laid out again meanwhile: look again
                ((android.widget.AdapterView<?>) menu).performItemClick(item, position, 0);
                shadowOf(Looper.getMainLooper()).idle();
            } else click(item);
            return true;
        }
        return false;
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

    /** Scrolls the shown lists down, as the user does, until text shows. */
    static void scrollTo(MainActivity main, String text) {
        waitFor("\"" + text + "\" after scrolling", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (visibleTexts(main).contains(text)) return true;
            scrollLists(main.getWindow().getDecorView());
            return false;
        });
    }

    private static void scrollLists(View v) {
        if (!v.isShown()) return;
        if (v instanceof androidx.recyclerview.widget.RecyclerView) v.scrollBy(0, 100);
        else if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) scrollLists(((android.view.ViewGroup) v).getChildAt(i));
    }

    /** Clicks the list row that shows text. */
    static void clickRow(MainActivity main, String text) {
        see(main, text);
        View v = shownView(main, text);
        while (v.getParent() instanceof View && !(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        click(v);
    }

    /** The "Other" tab's row with the text (screens that have no home-menu entry). */
    static MainActivity otherTab(int row) {
        MainActivity main = signedInMain();
        click(main.findViewById(R.id.navigation).findViewById(R.id.navigation_others));
        waitFor("the Other list", () -> tapEntry(main, main.getString(row)));
        return main;
    }

    @Test
    public void teamListsItsMembers() {
        MainActivity main = otherTab(R.string.s_about_team);
        see(main, "Asel Karimova");
        see(main, "Android developer");
    }

    @Test
    public void faqOpensAnAnswer() {
        MainActivity main = open("Help", "FAQ");
        clickRow(main, "How do I book a visit?");
        see(main, "Open Book a visit, choose a clinic, a doctor and a free time.");
    }

    /** An empty form is refused with its field messages; a filled one is kept by the stand-in. */
    @Test
    public void supportRequestIsCheckedAndSent() {
        MainActivity main = open("Help", "Write to support");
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

    @Test
    public void medicalRatingOpensItsDetail() {
        MainActivity main = open("Medical card", "My ratings of events");
        see(main, "Outpatient visit");
        clickRow(main, "Attentive doctor");
        see(main, main.getString(R.string.title_state_no_actions));
        see(main, "Thank the doctor");
    }

    @Test
    public void personalFeedbackShowsItsAnswers() {
        MainActivity main = open("Medical card", "My feedback on my data");
        clickRow(main, "My blood group is A(II) Rh-");
        see(main, "Your request was sent to your polyclinic");
    }

    /** "send again" opened and left, then "change" saves over that same report instead of adding one. */
    @Test
    public void personalFeedbackChangedAfterSendAgainKeepsItsReport() {
        MainActivity main = open("Medical card", "My feedback on my data");
        clickRow(main, "The visit of 3 March is not mine");
        feedbackAction(main, R.string.s_send_feedback_again);
        feedbackForm(main);
        main.onBackPressed();
        feedbackAction(main, R.string.s_change_feedback);
        View form = feedbackForm(main);
        ((EditText) form.findViewById(R.id.etNote)).setText("The visit of 3 March was my brother's");
        click(form.findViewById(R.id.btnSend));
        JsonArray reports = StandIns.api().table("patientFeedbacks");
        waitFor("the save", () -> reports.size() > 2 || "The visit of 3 March was my brother's".equals(report(reports, "pf-2").get("comment").getAsString()));
        assertEquals(2, reports.size());
        assertEquals("The visit of 3 March was my brother's", report(reports, "pf-2").get("comment").getAsString());
    }

    private static JsonObject report(JsonArray reports, String id) {
        for (com.google.gson.JsonElement e : reports) if (id.equals(e.getAsJsonObject().get("id").getAsString())) return e.getAsJsonObject();
        return null;
    }

    /** The feedback form once it shows the report's kind of error. */
    private static View feedbackForm(MainActivity main) {
        waitFor("the feedback form", () -> {
            androidx.fragment.app.Fragment f = main.getSupportFragmentManager().findFragmentByTag("ADD_PATIENT_FEEDBACK");
            return f != null && f.isResumed() && f.getView() != null
                    && "Long wait".equals(((TextView) f.getView().findViewById(R.id.txtAnswerType)).getText().toString());
        });
        return main.getSupportFragmentManager().findFragmentByTag("ADD_PATIENT_FEEDBACK").getView();
    }

    /** Picks an entry of the actions sheet that the feedback's detail opens from its menu. */
    private static void feedbackAction(MainActivity main, int label) {
        waitFor("the feedback's detail", () -> {
            androidx.fragment.app.Fragment f = main.getSupportFragmentManager().findFragmentByTag("PERSONAL_FEEDBACKS_DETAIL");
            return f != null && f.isResumed() && f.getView() != null;
        });
        androidx.fragment.app.Fragment detail = main.getSupportFragmentManager().findFragmentByTag("PERSONAL_FEEDBACKS_DETAIL");
        shadowOf(main).clickMenuItem(R.id.action_all);
        View[] row = new View[1];
        waitFor("the action " + main.getString(label), () -> {
            for (androidx.fragment.app.Fragment f : detail.getChildFragmentManager().getFragments()) {
                androidx.recyclerview.widget.RecyclerView l = f instanceof androidx.fragment.app.DialogFragment && f.getView() != null ? f.getView().findViewById(R.id.list) : null;
                for (int i = 0; l != null && i < l.getChildCount(); i++) {
                    if (find(l.getChildAt(i), main.getString(label)) != null) row[0] = l.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        click(row[0]);
    }

    @Test
    public void providerFeedbackShowsTheClinicsAnswer() {
        MainActivity main = open("Medical card", "Clinic responses");
        clickRow(main, "Long queue at the registry");
        see(main, "We opened a second registry window.");
    }

    static MainActivity hospitalMenu() {
        MainActivity main = open("Hospital stay"); // the patient has one stay: the menu opens it, with no list of patients
        see(main, main.getString(R.string.hospital_common_info));
        return main;
    }

    /** The patient in hospital opens the stay's menu and its card, and calls the nurse. */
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

    /** The stay's prescriptions and examination results. */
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

    /** The treatment plan opens on today's procedures; a day picked on the calendar shows that day's. */
    @Test
    public void treatmentPlanShowsThePickedDay() {
        MainActivity main = hospitalMenu();
        clickRow(main, main.getString(R.string.hospital_plan));
        see(main, "Echocardiography");
        java.util.Calendar day = java.util.Calendar.getInstance();
        see(main, new java.text.SimpleDateFormat("MMMM yyyy", java.util.Locale.getDefault()).format(day.getTime()));
        day.add(java.util.Calendar.DATE, -2);
        clickRow(main, android.text.format.DateFormat.format("dd", day).toString());
        see(main, "ECG");
        see(main, new java.text.SimpleDateFormat("MMMM yyyy", java.util.Locale.getDefault()).format(day.getTime()));
        assertTrue(!visibleTexts(main).contains("Echocardiography"));
        // Today tapped and the other day again straight after, before today's procedures came: that day's alone show.
        View[] days = new View[2];
        String[] numbers = {android.text.format.DateFormat.format("dd", java.util.Calendar.getInstance()).toString(),
                android.text.format.DateFormat.format("dd", day).toString()};
        for (int i = 0; i < 2; i++) {
            days[i] = shownView(main, numbers[i]);
            while (!(days[i].getParent() instanceof androidx.recyclerview.widget.RecyclerView)) days[i] = (View) days[i].getParent();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        days[0].performClick();
        days[1].performClick();
        finishAppRequests();
        see(main, "ECG");
        assertTrue(!visibleTexts(main).contains("Echocardiography"));
    }

    /** Today's procedures as the plan lists them, after the seeded ones: from 07:first on, one a minute, not yet done. */
    private static JsonArray addPlanned(int first, int count) {
        JsonArray events = StandIns.api().table("hospitalStays").get(0).getAsJsonObject().getAsJsonArray("events");
        for (int i = first; i < first + count; i++)
            events.add(JsonParser.parseString("{\"eventDate\":\"" + java.time.LocalDate.now() + "T07:" + i
                    + ":00\",\"name\":\"Procedure " + i + "\",\"recommendation\":\"\",\"status\":10,\"statusName\":\"Planned\",\"result\":null}"));
        return events;
    }

    /** Scrolled through a long day, only the done procedure bears the check: the rows of planned ones show none. */
    @Test
    public void treatmentPlanChecksOnlyDoneProcedures() {
        addPlanned(10, 12).add(JsonParser.parseString("{\"eventDate\":\"" + java.time.LocalDate.now()
                + "T06:00:00\",\"name\":\"Blood test\",\"recommendation\":\"\",\"status\":20,\"statusName\":\"Done\",\"result\":null}"));
        MainActivity main = hospitalMenu();
        clickRow(main, main.getString(R.string.hospital_plan));
        see(main, "Blood test");
        androidx.recyclerview.widget.RecyclerView list = main.findViewById(R.id.rvTreatments);
        waitFor("\"Echocardiography\" after scrolling", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView status = list.getChildAt(i).findViewById(R.id.txtStatus);
                if (status.getText().toString().equals("Planned"))
                    assertTrue("a check on a planned procedure", status.getCompoundDrawables()[0] == null);
            }
            if (visibleTexts(main).contains("Echocardiography")) return true;
            list.scrollBy(0, 100);
            return false;
        });
    }

    /** A next page the server refused is asked for again on the next scroll to the end, and shows. */
    @Test
    public void treatmentPlanAsksAgainForAFailedPage() {
        addPlanned(10, 24); // with the Echocardiography at 15:00, 25 today: a page of 20 and one of 5
        MainActivity main = hospitalMenu();
        clickRow(main, main.getString(R.string.hospital_plan));
        see(main, "Procedure 10");
        JsonArray stays = StandIns.api().table("hospitalStays");
        com.google.gson.JsonElement stay = stays.remove(0); // the server loses the stay for a moment
        scrollTo(main, "Procedure 29");
        waitFor("the refusal", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Hospital stay not found") != null);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        stays.add(stay);
        main.findViewById(R.id.rvTreatments).scrollBy(0, -300);
        scrollTo(main, "Procedure 30");
        scrollTo(main, "Echocardiography");
    }

    /** A document to sign opens the signing page; once signed there, the list shows it signed; a signed one opens as a file. */
    @Test
    public void hospitalDocumentIsSignedAndViewed() throws Exception {
        MainActivity main = hospitalMenu();
        scrollTo(main, main.getString(R.string.hospital_documents));
        clickRow(main, main.getString(R.string.hospital_documents));
        see(main, "Consent to treatment");
        click(shownView(main, main.getString(R.string.signing)));
        android.content.Intent page = waitStarted(main, android.content.Intent.ACTION_VIEW);
        assertTrue(page.getDataString(), page.getDataString().startsWith("http://127.0.0.1:"));
        java.net.HttpURLConnection browser = (java.net.HttpURLConnection) new java.net.URL(page.getDataString()).openConnection();
        assertEquals(200, browser.getResponseCode());

        main.onBackPressed();
        scrollTo(main, main.getString(R.string.hospital_documents));
        clickRow(main, main.getString(R.string.hospital_documents));
        see(main, "Discharge plan");
        waitFor("the consent signed", () -> !visibleTexts(main).contains("Not signed"));
        click(shownView(main, main.getString(R.string.view_our_document)));
        android.content.Intent file = waitStarted(main, android.content.Intent.ACTION_CHOOSER).getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        assertTrue(file.getDataString(), file.getDataString().startsWith("content://ab.damumed.fileprovider/") && file.getDataString().endsWith(".pdf"));
    }

    public static android.content.Intent waitStarted(MainActivity main, String action) {
        android.content.Intent[] found = new android.content.Intent[1];
        waitFor("an intent " + action, () -> {
            android.content.Intent next;
            while ((next = shadowOf(main).getNextStartedActivity()) != null)
                if (action.equals(next.getAction())) found[0] = next;
            return found[0] != null;
        });
        return found[0];
    }

    /** The questionnaire shows its questions with one Send button and no placeholder widgets; sent with a question
     * unanswered it is refused; answered in full, the stand-in keeps the answers. */
    @Test
    public void questionnaireIsCheckedAndSent() {
        MainActivity main = otherTab(R.string.s_questionnaries);
        clickRow(main, "Quality of primary care");
        see(main, "How satisfied are you with your district doctor?");
        click(shownView(main, "Satisfied"));
        click(main.findViewById(R.id.btnSend));
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        assertEquals(1, StandIns.api().table("answers").size());

        click(shownView(main, "Lab tests"));
        View screen = main.getSupportFragmentManager().findFragmentById(R.id.content).requireView();
        java.util.List<View> sends = new java.util.ArrayList<>(), strayChoices = new java.util.ArrayList<>();
        collectShown(screen, sends, strayChoices, false);
        assertEquals("Send buttons shown", 1, sends.size());
        assertTrue("choices shown outside the questions: " + strayChoices.size(), strayChoices.isEmpty());
        click(sends.get(0));
        waitFor("the answers in the stand-in", () -> StandIns.api().table("answers").size() == 3);
        java.util.List<Long> given = new java.util.ArrayList<>();
        for (com.google.gson.JsonElement a : StandIns.api().table("answers"))
            if (a.getAsJsonObject().get("candidateId").getAsLong() == 1) given.add(a.getAsJsonObject().get("answerId").getAsLong());
        assertEquals(java.util.Arrays.asList(111L, 122L), given);
    }

    /** Gathers the shown views with the id btnSend, and the shown choice widgets that stand outside the question list. */
    private static void collectShown(View v, java.util.List<View> sends, java.util.List<View> strayChoices, boolean inList) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() == R.id.btnSend) sends.add(v);
        if (v instanceof android.widget.CompoundButton && !inList) strayChoices.add(v);
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
                collectShown(((android.view.ViewGroup) v).getChildAt(i), sends, strayChoices, inList || v.getId() == R.id.questionnaireExpListView);
    }

    /** The closed tab lists the answered questionnaire, which shows the answer given. */
    @Test
    public void answeredQuestionnaireShowsItsAnswer() {
        MainActivity main = open("Questionnaires");
        see(main, "Quality of primary care");
        click(main.findViewById(R.id.btnClosed));
        clickRow(main, "Flu vaccination");
        see(main, "Did you get a flu shot this season?");
        see(main, "Yes");
        assertTrue(!visibleTexts(main).contains("No"));
    }

    /** A request lists its posts, and a post opens with its author, with no "no records" text on either screen. */
    @Test
    public void supportRequestShowsItsAnswers() {
        MainActivity main = open("Help", "My support requests");
        clickRow(main, "Cannot see my lab results");
        see(main, "Support");
        see(main, "Aigerim Sultanova");
        assertTrue("no \"no records\" under the posts", !visibleTexts(main).contains(main.getString(R.string.lbl_txt_no_records)));
        clickRow(main, "Support");
        waitFor("the post", () -> main.findViewById(R.id.webView) != null);
        see(main, "Support");
        assertTrue("no \"no records\" under the post", !visibleTexts(main).contains(main.getString(R.string.lbl_txt_no_records)));
        assertTrue("no files title for a post without files", !visibleTexts(main).contains(main.getString(R.string.lbl_txt_files_title)));
    }

    /** A post that has no text (an answer of files only) opens with its reply button, which opens the reply form. */
    @Test
    public void supportPostWithoutTextCanBeAnswered() {
        StandIns.api().table("supportPosts").get(1).getAsJsonObject().add("text", com.google.gson.JsonNull.INSTANCE);
        MainActivity main = open("Help", "My support requests");
        clickRow(main, "Cannot see my lab results");
        clickRow(main, "Support");
        waitFor("the post", () -> main.findViewById(R.id.webView) != null);
        see(main, "Support");
        click(main.findViewById(R.id.btnSend));
        waitFor("the reply form", () -> main.getSupportFragmentManager().findFragmentByTag("REQUESTS_POST_SAVE") != null);
    }

    /** Back from a request's posts, the list of requests still loads its next page as it is scrolled. */
    @Test
    public void supportRequestsPageOnAfterARequestWasOpened() {
        for (int i = 1; i <= 35; i++)
            StandIns.api().table("supportTickets").add(JsonParser.parseString("{\"id\":" + (100 + i) + ",\"accountId\":1,\"title\":\"Old request " + i
                    + "\",\"statusName\":\"Answered\",\"createDate\":\"" + java.time.LocalDate.of(2020, 1, 1).plusDays(i) + "T10:00:00\"}"));
        MainActivity main = open("Help", "My support requests");
        clickRow(main, "Cannot see my lab results");
        waitFor("the request's posts", () -> main.getSupportFragmentManager().findFragmentByTag("REQUESTS_DETAIL") != null
                && main.getSupportFragmentManager().findFragmentByTag("REQUESTS_DETAIL").isResumed());
        main.onBackPressed();
        see(main, "Cannot see my lab results");
        scrollTo(main, "Old request 1");
    }

    /** The supervisor's other account (same IIN) is offered after login, once the PIN offer is declined, and removed. */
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

    /** Searches medicines from the drug search screen, as the user types and presses search. */
    static MainActivity searchMedicine(String name) {
        MainActivity main = open("Medicines");
        waitFor("the search field", () -> main.findViewById(R.id.etSearch) != null);
        EditText search = main.findViewById(R.id.etSearch);
        search.setText(name);
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        return main;
    }

    /** A search shorter than 3 letters is refused with a hint; a name lists its medicines with price ranges; a dosage chip narrows them. */
    @Test
    public void medicineSearchShowsPriceRanges() {
        MainActivity main = searchMedicine("Pa");
        see(main, main.getString(R.string.need_3_letters));
        EditText search = main.findViewById(R.id.etSearch);
        search.setText("tablets");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        see(main, "Paracetamol 500 mg, tablets No. 20");
        see(main, "165 - 180 ₸");
        see(main, main.getString(R.string.drugs_drugstores_with_medicine) + " 2");
        see(main, "Tablets 500 mg");
        click(shownView(main, "Tablets 200 mg"));
        see(main, "Ibuprofen 200 mg, tablets No. 50");
        see(main, "420 - 420 ₸");
        assertTrue(!visibleTexts(main).contains("Paracetamol 500 mg, tablets No. 20"));
    }

    /** A medicine's pharmacies with their prices; the filter's lowest price leaves the dearer one. */
    @Test
    public void pharmaciesSellingAMedicineAreFilteredByPrice() {
        MainActivity main = searchMedicine("Paracetamol");
        clickRow(main, "Paracetamol 500 mg, tablets No. 20");
        see(main, "Pharmacy Dari-Dermek");
        see(main, "165 ₸");
        click(main.findViewById(R.id.btnFilter));
        android.content.Intent filter = nextStarted(main, "ab.damumed.drugs.DrugsFilterActivity");
        ab.damumed.drugs.DrugsFilterActivity activity = org.robolectric.Robolectric.buildActivity(ab.damumed.drugs.DrugsFilterActivity.class, filter).setup().get();
        ((EditText) activity.findViewById(R.id.etPriceFrom)).setText("170");
        click(activity.findViewById(R.id.btnApply));
        assertTrue(activity.isFinishing());
        shadowOf(main).receiveResult(filter, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        see(main, "Pharmacy Sau Bol");
        see(main, "180 ₸");
        assertTrue(!visibleTexts(main).contains("Pharmacy Dari-Dermek"));
    }

    /** "find analogs" on a found medicine, confirmed, lists the medicines with its active substance. */
    @Test
    public void analogsOfAMedicineShareItsSubstance() {
        MainActivity main = searchMedicine("Panadol");
        see(main, "Panadol 500 mg, tablets No. 12");
        click(shownView(main, main.getString(R.string.lbl_btn_find_analogs)));
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        waitFor("the analogs sheet", () -> sheet.findViewById(R.id.btnContinue) != null);
        click(sheet.findViewById(R.id.btnContinue));
        see(main, "Paracetamol 500 mg, tablets No. 20");
        see(main, "Paracetamol, Tablets, Khimpharm, Kazakhstan");
    }
}
