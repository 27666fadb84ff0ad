package ab.damumed.healthPassport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;

import ab.damumed.MainActivity;
import ab.damumed.R;
import ab.damumed.StandIns;

import ab.damumed.healthPassport.monitoring.MonitoringCheckPeriodFragment;
import ab.damumed.healthPassport.monitoring.MonitoringResultFragment;
import ab.damumed.healthPassport.monitoring.MonitoringTemplateBlockFragment;
import ab.damumed.healthPassport.monitoring.MonitoringPeriodTypeDialogFragment;

/** Self-monitoring questionnaires. */
public class MonitoringJobsTest extends CardTest {
    /** J1-13: a template scheduled; a periodic schedule without its period is refused, a one-time one is saved. */
    @Test
    public void scheduleAQuestionnaire() {
        MainActivity main = card();
        section(main, R.string.med_monitoring);
        shadowOf(main).clickMenuItem(R.id.btn_create);
        waitFor("the templates", () -> rowWith(main, "Blood pressure diary") != null);
        click(rowWith(main, "Blood pressure diary"));
        waitFor("the schedule form", () -> content(main) instanceof MonitoringCheckPeriodFragment && main.findViewById(R.id.viewType) != null);
        pickType(main, R.string.s_periodically);
        click(main.findViewById(R.id.btnSave));
        assertTrue(main.findViewById(R.id.txtPeriodTypeError).isShown());
        assertTrue(main.findViewById(R.id.txtValueError).isShown());
        pickType(main, R.string.s_once_small);
        int before = StandIns.api().table("monitoringSchedules").size();
        click(main.findViewById(R.id.btnSave));
        waitFor("the saved schedule", () -> StandIns.api().table("monitoringSchedules").size() == before + 1);
    }

    private static void pickType(MainActivity main, int label) {
        click(main.findViewById(R.id.viewType));
        waitFor("the type sheet", () -> sheet(main, MonitoringPeriodTypeDialogFragment.class) != null
                && label(sheet(main, MonitoringPeriodTypeDialogFragment.class), main.getString(label)) != null);
        click(label(sheet(main, MonitoringPeriodTypeDialogFragment.class), main.getString(label)));
    }
}
