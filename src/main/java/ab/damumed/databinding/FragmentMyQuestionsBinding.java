/*
 * Binds the questions screen layout: a RelativeLayout root with nine required children, among them
 * a RecyclerView, three buttons and a LinearLayout held in txtNoRecords. inflate creates the tree
 * and adds it to a parent only on request. bind resolves the children in a fixed order and throws
 * on the first absent one; otherwise it wraps them in a holder.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wang.avi.AVLoadingIndicatorView;

/**
 * Callers reach children through the public final fields; the root is reached only through
 * getRoot.
 */
public final class FragmentMyQuestionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final Button btnAll;

  @NonNull
  public final Button btnAtWork;

  @NonNull
  public final Button btnCompleted;

  @NonNull
  public final ImageView imgType;

  @NonNull
  public final RecyclerView rvQuestions;

  @NonNull
  public final TextView txtNoData;

  /**
   * Held as a LinearLayout. bind's typed assignment throws ClassCastException if the view under
   * this ID is of another type.
   */
  @NonNull
  public final LinearLayout txtNoRecords;

  @NonNull
  public final LinearLayout viewSwitch;

  /**
   * Private; bind is the only caller, and it passes the root cast to RelativeLayout.
   */
  private FragmentMyQuestionsBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull Button btnAll, @NonNull Button btnAtWork,
      @NonNull Button btnCompleted, @NonNull ImageView imgType, @NonNull RecyclerView rvQuestions,
      @NonNull TextView txtNoData, @NonNull LinearLayout txtNoRecords,
      @NonNull LinearLayout viewSwitch) {
    this.rootView = rootView;
    this.avi = avi;
    this.btnAll = btnAll;
    this.btnAtWork = btnAtWork;
    this.btnCompleted = btnCompleted;
    this.imgType = imgType;
    this.rvQuestions = rvQuestions;
    this.txtNoData = txtNoData;
    this.txtNoRecords = txtNoRecords;
    this.viewSwitch = viewSwitch;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout attributes are not turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view as the layout root, so bind never receives the parent
    // by mistake.
    View root = inflater.inflate(R.layout.fragment_my_questions, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyQuestionsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // The label gives each failed lookup one exit to the throw. For example, if rvQuestions is
    // absent, id still holds R.id.rvQuestions at the break, so that name is reported and txtNoData
    // is never looked up.
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.btnAll;
      Button btnAll = ViewBindings.findChildViewById(rootView, id);
      if (btnAll == null) {
        break missingId;
      }

      id = R.id.btnAtWork;
      Button btnAtWork = ViewBindings.findChildViewById(rootView, id);
      if (btnAtWork == null) {
        break missingId;
      }

      id = R.id.btnCompleted;
      Button btnCompleted = ViewBindings.findChildViewById(rootView, id);
      if (btnCompleted == null) {
        break missingId;
      }

      id = R.id.imgType;
      ImageView imgType = ViewBindings.findChildViewById(rootView, id);
      if (imgType == null) {
        break missingId;
      }

      id = R.id.rvQuestions;
      RecyclerView rvQuestions = ViewBindings.findChildViewById(rootView, id);
      if (rvQuestions == null) {
        break missingId;
      }

      id = R.id.txtNoData;
      TextView txtNoData = ViewBindings.findChildViewById(rootView, id);
      if (txtNoData == null) {
        break missingId;
      }

      id = R.id.txtNoRecords;
      LinearLayout txtNoRecords = ViewBindings.findChildViewById(rootView, id);
      if (txtNoRecords == null) {
        break missingId;
      }

      // The resource name view_switch, not the field name viewSwitch, is what the error message
      // shows.
      id = R.id.view_switch;
      LinearLayout viewSwitch = ViewBindings.findChildViewById(rootView, id);
      if (viewSwitch == null) {
        break missingId;
      }

      // The cast requires the root element to be a RelativeLayout; otherwise ClassCastException is
      // thrown after all lookups succeed.
      return new FragmentMyQuestionsBinding((RelativeLayout) rootView, avi, btnAll, btnAtWork,
          btnCompleted, imgType, rvQuestions, txtNoData, txtNoRecords, viewSwitch);
    }
    // getResourceName gives the package:type/name form of the ID that failed, for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
