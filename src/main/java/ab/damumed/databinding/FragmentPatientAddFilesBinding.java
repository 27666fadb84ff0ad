/*
 * Gives typed access to the fourteen child views of the fragment_patient_add_files layout, whose
 * root is a ScrollView. An inflate overload creates the tree and hands it to bind, which looks up
 * each id in turn and builds the binding only when every one is found; the first missing id ends
 * the search with an exception naming that id. All fields are final, so a binding never points at
 * a different view after it is built.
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentPatientAddFilesBinding implements ViewBinding {
    /**
     * A ScrollView root, unlike the RelativeLayout root of the add-facts binding; bind fails with
     * ClassCastException if the inflated root is not a ScrollView.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final AVLoadingIndicatorView avi;

    @NonNull
    public final Button btnSelectFile;

    @NonNull
    public final Button btnSend;

    @NonNull
    public final EditText etDescription;

    /**
     * A plain EditText, unlike the TextInputEditText used for the type field of the add-facts
     * binding.
     */
    @NonNull
    public final EditText etFileType;

    @NonNull
    public final ImageView imgPhoto;

    @NonNull
    public final ImageView imgUpload;

    /**
     * A RelativeLayout found by id; it cannot be the root, since bind requires the root to be a
     * ScrollView.
     */
    @NonNull
    public final RelativeLayout relativeLayout;

    @NonNull
    public final TextView txtDescription;

    @NonNull
    public final TextView txtDescriptionValidation;

    @NonNull
    public final TextView txtFileName;

    @NonNull
    public final TextView txtFileType;

    @NonNull
    public final TextView txtFileTypeValidation;

    @NonNull
    public final TextView txtFileValidation;

    /**
     * Stores the fourteen views and the root exactly as bind passes them, without checks.
     */
    private FragmentPatientAddFilesBinding(@NonNull ScrollView rootView, @NonNull AVLoadingIndicatorView avi,
            @NonNull Button btnSelectFile, @NonNull Button btnSend, @NonNull EditText etDescription,
            @NonNull EditText etFileType, @NonNull ImageView imgPhoto, @NonNull ImageView imgUpload,
            @NonNull RelativeLayout relativeLayout, @NonNull TextView txtDescription,
            @NonNull TextView txtDescriptionValidation, @NonNull TextView txtFileName, @NonNull TextView txtFileType,
            @NonNull TextView txtFileTypeValidation, @NonNull TextView txtFileValidation) {
        this.rootView = rootView;
        this.avi = avi;
        this.btnSelectFile = btnSelectFile;
        this.btnSend = btnSend;
        this.etDescription = etDescription;
        this.etFileType = etFileType;
        this.imgPhoto = imgPhoto;
        this.imgUpload = imgUpload;
        this.relativeLayout = relativeLayout;
        this.txtDescription = txtDescription;
        this.txtDescriptionValidation = txtDescriptionValidation;
        this.txtFileName = txtFileName;
        this.txtFileType = txtFileType;
        this.txtFileTypeValidation = txtFileTypeValidation;
        this.txtFileValidation = txtFileValidation;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * With no parent, layout attributes on the root element are not turned into layout parameters,
     * and the view stays unattached.
     */
    @NonNull
    public static FragmentPatientAddFilesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPatientAddFilesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_patient_add_files, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it; with
        // false, parent only serves the inflater in building the root's layout parameters.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view tree whose root is a ScrollView containing all fourteen ids, not only one
     * made by inflate.
     */
    @NonNull
    public static FragmentPatientAddFilesBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Every missed lookup jumps past the constructor call to the throw below, with id holding
        // the failing id. Example: if avi, btnSelectFile, btnSend and etDescription are found but
        // et_file_type is absent, the message names et_file_type and no later id is checked.
        missingId: {
            id = R.id.avi;
            AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, id);
            if (avi == null) {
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

            id = R.id.et_description;
            EditText etDescription = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (etDescription == null) {
                break missingId;
            }

            id = R.id.et_file_type;
            EditText etFileType = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (etFileType == null) {
                break missingId;
            }

            id = R.id.img_photo;
            // imgPhoto and imgUpload are looked up as the same class, so bind tells them apart
            // only by id; swapping their ids in the layout would swap the fields without any
            // error.
            ImageView imgPhoto = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgPhoto == null) {
                break missingId;
            }

            id = R.id.img_upload;
            ImageView imgUpload = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgUpload == null) {
                break missingId;
            }

            id = R.id.relativeLayout;
            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout == null) {
                break missingId;
            }

            id = R.id.txt_description;
            TextView txtDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtDescription == null) {
                break missingId;
            }

            id = R.id.txt_description_validation;
            TextView txtDescriptionValidation = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtDescriptionValidation == null) {
                break missingId;
            }

            id = R.id.txt_file_name;
            TextView txtFileName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtFileName == null) {
                break missingId;
            }

            id = R.id.txt_file_type;
            TextView txtFileType = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtFileType == null) {
                break missingId;
            }

            id = R.id.txt_file_type_validation;
            TextView txtFileTypeValidation = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtFileTypeValidation == null) {
                break missingId;
            }

            id = R.id.txt_file_validation;
            TextView txtFileValidation = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtFileValidation == null) {
                break missingId;
            }

            // Reached only when all fourteen views are found; casting rootView to ScrollView here
            // is where a root of another class is rejected.
            return new FragmentPatientAddFilesBinding((ScrollView) rootView, avi, btnSelectFile, btnSend, etDescription,
                    etFileType, imgPhoto, imgUpload, relativeLayout, txtDescription, txtDescriptionValidation,
                    txtFileName, txtFileType, txtFileTypeValidation, txtFileValidation);
        }
        // Resolves the numeric id to its resource name for the message; resolving fails with
        // Resources.NotFoundException if the id is unknown to those resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
