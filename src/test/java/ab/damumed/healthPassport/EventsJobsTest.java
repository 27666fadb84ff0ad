/*
 * Drives the seeded patient's medical events screens through taps, as a person would, and checks
 * both what the screens show and what lands in the StandIns.api() tables. Each test starts from
 * card(), or from signedInMain for the quick rating. openEvent then walks the events section: the
 * category at an index, the event row found by its text, and a wait until the details fragment's
 * progress indicator hides. Actions are reached through action(), which waits until the view is
 * laid out, has a height and shows its label. Saves are confirmed by polling a table's JSON text
 * for the values entered.
 */
package ab.damumed.healthPassport;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RatingBar;

import org.junit.Test;

import ab.damumed.MainActivity;
import ab.damumed.R;
import ab.damumed.StandIns;
import ab.damumed.healthPassport.events.ChainFeedbackTypeDialogFragment;
import ab.damumed.healthPassport.events.EventsRateFragment;
import ab.damumed.orders.CancelOrderDialogFragment;
import ab.damumed.healthPassport.events.EventsDetailFragment;
import ab.damumed.healthPassport.events.EventsFragment;
import ab.damumed.healthPassport.events.ExtendRecipeFragment;
import ab.damumed.healthPassport.events.QuickRateFragment;
import ab.damumed.healthPassport.events.RateListFragment;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The medical events of the seeded patient. */
public class EventsJobsTest extends CardTest {
    /** The visits category lists the visits; a visit opens with its details and only its own actions, each with its label. */
    @Test
    public void visitsListAndOneVisitsDetails() {
        MainActivity main = card();
        openVisit(main);
        // Waiting for the visit's own action with its label proves the details are rendered before
        // the negative checks below, which would otherwise pass on a screen not yet bound.
        action(main, R.id.viewMedicalRecord, main.getString(R.string.event_action_medical_record));
        // Actions of other event kinds, a prescription's extension and a booking's cancellation,
        // must be absent from this visit's visible texts.
        assertFalse(visibleTexts(main).contains(main.getString(R.string.lbl_txt_extend_recipe)));
        assertFalse(visibleTexts(main).contains(main.getString(R.string.event_action_cancel)));
    }

    /** A visit not rated yet offers its rating: refused without an answer type, then saved. */
    @Test
    public void rateAVisit() {
        MainActivity main = card();
        // Neurologist consultation is not rated yet, so its feedback action carries the plain
        // feedback label, not editFeedback as in seeMyRatingsAndRateAgain.
        openEvent(main, 0, "Neurologist consultation");
        click(action(main, R.id.viewFeedback, main.getString(R.string.feedback)));
        waitFor("the rating", () -> content(main) instanceof EventsRateFragment && main.findViewById(R.id.btnRate).isShown());
        ((RatingBar) main.findViewById(R.id.ratingBar)).setRating(2);
        // The first press has a rating but no answer type, so the error text must show.
        click(main.findViewById(R.id.btnRate));
        assertTrue(main.findViewById(R.id.txtFeedbackTypeError).isShown());
        click(main.findViewById(R.id.viewFeedbackType));
        // sheet() also searches child fragment managers; the wait needs the "Long wait" label laid
        // out before it can be clicked.
        waitFor("the answer types", () -> sheet(main, ChainFeedbackTypeDialogFragment.class) != null && label(sheet(main, ChainFeedbackTypeDialogFragment.class), "Long wait") != null);
        click(label(sheet(main, ChainFeedbackTypeDialogFragment.class), "Long wait"));
        ((EditText) main.findViewById(R.id.etNote)).setText("Waited an hour");
        click(main.findViewById(R.id.btnRate));
        // The saved rating is found in the chainFeedbacks table by the note typed above.
        waitFor("the saved rating", () -> StandIns.api().table("chainFeedbacks").toString().contains("Waited an hour"));
    }

    /** A rated visit lists my ratings of it; a new one is added beside the old one. */
    @Test
    public void seeMyRatingsAndRateAgain() {
        MainActivity main = card();
        openVisit(main);
        // A visit already rated shows editFeedback on the same viewFeedback action, which opens
        // the list of existing ratings.
        click(action(main, R.id.viewFeedback, main.getString(R.string.editFeedback)));
        waitFor("my rating", () -> content(main) instanceof RateListFragment && shows(main, "Attentive doctor"));
        // The item_add menu entry opens a blank rating form.
        org.robolectric.Shadows.shadowOf(main).clickMenuItem(R.id.item_add);
        waitFor("the rating form", () -> content(main) instanceof EventsRateFragment && main.findViewById(R.id.btnRate).isShown());
        ((RatingBar) main.findViewById(R.id.ratingBar)).setRating(5);
        // No tap opens the answer types here: the wait relies on the sheet coming up once the
        // rating is set.
        waitFor("the answer types", () -> sheet(main, ChainFeedbackTypeDialogFragment.class) != null && label(sheet(main, ChainFeedbackTypeDialogFragment.class), "Thank the doctor") != null);
        click(label(sheet(main, ChainFeedbackTypeDialogFragment.class), "Thank the doctor"));
        ((EditText) main.findViewById(R.id.etNote)).setText("Good again at the follow-up");
        click(main.findViewById(R.id.btnRate));
        waitFor("the second rating", () -> StandIns.api().table("chainFeedbacks").toString().contains("Good again at the follow-up"));
        // The earlier rating is still in the table, so the new one was added beside it rather than
        // replacing it.
        assertTrue(StandIns.api().table("chainFeedbacks").toString().contains("Attentive doctor"));
    }

