package ab.damumed.profile;

import static ab.damumed.profile.ProfileJobsTest.stored;
import static ab.damumed.profile.Steps.YES;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;

import ab.damumed.AppTest;
import ab.damumed.MainActivity;
import ab.damumed.R;
import ab.damumed.StandIns;
import ab.damumed.card.CardsFragment;
import ab.damumed.cart.CartListFragment;
import ab.damumed.favorite.FavoriteFragment;
import ab.damumed.orders.OrdersFragment;
import ab.damumed.orders.ReservationCancelDialogFragment;

/** Jobs PO-O1 ... PO-F1: orders and visits (the "Records" tab), cart, cards, favourites. */
public class OrdersJobsTest extends AppTest {
    @Test // PO-O1
    public void ordersTabListsMyOrders() {
        MainActivity main = signedInMain();
        Steps.tab(main, R.id.navigation_orders);
        OrdersFragment orders = Steps.shown(main, OrdersFragment.class);
        Steps.row(orders.requireView(), R.id.rvOrders, "9");
    }

    @Test // PO-O2: a reason is required; then the visit is cancelled on the server
    public void cancelVisitNeedsReasonThenCancels() throws Exception {
        try (AutoCloseable seed = Steps.keep("reservations")) {
            JsonObject visit = stored("reservations", "id", 1);
            MainActivity main = signedInMain();
            Steps.tab(main, R.id.navigation_orders);
            OrdersFragment orders = Steps.shown(main, OrdersFragment.class);
            click(orders.requireView().findViewById(R.id.btnReservations));
            click(Steps.row(orders.requireView(), R.id.rvReservations, 0));
            Steps.answer(YES);
            waitFor("the reason sheet", () -> orders.getChildFragmentManager().getFragments().stream()
                    .anyMatch(f -> f instanceof ReservationCancelDialogFragment && f.getView() != null));
            View sheet = orders.getChildFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof ReservationCancelDialogFragment).findFirst().get().getView();
            click(sheet.findViewById(R.id.btnCancel));
            assertEquals(View.VISIBLE, sheet.findViewById(R.id.txtNoteError).getVisibility());
            assertEquals(10, visit.get("status").getAsInt());
            ((EditText) sheet.findViewById(R.id.etNote)).setText("Feeling better");
            click(sheet.findViewById(R.id.btnCancel));
            waitFor("the cancellation", () -> visit.get("status").getAsInt() != 10);
        }
    }

    @Test // PO-C1: the order date is required; then the cart's group becomes an order
    public void cartGroupBecomesOrder() throws Exception {
        try (AutoCloseable seed = Steps.keep("cart", "orders")) {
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
            assertEquals(View.VISIBLE, sheet.findViewById(R.id.txtDateValidation).getVisibility());
            click(sheet.findViewById(R.id.viewDateTime));
            Steps.answer(YES);
            click(sheet.findViewById(R.id.btnCreateOrder));
            waitFor("the new order", () -> StandIns.api().table("orders").size() == orders + 1);
        }
    }

    @Test // PO-K1: no saved card; adding one opens the bank's binding page, and no card is bound here
    public void cardsAddOpensBindingPageAndBindsNothing() {
        MainActivity main = signedInMain();
        main.runFragment("Cards", null);
        CardsFragment cards = Steps.shown(main, CardsFragment.class);
        waitFor("no cards", () -> cards.requireView().findViewById(R.id.txt_no_records).isShown());
        click(cards.requireView().findViewById(R.id.btnAddCard));
        waitFor("the add-card sheet", () -> cards.getChildFragmentManager().getFragments().stream().anyMatch(f -> f.getView() != null));
        View add = cards.getChildFragmentManager().getFragments().get(0).getView();
        click(add.findViewById(R.id.btn_continue));
        Intent page = nextStartedView(main);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(0, StandIns.api().table("cards").size());
    }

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

    @Test // PO-F1
    public void favouritesListAndRemoveOne() throws Exception {
        MainActivity main = signedInMain();
        Steps.tab(main, R.id.navigation_favorite);
        FavoriteFragment favorites = Steps.shown(main, FavoriteFragment.class);
        View first = Steps.row(favorites.requireView(), R.id.rvFavorites, 1);
        try (AutoCloseable seed = Steps.keep("favorites")) {
            click(first.findViewById(R.id.imgDelete));
            waitFor("the removal", () -> StandIns.api().table("favorites").size() == 1);
        }
    }

    @Test // PO-O8: a rating is required; then it is saved
    public void rateOrderNeedsStarsThenSaves() throws Exception {
        try (AutoCloseable seed = Steps.keep("orderFeedbacks")) {
            MainActivity main = signedInMain();
            Steps.tab(main, R.id.navigation_orders);
            OrdersFragment orders = Steps.shown(main, OrdersFragment.class);
            click(Steps.row(orders.requireView(), R.id.rvOrders, "Cardiologist"));
            ab.damumed.orders.OrdersDetailFragment detail = Steps.shown(main, ab.damumed.orders.OrdersDetailFragment.class);
            waitFor("the details", () -> Steps.shows(detail.requireView(), "9"));
            shadowOf(main).clickMenuItem(R.id.action_options);
            Steps.pickOnSheet(detail.getChildFragmentManager(), main.getString(R.string.s_enter_feedback));
            ab.damumed.orders.OrdersRateFragment rate = Steps.shown(main, ab.damumed.orders.OrdersRateFragment.class);
            View v = rate.requireView();
            waitFor("the rate button", () -> v.findViewById(R.id.btnRate).isShown());
            click(v.findViewById(R.id.btnRate));
            assertEquals(View.VISIBLE, v.findViewById(R.id.txtRatingError).getVisibility());
            ((android.widget.RatingBar) v.findViewById(R.id.ratingBar)).setRating(4);
            ((EditText) v.findViewById(R.id.etNote)).setText("Attentive doctor");
            click(v.findViewById(R.id.btnRate));
            waitFor("the saved rating", () -> stored("orderFeedbacks", "note", "Attentive doctor") != null);
        }
    }

}
