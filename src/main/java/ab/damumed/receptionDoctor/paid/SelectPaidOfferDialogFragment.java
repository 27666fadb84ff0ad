/*
 * Shows a bottom sheet that lists paid offers, parsed from a JSON string passed in the fragment
 * arguments. Each row shows the offer's position and date range, and optionally a description, a
 * formatted price with a currency symbol, a label chosen by distance type, and a prepayment and
 * penalty block. Tapping a row passes its Offer to the Listener and closes the sheet; the close
 * icon only closes it. Callers create the fragment through newInstance. onAttach binds the
 * Listener, onViewCreated parses the offers and binds the list, and onDetach drops the Listener.
 */
package ab.damumed.receptionDoctor.paid;

import ab.damumed.R;
import ab.damumed.model.partner.offer.Offer;
import ab.damumed.model.partner.offer.OfferModel;
import ab.damumed.model.partner.offer.PaymentData;
import ab.damumed.utils.AlertDialog;
import ab.damumed.utils.UtilsKt;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;

public final class SelectPaidOfferDialogFragment extends BottomSheetDialogFragment {
    /**
     * Holds the static factory; the static newInstance above delegates to it.
     */
    public static final Companion Companion = new Companion();

    /** Kotlin callers call newInstance on the class itself. */
    public static SelectPaidOfferDialogFragment newInstance(String schedules) {
        return Companion.newInstance(schedules);
    }
    private Context mActivity;
    /**
     * Package-private so that OfferClickListener can read it; onAttach sets it and onDetach sets
     * it back to null.
     */
    Listener mListener;

    /**
     * Looks up each row's views once, when the row is inflated, so binding does not search the
     * view tree again for recycled rows.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView txtDescription;
        private final TextView txtOnline;
        private final TextView txtPenalty1;
        private final TextView txtPenalty2;
        private final TextView txtPrice;
        private final TextView txtService;
        private final LinearLayout viewPenalty;

        public ViewHolder(LayoutInflater inflater, ViewGroup parent) {
            // The parent supplies layout params, but attachToRoot is false because RecyclerView
            // attaches rows itself.
            super(inflater.inflate(2131493267, parent, false));
            this.txtService = this.itemView.findViewById(R.id.txtService);
            this.txtDescription = this.itemView.findViewById(R.id.txtDescription);
            this.txtOnline = this.itemView.findViewById(R.id.txtOnline);
            this.txtPrice = this.itemView.findViewById(R.id.txtPrice);
            this.viewPenalty = this.itemView.findViewById(R.id.viewPenalty);
            this.txtPenalty1 = this.itemView.findViewById(R.id.txtPenalty1);
            this.txtPenalty2 = this.itemView.findViewById(R.id.txtPenalty2);
        }

        public final TextView getTxtDescription() {
            return this.txtDescription;
        }

        public final TextView getTxtOnline() {
            return this.txtOnline;
        }

        public final TextView getTxtPenalty1() {
            return this.txtPenalty1;
        }

        public final TextView getTxtPenalty2() {
            return this.txtPenalty2;
        }

        public final TextView getTxtPrice() {
            return this.txtPrice;
        }

        public final TextView getTxtService() {
            return this.txtService;
        }

        public final LinearLayout getViewPenalty() {
            return this.viewPenalty;
        }
    }

    /**
     * An inner, non-static class, so binding can call requireContext and getString on the
     * enclosing fragment.
     */
    public final class ItemAdapter extends RecyclerView.Adapter<ViewHolder> {
        private final OfferModel mItems;

        public ItemAdapter(OfferModel items) {
            super();
            this.mItems = items;
        }

