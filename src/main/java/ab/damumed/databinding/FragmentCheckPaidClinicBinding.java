/*
 * Wraps one inflated layout and exposes its loading indicator, empty-state image, message text,
 * empty-state container and clinic list as final fields. Callers either inflate the layout through
 * an inflate overload, and both overloads end in bind, or they pass an already inflated root
 * straight to bind. bind checks each required child before building the object, so any binding it
 * returns has no null fields.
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

public final class FragmentCheckPaidClinicBinding {
    private final RelativeLayout rootView;
    public final AVLoadingIndicatorView avi;
    public final ImageView imgNoRecords;
    public final RecyclerView rvClinics;
    public final TextView txtNoMessage;
    public final LinearLayout txtNoRecords;

    private FragmentCheckPaidClinicBinding(RelativeLayout rootView, AVLoadingIndicatorView avi, ImageView imgNoRecords, RecyclerView rvClinics, TextView txtNoMessage, LinearLayout txtNoRecords) {
        this.rootView = rootView;
        this.avi = avi;
        this.imgNoRecords = imgNoRecords;
        this.rvClinics = rvClinics;
        this.txtNoMessage = txtNoMessage;
        this.txtNoRecords = txtNoRecords;
    }

    public View getRoot() {
        return getRootView();
    }

    public RelativeLayout getRootView() {
        return this.rootView;
    }

    public static FragmentCheckPaidClinicBinding bind(View rootView) {
        // id is updated before each lookup, so at the throw it names the first child that was
        // missing. For example, if the image lookup returns null, id was last set to 2131296761,
        // and that resource name goes into the message.
        int id = 2131296367;
        AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, 2131296367);
        if (avi != null) {
            id = 2131296761;
            ImageView imgNoRecords = (ImageView) ViewBindings.findChildViewById(rootView, 2131296761);
            if (imgNoRecords != null) {
                id = 2131296994;
                RecyclerView rvClinics = (RecyclerView) ViewBindings.findChildViewById(rootView, 2131296994);
                if (rvClinics != null) {
                    id = 2131297401;
                    TextView txtNoMessage = (TextView) ViewBindings.findChildViewById(rootView, 2131297401);
                    if (txtNoMessage != null) {
                        id = 2131297402;
                        LinearLayout txtNoRecords = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131297402);
                        if (txtNoRecords != null) {
                            // This line runs only when all five lookups succeed. The cast needs
                            // the root itself to be a RelativeLayout, or a ClassCastException is
                            // thrown here.
                            return new FragmentCheckPaidClinicBinding((RelativeLayout) rootView, avi, imgNoRecords, rvClinics, txtNoMessage, txtNoRecords);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static FragmentCheckPaidClinicBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentCheckPaidClinicBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent goes in with attachToRoot false, so LayoutInflater can still build layout
        // params from it, and the view is attached below. If attachToParent is true and parent is
        // null, addView throws a NullPointerException.
        View root = inflater.inflate(2131493038, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
