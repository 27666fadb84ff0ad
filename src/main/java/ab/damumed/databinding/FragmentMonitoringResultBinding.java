/*
 * Binds the fragment_monitoring_result layout, whose root is a ScrollView. The seven required
 * children are btnFinish, the ImageView imgSuccess and five TextViews: txtHtml, txtMessage,
 * txtSuccess, txtYourResult and txtYourResultValue. Both inflate overloads end in bind. bind finds
 * every child before calling the private constructor, so every field of a returned binding is
 * non-null.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMonitoringResultBinding implements ViewBinding {
    /**
     * The root is a ScrollView here, so getRoot returns a ScrollView, narrower than the plain View
     * that ViewBinding declares.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Button btnFinish;

    @NonNull
    public final ImageView imgSuccess;

    @NonNull
    public final TextView txtHtml;

    @NonNull
    public final TextView txtMessage;

    @NonNull
    public final TextView txtSuccess;

    @NonNull
    public final TextView txtYourResult;

    @NonNull
    public final TextView txtYourResultValue;

    /**
     * Five of the parameters are TextViews. bind's argument order must match this list exactly,
     * since a swap would compile and quietly bind the wrong views.
     */
    private FragmentMonitoringResultBinding(@NonNull ScrollView rootView, @NonNull Button btnFinish,
            @NonNull ImageView imgSuccess, @NonNull TextView txtHtml, @NonNull TextView txtMessage,
            @NonNull TextView txtSuccess, @NonNull TextView txtYourResult, @NonNull TextView txtYourResultValue) {
        this.rootView = rootView;
        this.btnFinish = btnFinish;
        this.imgSuccess = imgSuccess;
        this.txtHtml = txtHtml;
        this.txtMessage = txtMessage;
        this.txtSuccess = txtSuccess;
        this.txtYourResult = txtYourResult;
        this.txtYourResultValue = txtYourResultValue;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMonitoringResultBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMonitoringResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is always false in this call; the parent only shapes layout params. addView
        // attaches the root afterwards when attachToParent is true, so a null parent is not
        // allowed then.
        View root = inflater.inflate(R.layout.fragment_monitoring_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMonitoringResultBinding bind(@NonNull View rootView) {
        // Each required child is looked up in order; the first missing ID is reported.
        int id;
        missingId: {
            // Seven lookups run in field order. For example, a layout missing txtYourResult passes
            // the first five, breaks on the sixth with id set to R.id.txtYourResult, and never
            // searches txtYourResultValue.
            id = R.id.btnFinish;
            Button btnFinish = ViewBindings.findChildViewById(rootView, id);
            if (btnFinish == null) {
                break missingId;
            }

            id = R.id.imgSuccess;
            ImageView imgSuccess = ViewBindings.findChildViewById(rootView, id);
            if (imgSuccess == null) {
                break missingId;
            }

            id = R.id.txtHtml;
            TextView txtHtml = ViewBindings.findChildViewById(rootView, id);
            if (txtHtml == null) {
                break missingId;
            }

            // R.id.txtMessage is also looked up by the binding for fragment_messages_other_item.
            // Each binding searches only under its own root, so the shared ID does not mix the two
            // layouts.
            id = R.id.txtMessage;
            TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
            if (txtMessage == null) {
                break missingId;
            }

            id = R.id.txtSuccess;
            TextView txtSuccess = ViewBindings.findChildViewById(rootView, id);
            if (txtSuccess == null) {
                break missingId;
            }

            id = R.id.txtYourResult;
            TextView txtYourResult = ViewBindings.findChildViewById(rootView, id);
            if (txtYourResult == null) {
                break missingId;
            }

            id = R.id.txtYourResultValue;
            TextView txtYourResultValue = ViewBindings.findChildViewById(rootView, id);
            if (txtYourResultValue == null) {
                break missingId;
            }

            // Reached only when all seven children were found. The root must be a ScrollView or
            // this cast throws ClassCastException.
            return new FragmentMonitoringResultBinding((ScrollView) rootView, btnFinish, imgSuccess, txtHtml, txtMessage,
                    txtSuccess, txtYourResult, txtYourResultValue);
        }
        // id holds the first ID that came back null. Its resource name is put into the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
