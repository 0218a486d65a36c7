/*
 * Binds the detail_panel layout, a LinearLayout root holding a divider, two FrameLayouts, a
 * RecyclerView, five TextViews, an inner LinearLayout and a NestedScrollView. bind resolves all
 * eleven children by id in one nested chain and passes them to the private constructor. inflate
 * creates the layout and feeds its root to bind. The fields are final and set once, so a binding
 * stays tied to the views it was built with.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortanor.copywriting.R;

public final class DetailPanelBinding implements ViewBinding {
    public final LinearLayout panel;

    /**
     * Holds the view with id detailList.
     */
    public final RecyclerView recyclerView;

    /**
     * Kept as a plain View; nothing here relies on a subtype for the divider.
     */
    public final View dividerView;

    public final TextView firstLabel;

    public final TextView fifthLabel;

    /**
     * Holds the view with id listFrame, the first FrameLayout argument of the constructor.
     */
    public final FrameLayout leftFrame;

    public final NestedScrollView scrollView;

    public final TextView fourthLabel;

    /**
     * Holds the view with id sideFrame, the second FrameLayout argument.
     */
    public final FrameLayout sideFrame;

    public final TextView secondLabel;

    public final TextView thirdLabel;

    private final LinearLayout rootView;

    /**
     * Parameter order differs from the field declaration order, and several neighbours share a
     * type: TextView appears five times and FrameLayout twice. A swapped argument therefore
     * compiles but binds the wrong view, so keep this signature in step with the single call in
     * bind.
     */
    private DetailPanelBinding(LinearLayout linearLayout, View view, FrameLayout frameLayout,
                               RecyclerView recyclerView, TextView firstLabel,
                               TextView secondLabel, TextView thirdLabel, TextView fourthLabel,
                               TextView fifthLabel, FrameLayout frameLayout2, LinearLayout panel,
                               NestedScrollView scrollView) {
        this.rootView = linearLayout;
        this.dividerView = view;
        this.leftFrame = frameLayout;
        this.recyclerView = recyclerView;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
        this.sideFrame = frameLayout2;
        this.panel = panel;
        this.scrollView = scrollView;
    }

    /**
     * Walks the ids dividerView, listFrame, detailList, firstLabel through fifthLabel, sideFrame,
     * panel and scrollView in that order. Before each lookup i is set to that id, so on a miss
     * control falls straight to the throw with the right id. If only scrollView is absent, all ten
     * earlier lookups succeed and the message names scrollView.
     */
    public static DetailPanelBinding bind(View view) {
        int i = R.id.dividerView;
        View findChildViewById = ViewBindings.findChildViewById(view, R.id.dividerView);
        if (findChildViewById != null) {
            i = R.id.listFrame;
            FrameLayout frameLayout = ViewBindings.findChildViewById(view, R.id.listFrame);
            if (frameLayout != null) {
                i = R.id.detailList;
                RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.detailList);
                if (recyclerView != null) {
                    i = R.id.firstLabel;
                    TextView firstLabel = ViewBindings.findChildViewById(view, R.id.firstLabel);
                    if (firstLabel != null) {
                        i = R.id.secondLabel;
                        TextView secondLabel = ViewBindings.findChildViewById(view, R.id.secondLabel);
                        if (secondLabel != null) {
                            i = R.id.thirdLabel;
                            TextView thirdLabel = ViewBindings.findChildViewById(view, R.id.thirdLabel);
                            if (thirdLabel != null) {
                                i = R.id.fourthLabel;
                                TextView fourthLabel = ViewBindings.findChildViewById(view, R.id.fourthLabel);
                                if (fourthLabel != null) {
                                    i = R.id.fifthLabel;
                                    TextView fifthLabel = ViewBindings.findChildViewById(view, R.id.fifthLabel);
                                    if (fifthLabel != null) {
                                        i = R.id.sideFrame;
                                        FrameLayout frameLayout2 = ViewBindings.findChildViewById(view, R.id.sideFrame);
                                        if (frameLayout2 != null) {
                                            i = R.id.panel;
                                            LinearLayout panel = ViewBindings.findChildViewById(view, R.id.panel);
                                            if (panel != null) {
                                                i = R.id.scrollView;
                                                NestedScrollView scrollView = ViewBindings.findChildViewById(view, R.id.scrollView);
                                                if (scrollView != null) {
                                                    // view is cast to LinearLayout, matching getRoot's
                                                    // return type; any other root type fails with
                                                    // ClassCastException.
                                                    return new DetailPanelBinding((LinearLayout) view, findChildViewById, frameLayout, recyclerView, firstLabel, secondLabel, thirdLabel, fourthLabel, fifthLabel, frameLayout2, panel, scrollView);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full package:type/entry form of the id, so the message
        // identifies the missing view by its layout name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static DetailPanelBinding inflate(LayoutInflater layoutInflater,
                                             ViewGroup viewGroup, boolean attachToParent) {
        // Inflated detached so the returned view is the layout root. It is attached to viewGroup
        // only when attachToParent is true, which then needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.detail_panel, viewGroup, false);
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
