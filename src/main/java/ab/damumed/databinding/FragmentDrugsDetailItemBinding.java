/*
 * Binds a CardView-rooted layout with seventeen required descendant views: one Button, one
 * LinearLayout, nine TextViews and six RelativeLayouts. bind looks them up one at a time, each
 * lookup nested inside the success of the one before. The first null result abandons the rest and
 * throws a NullPointerException naming that view. Only when all seventeen are found is the root
 * cast to CardView and the binding built. The inflate overloads inflate the layout, optionally
 * attach it, and then go through the same bind path.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public final class FragmentDrugsDetailItemBinding {
    public final Button btnFindAnalogs;
    public final LinearLayout registrationItem;
    /**
     * Typed as CardView, so whatever root is passed to bind must be a CardView. A root of another
     * class fails with ClassCastException at construction.
     */
    private final CardView rootView;
    public final TextView txtChangeDate;
    public final TextView txtDrugInfo;
    public final TextView txtDrugName;
    public final TextView txtDrugsPrices;
    public final TextView txtDrugstore;
    public final TextView txtDrugstoreLocation;
    public final TextView txtDrugstorePhone;
    public final TextView txtDrugstoreSchedule;
    public final TextView txtNote;
    /**
     * The six RelativeLayout fields are separate descendants that bind looks up. Unlike some other
     * bindings in this package, none of them is the root itself.
     */
    public final RelativeLayout viewAddInfo;
    public final RelativeLayout viewAnalogs;
    public final RelativeLayout viewDrugStore;
    public final RelativeLayout viewDrugstoreSchedule;
    public final RelativeLayout viewLocation;
    public final RelativeLayout viewPhone;

    /**
     * Private, so bind is the only caller, and it calls this only after every lookup has returned
     * non-null. All public fields are therefore non-null.
     */
    private FragmentDrugsDetailItemBinding(CardView rootView, Button btnFindAnalogs, LinearLayout registrationItem, TextView txtChangeDate, TextView txtDrugInfo, TextView txtDrugName, TextView txtDrugsPrices, TextView txtDrugstore, TextView txtDrugstoreLocation, TextView txtDrugstorePhone, TextView txtDrugstoreSchedule, TextView txtNote, RelativeLayout viewAddInfo, RelativeLayout viewAnalogs, RelativeLayout viewDrugStore, RelativeLayout viewDrugstoreSchedule, RelativeLayout viewLocation, RelativeLayout viewPhone) {
        this.rootView = rootView;
        this.btnFindAnalogs = btnFindAnalogs;
        this.registrationItem = registrationItem;
        this.txtChangeDate = txtChangeDate;
        this.txtDrugInfo = txtDrugInfo;
        this.txtDrugName = txtDrugName;
        this.txtDrugsPrices = txtDrugsPrices;
        this.txtDrugstore = txtDrugstore;
        this.txtDrugstoreLocation = txtDrugstoreLocation;
        this.txtDrugstorePhone = txtDrugstorePhone;
        this.txtDrugstoreSchedule = txtDrugstoreSchedule;
        this.txtNote = txtNote;
        this.viewAddInfo = viewAddInfo;
        this.viewAnalogs = viewAnalogs;
        this.viewDrugStore = viewDrugStore;
        this.viewDrugstoreSchedule = viewDrugstoreSchedule;
        this.viewLocation = viewLocation;
        this.viewPhone = viewPhone;
    }

    public CardView getRoot() {
        return this.rootView;
    }

    /**
     * Every lookup goes through ViewBindings.findChildViewById under rootView, and every cast is
     * checked at runtime. A view present under an ID but of the wrong class throws
     * ClassCastException rather than the missing-view exception.
     */
    public static FragmentDrugsDetailItemBinding bind(View rootView) {
        // id starts at the first view's ID and is reassigned just before each later lookup. It
        // always names the view whose lookup is in progress.
        int id = 2131296434;
        Button btnFindAnalogs = (Button)ViewBindings.findChildViewById(rootView, 2131296434);
        if (btnFindAnalogs != null) {
            id = 2131296958;
            // Reached only when the button exists. Each further level of nesting adds one more
            // required view.
            LinearLayout registrationItem = (LinearLayout)ViewBindings.findChildViewById(rootView, 2131296958);
            if (registrationItem != null) {
                id = 2131297297;
                TextView txtChangeDate = (TextView)ViewBindings.findChildViewById(rootView, 2131297297);
                if (txtChangeDate != null) {
                    id = 2131297341;
                    TextView txtDrugInfo = (TextView)ViewBindings.findChildViewById(rootView, 2131297341);
                    if (txtDrugInfo != null) {
                        id = 2131297342;
                        TextView txtDrugName = (TextView)ViewBindings.findChildViewById(rootView, 2131297342);
                        if (txtDrugName != null) {
                            id = 2131297343;
                            TextView txtDrugsPrices = (TextView)ViewBindings.findChildViewById(rootView, 2131297343);
                            if (txtDrugsPrices != null) {
                                id = 2131297344;
                                TextView txtDrugstore = (TextView)ViewBindings.findChildViewById(rootView, 2131297344);
                                if (txtDrugstore != null) {
                                    id = 2131297346;
                                    TextView txtDrugstoreLocation = (TextView)ViewBindings.findChildViewById(rootView, 2131297346);
                                    if (txtDrugstoreLocation != null) {
                                        id = 2131297347;
                                        TextView txtDrugstorePhone = (TextView)ViewBindings.findChildViewById(rootView, 2131297347);
                                        if (txtDrugstorePhone != null) {
                                            id = 2131297348;
                                            TextView txtDrugstoreSchedule = (TextView)ViewBindings.findChildViewById(rootView, 2131297348);
                                            if (txtDrugstoreSchedule != null) {
                                                id = 2131297406;
                                                TextView txtNote = (TextView)ViewBindings.findChildViewById(rootView, 2131297406);
                                                if (txtNote != null) {
                                                    id = 2131297542;
                                                    // From here the lookups switch to RelativeLayout. A
                                                    // TextView or other widget carrying one of these IDs
                                                    // fails the cast.
                                                    RelativeLayout viewAddInfo = (RelativeLayout)ViewBindings.findChildViewById(rootView, 2131297542);
                                                    if (viewAddInfo != null) {
                                                        id = 2131297547;
                                                        RelativeLayout viewAnalogs = (RelativeLayout)ViewBindings.findChildViewById(rootView, 2131297547);
                                                        if (viewAnalogs != null) {
                                                            id = 2131297597;
                                                            // Suppose every lookup before viewAnalogs succeeds
                                                            // and viewAnalogs is null. id then holds
                                                            // viewAnalogs' ID, this and the later lookups never
                                                            // run, and the throw names viewAnalogs.
                                                            RelativeLayout viewDrugStore = (RelativeLayout)ViewBindings.findChildViewById(rootView, 2131297597);
                                                            if (viewDrugStore != null) {
                                                                id = 2131297601;
                                                                RelativeLayout viewDrugstoreSchedule = (RelativeLayout)ViewBindings.findChildViewById(rootView, 2131297601);
                                                                if (viewDrugstoreSchedule != null) {
                                                                    id = 2131297635;
                                                                    RelativeLayout viewLocation = (RelativeLayout)ViewBindings.findChildViewById(rootView, 2131297635);
                                                                    if (viewLocation != null) {
                                                                        id = 2131297663;
                                                                        // Last of the seventeen lookups. Only if it also
                                                                        // succeeds is the binding constructed.
                                                                        RelativeLayout viewPhone = (RelativeLayout)ViewBindings.findChildViewById(rootView, 2131297663);
                                                                        if (viewPhone != null) {
                                                                            // The root is cast to CardView after all children
                                                                            // are found, so a missing child is reported before a
                                                                            // wrong root type.
                                                                            return new FragmentDrugsDetailItemBinding((CardView)rootView, btnFindAnalogs, registrationItem, txtChangeDate, txtDrugInfo, txtDrugName, txtDrugsPrices, txtDrugstore, txtDrugstoreLocation, txtDrugstorePhone, txtDrugstoreSchedule, txtNote, viewAddInfo, viewAnalogs, viewDrugStore, viewDrugstoreSchedule, viewLocation, viewPhone);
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
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached from any failed lookup. The resource name is read from the root's Resources, so
        // the message shows the view's name rather than its number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FragmentDrugsDetailItemBinding inflate(LayoutInflater inflater) {
        // No parent is given, so no parent layout params are applied to the CardView root.
        return inflate(inflater, null, false);
    }

    public static FragmentDrugsDetailItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the CardView root that bind casts. Passing true
        // would make inflate return parent instead.
        View root = inflater.inflate(2131493067, parent, false);
        if (attachToParent) {
            // Attaching happens after inflating and before binding. parent must be non-null when
            // attachToParent is true.
            parent.addView(root);
        }

        return bind(root);
    }
}