        @Override
        public int getItemCount() {
            // A model whose data list is null shows as an empty list, with zero rows.
            List<Offer> data = this.mItems.getData();
            return data != null ? data.size() : 0;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            Offer offer;
            String dateRange;
            List<Offer> data = this.mItems.getData();
            if (data != null) {
                offer = data.get(position);
            } else {
                offer = null;
            }
            
            Integer distanceType;
            TextView txtService = holder.getTxtService();
            StringBuilder stringBuilder = new StringBuilder();
            String positionText = offer != null ? offer.getPosition() : null;
            if (positionText == null) {
                positionText = "";
            }

            // The title is the position, a space and the date range; for example, position "A" and
            // range "B" give "A B", and if both are null the text is a single space.
            stringBuilder.append(positionText).append(' ');
            if ( offer != null) {
                // requireContext throws if the fragment is not attached, so binding relies on the
                // sheet still being attached.
                dateRange = offer.getDateRange(SelectPaidOfferDialogFragment.this.requireContext());
                if (dateRange == null) {
                    dateRange = "";
                }
            }
            else {
                dateRange = "";
            }
            stringBuilder.append(dateRange);
            txtService.setText(stringBuilder.toString());
            CharSequence description = offer != null ? offer.getDescription() : null;
            // A null or empty description hides the view, so no blank gap is left.
            if (description == null || description.length() == 0) {
                holder.getTxtDescription().setVisibility(View.GONE);
            } else {
                holder.getTxtDescription().setText(offer != null ? offer.getDescription() : null);
                holder.getTxtDescription().setVisibility(View.VISIBLE);
            }
            // The pattern groups thousands and keeps at most two decimals; for example, 12500.5
            // formats as "12,500.5" in an English-style locale, and 300 formats as "300".
            DecimalFormat money = new DecimalFormat("#,###.##");

            if ((offer != null ?   offer.getPrice() : null) != null) {
                // The currency symbol follows the amount after one space.
                holder.getTxtPrice().setText(money.format((offer != null ? offer.getPrice() : null)) + ' ' + UtilsKt.getSymbol(offer != null ? offer.getCurrency() : null));
                holder.getTxtPrice().setVisibility(View.VISIBLE);
            } else {
                holder.getTxtPrice().setVisibility(View.GONE);
            }
            distanceType =   offer != null ? offer.getDistanceType() : null;
            // Visibility is reset on every bind because rows are recycled: a row hidden for a
            // previous offer must show again when its new offer has a matching type.
            holder.getTxtOnline().setVisibility(View.VISIBLE);
            // Only types 2, 3 and 1 get a label, each from its own string; for example, 3 skips
            // the first test, fails the second and sets the middle string, while null or any other
            // value hides the label.
            if (distanceType == null || distanceType.intValue() != 2) {
                if (distanceType == null || distanceType.intValue() != 3) {
                    if (distanceType == null || distanceType.intValue() != 1) {
                        holder.getTxtOnline().setVisibility(View.GONE);
                    } else {
                        holder.getTxtOnline().setText(SelectPaidOfferDialogFragment.this.getString(2131887116));
                    }
                } else {
                    holder.getTxtOnline().setText(SelectPaidOfferDialogFragment.this.getString(2131886931));
                }
            } else {
                holder.getTxtOnline().setText(SelectPaidOfferDialogFragment.this.getString(2131887034));
            }
            // The penalty block is hidden when the offer has no payment data or no prepay value.
            if ((offer != null ? offer.getPaymentData() : null) == null) {
                holder.getViewPenalty().setVisibility(View.GONE);
            } else if ((offer != null ? offer.getPaymentData() : null).getPrepay() == null) {
                holder.getViewPenalty().setVisibility(View.GONE);
            } else {
                Integer prepay;
                if ((offer != null ? offer.getPaymentData() : null) != null) {
                    PaymentData paymentData = offer != null ? offer.getPaymentData() : null;
                    prepay = paymentData != null ? paymentData.getPrepay() : null;
                }
                else {
                    prepay = null;
                }
                // prepay cannot be null at this point, because the branches above already handled
                // a null payment data or a null prepay.
                Objects.requireNonNull(prepay);
                // The penalty block is shown only when a prepayment is required
                if (prepay.intValue() > 0) {
                    holder.getViewPenalty().setVisibility(View.VISIBLE);
                    // The prepay value is passed as a percent string; for example, prepay 30
                    // becomes the argument "30%".
                    holder.getTxtPenalty1().setText(SelectPaidOfferDialogFragment.this.getString(2131887089, "" + (offer != null ? offer.getPaymentData() : null).getPrepay() + '%'));
                    // The second line takes two arguments: the timepoint as text and the penalty
                    // as a percent, so a penalty of 50 becomes "50%".
                    holder.getTxtPenalty2().setText(SelectPaidOfferDialogFragment.this.getString(2131887090, String.valueOf((offer != null ? offer.getPaymentData() : null).getTimepoint()), "" + (offer != null ? offer.getPaymentData() : null).getPenalty() + '%'));
                } else {
                    holder.getViewPenalty().setVisibility(View.GONE);
                }
            }
            View view = holder.itemView;

            // A new listener is attached on each bind, so a recycled row reports the offer that is
            // bound to it now.
            AlertDialog.Companion.setSafeOnClickListener(view, new OfferClickListener(
                    SelectPaidOfferDialogFragment.this, offer
            ));
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // The qualified new is needed because ViewHolder is an inner class and needs the
            // fragment instance.
            return SelectPaidOfferDialogFragment.this.new ViewHolder(inflater, parent);
        }
    }

    public interface Listener {
        void onItemClicked(Offer offer);
    }

    public static final class Companion {
        private Companion() {

        }

        /**
         * Stores the JSON under "schedules", which must match ARG_SCHEDULES, the key that
         * onViewCreated reads.
         */
        public final SelectPaidOfferDialogFragment newInstance(String schedules) {
            SelectPaidOfferDialogFragment fragment = new SelectPaidOfferDialogFragment();
            Bundle args = new Bundle();
            args.putString("schedules", schedules);
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mActivity = context;
        // A parent fragment takes priority as the listener, and the host context is used only when
        // there is none.
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            // The cast throws ClassCastException if the chosen host does not implement Listener,
            // so every host must implement it.
            this.mListener = (Listener) parentFragment;
        } else {
            this.mListener = (Listener) context;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext(), getTheme());
        // Open the sheet fully expanded
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131493266, container, false);
    }

    @Override
    public void onDetach() {
        // Cleared before detaching, so a later row click skips the callback and only dismisses.
        this.mListener = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        ((RecyclerView) getView().findViewById(R.id.list)).setLayoutManager(new LinearLayoutManager(getContext()));
        // Stays null when the fragment was created without arguments.
        String schedules = null;

        // Offers are passed as JSON in the fragment arguments
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            schedules = arguments != null ? arguments.getString(SelectPaidOfferDialogFragmentKt.ARG_SCHEDULES) : null;
        }
        // The argument must be JSON shaped like OfferModel; Gson maps the fields by name.
        OfferModel offerModel = new Gson().fromJson(schedules, OfferModel.class);
        ((RecyclerView) getView().findViewById(R.id.list)).setAdapter(new ItemAdapter(offerModel));
        // The close icon only dismisses the sheet and does not call the listener.
        AlertDialog.Companion.setSafeOnClickListener(getView().findViewById(R.id.imgClose), it -> {
            dismiss();
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
