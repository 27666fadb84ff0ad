/*
 * Gives typed access to the fifteen child views of a form screen under a RelativeLayout root: a
 * loading indicator, three buttons, four text inputs, an image container, two image views and four
 * validation text views. bind resolves them one by one in declaration order, entering each step
 * only when the previous view was found, and constructs the binding only after the last lookup
 * succeeds. The inflate overloads create the tree, optionally attach it and finish through bind.
 * Any caller therefore gets either a fully populated binding or a NullPointerException.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentHelpdeskBinding {
    public final AVLoadingIndicatorView avi;
    public final Button btnFaq;
    public final Button btnSelectFile;
    public final Button btnSend;
    public final EditText etCode;
    public final EditText etDescription;
    public final EditText etEmail;
    public final EditText etReason;
    public final LinearLayout imageContainer;
    public final ImageView imgCaptcha;
    public final ImageView imgPhoto;
    /**
     * Kept private; callers reach it through getRoot or getRootView, which return the same
     * instance.
     */
    private final RelativeLayout rootView;
    public final TextView txtCodeValidation;
    public final TextView txtDescriptionValidation;
    public final TextView txtEmailValidation;
    public final TextView txtReasonValidation;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null; the constructor stores them without further checks.
     */
    private FragmentHelpdeskBinding(RelativeLayout rootView, AVLoadingIndicatorView avi, Button btnFaq, Button btnSelectFile, Button btnSend, EditText etCode, EditText etDescription, EditText etEmail, EditText etReason, LinearLayout imageContainer, ImageView imgCaptcha, ImageView imgPhoto, TextView txtCodeValidation, TextView txtDescriptionValidation, TextView txtEmailValidation, TextView txtReasonValidation) {
        this.rootView = rootView;
        this.avi = avi;
        this.btnFaq = btnFaq;
        this.btnSelectFile = btnSelectFile;
        this.btnSend = btnSend;
        this.etCode = etCode;
        this.etDescription = etDescription;
        this.etEmail = etEmail;
        this.etReason = etReason;
        this.imageContainer = imageContainer;
        this.imgCaptcha = imgCaptcha;
        this.imgPhoto = imgPhoto;
        this.txtCodeValidation = txtCodeValidation;
        this.txtDescriptionValidation = txtDescriptionValidation;
        this.txtEmailValidation = txtEmailValidation;
        this.txtReasonValidation = txtReasonValidation;
    }

    public static FragmentHelpdeskBinding bind(View rootView) {
        // id of the view looked up last, reported if it is missing
        int missingId = 2131296367;
        // Lookups run in a fixed order and stop at the first null, and the remaining views are
        // never searched for, so only one missing id is reported even if several are absent.
        AVLoadingIndicatorView avi = (AVLoadingIndicatorView)ViewBindings.findChildViewById((View)rootView, (int)2131296367);
        if (avi != null) {
            missingId = 2131296432;
            Button btnFaq = (Button)ViewBindings.findChildViewById((View)rootView, (int)2131296432);
            if (btnFaq != null) {
                missingId = 2131296477;
                Button btnSelectFile = (Button)ViewBindings.findChildViewById((View)rootView, (int)2131296477);
                if (btnSelectFile != null) {
                    missingId = 2131296478;
                    Button btnSend = (Button)ViewBindings.findChildViewById((View)rootView, (int)2131296478);
                    if (btnSend != null) {
                        missingId = 2131296600;
                        // Worked case: if etCode is missing, missingId was set to 2131296600 just
                        // before this lookup, the nested ifs all fall through, and the message
                        // names that resource.
                        EditText etCode = (EditText)ViewBindings.findChildViewById((View)rootView, (int)2131296600);
                        if (etCode != null) {
                            missingId = 2131296608;
                            EditText etDescription = (EditText)ViewBindings.findChildViewById((View)rootView, (int)2131296608);
                            if (etDescription != null) {
                                missingId = 2131296609;
                                EditText etEmail = (EditText)ViewBindings.findChildViewById((View)rootView, (int)2131296609);
                                if (etEmail != null) {
                                    missingId = 2131296625;
                                    EditText etReason = (EditText)ViewBindings.findChildViewById((View)rootView, (int)2131296625);
                                    if (etReason != null) {
                                        missingId = 2131296696;
                                        LinearLayout imageContainer = (LinearLayout)ViewBindings.findChildViewById((View)rootView, (int)2131296696);
                                        if (imageContainer != null) {
                                            missingId = 2131296717;
                                            ImageView imgCaptcha = (ImageView)ViewBindings.findChildViewById((View)rootView, (int)2131296717);
                                            if (imgCaptcha != null) {
                                                missingId = 2131296768;
                                                ImageView imgPhoto = (ImageView)ViewBindings.findChildViewById((View)rootView, (int)2131296768);
                                                if (imgPhoto != null) {
                                                    missingId = 2131297306;
                                                    TextView txtCodeValidation = (TextView)ViewBindings.findChildViewById((View)rootView, (int)2131297306);
                                                    if (txtCodeValidation != null) {
                                                        missingId = 2131297333;
                                                        TextView txtDescriptionValidation = (TextView)ViewBindings.findChildViewById((View)rootView, (int)2131297333);
                                                        if (txtDescriptionValidation != null) {
                                                            missingId = 2131297349;
                                                            TextView txtEmailValidation = (TextView)ViewBindings.findChildViewById((View)rootView, (int)2131297349);
                                                            if (txtEmailValidation != null) {
                                                                missingId = 2131297448;
                                                                TextView txtReasonValidation = (TextView)ViewBindings.findChildViewById((View)rootView, (int)2131297448);
                                                                if (txtReasonValidation != null) {
                                                                    // Argument order must match the constructor's
                                                                    // parameter list. Several neighbouring parameters
                                                                    // share a type (three Buttons, four EditTexts, four
                                                                    // TextViews), so a swapped pair would still compile
                                                                    // and bind fields to the wrong views.
                                                                    return new FragmentHelpdeskBinding((RelativeLayout)rootView, avi, btnFaq, btnSelectFile, btnSend, etCode, etDescription, etEmail, etReason, imageContainer, imgCaptcha, imgPhoto, txtCodeValidation, txtDescriptionValidation, txtEmailValidation, txtReasonValidation);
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
        // Reached from any failed check by falling out of the nesting; missingId holds the id of
        // the lookup that returned null, because each id is assigned before its lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    public static FragmentHelpdeskBinding inflate(LayoutInflater inflater) {
        // Shorthand with no parent and no attach, so the returned root has no parent layout
        // parameters until the caller adds it somewhere.
        return FragmentHelpdeskBinding.inflate(inflater, null, false);
    }

    /**
     * Returns the RelativeLayout typed as View for callers that only need a View; getRootView
     * gives the concrete type.
     */
    public View getRoot() {
        return this.getRootView();
    }

    public static FragmentHelpdeskBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here and uses parent only to build layout parameters, which
        // keeps the returned view equal to the layout root that bind expects.
        View root = inflater.inflate(2131493092, parent, false);
        if (attachToParent) {
            // Attaching happens before binding, so if bind then throws, the incomplete root stays
            // added to parent.
            parent.addView(root);
        }
        return FragmentHelpdeskBinding.bind(root);
    }

    public RelativeLayout getRootView() {
        return this.rootView;
    }
}
