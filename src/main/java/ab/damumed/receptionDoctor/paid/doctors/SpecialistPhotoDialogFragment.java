/*
 * Shows one photo, whose address comes from the fragment arguments under "photo", as a
 * circle-cropped image inside a bottom sheet that opens expanded, with a close control that
 * dismisses it. onCreate picks the sheet theme, onCreateDialog builds the sheet with that theme,
 * onCreateView inflates the layout, and onViewCreated loads the image and wires the close click.
 */
package ab.damumed.receptionDoctor.paid.doctors;

import ab.damumed.R;
import ab.damumed.utils.AlertDialog;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Bottom sheet showing a specialist's photo.
 */
public final class SpecialistPhotoDialogFragment extends BottomSheetDialogFragment {

    public SpecialistPhotoDialogFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getTheme in onCreateDialog returns this style, so it must be set here, because onCreate
        // runs before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext(), getTheme());

        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        // The peek height is the full screen height in pixels, so the collapsed state is never
        // shorter than the screen.
        dialog.getBehavior().setPeekHeight(Resources.getSystem().getDisplayMetrics().heightPixels);
        return dialog;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_doctor_photo, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        String photo = bundle != null ? bundle.getString("photo") : null;
        // A missing bundle or a missing "photo" key both end up as an empty string rather than
        // null.
        if (photo == null) {
            photo = "";
        }

        // Both the disk and memory caches are skipped, so each opening loads the image again,
        // showing the default avatar until it arrives.
        Glide.with(requireContext())
                .load(photo)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(R.drawable.default_avatar)
                .circleCrop()
                .into((ImageView) getView().findViewById(R.id.imgPhoto));

        AlertDialog.Companion.setSafeOnClickListener(
                getView().findViewById(R.id.imgClose),
                new DismissOnClick());

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * A Kotlin function object used as the close handler; the Lambda constructor gets arity 1 for
     * its single View parameter.
     */
    private final class DismissOnClick extends Lambda<Unit> implements Function1<View, Unit> {
        @Override
        public Unit invoke(View it) {
            dismiss();
            return Unit.INSTANCE;
        }

        public DismissOnClick() {
            super(1);
        }
    }
}
