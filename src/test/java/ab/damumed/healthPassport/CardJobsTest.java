package ab.damumed.healthPassport;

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
    /** J1-00: the hub lists the sections the server enables; a tap opens the section. */
    @Test
    public void hubListsSectionsAndOpensOne() {
        MainActivity main = card();
        assertNotNull(row(main, main.getString(R.string.health_indicators)));
        assertNotNull(row(main, main.getString(R.string.category_menu_checklists)));
        assertTrue(section(main, R.string.sicklists) instanceof ab.damumed.healthPassport.sicklists.SickListsFragment);
    }

    /** J1-01: personal data shows the patient's passport and attachment. */
    @Test
    public void personalDataShowsPassport() {
        MainActivity main = card();
        section(main, R.string.profile);
        waitFor("the patient's name and IIN", () -> shows(main, "SULTANOVA AIGERIM") && shows(main, "900412400123"));
    }

    /** J1-03: clinics that hold records, and a tap opens their events. */
    @Test
    public void ownersListClinicsAndOpenTheirEvents() {
        MainActivity main = card();
        section(main, R.string.doctors_and_clinics);
        waitFor("the clinic", () -> shows(main, "City Polyclinic No. 4"));
        click(rowWith(main, "City Polyclinic No. 4"));
        waitFor("its events", () -> content(main) instanceof ab.damumed.healthPassport.events.EventsFragment && shows(main, "Therapist consultation"));
    }

    /** J1-04: the access journal lists who saw the card. */
    @Test
    public void accessJournalListsAccesses() {
        MainActivity main = card();
        section(main, R.string.relevant_for_doctors);
        waitFor("the access", () -> shows(main, "Akhmetov M. S."));
    }

    /** J1-22: screening invitations; "Pass" after the confirm accepts the invitation. */
    @Test
    public void screeningAcceptAnInvitation() {
        MainActivity main = card();
        section(main, R.string.screening);
        waitFor("the screening group", () -> rowWith(main, "Cardiovascular screening") != null);
        click(rowWith(main, "Cardiovascular screening").findViewById(R.id.btnPass));
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        click(((androidx.appcompat.app.AlertDialog) confirm).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        waitFor("the accepted invitation", () -> StandIns.api().table("screeningGroups").toString().contains("\"isAccepted\":true"));
    }

    /** J1-23: sick leaves, then the certificates tab. */
    @Test
    public void sickLeavesAndCertificates() {
        MainActivity main = card();
        section(main, R.string.sicklists);
        waitFor("the sick leave", () -> shows(main, "Temporary disability"));
        click(main.findViewById(R.id.btnCerts));
        waitFor("the certificate", () -> shows(main, "Certificate 086/u"));
    }

    /** J1-18: the data-collection agreement, then the consent documents tab. */
    @Test
    public void consentAgreementAndDocuments() {
        MainActivity main = card();
        section(main, R.string.consent_data_collection);
        waitFor("the agreement", () -> shows(main, "Consent to collect medical data") && shows(main, "Given"));
        click(main.findViewById(R.id.btnConsents));
        waitFor("the consent document", () -> shows(main, "Informed consent for ultrasound"));
    }

    /** J1-19: a consent document opened from its push (the payload stored as the app's push handler stores it); "sign" opens the signing page. */
    @Test
    public void consentDocumentFromNotificationSign() {
        ab.damumed.utils.TinyDB db = new ab.damumed.utils.TinyDB(signedInMain());
        db.putString("notificationSourceTypeId", "10001");
        db.putString("notificationData", "{\"notificationSourceTypeId\":10001,\"uid\":\"cdoc-1\"}");
        db.putString("notificationSource", "true");
        MainActivity main = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("the document", () -> shows(main, "Informed consent for ultrasound") && main.findViewById(R.id.btnAction).isShown());
        click(main.findViewById(R.id.btnAction));
        waitFor("the signing page", () -> {
            android.content.Intent next = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
            return next != null && String.valueOf(next.getData()).contains("/api/signature/sign");
        });
    }

    /** J1-20: a public offer opened from its push, rejected after the confirm. */
    @Test
    public void publicOfferFromNotificationReject() {
        ab.damumed.utils.TinyDB db = new ab.damumed.utils.TinyDB(signedInMain());
        db.putString("notificationSourceTypeId", "10002");
        db.putString("notificationData", "{\"notificationSourceTypeId\":10002,\"uid\":\"7\"}");
        db.putString("notificationSource", "true");
        com.google.gson.JsonObject offer = offer(1).deepCopy();
        offer.addProperty("id", 7);
        offer.addProperty("status", 0);
        offer.addProperty("name", "Consent to dental treatment");
        StandIns.api().table("consentAgreements").add(offer);
        MainActivity main = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("the offer", () -> shows(main, "Consent to dental treatment") && main.findViewById(R.id.btnOfferCancel).isShown());
        click(main.findViewById(R.id.btnOfferCancel));
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        click(confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        waitFor("the rejected offer", () -> offer(7).get("status").getAsInt() != 0);
    }

    private static com.google.gson.JsonObject offer(int id) {
        for (com.google.gson.JsonElement e : StandIns.api().table("consentAgreements"))
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    /** J1-21: the pregnancy card's visits, and one visit's entries. */
    @Test
    public void pregnancyCardVisits() {
        MainActivity main = card();
        waitFor("the pregnancy entry", () -> rowWith(main, "City Polyclinic No. 4") != null);
        click(rowWith(main, "City Polyclinic No. 4"));
        waitFor("the record types", () -> row(main, "Visits") != null);
        click(row(main, "Visits"));
        waitFor("the visit entries", () -> shows(main, "12 weeks") && shows(main, "Omarova S. B."));
    }

    /** J1-02: my reports from the personal data's footer: one read with its answer, another edited after a swipe. */
    @Test
    public void seeAndEditMyReports() {
        MainActivity main = card();
        section(main, R.string.profile);
        waitFor("the passport", () -> shows(main, "SULTANOVA AIGERIM"));
        android.widget.ExpandableListView list = main.findViewById(R.id.personDataExpListView);
        list.setSelection(list.getCount() - 1);
        waitFor("my reports", () -> layout(main.getWindow().getDecorView()).findViewById(R.id.viewListErrors) != null && main.findViewById(R.id.viewListErrors).isShown());
        click(main.findViewById(R.id.viewListErrors));
        waitFor("the reports", () -> rowWith(main, "Blood group") != null);
        click(rowWith(main, "Blood group"));
        waitFor("its answer", () -> content(main) instanceof AddPatientFeedbackFragment && shows(main, "Your request was sent to your polyclinic"));
        main.onBackPressed();
        waitFor("the reports", () -> rowWith(main, "Outpatient visit") != null);
        swipeTap(rowWith(main, "Outpatient visit"), 2);
        waitFor("the report in edit", () -> content(main) instanceof AddPatientFeedbackFragment && shows(main, "Long wait"));
        ((android.widget.EditText) main.findViewById(R.id.etNote)).setText("The visit of 3 March was at another clinic");
        click(main.findViewById(R.id.btnSend));
        waitFor("the edited report", () -> StandIns.api().table("patientFeedbacks").toString().contains("at another clinic") && !StandIns.api().table("patientFeedbacks").toString().contains("3 March is not mine"));
    }

    /** J1-02: from the personal data's footer, a data-error report refused while empty, then sent. */
    @Test
    public void reportAnErrorInMyData() {
        MainActivity main = card();
        section(main, R.string.profile);
        waitFor("the passport", () -> shows(main, "SULTANOVA AIGERIM"));
        android.widget.ExpandableListView list = main.findViewById(R.id.personDataExpListView);
        list.setSelection(list.getCount() - 1);
        waitFor("the report button", () -> layout(main.getWindow().getDecorView()).findViewById(R.id.viewError) != null && main.findViewById(R.id.viewError).isShown());
        click(main.findViewById(R.id.viewError));
        waitFor("the report form", () -> content(main) instanceof AddPatientFeedbackFragment && main.findViewById(R.id.btnSend) != null);
        click(main.findViewById(R.id.btnSend));
        assertTrue(main.findViewById(R.id.txtDataTypeError).isShown());
        assertTrue(main.findViewById(R.id.txtNoteValidation).isShown());

        click(main.findViewById(R.id.viewDataType));
        waitFor("the data types", () -> sheet(main, ChainTypeDialogFragment.class) != null && label(sheet(main, ChainTypeDialogFragment.class), "Outpatient visit") != null);
        click(label(sheet(main, ChainTypeDialogFragment.class), "Outpatient visit"));
        waitFor("the answer types", () -> sheet(main, ChainFeedbackTypeDialogFragment.class) != null && label(sheet(main, ChainFeedbackTypeDialogFragment.class), "Long wait") != null);
        click(label(sheet(main, ChainFeedbackTypeDialogFragment.class), "Long wait"));
        ((android.widget.EditText) main.findViewById(R.id.etNote)).setText("The visit of 12 May is not mine");
        click(main.findViewById(R.id.btnSend));
        waitFor("the sent report", () -> StandIns.api().table("patientFeedbacks").toString().contains("not mine"));
    }
}
