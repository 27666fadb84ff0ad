/*
 * Binds the fragment_change_password layout: a RelativeLayout root holding a loading indicator, a
 * confirm button, three EditTexts (etCurrentPassword, etRestorePassword, etConfirmPassword), three
 * validation TextViews and a title. Callers get an instance through inflate, which inflates
 * detached and optionally adds the root to a parent, or by calling bind on a root that is already
 * inflated. bind demands all nine children. The result exposes them as public final fields and the
 * root only through getRootView and getRoot.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentChangePasswordBinding {
    public final AVLoadingIndicatorView avi;
    public final Button btnRestoreConfirm;
    /**
     * The three EditTexts and three validation TextViews are separate views; nothing in this class
     * links an input to its validation text.
     */
    public final EditText etConfirmPassword;
    public final EditText etCurrentPassword;
    public final EditText etRestorePassword;
    /**
     * Private root; unlike the children, it is not exposed as a field.
     */
    private final RelativeLayout rootView;
    public final TextView txtConfirmPasswordValidation;
    public final TextView txtCurrentPasswordValidation;
    public final TextView txtPasswordValidation;
    public final TextView txtTitle;

    private FragmentChangePasswordBinding(RelativeLayout rootView, AVLoadingIndicatorView avi, Button btnRestoreConfirm, EditText etConfirmPassword, EditText etCurrentPassword, EditText etRestorePassword, TextView txtConfirmPasswordValidation, TextView txtCurrentPasswordValidation, TextView txtPasswordValidation, TextView txtTitle) {
        this.rootView = rootView;
        this.avi = avi;
        this.btnRestoreConfirm = btnRestoreConfirm;
        this.etConfirmPassword = etConfirmPassword;
        this.etCurrentPassword = etCurrentPassword;
        this.etRestorePassword = etRestorePassword;
        this.txtConfirmPasswordValidation = txtConfirmPasswordValidation;
        this.txtCurrentPasswordValidation = txtCurrentPasswordValidation;
        this.txtPasswordValidation = txtPasswordValidation;
        this.txtTitle = txtTitle;
    }

    /**
     * Each of the nine lookups sits inside the previous null check, so their order decides which
     * missing view is reported: avi, btnRestoreConfirm, etConfirmPassword, etCurrentPassword,
     * etRestorePassword, then the three validation texts and txtTitle. For example, if only
     * txtPasswordValidation and txtTitle are absent, id holds R.id.txtPasswordValidation when that
     * lookup fails, and the exception names it without ever reaching txtTitle.
     */
    public static FragmentChangePasswordBinding bind(View view) {
        int id = R.id.avi;
        AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(view, R.id.avi);
        if (avi != null) {
            id = R.id.btnRestoreConfirm;
            Button btnRestoreConfirm = (Button) ViewBindings.findChildViewById(view, R.id.btnRestoreConfirm);
            if (btnRestoreConfirm != null) {
                id = R.id.etConfirmPassword;
                EditText etConfirmPassword = (EditText) ViewBindings.findChildViewById(view, R.id.etConfirmPassword);
                if (etConfirmPassword != null) {
                    id = R.id.etCurrentPassword;
                    EditText etCurrentPassword = (EditText) ViewBindings.findChildViewById(view, R.id.etCurrentPassword);
                    if (etCurrentPassword != null) {
                        id = R.id.etRestorePassword;
                        EditText etRestorePassword = (EditText) ViewBindings.findChildViewById(view, R.id.etRestorePassword);
                        if (etRestorePassword != null) {
                            id = R.id.txtConfirmPasswordValidation;
                            TextView txtConfirmPasswordValidation = (TextView) ViewBindings.findChildViewById(view, R.id.txtConfirmPasswordValidation);
                            if (txtConfirmPasswordValidation != null) {
                                id = R.id.txtCurrentPasswordValidation;
                                TextView txtCurrentPasswordValidation = (TextView) ViewBindings.findChildViewById(view, R.id.txtCurrentPasswordValidation);
                                if (txtCurrentPasswordValidation != null) {
                                    id = R.id.txtPasswordValidation;
                                    TextView txtPasswordValidation = (TextView) ViewBindings.findChildViewById(view, R.id.txtPasswordValidation);
                                    if (txtPasswordValidation != null) {
                                        id = R.id.txtTitle;
                                        TextView txtTitle = (TextView) ViewBindings.findChildViewById(view, R.id.txtTitle);
                                        if (txtTitle != null) {
                                            // view is cast to RelativeLayout only here, after
                                            // every child lookup has succeeded; a root of another
                                            // type would fail the cast.
                                            return new FragmentChangePasswordBinding((RelativeLayout) view, avi, btnRestoreConfirm, etConfirmPassword, etCurrentPassword, etRestorePassword, txtConfirmPasswordValidation, txtCurrentPasswordValidation, txtPasswordValidation, txtTitle);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message joins a fixed prefix with the resource name of id, showing which required
        // view was missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static FragmentChangePasswordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is given to the inflater even when not attaching, so the root gets layout parameters
     * suited to it. addView then attaches it only on request.
     */
    public static FragmentChangePasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public RelativeLayout getRootView() {
        return this.rootView;
    }

    public View getRoot() {
        return getRootView();
    }
}
