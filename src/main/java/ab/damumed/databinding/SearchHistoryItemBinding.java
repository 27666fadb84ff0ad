/*
 * Gives typed access to the views of the search history row layout. Callers either inflate the
 * layout, optionally adding it to a parent, or pass an already inflated root to bind. bind finds
 * the clear button and the text field and throws at once if either is absent. The root
 * LinearLayout also serves as registrationItem, so every instance holds the root and two children.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

public final class SearchHistoryItemBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnClear;

    /**
     * This is the same object as rootView, because bind casts the root itself rather than
     * searching for a child, so this field and getRootLayout return one instance.
     */
    @NonNull
    public final LinearLayout registrationItem;

    @NonNull
    public final TextView txtField;

    private SearchHistoryItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClear,
            @NonNull LinearLayout registrationItem, @NonNull TextView txtField) {
        this.rootView = rootView;
        this.btnClear = btnClear;
        this.registrationItem = registrationItem;
        this.txtField = txtField;
    }

    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static SearchHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent goes to the inflater with attach set to false, so it can supply layout params,
     * and the root is added by hand only when attachToParent is true. Passing true with a null
     * parent throws NullPointerException at addView.
     */
    @NonNull
    public static SearchHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.search_history_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchHistoryItemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id always holds the id of the latest lookup, so after a break the message names the
        // first view not found. A layout with btnClear but no txtField fails with a message ending
        // in the resource name of txtField.
        missingId: {
            id = R.id.btnClear;
            ImageView btnClear = ViewBindings.findChildViewById(rootView, id);
            if (btnClear == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here, before txtField is
            // looked up.
            LinearLayout registrationItem = (LinearLayout) rootView;

            id = R.id.txtField;
            TextView txtField = ViewBindings.findChildViewById(rootView, id);
            if (txtField == null) {
                break missingId;
            }

            return new SearchHistoryItemBinding((LinearLayout) rootView, btnClear, registrationItem,
                    txtField);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
