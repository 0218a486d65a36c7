package app.drawable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

/**
 * Rounded GradientDrawable whose fill and stroke can be ColorStateLists. By default it sizes its
 * corner radius from its bounds.
 */
public class RoundButtonDrawable extends GradientDrawable {

    private boolean radiusAdjustBounds = true;
    private ColorStateList borderColor;
    private int borderWidth = 0;
    private ColorStateList backgroundColor;

    /**
     * Per-corner radii take precedence over qmui_radius. Any positive radius, per-corner or
     * uniform, turns off bounds-based rounding, even if isRadiusAdjustBounds is true. For example,
     * radiusTopLeft=8 with the others 0 gives corners 8,0,0,0, and qmui_radius is ignored.
     */
    public static RoundButtonDrawable fromAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray array = context.obtainStyledAttributes(attrs,
                com.qmuiteam.qmui.R.styleable.QMUIRoundButton, defStyleAttr, 0);
        ColorStateList bgColor = array.getColorStateList(com.qmuiteam.qmui.R.styleable.QMUIRoundButton_qmui_backgroundColor);
        ColorStateList bdColor = array.getColorStateList(com.qmuiteam.qmui.R.styleable.QMUIRoundButton_qmui_borderColor);
        int bdWidth = array.getDimensionPixelSize(com.qmuiteam.qmui.R.styleable.QMUIRoundButton_qmui_borderWidth, 0);
        boolean isRadiusAdjustBounds = array.getBoolean(com.qmuiteam.qmui.R.styleable.QMUIRoundButton_qmui_isRadiusAdjustBounds, false);
        int radius = array.getDimensionPixelSize(com.qmuiteam.qmui.R.styleable.QMUIRoundButton_qmui_radius, 0);
        int topLeftRadius = array.getDimensionPixelSize(com.qmuiteam.qmui.R.styleable.QMUIRoundButton_qmui_radiusTopLeft, 0);
        int topRightRadius = array.getDimensionPixelSize(com.qmuiteam.qmui.R.styleable.QMUIRoundButton_qmui_radiusTopRight, 0);
        int bottomLeftRadius = array.getDimensionPixelSize(com.qmuiteam.qmui.R.styleable.QMUIRoundButton_qmui_radiusBottomLeft, 0);
        int bottomRightRadius = array.getDimensionPixelSize(com.qmuiteam.qmui.R.styleable.QMUIRoundButton_qmui_radiusBottomRight, 0);
        // Recycle only after the last attribute has been read.
        array.recycle();
        RoundButtonDrawable drawable = new RoundButtonDrawable();
        drawable.setBackgroundColor(bgColor);
        drawable.setBorder(bdWidth, bdColor);
        if (topLeftRadius > 0 || topRightRadius > 0 || bottomLeftRadius > 0 || bottomRightRadius > 0) {
            // GradientDrawable takes x/y pairs in the order top-left, top-right, bottom-right,
            // bottom-left. That is why bottom-right comes before bottom-left.
            drawable.setCornerRadii(new float[]{
                    topLeftRadius, topLeftRadius,
                    topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius,
                    bottomLeftRadius, bottomLeftRadius,
            });
            isRadiusAdjustBounds = false;
        } else {
            drawable.setCornerRadius(radius);
            if (radius > 0) {
                isRadiusAdjustBounds = false;
            }
        }

        drawable.setRadiusAdjustBounds(isRadiusAdjustBounds);
        return drawable;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBackgroundColor(ColorStateList backgroundColor) {
        super.setColor(backgroundColor);
    }

    public void setRadiusAdjustBounds(boolean radiusAdjustBounds) {
        this.radiusAdjustBounds = radiusAdjustBounds;
    }

    /**
     * Keeps the current border width and changes only the color.
     */
    public void setBorderColor(ColorStateList color) {
        setBorder(borderWidth, color);
    }

    /**
     * The width is stored so onStateChange can re-apply the stroke with the same width when the
     * color changes.
     */
    public void setBorder(int width, ColorStateList color) {
        borderWidth = width;
        borderColor = color;
        super.setStroke(width, color);
    }

    @Override
    public boolean isStateful() {
        return (backgroundColor != null && backgroundColor.isStateful())
                || (borderColor != null && borderColor.isStateful())
                || super.isStateful();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Half the shorter side gives fully round ends. For example, 200x80 bounds give radius 40.
        // Integer division drops the half pixel on odd sizes.
        if(radiusAdjustBounds){
            // 设置圆角半径默认
            setCornerRadius(Math.min(bounds.width(), bounds.height()) / 2);
        }
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        boolean superRet = super.onStateChange(stateSet);
        boolean ret = superRet;
        if (backgroundColor != null) {
            int color = backgroundColor.getColorForState(stateSet, 0);
            setColor(color);
            ret = true;
        }
        if (borderColor != null) {
            int color = borderColor.getColorForState(stateSet, 0);
            setStroke(borderWidth, color);
            ret = true;
        }
        return ret;
    }
}
