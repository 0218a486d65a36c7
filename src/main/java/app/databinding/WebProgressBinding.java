/*
 * Binds web_progress, a LinearLayout root with the toolbar include wrapped as InnerBinding, a
 * ProgressBar and a WebView. bind resolves the three in order and either builds the binding or
 * throws, naming the missing view. inflate and inflateAttach create the layout and pass its root
 * to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortanor.copywriting.R;

public final class WebProgressBinding implements ViewBinding {
    public final ProgressBar progressBar;

    public final InnerBinding toolbar;

    public final WebView webView;

    private final LinearLayout rootView;

    private WebProgressBinding(LinearLayout linearLayout, InnerBinding toolbar, ProgressBar progressBar,
                               WebView webView) {
        this.rootView = linearLayout;
        this.toolbar = toolbar;
        this.progressBar = progressBar;
        this.webView = webView;
    }

    /**
     * i starts as R.id.toolbar and is overwritten only after a later miss, in the branch for
     * whichever lookup failed. A missing progressBar sets it in the else branch, and a missing
     * webView sets it just after the WebView lookup. So with toolbar and progressBar present and
     * no webView, the message names webView.
     */
    public static WebProgressBinding bind(View view) {
        int i = R.id.toolbar;
        View findChildViewById = ViewBindings.findChildViewById(view, R.id.toolbar);
        if (findChildViewById != null) {
            InnerBinding bind = InnerBinding.bind(findChildViewById);
            ProgressBar progressBar = ViewBindings.findChildViewById(view, R.id.progressBar);
            if (progressBar != null) {
                WebView webView = ViewBindings.findChildViewById(view, R.id.webView);
                if (webView != null) {
                    // The cast assumes the layout's LinearLayout root.
                    return new WebProgressBinding((LinearLayout) view, bind, progressBar, webView);
                }
                i = R.id.webView;
            } else {
                i = R.id.progressBar;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Same as inflateAttach with a null parent and no attaching.
     */
    public static WebProgressBinding inflate(LayoutInflater layoutInflater) {
        return inflateAttach(layoutInflater, null, false);
    }

    public static WebProgressBinding inflateAttach(LayoutInflater layoutInflater, ViewGroup viewGroup,
                                                   boolean attachToParent) {
        // Inflates detached to get the layout root back. The root joins viewGroup only when
        // attachToParent is true, which then requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.web_progress, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
