package ab.damumed.receptionDoctor;

import static ab.damumed.receptionDoctor.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import ab.damumed.AppTest;
import ab.damumed.MainActivity;
import ab.damumed.R;
import ab.damumed.StandIns;
import ab.damumed.orders.OrdersDetailFragment;
import ab.damumed.receptionDoctor.area.AreaDoctorFragment;
import ab.damumed.receptionDoctor.area.CallingOfferActivity;
import ab.damumed.receptionDoctor.area.CallingOfferFragment;
import ab.damumed.receptionDoctor.area.ConfirmOfferFragment;
import ab.damumed.doctor.CategoriesFragment;
import ab.damumed.doctor.CheckDoctorMenuFragment;
import ab.damumed.doctor.DoctorDetailFragment;
import ab.damumed.doctor.DoctorsFragment;
import ab.damumed.doctor.LocationsFragment;
import ab.damumed.receptionDoctor.lineup.AreasDetailFragment;
import ab.damumed.receptionDoctor.paid.CheckAnalisysFragment;
import ab.damumed.receptionDoctor.paid.clinics.CheckPaidClinicFragment;
import ab.damumed.receptionDoctor.paid.clinics.PaidClinicDetailFragment;
import ab.damumed.receptionDoctor.paid.clinics.PaidClinicDetailDiagnosticFragment;
import ab.damumed.receptionDoctor.paid.ConfirmPaidReceptionFragment;
import ab.damumed.receptionDoctor.paid.PaidDiagnosticReceptionFragment;
import ab.damumed.receptionDoctor.paid.ReservationFragment;
import ab.damumed.receptionDoctor.paid.doctors.CheckPaidDoctorFragment;
import ab.damumed.receptionDoctor.paid.doctors.DoctorCategoriesFragment;
import ab.damumed.receptionDoctor.paid.doctors.PaidDoctorDetailFragment;
import ab.damumed.receptionDoctor.paid.labs.CheckLabFragment;
import ab.damumed.receptionDoctor.paid.labs.CreateAnalysisOrderFragment;
import ab.damumed.receptionDoctor.lineup.AreasFragment;
import ab.damumed.receptionDoctor.mypolyclinic.MyPolyclinicFragment;
import ab.damumed.receptionDoctor.mypolyclinic.MyQuestionsFragment;
import ab.damumed.receptionDoctor.freecategories.CheckClinicFragment;
import ab.damumed.receptionDoctor.freecategories.DynamicSurveillanceFragment;
import ab.damumed.schedules.CheckSchedulesCategoryFragment;
import ab.damumed.schedules.CheckSchedulesOfferFragment;

/** The booking and doctors jobs, each from the main menu entry that opens it. */
public class ReceptionJobsTest extends AppTest {

