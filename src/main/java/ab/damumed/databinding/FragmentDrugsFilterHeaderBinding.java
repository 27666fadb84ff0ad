/*
 * Binds a LinearLayout-rooted filter header with ten required descendants: two Buttons, a Material
 * TextInputEditText, two RecyclerViews, two TextViews, a NestedScrollView and two LinearLayouts.
 * mainContent is not one of them, since bind fills it with the root itself. bind looks up the
 * descendants in a fixed order and throws a NullPointerException naming the first one absent. The
 * root cast happens partway through the lookups, not at the end. The inflate overloads inflate the
 * layout without attaching it, optionally add it to parent, then bind it.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

public final class FragmentDrugsFilterHeaderBinding {
    public final Button btnAllDrugstores;
    public final Button btnDeliveryDrugstores;
    public final TextInputEditText etSearch;
    /**
     * Same object as rootView. getRoot and mainContent return one LinearLayout.
     */
    public final LinearLayout mainContent;
    public final RecyclerView rvDosageTypes;
    public final RecyclerView rvHistory;
    /**
     * Exposed only through getRoot.
     */
    private final LinearLayout rootView;
    public final TextView txtClear;
    public final TextView txtTitle;
    public final LinearLayout viewDrugsFilter;
    /**
     * A NestedScrollView descendant. bind requires it like every other view, and its absence
     * throws.
     */
    public final NestedScrollView viewScroll;
    public final LinearLayout viewSearchHistory;

    /**
     * Private, and called only from bind after all ten lookups succeed, so every field is
     * non-null.
     */
    private FragmentDrugsFilterHeaderBinding(LinearLayout rootView, Button btnAllDrugstores, Button btnDeliveryDrugstores, TextInputEditText etSearch, LinearLayout mainContent, RecyclerView rvDosageTypes, RecyclerView rvHistory, TextView txtClear, TextView txtTitle, LinearLayout viewDrugsFilter, NestedScrollView viewScroll, LinearLayout viewSearchHistory) {
        this.rootView = rootView;
        this.btnAllDrugstores = btnAllDrugstores;
        this.btnDeliveryDrugstores = btnDeliveryDrugstores;
        this.etSearch = etSearch;
        this.mainContent = mainContent;
        this.rvDosageTypes = rvDosageTypes;
        this.rvHistory = rvHistory;
        this.txtClear = txtClear;
        this.txtTitle = txtTitle;
        this.viewDrugsFilter = viewDrugsFilter;
        this.viewScroll = viewScroll;
        this.viewSearchHistory = viewSearchHistory;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FragmentDrugsFilterHeaderBinding bind(View rootView) {
        // id is set before each lookup, so the final throw names the view that came back null. For
        // example, if the search field is found but rvDosageTypes is not, id holds rvDosageTypes'
        // ID.
        int id = 2131296397;
        Button btnAllDrugstores = (Button)ViewBindings.findChildViewById(rootView, 2131296397);
        if (btnAllDrugstores != null) {
            id = 2131296426;
            Button btnDeliveryDrugstores = (Button)ViewBindings.findChildViewById(rootView, 2131296426);
            if (btnDeliveryDrugstores != null) {
                id = 2131296629;
                // The cast to TextInputEditText is checked. A plain EditText under this ID fails
                // with ClassCastException.
                TextInputEditText etSearch = (TextInputEditText)ViewBindings.findChildViewById(rootView, 2131296629);
                if (etSearch != null) {
                    // The root is cast here, after only three lookups. A root that is not a
                    // LinearLayout throws ClassCastException at this point, even if a later
                    // descendant is also missing, so the missing-view message never appears in
                    // that case.
                    LinearLayout linearLayout = (LinearLayout)rootView;
                    id = 2131297001;
                    RecyclerView rvDosageTypes = (RecyclerView)ViewBindings.findChildViewById(rootView, 2131297001);
                    if (rvDosageTypes != null) {
                        id = 2131297025;
                        RecyclerView rvHistory = (RecyclerView)ViewBindings.findChildViewById(rootView, 2131297025);
                        if (rvHistory != null) {
                            id = 2131297299;
                            TextView txtClear = (TextView)ViewBindings.findChildViewById(rootView, 2131297299);
                            if (txtClear != null) {
                                id = 2131297494;
                                TextView txtTitle = (TextView)ViewBindings.findChildViewById(rootView, 2131297494);
                                if (txtTitle != null) {
                                    id = 2131297600;
                                    LinearLayout viewDrugsFilter = (LinearLayout)ViewBindings.findChildViewById(rootView, 2131297600);
                                    if (viewDrugsFilter != null) {
                                        id = 2131297685;
                                        NestedScrollView viewScroll = (NestedScrollView)ViewBindings.findChildViewById(rootView, 2131297685);
                                        if (viewScroll != null) {
                                            id = 2131297687;
                                            LinearLayout viewSearchHistory = (LinearLayout)ViewBindings.findChildViewById(rootView, 2131297687);
                                            if (viewSearchHistory != null) {
                                                // rootView is cast a second time for the root
                                                // argument. It is the same object as linearLayout,
                                                // so mainContent and getRoot match.
                                                return new FragmentDrugsFilterHeaderBinding((LinearLayout)rootView, btnAllDrugstores, btnDeliveryDrugstores, etSearch, linearLayout, rvDosageTypes, rvHistory, txtClear, txtTitle, viewDrugsFilter, viewScroll, viewSearchHistory);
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

        // Reached only when some lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FragmentDrugsFilterHeaderBinding inflate(LayoutInflater inflater) {
        // A null parent means the root's layout params are not resolved against any parent.
        return inflate(inflater, null, false);
    }

    public static FragmentDrugsFilterHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Not attaching here makes inflate return the layout root, which bind needs.
        View root = inflater.inflate(2131493068, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }

        return bind(root);
    }
}
