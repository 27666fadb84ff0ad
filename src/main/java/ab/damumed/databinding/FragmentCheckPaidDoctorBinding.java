/*
 * Holds typed references to the children of one inflated layout: a loading indicator, an
 * empty-state image, message text, an empty-state container and a doctor list. Apart from the list
 * id and the inflated layout id, it looks up the same child ids as the clinic binding. inflate
 * creates the views and then delegates to bind, which fails fast if a child is absent.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentCheckPaidDoctorBinding {
    private final RelativeLayout rootView;
    public final AVLoadingIndicatorView avi;
    public final ImageView imgNoRecords;
    public final RecyclerView rvDoctors;
    public final TextView txtNoMessage;
    public final LinearLayout txtNoRecords;

    private FragmentCheckPaidDoctorBinding(RelativeLayout rootView, AVLoadingIndicatorView avi, ImageView imgNoRecords, RecyclerView rvDoctors, TextView txtNoMessage, LinearLayout txtNoRecords) {
        this.rootView = rootView;
        this.avi = avi;
        this.imgNoRecords = imgNoRecords;
        this.rvDoctors = rvDoctors;
        this.txtNoMessage = txtNoMessage;
        this.txtNoRecords = txtNoRecords;
    }

    public View getRoot() {
        return getRootView();
    }

    public RelativeLayout getRootView() {
        return this.rootView;
    }

    public static FragmentCheckPaidDoctorBinding bind(View rootView) {
        // Each id assignment comes before its lookup, so the exception reports the first lookup
        // that returned null. If the list lookup fails, for example, the message carries the name
        // of 2131296999.
        int id = 2131296367;
        AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, 2131296367);
        if (avi != null) {
            id = 2131296761;
            ImageView imgNoRecords = (ImageView) ViewBindings.findChildViewById(rootView, 2131296761);
            if (imgNoRecords != null) {
                id = 2131296999;
                RecyclerView rvDoctors = (RecyclerView) ViewBindings.findChildViewById(rootView, 2131296999);
                if (rvDoctors != null) {
                    id = 2131297401;
                    TextView txtNoMessage = (TextView) ViewBindings.findChildViewById(rootView, 2131297401);
                    if (txtNoMessage != null) {
                        id = 2131297402;
                        LinearLayout txtNoRecords = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131297402);
                        if (txtNoRecords != null) {
                            // The root must be a RelativeLayout for this cast to pass. Any other
                            // root type fails here even though all children were found.
                            return new FragmentCheckPaidDoctorBinding((RelativeLayout) rootView, avi, imgNoRecords, rvDoctors, txtNoMessage, txtNoRecords);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static FragmentCheckPaidDoctorBinding inflate(LayoutInflater inflater) {
        // With no parent the layout is inflated detached, and the caller is left to add getRoot()
        // to a container.
        return inflate(inflater, null, false);
    }

    public static FragmentCheckPaidDoctorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the parent only supplies layout params; attaching happens in
        // the next step, and only when attachToParent is set.
        View root = inflater.inflate(2131493039, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
