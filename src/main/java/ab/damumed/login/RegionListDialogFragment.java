/*
 * Shows a list of region names in a bottom sheet and reports which row was tapped. newInstance
 * stores the names in the arguments bundle under the REGIONS key. onViewCreated reads them back
 * and gives the RecyclerView a RegionAdapter, which binds each name to a row's TextView. onAttach
 * takes the listener from the parent fragment, or from the host context when there is no parent,
 * and onDetach clears it. Each row click goes through that listener and then closes the sheet.
 */
package ab.damumed.login;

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

public final class RegionListDialogFragment extends BottomSheetDialogFragment {

  public static final Companion Companion = new Companion();

  public static RegionListDialogFragment newInstance(ArrayList<String> regions) {
    return Companion.newInstance(regions);
  }

  Listener mListener;

  public RegionListDialogFragment() {
  }

  public void onAttach(Context context) {
    super.onAttach(context);

    Fragment fragment = getParentFragment();
    if (fragment != null) {
      // When a parent fragment exists, only it is used, and this cast throws ClassCastException if
      // it does not implement Listener; the host context is not tried.
      mListener = (Listener) fragment;
    } else {
      mListener = (Listener) context;
    }
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflates the sheet layout by its numeric resource id; onViewCreated expects it to contain a
    // RecyclerView with id list.
    return inflater.inflate(2131493238, container, false);
  }

  public void onDestroyView() {
    super.onDestroyView();
  }

  public void onDetach() {
    // Cleared before super, so a click arriving after detach sees null and neither reports a
    // position nor dismisses.
    mListener = null;
    super.onDetach();
  }

  public void onViewCreated(View view, Bundle savedInstanceState) {
    ((RecyclerView) getView().findViewById(R.id.list)).setLayoutManager(new LinearLayoutManager(
            getContext()
    ));
    Bundle arguments = getArguments();
    ArrayList<String> regions;
    if (arguments != null)
      regions = arguments.getStringArrayList(RegionListDialogFragmentKt.REGIONS);
    else
      regions = null;

    ((RecyclerView) getView().findViewById(R.id.list)).setAdapter(regions != null ? new RegionAdapter(regions) : null);
  }

  public static final class Companion {
    private Companion() {
    }

    public final RegionListDialogFragment newInstance(ArrayList<String> regions) {
      RegionListDialogFragment fragment = new RegionListDialogFragment();
      Bundle args = new Bundle();
      args.putStringArrayList(RegionListDialogFragmentKt.REGIONS, regions);
      fragment.setArguments(args);
      return fragment;
    }
  }

  public final class RegionAdapter extends RecyclerView.Adapter {
    private final ArrayList<String> mItems;

    public RegionAdapter(ArrayList<String> mItems) {
      super();
      this.mItems = mItems;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // Bridges the raw Adapter signature to the typed overload below it.
      onBindViewHolder((ViewHolder) holder, position);
    }

    public int getItemCount() {
      return mItems.size();
    }

    public void onBindViewHolder(RegionListDialogFragment.ViewHolder holder, int position) {
      holder.getText().setText(mItems.get(position));
    }

    public RegionListDialogFragment.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      return new ViewHolder(inflater, parent);
    }
  }

  public interface Listener {
    void onRegionClicked(int position);
  }

  public final class ViewHolder extends RecyclerView.ViewHolder {
    private final TextView text;

    public ViewHolder(LayoutInflater inflater, ViewGroup parent) {
      super(inflater.inflate(2131493239,
              parent, false));
      text = itemView.findViewById(R.id.text);
      // The handler keeps this holder so it reads the adapter position at tap time rather than at
      // bind time.
      AlertDialog.Companion.setSafeOnClickListener(text, new RegionListDialogFragment$ViewHolder$1(RegionListDialogFragment.this, this));
    }

    public final TextView getText() {
      return text;
    }
  }
}
