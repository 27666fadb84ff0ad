/*
 * Presents a bottom sheet showing the user's full name, their iin (or a placeholder when it is
 * empty) and today's date, with an accept button and a close button. onCreate reads back the
 * arguments that Companion.newInstance packs. onViewCreated then fills the sheet through a view
 * binding that exists only between onCreateView and onDestroyView. Clicks are reported to a
 * Listener, which is the parent fragment or else the host activity; it is captured in onAttach and
 * cleared in onDetach. Each click then dismisses the sheet.
 */
package ab.damumed.privacy;

import ab.damumed.R;
import ab.damumed.databinding.FragmentTermAcceptDialogBinding;
import ab.damumed.utils.AlertDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TermAcceptDialogFragment extends BottomSheetDialogFragment {

    /**
     * The single shared factory instance; its private constructor leaves this field as the only
     * instance.
     */
    public static final Companion Companion = new Companion();

    private String fullName;
    private String iin;
    /**
     * Boxed, so it is null only when no arguments were set; getInt supplies 0 when a Bundle lacks
     * the key.
     */
    private Integer termId;
    private String buttonName;
    /**
     * When empty, the default agreement description is used; otherwise it replaces the dialog
     * title and switches the description text.
     */
    private String title;

    private Listener mListener;

    /**
     * Valid only between onCreateView and onDestroyView; read it through getBinding.
     */
    private FragmentTermAcceptDialogBinding _binding;

    private FragmentTermAcceptDialogBinding getBinding() {
        // Throws NullPointerException when the view is not yet created or already destroyed,
        // rather than failing later on a field access.
        Objects.requireNonNull(_binding);
        return _binding;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment parentFragment = getParentFragment();

        // The parent fragment takes precedence over the activity. Whichever is chosen must
        // implement Listener, or the cast throws ClassCastException when the sheet attaches.
        mListener = parentFragment != null ? (Listener) parentFragment : (Listener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set in onCreate so the style is in place before onCreateDialog reads it through
        // getTheme.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme);

        Bundle arguments = getArguments();
        if (arguments != null) {
            fullName = arguments.getString("fullName");
            iin = arguments.getString("iin");
            termId = arguments.getInt("termId");
            buttonName = arguments.getString("buttonName");
            title = arguments.getString("title");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext(), getTheme());
        // Opens fully expanded instead of at the collapsed peek height.
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _binding = FragmentTermAcceptDialogBinding.inflate(inflater, container, false);
        return getBinding().getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        // Day and month are zero-padded: day 5 of month 3 prints as 05.03 followed by the
        // four-digit year. The device's default locale is used.
        DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());

        // newInstance stores no title, so sheets built through it take this branch.
        if (TextUtils.isEmpty(title)) {
            getBinding().txtAgreement.setText(getString(R.string.title_agreement_desc,
                    fullName,
                    TextUtils.isEmpty(iin) ? getString(R.string.not_fill) : iin));
        } else {
            getBinding().txtDialogTitle.setText(title);

            getBinding().txtAgreement.setText(getString(R.string.title_personal_desc,
                    fullName,
                    TextUtils.isEmpty(iin) ? getString(R.string.not_fill) : iin));
        }

        // The date is taken when the view is created, so it shows the day the sheet was opened.
        getBinding().txtDate.setText(getString(R.string.date_placeholder, dateFormat.format(calendar.getTime())));

        getBinding().btnAccept.setText(buttonName);

        AlertDialog.Companion.setSafeOnClickListener(getBinding().btnAccept, new Function1() {
            @Override
            public Object invoke(Object p1) {
                // The untyped invoke is what the Kotlin Function1 calls. It casts the argument to
                // View, delegates to the typed invoke, and returns Unit.INSTANCE as the Kotlin
                // signature requires.
                invoke((View) p1);
                return Unit.INSTANCE;
            }

            public final void invoke(View it) {
                // The listener hears about acceptance only when a term id exists, but the sheet is
                // dismissed either way.
                if (termId != null) {
                    Listener mListener = TermAcceptDialogFragment.this.mListener;

                    if (mListener != null) {
                        // Unboxed to int for the callback; the check above rules out null.
                        int termId = TermAcceptDialogFragment.this.termId;
                        mListener.onTermAcceptClick(termId);
                    }
                }
                dismiss();
            }
        });

        AlertDialog.Companion.setSafeOnClickListener(getBinding().btnCloseApp, new Function1() {
            @Override
            public Object invoke(Object p1) {
                invoke((View) p1);
                return Unit.INSTANCE;
            }

            public final void invoke(View it) {
                // Copied to a local so the null check and the call use the same reference, even if
                // onDetach clears the field.
                Listener mListener = TermAcceptDialogFragment.this.mListener;

                if (mListener != null) {
                    mListener.onCloseClick();
                }
                dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so the destroyed view hierarchy is not held while the fragment instance lives
        // on.
        _binding = null;
    }

    @Override
    public void onDetach() {
        // Cleared so clicks after detach reach no listener and the host is no longer referenced.
        mListener = null;
        super.onDetach();
    }

    public interface Listener {
        void onTermAcceptClick(int termId);

        void onCloseClick();
    }

    public final static class Companion {

        private Companion() {
        }

        /**
         * The keys must match those read in onCreate; no title is stored here.
         */
        public final TermAcceptDialogFragment newInstance(String fullName, String iin, int termId, String buttonName) {
            TermAcceptDialogFragment fragment = new TermAcceptDialogFragment();
            Bundle args = new Bundle();
            args.putString("fullName", fullName);
            args.putString("iin", iin);
            args.putInt("termId", termId);
            args.putString("buttonName", buttonName);
            fragment.setArguments(args);
            return fragment;
        }
    }

}
