/*
 * Binds the fragment_monitoring_check_period layout, which has nineteen required children under a
 * RelativeLayout root. They are a loading indicator, a save button, the EditText etValue, an
 * image, nine TextViews, five RelativeLayout containers and one LinearLayout container. The
 * inflate overloads end in bind. bind looks up the children in a fixed order, and only the private
 * constructor stores them, so each field is non-null once a binding exists.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentMonitoringCheckPeriodBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AVLoadingIndicatorView avi;

    @NonNull
    public final Button btnSave;

    @NonNull
    public final EditText etValue;

    @NonNull
    public final ImageView imgGroup;

    @NonNull
    public final TextView txtDateFrom;

    @NonNull
    public final TextView txtDateTime;

    @NonNull
    public final TextView txtDateTo;

    @NonNull
    public final TextView txtPeriodType;

    @NonNull
    public final TextView txtPeriodTypeError;

    @NonNull
    public final TextView txtType;

    @NonNull
    public final TextView txtTypeError;

    @NonNull
    public final TextView txtValueError;

    @NonNull
    public final RelativeLayout viewDateFrom;

    @NonNull
    public final RelativeLayout viewDateTime;

    @NonNull
    public final RelativeLayout viewDateTo;

    @NonNull
    public final LinearLayout viewPeriod;

    @NonNull
    public final RelativeLayout viewPeriodType;

    @NonNull
    public final RelativeLayout viewSave;

    @NonNull
    public final RelativeLayout viewType;

    /**
     * Parameters are positional and several share the type TextView or RelativeLayout. Swapping
     * two of them in bind's call would still compile but would wire the wrong view to a field, so
     * the parameter order here and the argument order in bind must stay matched.
     */
    private FragmentMonitoringCheckPeriodBinding(@NonNull RelativeLayout rootView, @NonNull AVLoadingIndicatorView avi,
            @NonNull Button btnSave, @NonNull EditText etValue, @NonNull ImageView imgGroup,
            @NonNull TextView txtDateFrom, @NonNull TextView txtDateTime, @NonNull TextView txtDateTo,
            @NonNull TextView txtPeriodType, @NonNull TextView txtPeriodTypeError, @NonNull TextView txtType,
            @NonNull TextView txtTypeError, @NonNull TextView txtValueError, @NonNull RelativeLayout viewDateFrom,
            @NonNull RelativeLayout viewDateTime, @NonNull RelativeLayout viewDateTo,
            @NonNull LinearLayout viewPeriod, @NonNull RelativeLayout viewPeriodType,
            @NonNull RelativeLayout viewSave, @NonNull RelativeLayout viewType) {
        this.rootView = rootView;
        this.avi = avi;
        this.btnSave = btnSave;
        this.etValue = etValue;
        this.imgGroup = imgGroup;
        this.txtDateFrom = txtDateFrom;
        this.txtDateTime = txtDateTime;
        this.txtDateTo = txtDateTo;
        this.txtPeriodType = txtPeriodType;
        this.txtPeriodTypeError = txtPeriodTypeError;
        this.txtType = txtType;
        this.txtTypeError = txtTypeError;
        this.txtValueError = txtValueError;
        this.viewDateFrom = viewDateFrom;
        this.viewDateTime = viewDateTime;
        this.viewDateTo = viewDateTo;
        this.viewPeriod = viewPeriod;
        this.viewPeriodType = viewPeriodType;
        this.viewSave = viewSave;
        this.viewType = viewType;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMonitoringCheckPeriodBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and leaves the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMonitoringCheckPeriodBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here. The parent, if given, only supplies layout params, and
        // attaching is done by addView afterwards, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_monitoring_check_period, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMonitoringCheckPeriodBinding bind(@NonNull View rootView) {
        // Each required child is looked up in order; the first missing ID is reported.
        int id;
        missingId: {
            // Lookup order follows the fields. For example, if only viewSave is missing, the
            // seventeen lookups before it succeed, the eighteenth breaks with id equal to
            // R.id.viewSave, and viewType is never searched.
            id = R.id.avi;
            AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
            if (avi == null) {
                break missingId;
            }

            id = R.id.btnSave;
            Button btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            // findChildViewById is generic, so the declared type of the local sets the cast. A
            // view with this ID that is not an EditText throws ClassCastException on assignment
            // rather than returning null.
            id = R.id.etValue;
            EditText etValue = ViewBindings.findChildViewById(rootView, id);
            if (etValue == null) {
                break missingId;
            }

            id = R.id.imgGroup;
            ImageView imgGroup = ViewBindings.findChildViewById(rootView, id);
            if (imgGroup == null) {
                break missingId;
            }

            id = R.id.txtDateFrom;
            TextView txtDateFrom = ViewBindings.findChildViewById(rootView, id);
            if (txtDateFrom == null) {
                break missingId;
            }

            id = R.id.txtDateTime;
            TextView txtDateTime = ViewBindings.findChildViewById(rootView, id);
            if (txtDateTime == null) {
                break missingId;
            }

            id = R.id.txtDateTo;
            TextView txtDateTo = ViewBindings.findChildViewById(rootView, id);
            if (txtDateTo == null) {
                break missingId;
            }

            id = R.id.txtPeriodType;
            TextView txtPeriodType = ViewBindings.findChildViewById(rootView, id);
            if (txtPeriodType == null) {
                break missingId;
            }

            id = R.id.txtPeriodTypeError;
            TextView txtPeriodTypeError = ViewBindings.findChildViewById(rootView, id);
            if (txtPeriodTypeError == null) {
                break missingId;
            }

            id = R.id.txtType;
            TextView txtType = ViewBindings.findChildViewById(rootView, id);
            if (txtType == null) {
                break missingId;
            }

            id = R.id.txtTypeError;
            TextView txtTypeError = ViewBindings.findChildViewById(rootView, id);
            if (txtTypeError == null) {
                break missingId;
            }

            id = R.id.txtValueError;
            TextView txtValueError = ViewBindings.findChildViewById(rootView, id);
            if (txtValueError == null) {
                break missingId;
            }

            // viewDateFrom, viewDateTime and viewDateTo are all held as RelativeLayouts; a layout
            // change to another container class must change these locals and fields too.
            id = R.id.viewDateFrom;
            RelativeLayout viewDateFrom = ViewBindings.findChildViewById(rootView, id);
            if (viewDateFrom == null) {
                break missingId;
            }

            id = R.id.viewDateTime;
            RelativeLayout viewDateTime = ViewBindings.findChildViewById(rootView, id);
            if (viewDateTime == null) {
                break missingId;
            }

            id = R.id.viewDateTo;
            RelativeLayout viewDateTo = ViewBindings.findChildViewById(rootView, id);
            if (viewDateTo == null) {
                break missingId;
            }

            // viewPeriod is the one view container typed LinearLayout, unlike the RelativeLayout
            // view fields around it.
            id = R.id.viewPeriod;
            LinearLayout viewPeriod = ViewBindings.findChildViewById(rootView, id);
            if (viewPeriod == null) {
                break missingId;
            }

            id = R.id.viewPeriodType;
            RelativeLayout viewPeriodType = ViewBindings.findChildViewById(rootView, id);
            if (viewPeriodType == null) {
                break missingId;
            }

            id = R.id.viewSave;
            RelativeLayout viewSave = ViewBindings.findChildViewById(rootView, id);
            if (viewSave == null) {
                break missingId;
            }

            id = R.id.viewType;
            RelativeLayout viewType = ViewBindings.findChildViewById(rootView, id);
            if (viewType == null) {
                break missingId;
            }

            // All nineteen lookups returned non-null to get here. The root itself must be a
            // RelativeLayout for this cast.
            return new FragmentMonitoringCheckPeriodBinding((RelativeLayout) rootView, avi, btnSave, etValue, imgGroup,
                    txtDateFrom, txtDateTime, txtDateTo, txtPeriodType, txtPeriodTypeError, txtType, txtTypeError,
                    txtValueError, viewDateFrom, viewDateTime, viewDateTo, viewPeriod, viewPeriodType, viewSave,
                    viewType);
        }
        // id holds the ID that failed. Its resource name goes into the NullPointerException
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
