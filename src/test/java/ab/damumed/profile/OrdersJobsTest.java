/*
 * Drives the orders tab, order details, cart, bank cards, favourites, invoices and OSMS screens of
 * a signed-in MainActivity under Robolectric. The tests check both what is shown and what lands in
 * the JSON tables of StandIns.api(). Rows are seeded or edited before signedInMain so the app
 * loads them. Private helpers chain together: orderDetails opens order 1's details, action picks
 * from their options sheet, sheet returns a dialog fragment's view from a host's child fragments,
 * and payOn or payBySavedCardOn follow Pay through to nextStartedView. Some screens are opened
 * directly with runFragment and a Bundle.
 */
package ab.damumed.profile;

import static ab.damumed.profile.ProfileJobsTest.stored;
import static ab.damumed.profile.Steps.YES;
import static ab.damumed.services.ServicesJobsTest.waitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

import ab.damumed.AppTest;
import ab.damumed.MainActivity;
import ab.damumed.R;
import ab.damumed.StandIns;
import ab.damumed.card.CardsFragment;
import ab.damumed.cart.CartListFragment;
import ab.damumed.favorite.FavoriteFragment;
import ab.damumed.card.PaymentDialogFragment;
import ab.damumed.drugs.PharmacyDetailFragment;
import ab.damumed.healthPassport.monitoring.MonitoringDialogFragment;
import ab.damumed.healthPassport.monitoring.MonitoringTemplateBlockFragment;
import ab.damumed.orders.CancelOrderDialogFragment;
import ab.damumed.orders.OrderInvoicesFragment;
import ab.damumed.orders.OrderInvoicesListFragment;
import ab.damumed.orders.OrderMonitoringDialogFragment;
import ab.damumed.orders.OrdersBarcodeFragment;
import ab.damumed.orders.OrdersDetailFragment;
import ab.damumed.orders.OrdersFragment;
import ab.damumed.orders.OrdersRateFragment;
import ab.damumed.orders.ReservationCancelDialogFragment;
import ab.damumed.osmspayments.OsmsPaymentsFragment;

/** Jobs: orders and visits (the "Records" tab), cart, cards, favourites. */
public class OrdersJobsTest extends AppTest {
    @Test
    public void ordersTabListsMyOrders() {
        MainActivity main = signedInMain();
        Steps.tab(main, R.id.navigation_orders);
        OrdersFragment orders = Steps.shown(main, OrdersFragment.class);
        // The order row is found by the text 9 somewhere in rvOrders' rows.
        Steps.row(orders.requireView(), R.id.rvOrders, "9");
    }

