/*
 * Binds a LinearLayout item holding a date TextView and a WebView. bind resolves txtDate and then
 * webView beneath the root and returns the binding only when both are found. Otherwise it throws
 * NullPointerException named after the missing resource. The inflate overloads create the layout,
 * attach it on request and delegate to bind.
 */
package ab.damumed.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class FragmentHelpdeskPostsItemBinding {
    private final LinearLayout rootView;
    public final TextView txtDate;
    public final WebView webView;

    private FragmentHelpdeskPostsItemBinding(LinearLayout rootView, TextView txtDate, WebView webView) {
        this.rootView = rootView;
        this.txtDate = txtDate;
        this.webView = webView;
    }

    public static FragmentHelpdeskPostsItemBinding bind(View rootView) {
        // id of the view looked up last, reported if it is missing
        int missingId = 2131297321;
        TextView txtDate = (TextView)ViewBindings.findChildViewById((View)rootView, (int)2131297321);
        if (txtDate != null) {
            missingId = 2131297725;
            WebView webView = (WebView)ViewBindings.findChildViewById((View)rootView, (int)2131297725);
            if (webView != null) {
                // The root is not exposed as a separate public field; only getRoot and getRootView
                // reach it.
                return new FragmentHelpdeskPostsItemBinding((LinearLayout)rootView, txtDate, webView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    public static FragmentHelpdeskPostsItemBinding inflate(LayoutInflater inflater) {
        return FragmentHelpdeskPostsItemBinding.inflate(inflater, null, false);
    }

    public View getRoot() {
        return this.getRootView();
    }

    public static FragmentHelpdeskPostsItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent supplies layout parameters only; attaching is left to the addView call, so bind
        // receives the inflated LinearLayout.
        View root = inflater.inflate(2131493095, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentHelpdeskPostsItemBinding.bind(root);
    }

    public LinearLayout getRootView() {
        return this.rootView;
    }
}
