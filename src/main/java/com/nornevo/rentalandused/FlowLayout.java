/*
 * Places visible children left to right and starts a new row when the next child would pass the
 * content width. onMeasure measures each child, then runs placeChildren without laying anything
 * out, only to total the row heights; onLayout runs the same walk again and positions the
 * children. Both walks skip GONE children and must see the same measured sizes, so the rows match.
 * Every child must carry FlowLayout.LayoutParams, whose spacings are added after each child and
 * below each row.
 */
package com.nornevo.rentalandused;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and wraps them onto a new row when the width runs out.
 */
public class FlowLayout extends ViewGroup {

    public static class LayoutParams extends ViewGroup.LayoutParams {
        /**
         * Counts toward the next child's x, so it also decides whether that next child still fits
         * on the row.
         */
        public final int horizontalSpacing;
        public final int verticalSpacing;

        public LayoutParams(int horizontalSpacing, int verticalSpacing) {
            super(WRAP_CONTENT, WRAP_CONTENT);
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
        }
    }

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // An UNSPECIFIED parent width passes through; otherwise children get AT_MOST the content
        // width, even under an EXACTLY parent, so they may come out narrower.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
        // Children may take any height they want; row heights come from those measurements.
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
        int height = placeChildren(width, false);
        // The width is always the spec's size; the height is the rows' total plus padding,
        // resolved against the height spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the same content width as onMeasure when the final width equals the measured one,
        // so the rows break in the same places.
        placeChildren(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    /** Walks the rows that the children fill; lays them out when asked; returns the rows' height. */
    private int placeChildren(int width, boolean layout) {
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // The x > 0 test keeps a child that is wider than the row at the start of its row
            // instead of pushing it onto a fresh row. Example: width 100, two children 60 wide
            // with spacing 10: the first goes at x 0 and x becomes 70; 70 + 60 = 130 > 100, so the
            // second wraps to y = first row height.
            if (x > 0 && x + childWidth > width) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            if (layout) {
                int left = getPaddingLeft() + x;
                int top = getPaddingTop() + y;
                child.layout(left, top, left + childWidth, top + childHeight);
            }
            x += childWidth + lp.horizontalSpacing;
            // A row is as tall as its tallest child plus that child's vertical spacing.
            rowHeight = Math.max(rowHeight, childHeight + lp.verticalSpacing);
        }
        // The last row's spacing is included; two rows of 40-high children with spacing 8 give 48
        // + 48 = 96.
        return y + rowHeight;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // When this is false, ViewGroup calls generateLayoutParams(p) below, which drops whatever
        // the caller gave.
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params get zero spacing both ways.
        return new LayoutParams(0, 0);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Any foreign params, their width and height too, become zero-spacing FlowLayout params.
        return new LayoutParams(0, 0);
    }
}
