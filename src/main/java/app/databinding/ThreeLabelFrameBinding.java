/*
 * Binds three_label_frame, a LinearLayout root with three FrameLayouts, three TextViews and the
 * toolbar include wrapped as InnerBinding. bind resolves the seven ids in a fixed order. inflate
 * and inflateAttach both funnel a newly created root into bind, so missing views are detected in
 * one place.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortanor.copywriting.R;

public final class ThreeLabelFrameBinding implements ViewBinding {
    public final TextView caption;

    public final FrameLayout footerFrame;

    public final TextView label;

    public final FrameLayout leftFrame;

    public final FrameLayout rightFrame;

    public final InnerBinding toolbar;

    public final TextView subtitle;

    private final LinearLayout rootView;

    /**
     * leftFrame, rightFrame and footerFrame share the FrameLayout type, and label, subtitle and
     * caption share TextView, so swapped arguments in bind still compile. The parameter order here
     * is leftFrame, label, rightFrame, toolbar, subtitle, caption, footerFrame.
     */
    private ThreeLabelFrameBinding(LinearLayout linearLayout, FrameLayout frameLayout, TextView label,
                                   FrameLayout frameLayout2, InnerBinding toolbar,
                                   TextView subtitle, TextView caption, FrameLayout footerFrame) {
        this.rootView = linearLayout;
        this.leftFrame = frameLayout;
        this.label = label;
        this.rightFrame = frameLayout2;
        this.toolbar = toolbar;
        this.subtitle = subtitle;
        this.caption = caption;
        this.footerFrame = footerFrame;
    }

    /**
     * Lookups run leftFrame, label, rightFrame, toolbar, subtitle, caption, footerFrame, with i
     * set before each one. If leftFrame, label and rightFrame resolve and the toolbar include is
     * missing, control drops to the throw with i equal to R.id.toolbar.
     */
    public static ThreeLabelFrameBinding bind(View view) {
        int i = R.id.leftFrame;
        FrameLayout frameLayout = ViewBindings.findChildViewById(view, R.id.leftFrame);
        if (frameLayout != null) {
            i = R.id.label;
            TextView label = ViewBindings.findChildViewById(view, R.id.label);
            if (label != null) {
                i = R.id.rightFrame;
                FrameLayout frameLayout2 = ViewBindings.findChildViewById(view, R.id.rightFrame);
                if (frameLayout2 != null) {
                    i = R.id.toolbar;
                    View findChildViewById = ViewBindings.findChildViewById(view, R.id.toolbar);
                    if (findChildViewById != null) {
                        // The include is wrapped before the last three lookups run, so a miss
                        // later on discards this nested binding.
                        InnerBinding bind = InnerBinding.bind(findChildViewById);
                        i = R.id.subtitle;
                        TextView subtitle = ViewBindings.findChildViewById(view, R.id.subtitle);
                        if (subtitle != null) {
                            i = R.id.caption;
                            TextView caption = ViewBindings.findChildViewById(view, R.id.caption);
                            if (caption != null) {
                                i = R.id.footerFrame;
                                FrameLayout footerFrame = ViewBindings.findChildViewById(view, R.id.footerFrame);
                                if (footerFrame != null) {
                                    // view must be the layout's LinearLayout root for this cast to
                                    // succeed.
                                    return new ThreeLabelFrameBinding((LinearLayout) view, frameLayout, label, frameLayout2, bind, subtitle, caption, footerFrame);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Equivalent to inflateAttach with a null parent and attachToParent false.
     */
    public static ThreeLabelFrameBinding inflate(LayoutInflater layoutInflater) {
        return inflateAttach(layoutInflater, null, false);
    }

    public static ThreeLabelFrameBinding inflateAttach(LayoutInflater layoutInflater,
                                                       ViewGroup viewGroup, boolean attachToParent) {
        // Inflated detached so inflate returns the layout root, then added to viewGroup only when
        // attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.three_label_frame, viewGroup, false);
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
