/*
 * Holds typed references to the views of the fragment_cart_list_item layout: a CardView root with
 * delete and create-order buttons, a nested RecyclerView, and name, count and sum texts. Callers
 * either inflate the layout through one of the inflate overloads or pass an existing root to bind.
 * Both paths end in bind, which looks up every required child and builds the instance only if all
 * eight are present. The finished object never changes: the root stays private behind getRootView
 * and getRoot, while the children are public final fields.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

public final class FragmentCartListItemBinding {
    /**
     * Root card, kept private so callers reach it only through getRootView or the View-typed
     * getRoot.
     */
    private final CardView rootView;
    public final Button btnCartDelete;
    public final Button btnCreateOrder;
    public final RecyclerView rvCartChildItems;
    public final TextView txtItemCount;
    public final TextView txtName;
    public final TextView txtSum;
    public final RelativeLayout viewItemCount;
    public final RelativeLayout viewSum;

    private FragmentCartListItemBinding(CardView rootView, Button btnCartDelete, Button btnCreateOrder, RecyclerView rvCartChildItems, TextView txtItemCount, TextView txtName, TextView txtSum, RelativeLayout viewItemCount, RelativeLayout viewSum) {
        this.rootView = rootView;
        this.btnCartDelete = btnCartDelete;
        this.btnCreateOrder = btnCreateOrder;
        this.rvCartChildItems = rvCartChildItems;
        this.txtItemCount = txtItemCount;
        this.txtName = txtName;
        this.txtSum = txtSum;
        this.viewItemCount = viewItemCount;
        this.viewSum = viewSum;
    }

    /**
     * Looks up children in a fixed order, with each lookup nested inside the null check of the one
     * before, so the constructor runs only when all eight are found. Before each lookup its ID is
     * stored in id, so on failure id names the first missing view. For example, if btnCartDelete
     * and btnCreateOrder exist but rvCartChildItems does not, id ends as R.id.rvCartChildItems and
     * the exception names that resource.
     */
    public static FragmentCartListItemBinding bind(View view) {
        int id = R.id.btnCartDelete;
        Button btnCartDelete = (Button) ViewBindings.findChildViewById(view, R.id.btnCartDelete);
        if (btnCartDelete != null) {
            id = R.id.btnCreateOrder;
            Button btnCreateOrder = (Button) ViewBindings.findChildViewById(view, R.id.btnCreateOrder);
            if (btnCreateOrder != null) {
                id = R.id.rvCartChildItems;
                RecyclerView rvCartChildItems = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rvCartChildItems);
                if (rvCartChildItems != null) {
                    id = R.id.txtItemCount;
                    TextView txtItemCount = (TextView) ViewBindings.findChildViewById(view, R.id.txtItemCount);
                    if (txtItemCount != null) {
                        id = R.id.txtName;
                        TextView txtName = (TextView) ViewBindings.findChildViewById(view, R.id.txtName);
                        if (txtName != null) {
                            id = R.id.txtSum;
                            TextView txtSum = (TextView) ViewBindings.findChildViewById(view, R.id.txtSum);
                            if (txtSum != null) {
                                id = R.id.viewItemCount;
                                RelativeLayout viewItemCount = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.viewItemCount);
                                if (viewItemCount != null) {
                                    id = R.id.viewSum;
                                    RelativeLayout viewSum = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.viewSum);
                                    if (viewSum != null) {
                                        // The root is cast rather than looked up, so view must
                                        // itself be the CardView at the top of the layout, or a
                                        // ClassCastException results.
                                        CardView cardView = (CardView) view;
                                        return new FragmentCartListItemBinding(cardView, btnCartDelete, btnCreateOrder, rvCartChildItems, txtItemCount, txtName, txtSum, viewItemCount, viewSum);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the stored int ID
        // into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Passing a null parent means the inflater has no container to resolve the root's layout
     * parameters against.
     */
    public static FragmentCartListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attaching forced off, so the parent only supplies layout parameters, then adds
     * the view by hand when asked. parent must be non-null if attachToParent is true, since
     * addView is called on it.
     */
    public static FragmentCartListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_cart_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public CardView getRootView() {
        return this.rootView;
    }

    public View getRoot() {
        return getRootView();
    }
}
