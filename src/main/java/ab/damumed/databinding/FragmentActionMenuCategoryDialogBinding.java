/*
 * Binds the fragment_action_menu_category_dialog layout. Its RelativeLayout root holds a search
 * field, close and right-arrow images, a RecyclerView, two TextViews, a CardView and a
 * NestedScrollView. inflate builds the view tree and passes its root to bind. bind resolves the
 * eight required children one after another and stops at the first absent ID. The resulting fields
 * give callers direct access to each view without further lookups.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

public final class FragmentActionMenuCategoryDialogBinding implements ViewBinding {
  /**
   * Set from the view passed to bind. A root of any type other than RelativeLayout fails that
   * cast, which runs only after all eight lookups succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextInputEditText etSearch;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgRight;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView txtDialogTitle;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final CardView viewAllCategories;

  @NonNull
  public final NestedScrollView viewScroll;

  private FragmentActionMenuCategoryDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputEditText etSearch, @NonNull ImageView imgClose,
      @NonNull ImageView imgRight, @NonNull RecyclerView list, @NonNull TextView txtDialogTitle,
      @NonNull TextView txtName, @NonNull CardView viewAllCategories,
      @NonNull NestedScrollView viewScroll) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.imgClose = imgClose;
    this.imgRight = imgRight;
    this.list = list;
    this.txtDialogTitle = txtDialogTitle;
    this.txtName = txtName;
    this.viewAllCategories = viewAllCategories;
    this.viewScroll = viewScroll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActionMenuCategoryDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and false, so the root is neither
    // attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActionMenuCategoryDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned View is the dialog root rather than
    // parent, and bind needs that root to find the children.
    View root = inflater.inflate(R.layout.fragment_action_menu_category_dialog, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActionMenuCategoryDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Order matters only for the error. et_search is checked first and view_scroll last, so if
    // both img_close and list are missing, the message reports img_close.
    missingId: {
      id = R.id.et_search;
      TextInputEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_right;
      ImageView imgRight = ViewBindings.findChildViewById(rootView, id);
      if (imgRight == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.txt_dialog_title;
      TextView txtDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogTitle == null) {
        break missingId;
      }

      // Searches below the root, so a txt_name nested inside another child such as the card is
      // accepted. If the ID repeats, the first match found is used.
      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.view_all_categories;
      CardView viewAllCategories = ViewBindings.findChildViewById(rootView, id);
      if (viewAllCategories == null) {
        break missingId;
      }

      id = R.id.view_scroll;
      NestedScrollView viewScroll = ViewBindings.findChildViewById(rootView, id);
      if (viewScroll == null) {
        break missingId;
      }

      // Built only after every lookup returned non-null, which is what keeps the @NonNull fields
      // true.
      return new FragmentActionMenuCategoryDialogBinding((RelativeLayout) rootView, etSearch,
          imgClose, imgRight, list, txtDialogTitle, txtName, viewAllCategories, viewScroll);
    }
    // id holds the ID that failed rather than the last ID in the list, because each step assigns
    // id before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
