package com.solderio.csm.utils;

import android.animation.TypeEvaluator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Evaluates a height between two values and applies it to the view's layout height, so an
 * animator built on it resizes the view as it runs.
 */
public class HeightEvaluator implements TypeEvaluator<Integer> {

    private final View view;

    public HeightEvaluator(View view) {
        this.view = view;
    }

    @Override
    public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
        int height = (int) (startValue + fraction * (endValue - startValue));
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
        return height;
    }
}
