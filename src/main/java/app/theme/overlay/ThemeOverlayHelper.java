package app.theme.overlay;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

public class ThemeOverlayHelper {
    private static final int[] themeAttrs = {
            android.R.attr.theme,
            R.attr.theme
    };

    private static final int[] overlayAttrs = {
            R.attr.materialThemeOverlay
    };

    private static int resolveThemeStyle(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, themeAttrs);
        int theme = a.getResourceId(0, 0);
        int appTheme = a.getResourceId(1, 0);
        a.recycle();

        return theme != 0 ? theme : appTheme;
    }

    private static int readMaterialOverlay(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        int materialOverlay = a.getResourceId(0, 0);
        a.recycle();
        return materialOverlay;
    }

    public static Context applyThemeOverlay(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        int materialOverlayId = readMaterialOverlay(context, attrs, defStyleAttr, defStyleRes);
        boolean shouldAdd = context instanceof ContextThemeWrapper
                && ((ContextThemeWrapper) context).getThemeResId() == materialOverlayId;

        if (materialOverlayId != 0 && !shouldAdd) {
            Context materialContext = new ContextThemeWrapper(context, materialOverlayId);
            int themeOverlayId = resolveThemeStyle(context, attrs);
            if (themeOverlayId != 0) {
                materialContext.getTheme().applyStyle(themeOverlayId, true);
            }
            return materialContext;
        }
        return context;
    }
}
