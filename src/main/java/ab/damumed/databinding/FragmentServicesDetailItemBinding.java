/*
 * Holds typed references to the views of the fragment_services_detail_item layout, so callers
 * reach them without repeated lookups. Either inflate overload inflates that layout and hands its
 * root to bind. bind can also be called directly on a root that was inflated elsewhere. bind looks
 * up sixteen child ids one after another and builds the object only when all are found, so every
 * public field is non-null once an instance exists. The first id that cannot be found ends the
 * walk with a NullPointerException naming that id.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class FragmentServicesDetailItemBinding {

    /**
     * The top-level view of the layout. bind casts the view it was given to RelativeLayout, so the
     * layout's root must be of that type. getRoot and getRootView both return this same object.
     */
    private final RelativeLayout rootView;

    /**
     * Each public view field is assigned once in the constructor and never changes. Because bind
     * checks every lookup for null before constructing, none of them is null.
     */
    public final Button btnMake;
    public final ImageView imgClinic;
    public final ImageView imgPhone;
    public final ImageView imgSchedule;
    public final TextView txtClinic;
    public final TextView txtClinicLocation;
    public final TextView txtClinicPhone;
    public final TextView txtClinicSchedule;
    public final TextView txtServiceName;
    public final TextView txtServicePrices;
    public final RelativeLayout viewImgLocation;
    public final RelativeLayout viewImgPhone;
    public final RelativeLayout viewLocation;
    public final RelativeLayout viewPhone;
    public final RelativeLayout viewPrice;
    public final RelativeLayout viewSchedule;

    /**
     * Private, so bind is the only way to create an instance. The arguments arrive in the same
     * order as the fields and are stored without checks, relying on bind's earlier null tests.
     */
    private FragmentServicesDetailItemBinding(RelativeLayout rootView,
                                              Button btnMake,
                                              ImageView imgClinic,
                                              ImageView imgPhone,
                                              ImageView imgSchedule,
                                              TextView txtClinic,
                                              TextView txtClinicLocation,
                                              TextView txtClinicPhone,
                                              TextView txtClinicSchedule,
                                              TextView txtServiceName,
                                              TextView txtServicePrices,
                                              RelativeLayout viewImgLocation,
                                              RelativeLayout viewImgPhone,
                                              RelativeLayout viewLocation,
                                              RelativeLayout viewPhone,
                                              RelativeLayout viewPrice,
                                              RelativeLayout viewSchedule) {
        this.rootView = rootView;
        this.btnMake = btnMake;
        this.imgClinic = imgClinic;
        this.imgPhone = imgPhone;
        this.imgSchedule = imgSchedule;
        this.txtClinic = txtClinic;
        this.txtClinicLocation = txtClinicLocation;
        this.txtClinicPhone = txtClinicPhone;
        this.txtClinicSchedule = txtClinicSchedule;
        this.txtServiceName = txtServiceName;
        this.txtServicePrices = txtServicePrices;
        this.viewImgLocation = viewImgLocation;
        this.viewImgPhone = viewImgPhone;
        this.viewLocation = viewLocation;
        this.viewPhone = viewPhone;
        this.viewPrice = viewPrice;
        this.viewSchedule = viewSchedule;
    }

    /**
     * Tries the ids in a fixed order, from btnMake to viewSchedule, using
     * ViewBindings.findChildViewById under rootView. Each success opens the next nested if. The
     * only return sits in the innermost one, so an instance comes back only when all sixteen views
     * exist. Nothing is cached, so calling bind twice on one root yields two separate objects
     * holding the same views.
     */
    public static FragmentServicesDetailItemBinding bind(View rootView) {
        // Updated before each lookup, so that when a lookup fails it still holds the id that was
        // not found. The message built after the block relies on this.
        int id;
        // Any lookup that returns null falls through the closing braces and leaves this labeled
        // block, landing on the error path below. For example, if btnMake and imgClinic are found
        // but imgPhone is not, id equals R.id.imgPhone when control leaves, and the later ids are
        // never tried.
        missingId: {
            id = R.id.btnMake;
            Button btnMake = ViewBindings.findChildViewById(rootView, id);
            if (btnMake != null) {
                id = R.id.imgClinic;
                ImageView imgClinic = ViewBindings.findChildViewById(rootView, id);
                if (imgClinic != null) {
                    id = R.id.imgPhone;
                    ImageView imgPhone = ViewBindings.findChildViewById(rootView, id);
                    if (imgPhone != null) {
                        id = R.id.imgSchedule;
                        ImageView imgSchedule = ViewBindings.findChildViewById(rootView, id);
                        if (imgSchedule != null) {
                            id = R.id.txtClinic;
                            TextView txtClinic = ViewBindings.findChildViewById(rootView, id);
                            if (txtClinic != null) {
                                id = R.id.txtClinicLocation;
                                TextView txtClinicLocation = ViewBindings.findChildViewById(rootView, id);
                                if (txtClinicLocation != null) {
                                    id = R.id.txtClinicPhone;
                                    TextView txtClinicPhone = ViewBindings.findChildViewById(rootView, id);
                                    if (txtClinicPhone != null) {
                                        id = R.id.txtClinicSchedule;
                                        TextView txtClinicSchedule = ViewBindings.findChildViewById(rootView, id);
                                        if (txtClinicSchedule != null) {
                                            id = R.id.txtServiceName;
                                            TextView txtServiceName = ViewBindings.findChildViewById(rootView, id);
                                            if (txtServiceName != null) {
                                                id = R.id.txtServicePrices;
                                                TextView txtServicePrices = ViewBindings.findChildViewById(rootView, id);
                                                if (txtServicePrices != null) {
                                                    id = R.id.viewImgLocation;
                                                    RelativeLayout viewImgLocation = ViewBindings.findChildViewById(rootView, id);
                                                    if (viewImgLocation != null) {
                                                        id = R.id.viewImgPhone;
                                                        RelativeLayout viewImgPhone = ViewBindings.findChildViewById(rootView, id);
                                                        if (viewImgPhone != null) {
                                                            id = R.id.viewLocation;
                                                            RelativeLayout viewLocation = ViewBindings.findChildViewById(rootView, id);
                                                            if (viewLocation != null) {
                                                                id = R.id.viewPhone;
                                                                RelativeLayout viewPhone = ViewBindings.findChildViewById(rootView, id);
                                                                if (viewPhone != null) {
                                                                    id = R.id.viewPrice;
                                                                    RelativeLayout viewPrice = ViewBindings.findChildViewById(rootView, id);
                                                                    if (viewPrice != null) {
                                                                        id = R.id.viewSchedule;
                                                                        RelativeLayout viewSchedule = ViewBindings.findChildViewById(rootView, id);
                                                                        if (viewSchedule != null) {
                                                                            // The root is cast only here, after every child was
                                                                            // found. A root of the wrong type therefore surfaces
                                                                            // as a ClassCastException rather than as the
                                                                            // missing-view error.
                                                                            return new FragmentServicesDetailItemBinding((RelativeLayout) rootView, btnMake, imgClinic, imgPhone, imgSchedule, txtClinic, txtClinicLocation, txtClinicPhone, txtClinicSchedule, txtServiceName, txtServicePrices, viewImgLocation, viewImgPhone, viewLocation, viewPhone, viewPrice, viewSchedule);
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
        // Turns the numeric id into its resource name, so the message names the view instead of
        // showing a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Shorthand for inflate(inflater, null, false): no parent is used, so the root is returned
     * detached.
     */
    public static FragmentServicesDetailItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent requires a non-null parent, since parent.addView is called on it directly.
     */
    public static FragmentServicesDetailItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // False is always passed to the inflater, so parent only supplies layout parameters here.
        // Attaching, when asked for, is done separately below.
        final View root = inflater.inflate(R.layout.fragment_services_detail_item, parent, false);

        // The view is added before bind runs, so a missing id still throws after the root has
        // already been placed in parent.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Returns the same object as getRootView, typed as a plain View.
     */
    public View getRoot() {
        return getRootView();
    }

    public RelativeLayout getRootView() {
        return rootView;
    }

}
