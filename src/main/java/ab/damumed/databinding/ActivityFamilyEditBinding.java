/*
 * Wraps the activity_family_edit layout in an object whose public final fields point at its
 * loading indicator, two images, app bar, list and short-name text. inflate builds the layout and
 * calls bind. bind looks up the six children in a fixed order and turns the included app bar into
 * an AppBarMainBinding. Only then does it call the private constructor, so an instance exists only
 * when every view was found.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

public final class ActivityFamilyEditBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AVLoadingIndicatorView avi;

    @NonNull
    public final ImageView imgAdd;

    @NonNull
    public final ImageView imgProfile;

    @NonNull
    public final AppBarMainBinding includeAppBar;

    @NonNull
    public final RecyclerView rvAddFamily;

    @NonNull
    public final TextView txtShortFullname;

    private ActivityFamilyEditBinding(@NonNull CoordinatorLayout rootView, @NonNull AVLoadingIndicatorView avi,
            @NonNull ImageView imgAdd, @NonNull ImageView imgProfile, @NonNull AppBarMainBinding includeAppBar,
            @NonNull RecyclerView rvAddFamily, @NonNull TextView txtShortFullname) {
        this.rootView = rootView;
        this.avi = avi;
        this.imgAdd = imgAdd;
        this.imgProfile = imgProfile;
        this.includeAppBar = includeAppBar;
        this.rvAddFamily = rvAddFamily;
        this.txtShortFullname = txtShortFullname;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFamilyEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFamilyEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false and adding the view by hand keeps the returned value
        // as the layout's own root rather than the parent, which bind needs.
        View root = inflater.inflate(R.layout.activity_family_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFamilyEditBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup writes its id first, and the first null result breaks out with id still set
        // to it. For example, if avi and imgAdd are present but imgProfile is absent, the message
        // names imgProfile and the last three views are never searched.
        missingId: {
            id = R.id.avi;
            AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, id);
            if (avi == null) {
                break missingId;
            }

            id = R.id.imgAdd;
            ImageView imgAdd = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgAdd == null) {
                break missingId;
            }

            id = R.id.imgProfile;
            ImageView imgProfile = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgProfile == null) {
                break missingId;
            }

            id = R.id.include_app_bar;
            View includeAppBar = ViewBindings.findChildViewById(rootView, id);
            if (includeAppBar == null) {
                break missingId;
            }
            // The included app bar is found as a plain View and handed to AppBarMainBinding.bind,
            // so includeAppBar holds the nested binding rather than the view.
            AppBarMainBinding binding_includeAppBar = AppBarMainBinding.bind(includeAppBar);

            id = R.id.rvAddFamily;
            RecyclerView rvAddFamily = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvAddFamily == null) {
                break missingId;
            }

            id = R.id.txtShortFullname;
            TextView txtShortFullname = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtShortFullname == null) {
                break missingId;
            }

            // The cast requires the layout root to be a CoordinatorLayout; any other root type
            // throws ClassCastException here rather than returning a binding.
            return new ActivityFamilyEditBinding((CoordinatorLayout) rootView, avi, imgAdd, imgProfile,
                    binding_includeAppBar, rvAddFamily, txtShortFullname);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
