/*
 * Maps an input in 0..1 onto a curve given by sample values placed at equal steps, so that
 * subclasses supplying the samples can serve as an Android animation Interpolator.
 */
package com.belnebex.live.line.fast.score.cricketliveline.Custom;

import android.view.animation.Interpolator;

// Linearly interpolates between evenly spaced sample values.
abstract class PiecewiseInterpolator implements Interpolator {
    private final float step;
    private final float values[];

    public PiecewiseInterpolator(float[] values) {
        // The caller's array is kept, not copied, so later changes to it alter the curve.
        this.values = values;
        // Spacing between samples on the input axis; five values give 0.25. At least two values
        // are needed, since one would make the spacing infinite and the index below negative.
        step = 1.0f / (values.length - 1);
    }

    @Override
    public float getInterpolation(float input) {
        // Inputs at or beyond the ends return exactly 1 and 0, whatever the first and last sample
        // values are.
        if (input >= 1.0f) {
            return 1.0f;
        }
        if (input <= 0f) {
            return 0f;
        }
        // With five values, input 0.6 gives position 2, an offset of 0.1 from 0.5 and a weight of
        // 0.4, so the result is values[2] + 0.4 * (values[3] - values[2]). The min keeps position
        // + 1 inside the array if float rounding pushes input * (n - 1) up to n - 1.
        int position = Math.min((int) (input * (values.length - 1)),
                values.length - 2);
        float quantized = position * step;
        float difference = input - quantized;
        float weight = difference / step;
        return values[position] + weight
                * (values[position + 1] - values[position]);
    }
}
