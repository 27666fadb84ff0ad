/*
 * Holds typed references to the views of the fragment_duplicate layout so callers reach them
 * without repeated lookups. Both inflate overloads create the view tree and pass its root to bind.
 * bind can also be given a tree inflated elsewhere. It checks each required child by id and only
 * then calls the private constructor, so every public field is non-null once an instance exists.
 * getRoot returns the RelativeLayout at the top of the tree.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentDuplicateBinding {
  /**
   * Kept private; callers reach it only through getRoot, typed as the layout's top-level
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final ImageView imgPerson;

  @NonNull
  public final RecyclerView rvDuplicates;

  @NonNull
  public final TextView txtAccountName;

  @NonNull
  public final TextView txtPersonFullname;

  @NonNull
  public final TextView txtShortFullname;

  @NonNull
  public final NestedScrollView viewScroll;

  /**
   * Private, so bind is the only path that builds an instance, and it passes views only after
   * every null check has passed.
   */
  private FragmentDuplicateBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull Button btnClose, @NonNull Button btnDelete,
      @NonNull ImageView imgPerson, @NonNull RecyclerView rvDuplicates,
      @NonNull TextView txtAccountName, @NonNull TextView txtPersonFullname,
      @NonNull TextView txtShortFullname, @NonNull NestedScrollView viewScroll) {
    this.rootView = rootView;
    this.avi = avi;
    this.btnClose = btnClose;
    this.btnDelete = btnDelete;
    this.imgPerson = imgPerson;
    this.rvDuplicates = rvDuplicates;
    this.txtAccountName = txtAccountName;
    this.txtPersonFullname = txtPersonFullname;
    this.txtShortFullname = txtShortFullname;
    this.viewScroll = viewScroll;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDuplicateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and the caller
    // must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDuplicateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the parent is passed only so the root's layout
    // params are built for it. Attaching happens below through addView, and a true attachToParent
    // with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_duplicate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDuplicateBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so when a lookup returns null and the
    // block is left, it names the first missing view.
    int id;
    missingId: {
      id = R.id.avi;
      // The cast throws ClassCastException if a view with this id exists but is not an
      // AVLoadingIndicatorView; only absence is reported through the break.
      AVLoadingIndicatorView avi = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, R.id.avi);
      if (avi == null) {
        break missingId;
      }

      id = R.id.btnClose;
      Button btnClose = (Button) ViewBindings.findChildViewById(rootView, R.id.btnClose);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      Button btnDelete = (Button) ViewBindings.findChildViewById(rootView, R.id.btnDelete);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.imgPerson;
      ImageView imgPerson = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imgPerson);
      if (imgPerson == null) {
        break missingId;
      }

      id = R.id.rvDuplicates;
      RecyclerView rvDuplicates = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rvDuplicates);
      if (rvDuplicates == null) {
        break missingId;
      }

      id = R.id.txtAccountName;
      TextView txtAccountName = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtAccountName);
      if (txtAccountName == null) {
        break missingId;
      }

      id = R.id.txtPersonFullname;
      TextView txtPersonFullname = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtPersonFullname);
      if (txtPersonFullname == null) {
        break missingId;
      }

      id = R.id.txtShortFullname;
      TextView txtShortFullname = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtShortFullname);
      if (txtShortFullname == null) {
        break missingId;
      }

      id = R.id.viewScroll;
      NestedScrollView viewScroll = (NestedScrollView) ViewBindings.findChildViewById(rootView, R.id.viewScroll);
      if (viewScroll == null) {
        break missingId;
      }

      // Casts the given root itself, so passing a view that is not a RelativeLayout throws
      // ClassCastException even when every child was found.
      return new FragmentDuplicateBinding((RelativeLayout) rootView, avi, btnClose, btnDelete,
          imgPerson, rvDuplicates, txtAccountName, txtPersonFullname, txtShortFullname, viewScroll);
    }
    // Reached only through a break. Example: if avi and btnClose are found but btnDelete is not,
    // id is R.id.btnDelete here, getResourceName turns it into its full package:id/name form, and
    // the later views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
