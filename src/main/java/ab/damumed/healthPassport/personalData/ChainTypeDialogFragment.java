/*
 * Shows a list of chain type strings in a bottom sheet and reports the tapped row.
 * Companion.newInstance stores the list under "chain_types". onViewCreated reads it back into
 * ItemAdapter, and a click on a row's text passes both the row index and its displayed string to
 * the host's Listener before dismissing the sheet. onAttach binds the Listener to the parent
 * fragment, or to the activity when there is no parent, and onDetach clears it, so clicks after
 * detach are ignored.
 */
package ab.damumed.healthPassport.personalData;

import ab.damumed.R;
import ab.damumed.utils.AlertDialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChainTypeDialogFragment extends BottomSheetDialogFragment {
   /**
    * Single holder of the factory method, created through the marker constructor because the
    * no-argument one is private.
    */
   public static final Companion Companion = new Companion(null);
   /**
    * Read by the inner ViewHolder's click handler; it stays null outside the attach–detach span.
    */
   Listener mListener;

   @Override
   public androidx.lifecycle.viewmodel.CreationExtras getDefaultViewModelCreationExtras() {
      return androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
   }

   public void onAttach(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      super.onAttach(context);
      // The host listening for clicks is the parent fragment if there is one, else the activity.
      Fragment parentFragment = this.getParentFragment();
      if (parentFragment != null) {
         // A parent fragment that does not implement Listener makes this cast throw
         // ClassCastException, whatever the activity implements.
         this.mListener = (Listener)parentFragment;
      } else {
         this.mListener = (Listener)context;
      }

   }

   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      return inflater.inflate(2131493233, container, false);
   }

   public void onDetach() {
      // Nulling before super.onDetach means a late click sees no listener, so it neither calls
      // back nor dismisses.
      this.mListener = null;
      super.onDetach();
   }

   /**
    * Without arguments, or without a list under "chain_types", the adapter is set to null and the
    * list stays empty.
    */
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      ((RecyclerView)this.getView().findViewById(R.id.list)).setLayoutManager(new LinearLayoutManager(this.getContext()));
      RecyclerView listView = this.getView().findViewById(R.id.list);
      Bundle arguments = this.getArguments();
      if (arguments != null) {
         // Must equal the key written in Companion.newInstance and ARG_CHAIN_TYPES.
         ArrayList<String> chainTypes = arguments.getStringArrayList("chain_types");
         if (chainTypes != null) {
            listView.setAdapter(new ItemAdapter(chainTypes));
            return;
         }
      }

      listView.setAdapter(null);
   }

   public void onDestroyView() {
      super.onDestroyView();
   }

   /**
    * Static form of Companion.newInstance, the form its Kotlin callers use.
    */
   public static ChainTypeDialogFragment newInstance(ArrayList<String> list) {
      return Companion.newInstance(list);
   }

   public static final class Companion {
      private Companion() {
      }

      /**
       * Null is rejected here, but an empty list passes and yields an empty sheet. Keeping the
       * list in the arguments lets it survive fragment recreation.
       */
      public final ChainTypeDialogFragment newInstance(ArrayList<String> list) {
         Intrinsics.checkNotNullParameter(list, "list");
         ChainTypeDialogFragment fragment = new ChainTypeDialogFragment();
         Bundle args = new Bundle();
         args.putStringArrayList("chain_types", list);
         fragment.setArguments(args);
         return fragment;
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }

   /**
    * Non-static, so its holders can call the enclosing fragment's listener and dismiss().
    * Positions index directly into the list it was given.
    */
   public final class ItemAdapter extends RecyclerView.Adapter<ViewHolder> {
      private final ArrayList<String> mValues;

      public ItemAdapter(ArrayList<String> values) {
         super();
         Intrinsics.checkNotNullParameter(values, "mValues");
         this.mValues = values;
      }

      @Override
      public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         Intrinsics.checkNotNullParameter(parent, "parent");
         LayoutInflater inflater = LayoutInflater.from(parent.getContext());
         Intrinsics.checkNotNullExpressionValue(inflater, "from(parent.context)");
         return new ViewHolder(inflater, parent);
      }

      @Override
      public void onBindViewHolder(ViewHolder holder, int position) {
         Intrinsics.checkNotNullParameter(holder, "holder");
         holder.getText().setText(this.mValues.get(position));
         // Only the last row hides its divider. With 4 items, position 3 hides it.
         if (position == this.getItemCount() - 1) {
            holder.getViewLine().setVisibility(View.GONE);
         } else {
            holder.getViewLine().setVisibility(View.VISIBLE);
         }

      }

      @Override
      public int getItemCount() {
         return this.mValues.size();
      }
   }

   /**
    * Wraps one row: the clickable text view and the divider line toggled per position in
    * onBindViewHolder.
    */
   public final class ViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
      private final TextView text;
      private final View viewLine;

      public ViewHolder(LayoutInflater inflater, ViewGroup parent) {
         super(inflater.inflate(2131493030, parent, false));
         Intrinsics.checkNotNullParameter(inflater, "inflater");
         Intrinsics.checkNotNullParameter(parent, "parent");
         View textView = this.itemView.findViewById(R.id.text);
         Intrinsics.checkNotNullExpressionValue(textView, "itemView.text");
         this.text = (TextView)textView;
         View lineView = this.itemView.findViewById(R.id.viewLine);
         Intrinsics.checkNotNullExpressionValue(lineView, "itemView.viewLine");
         this.viewLine = lineView;
         // The callback gets the adapter position and the row's current text. With items [x, y],
         // tapping y sends 1 and "y", so a host can use either one. Dismissal happens only when a
         // listener is set.
         AlertDialog.Companion.setSafeOnClickListener(this.text, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View it) {
               Intrinsics.checkNotNullParameter(it, "it");
               Listener listener = ChainTypeDialogFragment.this.mListener;
               if (listener != null) {
                  listener.onChainTypeItemClicked(ViewHolder.this.getAdapterPosition(), ViewHolder.this.getText().getText().toString());
                  ChainTypeDialogFragment.this.dismiss();
               }

               return Unit.INSTANCE;
            }
         });
      }

      public final TextView getText() {
         return this.text;
      }

      public final View getViewLine() {
         return this.viewLine;
      }
   }

   /**
    * Implemented by the hosting parent fragment or activity to receive the chosen index and its
    * text.
    */
   public interface Listener {
      void onChainTypeItemClicked(int position, String item);
   }
}
