/*
 * Robolectric tests that open the medical card in MainActivity, move through its sections and
 * check either the texts on screen or the JSON tables behind StandIns.api(). A test mostly starts
 * from card(), opens a section by its string resource, then uses waitFor with a named predicate
 * before any assertion that needs data loaded. Tests that need other data change a table before
 * the section or activity that reads it is opened. The push tests write the payload into TinyDB
 * first and only then build a fresh MainActivity, so that the activity finds the push when it
 * starts.
 */
package ab.damumed.healthPassport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import ab.damumed.MainActivity;
import ab.damumed.R;
import ab.damumed.StandIns;
import ab.damumed.healthPassport.events.ChainFeedbackTypeDialogFragment;
import ab.damumed.healthPassport.personalData.AddPatientFeedbackFragment;
import ab.damumed.healthPassport.personalData.ChainTypeDialogFragment;

/** The medical card hub and its read-only sections, for the seeded patient. */
public class CardJobsTest extends CardTest {
    /** The hub lists the sections the server enables; a tap opens the section. */
    @Test
    public void hubListsSectionsAndOpensOne() {
        MainActivity main = card();
        assertNotNull(row(main, main.getString(R.string.health_indicators)));
        assertNotNull(row(main, main.getString(R.string.category_menu_checklists)));
        // section() returns what the tap opened, so the instanceof check proves that the hub row
        // led to the sick-lists screen and not only that the row exists.
        assertTrue(section(main, R.string.sicklists) instanceof ab.damumed.healthPassport.sicklists.SickListsFragment);
    }

    /** Personal data shows the patient's passport and attachment. */
    @Test
    public void personalDataShowsPassport() {
        MainActivity main = card();
        section(main, R.string.profile);
        // Both the name and the IIN must be shown at once; either one alone does not satisfy the
        // wait.
        waitFor("the patient's name and IIN", () -> shows(main, "SULTANOVA AIGERIM") && shows(main, "900412400123"));
    }

    /** Clinics that hold records, and a tap opens their events. */
    @Test
    public void ownersListClinicsAndOpenTheirEvents() {
        MainActivity main = card();
        section(main, R.string.doctors_and_clinics);
        waitFor("the clinic", () -> shows(main, "City Polyclinic No. 4"));
        click(rowWith(main, "City Polyclinic No. 4"));
        // Both conditions must hold together: the content has to be an EventsFragment and a seeded
        // event title must be on screen, so a stale events view from elsewhere does not pass.
        waitFor("its events", () -> content(main) instanceof ab.damumed.healthPassport.events.EventsFragment && shows(main, "Therapist consultation"));
    }

    /** A status the patient record carries (a bed patient) shows under the social status, though no social-status entry came. */
    @Test
    public void personalDataShowsPatientStatus() {
        MainActivity main = card();
        // The flag is added to the table before the profile section is opened, so the record it
        // loads already carries it. The has("id") check skips entries without an id, where
        // get("id") would return null and getAsString would throw.
        for (com.google.gson.JsonElement e : StandIns.api().table("chains"))
            if (e.getAsJsonObject().has("id") && e.getAsJsonObject().get("id").getAsString().equals("chain-patient-1001"))
                e.getAsJsonObject().addProperty("isBedPatient", true);
        section(main, R.string.profile);
        waitFor("the passport", () -> shows(main, "SULTANOVA AIGERIM"));
        android.widget.ExpandableListView list = main.findViewById(R.id.personDataExpListView);
        // Collapsing the first group moves the later group headers up; the wait below then checks
        // that the social-status header is among the bound rows.
        list.collapseGroup(0);
        waitFor("the social status", () -> row(main, main.getString(R.string.socialStatus)) != null);
        android.view.View status = row(main, main.getString(R.string.socialStatus));
        // performItemClick needs the flat position of the header view and the item id at that
        // position, which together stand for a user's tap on that group.
        int position = list.getPositionForView(status);
        list.performItemClick(status, position, list.getItemIdAtPosition(position));
        // The bed-patient text is expected only once the social-status group has been expanded by
        // the click above.
        waitFor("the bed patient status", () -> shows(main, main.getString(R.string.bedPatient)));
    }

