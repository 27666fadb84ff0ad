/*
 * Binds nine child views of the fragment_auth layout under a RelativeLayout root: a loading
 * indicator, a button, an EditText, several TextViews and a ScrollView. Both inflate overloads end
 * in bind, which fetches the children in a fixed order and throws at the first id not found,
 * naming it. A completed binding keeps the same view references for its whole life.
 */
package ab.damumed.databinding;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentAuthBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avi;

  @NonNull
  public final Button btnConfirm;

  /**
   * The only editable view in this binding; reading or changing its text is left to callers.
   */
  @NonNull
  public final EditText etCode;

  /**
   * Named textView because its layout id is textView; field names follow layout ids as they are
   * written.
   */
  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView txtBack;

  @NonNull
  public final TextView txtCodeValidation;

  @NonNull
  public final TextView txtSendAgain;

  @NonNull
  public final TextView txtTime;

  @NonNull
  public final ScrollView viewScroll;

  /**
   * Receives the root already cast and every child already checked for null, since bind is its
   * only caller.
   */
  private FragmentAuthBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avi, @NonNull Button btnConfirm, @NonNull EditText etCode,
      @NonNull TextView textView, @NonNull TextView txtBack, @NonNull TextView txtCodeValidation,
      @NonNull TextView txtSendAgain, @NonNull TextView txtTime, @NonNull ScrollView viewScroll) {
    this.rootView = rootView;
    this.avi = avi;
    this.btnConfirm = btnConfirm;
    this.etCode = etCode;
    this.textView = textView;
    this.txtBack = txtBack;
    this.txtCodeValidation = txtCodeValidation;
    this.txtSendAgain = txtSendAgain;
    this.txtTime = txtTime;
    this.viewScroll = viewScroll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent with a null parent throws NullPointerException at
   * parent.addView.
   */
  @NonNull
  public static FragmentAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the missing one.
    int id;
    // The return inside this block runs only after all nine lookups succeed; any null result
    // breaks out to the exception code below.
    missingId: {
      id = R.id.avi;
      AVLoadingIndicatorView avi = ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.etCode;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.txtBack;
      TextView txtBack = ViewBindings.findChildViewById(rootView, id);
      if (txtBack == null) {
        break missingId;
      }

      id = R.id.txtCodeValidation;
      TextView txtCodeValidation = ViewBindings.findChildViewById(rootView, id);
      if (txtCodeValidation == null) {
        break missingId;
      }

      id = R.id.txtSendAgain;
      TextView txtSendAgain = ViewBindings.findChildViewById(rootView, id);
      if (txtSendAgain == null) {
        break missingId;
      }

      id = R.id.txtTime;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      // The ScrollView is looked up last, so it is reported as missing only when the eight views
      // before it were all found.
      id = R.id.viewScroll;
      ScrollView viewScroll = ViewBindings.findChildViewById(rootView, id);
      if (viewScroll == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, even after every
      // child was found.
      return new FragmentAuthBinding((RelativeLayout) rootView, avi, btnConfirm, etCode, textView,
          txtBack, txtCodeValidation, txtSendAgain, txtTime, viewScroll);
    }
    // id still holds the failed lookup's id, and its resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