    @Test // a reason is required; then the visit is cancelled on the server
    public void cancelVisitNeedsReasonThenCancels() {
        // The stored visit is held before the UI opens. It is read twice: once after the refused
        // cancel, once while waiting for the change.
        JsonObject visit = stored("reservations", "id", 1);
        MainActivity main = signedInMain();
        Steps.tab(main, R.id.navigation_orders);
        OrdersFragment orders = Steps.shown(main, OrdersFragment.class);
        click(orders.requireView().findViewById(R.id.btnReservations));
        click(Steps.row(orders.requireView(), R.id.rvReservations, 0));
        // YES answers the question raised by tapping the first reservation. The cancel sheet opens
        // only after that.
        Steps.answer(YES);
        View sheet = sheet(orders, ReservationCancelDialogFragment.class);
        click(sheet.findViewById(R.id.btnCancel));
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.txtNoteError).getVisibility());
        // The cancel without a note must leave the stored status unchanged at 10.
        assertEquals(10, visit.get("status").getAsInt());
        ((EditText) sheet.findViewById(R.id.etNote)).setText("Feeling better");
        click(sheet.findViewById(R.id.btnCancel));
        waitFor("the cancellation", () -> visit.get("status").getAsInt() != 10);
    }

    /** The view of the dialog fragment of the class that the fragment shows (waits for it). */
    private static View sheet(Fragment host, Class<? extends Fragment> cls) {
        // The wait needs an instance of cls whose view exists, not just the fragment. The lookup
        // after it returns the view of the first instance found in the host's child fragments.
        waitFor(cls.getSimpleName(), () -> host.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> cls.isInstance(f) && f.getView() != null));
        return host.getChildFragmentManager().getFragments().stream().filter(cls::isInstance).findFirst().get().getView();
    }

    /** The details of the seeded visit order No. 1 (cardiologist, unpaid), opened from the "Records" tab. */
    private static OrdersDetailFragment orderDetails(MainActivity main) {
        Steps.tab(main, R.id.navigation_orders);
        OrdersFragment orders = Steps.shown(main, OrdersFragment.class);
        // The order row is tapped by the text Cardiologist, and the details wait until the same
        // text shows.
        click(Steps.row(orders.requireView(), R.id.rvOrders, "Cardiologist"));
        OrdersDetailFragment detail = Steps.shown(main, OrdersDetailFragment.class);
        waitFor("the details", () -> Steps.shows(detail.requireView(), "Cardiologist"));
        return detail;
    }

    /** The details' action sheet, and its entry. */
    private static void action(MainActivity main, OrdersDetailFragment detail, int label) {
        // The options item opens the details' action sheet. The entry is then picked by its
        // resolved string, so label is a string resource id.
        shadowOf(main).clickMenuItem(R.id.action_options);
        Steps.pickOnSheet(detail.getChildFragmentManager(), main.getString(label));
    }

    @Test // the order's details, then its cancellation with a reason
    public void orderDetailsThenCancel() {
        MainActivity main = signedInMain();
        OrdersDetailFragment detail = orderDetails(main);
        action(main, detail, R.string.s_cancel);
        View sheet = sheet(detail, CancelOrderDialogFragment.class);
        ((EditText) sheet.findViewById(R.id.etName)).setText("Plans changed");
        click(sheet.findViewById(R.id.txtReady));
        // String.valueOf on the stored JsonElement keeps the quotes, so the reason is compared in
        // its JSON string form.
        waitFor("the cancellation", () -> "\"Plans changed\"".equals(String.valueOf(stored("orders", "id", 1).get("cancelReason"))));
    }

    @Test // the ticket is downloaded and handed to a viewer
    public void ticketIsSavedAndOpened() throws Exception {
        MainActivity main = signedInMain();
        action(main, orderDetails(main), R.string.s_view_ticket);
        // The viewer intent arrives wrapped in a chooser as EXTRA_INTENT. Its Uri comes from the
        // app's file provider.
        Intent view = waitStarted(main, Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("ab.damumed.fileprovider", view.getData().getAuthority());
        File ticket = new File(new File(main.getFilesDir(), "saved_files"), view.getData().getLastPathSegment());
        // ISO-8859-1 maps each byte to one char, so the binary file's header can be compared as
        // text. It must start with %PDF.
        assertTrue(new String(Files.readAllBytes(ticket.toPath()), "ISO-8859-1").startsWith("%PDF"));
    }

    @Test // once calendar access is allowed, the calendar gets the visit
    public void visitIsAddedToCalendar() {
        MainActivity main = signedInMain();
        action(main, orderDetails(main), R.string.s_add_to_calendar);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.WRITE_CALENDAR));
        // The grant is made on the shadow first, and then the result callback is called by hand.
        // The new int array is all zeros, which equals PERMISSION_GRANTED for every permission.
        shadowOf(main).grantPermissions(asked.requestedPermissions);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        Intent event = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, event.getAction());
        assertEquals("Cardiologist consultation", event.getStringExtra(CalendarContract.Events.TITLE));
        // The event must start later than the current time.
        assertTrue(event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0) > System.currentTimeMillis());
    }

    @Test // the order's monitoring sheet is offered when the details open; its questions are answered and sent, tied to the order
    public void orderMonitoringSheetOpensItsQuestions() {
        MainActivity main = signedInMain();
        OrdersDetailFragment detail = orderDetails(main);
        // The monitoring sheet is offered on its own when the details open. Its continue button
        // leads to the question form.
        click(sheet(detail, OrderMonitoringDialogFragment.class).findViewById(R.id.btnContinue));
        MonitoringTemplateBlockFragment form = Steps.shown(main, MonitoringTemplateBlockFragment.class);
        ExpandableListView questions = form.requireView().findViewById(R.id.monitoringExpListView);
        waitFor("the questions", () -> questions.getExpandableListAdapter() != null);
        // A measure and layout at 1080 by 1920 make the list build its child views. Without it,
        // getChildCount would see no rows to fill.
        questions.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        questions.layout(0, 0, 1080, 1920);
        assertTrue(Steps.shows(questions, "Upper (systolic) pressure"));
        int sheets = StandIns.api().table("monitorings").size();
        String[] pressure = {"120", "80"};
        // n advances only on rows that hold an etField, so the first field gets 120 and the second
        // 80.
        for (int i = 0, n = 0; i < questions.getChildCount(); i++) {
            EditText field = questions.getChildAt(i).findViewById(R.id.etField);
            if (field != null) {
                field.setText(pressure[n++]);
            }
        }
        click(form.requireView().findViewById(R.id.btnSend));
        click(sheet(form, MonitoringDialogFragment.class).findViewById(R.id.btnAccept));
        waitFor("the filled sheet", () -> StandIns.api().table("monitorings").size() == sheets + 1);
        JsonObject sheet = StandIns.api().table("monitorings").get(sheets).getAsJsonObject();
        // The new sheet is the row at the old table size. Its sourceId must equal the uid of order
        // 1, which ties it to the order.
        assertEquals(stored("orders", "id", 1).get("uid").getAsString(), sheet.get("sourceId").getAsString());
    }

    @Test // the order date is required; then the cart's group becomes an order, leaves the cart, and its details show its date
    public void cartGroupBecomesOrder() {
        int orders = StandIns.api().table("orders").size();
        MainActivity main = signedInMain();
        click(main.findViewById(R.id.viewCart));
        CartListFragment cart = Steps.shown(main, CartListFragment.class);
        waitFor("a cart group", () -> Steps.list(cart.requireView(), R.id.rv_cart_items) != null
                && cart.requireView().findViewById(R.id.btnCreateOrder) != null);
        click(cart.requireView().findViewById(R.id.btnCreateOrder));
        waitFor("the order sheet", () -> cart.getChildFragmentManager().findFragmentByTag("dialog") != null
                && cart.getChildFragmentManager().findFragmentByTag("dialog").getView() != null);
        View sheet = cart.getChildFragmentManager().findFragmentByTag("dialog").getView();
        click(sheet.findViewById(R.id.btnCreateOrder));
        // Sending without a date must show txtDateValidation.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.txtDateValidation).getVisibility());
        click(sheet.findViewById(R.id.viewDateTime));
        Steps.answer(YES);
        click(sheet.findViewById(R.id.btnCreateOrder));
        waitFor("the new order", () -> StandIns.api().table("orders").size() == orders + 1);
        // The cart table must be empty once its group becomes an order.
        assertEquals(0, StandIns.api().table("cart").size());
        String date = StandIns.api().table("orders").get(orders).getAsJsonObject().get("beginDate").getAsString();
        Steps.answer(YES);
        OrdersDetailFragment detail = Steps.shown(main, OrdersDetailFragment.class);
        // The stored beginDate is turned from ISO into day.month.year. For example,
        // 2026-03-15T09:00:00 becomes 15.03.2026.
        String shown = date.substring(8, 10) + "." + date.substring(5, 7) + "." + date.substring(0, 4);
        waitFor("the order's date", () -> Steps.shows(detail.requireView().findViewById(R.id.txtDateTime), shown));
    }

    @Test // no saved card; adding one opens the bank's binding page, and no card is bound here
    public void cardsAddOpensBindingPageAndBindsNothing() {
        MainActivity main = signedInMain();
        Steps.fromMenu(main, "My account", "Bank cards");
        CardsFragment cards = Steps.shown(main, CardsFragment.class);
        waitFor("no cards", () -> cards.requireView().findViewById(R.id.txt_no_records).isShown());
        click(cards.requireView().findViewById(R.id.btnAddCard));
        waitFor("the add-card sheet", () -> cards.getChildFragmentManager().getFragments().stream().anyMatch(f -> f.getView() != null));
        // The add-card sheet is taken as the first child fragment of the cards screen.
        View add = cards.getChildFragmentManager().getFragments().get(0).getView();
        click(add.findViewById(R.id.btn_continue));
        Intent page = nextStartedView(main);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The cards table must stay empty after the binding page opens.
        assertEquals(0, StandIns.api().table("cards").size());
    }

    /**
     * Drains the recorded started activities until one has ACTION_VIEW. Any other intents are
     * consumed and dropped. The one-element array carries the match out of the lambda.
     */
    private static Intent nextStartedView(MainActivity main) {
        Intent[] found = new Intent[1];
        waitFor("the browser", () -> {
            Intent next;
            while ((next = shadowOf(main).getNextStartedActivity()) != null) {
                if (Intent.ACTION_VIEW.equals(next.getAction())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    @Test // one is removed; the lab shows under "Clinics"; a pharmacy opens its details
    public void favouritesListAndRemoveOne() {
        // A third favourite is added before sign-in. memberId 4 and orderBy 3 place the lab after
        // the seeded entries.
        JsonObject lab = new JsonObject();
        lab.addProperty("id", 3);
        lab.addProperty("accountId", 1);
        lab.addProperty("memberId", 4);
        lab.addProperty("orderBy", 3);
        lab.addProperty("createDate", "2026-01-10T10:00:00");
        StandIns.api().table("favorites").add(lab);
        MainActivity main = signedInMain();
        Steps.tab(main, R.id.navigation_favorite);
        FavoriteFragment favorites = Steps.shown(main, FavoriteFragment.class);
        View v = favorites.requireView();
        click(Steps.row(v, R.id.rvFavorites, 1).findViewById(R.id.imgDelete));
        // Removing the row at index 1 leaves 2 of the 3 favourites.
        waitFor("the removal", () -> StandIns.api().table("favorites").size() == 2);
        // The buttons sit on row 0, the list's header. btnClinics narrows the list to clinics, and
        // btnAll restores every entry.
        click(Steps.row(v, R.id.rvFavorites, 0).findViewById(R.id.btnClinics));
        Steps.row(v, R.id.rvFavorites, "Lab Diagnostics Centre");
        click(Steps.row(v, R.id.rvFavorites, 0).findViewById(R.id.btnAll));
        click(Steps.row(v, R.id.rvFavorites, "Pharmacy Sau Bol"));
        Steps.shown(main, PharmacyDetailFragment.class);
    }

    @Test // a favourite doctor with no category, whose entry brings no profile, is listed by name
    public void favouriteDoctorWithoutCategoryIsListed() {
        stored("specialists", "id", 101).addProperty("category", "");
        JsonObject doctor = new JsonObject();
        doctor.addProperty("id", 3);
        doctor.addProperty("accountId", 1);
        // memberId 101 ties this favourite to the specialist edited above. The doctor's row is
        // then found by name.
        doctor.addProperty("memberId", 101);
        doctor.addProperty("orderBy", 3);
        doctor.addProperty("createDate", "2026-01-10T10:00:00");
        StandIns.api().table("favorites").add(doctor);
        MainActivity main = signedInMain();
        Steps.tab(main, R.id.navigation_favorite);
        View v = Steps.shown(main, FavoriteFragment.class).requireView();
        Steps.row(v, R.id.rvFavorites, "Akhmetov Marat Serikovich");
    }

    @Test // a rating is required; then it is saved
    public void rateOrderNeedsStarsThenSaves() {
        MainActivity main = signedInMain();
        action(main, orderDetails(main), R.string.s_enter_feedback);
        OrdersRateFragment rate = Steps.shown(main, OrdersRateFragment.class);
        View v = rate.requireView();
        waitFor("the rate button", () -> v.findViewById(R.id.btnRate).isShown());
        click(v.findViewById(R.id.btnRate));
        // Rating without stars must show txtRatingError.
        assertEquals(View.VISIBLE, v.findViewById(R.id.txtRatingError).getVisibility());
        ((RatingBar) v.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) v.findViewById(R.id.etNote)).setText("Attentive doctor");
        click(v.findViewById(R.id.btnRate));
        // The saved feedback is looked up by its note text.
        waitFor("the saved rating", () -> stored("orderFeedbacks", "note", "Attentive doctor") != null);
    }

    /** Pay on the shown unpaid invoice row: the provider's way to pay is picked on the sheet, and its payment page opens. */
    private static void payOn(MainActivity main, Fragment screen, View row) {
        click(row.findViewById(R.id.btnPay));
        sheet(screen, PaymentDialogFragment.class);
        Steps.pickOnSheet(screen.getChildFragmentManager(), main.getString(R.string.new_card));
        // The payment page's Uri must carry the billing path with invoice 1.
        assertTrue(nextStartedView(main).getData().toString().contains("/api/billing/unavailable?invoice=1"));
        // The invoice's stored status must stay 10, so opening the page alone changes nothing.
        assertEquals(10, stored("invoices", "id", 1).get("status").getAsInt());
    }

    @Test // my invoices with their sums; "Paid", then "Not expired", list the paid one; Pay on the unpaid one leads to the payment page (a stand-in: nothing is charged)
    public void invoicesListPaysTheUnpaidOneOnThePaymentPage() {
        MainActivity main = signedInMain();
        Steps.fromMenu(main, "My account", "My invoices");
        OrderInvoicesListFragment list = Steps.shown(main, OrderInvoicesListFragment.class);
        View v = list.requireView();
        Steps.row(v, R.id.rvInvoices, "INV-0002");
        // The sum text of INV-0001 must start with 9.
        assertTrue(sum(Steps.row(v, R.id.rvInvoices, "INV-0001")).startsWith("9"));
        filter(v, 1); // "Paid"
        // Each filter is followed by a wait, because the list reloads. INV-0001 must be absent and
        // INV-0002 present.
        waitFor("the paid invoice alone", () -> listed(v, "INV-0002") && !listed(v, "INV-0001"));
        filter(v, 3); // "Not expired"
        waitFor("the paid invoice, not expired", () -> listed(v, "INV-0002") && !listed(v, "INV-0001"));
        filter(v, 0); // "All" (still not expired)
        payOn(main, list, Steps.row(v, R.id.rvInvoices, "INV-0001"));
    }

    /**
     * Returns the row's txtSum text as a String.
     */
    private static String sum(View row) {
        return String.valueOf(((TextView) row.findViewById(R.id.txtSum)).getText());
    }

    /** Taps the invoice list's filter button at the position (its header row holds them). */
    private static void filter(View list, int position) {
        // Row 0 of rvInvoices is the header. It holds the nested rvFilter list, whose row at the
        // given position is tapped.
        click(Steps.row(Steps.row(list, R.id.rvInvoices, 0), R.id.rvFilter, position).findViewById(R.id.btnFilter));
    }

    /**
     * Only the attached child views of rvInvoices are searched, not every adapter item.
     */
    private static boolean listed(View list, String text) {
        RecyclerView rows = Steps.list(list, R.id.rvInvoices);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (Steps.shows(rows.getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Invoice No. 1's payment window closes two minutes on (its countdown runs on the looper's clock). */
    private static void closesInTwoMinutes() {
        // expireDate is set to the current time plus two minutes, formatted as ISO local
        // date-time.
        stored("invoices", "id", 1).addProperty("expireDate", LocalDateTime.now().plusMinutes(2).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")));
    }

    /** Whether the next screen (the order's QR code), opened from the invoices, stays once their countdown has ended. */
    private static boolean nextScreenStaysAfterTheCountdown(MainActivity main) {
        Bundle args = new Bundle();
        args.putString("uid", "order-1");
        main.runFragment("OrdersBarcode", args);
        OrdersBarcodeFragment qr = Steps.shown(main, OrdersBarcodeFragment.class);
        // Advancing the main looper by three minutes passes the two-minute expiry. isResumed then
        // tells whether the barcode screen is still in front.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        return qr.isResumed();
    }

    @Test // the countdown of an unpaid invoice ends after I went on from my invoices to another screen: that screen stays
    public void invoiceCountdownEndingLaterLeavesTheNextScreenAlone() {
        closesInTwoMinutes();
        MainActivity main = signedInMain();
        Steps.fromMenu(main, "My account", "My invoices");
        OrderInvoicesListFragment list = Steps.shown(main, OrderInvoicesListFragment.class);
        Steps.row(list.requireView(), R.id.rvInvoices, "INV-0001");
        assertTrue(nextScreenStaysAfterTheCountdown(main));
    }

    @Test // the same from the order's invoices
    public void orderInvoiceCountdownEndingLaterLeavesTheNextScreenAlone() {
        closesInTwoMinutes();
        MainActivity main = signedInMain();
        Bundle args = new Bundle();
        // orderData holds a JSON object with only the order id 1.
        args.putString("orderData", "{\"id\":1}");
        main.runFragment("OrderInvoices", args);
        OrderInvoicesFragment invoices = Steps.shown(main, OrderInvoicesFragment.class);
        Steps.row(invoices.requireView(), R.id.rvInvoices, "INV-0001");
        assertTrue(nextScreenStaysAfterTheCountdown(main));
    }

    @Test // the order's invoices (nothing in the app opens this screen: opened as the details' own branch would)
    public void orderInvoicesPayOnThePaymentPage() {
        MainActivity main = signedInMain();
        Bundle args = new Bundle();
        args.putString("orderData", "{\"id\":1}");
        main.runFragment("OrderInvoices", args);
        OrderInvoicesFragment invoices = Steps.shown(main, OrderInvoicesFragment.class);
        View row = Steps.row(invoices.requireView(), R.id.rvInvoices, "INV-0001");
        assertTrue(sum(row).startsWith("9"));
        payOn(main, invoices, row);
    }

    /** The provider of invoice No. 1 takes only saved cards (its one merchant is of card mode), and Aigerim has saved one. */
    private static void onlySavedCards() {
        stored("merchants", "id", 1).getAsJsonObject("paymentSystem").addProperty("mode", 2);
        JsonObject card = new JsonObject();
        card.addProperty("id", 1);
        card.addProperty("accountId", 1);
        card.addProperty("brand", "VISA");
        card.addProperty("holder", "AIGERIM SULTANOVA");
        card.addProperty("pan", "440043******1234");
        StandIns.api().table("cards").add(card);
    }

    /** Pay on the shown unpaid invoice row: the saved card is offered on the sheet, and paying with it opens the payment page. */
    private static void payBySavedCardOn(MainActivity main, Fragment screen, View row) {
        click(row.findViewById(R.id.btnPay));
        // The saved card is picked on the sheet by its holder name.
        Steps.pickOnSheet(screen.getChildFragmentManager(), "AIGERIM SULTANOVA");
        assertTrue(nextStartedView(main).getData().toString().contains("/api/billing/unavailable?invoice=1"));
    }

    @Test // where the provider takes only saved cards, Pay offers the saved card and leads to the payment page
    public void invoicesListPaysBySavedCardWhereOnlyCardsAreTaken() {
        onlySavedCards();
        MainActivity main = signedInMain();
        Steps.fromMenu(main, "My account", "My invoices");
        OrderInvoicesListFragment list = Steps.shown(main, OrderInvoicesListFragment.class);
        payBySavedCardOn(main, list, Steps.row(list.requireView(), R.id.rvInvoices, "INV-0001"));
    }

    @Test // the same on the order's invoices
    public void orderInvoicesPayBySavedCardWhereOnlyCardsAreTaken() {
        onlySavedCards();
        MainActivity main = signedInMain();
        Bundle args = new Bundle();
        args.putString("orderData", "{\"id\":1}");
        main.runFragment("OrderInvoices", args);
        OrderInvoicesFragment invoices = Steps.shown(main, OrderInvoicesFragment.class);
        payBySavedCardOn(main, invoices, Steps.row(invoices.requireView(), R.id.rvInvoices, "INV-0001"));
    }

    @Test // the order's QR code holds its uid (nothing in the app opens this screen: opened as the details' own branch would)
    public void orderQrCodeHoldsItsUid() throws Exception {
        MainActivity main = signedInMain();
        Bundle args = new Bundle();
        args.putString("uid", "order-1");
        main.runFragment("OrdersBarcode", args);
        OrdersBarcodeFragment qr = Steps.shown(main, OrdersBarcodeFragment.class);
        // The lbl_txt_message text must not be among the visible texts.
        assertFalse(visibleTexts(qr.requireView()).contains(main.getString(R.string.lbl_txt_message)));
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.requireView().findViewById(R.id.imageView)).getDrawable()).getBitmap();
        int[] pixels = new int[240 * 240];
        code.getPixels(pixels, 0, 240, 0, 0, 240, 240);
        // The first 240 by 240 pixels are read as ARGB ints and passed through a luminance source
        // and a binarizer to the QR reader. The decoded text must equal the uid passed in.
        assertEquals("order-1", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(240, 240, pixels)))).getText());
    }

    @Test // my insurance status and contributions; a tap on the status refreshes it
    public void osmsPaymentsAndInsuranceRefresh() {
        JsonObject insurance = stored("insurance", "personId", 1001);
        // The insurance row starts at status 0 with a matching name.
        insurance.addProperty("status", 0);
        insurance.addProperty("statusName", "Not insured");
        MainActivity main = signedInMain();
        Steps.fromMenu(main, "My account", "OSMS contributions");
        OsmsPaymentsFragment osms = Steps.shown(main, OsmsPaymentsFragment.class);
        View v = osms.requireView();
        Steps.row(v, R.id.rvPayments, "Contribution received");
        waitFor("the status", () -> Steps.shows(v.findViewById(R.id.txtInsurance), "Not insured"));
        click(v.findViewById(R.id.viewInsurance));
        waitFor("the new status", () -> Steps.shows(v.findViewById(R.id.txtInsurance), "Insured") && !Steps.shows(v.findViewById(R.id.txtInsurance), "Not"));
        // After the tap, the stored status must read 100 and the shown text must no longer contain
        // Not.
        assertEquals(100, insurance.get("status").getAsInt());
    }
}
