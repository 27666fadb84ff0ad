/*
 * Binds a layout rooted in a ScrollView and exposes its sixteen named child views as public final
 * fields. inflate produces the root view and passes it straight to bind. bind looks up each ID in
 * turn, stops at the first null, and either constructs the binding or throws with that ID's
 * resource name. Instances hold only the view references and never change after construction.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentConfirmReceptionBinding {
    /**
     * Private root. Because of the cast in bind, the layout's top element must be a ScrollView for
     * binding to succeed.
     */
    private final ScrollView rootView;
    public final AVLoadingIndicatorView avi;
    public final Button btnSaveReceptionDoctor;
    public final EditText etReason;
    /**
     * A standard RatingBar. Like every field here, it is non-null once the object exists, because
     * bind refuses to construct when any view is missing.
     */
    public final RatingBar ratingBar;
    public final SwitchCompat switch1;
    public final TextView txtAttachment;
    public final TextView txtClinicAddress;
    public final TextView txtDateTime;
    public final TextView txtFio;
    public final TextView txtOnline;
    public final TextView txtOnlineMessage;
    public final TextView txtPrice;
    public final TextView txtSchedule;
    public final RelativeLayout viewCheckConsultation;
    public final LinearLayout viewOnline;
    public final LinearLayout viewPrice;

    /**
     * Only bind calls this, with all seventeen arguments already null-checked. Argument order must
     * match the field list exactly, since several arguments share the TextView type and a swap
     * would still compile.
     */
    private FragmentConfirmReceptionBinding(ScrollView rootView, AVLoadingIndicatorView avi, Button btnSaveReceptionDoctor, EditText etReason, RatingBar ratingBar, SwitchCompat switch1, TextView txtAttachment, TextView txtClinicAddress, TextView txtDateTime, TextView txtFio, TextView txtOnline, TextView txtOnlineMessage, TextView txtPrice, TextView txtSchedule, RelativeLayout viewCheckConsultation, LinearLayout viewOnline, LinearLayout viewPrice) {
        this.rootView = rootView;
        this.avi = avi;
        this.btnSaveReceptionDoctor = btnSaveReceptionDoctor;
        this.etReason = etReason;
        this.ratingBar = ratingBar;
        this.switch1 = switch1;
        this.txtAttachment = txtAttachment;
        this.txtClinicAddress = txtClinicAddress;
        this.txtDateTime = txtDateTime;
        this.txtFio = txtFio;
        this.txtOnline = txtOnline;
        this.txtOnlineMessage = txtOnlineMessage;
        this.txtPrice = txtPrice;
        this.txtSchedule = txtSchedule;
        this.viewCheckConsultation = viewCheckConsultation;
        this.viewOnline = viewOnline;
        this.viewPrice = viewPrice;
    }

    /**
     * Concrete ScrollView root; getRoot returns this same reference typed as a View.
     */
    public ScrollView getRootView() { return this.rootView;
}
    /**
     * Overload for inflating without a parent. Nothing is attached, and no parent layout
     * parameters are applied.
     */
    public static FragmentConfirmReceptionBinding inflate(LayoutInflater inflater) { return inflate(inflater, (ViewGroup) null, false);
    }
    public View getRoot() { return getRootView(); }


    /**
     * If attachToParent is true with a null parent, addView throws a NullPointerException after
     * inflation but before bind runs.
     */
    public static FragmentConfirmReceptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that parent, when given, only supplies layout parameters.
        // Attaching is done by the explicit addView that follows.
        View root = inflater.inflate(R.layout.fragment_confirm_reception, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }


    /**
     * Needs the root of this exact layout. Binding an unrelated view fails at the first ID it
     * lacks, or at a cast if a view with a matching ID has a different type.
     */
    public static FragmentConfirmReceptionBinding bind(View rootView) {
        // Tracks the ID being resolved so the final throw can report it. For example, if every
        // view through txtPrice exists but txtSchedule does not, id is R.id.txtSchedule when
        // control leaves the nest.
        int id = R.id.avi;
        AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, R.id.avi);
        if (avi != null) {
            id = R.id.btnSaveReceptionDoctor;
            Button btnSaveReceptionDoctor = (Button) ViewBindings.findChildViewById(rootView, R.id.btnSaveReceptionDoctor);
            if (btnSaveReceptionDoctor != null) {
                id = R.id.etReason;
                EditText etReason = (EditText) ViewBindings.findChildViewById(rootView, R.id.etReason);
                if (etReason != null) {
                    id = R.id.ratingBar;
                    RatingBar ratingBar = (RatingBar) ViewBindings.findChildViewById(rootView, R.id.ratingBar);
                    if (ratingBar != null) {
                        id = R.id.switch1;
                        SwitchCompat switch1 = (SwitchCompat) ViewBindings.findChildViewById(rootView, R.id.switch1);
                        if (switch1 != null) {
                            id = R.id.txtAttachment;
                            TextView txtAttachment = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtAttachment);
                            if (txtAttachment != null) {
                                id = R.id.txtClinicAddress;
                                TextView txtClinicAddress = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtClinicAddress);
                                if (txtClinicAddress != null) {
                                    id = R.id.txtDateTime;
                                    TextView txtDateTime = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtDateTime);
                                    if (txtDateTime != null) {
                                        id = R.id.txtFio;
                                        TextView txtFio = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtFio);
                                        if (txtFio != null) {
                                            id = R.id.txtOnline;
                                            TextView txtOnline = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtOnline);
                                            if (txtOnline != null) {
                                                id = R.id.txtOnlineMessage;
                                                TextView txtOnlineMessage = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtOnlineMessage);
                                                if (txtOnlineMessage != null) {
                                                    id = R.id.txtPrice;
                                                    TextView txtPrice = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtPrice);
                                                    if (txtPrice != null) {
                                                        id = R.id.txtSchedule;
                                                        TextView txtSchedule = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtSchedule);
                                                        if (txtSchedule != null) {
                                                            id = R.id.view_check_consultation;
                                                            RelativeLayout viewCheckConsultation = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.view_check_consultation);
                                                            if (viewCheckConsultation != null) {
                                                                id = R.id.view_online;
                                                                LinearLayout viewOnline = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.view_online);
                                                                if (viewOnline != null) {
                                                                    id = R.id.view_price;
                                                                    LinearLayout viewPrice = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.view_price);
                                                                    if (viewPrice != null) {
                                                                        // The only path that returns; it runs after all
                                                                        // sixteen child lookups have passed.
                                                                        return new FragmentConfirmReceptionBinding((ScrollView) rootView, avi, btnSaveReceptionDoctor, etReason, ratingBar, switch1, txtAttachment, txtClinicAddress, txtDateTime, txtFio, txtOnline, txtOnlineMessage, txtPrice, txtSchedule, viewCheckConsultation, viewOnline, viewPrice);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Failure path for any null lookup. The message is the fixed prefix joined with the full
        // resource name of id, for example a name ending in id/txtSchedule for the case traced
        // above.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
