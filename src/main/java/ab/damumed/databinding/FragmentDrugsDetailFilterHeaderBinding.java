/*
 * Binds a LinearLayout-rooted header with three required Buttons. bind searches rootView's
 * descendants for each button in turn and throws a NullPointerException naming the first one not
 * found. mainContent is not a child: it is the root itself under a second name. inflate inflates
 * the layout without attaching it, adds it to parent only when asked, then binds it.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

public final class FragmentDrugsDetailFilterHeaderBinding {
    public final Button btnFilter;
    public final Button btnNear;
    public final Button btnOpened;
    /**
     * Refers to the same LinearLayout that getRoot returns.
     */
    public final LinearLayout mainContent;
    private final LinearLayout rootView;

    private FragmentDrugsDetailFilterHeaderBinding(LinearLayout rootView, Button btnFilter, Button btnNear, Button btnOpened, LinearLayout mainContent) {
        this.rootView = rootView;
        this.btnFilter = btnFilter;
        this.btnNear = btnNear;
        this.btnOpened = btnOpened;
        this.mainContent = mainContent;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FragmentDrugsDetailFilterHeaderBinding bind(View rootView) {
        // id tracks the button currently being sought. If the first button is found but the second
        // is not, id already holds the second button's ID when the throw runs.
        int id = 2131296433;
        Button btnFilter = (Button)ViewBindings.findChildViewById(rootView, 2131296433);
        if (btnFilter != null) {
            id = 2131296446;
            Button btnNear = (Button)ViewBindings.findChildViewById(rootView, 2131296446);
            if (btnNear != null) {
                id = 2131296456;
                Button btnOpened = (Button)ViewBindings.findChildViewById(rootView, 2131296456);
                if (btnOpened != null) {
                    // The root is cast only after all three buttons are found. A missing button is
                    // therefore reported before a wrong root type could raise ClassCastException.
                    LinearLayout linearLayout = (LinearLayout)rootView;
                    return new FragmentDrugsDetailFilterHeaderBinding((LinearLayout)rootView, btnFilter, btnNear, btnOpened, linearLayout);
                }
            }
        }

        // The exception message carries the resource name of the absent view, not its number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FragmentDrugsDetailFilterHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentDrugsDetailFilterHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attach false, inflate returns the layout root, and parent only supplies layout
        // params.
        View root = inflater.inflate(2131493066, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }

        return bind(root);
    }
}
