/*
 * Sizes a ViewPager to the tallest of its attached child pages and remembers that height per page,
 * so a page seen before reuses its stored height. initPages must run first to mark pages 0 to
 * pageSize-1 as unmeasured. While the selected page is unmeasured, onMeasure measures every child
 * and keeps the result in measuredHeight. onPageSelected, which runs only when the owner calls it,
 * stores that height for the page being left and applies the stored height of the page being
 * entered.
 */
package com.dortanor.copywriting.material;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 自适应高度的ViewPager
 */
public class AutoHeightViewPager extends ViewPager {
    // 记录测量到的View的高度
    private int measuredHeight = 0;
    // 当前的页面
    private int currentPage = 0;

    // 当前在第几页
    private int pageIndex = 0;
    // 存放每一页对应的高度
    private HashMap<Integer, Integer> pageHeights = new LinkedHashMap<>();
    // 存放每一页是否测量过
    private HashMap<Integer, Boolean> pageMeasured = new LinkedHashMap<>();

    public AutoHeightViewPager(Context context) {
        super(context);
    }

    public AutoHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 记录当前页面的高度
     */
    private void recordPageHeight() {
        // 1. 先判断当前页面是否被测量过
        if (!pageMeasured.get(currentPage)) {
            // 还没被测量过
            pageMeasured.put(currentPage, true);
            // Only the first recording for a page counts; it takes whatever onMeasure last
            // computed while currentPage was the selected page.
            pageHeights.put(currentPage, measuredHeight);
        }
    }

    /**
     * Resets the counters and marks pages 0 to pageSize-1 as unmeasured; old entries in
     * pageHeights are ignored until their page is recorded again.
     */
    public void initPages(int pageSize) {
        this.measuredHeight = 0;
        this.currentPage = 0;
        this.pageIndex = 0;
        // 默认都没有测量
        for (int i = 0; i < pageSize; i++) {
            pageMeasured.put(i, false);
        }
    }

    /**
     * Positions, and the currentPage left behind, must lie within the range given to initPages,
     * because the Boolean read from pageMeasured is unboxed.
     */
    public void onPageSelected(int position) {
        this.pageIndex = position;
        if (pageMeasured.size() > 0) {
            this.recordPageHeight();

            // 判断viewpager 的 position位置的View是否被测量过
            if (pageMeasured.get(position)) {
                int pageHeight = pageHeights.get(position) != null ? pageHeights.get(position) : 0;// 排除空指针情况发生

                // Casts to LinearLayout.LayoutParams, so the pager expects a LinearLayout parent.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pageHeight);
                } else {
                    layoutParams.height = pageHeight;
                }
                setLayoutParams(layoutParams);
            }

            // currentPage moves only after recording, so the next selection records its height
            // under this page.
            this.currentPage = position;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureHeight = 0;

        if (pageMeasured.size() > 0) {
            if (pageMeasured.get(pageIndex)) {
                // 已经被测量过
                measureHeight = pageHeights.get(pageIndex);
            } else {
                // Each child is measured with an unspecified height and the largest wins: children
                // measuring 300 and 520 give 520.
                for (int i = 0; i < getChildCount(); i++) {
                    View childView = getChildAt(i);// 取出子view
                    // 调用子view的measure方法，手动去计算给定的view的宽高
                    childView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    // 取出View的高度作为比较标识，取出一个最大的高度
                    int height = childView.getMeasuredHeight();
                    if (height > measureHeight) {
                        measureHeight = height;
                    }
                }
                measuredHeight = measureHeight;
            }
        }

        // The chosen height is imposed exactly; before initPages it stays 0, so the pager is
        // measured at zero height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(measureHeight, MeasureSpec.EXACTLY));
    }
}
