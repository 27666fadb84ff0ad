/*
 * Binds the chain_type_item layout, a LinearLayout root holding a CheckBox and a divider view,
 * into one object with typed public fields. inflate builds the views and hands the root to bind,
 * which checks the children in a fixed order and throws if any is missing.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

public final class ChainTypeItemBinding {
    public final CheckBox cbChainType;
    public final View divider;
    private final LinearLayout rootView;

    private ChainTypeItemBinding(LinearLayout rootView, CheckBox cbChainType, View divider) {
        this.rootView = rootView;
        this.cbChainType = cbChainType;
        this.divider = divider;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ChainTypeItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChainTypeItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.chain_type_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * missingId is advanced before each lookup, so when the null checks fall through the exception
     * names the first absent view. For example, a present checkbox with no divider reports the
     * divider id. A root that is not a LinearLayout fails the cast below with ClassCastException.
     */
    public static ChainTypeItemBinding bind(View rootView) {
        int missingId = R.id.cbChainType;
        CheckBox cbChainType = (CheckBox) ViewBindings.findChildViewById(rootView, R.id.cbChainType);
        if (cbChainType != null) {
            missingId = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
            if (divider != null) {
                return new ChainTypeItemBinding((LinearLayout) rootView, cbChainType, divider);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
}
