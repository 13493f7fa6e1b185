/*
 * Collapses and expands a frame by scaling its measured height by an expansion fraction from 0 to
 * 1. expand and collapse flip the flag at once and animate the fraction over 300 ms, and each
 * frame requests a layout so that onMeasure applies the current value. Only one animator is
 * current at a time: an older one is cancelled and its end callback is ignored.
 */
package com.belnebex.live.line.fast.score.cricketliveline.Custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

/**
 * A section that shows its content at full height when expanded and at no height when collapsed,
 * animating the height between the two. It starts expanded.
 */
public class ExpandableLayout extends FrameLayout {

    /**
     * Milliseconds for every run, so reversing halfway still takes this long for half the
     * distance.
     */
    private static final int DURATION = 300;

    /**
     * Eases in and out: samples of 3t^2 - 2t^3 at t = 0, 0.2, 0.4, 0.6, 0.8 and 1.
     */
    private static final Interpolator EASE_IN_OUT = new PiecewiseInterpolator(
            new float[]{0f, 0.104f, 0.352f, 0.648f, 0.896f, 1f}) {
    };

    /**
     * Flips at the start of expand or collapse, so isExpanded reports the target while the height
     * is still animating.
     */
    private boolean expanded = true;
    /**
     * Fraction of the content's height shown, from 0 (collapsed) to 1 (expanded).
     */
    private float expansion = 1f;
    /**
     * Null when no animation runs; onAnimationEnd compares against it to tell the current run from
     * a cancelled one.
     */
    private ValueAnimator animator;

    public ExpandableLayout(Context context) {
        super(context);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        expanded = true;
        animateTo(1f);
    }

    public void collapse() {
        expanded = false;
        animateTo(0f);
    }

    /**
     * A new call takes over from a running animation at the height reached so far.
     */
    private void animateTo(final float target) {
        // The field is cleared before cancel because cancel fires onAnimationEnd at once; with the
        // field null, the old listener's check fails and the height does not snap to the old
        // target.
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            running.cancel();
        }
        // Starts from the current fraction, e.g. collapsing at 0.6 animates from 0.6 to 0 instead
        // of jumping to 1 first.
        animator = ValueAnimator.ofFloat(expansion, target);
        animator.setInterpolator(EASE_IN_OUT);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setExpansion((float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the animator that is still current may finish; it sets the exact target so
                // the last frame's value leaves no gap.
                if (animation == animator) {
                    animator = null;
                    setExpansion(target);
                }
            }
        });
        animator.start();
    }

    private void setExpansion(float value) {
        expansion = value;
        // Makes onMeasure run again with the new fraction; without it the height would not change
        // until something else caused a layout.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured at full size first, so getMeasuredHeight is the content's natural
        // height: 200 px at expansion 0.5 gives 100.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The content keeps its full size; only this layout's height shrinks, clipping it.
        setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * expansion));
    }
}
