/*
 * Holds typed references to the views of the questionnaire filter header layout: a LinearLayout
 * root, two buttons and a nested LinearLayout. Callers either call inflate, or pass an already
 * inflated root straight to bind. The one-argument inflate delegates to the three-argument one,
 * which ends in bind. bind looks up each child by ID in a fixed order and throws on the first one
 * missing. Otherwise it builds the object through the private constructor, so every field is set
 * once and refers to views of that one tree.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentQuestionnairesFilterHeaderBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnClosed;

    @NonNull
    public final Button btnOpened;

    /**
     * Not looked up by ID: bind sets it to the root itself, so it is the same object that getRoot
     * returns.
     */
    @NonNull
    public final LinearLayout mainContent;

    @NonNull
    public final LinearLayout viewQuestionnairesFilter;

    private FragmentQuestionnairesFilterHeaderBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnClosed, @NonNull Button btnOpened,
            @NonNull LinearLayout mainContent, @NonNull LinearLayout viewQuestionnairesFilter) {
        this.rootView = rootView;
        this.btnClosed = btnClosed;
        this.btnOpened = btnOpened;
        this.mainContent = mainContent;
        this.viewQuestionnairesFilter = viewQuestionnairesFilter;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentQuestionnairesFilterHeaderBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with parent but without attaching, so the root gets layout params suited to parent,
     * then adds it by hand when attachToParent is true. Passing true with a null parent throws
     * NullPointerException at addView.
     */
    @NonNull
    public static FragmentQuestionnairesFilterHeaderBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_questionnaires_filter_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentQuestionnairesFilterHeaderBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view so its ID can be reported.
        int id;
        missingId: {
            id = R.id.btnClosed;
            Button btnClosed = ViewBindings.findChildViewById(rootView, id);
            if (btnClosed == null) {
                break missingId;
            }

            id = R.id.btnOpened;
            Button btnOpened = ViewBindings.findChildViewById(rootView, id);
            if (btnOpened == null) {
                break missingId;
            }

            // The root is cast rather than searched, so a root that is not a LinearLayout throws
            // ClassCastException here, before the last lookup runs.
            LinearLayout mainContent = (LinearLayout) rootView;

            id = R.id.viewQuestionnairesFilter;
            LinearLayout viewQuestionnairesFilter = ViewBindings.findChildViewById(rootView, id);
            if (viewQuestionnairesFilter == null) {
                break missingId;
            }

            return new FragmentQuestionnairesFilterHeaderBinding((LinearLayout) rootView, btnClosed,
                    btnOpened, mainContent, viewQuestionnairesFilter);
        }
        // id still holds the ID set just before the failed lookup. If only btnOpened is absent,
        // the message ends with that ID's full resource name in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
