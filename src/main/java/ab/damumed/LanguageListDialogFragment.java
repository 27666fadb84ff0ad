/*
 * Bottom-sheet dialog that shows a list of strings passed as arguments and reports which row the
 * user tapped. newInstance stores the list under the regions key, and onViewCreated reads it back
 * and binds it through RegionAdapter. Each ViewHolder row calls the host's Listener with the row
 * position and then dismisses the sheet. The host is the parent fragment if there is one,
 * otherwise the activity, and it must implement Listener; the reference is held only between
 * onAttach and onDetach.
 */
package ab.damumed;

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
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LanguageListDialogFragment extends BottomSheetDialogFragment {
      public static final Companion Companion = new Companion(null);

      public static LanguageListDialogFragment newInstance(ArrayList<String> regions) {
          return Companion.newInstance(regions);
      }

      Listener mListener;

      public void onAttach(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            super.onAttach(context);
            Fragment parentFragment = this.getParentFragment();
            // A host that does not implement Listener fails here with a ClassCastException when
            // the sheet attaches.
            if (parentFragment != null) {
                  this.mListener = (Listener)parentFragment;
            } else {
                  this.mListener = (Listener)context;
            }

      }

      public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
            Intrinsics.checkNotNullParameter(inflater, "inflater");
            return inflater.inflate(2131493238, parent, false);
      }

      public void onDetach() {
            // Clearing the listener drops the reference to the host; a click that arrives after
            // detach then does nothing, because the handler checks for null.
            this.mListener = null;
            super.onDetach();
      }

      public void onViewCreated(View view, Bundle savedInstanceState) {
            Intrinsics.checkNotNullParameter(view, "view");
            RecyclerView list = this.getView().findViewById(R.id.list);
            list.setLayoutManager(new LinearLayoutManager(this.getContext()));
            Bundle arguments = this.getArguments();
            ArrayList<String> regions = null;
            if (arguments != null) {
                  regions = arguments.getStringArrayList("regions");
            }

            // Without arguments, or without a regions list, no adapter is set and the list stays
            // empty.
            list.setAdapter(regions != null ? new RegionAdapter(regions) : null);
      }

      public void onDestroyView() {
            super.onDestroyView();
      }

      /**
       * Adapter over the given strings: position i shows mItems.get(i), so the position reported
       * on click indexes the same list that was passed to newInstance.
       */
      public final class RegionAdapter extends RecyclerView.Adapter<ViewHolder> {
            private final ArrayList<String> mItems;

            public RegionAdapter(ArrayList<String> mItems) {
                  super();
                  Intrinsics.checkNotNullParameter(mItems, "mItems");
                  this.mItems = mItems;
            }

            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                  Intrinsics.checkNotNullParameter(parent, "parent");
                  LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                  Intrinsics.checkNotNullExpressionValue(inflater, "from(parent.context)");
                  return new ViewHolder(inflater, parent);
            }

            public void onBindViewHolder(ViewHolder holder, int position) {
                  Intrinsics.checkNotNullParameter(holder, "holder");
                  holder.getText().setText(this.mItems.get(position));
            }

            public int getItemCount() {
                  return this.mItems.size();
            }
      }

      /**
       * The holder is an inner, non-static class so its click handler can reach the enclosing
       * fragment's listener and dismiss the fragment.
       */
      public final class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView text;

            public final TextView getText() {
                  return this.text;
            }

            public ViewHolder(LayoutInflater inflater, ViewGroup parent) {
                  super(inflater.inflate(2131493239, parent, false));
                  Intrinsics.checkNotNullParameter(inflater, "inflater");
                  Intrinsics.checkNotNullParameter(parent, "parent");
                  TextView textView = this.itemView.findViewById(R.id.text);
                  Intrinsics.checkNotNullExpressionValue(textView, "itemView.text");
                  this.text = textView;
                  // The lambda returns Unit.INSTANCE because the helper takes a Kotlin function
                  // that returns Unit.
                  AlertDialog.Companion.setSafeOnClickListener(this.text, it -> {
                        Intrinsics.checkNotNullParameter(it, "it");
                        Listener listener = LanguageListDialogFragment.this.mListener;
                        if (listener != null) {
                              // getAdapterPosition is read at click time, not bind time, so it
                              // reflects the row's current place; tapping the third row reports 2.
                              // The sheet is dismissed only when a listener handled the click.
                              listener.onLanguageClicked(ViewHolder.this.getAdapterPosition());
                              LanguageListDialogFragment.this.dismiss();
                        }
                        return Unit.INSTANCE;
                  });
            }
      }

      public interface Listener {
            void onLanguageClicked(int position);
      }

      public static final class Companion {
            private Companion() {
            }

            /**
             * The caller's list goes into the arguments Bundle so it survives when the framework
             * recreates the fragment.
             */
            public final LanguageListDialogFragment newInstance(ArrayList<String> regions) {
                  Intrinsics.checkNotNullParameter(regions, "regions");
                  LanguageListDialogFragment fragment = new LanguageListDialogFragment();
                  Bundle args = new Bundle();
                  args.putStringArrayList("regions", regions);
                  fragment.setArguments(args);
                  return fragment;
            }

            public Companion(DefaultConstructorMarker constructorMarker) {
                  this();
            }
      }
}
