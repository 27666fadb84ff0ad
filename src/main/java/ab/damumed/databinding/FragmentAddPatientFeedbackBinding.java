/*
 * Binds the views of the fragment_add_patient_feedback layout to typed final fields, so callers
 * reach each view without lookups of their own. Either inflate overload builds the view tree from
 * the layout and passes its root to bind. bind searches for fifteen child ids in a fixed order,
 * which is the field order, and casts each result to its field's class. Only when all fifteen are
 * found does it call the private constructor with the root cast to RelativeLayout; the first id
 * that yields null stops the search and raises NullPointerException naming that id.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

/**
 * Final, with a private constructor, so instances come only from bind or from the inflate
 * overloads that call it.
 */
public final class FragmentAddPatientFeedbackBinding {
    /**
     * Holds the view bind was given, cast to RelativeLayout; it is reached through getRoot and
     * getRootLayout rather than as a public field.
     */
    private final RelativeLayout rootView;

    /**
     * Looked up first, so a layout lacking every id reports R.id.avi.
     */
    public final AVLoadingIndicatorView avi;

    /**
     * Like every public field here, never null once a binding exists, because bind throws before
     * construction if any lookup fails.
     */
    public final Button btnSend;

    public final EditText etNote;

    public final ImageView imgGroup1;

    public final ImageView imgGroup2;

    /**
     * Cast to RecyclerView in bind, so the view under rvActivities must be a RecyclerView or a
     * subclass of it.
     */
    public final RecyclerView rvActivities;

    public final TextView txtAnswerType;

    public final TextView txtAnswerTypeError;

    public final TextView txtDataType;

    public final TextView txtDataTypeError;

    public final TextView txtNoRecords;

    public final TextView txtNoteValidation;

    /**
     * viewAnswerType and viewDataType share the RelativeLayout type with the root but are separate
     * children, found under their own ids.
     */
    public final RelativeLayout viewAnswerType;

    public final RelativeLayout viewDataType;

    public final LinearLayout viewDivider;

    /**
     * Only stores its arguments; all lookups and checks happen in bind before this runs. Several
     * parameters share a type, so two of them passed in swapped order would still compile while
     * wiring fields to the wrong views.
     */
    private FragmentAddPatientFeedbackBinding(final RelativeLayout rootView, final AVLoadingIndicatorView avi, final Button btnSend, final EditText etNote, final ImageView imgGroup1, final ImageView imgGroup2, final RecyclerView rvActivities, final TextView txtAnswerType, final TextView txtAnswerTypeError, final TextView txtDataType, final TextView txtDataTypeError, final TextView txtNoRecords, final TextView txtNoteValidation, final RelativeLayout viewAnswerType, final RelativeLayout viewDataType, final LinearLayout viewDivider) {
        this.rootView = rootView;
        this.avi = avi;
        this.btnSend = btnSend;
        this.etNote = etNote;
        this.imgGroup1 = imgGroup1;
        this.imgGroup2 = imgGroup2;
        this.rvActivities = rvActivities;
        this.txtAnswerType = txtAnswerType;
        this.txtAnswerTypeError = txtAnswerTypeError;
        this.txtDataType = txtDataType;
        this.txtDataTypeError = txtDataTypeError;
        this.txtNoRecords = txtNoRecords;
        this.txtNoteValidation = txtNoteValidation;
        this.viewAnswerType = viewAnswerType;
        this.viewDataType = viewDataType;
        this.viewDivider = viewDivider;
    }

