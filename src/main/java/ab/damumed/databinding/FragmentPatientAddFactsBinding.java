/*
 * Keeps typed references to the nineteen child views of the fragment_patient_add_facts layout plus
 * its RelativeLayout root, so callers use fields rather than looking views up by id. Creation
 * flows one way: an inflate overload builds the tree, bind looks up every required id under the
 * root, and the private constructor stores them only when all are found. A single absent id stops
 * bind at that point with an exception, so any binding that is returned has every field set. The
 * fields are final, and getRoot returns the same root object on each call.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentPatientAddFactsBinding implements ViewBinding {
    /**
     * Typed as RelativeLayout because bind casts the root to that class; a layout whose root is
     * some other class fails that cast with ClassCastException before any binding exists.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AVLoadingIndicatorView avi;

    @NonNull
    public final Button btnSaveFactData;

    @NonNull
    public final Button btnSelectFile;

    @NonNull
    public final Button btnSend;

    @NonNull
    public final TextInputEditText etDate;

    @NonNull
    public final EditText etDescription;

    @NonNull
    public final TextInputEditText etFactType;

    @NonNull
    public final ImageView imgUpload;

    @NonNull
    public final NestedScrollView nestedScrollView;

    /**
     * Both RecyclerViews are handed over as found, with no adapter or layout manager attached
     * here.
     */
    @NonNull
    public final RecyclerView rvFiles;

    @NonNull
    public final RecyclerView rvTags;

    @NonNull
    public final TextInputLayout tiFactData;

    /**
     * This and the next two validation views are plain TextViews, separate from the
     * TextInputLayout fields; nothing in this class sets their text or visibility.
     */
    @NonNull
    public final TextView txtDescriptionValidation;

    @NonNull
    public final TextView txtFactTypeValidation;

    @NonNull
    public final TextView txtFilesValidation;

    @NonNull
    public final TextInputLayout viewDate;

    @NonNull
    public final LinearLayout viewDiagType;

    @NonNull
    public final CardView viewFiles;

    @NonNull
    public final LinearLayout viewTags;

    private FragmentPatientAddFactsBinding(@NonNull RelativeLayout rootView, @NonNull AVLoadingIndicatorView avi,
            @NonNull Button btnSaveFactData, @NonNull Button btnSelectFile, @NonNull Button btnSend,
            @NonNull TextInputEditText etDate, @NonNull EditText etDescription, @NonNull TextInputEditText etFactType,
            @NonNull ImageView imgUpload, @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView rvFiles,
            @NonNull RecyclerView rvTags, @NonNull TextInputLayout tiFactData,
            @NonNull TextView txtDescriptionValidation, @NonNull TextView txtFactTypeValidation,
            @NonNull TextView txtFilesValidation, @NonNull TextInputLayout viewDate,
            @NonNull LinearLayout viewDiagType, @NonNull CardView viewFiles, @NonNull LinearLayout viewTags) {
        this.rootView = rootView;
        this.avi = avi;
        this.btnSaveFactData = btnSaveFactData;
        this.btnSelectFile = btnSelectFile;
        this.btnSend = btnSend;
        this.etDate = etDate;
        this.etDescription = etDescription;
        this.etFactType = etFactType;
        this.imgUpload = imgUpload;
        this.nestedScrollView = nestedScrollView;
        this.rvFiles = rvFiles;
        this.rvTags = rvTags;
        this.tiFactData = tiFactData;
        this.txtDescriptionValidation = txtDescriptionValidation;
        this.txtFactTypeValidation = txtFactTypeValidation;
        this.txtFilesValidation = txtFilesValidation;
        this.viewDate = viewDate;
        this.viewDiagType = viewDiagType;
        this.viewFiles = viewFiles;
        this.viewTags = viewTags;
    }

    /**
     * Narrows the View return type of ViewBinding to RelativeLayout, so callers get the root
     * without a cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's own XML layout attributes are not turned into layout
     * parameters, and the root stays detached until the caller adds it to a container.
     */
    @NonNull
    public static FragmentPatientAddFactsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent to the inflater with attachToRoot false lets it build layout parameters for
     * the root from parent, while the attach itself is done separately below.
     */
    @NonNull
    public static FragmentPatientAddFactsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_patient_add_facts, parent, false);
        // When attachToParent is true, parent must be non-null because addView is called on it
        // directly; attaching before bind does not change the lookups, which start from root
        // rather than parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also accepts a tree inflated by any other means, as long as its root is a RelativeLayout and
     * every id looked up below exists beneath it.
     */
    @NonNull
    public static FragmentPatientAddFactsBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // A failed lookup breaks out of this labeled block, skipping the constructor and falling
        // through to the error path with id still holding the id that failed. Example: if avi,
        // btnSaveFactData and btnSelectFile are found but btnSend is not, id is left at the
        // btn_send id, and the exception message carries that resource's name.
        missingId: {
            id = R.id.avi;
            // The cast is not checked against the layout: a view carrying this id but of another
            // class raises ClassCastException here instead of the missing-view exception.
            AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, id);
            if (avi == null) {
                break missingId;
            }

            id = R.id.btn_save_fact_data;
            Button btnSaveFactData = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnSaveFactData == null) {
                break missingId;
            }

            id = R.id.btn_select_file;
            Button btnSelectFile = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnSelectFile == null) {
                break missingId;
            }

            id = R.id.btn_send;
            Button btnSend = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnSend == null) {
                break missingId;
            }

            id = R.id.et_date;
            TextInputEditText etDate = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (etDate == null) {
                break missingId;
            }

            id = R.id.et_description;
            EditText etDescription = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (etDescription == null) {
                break missingId;
            }

            id = R.id.et_fact_type;
            TextInputEditText etFactType = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (etFactType == null) {
                break missingId;
            }

            id = R.id.img_upload;
            ImageView imgUpload = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgUpload == null) {
                break missingId;
            }

            id = R.id.nestedScrollView;
            NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            id = R.id.rv_files;
            RecyclerView rvFiles = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvFiles == null) {
                break missingId;
            }

            id = R.id.rv_tags;
            RecyclerView rvTags = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvTags == null) {
                break missingId;
            }

            id = R.id.ti_fact_data;
            TextInputLayout tiFactData = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (tiFactData == null) {
                break missingId;
            }

            id = R.id.txt_description_validation;
            TextView txtDescriptionValidation = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtDescriptionValidation == null) {
                break missingId;
            }

            id = R.id.txt_fact_type_validation;
            TextView txtFactTypeValidation = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtFactTypeValidation == null) {
                break missingId;
            }

            id = R.id.txt_files_validation;
            TextView txtFilesValidation = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtFilesValidation == null) {
                break missingId;
            }

            // Lookups run in field-name order and stop at the first gap, so if both et_date and
            // viewDate are absent, only et_date is reported, since it is checked earlier.
            id = R.id.viewDate;
            TextInputLayout viewDate = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (viewDate == null) {
                break missingId;
            }

            id = R.id.view_diag_type;
            LinearLayout viewDiagType = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (viewDiagType == null) {
                break missingId;
            }

            id = R.id.view_files;
            CardView viewFiles = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (viewFiles == null) {
                break missingId;
            }

            id = R.id.view_tags;
            LinearLayout viewTags = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (viewTags == null) {
                break missingId;
            }

            // Reached only after all nineteen lookups succeed; the cast of rootView here is where
            // a root of the wrong class is rejected.
            return new FragmentPatientAddFactsBinding((RelativeLayout) rootView, avi, btnSaveFactData, btnSelectFile,
                    btnSend, etDate, etDescription, etFactType, imgUpload, nestedScrollView, rvFiles, rvTags,
                    tiFactData, txtDescriptionValidation, txtFactTypeValidation, txtFilesValidation, viewDate,
                    viewDiagType, viewFiles, viewTags);
        }
        // getResourceName turns the numeric id into its full resource name for the message, and
        // throws Resources.NotFoundException if that id cannot be resolved.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception type is the same whichever view is missing, so the message is the only way
        // to tell which id failed.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