    /** The access journal lists who saw the card; a tap on an access lists the clinic it came from. */
    @Test
    public void accessJournalListsAccesses() {
        MainActivity main = card();
        section(main, R.string.relevant_for_doctors);
        waitFor("the access", () -> rowWith(main, "Akhmetov M. S.") != null);
        // The click goes to the row holding the doctor's name; the next wait expects the access
        // items and the clinic with its city in brackets.
        click(rowWith(main, "Akhmetov M. S."));
        waitFor("the access's clinic", () -> content(main) instanceof ab.damumed.healthPassport.personalData.access.AccessItemsFragment
                && shows(main, "City Polyclinic No. 4 (Astana)"));
    }

    /** Screening invitations; "Pass" after the confirm accepts the invitation. */
    @Test
    public void screeningAcceptAnInvitation() {
        MainActivity main = card();
        section(main, R.string.screening);
        waitFor("the screening group", () -> rowWith(main, "Cardiovascular screening") != null);
        // btnPass is looked up inside that group's row, so the button of this invitation is tapped
        // and not the first one in the list.
        click(rowWith(main, "Cardiovascular screening").findViewById(R.id.btnPass));
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The latest dialog is the confirm that the Pass tap opened; it is cast to the AppCompat
        // AlertDialog so that its positive button can be fetched and clicked.
        click(((androidx.appcompat.app.AlertDialog) confirm).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        // The check runs on the whole table as serialized JSON, so any entry there with isAccepted
        // true satisfies it.
        waitFor("the accepted invitation", () -> StandIns.api().table("screeningGroups").toString().contains("\"isAccepted\":true"));
    }

    /** Sick leaves, then the certificates tab. */
    @Test
    public void sickLeavesAndCertificates() {
        MainActivity main = card();
        section(main, R.string.sicklists);
        waitFor("the sick leave", () -> shows(main, "Temporary disability"));
        // btnCerts switches to the certificates tab; the sick-leave text is awaited first so that
        // the tab bar is in place.
        click(main.findViewById(R.id.btnCerts));
        waitFor("the certificate", () -> shows(main, "Certificate 086/u"));
    }

    /** The data-collection agreement, then the consent documents tab. */
    @Test
    public void consentAgreementAndDocuments() {
        MainActivity main = card();
        section(main, R.string.consent_data_collection);
        waitFor("the agreement", () -> shows(main, "Consent to collect medical data") && shows(main, "Given"));
        click(main.findViewById(R.id.btnConsents));
        waitFor("the consent document", () -> shows(main, "Informed consent for ultrasound"));
    }

    /** The offers tab lists the offers at once, each valid until its expiry date; one rejected after the confirm is listed once, as rejected. */
    @Test
    public void consentOffersRejectOne() {
        MainActivity main = card();
        section(main, R.string.consent_data_collection);
        waitFor("the agreement", () -> shows(main, "Given"));
        // The agreement status "Given" is awaited before the offers tab button is clicked.
        click(main.findViewById(R.id.btnOfert));
        waitFor("the offers", () -> rowWith(main, "Consent to medical intervention") != null && shows(main, "Consent to personal data processing"));
        // The expected label is built the same way the screen formats it: the first ten characters
        // of expireDate (the yyyy-MM-dd part, time dropped) are parsed and rewritten day first
        // with dots, then put into status_text_with_date after "Offered". An expireDate shorter
        // than ten characters would make substring throw.
        String until = main.getString(R.string.status_text_with_date, "Offered", java.time.LocalDate.parse(offer(1).get("expireDate").getAsString().substring(0, 10)).format(java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy")));
        // The texts are taken from this offer's row only, so a matching date under the other offer
        // cannot pass the wait.
        waitFor("the offer valid until its expiry date", () -> visibleTexts(rowWith(main, "Consent to medical intervention")).contains(until));
        click(rowWith(main, "Consent to medical intervention").findViewById(R.id.btnOfferCancel));
        click(((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        // Both the table (status 20) and the screen ("Rejected") must show the change before the
        // duplicate check runs.
        waitFor("the rejected offer", () -> offer(1).get("status").getAsInt() == 20 && shows(main, "Rejected"));
        // Exactly one row with this name after the reject: a count of 2 would mean the list added
        // the changed offer instead of replacing it.
        assertEquals(1, visibleTexts(screen(main)).stream().filter("Consent to medical intervention"::equals).count());
    }

    /** A given consent revoked: once the revoke is signed on the signing page, the consent is no longer given. */
    @Test
    public void consentRevoke() throws Exception {
        MainActivity main = card();
        section(main, R.string.consent_data_collection);
        // isShown is true only when the button and all its ancestors are visible, so the wait also
        // covers a button that exists but is hidden.
        waitFor("the revoke button", () -> shows(main, "Given") && main.findViewById(R.id.btnRevoke).isShown());
        click(main.findViewById(R.id.btnRevoke));
        // A one-element array lets the lambda keep the URL, since a lambda can only capture
        // effectively final locals.
        String[] page = new String[1];
        waitFor("the signing page", () -> {
            // getNextStartedActivity removes each started intent as it returns it, so unrelated
            // intents are consumed on earlier polls. Once the signing URL is kept, later polls
            // stay true.
            android.content.Intent next = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
            if (next != null && String.valueOf(next.getData()).contains("/api/signature/sign")) page[0] = next.getDataString();
            return page[0] != null;
        });
        // getResponseCode sends a GET to the signing URL and expects 200; the asserts that follow
        // expect the first agreement to read status 10, "Not given", once that request is done.
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(page[0]).openConnection()).getResponseCode());
        // get(0) relies on the revoked consent being the first entry of the table.
        com.google.gson.JsonObject consent = StandIns.api().table("agreementCollections").get(0).getAsJsonObject();
        assertEquals(10, consent.get("status").getAsInt());
        assertEquals("Not given", consent.get("statusName").getAsString());
    }

    /** A consent document opened from its push (the payload stored as the app's push handler stores it); "sign" opens the signing page. */
    @Test
    public void consentDocumentFromNotificationSign() {
        // TinyDB is opened on the signed-in activity's context; the three keys must be written
        // before the second MainActivity is built, or it starts without a push.
        ab.damumed.utils.TinyDB db = new ab.damumed.utils.TinyDB(signedInMain());
        db.putString("notificationSourceTypeId", "10001");
        // The type 10001 is stored twice, as its own key and inside the JSON data next to the
        // document uid.
        db.putString("notificationData", "{\"notificationSourceTypeId\":10001,\"uid\":\"cdoc-1\"}");
        db.putString("notificationSource", "true");
        // setup() runs the activity through create, start and resume, so the stored push is
        // handled during start-up.
        MainActivity main = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("the document", () -> shows(main, "Informed consent for ultrasound") && main.findViewById(R.id.btnAction).isShown());
        click(main.findViewById(R.id.btnAction));
        waitFor("the signing page", () -> {
            android.content.Intent next = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
            // Unlike consentRevoke, this only checks that the signing page was started; the URL is
            // not requested.
            return next != null && String.valueOf(next.getData()).contains("/api/signature/sign");
        });
    }

    /** A public offer opened from its push, rejected after the confirm. */
    @Test
    public void publicOfferFromNotificationReject() {
        ab.damumed.utils.TinyDB db = new ab.damumed.utils.TinyDB(signedInMain());
        db.putString("notificationSourceTypeId", "10002");
        db.putString("notificationData", "{\"notificationSourceTypeId\":10002,\"uid\":\"7\"}");
        db.putString("notificationSource", "true");
        // deepCopy keeps the new offer from sharing nested objects with offer 1; id 7 matches the
        // uid "7" in the stored payload.
        com.google.gson.JsonObject offer = offer(1).deepCopy();
        offer.addProperty("id", 7);
        offer.addProperty("status", 0);
        offer.addProperty("name", "Consent to dental treatment");
        // The offer is added before the activity is built, so the push opens it from the table.
        StandIns.api().table("consentAgreements").add(offer);
        MainActivity main = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("the offer", () -> shows(main, "Consent to dental treatment") && main.findViewById(R.id.btnOfferCancel).isShown());
        click(main.findViewById(R.id.btnOfferCancel));
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        click(confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        // Any status other than the seeded 0 passes; the exact reject status is checked only in
        // consentOffersRejectOne.
        waitFor("the rejected offer", () -> offer(7).get("status").getAsInt() != 0);
    }

    /**
     * Linear scan by numeric id; returns null when no entry matches, and callers chain get() on
     * the result directly.
     */
    private static com.google.gson.JsonObject offer(int id) {
        for (com.google.gson.JsonElement e : StandIns.api().table("consentAgreements"))
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    /** The pregnancy card's visits, and one visit's entries. */
    @Test
    public void pregnancyCardVisits() {
        MainActivity main = card();
        // No section is opened: the pregnancy entry is expected on the card's first screen, in the
        // row that holds the clinic.
        waitFor("the pregnancy entry", () -> rowWith(main, "City Polyclinic No. 4") != null);
        click(rowWith(main, "City Polyclinic No. 4"));
        waitFor("the record types", () -> row(main, "Visits") != null);
        // The lbl_txt_name label must be absent both from the record-type list and, below, from
        // the visit entries.
        assertFalse(visibleTexts(screen(main)).contains(main.getString(R.string.lbl_txt_name)));
        click(row(main, "Visits"));
        waitFor("the visit entries", () -> shows(main, "12 weeks") && shows(main, "Omarova S. B."));
        assertFalse(visibleTexts(screen(main)).contains(main.getString(R.string.lbl_txt_name)));
    }

    /** My reports from the personal data's footer, each row its type and date: one read with its answer; the first
     * deleted by its swipe button; the other ("Blood group") edited after a swipe and sent again. */
    @Test
    public void seeAndEditMyReports() {
        MainActivity main = card();
        section(main, R.string.profile);
        waitFor("the passport", () -> shows(main, "SULTANOVA AIGERIM"));
        android.widget.ExpandableListView list = main.findViewById(R.id.personDataExpListView);
        // Selecting the last item scrolls the expandable list to its footer, so the footer's
        // action views are bound before action() looks them up.
        list.setSelection(list.getCount() - 1);
        click(action(main, R.id.viewListErrors, main.getString(R.string.patient_feedback)));
        waitFor("the reports", () -> rowWith(main, "Blood group") != null && rowWith(main, "Outpatient visit") != null);
        // A report row holds exactly two shown texts; any extra text in the row fails this.
        assertEquals(2, visibleTexts(rowWith(main, "Outpatient visit")).size());
        // The second swipe button opens the edit form and the first deletes, as the waits after
        // each swipeTap show.
        swipeTap(rowWith(main, "Outpatient visit"), 2);
        waitFor("the first report in edit", () -> content(main) instanceof AddPatientFeedbackFragment && shows(main, "3 March is not mine"));
        main.onBackPressed();
        waitFor("the reports", () -> rowWith(main, "Outpatient visit") != null);
        swipeTap(rowWith(main, "Outpatient visit"), 1);
        // The delete is seen in the table as a deleteDate on pf-2, so the "Outpatient visit" row
        // is pf-2; the next line checks that pf-1 was not touched.
        waitFor("the first report deleted", () -> feedback("pf-2").has("deleteDate"));
        assertFalse(feedback("pf-1").has("deleteDate"));
        waitFor("the report left", () -> rowWith(main, "Blood group") != null && rowWith(main, "Outpatient visit") == null);
        click(rowWith(main, "Blood group"));
        waitFor("its answer", () -> content(main) instanceof AddPatientFeedbackFragment && shows(main, "Your request was sent to your polyclinic"));
        main.onBackPressed();
        waitFor("the report left", () -> rowWith(main, "Blood group") != null);
        swipeTap(rowWith(main, "Blood group"), 2);
        // btnSend must be shown, which separates the edit form from the read-only answer view
        // opened above for the same report.
        waitFor("the report in edit", () -> content(main) instanceof AddPatientFeedbackFragment && shows(main, "Wrong data") && main.findViewById(R.id.btnSend).isShown());
        ((android.widget.EditText) main.findViewById(R.id.etNote)).setText("My blood group is A(II) Rh- and not Rh+");
        click(main.findViewById(R.id.btnSend));
        // Only pf-1's comment is checked, so the edit must update the existing report rather than
        // add a new one.
        waitFor("the edited report", () -> feedback("pf-1").get("comment").getAsString().contains("and not Rh+"));
        // No answer-type error after the send: the edited report keeps its answer type without
        // picking it again.
        assertFalse(main.findViewById(R.id.txtAnswerTypeError).isShown());
    }

    /** After a report is deleted from the first page, scrolling to the end brings the reports that follow it, none passed over. */
    @Test
    public void reportsNextPageAfterDelete() {
        // Twenty extra reports, pf-x0 to pf-x19, all for person 1001. The day field is 28 − i,
        // zero-padded: i = 0 gives 28 and i = 19 gives 09, so Report 19 is the oldest and comes
        // last when the list is newest first, as the waits below expect.
        for (int i = 0; i < 20; i++) {
            com.google.gson.JsonObject report = new com.google.gson.JsonObject();
            report.addProperty("id", "pf-x" + i);
            report.addProperty("personId", 1001);
            report.addProperty("chainType", 2);
            report.addProperty("chainTypeName", "Report " + i);
            report.addProperty("feedbackTypeId", 2);
            report.addProperty("feedbackTypeName", "Long wait");
            report.addProperty("comment", "Not my visit " + i);
            report.addProperty("status", 10);
            report.addProperty("createDate", String.format("2020-01-%02dT10:00:00", 28 - i));
            report.add("activities", new com.google.gson.JsonArray());
            StandIns.api().table("patientFeedbacks").add(report);
        }
        MainActivity main = card();
        section(main, R.string.profile);
        waitFor("the passport", () -> shows(main, "SULTANOVA AIGERIM"));
        android.widget.ExpandableListView passport = main.findViewById(R.id.personDataExpListView);
        passport.setSelection(passport.getCount() - 1);
        click(action(main, R.id.viewListErrors, main.getString(R.string.patient_feedback)));
        waitFor("the reports", () -> rowWith(main, "Outpatient visit") != null && loaded(main));
        swipeTap(rowWith(main, "Outpatient visit"), 1);
        // loaded(main) is awaited along with the deletion, so scrolling starts only after the list
        // has settled.
        waitFor("the first report deleted", () -> feedback("pf-2").has("deleteDate") && rowWith(main, "Outpatient visit") == null && loaded(main));
        androidx.recyclerview.widget.RecyclerView list = main.findViewById(R.id.rvFeedbacks);
        waitFor("the reports after the first page", () -> {
            // The scroll sits inside the predicate, so each time more rows are appended the list
            // is scrolled to its new end, until Report 19 is bound.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return row(main, "Report 19") != null && loaded(main);
        });
        // Report 18 sits just before Report 19; finding it too shows that the rows near the page
        // boundary were all delivered.
        list.scrollToPosition(list.getAdapter().getItemCount() - 2);
        waitFor("the report that followed the first page", () -> row(main, "Report 18") != null);
    }

    /**
     * Linear scan by string id; returns null when no report has it.
     */
    private static com.google.gson.JsonObject feedback(String id) {
        for (com.google.gson.JsonElement e : StandIns.api().table("patientFeedbacks"))
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    /** From the personal data's footer, a data-error report refused while empty, then sent. */
    @Test
    public void reportAnErrorInMyData() {
        MainActivity main = card();
        section(main, R.string.profile);
        waitFor("the passport", () -> shows(main, "SULTANOVA AIGERIM"));
        android.widget.ExpandableListView list = main.findViewById(R.id.personDataExpListView);
        list.setSelection(list.getCount() - 1);
        click(action(main, R.id.viewError, main.getString(R.string.task_patient_feedback)));
        waitFor("the report form", () -> content(main) instanceof AddPatientFeedbackFragment && main.findViewById(R.id.btnSend) != null);
        // Send on an empty form is expected to show both validation errors right away, so they are
        // asserted without a wait.
        click(main.findViewById(R.id.btnSend));
        assertTrue(main.findViewById(R.id.txtDataTypeError).isShown());
        assertTrue(main.findViewById(R.id.txtNoteValidation).isShown());

        click(main.findViewById(R.id.viewDataType));
        // The data-type sheet is looked up by its fragment class; label() then has to find "Work
        // place" inside it before the click.
        waitFor("the data types", () -> sheet(main, ChainTypeDialogFragment.class) != null && label(sheet(main, ChainTypeDialogFragment.class), "Work place") != null);
        click(label(sheet(main, ChainTypeDialogFragment.class), "Work place"));
        // Picking a data type opens the answer-type sheet next; its "Wrong data" label is awaited
        // the same way.
        waitFor("the answer types", () -> sheet(main, ChainFeedbackTypeDialogFragment.class) != null && label(sheet(main, ChainFeedbackTypeDialogFragment.class), "Wrong data") != null);
        click(label(sheet(main, ChainFeedbackTypeDialogFragment.class), "Wrong data"));
        ((android.widget.EditText) main.findViewById(R.id.etNote)).setText("I left Astana IT Hub in May");
        click(main.findViewById(R.id.btnSend));
        // The sent note is found anywhere in the serialized table, so the form needs no reply
        // before the check.
        waitFor("the sent report", () -> StandIns.api().table("patientFeedbacks").toString().contains("left Astana IT Hub"));
        waitFor("the saved message", () -> {
            // getLatestDialog can be null before any dialog has been shown; android.R.id.message
            // is the message view of an AlertDialog, compared here with the saved text.
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            android.widget.TextView message = d == null ? null : d.findViewById(android.R.id.message);
            return message != null && message.getText().toString().equals(main.getString(R.string.patient_feedback_saved));
        });
    }
}
