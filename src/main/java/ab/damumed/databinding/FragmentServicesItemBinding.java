/*
 * Wraps the fragment_services_item layout. The inflate overloads build that layout and pass its
 * root to bind, which resolves six child ids in order and returns an instance only when all are
 * present. The root itself fills two fields, rootView and registrationItem, so those two always
 * refer to the same RelativeLayout.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class FragmentServicesItemBinding {

    private final RelativeLayout rootView;

    public final ImageView imgGroup;
    public final ImageView imgService;
    /**
     * Same object as rootView. bind assigns it by casting the root rather than by a lookup, so it
     * is never missing.
     */
    public final RelativeLayout registrationItem;
    public final TextView txtServiceCount;
    public final TextView txtServiceName;
    public final TextView txtServicePrices;
    public final RelativeLayout viewPrice;

    private FragmentServicesItemBinding(RelativeLayout rootView,
                                        ImageView imgGroup,
                                        ImageView imgService,
                                        RelativeLayout registrationItem,
                                        TextView txtServiceCount,
                                        TextView txtServiceName,
                                        TextView txtServicePrices,
                                        RelativeLayout viewPrice) {
        this.rootView = rootView;
        this.imgGroup = imgGroup;
        this.imgService = imgService;
        this.registrationItem = registrationItem;
        this.txtServiceCount = txtServiceCount;
        this.txtServiceName = txtServiceName;
        this.txtServicePrices = txtServicePrices;
        this.viewPrice = viewPrice;
    }

    /**
     * Looks up imgGroup and imgService, then takes the root as registrationItem, then looks up
     * txtServiceCount, txtServiceName, txtServicePrices and viewPrice. The first null leaves the
     * labeled block with id still set to the id that failed.
     */
    public static FragmentServicesItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.imgGroup;
            ImageView imgGroup = ViewBindings.findChildViewById(rootView, id);
            if (imgGroup != null) {
                id = R.id.imgService;
                ImageView imgService = ViewBindings.findChildViewById(rootView, id);
                if (imgService != null) {
                    // The root is cast here, before the remaining lookups. A root that is not a
                    // RelativeLayout therefore fails with ClassCastException even if later ids are
                    // missing.
                    RelativeLayout registrationItem = (RelativeLayout) rootView;
                    id = R.id.txtServiceCount;
                    TextView txtServiceCount = ViewBindings.findChildViewById(rootView, id);
                    if (txtServiceCount != null) {
                        id = R.id.txtServiceName;
                        TextView txtServiceName = ViewBindings.findChildViewById(rootView, id);
                        if (txtServiceName != null) {
                            id = R.id.txtServicePrices;
                            TextView txtServicePrices = ViewBindings.findChildViewById(rootView, id);
                            if (txtServicePrices != null) {
                                id = R.id.viewPrice;
                                RelativeLayout viewPrice = ViewBindings.findChildViewById(rootView, id);
                                if (viewPrice != null) {
                                    return new FragmentServicesItemBinding((RelativeLayout) rootView, imgGroup, imgService, registrationItem, txtServiceCount, txtServiceName, txtServicePrices, viewPrice);
                                }
                            }
                        }
                    }
                }
            }
        }
        // If txtServiceName is absent, for instance, id equals R.id.txtServiceName here and the
        // message carries that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FragmentServicesItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is never told to attach. When attachToParent is true the root is added to
     * parent afterwards, which needs parent to be non-null.
     */
    public static FragmentServicesItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        final View root = inflater.inflate(R.layout.fragment_services_item, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public View getRoot() {
        return getRootView();
    }

    public RelativeLayout getRootView() {
        return rootView;
    }

}