    /** A booked visit cancelled with a reason from its event screen. */
    @Test
    public void cancelABookedVisit() {
        MainActivity main = card();
        // Cardiologist consultation is a booked visit, so its details offer the cancel action.
        openEvent(main, 0, "Cardiologist consultation");
        click(action(main, R.id.viewCancel, main.getString(R.string.event_action_cancel)));
        waitFor("the reason sheet", () -> sheet(main, CancelOrderDialogFragment.class) != null);
        ((EditText) sheet(main, CancelOrderDialogFragment.class).findViewById(R.id.etName)).setText("I feel better");
        // txtReady sends the reason typed into etName.
        click(sheet(main, CancelOrderDialogFragment.class).findViewById(R.id.txtReady));
        waitFor("the cancelled visit", () -> StandIns.api().table("chains").toString().contains("\"receptionStatusName\":\"Cancelled\""));
    }

    /** After sign-in, the PIN offer declined, last week's unrated visit is offered: refused without an answer type, then rated. */
    @Test
    public void quickRateLastWeeksVisit() {
        // BUTTON_NEGATIVE declines the PIN offer at sign-in; only after that is the quick rating
        // expected on top.
        MainActivity main = signedInMain(DialogInterface.BUTTON_NEGATIVE);
        waitFor("the quick rating", () -> content(main) instanceof QuickRateFragment && shows(main, "Neurologist consultation"));
        // Pressed before any rating or answer type is chosen, so the error must show.
        click(main.findViewById(R.id.btnRate));
        assertTrue(main.findViewById(R.id.txtFeedbackTypeError).isShown());
        ((RatingBar) main.findViewById(R.id.ratingBar)).setRating(5);
        waitFor("the answer types", () -> sheet(main, ChainFeedbackTypeDialogFragment.class) != null && label(sheet(main, ChainFeedbackTypeDialogFragment.class), "Thank the doctor") != null);
        click(label(sheet(main, ChainFeedbackTypeDialogFragment.class), "Thank the doctor"));
        click(main.findViewById(R.id.btnRate));
        // The saved rating is recognised by the chainId of last week's visit.
        waitFor("the saved rating", () -> StandIns.api().table("chainFeedbacks").toString().contains("\"chainId\":\"chain-visit-4\""));
    }

    /** A prescription extended from its event: refused without a reason, then ordered. */
    @Test
    public void extendAPrescription() {
        MainActivity main = card();
        // The category at index 3 lists the prescription.
        openEvent(main, 3, "Paracetamol 500 mg");
        click(action(main, R.id.viewExtendRecipe, main.getString(R.string.lbl_txt_extend_recipe)));
        // loaded() waits for the progress indicator to hide, so the extension offer is in before
        // the first press.
        waitFor("the extension form and its offer", () -> content(main) instanceof ExtendRecipeFragment && loaded(main));
        // The first press has an empty reason, so the validation text must show.
        click(main.findViewById(R.id.btnExtend));
        assertTrue(main.findViewById(R.id.txtFieldValidation).isShown());
        ((EditText) main.findViewById(R.id.etExtendReason)).setText("The course goes on");
        click(main.findViewById(R.id.btnExtend));
        waitFor("the order", () -> StandIns.api().table("orders").toString().contains("The course goes on"));
        // The confirmation is found by its message among the dialogs shown.
        AlertDialog[] confirmation = new AlertDialog[1];
        // A lambda cannot assign a local, hence the one-element array; each shown dialog whose
        // message equals the success text is taken, the last such one winning.
        waitFor("the confirmation", () -> {
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                android.widget.TextView message = d.findViewById(android.R.id.message);
                if (d.isShowing() && message != null && message.getText().toString().equals(main.getString(R.string.order_created_successfully))) confirmation[0] = (AlertDialog) d;
            }
            return confirmation[0] != null;
        });
        // The positive button is expected to lead to the new order's details.
        click(confirmation[0].getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor("the order's details", () -> content(main) instanceof ab.damumed.orders.OrdersDetailFragment);
    }

    /**
     * Opens the Therapist consultation from category 0, then waits for its diagnosis text, which
     * appears only once the visit's details are bound.
     */
    private static void openVisit(MainActivity main) {
        openEvent(main, 0, "Therapist consultation");
        waitFor("the visit's details", () -> shows(main, "J06.9 Acute upper respiratory infection"));
    }

    /** Opens the medical events' category at the index, then its event with the text. */
    private static void openEvent(MainActivity main, int category, String event) {
        // section() gives the medical events screen; its view holds the categories list rvMenu.
        View categories = section(main, R.string.medical_events).requireView();
        // getChildAt only counts rows laid out, so this waits, measuring at 1080x1920 each time,
        // until the list holds more rows than the index; getChildAt(category) is then not null.
        waitFor("the categories", () -> ((RecyclerView) layout(categories).findViewById(R.id.rvMenu)).getChildCount() > category);
        click(((RecyclerView) categories.findViewById(R.id.rvMenu)).getChildAt(category));
        waitFor("the events", () -> content(main) instanceof EventsFragment && rowWith(main, event) != null);
        click(rowWith(main, event));
        waitFor("the event's details", () -> content(main) instanceof EventsDetailFragment && loaded(main)); // its visit loaded: the header is bound anew then
    }
}
