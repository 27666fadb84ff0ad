package ab.damumed.healthPassport;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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
import ab.damumed.healthPassport.events.ExtendRecipeFragment;
import ab.damumed.healthPassport.events.EventsDetailFragment;
import ab.damumed.healthPassport.events.EventsFragment;

/** The medical events of the seeded patient. */
public class EventsJobsTest extends CardTest {
    /** J1-05, J1-06: the visits category lists the visits; a visit opens with its details. */
    @Test
    public void visitsListAndOneVisitsDetails() {
        openVisit(card());
    }

    /** J1-06: a booked visit cancelled with a reason from its event screen. */
    @Test
    public void cancelABookedVisit() {
        MainActivity main = card();
        openEvent(main, 0, "Cardiologist consultation");
        waitFor("the cancel button", () -> layout(main.getWindow().getDecorView()).findViewById(R.id.viewCancel) != null && main.findViewById(R.id.viewCancel).isShown());
        click(main.findViewById(R.id.viewCancel));
        waitFor("the reason sheet", () -> sheet(main, CancelOrderDialogFragment.class) != null);
        ((EditText) sheet(main, CancelOrderDialogFragment.class).findViewById(R.id.etName)).setText("I feel better");
        click(sheet(main, CancelOrderDialogFragment.class).findViewById(R.id.txtReady));
        waitFor("the cancelled visit", () -> StandIns.api().table("chains").toString().contains("\"receptionStatusName\":\"Cancelled\""));
    }

    private static void openVisit(MainActivity main) {
        openEvent(main, 0, "Therapist consultation");
        waitFor("the visit's details", () -> shows(main, "J06.9 Acute upper respiratory infection"));
    }

    /** Opens the medical events' category at the index, then its event with the text. */
    private static void openEvent(MainActivity main, int category, String event) {
        View categories = section(main, R.string.medical_events).requireView();
        waitFor("the categories", () -> ((RecyclerView) layout(categories).findViewById(R.id.rvMenu)).getChildCount() > category);
        click(((RecyclerView) categories.findViewById(R.id.rvMenu)).getChildAt(category));
        waitFor("the events", () -> content(main) instanceof EventsFragment && rowWith(main, event) != null);
        click(rowWith(main, event));
        waitFor("the event's details", () -> content(main) instanceof EventsDetailFragment);
    }
}
