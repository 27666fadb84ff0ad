/*
 * Binds a scrolling form layout whose children are a loading indicator, a save button, a text
 * input, a SwitchCompat, seven text views and two containers. bind resolves the thirteen children
 * one after another and builds the binding only when all of them exist. Otherwise it throws a
 * NullPointerException that names the first absent id. The inflate overloads create the ScrollView
 * tree and then pass it to bind.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentConfirmOfferBinding {
    public final AVLoadingIndicatorView avi;
    public final Button btnSaveReceptionDoctor;
    public final EditText etReason;
    /**
     * Typed as ScrollView to match the cast in bind, and exposed through getRoot as a View and
     * through getRootView with its full type.
     */
    private final ScrollView rootView;
    public final SwitchCompat switch1;
    public final TextView txtAddress;
    public final TextView txtArea;
    public final TextView txtDateTime;
    public final TextView txtFio;
    public final TextView txtOnline;
    public final TextView txtOnlineMessage;
    public final TextView txtService;
    public final RelativeLayout viewCheckConsultation;
    public final LinearLayout viewOnline;

    private FragmentConfirmOfferBinding(ScrollView rootView, AVLoadingIndicatorView avi, Button btnSaveReceptionDoctor, EditText etReason, SwitchCompat switch1, TextView txtAddress, TextView txtArea, TextView txtDateTime, TextView txtFio, TextView txtOnline, TextView txtOnlineMessage, TextView txtService, RelativeLayout viewCheckConsultation, LinearLayout viewOnline) {
        this.rootView = rootView;
        this.avi = avi;
        this.btnSaveReceptionDoctor = btnSaveReceptionDoctor;
        this.etReason = etReason;
        this.switch1 = switch1;
        this.txtAddress = txtAddress;
        this.txtArea = txtArea;
        this.txtDateTime = txtDateTime;
        this.txtFio = txtFio;
        this.txtOnline = txtOnline;
        this.txtOnlineMessage = txtOnlineMessage;
        this.txtService = txtService;
        this.viewCheckConsultation = viewCheckConsultation;
        this.viewOnline = viewOnline;
    }

    public View getRoot() {
        return getRootView();
    }

    public ScrollView getRootView() {
        return this.rootView;
    }

    public static FragmentConfirmOfferBinding bind(View rootView) {
        // This id is reported only if the very first lookup, the loading indicator, fails.
        int id = 2131296367;
        AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, 2131296367);
        if (avi != null) {
            // From here through txtService, none of the nine lookups update id first. Each one
            // depends on its matching else branch further down to record its own id when it
            // returns null.
            Button btnSaveReceptionDoctor = (Button) ViewBindings.findChildViewById(rootView, 2131296476);
            if (btnSaveReceptionDoctor != null) {
                EditText etReason = (EditText) ViewBindings.findChildViewById(rootView, 2131296625);
                if (etReason != null) {
                    // SwitchCompat comes from androidx.appcompat. The cast fails if the view with
                    // this id is any other class.
                    SwitchCompat switch1 = (SwitchCompat) ViewBindings.findChildViewById(rootView, 2131297187);
                    if (switch1 != null) {
                        TextView txtAddress = (TextView) ViewBindings.findChildViewById(rootView, 2131297273);
                        if (txtAddress != null) {
                            TextView txtArea = (TextView) ViewBindings.findChildViewById(rootView, 2131297283);
                            if (txtArea != null) {
                                TextView txtDateTime = (TextView) ViewBindings.findChildViewById(rootView, 2131297325);
                                if (txtDateTime != null) {
                                    TextView txtFio = (TextView) ViewBindings.findChildViewById(rootView, 2131297371);
                                    if (txtFio != null) {
                                        TextView txtOnline = (TextView) ViewBindings.findChildViewById(rootView, 2131297418);
                                        if (txtOnline != null) {
                                            TextView txtOnlineMessage = (TextView) ViewBindings.findChildViewById(rootView, 2131297419);
                                            if (txtOnlineMessage != null) {
                                                TextView txtService = (TextView) ViewBindings.findChildViewById(rootView, 2131297470);
                                                if (txtService != null) {
                                                    // The last two containers use the other pattern and
                                                    // set id before the lookup, so no else branch is
                                                    // needed for them.
                                                    id = 2131297568;
                                                    RelativeLayout viewCheckConsultation = (RelativeLayout) ViewBindings.findChildViewById(rootView, 2131297568);
                                                    if (viewCheckConsultation != null) {
                                                        id = 2131297654;
                                                        LinearLayout viewOnline = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131297654);
                                                        if (viewOnline != null) {
                                                            // Reached only when all thirteen lookups succeed.
                                                            // The root must be a ScrollView, or the cast throws
                                                            // before the binding exists.
                                                            return new FragmentConfirmOfferBinding((ScrollView) rootView, avi, btnSaveReceptionDoctor, etReason, switch1, txtAddress, txtArea, txtDateTime, txtFio, txtOnline, txtOnlineMessage, txtService, viewCheckConsultation, viewOnline);
                                                        }
                                                    }
                                                } else {
                                                    // Each else branch in this cascade replaces the
                                                    // stale id with the one that just failed. For
                                                    // example, if txtOnline is missing, the message
                                                    // carries the name of 2131297418.
                                                    id = 2131297470;
                                                }
                                            } else {
                                                id = 2131297419;
                                            }
                                        } else {
                                            id = 2131297418;
                                        }
                                    } else {
                                        id = 2131297371;
                                    }
                                } else {
                                    id = 2131297325;
                                }
                            } else {
                                id = 2131297283;
                            }
                        } else {
                            id = 2131297273;
                        }
                    } else {
                        id = 2131297187;
                    }
                } else {
                    id = 2131296625;
                }
            } else {
                id = 2131296476;
            }
        }
        // Resolving the message with getResourceName turns the numeric id into a readable resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static FragmentConfirmOfferBinding inflate(LayoutInflater inflater) {
        // This overload passes a null parent and false, so the view is never attached and gets no
        // parent layout params.
        return inflate(inflater, null, false);
    }

    public static FragmentConfirmOfferBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here so the optional parent supplies only layout params. When
        // attachToParent is true, the view is attached below with addView, and that call requires
        // a non-null parent.
        View root = inflater.inflate(2131493044, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
