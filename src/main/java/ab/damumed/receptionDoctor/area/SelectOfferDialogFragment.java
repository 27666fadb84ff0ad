/*
 * Presents a list of offers, passed in as a JSON string argument, in an expanded bottom sheet and
 * reports the one the user taps. Companion.newInstance stores the JSON under "schedules".
 * onViewCreated parses it into OfferBusModel objects and hands them to ItemAdapter, whose rows
 * show position, date range, description and a distance-type label. onAttach takes the listener
 * from the parent fragment or else the host context, and onDetach clears it. A tapped row passes
 * its offer to that listener, if still set, and then dismisses the sheet; the close icon only
 * dismisses.
 */
package ab.damumed.receptionDoctor.area;

import ab.damumed.R;
import ab.damumed.model.offer.bus.OfferBusModel;
import ab.damumed.utils.AlertDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SelectOfferDialogFragment extends BottomSheetDialogFragment {

    private Context mActivity;
    /**
     * Receiver of the tapped offer; it is null before attach and after detach, and row clicks
     * check for that.
     */
    SelectOfferDialogFragment.Listener mListener;
    public static final SelectOfferDialogFragment.Companion Companion = new Companion();

    /** Kotlin callers call newInstance on the class itself. */
    public static SelectOfferDialogFragment newInstance(String schedules) {
        return Companion.newInstance(schedules);
    }

    /**
     * The parent fragment, when there is one, takes precedence over the hosting context. Whichever
     * is chosen must implement Listener, or the cast throws ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = context;
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            mListener = (SelectOfferDialogFragment.Listener) parentFragment;
        } else {
            mListener = (SelectOfferDialogFragment.Listener) context;
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Opening in the expanded state shows the full list at once instead of the sheet's
        // collapsed peek height.
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext(), getTheme());
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131493268, container, false);
    }

    @Override
    public void onDetach() {
        // Dropping the reference keeps a late row click from calling into a detached host.
        mListener = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        ((RecyclerView) getView().findViewById(R.id.list)).setLayoutManager(new LinearLayoutManager(getContext()));

        Bundle args = getArguments();
        // With no arguments the JSON is null, Gson returns null for it, and the adapter then
        // reports zero rows.
        String schedules = args != null ? args.getString("schedules") : null;
        // The TypeToken subclass captures the generic list type that Gson needs to build
        // OfferBusModel elements.
        Type type = new TypeToken<List<? extends OfferBusModel>>(){}.getType();
        List<OfferBusModel> list = new Gson().fromJson(schedules, type);
        ((RecyclerView) getView().findViewById(R.id.list)).setAdapter(new ItemAdapter(list));
        ImageView imageView = getView().findViewById(R.id.imgClose);
        AlertDialog.Companion.setSafeOnClickListener(imageView, new Function1(){
            @Override
            public Object invoke(Object o) {
                invoke((View) o);
                return Unit.INSTANCE;
            }

            public final void invoke(View it) {
                SelectOfferDialogFragment.this.dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Implemented by the parent fragment or the host activity. The argument is the tapped row's
     * offer, or null when the adapter has no list.
     */
    public interface Listener {
        void onItemClicked(OfferBusModel offerBusModel);
    }

    /**
     * Inner rather than static, so the adapter creates it through the enclosing fragment instance.
     * It caches the three row text views, looked up once at inflation.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView txtService;
        private final TextView txtDescription;
        private final TextView txtOnline;

        public ViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(2131493265, parent, false));

            txtService = itemView.findViewById(R.id.txtService);
            txtDescription = itemView.findViewById(R.id.txtDescription);
            txtOnline = itemView.findViewById(R.id.txtOnline);

        }

        public final TextView getTxtService() {
            return txtService;
        }


        public final TextView getTxtDescription() {
            return txtDescription;
        }

        public final TextView getTxtOnline() {
            return txtOnline;
        }
    }

    public final class ItemAdapter extends RecyclerView.Adapter<ViewHolder> {
        /**
         * May be null; every read checks for that.
         */
        final List<OfferBusModel> mItems;

        public ItemAdapter(List<OfferBusModel> mItems) {
            this.mItems = mItems;
        }

        @Override
        public int getItemCount() {
            return mItems == null ? 0 : mItems.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            TextView textView = holder.getTxtService();
            StringBuilder stringBuilder = new StringBuilder();
            OfferBusModel offerBusModel;
            String string;
            // The title is the position, a space, then the date range, each falling back to an
            // empty string: position "Therapist" with no date range shows "Therapist " with the
            // trailing space.
            if(mItems == null || (offerBusModel = mItems.get(position)) == null || (string = offerBusModel.getPosition()) == null){
                string = "";
            }
            stringBuilder.append(string);
            stringBuilder.append(' ');
            if(mItems != null && (offerBusModel = mItems.get(position)) != null) {
                // Date range formatting needs a Context, taken from the fragment.
                if ((string = offerBusModel.getDateRange(requireContext())) == null) {
                    string = "";
                }
            } else {
                string = "";
            }
            stringBuilder.append(string);
            textView.setText(stringBuilder.toString());

            textView = holder.getTxtDescription();
            String text;
            if(mItems == null || (offerBusModel = mItems.get(position)) == null || (text = offerBusModel.getDescription()) == null){
                text = "";
            }
            textView.setText(text);

            Integer distanceType = null;
            if(mItems != null && (offerBusModel = mItems.get(position)) != null){
                distanceType = offerBusModel.getDistanceType();
            }

            // Only distance types 1, 2 and 3 set a label. Null or any other value clears txtOnline.
            if (distanceType != null && distanceType == 2) {
                holder.getTxtOnline().setText(getString(2131887034));
            } else if (distanceType != null && distanceType == 3) {
                holder.getTxtOnline().setText(getString(2131886931));
            } else if (distanceType != null && distanceType == 1) {
                holder.getTxtOnline().setText(getString(2131887116));
            } else {
                // Clearing is needed because row views are recycled and would otherwise keep an
                // earlier offer's label.
                holder.getTxtOnline().setText("");
            }
            View itemView = holder.itemView;
            // Each bind installs a new click handler that captures this row's position.
            AlertDialog.Companion.setSafeOnClickListener(itemView, new Function1(){
                @Override
                public Object invoke(Object o) {
                    invoke((View) o);
                    return Unit.INSTANCE;
                }

                public final void invoke(View it) {
                    // The listener receives the offer only while the fragment is attached; the
                    // sheet is dismissed either way.
                    if (mListener != null) {
                        Listener listener = mListener;
                        OfferBusModel offerBusModel;
                        if(mItems != null){
                            offerBusModel =  mItems.get(position);
                        }
                        else{
                            offerBusModel = null;
                        }
                        listener.onItemClicked(offerBusModel);
                    }
                    dismiss();
                }
            });

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // The qualified new is needed because ViewHolder is an inner class tied to this
            // fragment.
            return SelectOfferDialogFragment.this.new ViewHolder(inflater, parent);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Stores the JSON under the same "schedules" key that onViewCreated reads back.
         */
        public final SelectOfferDialogFragment newInstance(String schedules) {
            SelectOfferDialogFragment fragment = new SelectOfferDialogFragment();
            Bundle args = new Bundle();
            args.putString("schedules", schedules);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
