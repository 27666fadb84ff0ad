/*
 * Binds the fragment_agreement layout. inflate builds the view tree and passes its root to bind,
 * which looks up avi and then webView by id. Only when both exist does bind hand them and the
 * root, cast to RelativeLayout, to the private constructor; the first missing id raises
 * NullPointerException naming it.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import ab.damumed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentAgreementBinding {
    private final RelativeLayout rootView;

    public final AVLoadingIndicatorView avi;

    public final WebView webView;

    private FragmentAgreementBinding(final RelativeLayout rootView, final AVLoadingIndicatorView avi, final WebView webView) {
        this.rootView = rootView;
        this.avi = avi;
        this.webView = webView;
    }

    /**
     * Lookup order is avi, then webView. If avi is found but webView is not, missingId has already
     * moved to R.id.webView, and the message names webView.
     */
    public static FragmentAgreementBinding bind(final View view) {
        // id of the view looked up last, reported if it is missing
        int missingId = R.id.avi;
        final AVLoadingIndicatorView loadingIndicatorView = (AVLoadingIndicatorView) ViewBindings.findChildViewById(view, missingId);
        if (loadingIndicatorView != null) {
            missingId = R.id.webView;
            final WebView webView2 = (WebView) ViewBindings.findChildViewById(view, missingId);
            if (webView2 != null) {
                // The root is cast last, so a root that is not a RelativeLayout throws
                // ClassCastException only after both children were found.
                return new FragmentAgreementBinding((RelativeLayout)view, loadingIndicatorView, webView2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
    
    public static FragmentAgreementBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }
    
    /**
     * Inflates without attaching and adds the view itself, so bind gets the layout root; viewGroup
     * must be non-null when attachToParent is true.
     */
    public static FragmentAgreementBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
        final View inflate = layoutInflater.inflate(R.layout.fragment_agreement, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
    
    public View getRoot() {
        return this.getRootLayout();
    }
    
    public RelativeLayout getRootLayout() {
        return this.rootView;
    }
}
