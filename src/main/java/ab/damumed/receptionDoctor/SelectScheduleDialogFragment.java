/*
 * Shows a bottom sheet listing offers parsed from a JSON string and reports which row the user
 * picks. newInstance stores the JSON in the fragment arguments under ARG_SCHEDULES, and
 * onViewCreated parses it with Gson into an OfferModel and hands it to ItemAdapter. The adapter's
 * onBindViewHolder fills each row with the member name, service text, rating, price and distance
 * label. onAttach must run before any row is bound: it sets mActivity, which the date range text
 * needs, and mListener, which each row's click handler calls with the row position before
 * dismissing the sheet; onDetach clears mListener again.
 */
package ab.damumed.receptionDoctor;

import ab.damumed.R;
import ab.damumed.model.offer.MemberModel;
import ab.damumed.model.offer.OfferItemModel;
import ab.damumed.model.offer.OfferModel;
import ab.damumed.model.offer.Position;
import ab.damumed.utils.AlertDialog;
import ab.damumed.utils.UtilsKt;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SelectScheduleDialogFragment extends BottomSheetDialogFragment {
    public static final Companion Companion = new Companion(null);

    /** Kotlin callers call newInstance on the class itself. */
    public static SelectScheduleDialogFragment newInstance(String schedules) {
        return Companion.newInstance(schedules);
    }
    /**
     * Context saved in onAttach; binding reads it only to format each entry's date range.
     */
    private Context mActivity;
    /**
     * Package-private so the row click handler can read it; it is null before onAttach and after
     * onDetach.
     */
    Listener mListener;


    /**
     * Looks up the five row views once per inflated row. Each lookup is checked non-null, so the
     * row layout must contain every one of these ids or construction throws.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final RatingBar ratingBar;
        private final TextView txtFio;
        private final TextView txtOnline;
        private final TextView txtPrice;
        private final TextView txtService;

        public ViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(2131493269, parent, false));
            Intrinsics.checkNotNullParameter(inflater, "inflater");
            Intrinsics.checkNotNullParameter(parent, "parent");
            TextView txtFio = itemView.findViewById(R.id.txtFio);
            Intrinsics.checkNotNullExpressionValue(txtFio, "itemView.txtFio");
            this.txtFio = txtFio;
            TextView txtService = itemView.findViewById(R.id.txtService);
            Intrinsics.checkNotNullExpressionValue(txtService, "itemView.txtService");
            this.txtService = txtService;
            TextView txtPrice = itemView.findViewById(R.id.txtPrice);
            Intrinsics.checkNotNullExpressionValue(txtPrice, "itemView.txtPrice");
            this.txtPrice = txtPrice;
            TextView txtOnline = itemView.findViewById(R.id.txtOnline);
            Intrinsics.checkNotNullExpressionValue(txtOnline, "itemView.txtOnline");
            this.txtOnline = txtOnline;
            RatingBar ratingBar = itemView.findViewById(R.id.ratingBar);
            Intrinsics.checkNotNullExpressionValue(ratingBar, "itemView.ratingBar");
            this.ratingBar = ratingBar;
            View view = this.itemView;
            Intrinsics.checkNotNullExpressionValue(view, "itemView");
            // The handler is registered once per holder but reads the adapter position at tap
            // time, so it still reports the right row after the holder is rebound to another
            // entry.
            AlertDialog.Companion.setSafeOnClickListener(view, new ScheduleItemClickListener(SelectScheduleDialogFragment.this, this));
        }

        public final RatingBar getRatingBar() {
            return this.ratingBar;
        }

        public final TextView getTxtFio() {
            return this.txtFio;
        }

        public final TextView getTxtOnline() {
            return this.txtOnline;
        }

        public final TextView getTxtPrice() {
            return this.txtPrice;
        }

        public final TextView getTxtService() {
            return this.txtService;
        }
    }

    /**
     * Wraps the parsed model, which may be null when the argument is absent. The accessor chains
     * below treat a null model, data list, list entry or nested field as missing.
     */
    public final class ItemAdapter extends RecyclerView.Adapter<ViewHolder> {
        private final OfferModel mItems;

        public ItemAdapter(OfferModel offers) {
            this.mItems = offers;
        }

        @Override
        public int getItemCount() {
            // A null model or null data list yields zero rows, so the sheet shows an empty list.
            OfferModel mItems = this.mItems;
            if (mItems != null) {
                List<OfferItemModel> data = mItems.getData();
                if (data != null) {
                    return data.size();
                }
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            TextView txtFio = holder.getTxtFio();
            OfferModel mItems = this.mItems;
            String text = "";
            List<OfferItemModel> data;
            OfferItemModel offerItemModel;
            MemberModel member;
            String memberName;
            // Any null link falls back to the empty string, and setText always runs, so a recycled
            // row never keeps the previous entry's name.
            if (mItems == null || (data = mItems.getData()) == null || (offerItemModel = data.get(position)) == null
                    || (member = offerItemModel.getMember()) == null || (memberName = member.getName()) == null) {
                memberName = text;
            }
            txtFio.setText(memberName);
            OfferModel mItems2 = this.mItems;
            String description = null;
            List<OfferItemModel> data1;
            OfferItemModel offerItemModel1;
            Position position2;
            if (!(mItems2 == null || (data1 = mItems2.getData()) == null || (offerItemModel1 = data1.get(position)) == null
                    || (position2 = offerItemModel1.getPosition()) == null)) {
                description = position2.getDescription();
            }
            // A null description counts as empty, and emptiness picks between a one-line and a
            // two-line service text below.
            if (description == null) {
                description = text;
            }
            TextView txtService = holder.getTxtService();
            // With no description, the text is the position name, a space, then the date range;
            // for example, name "X" and range "D" give "X D".
            if (description.length() == 0) {
                StringBuilder sb = new StringBuilder();
                OfferModel mItems3 = this.mItems;
                String name = null;
                List<OfferItemModel> data2;
                OfferItemModel offerItemModel2;
                Position position3;
                if (!(mItems3 == null || (data2 = mItems3.getData()) == null || (offerItemModel2 = data2.get(position)) == null
                        || (position3 = offerItemModel2.getPosition()) == null)) {
                    name = position3.getName();
                }
                // StringBuilder appends a null name or date range as the four letters "null", in
                // this branch and the next.
                sb.append(name).append(' ');
                OfferModel mItems4 = this.mItems;
                String dateRange = null;
                if (mItems4 != null) {
                    List<OfferItemModel> data3 = mItems4.getData();
                    if (data3 != null) {
                        OfferItemModel offerItemModel3 = data3.get(position);
                        if (offerItemModel3 != null) {
                            // mActivity is set in onAttach; reaching here before that throws an
                            // UninitializedPropertyAccessException instead of passing null on.
                            Context context = mActivity;
                            if (context == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mActivity");
                                context = null;
                            }
                            dateRange = offerItemModel3.getDateRange(context);
                        }
                    }
                }
                sb.append(dateRange);
                String serviceText = sb.toString();
                if (serviceText != null) {
                    text = serviceText;
                }
            } else {
                // With a description, the same first line is followed by a line break and the
                // description, so description "Z" gives "X D", a line break, then "Z".
                StringBuilder builder = new StringBuilder();
                OfferModel mItems5 = this.mItems;
                String name2 = null;
                List<OfferItemModel> data2;
                OfferItemModel offerItemModel2;
                Position position3;
                if (!(mItems5 == null || (data2 = mItems5.getData()) == null || (offerItemModel2 = data2.get(position)) == null
                        || (position3 = offerItemModel2.getPosition()) == null)) {
                    name2 = position3.getName();
                }
                builder.append(name2).append(' ');
                OfferModel mItems6 = this.mItems;
                String dateRange = null;
                if (mItems6 != null) {
                    List<OfferItemModel> data3 = mItems6.getData();
                    if (data3 != null) {
                        OfferItemModel offerItemModel3 = data3.get(position);
                        if (offerItemModel3 != null) {
                            Context context2 = mActivity;
                            if (context2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mActivity");
                                context2 = null;
                            }
                            dateRange = offerItemModel3.getDateRange(context2);
                        }
                    }
                }
                builder.append(dateRange);
                builder.append('\n');
                builder.append(description);
                text = builder.toString();
            }
            txtService.setText(text);
            RatingBar ratingBar = holder.getRatingBar();
            OfferModel ratingItems = this.mItems;
            float rating = 0.0f;
            List<OfferItemModel> data4;
            OfferItemModel offerItemModel4;
            MemberModel member2;
            Double rate;
            // The member's rate is narrowed from Double to float; a missing member or rate shows
            // zero stars.
            if (!(ratingItems == null || (data4 = ratingItems.getData()) == null || (offerItemModel4 = data4.get(position)) == null
                    || (member2 = offerItemModel4.getMember()) == null || (rate = member2.getRate()) == null)) {
                rating = (float) rate.doubleValue();
            }
            ratingBar.setRating(rating);
            OfferModel mItems7 = this.mItems;
            Double price = null;
            List<OfferItemModel> data6;
            OfferItemModel offerItemModel6;
            if (!(mItems7 == null || (data6 = mItems7.getData()) == null || (offerItemModel6 = data6.get(position)) == null)) {
                price = offerItemModel6.getPrice();
            }
            // Price display has three cases: null hides the field, a value above zero shows it,
            // and zero or below hides it. Every case sets visibility, so a recycled row never
            // keeps an earlier row's state.
            if (price == null) {
                holder.getTxtPrice().setVisibility(View.GONE);
            } else if (this.mItems.getData().get(position).getPrice().doubleValue() > 0.0d) {
                holder.getTxtPrice().setVisibility(View.VISIBLE);
                // Groups thousands and keeps at most two decimals; for example, 12500.5 formats as
                // "12,500.5" and 1000 as "1,000" in an English locale.
                DecimalFormat decimalFormat = new DecimalFormat("#,###.##");
                int priceTextId = 2131887131;
                List<OfferItemModel> data7 = this.mItems.getData();
                OfferItemModel offerItemModel7;
                Integer offerType;
                // Only offer type 1 shows the numeric amount with its currency symbol. Any other
                // or null type shows a fixed string from getString instead.
                if (data7 != null && (offerItemModel7 = data7.get(position)) != null && (offerType = offerItemModel7.getOfferType()) != null && offerType.intValue() == 1) {
                    TextView txtPrice = holder.getTxtPrice();
                    StringBuilder priceBuilder = new StringBuilder();
                    OfferModel mItems8 = this.mItems;
                    Double itemPrice = null;
                    List<OfferItemModel> data8;
                    OfferItemModel offerItemModel8;
                    if (!(mItems8 == null || (data8 = mItems8.getData()) == null || (offerItemModel8 = data8.get(position)) == null)) {
                        itemPrice = offerItemModel8.getPrice();
                    }
                    priceBuilder.append(decimalFormat.format(itemPrice)).append(' ');
                    OfferModel mItems9 = this.mItems;
                    Integer currency = null;
                    List<OfferItemModel> data9;
                    OfferItemModel offerItemModel9;
                    if (!(mItems9 == null || (data9 = mItems9.getData()) == null || (offerItemModel9 = data9.get(position)) == null)) {
                        currency = offerItemModel9.getCurrency();
                    }
                    // The symbol comes from UtilsKt.getSymbol for the entry's currency code, which
                    // may be null here.
                    priceBuilder.append(UtilsKt.getSymbol(currency));
                    txtPrice.setText(priceBuilder.toString());
                } else {
                    holder.getTxtPrice().setText(SelectScheduleDialogFragment.this.getString(priceTextId));
                }
            } else {
                holder.getTxtPrice().setVisibility(View.GONE);
            }
            OfferModel mItems10 = this.mItems;
            Integer distanceType = null;
            List<OfferItemModel> data10;
            OfferItemModel offerItemModel10;
            if (!(mItems10 == null || (data10 = mItems10.getData()) == null || (offerItemModel10 = data10.get(position)) == null)) {
                distanceType = offerItemModel10.getDistanceType();
            }
            // Distance types 1, 2 and 3 each select their own label. Null or any other value
            // clears the text.
            if (distanceType != null && distanceType.intValue() == 2) {
                holder.getTxtOnline().setText(SelectScheduleDialogFragment.this.getString(2131887034));
            } else if (distanceType != null && distanceType.intValue() == 3) {
                holder.getTxtOnline().setText(SelectScheduleDialogFragment.this.getString(2131886931));
            } else if (distanceType != null && distanceType.intValue() == 1) {
                holder.getTxtOnline().setText(SelectScheduleDialogFragment.this.getString(2131887116));
            } else {
                // Setting empty text keeps a recycled row from showing the previous entry's label.
                holder.getTxtOnline().setText("");
            }
            // The progress drawable is tinted with a fixed color on every bind. SRC_ATOP draws
            // that color only where the drawable already has alpha, so its shape is kept.
            Drawable progressDrawable = holder.getRatingBar().getProgressDrawable();
            Intrinsics.checkNotNullExpressionValue(progressDrawable, "holder.ratingBar.progressDrawable");
            progressDrawable.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(Color.parseColor("#27B085"), BlendModeCompat.SRC_ATOP));
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            Intrinsics.checkNotNullExpressionValue(inflater, "from(parent.context)");
            return new ViewHolder(inflater, parent);
        }
    }

    /**
     * Implemented by the parent fragment or, without one, by the host context; the position
     * indexes the OfferModel data list parsed from the argument.
     */
    public interface Listener {
        void onItemClicked(int position);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is ignored; this public constructor only lets the static field be
         * built while the no-argument one stays private.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * The JSON travels in the arguments bundle, which the framework restores when it
         * re-creates the fragment, so callers should create the sheet here rather than through the
         * constructor.
         */
        public final SelectScheduleDialogFragment newInstance(String schedules) {
            SelectScheduleDialogFragment fragment = new SelectScheduleDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString(SelectScheduleDialogFragmentKt.ARG_SCHEDULES, schedules);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        this.mActivity = context;
        if (getParentFragment() != null) {
            this.mListener = (Listener) getParentFragment();
        } else {
            this.mListener = (Listener) context;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext(), getTheme());
        // Expanded, so the list opens fully without dragging.
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(2131493268, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        this.mListener = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        ((RecyclerView) getView().findViewById(R.id.list)).setLayoutManager(new LinearLayoutManager(getContext()));
        Gson gson = new Gson();
        Bundle arguments = getArguments();
        ((RecyclerView) getView().findViewById(R.id.list)).setAdapter(new ItemAdapter(gson.fromJson(arguments != null ? arguments.getString(SelectScheduleDialogFragmentKt.ARG_SCHEDULES) : null, OfferModel.class)));
        View closeView = getView().findViewById(R.id.imgClose);
        Intrinsics.checkNotNullExpressionValue(closeView, "imgClose");
        // The close button dismisses without calling the listener, so the host receives no
        // selection.
        final class CloseClickListener extends Lambda<Unit> implements Function1<View, Unit> {
            CloseClickListener() {
                super(1);
            }

            @Override
            public Unit invoke(View view) {
                Intrinsics.checkNotNullParameter(view, "it");
                SelectScheduleDialogFragment.this.dismiss();
                return Unit.INSTANCE;
            }
        }
        AlertDialog.Companion.setSafeOnClickListener(closeView, new CloseClickListener());
    }
}
