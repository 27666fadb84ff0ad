/*
 * Collects a reservation date and a free-text reason for a cart order, shows the order total, and
 * hands the date, reason and cart items to a Listener. Companion.newInstance stores the sum as a
 * double and the items as Gson JSON in the arguments, and onViewCreated reads them back. onAttach
 * resolves the Listener from the parent fragment or else the host context, and onDetach clears it.
 * The date picked in a DatePickerDialog is shown as dd.MM.yyyy and kept as yyyy-MM-dd in
 * reservationDate. The create button only reports and closes once that field is non-empty.
 */
package ab.damumed.receptionDoctor.paid.labs;

import ab.damumed.R;
import ab.damumed.model.cart.CartItemModel;
import ab.damumed.utils.AlertDialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Bottom sheet for choosing the date and reason of a cart order.
 */
public final class CreateCartOrderDialogFragment extends BottomSheetDialogFragment {
    /**
     * A static instance that mirrors a Kotlin companion object, so Java callers can write
     * Companion.newInstance.
     */
    public static final Companion Companion = new Companion();

    /** Kotlin callers call newInstance on the class itself. */
    public static CreateCartOrderDialogFragment newInstance(double sum, List<CartItemModel> items) {
        return Companion.newInstance(sum, items);
    }
    /**
     * An empty value means no date has been picked yet. CreateOrderClick tests its length to
     * decide between showing the validation message and continuing.
     */
    private String reservationDate = "";

    /**
     * Replaced with a fresh Calendar on each picker opening, then set to the chosen day by
     * onDateSet.
     */
    private Calendar date;
    private Listener mListener;
    /**
     * Filled from the "items" JSON in onViewCreated and passed unchanged to the Listener.
     */
    private List<CartItemModel> cartItems;

    public CreateCartOrderDialogFragment() {}

    private void showDateTimePicker() {
        final Calendar currentDate = Calendar.getInstance();
        date = Calendar.getInstance();

        DatePickerDialog datePickerDialog = new DatePickerDialog(requireContext(), (datePicker, year, month, dayOfMonth) -> {
            onDateSet(this, datePicker, year, month, dayOfMonth);

        }, currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DATE));
        // The picker opens on today, and the minimum date of the current instant disables every
        // earlier day.
        datePickerDialog.getDatePicker().setMinDate(currentDate.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * The month arrives zero-based, as Calendar.set expects it. With day 5 and month index 2, the
     * label reads 05.03.<year> and reservationDate becomes <year>-03-05.
     */
    private static final void onDateSet(CreateCartOrderDialogFragment fragment, DatePicker datePicker, int year, int month, int day) {
        if (fragment.date != null) fragment.date.set(year, month, day);

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        SimpleDateFormat oldDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String dateStr = dateFormat.format(fragment.date != null ? fragment.date.getTime() : null);
        String reservationDateStr = oldDateFormat.format(fragment.date != null ? fragment.date.getTime() : null);

        // Setting this non-empty is what lets CreateOrderClick proceed. Hiding the validation
        // label clears an error shown by an earlier click.
        fragment.reservationDate = reservationDateStr;

        ((TextView) fragment.getView().findViewById(R.id.txtDateTime)).setText(dateStr);
        fragment.getView().findViewById(R.id.txtDateValidation).setVisibility(View.GONE);
    }

    @Override
    public void onAttach( Context context) {
        super.onAttach(context);

        // A nested sheet reports to its parent fragment, otherwise to the hosting context. The
        // cast throws ClassCastException if that object does not implement Listener.
        if (getParentFragment() != null) {
            this.mListener = (Listener) getParentFragment();

        } else {
            this.mListener = (Listener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext(), getTheme());
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        dialog.getBehavior().setPeekHeight(1000);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       return inflater.inflate(R.layout.fragment_bottom_sheet_create_cart_order, container, false);
    }

    @Override
    public void onDetach() {
        // Cleared so that CreateOrderClick, which checks for null, never calls a host that has
        // already been detached.
        mListener = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Double sum = null;

        Bundle bundle = getArguments();
        if (bundle != null)
                sum = Double.valueOf(bundle.getDouble("sum"));

        // The pattern groups thousands and keeps at most two decimals with no trailing zeros,
        // using the default locale's symbols. For example, 12345.5 is shown as 12,345.5.
        DecimalFormat formatter = new DecimalFormat("#,###.##");
        ((TextView) getView().findViewById(R.id.txtSum)).setText(getString(R.string.sum) + formatter.format(sum));

        String cartItemsJson = bundle != null ? bundle.getString("items") : null;
        // The TypeToken keeps the generic element type, so Gson builds CartItemModel objects
        // rather than untyped maps.
        Type type = new TypeToken<List<? extends CartItemModel>>() {}.getType();
        cartItems = new Gson().fromJson(cartItemsJson, type);

        AlertDialog.Companion.setSafeOnClickListener(
                getView().findViewById(R.id.viewDateTime),
                new DateClick());

        AlertDialog.Companion.setSafeOnClickListener(
                getView().findViewById(R.id.imgClose),
                new CloseClick());

        AlertDialog.Companion.setSafeOnClickListener(
                getView().findViewById(R.id.btnCreateOrder),
                new CreateOrderClick());

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public interface Listener {
        void onContinueClick(String date, String reason, List<CartItemModel> cartItems);
    }

    public static final class Companion {
        private Companion() {}

        public final CreateCartOrderDialogFragment newInstance(double sum, List<CartItemModel> items) {
            CreateCartOrderDialogFragment fragment = new CreateCartOrderDialogFragment();
            Bundle args = new Bundle();
            args.putDouble("sum", sum);

            // Bundle arguments cannot hold the model list directly here, so it travels as a JSON
            // string that onViewCreated parses with the matching TypeToken.
            Gson gson = new Gson();
            String cartItemsJson = gson.toJson(items);
            args.putString("items", cartItemsJson);
            fragment.setArguments(args);
            return fragment;
        }
    }

    private final class DateClick extends Lambda<Unit> implements Function1<View, Unit> {
        @Override
        public Unit invoke(View it) {
            showDateTimePicker();
            return Unit.INSTANCE;
        }

        public DateClick() {
            super(1);
        }
    }

    private final class CloseClick extends Lambda<Unit> implements Function1<View, Unit> {
        @Override
        public Unit invoke(View it) {
            dismiss();
            return Unit.INSTANCE;
        }

        public CloseClick() {
            super(1);
        }
    }

    private final class CreateOrderClick extends Lambda<Unit> implements Function1<View, Unit> {
        @Override
        public Unit invoke(View it) {
            // With no date chosen, the validation label shows the field message filled with the
            // "date" string, and the sheet stays open.
            if (reservationDate.length() == 0) {
                ((TextView) getView().findViewById(R.id.txtDateValidation)).setText(getString(R.string.validation_field_message, getString(R.string.date)));
                getView().findViewById(R.id.txtDateValidation).setVisibility(View.VISIBLE);

            } else {
                // Sends the stored yyyy-MM-dd date, the reason text as typed, and the parsed
                // items. The sheet is dismissed whether or not a Listener is attached.
                if (mListener != null)  {
                    mListener.onContinueClick(reservationDate, ((EditText) getView().findViewById(R.id.etReason)).getText().toString(), cartItems);
                }

                dismiss();
            }
            return Unit.INSTANCE;
        }

        public CreateOrderClick() {
            super(1);
        }
    }
}
