package app.expand;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.expandable.ExpandableWidget;

/**
 * Wraps the Expandable widget so its expanded flag and component id can be saved to and restored
 * from a Bundle.
 */
public final class ExpandableHelper {

    private final View view;
    private int expandedComponentId = 0;
    private boolean expanded = false;

    public ExpandableHelper(ExpandableWidget widget) {
        // The widget must itself be a View, or this cast throws ClassCastException.
        this.view = (View) widget;
    }

    public void setExpandedComponentId(int id) { expandedComponentId = id; }

    public boolean isExpanded() { return expanded; }

    public int getExpandedComponentId() { return expandedComponentId; }

    private void notifyCoordinatorParent() {
        ViewParent vp = view.getParent();
        if (vp instanceof CoordinatorLayout) {
            CoordinatorLayout p = (CoordinatorLayout) vp;
            p.dispatchDependentViewsChanged(view);
        }
    }

    /**
     * The keys must match saveState. Missing keys fall back to collapsed and 0. Only an expanded
     * restore reaches the parent, and only when that parent is a CoordinatorLayout.
     */
    public void restoreState(Bundle state) {
        expanded = state.getBoolean("expanded", false);
        expandedComponentId = state.getInt("expandedComponentIdHint", 0);
        if (expanded) {
            notifyCoordinatorParent();
        }
    }

    public Bundle saveState() {
        Bundle state = new Bundle();
        state.putBoolean("expanded", expanded);
        state.putInt("expandedComponentIdHint", expandedComponentId);
        return state;
    }
}
