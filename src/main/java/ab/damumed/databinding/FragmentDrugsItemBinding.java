/*
 * Binds a CardView-rooted layout with six required descendants: a Button, an ImageView, three
 * TextViews and a RelativeLayout. bind checks them in a fixed order and throws a
 * NullPointerException naming the first absent view. Otherwise it casts the root and builds the
 * binding. The inflate overloads inflate the layout, optionally attach it, and bind it.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public final class FragmentDrugsItemBinding {
    public final Button btnFindAnalogs;
    public final ImageView imgGroup;
    /**
     * Typed as CardView, so bind's root must be a CardView or construction fails with
     * ClassCastException.
     */
    private final CardView rootView;
    public final TextView txtDrugName;
    public final TextView txtDrugsPrices;
    public final TextView txtDrugstoreCount;
    public final RelativeLayout viewAnalogs;

    /**
     * Private, and called only from bind once all six lookups succeed, so every public field is
     * non-null.
     */
    private FragmentDrugsItemBinding(CardView rootView, Button btnFindAnalogs, ImageView imgGroup, TextView txtDrugName, TextView txtDrugsPrices, TextView txtDrugstoreCount, RelativeLayout viewAnalogs) {
        this.rootView = rootView;
        this.btnFindAnalogs = btnFindAnalogs;
        this.imgGroup = imgGroup;
        this.txtDrugName = txtDrugName;
        this.txtDrugsPrices = txtDrugsPrices;
        this.txtDrugstoreCount = txtDrugstoreCount;
        this.viewAnalogs = viewAnalogs;
    }

    public CardView getRoot() {
        return this.rootView;
    }

    public static FragmentDrugsItemBinding bind(View rootView) {
        // This is the same ID value used for btnFindAnalogs in FragmentDrugsDetailItemBinding. The
        // same holds for txtDrugName, txtDrugsPrices and viewAnalogs, and imgGroup shares its ID
        // with FragmentDrugsCategoryItemBinding. Lookups only search under rootView, so the
        // sharing across layouts does not clash.
        int id = 2131296434;
        Button btnFindAnalogs = (Button)ViewBindings.findChildViewById(rootView, 2131296434);
        if (btnFindAnalogs != null) {
            // id is updated before each lookup, so if this image lookup fails, the throw names the
            // image view and the remaining four lookups are skipped.
            id = 2131296736;
            ImageView imgGroup = (ImageView)ViewBindings.findChildViewById(rootView, 2131296736);
            if (imgGroup != null) {
                id = 2131297342;
                TextView txtDrugName = (TextView)ViewBindings.findChildViewById(rootView, 2131297342);
                if (txtDrugName != null) {
                    id = 2131297343;
                    TextView txtDrugsPrices = (TextView)ViewBindings.findChildViewById(rootView, 2131297343);
                    if (txtDrugsPrices != null) {
                        id = 2131297345;
                        TextView txtDrugstoreCount = (TextView)ViewBindings.findChildViewById(rootView, 2131297345);
                        if (txtDrugstoreCount != null) {
                            id = 2131297547;
                            RelativeLayout viewAnalogs = (RelativeLayout)ViewBindings.findChildViewById(rootView, 2131297547);
                            if (viewAnalogs != null) {
                                // The root is cast to CardView only after every child is found.
                                return new FragmentDrugsItemBinding((CardView)rootView, btnFindAnalogs, imgGroup, txtDrugName, txtDrugsPrices, txtDrugstoreCount, viewAnalogs);
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null. The resource name of that view goes into the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FragmentDrugsItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentDrugsItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the CardView root itself for bind to cast.
        View root = inflater.inflate(2131493069, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }
}
