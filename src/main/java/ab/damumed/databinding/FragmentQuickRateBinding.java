/*
 * Holds typed references to the views of the quick rating screen: a ScrollView root containing a
 * loading indicator, two buttons, a note field, two images, a rating bar, seven text views and
 * eight layout containers. The views come either from inflate, which finishes in bind, or from the
 * caller, who passes an inflated root to bind. bind runs twenty-two ID lookups in one fixed order
 * and throws at the first miss. Only when all of them succeed does the private constructor store
 * each view in a final field, so a binding is tied to exactly one view tree.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentQuickRateBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final AVLoadingIndicatorView avi;

    @NonNull
    public final Button btnNoRate;

    @NonNull
    public final Button btnRate;

    @NonNull
    public final EditText etNote;

    @NonNull
    public final ImageView imgEditFeedback;

    @NonNull
    public final ImageView imgGroup1;

    @NonNull
    public final RatingBar ratingBar;

    /**
     * The root itself, cast in bind rather than looked up, so it is the same object that getRoot
     * returns.
     */
    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView txtClinicName;

    @NonNull
    public final TextView txtDate;

    /**
     * Declared as a LinearLayout, so bind looks it up as one. A view of another type under this ID
     * throws ClassCastException when the lookup result is assigned.
     */
    @NonNull
    public final LinearLayout txtDescription;

    @NonNull
    public final TextView txtDoctorName;

    @NonNull
    public final TextView txtFeedback;

    @NonNull
    public final TextView txtFeedbackType;

    @NonNull
    public final TextView txtFeedbackTypeError;

    @NonNull
    public final TextView txtServiceName;

    @NonNull
    public final RelativeLayout viewBtnRate;

    @NonNull
    public final LinearLayout viewChangeFeedback;

    @NonNull
    public final LinearLayout viewClinic;

    @NonNull
    public final LinearLayout viewDoctor;

    @NonNull
    public final RelativeLayout viewFeedbackType;

    @NonNull
    public final RelativeLayout viewMain;

    @NonNull
    public final LinearLayout viewService;

    /**
     * Private, so bind is the only way in. It receives views that have already been checked for
     * null and only copies them into fields.
     */
    private FragmentQuickRateBinding(@NonNull ScrollView rootView,
            @NonNull AVLoadingIndicatorView avi, @NonNull Button btnNoRate, @NonNull Button btnRate,
            @NonNull EditText etNote, @NonNull ImageView imgEditFeedback,
            @NonNull ImageView imgGroup1, @NonNull RatingBar ratingBar,
            @NonNull ScrollView scrollView, @NonNull TextView txtClinicName,
            @NonNull TextView txtDate, @NonNull LinearLayout txtDescription,
            @NonNull TextView txtDoctorName, @NonNull TextView txtFeedback,
            @NonNull TextView txtFeedbackType, @NonNull TextView txtFeedbackTypeError,
            @NonNull TextView txtServiceName, @NonNull RelativeLayout viewBtnRate,
            @NonNull LinearLayout viewChangeFeedback, @NonNull LinearLayout viewClinic,
            @NonNull LinearLayout viewDoctor, @NonNull RelativeLayout viewFeedbackType,
            @NonNull RelativeLayout viewMain, @NonNull LinearLayout viewService) {
        this.rootView = rootView;
        this.avi = avi;
        this.btnNoRate = btnNoRate;
        this.btnRate = btnRate;
        this.etNote = etNote;
        this.imgEditFeedback = imgEditFeedback;
        this.imgGroup1 = imgGroup1;
        this.ratingBar = ratingBar;
        this.scrollView = scrollView;
        this.txtClinicName = txtClinicName;
        this.txtDate = txtDate;
        this.txtDescription = txtDescription;
        this.txtDoctorName = txtDoctorName;
        this.txtFeedback = txtFeedback;
        this.txtFeedbackType = txtFeedbackType;
        this.txtFeedbackTypeError = txtFeedbackTypeError;
        this.txtServiceName = txtServiceName;
        this.viewBtnRate = viewBtnRate;
        this.viewChangeFeedback = viewChangeFeedback;
        this.viewClinic = viewClinic;
        this.viewDoctor = viewDoctor;
        this.viewFeedbackType = viewFeedbackType;
        this.viewMain = viewMain;
        this.viewService = viewService;
    }

    /**
     * Returns the same ScrollView object that the scrollView field holds.
     */
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Shortcut with no parent: the root is neither attached nor given parent-specific layout
     * params.
     */
    @NonNull
    public static FragmentQuickRateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is passed to the inflater only for layout params, with attach false, so the attach
     * step below happens once and only on request. attachToParent true with a null parent throws
     * NullPointerException at addView.
     */
    @NonNull
    public static FragmentQuickRateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_quick_rate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the same order as the fields, and each sets id before searching so the
     * failure path can name the view. A layout missing several IDs reports only the first one;
     * with both avi and btnRate absent, avi is named.
     */
    @NonNull
    public static FragmentQuickRateBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view so its ID can be reported.
        int id;
        missingId: {
            id = R.id.avi;
            AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
            if (avi == null) {
                break missingId;
            }

            id = R.id.btnNoRate;
            Button btnNoRate = ViewBindings.findChildViewById(rootView, id);
            if (btnNoRate == null) {
                break missingId;
            }

            id = R.id.btnRate;
            Button btnRate = ViewBindings.findChildViewById(rootView, id);
            if (btnRate == null) {
                break missingId;
            }

            id = R.id.etNote;
            EditText etNote = ViewBindings.findChildViewById(rootView, id);
            if (etNote == null) {
                break missingId;
            }

            id = R.id.imgEditFeedback;
            ImageView imgEditFeedback = ViewBindings.findChildViewById(rootView, id);
            if (imgEditFeedback == null) {
                break missingId;
            }

            id = R.id.imgGroup1;
            ImageView imgGroup1 = ViewBindings.findChildViewById(rootView, id);
            if (imgGroup1 == null) {
                break missingId;
            }

            id = R.id.ratingBar;
            RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) {
                break missingId;
            }

            // No lookup for the root: a root that is not a ScrollView throws ClassCastException
            // here, after the first seven lookups have passed and before the rest run.
            ScrollView scrollView = (ScrollView) rootView;

            id = R.id.txtClinicName;
            TextView txtClinicName = ViewBindings.findChildViewById(rootView, id);
            if (txtClinicName == null) {
                break missingId;
            }

            id = R.id.txtDate;
            TextView txtDate = ViewBindings.findChildViewById(rootView, id);
            if (txtDate == null) {
                break missingId;
            }

            id = R.id.txtDescription;
            LinearLayout txtDescription = ViewBindings.findChildViewById(rootView, id);
            if (txtDescription == null) {
                break missingId;
            }

            id = R.id.txtDoctorName;
            TextView txtDoctorName = ViewBindings.findChildViewById(rootView, id);
            if (txtDoctorName == null) {
                break missingId;
            }

            id = R.id.txtFeedback;
            TextView txtFeedback = ViewBindings.findChildViewById(rootView, id);
            if (txtFeedback == null) {
                break missingId;
            }

            id = R.id.txtFeedbackType;
            TextView txtFeedbackType = ViewBindings.findChildViewById(rootView, id);
            if (txtFeedbackType == null) {
                break missingId;
            }

            id = R.id.txtFeedbackTypeError;
            TextView txtFeedbackTypeError = ViewBindings.findChildViewById(rootView, id);
            if (txtFeedbackTypeError == null) {
                break missingId;
            }

            id = R.id.txtServiceName;
            TextView txtServiceName = ViewBindings.findChildViewById(rootView, id);
            if (txtServiceName == null) {
                break missingId;
            }

            id = R.id.viewBtnRate;
            RelativeLayout viewBtnRate = ViewBindings.findChildViewById(rootView, id);
            if (viewBtnRate == null) {
                break missingId;
            }

            id = R.id.viewChangeFeedback;
            LinearLayout viewChangeFeedback = ViewBindings.findChildViewById(rootView, id);
            if (viewChangeFeedback == null) {
                break missingId;
            }

            id = R.id.viewClinic;
            LinearLayout viewClinic = ViewBindings.findChildViewById(rootView, id);
            if (viewClinic == null) {
                break missingId;
            }

            id = R.id.viewDoctor;
            LinearLayout viewDoctor = ViewBindings.findChildViewById(rootView, id);
            if (viewDoctor == null) {
                break missingId;
            }

            id = R.id.viewFeedbackType;
            RelativeLayout viewFeedbackType = ViewBindings.findChildViewById(rootView, id);
            if (viewFeedbackType == null) {
                break missingId;
            }

            id = R.id.viewMain;
            RelativeLayout viewMain = ViewBindings.findChildViewById(rootView, id);
            if (viewMain == null) {
                break missingId;
            }

            id = R.id.viewService;
            LinearLayout viewService = ViewBindings.findChildViewById(rootView, id);
            if (viewService == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order exactly. Many neighbours
            // share a type, such as the TextViews and the LinearLayouts, so a swap would still
            // compile but put views in the wrong fields.
            return new FragmentQuickRateBinding((ScrollView) rootView, avi, btnNoRate, btnRate,
                    etNote, imgEditFeedback, imgGroup1, ratingBar, scrollView, txtClinicName,
                    txtDate, txtDescription, txtDoctorName, txtFeedback, txtFeedbackType,
                    txtFeedbackTypeError, txtServiceName, viewBtnRate, viewChangeFeedback,
                    viewClinic, viewDoctor, viewFeedbackType, viewMain, viewService);
        }
        // getResourceName turns the integer ID into its full resource name. With only viewService
        // missing, the message therefore ends with that name in package:type/entry form rather
        // than with a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
