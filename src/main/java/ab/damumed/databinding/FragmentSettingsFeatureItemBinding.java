/*
 * Binds the fragment_settings_feature_item layout, whose root is a LinearLayout exposed both as
 * rootView and as registrationItem. bind resolves btnDelete, imgFeature and txtName and returns an
 * instance only when all three exist. Otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class FragmentSettingsFeatureItemBinding {

    private final LinearLayout rootView;

    public final Button btnDelete;
    public final ImageView imgFeature;
    /**
     * Same LinearLayout as rootView, obtained by casting the root rather than by a lookup.
     */
    public final LinearLayout registrationItem;
    public final TextView txtName;

    private FragmentSettingsFeatureItemBinding(LinearLayout rootView,
                                               Button btnDelete,
                                               ImageView imgFeature,
                                               LinearLayout registrationItem,
                                               TextView txtName) {
        this.rootView = rootView;
        this.btnDelete = btnDelete;
        this.imgFeature = imgFeature;
        this.registrationItem = registrationItem;
        this.txtName = txtName;
    }

    /**
     * The root is cast after imgFeature is found and before txtName is looked up. A wrong root
     * type therefore throws ClassCastException before txtName is checked.
     */
    public static FragmentSettingsFeatureItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.btnDelete;
            Button btnDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete != null) {
                id = R.id.imgFeature;
                ImageView imgFeature = ViewBindings.findChildViewById(rootView, id);
                if (imgFeature != null) {
                    LinearLayout registrationItem = (LinearLayout) rootView;
                    id = R.id.txtName;
                    TextView txtName = ViewBindings.findChildViewById(rootView, id);
                    if (txtName != null) {
                        return new FragmentSettingsFeatureItemBinding((LinearLayout) rootView, btnDelete, imgFeature, registrationItem, txtName);
                    }
                }
            }
        }
        // If only txtName is missing, id still holds R.id.txtName here, because it was set just
        // before that lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FragmentSettingsFeatureItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, since addView is called on it.
     */
    public static FragmentSettingsFeatureItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        final View root = inflater.inflate(R.layout.fragment_settings_feature_item, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * getRoot and getRootView return the same object.
     */
    public View getRoot() {
        return getRootView();
    }

    public LinearLayout getRootView() {
        return rootView;
    }

}
