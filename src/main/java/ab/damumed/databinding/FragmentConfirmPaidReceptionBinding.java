/*
 * Wraps an inflated layout whose root is a ScrollView and exposes its twenty-five named descendant
 * views as public final fields, so callers can reach each widget without doing their own lookups.
 * Callers get an instance in one of two ways: through inflate, which inflates the layout and hands
 * the root to bind, or through bind on a root that is already inflated. bind resolves every child
 * in a fixed order and builds the object only when all of them are found. Otherwise it throws,
 * naming the first ID that was missing. Once built, the object holds the same view references for
 * its lifetime and has no other state.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentConfirmPaidReceptionBinding {
    /**
     * Root of the layout, kept private and exposed through getRootView and getRoot. bind casts the
     * view it is given to ScrollView before storing it here, so a root of any other type fails
     * with a ClassCastException.
     */
    private final ScrollView rootView;
    /**
     * Every public field below refers to a descendant of rootView that bind found by ID. None of
     * them can be null, because bind throws instead of constructing when any lookup returns null.
     */
    public final AVLoadingIndicatorView avi;
    public final Button btnSaveReceptionDoctor;
    public final EditText etReason;
    public final ImageView imgOnline;
    /**
     * Typed as the AppCompat SwitchCompat, so the view carrying this ID in the layout must be that
     * class or a subclass, or the cast in bind throws.
     */
    public final SwitchCompat switch1;
    public final TextView txtAddress;
    public final TextView txtClinic;
    public final TextView txtDateTime;
    public final TextView txtDescription;
    public final TextView txtDoctor;
    public final TextView txtDoctorTitle;
    public final TextView txtFio;
    public final TextView txtOnline;
    public final TextView txtOnlineMessage;
    public final TextView txtPenalty1;
    public final TextView txtPenalty2;
    public final TextView txtPrice;
    public final TextView txtRegime;
    public final TextView txtService;
    public final TextView txtViewAll;
    /**
     * These containers are RelativeLayout or LinearLayout. bind looks them up by IDs written with
     * underscores, such as view_check_consultation, while the fields use camel case.
     */
    public final RelativeLayout viewCheckConsultation;
    public final LinearLayout viewOnline;
    public final RelativeLayout viewOnlineMessage;
    public final LinearLayout viewPenalty;
    public final LinearLayout viewRegime;

    /**
     * Private, so instances come only from bind, which passes in views it has already checked for
     * null. The constructor only stores references and does no validation of its own.
     */
    private FragmentConfirmPaidReceptionBinding(ScrollView rootView, AVLoadingIndicatorView avi, Button btnSaveReceptionDoctor, EditText etReason, ImageView imgOnline, SwitchCompat switch1, TextView txtAddress, TextView txtClinic, TextView txtDateTime, TextView txtDescription, TextView txtDoctor, TextView txtDoctorTitle, TextView txtFio, TextView txtOnline, TextView txtOnlineMessage, TextView txtPenalty1, TextView txtPenalty2, TextView txtPrice, TextView txtRegime, TextView txtService, TextView txtViewAll, RelativeLayout viewCheckConsultation, LinearLayout viewOnline, RelativeLayout viewOnlineMessage, LinearLayout viewPenalty, LinearLayout viewRegime) {
        this.rootView = rootView;
        this.avi = avi;
        this.btnSaveReceptionDoctor = btnSaveReceptionDoctor;
        this.etReason = etReason;
        this.imgOnline = imgOnline;
        this.switch1 = switch1;
        this.txtAddress = txtAddress;
        this.txtClinic = txtClinic;
        this.txtDateTime = txtDateTime;
        this.txtDescription = txtDescription;
        this.txtDoctor = txtDoctor;
        this.txtDoctorTitle = txtDoctorTitle;
        this.txtFio = txtFio;
        this.txtOnline = txtOnline;
        this.txtOnlineMessage = txtOnlineMessage;
        this.txtPenalty1 = txtPenalty1;
        this.txtPenalty2 = txtPenalty2;
        this.txtPrice = txtPrice;
        this.txtRegime = txtRegime;
        this.txtService = txtService;
        this.txtViewAll = txtViewAll;
        this.viewCheckConsultation = viewCheckConsultation;
        this.viewOnline = viewOnline;
        this.viewOnlineMessage = viewOnlineMessage;
        this.viewPenalty = viewPenalty;
        this.viewRegime = viewRegime;
    }

    /**
     * Returns the root with its concrete ScrollView type, for callers that need scrolling methods
     * without casting.
     */
    public ScrollView getRootView() { return this.rootView; }
    /**
     * Overload with no parent. The root is inflated without parent layout parameters and is not
     * attached anywhere, leaving the caller to add it.
     */
    public static FragmentConfirmPaidReceptionBinding inflate(LayoutInflater inflater) { return inflate(inflater, (ViewGroup) null, false);
    }
    /**
     * Returns the same object as getRootView, widened to View for callers that only need a plain
     * View.
     */
    public View getRoot() { return getRootView(); }


    /**
     * Inflates the layout and binds it in one step. When attachToParent is true, parent must be
     * non-null, since addView is called on it directly.
     */
    public static FragmentConfirmPaidReceptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false here lets the inflater use parent only to build layout parameters for
        // root, while the attachment itself is done explicitly below. With a null parent, root
        // gets no parent-derived layout parameters.
        View root = inflater.inflate(R.layout.fragment_confirm_paid_reception, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attachment, so if a child view is missing the exception is thrown
        // when root is already inside parent.
        return bind(root);
    }


    /**
     * Resolves each child by ID and returns a binding only if all are present. rootView must be
     * the inflated root of this layout and must be a ScrollView. The result refers to the same
     * view objects held in rootView's hierarchy.
     */
    public static FragmentConfirmPaidReceptionBinding bind(View rootView) {
        // id holds the ID being looked up at each moment, so when a lookup fails the throw at the
        // end reports exactly that ID. It is set before each lookup and never reset.
        int id = R.id.avi;
        // findChildViewById searches rootView's descendants for the ID. The cast then requires
        // that view to be an AVLoadingIndicatorView; otherwise a ClassCastException is thrown
        // rather than the NullPointerException below.
        AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, R.id.avi);
        // Each nested check guards one lookup, and a null at any depth skips the rest of the chain
        // and falls through to the throw, so later IDs are never searched. For example, if avi,
        // btnSaveReceptionDoctor and etReason are present but imgOnline is absent, id ends as
        // R.id.imgOnline and the twenty-one lookups after it never run.
        if (avi != null) {
            id = R.id.btnSaveReceptionDoctor;
            Button btnSaveReceptionDoctor = (Button) ViewBindings.findChildViewById(rootView, R.id.btnSaveReceptionDoctor);
            if (btnSaveReceptionDoctor != null) {
                id = R.id.etReason;
                EditText etReason = (EditText) ViewBindings.findChildViewById(rootView, R.id.etReason);
                if (etReason != null) {
                    id = R.id.imgOnline;
                    ImageView imgOnline = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imgOnline);
                    if (imgOnline != null) {
                        id = R.id.switch1;
                        SwitchCompat switch1 = (SwitchCompat) ViewBindings.findChildViewById(rootView, R.id.switch1);
                        if (switch1 != null) {
                            id = R.id.txtAddress;
                            TextView txtAddress = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtAddress);
                            if (txtAddress != null) {
                                id = R.id.txtClinic;
                                TextView txtClinic = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtClinic);
                                if (txtClinic != null) {
                                    id = R.id.txtDateTime;
                                    TextView txtDateTime = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtDateTime);
                                    if (txtDateTime != null) {
                                        id = R.id.txtDescription;
                                        TextView txtDescription = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtDescription);
                                        if (txtDescription != null) {
                                            id = R.id.txtDoctor;
                                            TextView txtDoctor = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtDoctor);
                                            if (txtDoctor != null) {
                                                id = R.id.txtDoctorTitle;
                                                TextView txtDoctorTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtDoctorTitle);
                                                if (txtDoctorTitle != null) {
                                                    id = R.id.txtFio;
                                                    TextView txtFio = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtFio);
                                                    if (txtFio != null) {
                                                        id = R.id.txtOnline;
                                                        TextView txtOnline = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtOnline);
                                                        if (txtOnline != null) {
                                                            id = R.id.txtOnlineMessage;
                                                            TextView txtOnlineMessage = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtOnlineMessage);
                                                            if (txtOnlineMessage != null) {
                                                                id = R.id.txtPenalty1;
                                                                TextView txtPenalty1 = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtPenalty1);
                                                                if (txtPenalty1 != null) {
                                                                    id = R.id.txtPenalty2;
                                                                    TextView txtPenalty2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtPenalty2);
                                                                    if (txtPenalty2 != null) {
                                                                        id = R.id.txtPrice;
                                                                        TextView txtPrice = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtPrice);
                                                                        if (txtPrice != null) {
                                                                            id = R.id.txtRegime;
                                                                            TextView txtRegime = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtRegime);
                                                                            if (txtRegime != null) {
                                                                                id = R.id.txtService;
                                                                                TextView txtService = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtService);
                                                                                if (txtService != null) {
                                                                                    id = R.id.txtViewAll;
                                                                                    TextView txtViewAll = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtViewAll);
                                                                                    if (txtViewAll != null) {
                                                                                        id = R.id.view_check_consultation;
                                                                                        // From here on the IDs use underscores while the
                                                                                        // local names are camel case. The error message
                                                                                        // reports the underscore resource name, for example
                                                                                        // view_check_consultation rather than
                                                                                        // viewCheckConsultation.
                                                                                        RelativeLayout viewCheckConsultation = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.view_check_consultation);
                                                                                        if (viewCheckConsultation != null) {
                                                                                            id = R.id.view_online;
                                                                                            LinearLayout viewOnline = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.view_online);
                                                                                            if (viewOnline != null) {
                                                                                                id = R.id.view_online_message;
                                                                                                RelativeLayout viewOnlineMessage = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.view_online_message);
                                                                                                if (viewOnlineMessage != null) {
                                                                                                    id = R.id.view_penalty;
                                                                                                    LinearLayout viewPenalty = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.view_penalty);
                                                                                                    if (viewPenalty != null) {
                                                                                                        id = R.id.view_regime;
                                                                                                        LinearLayout viewRegime = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.view_regime);
                                                                                                        if (viewRegime != null) {
                                                                                                            // Reached only when all twenty-five lookups
                                                                                                            // succeeded. The root cast to ScrollView happens
                                                                                                            // here, after the children are resolved, so a layout
                                                                                                            // with a different root type fails only at this
                                                                                                            // point.
                                                                                                            return new FragmentConfirmPaidReceptionBinding((ScrollView) rootView, avi, btnSaveReceptionDoctor, etReason, imgOnline, switch1, txtAddress, txtClinic, txtDateTime, txtDescription, txtDoctor, txtDoctorTitle, txtFio, txtOnline, txtOnlineMessage, txtPenalty1, txtPenalty2, txtPrice, txtRegime, txtService, txtViewAll, viewCheckConsultation, viewOnline, viewOnlineMessage, viewPenalty, viewRegime);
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
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric id into its
        // full resource name in package:type/entry form, ending in id/imgOnline for the case
        // traced above, and that name is appended to the fixed prefix. If the id has no name,
        // getResourceName itself throws Resources.NotFoundException instead.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
