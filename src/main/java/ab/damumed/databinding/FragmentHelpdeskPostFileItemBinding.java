/*
 * Binds a CardView-rooted item holding an ImageView and a TextView. bind looks up imgFile and then
 * txtURL under the root, and throws NullPointerException named after the first missing id. The
 * card itself needs no lookup and fills both rootView and viewMedication. The inflate overloads
 * build the view tree and return bind's result.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public final class FragmentHelpdeskPostFileItemBinding {
    public final ImageView imgFile;
    private final CardView rootView;
    public final TextView txtURL;
    /**
     * Refers to the same CardView as rootView; bind sets it from the cast root.
     */
    public final CardView viewMedication;

    private FragmentHelpdeskPostFileItemBinding(CardView rootView, ImageView imgFile, TextView txtURL, CardView viewMedication) {
        this.rootView = rootView;
        this.imgFile = imgFile;
        this.txtURL = txtURL;
        this.viewMedication = viewMedication;
    }

    public static FragmentHelpdeskPostFileItemBinding bind(View rootView) {
        // id of the view looked up last, reported if it is missing
        int missingId = 2131296734;
        ImageView imgFile = (ImageView)ViewBindings.findChildViewById((View)rootView, (int)2131296734);
        if (imgFile != null) {
            missingId = 2131297506;
            TextView txtURL = (TextView)ViewBindings.findChildViewById((View)rootView, (int)2131297506);
            if (txtURL != null) {
                // No lookup here: the root view is reused, so this step can only fail, with
                // ClassCastException, when the root is not a CardView.
                CardView viewMedication = (CardView)rootView;
                return new FragmentHelpdeskPostFileItemBinding((CardView)rootView, imgFile, txtURL, viewMedication);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    public static FragmentHelpdeskPostFileItemBinding inflate(LayoutInflater inflater) {
        return FragmentHelpdeskPostFileItemBinding.inflate(inflater, null, false);
    }

    public View getRoot() {
        return this.getRootView();
    }

    public static FragmentHelpdeskPostFileItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied afterwards by addView rather than by the inflater, so the
        // returned view is the card and not the parent.
        View root = inflater.inflate(2131493093, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentHelpdeskPostFileItemBinding.bind(root);
    }

    public CardView getRootView() {
        return this.rootView;
    }
}
