/*
 * Collects the views of the fragment_settings layout into one object with twenty non-null public
 * fields. inflate inflates the layout and hands its root to bind. bind walks twenty ids in a fixed
 * order and constructs the object only after every lookup has returned a view. A failed lookup
 * stops the walk at that id and raises a NullPointerException whose message carries the id's
 * resource name, so later ids are not examined. Each lookup's declared type must match the view
 * the layout holds under that id.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentSettingsBinding {

    /**
     * The layout's top-level RelativeLayout, returned by both getRoot and getRootView. It is not
     * looked up but cast from the view passed to bind.
     */
    private final RelativeLayout rootView;

    /**
     * Each view field is final and set only through the private constructor. bind reaches that
     * constructor only when every lookup succeeded.
     */
    public final AVLoadingIndicatorView avi;
    /**
     * etHourBegin and etHourEnd are both TextInputEditText, and bind looks them up in that order.
     * If both are missing, the error names etHourBegin.
     */
    public final TextInputEditText etHourBegin;
    public final TextInputEditText etHourEnd;
    public final ImageView imgClearTime;
    public final ImageView imgLang;
    public final ImageView imgMenu;
    public final ImageView imgRight;
    /**
     * A RecyclerView reference only. No adapter or layout manager is attached here, so the caller
     * must set them before the list shows anything.
     */
    public final RecyclerView rvFeatures;
    public final TextView txtCount;
    public final TextView txtField;
    public final TextView txtLanguage;
    public final TextView txtRegion;
    /**
     * Seven CardView fields follow. They are resolved one after another in the order listed,
     * viewAddTime first and viewSetAppCode last.
     */
    public final CardView viewAddTime;
    public final CardView viewDeleteAppCode;
    public final CardView viewEditAppCode;
    public final CardView viewLanguage;
    public final CardView viewNoRecords;
    public final CardView viewRegion;
    public final CardView viewSetAppCode;
    /**
     * The only LinearLayout among the fields and the last id bind checks, so it is examined only
     * after all nineteen earlier lookups have succeeded.
     */
    public final LinearLayout viewTime;

    /**
     * Stores its arguments without checking them. bind is the only caller and passes the cast root
     * first, then the views in field order.
     */
    private FragmentSettingsBinding(RelativeLayout rootView,
                                    AVLoadingIndicatorView avi,
                                    TextInputEditText etHourBegin,
                                    TextInputEditText etHourEnd,
                                    ImageView imgClearTime,
                                    ImageView imgLang,
                                    ImageView imgMenu,
                                    ImageView imgRight,
                                    RecyclerView rvFeatures,
                                    TextView txtCount,
                                    TextView txtField,
                                    TextView txtLanguage,
                                    TextView txtRegion,
                                    CardView viewAddTime,
                                    CardView viewDeleteAppCode,
                                    CardView viewEditAppCode,
                                    CardView viewLanguage,
                                    CardView viewNoRecords,
                                    CardView viewRegion,
                                    CardView viewSetAppCode,
                                    LinearLayout viewTime) {
        this.rootView = rootView;
        this.avi = avi;
        this.etHourBegin = etHourBegin;
        this.etHourEnd = etHourEnd;
        this.imgClearTime = imgClearTime;
        this.imgLang = imgLang;
        this.imgMenu = imgMenu;
        this.imgRight = imgRight;
        this.rvFeatures = rvFeatures;
        this.txtCount = txtCount;
        this.txtField = txtField;
        this.txtLanguage = txtLanguage;
        this.txtRegion = txtRegion;
        this.viewAddTime = viewAddTime;
        this.viewDeleteAppCode = viewDeleteAppCode;
        this.viewEditAppCode = viewEditAppCode;
        this.viewLanguage = viewLanguage;
        this.viewNoRecords = viewNoRecords;
        this.viewRegion = viewRegion;
        this.viewSetAppCode = viewSetAppCode;
        this.viewTime = viewTime;
    }

    /**
     * Runs twenty lookups nested one inside another. Each one assigns id first, then fetches the
     * view, then tests it. For example, with avi through imgMenu present but imgRight absent, the
     * walk stops at the seventh lookup and the message names imgRight.
     */
    public static FragmentSettingsBinding bind(View rootView) {
        // Shared by every step, so the failure path knows which id was being tried when the walk
        // stopped.
        int id;
        // Control reaches the code after this labeled block only when some null check fails,
        // because the single success path returns from inside it.
        missingId: {
            id = R.id.avi;
            // The generic lookup is assigned to a typed local. A view of another class under this
            // id would therefore fail with ClassCastException instead of returning null.
            AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
            if (avi != null) {
                id = R.id.etHourBegin;
                TextInputEditText etHourBegin = ViewBindings.findChildViewById(rootView, id);
                if (etHourBegin != null) {
                    id = R.id.etHourEnd;
                    TextInputEditText etHourEnd = ViewBindings.findChildViewById(rootView, id);
                    if (etHourEnd != null) {
                        id = R.id.imgClearTime;
                        ImageView imgClearTime = ViewBindings.findChildViewById(rootView, id);
                        if (imgClearTime != null) {
                            id = R.id.imgLang;
                            ImageView imgLang = ViewBindings.findChildViewById(rootView, id);
                            if (imgLang != null) {
                                id = R.id.imgMenu;
                                ImageView imgMenu = ViewBindings.findChildViewById(rootView, id);
                                if (imgMenu != null) {
                                    id = R.id.imgRight;
                                    ImageView imgRight = ViewBindings.findChildViewById(rootView, id);
                                    if (imgRight != null) {
                                        id = R.id.rvFeatures;
                                        RecyclerView rvFeatures = ViewBindings.findChildViewById(rootView, id);
                                        if (rvFeatures != null) {
                                            id = R.id.txtCount;
                                            TextView txtCount = ViewBindings.findChildViewById(rootView, id);
                                            if (txtCount != null) {
                                                id = R.id.txtField;
                                                TextView txtField = ViewBindings.findChildViewById(rootView, id);
                                                if (txtField != null) {
                                                    id = R.id.txtLanguage;
                                                    TextView txtLanguage = ViewBindings.findChildViewById(rootView, id);
                                                    if (txtLanguage != null) {
                                                        id = R.id.txtRegion;
                                                        TextView txtRegion = ViewBindings.findChildViewById(rootView, id);
                                                        if (txtRegion != null) {
                                                            id = R.id.viewAddTime;
                                                            CardView viewAddTime = ViewBindings.findChildViewById(rootView, id);
                                                            if (viewAddTime != null) {
                                                                id = R.id.viewDeleteAppCode;
                                                                CardView viewDeleteAppCode = ViewBindings.findChildViewById(rootView, id);
                                                                if (viewDeleteAppCode != null) {
                                                                    id = R.id.viewEditAppCode;
                                                                    CardView viewEditAppCode = ViewBindings.findChildViewById(rootView, id);
                                                                    if (viewEditAppCode != null) {
                                                                        id = R.id.viewLanguage;
                                                                        CardView viewLanguage = ViewBindings.findChildViewById(rootView, id);
                                                                        if (viewLanguage != null) {
                                                                            id = R.id.viewNoRecords;
                                                                            CardView viewNoRecords = ViewBindings.findChildViewById(rootView, id);
                                                                            if (viewNoRecords != null) {
                                                                                id = R.id.viewRegion;
                                                                                CardView viewRegion = ViewBindings.findChildViewById(rootView, id);
                                                                                if (viewRegion != null) {
                                                                                    id = R.id.viewSetAppCode;
                                                                                    CardView viewSetAppCode = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (viewSetAppCode != null) {
                                                                                        id = R.id.viewTime;
                                                                                        LinearLayout viewTime = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (viewTime != null) {
                                                                                            // Reached only with all twenty views in hand. The
                                                                                            // root cast to RelativeLayout happens here, last.
                                                                                            return new FragmentSettingsBinding((RelativeLayout) rootView, avi, etHourBegin, etHourEnd, imgClearTime, imgLang, imgMenu, imgRight, rvFeatures, txtCount, txtField, txtLanguage, txtRegion, viewAddTime, viewDeleteAppCode, viewEditAppCode, viewLanguage, viewNoRecords, viewRegion, viewSetAppCode, viewTime);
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
                    }
                }
            }
        }
        // getResourceName gives the package-qualified name of the failing id, which is appended to
        // a fixed prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates without a parent. The root is returned unattached and still bound.
     */
    public static FragmentSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because addView is called on it
     * directly.
     */
    public static FragmentSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. Attaching is handled by the explicit addView below,
        // so bind always receives the layout's own root rather than the parent.
        final View root = inflater.inflate(R.layout.fragment_settings, parent, false);

        // The root is added before bind runs, so a missing id throws after the root is already in
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Returns the same RelativeLayout as getRootView, widened to View.
     */
    public View getRoot() {
        return getRootView();
    }

    public RelativeLayout getRootView() {
        return rootView;
    }

}