    private static List<JsonObject> rows(String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : StandIns.api().table(table)) out.add(e.getAsJsonObject());
        return out;
    }

    private static List<String> slotTimes(Fragment screen) {
        AdapterView<?> grid = screen.requireView().findViewById(R.id.gvMain);
        List<String> times = new ArrayList<>();
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) times.add(String.valueOf(grid.getAdapter().getItem(i)));
        return times;
    }

    /** Taps the free time at the grid position and saves it on the confirming screen; gives the new order (its screen opens). */
    private static JsonObject book(MainActivity main, Fragment screen, int position, Class<? extends Fragment> confirm, int registered) {
        String time = slotTimes(screen).get(position);
        int orders = rows("orders").size();
        ((AdapterView<?>) screen.requireView().findViewById(R.id.gvMain)).performItemClick(null, position, position);
        click(await(main, confirm).requireView().findViewById(R.id.btnSaveReceptionDoctor));
        ok(dialog(main.getString(registered)));
        await(main, OrdersDetailFragment.class);
        assertEquals(orders + 1, rows("orders").size());
        JsonObject order = rows("orders").get(orders);
        assertTrue(order.get("beginDate").getAsString().contains("T" + time));
        return order;
    }

    // The district doctor's free slot is booked from the home menu, and the order opens.
    @Test
    public void districtDoctorSlotIsBooked() {
        MainActivity main = signedInMain();
        open(main, "District doctor");
        AreaDoctorFragment area = await(main, AreaDoctorFragment.class);
        until("free slots", () -> !slotTimes(area).isEmpty());
        assertFalse(area.requireView().findViewById(R.id.btnRate).isShown()); // rating belongs to the no-schedule state
        assertEquals(1, book(main, area, 0, ConfirmOfferFragment.class, R.string.record_has_been_created).get("offerId").getAsInt());
    }

    // My polyclinic shows the attachment, and a slot tapped on its day strip is the one booked.
    @Test
    public void myPolyclinicShowsAttachmentAndBooksTheTappedSlot() {
        MainActivity main = signedInMain();
        open(main, "My polyclinic");
        MyPolyclinicFragment poly = await(main, MyPolyclinicFragment.class);
        until("free slots", () -> !slotTimes(poly).isEmpty());
        assertNotNull(find(poly.requireView(), "City Polyclinic No. 4"));
        book(main, poly, slotTimes(poly).size() - 1, ConfirmOfferFragment.class, R.string.record_has_been_created);
    }

    // A day whose free times the server refuses: the loading stops and the server's reason is shown.
    @Test
    public void myPolyclinicShowsWhyADaysTimesAreRefused() {
        MainActivity main = signedInMain();
        open(main, "My polyclinic");
        MyPolyclinicFragment poly = await(main, MyPolyclinicFragment.class);
        until("free slots", () -> !slotTimes(poly).isEmpty());
        StandIns.api().table("offers").asList().removeIf(o -> o.getAsJsonObject().get("offerType").getAsInt() == 8);
        click(row(poly.requireView().findViewById(R.id.calendarView), ""));
        dialog("Not found");
        assertFalse(poly.requireView().findViewById(R.id.avi).isShown());
    }

    // A question to the polyclinic needs its text; once sent it is listed among my questions.
    @Test
    public void questionToPolyclinicIsSentAndListed() {
        MainActivity main = signedInMain();
        open(main, "My polyclinic");
        MyPolyclinicFragment poly = await(main, MyPolyclinicFragment.class);
        until("the ask button", () -> poly.requireView().findViewById(R.id.btnAsk).isShown());
        click(poly.requireView().findViewById(R.id.btnAsk));
        until("the question sheet", () -> !poly.getChildFragmentManager().getFragments().isEmpty());
        View sheet = poly.getChildFragmentManager().getFragments().get(0).requireView();
        click(sheet.findViewById(R.id.cbAgreement));
        click(sheet.findViewById(R.id.btnSend));
        assertTrue(sheet.findViewById(R.id.txtNoteError).isShown());
        int appeals = rows("appeals").size();
        ((EditText) sheet.findViewById(R.id.etNote)).setText("When is the flu vaccination?");
        click(sheet.findViewById(R.id.btnSend));
        ok(dialog(main.getString(R.string.s_ur_question_sent)));
        assertEquals(appeals + 1, rows("appeals").size());

        click(poly.requireView().findViewById(R.id.btnQuestions));
        MyQuestionsFragment questions = await(main, MyQuestionsFragment.class);
        until("the question in the list", () -> find(questions.requireView(), "When is the flu vaccination?") != null
                || row(questions.requireView().findViewById(R.id.rvQuestions), "When is the flu vaccination?") != null);
    }

    // Calling a doctor home needs a reason; with one, the agreement accepted, a home-visit order is made.
    @Test
    public void doctorIsCalledHomeAfterTheAgreement() {
        MainActivity main = signedInMain();
        open(main, "Call a doctor home");
        android.content.Intent agreement = nextStarted(main, CallingOfferActivity.class.getName());
        CallingOfferActivity activity = Robolectric.buildActivity(CallingOfferActivity.class, agreement).setup().get();
        click(activity.findViewById(R.id.btnOk));
        assertTrue(activity.isFinishing());
        shadowOf(main).receiveResult(agreement, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        CallingOfferFragment form = await(main, CallingOfferFragment.class);
        until("the patient's name", () -> find(form.requireView().findViewById(R.id.txtName), "SULTANOVA") != null); // the address comes with it
        int orders = rows("orders").size();
        click(form.requireView().findViewById(R.id.btnSaveCallingDoctor));
        assertTrue(form.requireView().findViewById(R.id.txtReasonValidation).isShown());
        assertEquals(orders, rows("orders").size());
        ((EditText) form.requireView().findViewById(R.id.etReason)).setText("Fever 38.5 since yesterday");
        click(form.requireView().findViewById(R.id.btnSaveCallingDoctor));
        ok(dialog("District No. 12"));
        await(main, OrdersDetailFragment.class);
        JsonObject order = rows("orders").get(orders);
        assertEquals(2, order.get("offerId").getAsInt());
        assertEquals("Fever 38.5 since yesterday", order.get("description").getAsString());
    }

    // An electronic queue ticket is taken for a lineup area and shown with its number.
    @Test
    public void queueTicketIsTaken() {
        MainActivity main = signedInMain();
        open(main, "Electronic queue");
        AreasFragment areas = await(main, AreasFragment.class);
        until("the registry area", () -> tapRow(areas.requireView().findViewById(R.id.rvAreas), "Registry, floor 1"));
        AreasDetailFragment area = await(main, AreasDetailFragment.class);
        int tickets = rows("tickets").size();
        until("the ticket", () -> { // the button takes taps once the queue is loaded
            if (rows("tickets").size() == tickets) click(area.requireView().findViewById(R.id.btnGetTicket));
            return rows("tickets").size() > tickets;
        });
        String number = rows("tickets").get(tickets).get("number").getAsString();
        until("the ticket's number", () -> find(area.requireView().findViewById(R.id.txtNumber), number) != null);
    }

    private static long favourites(long memberId) {
        return rows("favorites").stream().filter(f -> f.get("accountId").getAsInt() == 1 && f.get("memberId").getAsLong() == memberId).count();
    }

    // A paid clinic is found in the list, its card opens, and the favourite toggle drops and keeps it.
    @Test
    public void paidClinicCardTogglesTheFavourite() {
        MainActivity main = signedInMain();
        open(main, "Paid clinics");
        CheckPaidClinicFragment list = await(main, CheckPaidClinicFragment.class);
        until("the clinic row", () -> tapRow(list.requireView().findViewById(R.id.rvClinics), "Medical Centre Shipagerlik"));
        PaidClinicDetailFragment card = await(main, PaidClinicDetailFragment.class);
        View favourite = card.requireView().findViewById(R.id.txtAddToFavorite);
        until("the kept favourite", () -> find(favourite, main.getString(R.string.added_to_favorite)) != null);
        assertEquals(1, favourites(2));
        click(favourite);
        dialog(main.getString(R.string.s_delete_clinic_from_favorite));
        assertEquals(0, favourites(2));
        assertTrue(find(favourite, main.getString(R.string.added_to_favorite)) == null);
        click(favourite);
        until("the favourite kept", () -> find(favourite, main.getString(R.string.added_to_favorite)) != null);
        assertEquals(1, favourites(2));
    }

    // A lab's analysis is ordered for a chosen date; without a date the order is refused.
    @Test
    public void labAnalysisOrderNeedsADate() {
        MainActivity main = signedInMain();
        open(main, "Laboratory analyses");
        CheckLabFragment labs = await(main, CheckLabFragment.class);
        until("the lab row", () -> tapRow(labs.requireView().findViewById(R.id.rvClinics), "Lab Diagnostics Centre"));
        CheckAnalisysFragment analyses = await(main, CheckAnalisysFragment.class);
        RecyclerView list = analyses.requireView().findViewById(R.id.rvOffers);
        until("an analysis", () -> row(list, main.getString(R.string.lbl_btn_create_order)) != null);
        click(row(list, main.getString(R.string.lbl_btn_create_order)).findViewById(R.id.btnCreateOrder));
        CreateAnalysisOrderFragment create = await(main, CreateAnalysisOrderFragment.class);
        int orders = rows("orders").size();
        click(create.requireView().findViewById(R.id.btnCreateOrder));
        assertTrue(create.requireView().findViewById(R.id.txtDateValidation).isShown());
        assertEquals(orders, rows("orders").size());
        click(create.requireView().findViewById(R.id.txtDateTime));
        AppTest.click(((android.app.DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(android.app.Dialog.BUTTON_POSITIVE));
        assertFalse(create.requireView().findViewById(R.id.txtDateValidation).isShown());
        // Creating it waits on the stand-in: its /api/partner/analysis/additional/find echoes positions without
        // their offer, whose price the screen adds up.
    }

    // A doctor online is found by region and speciality, and "Write" opens a chat room with them.
    @Test
    public void doctorOnlineIsFoundAndWrittenTo() {
        MainActivity main = signedInMain();
        open(main, "Booking and doctors", "Doctors online");
        click(await(main, CheckDoctorMenuFragment.class).requireView().findViewById(R.id.view_search));
        LocationsFragment locations = await(main, LocationsFragment.class);
        until("Astana", () -> tapRow(locations.requireView().findViewById(R.id.rv_locations), "Astana"));
        CategoriesFragment categories = await(main, CategoriesFragment.class);
        until("Cardiologist", () -> tapRow(categories.requireView().findViewById(R.id.rvCategories), "Cardiologist"));
        DoctorsFragment doctors = await(main, DoctorsFragment.class);
        until("the doctor", () -> tapRow(doctors.requireView().findViewById(R.id.rvDoctors), "Bekova"));
        DoctorDetailFragment doctor = await(main, DoctorDetailFragment.class);
        int rooms = rows("rooms").size();
        // The write button is wired once the doctor's profile has loaded and shows the name.
        until("the doctor's profile", () -> ((android.widget.TextView) doctor.requireView().findViewById(R.id.txtName)).getText().toString().contains("Bekova"));
        click(doctor.requireView().findViewById(R.id.btnWrite));
        until("the chat", () -> screen(main).getClass().getSimpleName().equals("MessagesFragment"));
        assertEquals(rooms + 1, rows("rooms").size());
        assertEquals(2, rows("rooms").get(rooms).get("doctorId").getAsInt());
    }

    // Where no doctor is online: the region list says there is none instead of staying blank.
    @Test
    public void doctorOnlineRegionsSayWhenThereIsNone() {
        StandIns.api().table("doctorProfiles").asList().clear();
        MainActivity main = signedInMain();
        open(main, "Booking and doctors", "Doctors online");
        click(await(main, CheckDoctorMenuFragment.class).requireView().findViewById(R.id.view_search));
        LocationsFragment locations = await(main, LocationsFragment.class);
        until("the no-records text", () -> locations.requireView().findViewById(R.id.txtNoRecords).isShown());
    }

    // A search made while the doctors still load lists what it finds (here nobody), not the load before it.
    @Test
    public void doctorSearchMadeWhileTheListLoadsShowsOnlyItsResult() {
        MainActivity main = signedInMain();
        open(main, "Booking and doctors", "Doctors online");
        click(await(main, CheckDoctorMenuFragment.class).requireView().findViewById(R.id.view_search));
        LocationsFragment locations = await(main, LocationsFragment.class);
        until("Astana", () -> tapRow(locations.requireView().findViewById(R.id.rv_locations), "Astana"));
        CategoriesFragment categories = await(main, CategoriesFragment.class);
        until("Cardiologist", () -> row(categories.requireView().findViewById(R.id.rvCategories), "Cardiologist") != null);
        DoctorsFragment doctors;
        synchronized (StandIns.api()) { // a slow server: the list's first page is still on its way when the search is made
            tapRow(categories.requireView().findViewById(R.id.rvCategories), "Cardiologist");
            doctors = await(main, DoctorsFragment.class);
            EditText search = doctors.requireView().findViewById(R.id.etSearch);
            search.setText("Omarova");
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        finishAppRequests(); // both answers are in
        assertTrue(doctors.requireView().findViewById(R.id.txtNoRecords).isShown());
        assertNull(row(doctors.requireView().findViewById(R.id.rvDoctors), "Bekova"));
    }

    /** The booking screen once it shows free times (of the nearest day with some, when the day shown has none). */
    private static ReceptionFragment withFreeTimes(MainActivity main) {
        ReceptionFragment screen = await(main, ReceptionFragment.class);
        View nearest = screen.requireView().findViewById(R.id.btnFindSchedule);
        View loading = screen.requireView().findViewById(R.id.avi); // while it shows the window takes no taps
        until("free slots", () -> {
            if (slotTimes(screen).isEmpty() && nearest.isShown() && !loading.isShown()) click(nearest);
            return !slotTimes(screen).isEmpty();
        });
        return screen;
    }

    /** On the free-care type screen, the tile of my attachment's offers. */
    private static void tapSelectionTile(MainActivity main) {
        ReceptionTypeFragment type = await(main, ReceptionTypeFragment.class);
        until("the selection tile", () -> tapItem(type.requireView().findViewById(R.id.menuReceptionType), main.getString(R.string.selection)));
    }

    /** The therapist picked from the booking screen's service picker, booked at the first free slot. */
    private static JsonObject bookTherapist(MainActivity main) {
        ReceptionFragment reception = await(main, ReceptionFragment.class);
        until("the service picker", () -> sheetList(reception) != null && tapRow(sheetList(reception), "Therapist consultation"));
        return bookFirstSlot(main);
    }

    private static JsonObject bookFirstSlot(MainActivity main) {
        return book(main, withFreeTimes(main), 0, ConfirmReceptionFragment.class, R.string.message_appointment_registered);
    }

    // Free care is booked at the attached polyclinic: the selection tile, a service from the picker, a free slot.
    @Test
    public void freeCareVisitIsBookedAtTheAttachedPolyclinic() {
        MainActivity main = signedInMain();
        open(main, "Free medical care");
        tapSelectionTile(main);
        assertEquals(3, bookTherapist(main).get("offerId").getAsInt());
    }

    // From a sub-menu: the free-care entry goes through the sub-menu's own attachment look-up to the same screen.
    @Test
    public void freeCareOpensFromTheSubMenu() {
        MainActivity main = signedInMain();
        open(main, "Booking and doctors", "Free care: polyclinic");
        await(main, ReceptionTypeFragment.class);
    }

    // A visit is booked for a dispensary diagnosis (its featureType reaches the booking screen, which loads the offers).
    @Test
    public void dispensaryDiagnosisVisitIsBooked() {
        MainActivity main = signedInMain();
        open(main, "Medical card", "Dynamic surveillance");
        DynamicSurveillanceFragment list = await(main, DynamicSurveillanceFragment.class);
        until("the diagnosis", () -> tapRow(list.requireView().findViewById(R.id.rvDispansary), "Essential (primary) hypertension"));
        tapSelectionTile(main);
        assertEquals(3, bookTherapist(main).get("offerId").getAsInt());
    }

    // An open referral is booked at the receiving clinic.
    @Test
    public void referralVisitIsBooked() {
        MainActivity main = signedInMain();
        open(main, "Booking and doctors", "Book by referral");
        RefferalReceptionFragment referrals = await(main, RefferalReceptionFragment.class);
        until("the referral", () -> tapRow(referrals.requireView().findViewById(R.id.refferals_exp_list_view), "Cardiologist consultation"));
        assertEquals(5, bookFirstSlot(main).get("offerId").getAsInt());
    }

    // The single repeat-visit offer opens at once and is booked.
    @Test
    public void repeatVisitOfferIsBooked() {
        MainActivity main = signedInMain();
        open(main, "Booking and doctors", "Repeat visits");
        assertEquals(6, bookFirstSlot(main).get("offerId").getAsInt());
    }

    // The single oncology offer opens at once and is booked.
    @Test
    public void oncologyOfferIsBooked() {
        MainActivity main = signedInMain();
        open(main, "Booking and doctors", "Oncology");
        assertEquals(7, bookFirstSlot(main).get("offerId").getAsInt());
    }

    // A note about the clinic is required; once written it is sent as the clinic's feedback (from the booking screen).
    @Test
    public void clinicIsRatedFromTheBookingScreen() {
        MainActivity main = signedInMain();
        open(main, "Free medical care");
        tapSelectionTile(main);
        ReceptionFragment reception = await(main, ReceptionFragment.class);
        until("the clinic's offers", () -> sheetList(reception) != null);
        click(reception.requireView().findViewById(R.id.btnRate));
        View sheet = reception.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof ReceptionRateDialogFragment).findFirst().get().requireView();
        int feedbacks = rows("providerFeedbacks").size();
        click(sheet.findViewById(R.id.btnRate));
        assertTrue(sheet.findViewById(R.id.txtNoteError).isShown());
        ((EditText) sheet.findViewById(R.id.etNote)).setText("The registry phone never answers");
        click(sheet.findViewById(R.id.btnRate));
        dialog(main.getString(R.string.s_provider_feedback_message));
        assertEquals(feedbacks + 1, rows("providerFeedbacks").size());
        JsonObject feedback = rows("providerFeedbacks").get(feedbacks);
        assertEquals(1, feedback.get("providerId").getAsInt());
        assertTrue(feedback.get("note").getAsString().startsWith("The registry phone never answers"));
    }

    // Where the district has no schedule: My polyclinic shows its Rate button only then (not beside the free
    // times), the district doctor screen likewise (with the call to the registry and the clinic's chief named), and
    // the note about the clinic is sent as its feedback.
    @Test
    public void clinicIsRatedWhereTheDistrictHasNoSchedule() {
        MainActivity main = signedInMain();
        open(main, "My polyclinic");
        MyPolyclinicFragment scheduled = await(main, MyPolyclinicFragment.class);
        until("free slots", () -> !slotTimes(scheduled).isEmpty());
        assertFalse(scheduled.requireView().findViewById(R.id.btnRate).isShown());
        StandIns.api().table("offers").asList().removeIf(o -> o.getAsJsonObject().get("offerType").getAsInt() == 8);
        main.onBackPressed();
        open(main, "District doctor");
        AreaDoctorFragment area = await(main, AreaDoctorFragment.class);
        until("the district doctor's rate button, call to the registry and chief", () -> area.requireView().findViewById(R.id.btnRate).isShown()
                && area.requireView().findViewById(R.id.btnCallReg).isShown() && find(area.requireView(), main.getString(R.string.care_no_reg_schedule, "Zhanar Kassymova")) != null);
        main.onBackPressed();
        reopen(main, "My polyclinic");
        until("My polyclinic without a schedule", () -> screen(main) instanceof MyPolyclinicFragment && screen(main) != scheduled && screen(main).getView() != null);
        MyPolyclinicFragment poly = (MyPolyclinicFragment) screen(main);
        until("the rate button", () -> poly.requireView().findViewById(R.id.btnRate).isShown());
        click(poly.requireView().findViewById(R.id.btnRate));
        until("the rate sheet", () -> poly.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ReceptionRateDialogFragment && f.getView() != null));
        View sheet = poly.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof ReceptionRateDialogFragment).findFirst().get().requireView();
        int feedbacks = rows("providerFeedbacks").size();
        click(sheet.findViewById(R.id.btnRate));
        assertTrue(sheet.findViewById(R.id.txtNoteError).isShown());
        ((EditText) sheet.findViewById(R.id.etNote)).setText("No district doctor appointments at all");
        click(sheet.findViewById(R.id.btnRate));
        dialog(main.getString(R.string.s_provider_feedback_message));
        assertEquals(feedbacks + 1, rows("providerFeedbacks").size());
        JsonObject feedback = rows("providerFeedbacks").get(feedbacks);
        assertEquals(1, feedback.get("providerId").getAsInt());
        assertTrue(feedback.get("note").getAsString().startsWith("No district doctor appointments at all\n\nCity Polyclinic No. 4"));
    }

    /** Opens a service of the paid clinic's card (the home menu's paid clinics, the clinic, "find service"). */
    private static void openClinicService(MainActivity main, String service) {
        open(main, "Paid clinics");
        CheckPaidClinicFragment list = await(main, CheckPaidClinicFragment.class);
        until("the clinic row", () -> tapRow(list.requireView().findViewById(R.id.rvClinics), "Medical Centre Shipagerlik"));
        PaidClinicDetailFragment card = await(main, PaidClinicDetailFragment.class);
        until("find service", () -> card.requireView().findViewById(R.id.viewFindService).isShown());
        click(card.requireView().findViewById(R.id.viewFindService));
        PaidClinicDetailDiagnosticFragment services = await(main, PaidClinicDetailDiagnosticFragment.class);
        until("the service", () -> services.requireView().findViewById(R.id.txtInfo).isShown() && !services.requireView().findViewById(R.id.avi).isShown() // loaded
                && tapRow(services.requireView().findViewById(R.id.rvSpecialists), service));
    }

    /** Books the first free time of a paid booking screen; gives the new order. */
    private static JsonObject bookPaidSlot(MainActivity main, Fragment screen) {
        until("free slots", () -> !slotTimes(screen).isEmpty());
        return book(main, screen, 0, ConfirmPaidReceptionFragment.class, R.string.paid_reception_has_been_made);
    }

    // A paid clinic's diagnostic service is booked on a free slot.
    @Test
    public void paidDiagnosticServiceIsBooked() {
        MainActivity main = signedInMain();
        openClinicService(main, "Abdominal ultrasound");
        assertEquals(13, bookPaidSlot(main, await(main, PaidDiagnosticReceptionFragment.class)).get("offerId").getAsInt());
    }

    // A paid specialist is found by category and booked from their card.
    @Test
    public void paidSpecialistIsBooked() {
        MainActivity main = signedInMain();
        open(main, "Booking and doctors", "Online consultation");
        DoctorCategoriesFragment categories = await(main, DoctorCategoriesFragment.class);
        until("the category", () -> row(categories.requireView().findViewById(R.id.rvCategories), "Cardiology") != null
                && tapRow(row(categories.requireView().findViewById(R.id.rvCategories), "Cardiology").findViewById(R.id.rvChildren), "Cardiology"));
        CheckPaidDoctorFragment doctors = await(main, CheckPaidDoctorFragment.class);
        until("the specialist", () -> tapRow(doctors.requireView().findViewById(R.id.rvDoctors), "Bekova"));
        assertEquals(11, bookPaidSlot(main, await(main, PaidDoctorDetailFragment.class)).get("offerId").getAsInt());
    }

    // A service without a schedule takes a call-back request, which needs a date and a description.
    @Test
    public void callBackRequestNeedsADateAndIsSent() {
        MainActivity main = signedInMain();
        openClinicService(main, "Physiotherapy course");
        PaidDiagnosticReceptionFragment service = await(main, PaidDiagnosticReceptionFragment.class);
        until("the request button", () -> service.requireView().findViewById(R.id.btnReservation).isShown());
        click(service.requireView().findViewById(R.id.btnReservation));
        View form = await(main, ReservationFragment.class).requireView();
        int requests = rows("reservations").size();
        click(form.findViewById(R.id.btnSave));
        assertTrue(form.findViewById(R.id.txtDateValidation).isShown());
        assertEquals(requests, rows("reservations").size());
        ((EditText) form.findViewById(R.id.etDescription)).setText("Back pain after a fall");
        click(form.findViewById(R.id.viewDateTime));
        click(((android.app.DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(android.app.Dialog.BUTTON_POSITIVE));
        click(form.findViewById(R.id.btnSave));
        dialog(main.getString(R.string.reservation_create_successfully));
        assertEquals(requests + 1, rows("reservations").size());
        assertEquals(16, rows("reservations").get(requests).get("offerId").getAsInt());
    }

    // Free care is booked at a clinic chosen from the list instead of the attached polyclinic.
    @Test
    public void freeCareIsBookedAtAChosenClinic() {
        MainActivity main = signedInMain();
        open(main, "Free medical care");
        ReceptionTypeFragment type = await(main, ReceptionTypeFragment.class);
        until("the clinic tile", () -> tapItem(type.requireView().findViewById(R.id.menuReceptionType), main.getString(R.string.check_clinic)));
        CheckClinicFragment clinics = await(main, CheckClinicFragment.class);
        until("the clinic", () -> row(clinics.requireView().findViewById(R.id.rvClinics), "Medical Centre Shipagerlik") != null);
        click(row(clinics.requireView().findViewById(R.id.rvClinics), "Medical Centre Shipagerlik").findViewById(R.id.btnWatch));
        JsonObject order = bookFirstSlot(main); // its one free-care offer opens without the picker
        assertEquals(17, order.get("offerId").getAsInt());
        assertEquals(2, order.get("memberId").getAsInt());
    }

    // The second tile of a paid feature (home doctor visit for type 10) opens the paid clinics, as its clinic tile does.
    @Test
    public void homeDoctorVisitTileOpensThePaidClinics() {
        MainActivity main = signedInMain();
        android.os.Bundle args = new android.os.Bundle();
        args.putInt("featureType", 10);
        args.putString("featureName", "Online consultation");
        main.runFragment("ReceptionType", args);
        ReceptionTypeFragment type = await(main, ReceptionTypeFragment.class);
        until("the home visit tile", () -> tapItem(type.requireView().findViewById(R.id.menuReceptionType), main.getString(R.string.call_doctor)));
        await(main, CheckPaidClinicFragment.class);
    }

    // A service's work schedule is found by category; its free times show, and a tap tells that they are booked otherwise.
    @Test
    public void workScheduleShowsFreeTimes() {
        MainActivity main = signedInMain();
        open(main, "Booking and doctors", "Book by work schedule");
        tapSelectionTile(main);
        CheckSchedulesCategoryFragment categories = await(main, CheckSchedulesCategoryFragment.class);
        until("the category", () -> tapRow(categories.requireView().findViewById(R.id.rvCategory), "Therapy"));
        CheckSchedulesOfferFragment offers = await(main, CheckSchedulesOfferFragment.class);
        until("the service", () -> row(offers.requireView().findViewById(R.id.rvOffers), "Therapist consultation") != null);
        click(row(offers.requireView().findViewById(R.id.rvOffers), "Therapist consultation").findViewById(R.id.btnWatch));
        int orders = rows("orders").size();
        ((AdapterView<?>) withFreeTimes(main).requireView().findViewById(R.id.gvMain)).performItemClick(null, 0, 0);
        dialog(main.getString(R.string.s_reception_error_message));
        assertEquals(orders, rows("orders").size());
    }

    // Leaving a lab's analyses at once, before the list or the cart lookup has answered, leaves the app running.
    @Test
    public void analysesLeftBeforeTheirRepliesLandKeepTheAppRunning() {
        MainActivity main = signedInMain();
        open(main, "Laboratory analyses");
        CheckLabFragment labs = await(main, CheckLabFragment.class);
        until("the lab row", () -> row(labs.requireView().findViewById(R.id.rvClinics), "Lab Diagnostics Centre") != null);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        row(labs.requireView().findViewById(R.id.rvClinics), "Lab Diagnostics Centre").performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(screen(main) instanceof CheckAnalisysFragment);
        main.onBackPressed();
        CheckLabFragment back = await(main, CheckLabFragment.class);
        until("the lab row again", () -> tapRow(back.requireView().findViewById(R.id.rvClinics), "Lab Diagnostics Centre"));
        RecyclerView list = await(main, CheckAnalisysFragment.class).requireView().findViewById(R.id.rvOffers);
        until("an analysis", () -> row(list, main.getString(R.string.lbl_btn_create_order)) != null);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        row(list, main.getString(R.string.lbl_btn_create_order)).findViewById(R.id.btnAddToCart).performClick();
        main.onBackPressed();
        CheckLabFragment last = await(main, CheckLabFragment.class);
        until("the lab row once more", () -> tapRow(last.requireView().findViewById(R.id.rvClinics), "Lab Diagnostics Centre"));
        RecyclerView again = await(main, CheckAnalisysFragment.class).requireView().findViewById(R.id.rvOffers);
        until("the analyses again", () -> row(again, main.getString(R.string.lbl_btn_create_order)) != null);
    }

    // An account whose only contact is an e-mail still opens the call-back request form (no phone to fill in).
    @Test
    public void callBackRequestOpensForAnAccountWithoutAPhone() {
        com.google.gson.JsonArray contacts = StandIns.api().table("contacts");
        for (int i = contacts.size() - 1; i >= 0; i--) {
            JsonObject c = contacts.get(i).getAsJsonObject();
            if (c.get("accountId").getAsInt() == 1 && c.get("contactType").getAsInt() != 3) contacts.remove(i);
        }
        MainActivity main = signedInMain();
        openClinicService(main, "Physiotherapy course");
        PaidDiagnosticReceptionFragment service = await(main, PaidDiagnosticReceptionFragment.class);
        until("the request button", () -> service.requireView().findViewById(R.id.btnReservation).isShown());
        click(service.requireView().findViewById(R.id.btnReservation));
        View form = await(main, ReservationFragment.class).requireView();
        assertTrue(form.findViewById(R.id.etPhone).isShown());
    }

    // A queue area left at once, before its ticket lookup has answered (no ticket yet: 204), leaves the app running.
    @Test
    public void queueAreaLeftBeforeItsTicketLookupAnswersKeepsTheAppRunning() {
        MainActivity main = signedInMain();
        open(main, "Electronic queue");
        AreasFragment areas = await(main, AreasFragment.class);
        until("the registry area", () -> row(areas.requireView().findViewById(R.id.rvAreas), "Registry, floor 1") != null);
        synchronized (StandIns.api()) { // a slow server: the lookup is still on its way when the person goes back
            tapRow(areas.requireView().findViewById(R.id.rvAreas), "Registry, floor 1");
            assertTrue(screen(main) instanceof AreasDetailFragment);
            main.onBackPressed();
            main.getSupportFragmentManager().executePendingTransactions();
        }
        finishAppRequests(); // the lookup's answer lands on the screen left
        AreasFragment back = await(main, AreasFragment.class);
        assertNotNull(row(back.requireView().findViewById(R.id.rvAreas), "Registry, floor 1"));
    }

    // An offer whose agreement comes without its text opens no empty agreement screen (leaving which
    // would close the booking screen); its free time is booked as any other.
    @Test
    public void offerWhoseAgreementHasNoTextIsBookedWithoutIt() {
        for (JsonObject offer : rows("offers")) if (offer.get("id").getAsInt() == 3) offer.add("agreement", new JsonObject());
        MainActivity main = signedInMain();
        open(main, "Free medical care");
        tapSelectionTile(main);
        assertEquals(3, bookTherapist(main).get("offerId").getAsInt());
        for (android.content.Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; )
            assertFalse(ConfirmationActivity.class.getName().equals(started.getComponent() == null ? null : started.getComponent().getClassName()));
    }

    /** Adds paid clinics in my region (Astana), "Paging clinic 01" and on, each with one paid offer; they list after Shipagerlik. */
    private static void addPaidClinics(int count) {
        for (int i = 1; i <= count; i++) {
            StandIns.api().table("members").add(com.google.gson.JsonParser.parseString(String.format("{\"id\":%d,\"name\":\"Paging clinic %02d\",\"memberType\":1,"
                    + "\"ateId\":1,\"providerId\":%d,\"address\":\"Astana, Kabanbay 1\",\"status\":1,\"contacts\":[]}", 200 + i, i, 200 + i)));
            StandIns.api().table("offers").add(com.google.gson.JsonParser.parseString(String.format("{\"id\":%d,\"offerType\":2,\"memberId\":%d,"
                    + "\"positionId\":1,\"price\":4000}", 900 + i, 200 + i)));
        }
    }

    // A clinic search made while the list's next page is still on its way lists what it finds, not that page.
    @Test
    public void paidClinicSearchMadeWhileTheNextPageLoadsShowsOnlyItsResult() {
        addPaidClinics(12); // two pages: Shipagerlik and nine, then three
        MainActivity main = signedInMain();
        open(main, "Paid clinics");
        CheckPaidClinicFragment list = await(main, CheckPaidClinicFragment.class);
        RecyclerView clinics = list.requireView().findViewById(R.id.rvClinics);
        until("the first page", () -> list.getMembers().getData() != null && list.getMembers().getData().size() == 11);
        synchronized (StandIns.api()) { // a slow server: the next page is still on its way when the search is made
            assertNotNull(row(clinics, "Paging clinic 09")); // the last row shows, so the list asks for its next page
            EditText search = clinics.findViewById(R.id.etSearch); // the header row
            search.setText("Shipagerlik");
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        finishAppRequests(); // both answers are in
        assertNotNull(row(clinics, "Medical Centre Shipagerlik"));
        assertNull(row(clinics, "Paging clinic"));
    }

    // Leaving the paid clinics before the photos of their last rows have come leaves the app running.
    @Test
    public void paidClinicsLeftBeforeTheirPhotosLandKeepTheAppRunning() {
        addPaidClinics(8); // more rows than the screen shows: the last ones ask for their photos when scrolled to
        MainActivity main = signedInMain();
        open(main, "Paid clinics");
        CheckPaidClinicFragment list = await(main, CheckPaidClinicFragment.class);
        RecyclerView clinics = list.requireView().findViewById(R.id.rvClinics);
        until("the clinics", () -> list.getMembers().getData() != null && list.getMembers().getData().size() == 10);
        synchronized (StandIns.api()) { // a slow server: the photos are still on their way when the list is left
            assertNotNull(row(clinics, "Paging clinic 08"));
            main.onBackPressed();
            until("the list left", () -> list.getContext() == null);
        }
        finishAppRequests(); // the photos land
        assertFalse(main.isFinishing());
    }

    // The district doctor's day strip and free times are built again when the user comes back from the home-call form.
    @Test
    public void districtDoctorSlotsShowAfterComingBackFromTheHomeCall() {
        MainActivity main = signedInMain();
        open(main, "District doctor");
        AreaDoctorFragment area = await(main, AreaDoctorFragment.class);
        until("free slots", () -> !slotTimes(area).isEmpty());
        View first = area.requireView();
        click(first.findViewById(R.id.btnCallDoctor));
        android.content.Intent agreement = nextStarted(main, CallingOfferActivity.class.getName());
        CallingOfferActivity activity = Robolectric.buildActivity(CallingOfferActivity.class, agreement).setup().get();
        click(activity.findViewById(R.id.btnOk));
        shadowOf(main).receiveResult(agreement, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        await(main, CallingOfferFragment.class);
        main.onBackPressed();
        until("the district doctor screen again", () -> screen(main) == area && area.getView() != null && area.getView() != first);
        until("free slots again", () -> !slotTimes(area).isEmpty());
    }

    // A patient with no address on record gives it in the home-call form, as its note asks, and the call goes there.
    @Test
    public void doctorIsCalledHomeToTheAddressGivenInTheForm() {
        rows("chains").stream().filter(c -> c.get("id").getAsString().equals("chain-patient-1001")).findFirst().get().remove("address");
        MainActivity main = signedInMain();
        open(main, "Call a doctor home");
        android.content.Intent agreement = nextStarted(main, CallingOfferActivity.class.getName());
        CallingOfferActivity activity = Robolectric.buildActivity(CallingOfferActivity.class, agreement).setup().get();
        click(activity.findViewById(R.id.btnOk));
        shadowOf(main).receiveResult(agreement, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        CallingOfferFragment form = await(main, CallingOfferFragment.class);
        until("the address input", () -> form.requireView().findViewById(R.id.tiAddress).isShown());
        int orders = rows("orders").size();
        ((EditText) form.requireView().findViewById(R.id.etReason)).setText("Fever 38.5 since yesterday");
        ((com.google.android.material.textfield.TextInputLayout) form.requireView().findViewById(R.id.tiAddress)).getEditText().setText("Astana, Kabanbay Batyr 7, apt 12");
        click(form.requireView().findViewById(R.id.btnSaveCallingDoctor));
        ok(dialog("District No. 12"));
        await(main, OrdersDetailFragment.class);
        assertEquals("Astana, Kabanbay Batyr 7, apt 12", rows("orders").get(orders).get("address").getAsString());
    }

    /** Adds copies of the offer (new ids), so that its list has more than one page. */
    private static void addCopies(int offerId, int copies) {
        JsonObject seed = rows("offers").stream().filter(o -> o.get("id").getAsInt() == offerId).findFirst().get();
        for (int i = 1; i <= copies; i++) {
            JsonObject copy = seed.deepCopy();
            copy.addProperty("id", offerId * 100 + i);
            copy.addProperty("sourceId", "offer-" + (offerId * 100 + i));
            StandIns.api().table("offers").add(copy);
        }
    }

    /** Shows the whole offer list (its next pages load) until it holds them all; the screen must stay on it. */
    private void seeWholeList(MainActivity main, Fragment list, int offers) {
        RecyclerView rv = list.requireView().findViewById(R.id.rvOffers);
        until("all " + offers + " offers on the list", () -> {
            if (screen(main) != list) return true;
            row(rv, "-");
            return rv.getAdapter() != null && rv.getAdapter().getItemCount() == offers;
        });
        finishAppRequests();
        assertTrue("the list left for " + screen(main), screen(main) == list);
    }

    // With six oncology offers the list stays when its second page, of one offer, comes in.
    @Test
    public void oncologyListStaysWhenItsLastPageHoldsOneOffer() {
        addCopies(7, 5);
        MainActivity main = signedInMain();
        open(main, "Booking and doctors", "Oncology");
        seeWholeList(main, await(main, ab.damumed.receptionDoctor.oncolog.CheckOfferOncologFragment.class), 6);
    }

    // With six repeat-visit offers the list stays when its second page, of one offer, comes in.
    @Test
    public void repeatVisitListStaysWhenItsLastPageHoldsOneOffer() {
        addCopies(6, 5);
        MainActivity main = signedInMain();
        open(main, "Booking and doctors", "Repeat visits");
        seeWholeList(main, await(main, ab.damumed.receptionDoctor.repeats.CheckOfferRepeatsFragment.class), 6);
    }

    // An update that leaves no diagnosis clears the dispensary list instead of keeping its rows beside "no records".
    @Test
    public void dispensaryUpdateWithNoDiagnosisLeftClearsTheList() {
        MainActivity main = signedInMain();
        open(main, "Medical card", "Dynamic surveillance");
        DynamicSurveillanceFragment list = await(main, DynamicSurveillanceFragment.class);
        RecyclerView rv = list.requireView().findViewById(R.id.rvDispansary);
        until("the diagnosis", () -> row(rv, "Essential (primary) hypertension") != null);
        StandIns.api().table("dispensary").asList().clear();
        click(list.requireView().findViewById(R.id.btnUpdate));
        dialog(main.getString(R.string.request_dispensary_empty));
        assertTrue(list.requireView().findViewById(R.id.txtNoRecords).isShown());
        assertNull(row(rv, "Essential (primary) hypertension"));
    }

    /** Opens the paid specialists of the "Online consultation" category Cardiology; gives their screen once Bekova shows. */
    private static CheckPaidDoctorFragment paidCardiologists(MainActivity main) {
        open(main, "Booking and doctors", "Online consultation");
        DoctorCategoriesFragment categories = await(main, DoctorCategoriesFragment.class);
        until("the category", () -> row(categories.requireView().findViewById(R.id.rvCategories), "Cardiology") != null
                && tapRow(row(categories.requireView().findViewById(R.id.rvCategories), "Cardiology").findViewById(R.id.rvChildren), "Cardiology"));
        CheckPaidDoctorFragment doctors = await(main, CheckPaidDoctorFragment.class);
        until("the specialist", () -> row(doctors.requireView().findViewById(R.id.rvDoctors), "Bekova") != null);
        return doctors;
    }

    // A search of the paid specialists lists what it finds (here nobody: the no-records text shows),
    // and clearing the search box lists them all again.
    @Test
    public void paidSpecialistSearchListsWhatItFinds() {
        MainActivity main = signedInMain();
        CheckPaidDoctorFragment doctors = paidCardiologists(main);
        RecyclerView list = doctors.requireView().findViewById(R.id.rvDoctors);
        View noRecords = doctors.requireView().findViewById(R.id.txtNoRecords);
        EditText search = list.findViewById(R.id.etSearch); // the list's header row
        search.setText("Zzzz");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        finishAppRequests();
        assertTrue(noRecords.isShown());
        assertNull(row(list, "Bekova"));
        ((EditText) list.findViewById(R.id.etSearch)).setText("");
        until("the specialist again", () -> row(list, "Bekova") != null && !noRecords.isShown());
    }

    // The region filter of the "Online consultation" categories opens its region list, and a region
    // picked there lists that region's categories.
    @Test
    public void paidCategoriesFollowTheRegionPicked() {
        MainActivity main = signedInMain();
        open(main, "Booking and doctors", "Online consultation");
        DoctorCategoriesFragment categories = await(main, DoctorCategoriesFragment.class);
        until("the categories", () -> row(categories.requireView().findViewById(R.id.rvCategories), "Cardiology") != null);
        assertNull(row(categories.requireView().findViewById(R.id.rvCategories), "Dentistry"));
        finishAppRequests(); // the region list is in
        shadowOf(main).clickMenuItem(R.id.action_filter);
        until("the region list", () -> sheetList(categories) != null && row(sheetList(categories), "Almaty") != null);
        click(row(sheetList(categories), "Almaty").findViewById(R.id.cbRegion));
        until("Almaty's categories", () -> row(categories.requireView().findViewById(R.id.rvCategories), "Dentistry") != null
                && row(categories.requireView().findViewById(R.id.rvCategories), "Cardiology") == null);
    }
}