    /**
     * Moves missingId to each id before looking it up, and nests one null check per view so that
     * only the full set reaches the constructor. Example: if avi and btnSend exist but etNote does
     * not, the chain falls through with missingId equal to R.id.etNote, and later ids are never
     * searched.
     */
    public static FragmentAddPatientFeedbackBinding bind(final View view) {
        // id of the view looked up last, reported if it is missing
        int missingId = R.id.avi;
        // A null result means no child carries the id; a view of an unrelated class under the id
        // throws ClassCastException here instead of reaching the null check.
        final AVLoadingIndicatorView loadingIndicatorView = (AVLoadingIndicatorView) ViewBindings.findChildViewById(view, missingId);
        if (loadingIndicatorView != null) {
            missingId = R.id.btnSend;
            final Button button = (Button) ViewBindings.findChildViewById(view, missingId);
            if (button != null) {
                missingId = R.id.etNote;
                final EditText editText = (EditText) ViewBindings.findChildViewById(view, missingId);
                if (editText != null) {
                    missingId = R.id.imgGroup1;
                    final ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, missingId);
                    if (imageView != null) {
                        missingId = R.id.imgGroup2;
                        final ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, missingId);
                        if (imageView2 != null) {
                            missingId = R.id.rvActivities;
                            final RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, missingId);
                            if (recyclerView != null) {
                                missingId = R.id.txtAnswerType;
                                final TextView textView = (TextView) ViewBindings.findChildViewById(view, missingId);
                                if (textView != null) {
                                    missingId = R.id.txtAnswerTypeError;
                                    final TextView textView2 = (TextView) ViewBindings.findChildViewById(view, missingId);
                                    if (textView2 != null) {
                                        missingId = R.id.txtDataType;
                                        final TextView textView3 = (TextView) ViewBindings.findChildViewById(view, missingId);
                                        if (textView3 != null) {
                                            missingId = R.id.txtDataTypeError;
                                            final TextView textView4 = (TextView) ViewBindings.findChildViewById(view, missingId);
                                            if (textView4 != null) {
                                                missingId = R.id.txtNoRecords;
                                                final TextView textView5 = (TextView) ViewBindings.findChildViewById(view, missingId);
                                                if (textView5 != null) {
                                                    missingId = R.id.txtNoteValidation;
                                                    final TextView textView6 = (TextView) ViewBindings.findChildViewById(view, missingId);
                                                    if (textView6 != null) {
                                                        missingId = R.id.viewAnswerType;
                                                        final RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, missingId);
                                                        if (relativeLayout != null) {
                                                            missingId = R.id.viewDataType;
                                                            final RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, missingId);
                                                            if (relativeLayout2 != null) {
                                                                missingId = R.id.viewDivider;
                                                                final LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
                                                                if (linearLayout != null) {
                                                                    // Reached only when all fifteen lookups succeeded.
                                                                    // The root is cast last, so a missing child is
                                                                    // reported before a root of the wrong class would
                                                                    // be.
                                                                    return new FragmentAddPatientFeedbackBinding((RelativeLayout)view, loadingIndicatorView, button, editText, imageView, imageView2, recyclerView, textView, textView2, textView3, textView4, textView5, textView6, relativeLayout, relativeLayout2, linearLayout);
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
        // Shared exit for every failed lookup; getResourceName turns the int id into a name of the
        // form package:id/entry, for example ending in id/etNote for the case above.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
    
    /**
     * Inflates with no parent and without attaching; the caller places the returned root itself.
     */
    public static FragmentAddPatientFeedbackBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }
    
    /**
     * Always inflates with attachToRoot false and adds the view itself, so bind receives the
     * layout's root and not the parent that LayoutInflater returns when it attaches. When
     * attachToParent is true, viewGroup must be non-null, because addView is called on it.
     */
    public static FragmentAddPatientFeedbackBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
        final View inflate = layoutInflater.inflate(R.layout.fragment_add_patient_feedback, viewGroup, false);
        if (attachToParent) {
            // Attached before bind runs, so if bind throws, the parent already holds the inflated
            // view.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
    
    /**
     * Returns the same object as getRootLayout, widened to View.
     */
    public View getRoot() {
        return this.getRootLayout();
    }
    
    public RelativeLayout getRootLayout() {
        return this.rootView;
    }
}
