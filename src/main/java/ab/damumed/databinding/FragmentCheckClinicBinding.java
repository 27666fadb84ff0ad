/*
 * Binds the fragment_check_clinic layout: a RelativeLayout root with a loading indicator, a
 * RelativeLayout named btnReception, an image imgMenu, a clinics RecyclerView, a text and a
 * LinearLayout named txtNoRecords. bind checks the six children in turn and throws a
 * NullPointerException naming the first one absent. inflate creates the view and hands it to bind.
 * Callers use the public final fields for the children and getRootView or getRoot for the root.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentCheckClinicBinding {
    public final AVLoadingIndicatorView avi;
    /**
     * Typed as RelativeLayout, not Button, so any click listener is set on this layout itself.
     */
    public final RelativeLayout btnReception;
    public final ImageView imgMenu;
    private final RelativeLayout rootView;
    public final RecyclerView rvClinics;
    public final TextView tvText;
    /**
     * Despite the txt prefix, this field holds a LinearLayout, and bind casts it as one.
     */
    public final LinearLayout txtNoRecords;

    private FragmentCheckClinicBinding(RelativeLayout rootView, AVLoadingIndicatorView avi, RelativeLayout btnReception, ImageView imgMenu, RecyclerView rvClinics, TextView tvText, LinearLayout txtNoRecords) {
        this.rootView = rootView;
        this.avi = avi;
        this.btnReception = btnReception;
        this.imgMenu = imgMenu;
        this.rvClinics = rvClinics;
        this.tvText = tvText;
        this.txtNoRecords = txtNoRecords;
    }

    /**
     * Each lookup assigns id first, so, for example, a missing rvClinics leaves id at
     * R.id.rvClinics and the message names it. The constructor runs only after all six lookups
     * succeed.
     */
    public static FragmentCheckClinicBinding bind(View view) {
        int id = R.id.avi;
        AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(view, R.id.avi);
        if (avi != null) {
            id = R.id.btnReception;
            RelativeLayout btnReception = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.btnReception);
            if (btnReception != null) {
                id = R.id.imgMenu;
                ImageView imgMenu = (ImageView) ViewBindings.findChildViewById(view, R.id.imgMenu);
                if (imgMenu != null) {
                    id = R.id.rvClinics;
                    RecyclerView rvClinics = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rvClinics);
                    if (rvClinics != null) {
                        id = R.id.tvText;
                        TextView tvText = (TextView) ViewBindings.findChildViewById(view, R.id.tvText);
                        if (tvText != null) {
                            id = R.id.txtNoRecords;
                            LinearLayout txtNoRecords = (LinearLayout) ViewBindings.findChildViewById(view, R.id.txtNoRecords);
                            if (txtNoRecords != null) {
                                return new FragmentCheckClinicBinding((RelativeLayout) view, avi, btnReception, imgMenu, rvClinics, tvText, txtNoRecords);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static FragmentCheckClinicBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached against parent, then calls addView only when attachToParent is true; bind
     * runs on the root in both cases.
     */
    public static FragmentCheckClinicBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_check_clinic, parent, false);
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
