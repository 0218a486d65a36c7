package app.touch;

import android.view.View;

import com.qmuiteam.qmui.R;

import com.qmuiteam.qmui.util.QMUIResHelper;

import java.lang.ref.WeakReference;

/**
 * Sets a view's alpha for the pressed and disabled states. The view is held weakly, so this helper
 * does not keep it alive, and every update does nothing once it is gone.
 */
public class AlphaTouchHelper {

    private boolean changeAlphaWhenClickable = true; // 点击态是否要改变 alpha
    private boolean changeAlphaWhenDisabled = true; // disabled 状态是否要改变 alpha
    private float normalAlpha = 1f;
    private float pressedAlpha = 0.5f;
    private float disabledAlpha = 0.5f;

    private WeakReference<View> viewRef;

    public AlphaTouchHelper(View view) {
        viewRef = new WeakReference<>(view);

        // The values from QMUIResHelper.getAttrFloatValue replace the 0.5 field defaults.
        pressedAlpha = QMUIResHelper.getAttrFloatValue(view.getContext(), R.attr.qmui_alpha_pressed);
        disabledAlpha = QMUIResHelper.getAttrFloatValue(view.getContext(), R.attr.qmui_alpha_disabled);
    }

    public void updateEnabledState(View host, boolean enabled) {
        View view = viewRef.get();
        if (view == null) {
            return;
        }
        float dstAlpha = changeAlphaWhenDisabled ? (enabled ? normalAlpha : disabledAlpha) : normalAlpha;
        // setEnabled is skipped when the host is the tracked view itself, and also when the state
        // already matches.
        if (host != view && view.isEnabled() != enabled) {
            view.setEnabled(enabled);
        }
        view.setAlpha(dstAlpha);
    }

    public void updatePressedState(View host, boolean pressed) {
        View view = viewRef.get();
        if (view == null) {
            return;
        }
        // For a disabled host, alpha stays untouched when changeAlphaWhenDisabled is false.
        if (host.isEnabled()) {
            // Change alpha when press if need
            float dstAlpha = changeAlphaWhenClickable ? (pressed && host.isClickable() ? pressedAlpha : normalAlpha) : normalAlpha;
            view.setAlpha(dstAlpha);
        } else {
            if (changeAlphaWhenDisabled) {
                view.setAlpha(disabledAlpha);
            }
        }
    }

    public void setChangeAlphaWhenDisabled(boolean changeAlphaWhenDisabled) {
        this.changeAlphaWhenDisabled = changeAlphaWhenDisabled;
        View view = viewRef.get();
        if (view != null) {
            // Reapplied now so the new flag shows without waiting for the next enabled change.
            updateEnabledState(view, view.isEnabled());
        }
    }

    public void setChangeAlphaWhenClickable(boolean changeAlphaWhenClickable) {
        // Not reapplied here; it takes effect on the next pressed-state update.
        this.changeAlphaWhenClickable = changeAlphaWhenClickable;
    }

}
