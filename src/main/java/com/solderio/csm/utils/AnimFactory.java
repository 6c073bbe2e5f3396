/*
 * Static helpers that start property animations on a view: position, rotation, translation, alpha,
 * scale and height. Each call builds a new animator, sets its duration and starts it at once, so
 * calls on the same property can overlap and nothing is kept between calls. Where only one target
 * value is given, ObjectAnimator animates from the property's current value to it, and a zero
 * duration makes the set helpers jump straight there. The flip and bounce helpers chain a second
 * animation from the end listener of the first.
 */
package com.solderio.csm.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

public class AnimFactory {

  /**
   * Fixed 250 ms; with one value the view moves from its current y, with several it runs through
   * each in turn.
   */
  public static void startAnimationY(View view, float... fArg) {
    ObjectAnimator oa;
    oa = ObjectAnimator.ofFloat(view, "y", fArg);
    oa.setDuration(250);
    oa.start();
  }

  /**
   * The listener is optional; null adds none.
   */
  public static void startAnimationY(long duration, View view, float fArg, Animator.AnimatorListener listener) {
    ObjectAnimator oa;
    oa = ObjectAnimator.ofFloat(view, "y", fArg);
    oa.setDuration(duration);
    if (listener != null) {
      oa.addListener(listener);
    }
    oa.start();
  }

  public static void startAnimationY(long duration, View view, float... fArg) {
    ObjectAnimator oa;
    oa = ObjectAnimator.ofFloat(view, "y", fArg);
    oa.setDuration(duration);
    oa.start();
  }

  /**
   * X moves use a fixed 500 ms.
   */
  public static void startAnimationX(View view, float... fArg) {
    ObjectAnimator oa = ObjectAnimator.ofFloat(view, "x", fArg);
    oa.setDuration(500);
    oa.start();
  }

  public static void startAnimationX(View view, float fArg, Animator.AnimatorListener listener) {
    ObjectAnimator oa;
    oa = ObjectAnimator.ofFloat(view, "x", fArg);
    oa.setDuration(500);
    if (listener != null) {
      oa.addListener(listener);
    }
    oa.start();
  }

  /**
   * Zero duration places the view at fTo through the animator instead of moving it gradually.
   */
  public static void setY(View view, float fTo) {
    ObjectAnimator oa;
    oa = ObjectAnimator.ofFloat(view, "y", fTo);
    oa.setDuration(0);
    oa.start();
  }

  public static void setX(View view, float fTo) {
    ObjectAnimator oa;
    oa = ObjectAnimator.ofFloat(view, "x", fTo);
    oa.setDuration(0);
    oa.start();
  }

  /**
   * Always starts at 0 degrees whatever the current rotation; startRotationTo starts from the
   * current rotation instead.
   */
  public static void startRotation(View view, long durartion, float fArg, Animator.AnimatorListener listener) {
    ObjectAnimator oa;
    oa = ObjectAnimator.ofFloat(view, "rotation",  0f, fArg);
    oa.setDuration(durartion);
    if (listener != null) {
      oa.addListener(listener);
    }
    oa.start();
  }

  public static void startRotationTo(View view, long durartion, float fArg, Animator.AnimatorListener listener) {
    ObjectAnimator oa;
    oa = ObjectAnimator.ofFloat(view, "rotation", fArg);
    oa.setDuration(durartion);
    if (listener != null) {
      oa.addListener(listener);
    }
    oa.start();
  }

  public static void startTranslationY(View view, float... fArg) {
    ObjectAnimator oa;
    oa = ObjectAnimator.ofFloat(view, "translationY",  fArg);
    oa.setDuration(500);
    oa.start();
  }

  /**
   * Starts from fully transparent, so a visible view first drops to invisible; setFadeIn fades
   * from the current alpha instead.
   */
  public static void startFadeIn(long duration, View view) {
    ObjectAnimator oa;
    oa = ObjectAnimator.ofFloat(view, "alpha",  0f, 1f);
    oa.setDuration(duration);
    oa.start();
  }

  /**
   * Fades from the current alpha to 0, the same result as setFadeOut.
   */
  public static void startFadeOut(long duration, View view) {
    ObjectAnimator oa;
    oa = ObjectAnimator.ofFloat(view, "alpha", 0f);
    oa.setDuration(duration);
    oa.start();
  }

  public static void setFadeIn(long duration, View view) {
    ObjectAnimator oa;
    oa = ObjectAnimator.ofFloat(view, "alpha",  1f);
    oa.setDuration(duration);
    oa.start();
  }

  public static void setFadeOut(long duration, View view) {
    ObjectAnimator oa;
    oa = ObjectAnimator.ofFloat(view, "alpha", 0f);
    oa.setDuration(duration);
    oa.start();
  }

  public static void startAnimationHeight(long duration, View view, int from, int to) {
    startAnimationHeight(duration, view, from, to, null);
  }

  /**
   * The view is handed to HeightEvaluator, which the animator calls with the boxed from and to
   * values.
   */
  public static void startAnimationHeight(long duration, View view, int from,
                                          int to, Animator.AnimatorListener listener) {
    ValueAnimator va;
    va = ValueAnimator.ofObject(new HeightEvaluator(view), from, to);
    va.setDuration(duration);
    if (listener != null) {
      va.addListener(listener);
    }
    va.start();
  }

  /**
   * A zero-length run from height to height, so the value goes through HeightEvaluator just as an
   * animated change would.
   */
  public static void setHeight(View view, int height) {
    ValueAnimator va;
    va = ValueAnimator.ofObject(new HeightEvaluator(view),height, height);
    va.setDuration(0);
    va.start();
  }

  /**
   * Flip animation that swaps the front and back views halfway through.
   * @param duration Duration of animation
   * @param view Parent view
   * @param viewFront View visible on the front
   * @param viewBack View visible on the back
   */
  public static void startFlipAroundX(final long duration, final View view, final View viewFront, final View viewBack){
    // Each half takes duration / 2: with 600 ms both halves run 300 ms, and with 501 ms integer
    // division gives 250 ms each.
    float angleStart = 0.0f;
    float angleMid = 90.0f;
    // Read once at the start; the end listener uses it to choose both the second rotation and
    // which view to show.
    final boolean frontVisible = (viewFront.getVisibility() == View.VISIBLE);
    if (!frontVisible) {
      angleStart = 180.0f;
      angleMid = 90.0f;
    }
    // First half: 0 to 90 degrees when the front shows, 180 to 90 when the back shows, ending
    // edge-on.
    ObjectAnimator oa = ObjectAnimator.ofFloat(view,"rotationY", angleStart, angleMid);
    LLog.d(AnimFactory.class, "startFlipAroundX() :: first quater: " + angleStart + " -> " + angleMid);

    oa.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {

      }

      @Override
      public void onAnimationEnd(Animator animation) {
        float angleStartTmp = 90.0f;
        float angleEndTmp = 180.0f;

        if (!frontVisible) {
          angleStartTmp = 90.0f;
          angleEndTmp = 0.0f;
        }
        // The views swap at 90 degrees, where the view is edge-on, before the second half turns on
        // to 180 (back now shown) or back to 0 (front now shown).
        if (frontVisible) {
          viewFront.setVisibility(View.GONE);
          viewBack.setVisibility(View.VISIBLE);
        } else {
          viewFront.setVisibility(View.VISIBLE);
          viewBack.setVisibility(View.GONE);
        }
        ObjectAnimator objectAnimatorStart = ObjectAnimator.ofFloat(view, "rotationY", angleStartTmp, angleEndTmp);
        LLog.d(AnimFactory.class, "startFlipAroundX() :: second quater: " + angleStartTmp + " -> " + angleEndTmp);
        objectAnimatorStart.setDuration(duration / 2).start();
      }

      @Override
      public void onAnimationCancel(Animator animation) {

      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }
    });
    oa.setDuration(duration / 2);
    oa.start();
  }

  public static void startZoomFadeIn(long duration, View view) {
    ObjectAnimator animX = ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1.0f);
    ObjectAnimator animY = ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1.0f);
    ObjectAnimator animAlpha = ObjectAnimator.ofFloat(view, "alpha",  0f, 1f);
    AnimatorSet animSetXY = new AnimatorSet();
    animSetXY.playTogether(animX, animY, animAlpha);
    animSetXY.setDuration(duration);
    animSetXY.start();
  }

  /**
   * Total time is startDelay plus duration: with 400 ms the view grows from half size to 1.25
   * while fading in over 200 ms, then shrinks to 1.0 over another 200 ms.
   */
  public static void startBounceFadeIn(final long duration, final View view, long startDelay) {
    ObjectAnimator animX = ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1.25f);
    ObjectAnimator animY = ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1.25f);
    ObjectAnimator animAlpha = ObjectAnimator.ofFloat(view, "alpha",  0f, 1f);
    animX.setInterpolator(new AccelerateInterpolator());
    animY.setInterpolator(new AccelerateInterpolator());
    animAlpha.setInterpolator(new AccelerateInterpolator());
    AnimatorSet animSetOpen = new AnimatorSet();
    animSetOpen.playTogether(animX, animY, animAlpha);
    animSetOpen.setDuration(duration / 2);
    animSetOpen.setStartDelay(startDelay);
    animSetOpen.start();
    // Registered after start(); the shrink set is created only when the grow set ends, and it
    // leaves alpha at 1.
    animSetOpen.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animator) {
        LLog.v(this, "onAnimationStart()");
      }

      @Override
      public void onAnimationEnd(Animator animator) {
        // The shrink starts at 1.25, where the grow set stopped, and decelerates into the final
        // size.
        ObjectAnimator animXClose = ObjectAnimator.ofFloat(view, "scaleX", 1.25f, 1.0f);
        ObjectAnimator animYClose = ObjectAnimator.ofFloat(view, "scaleY", 1.25f, 1.0f);
        animXClose.setInterpolator(new DecelerateInterpolator());
        animYClose.setInterpolator(new DecelerateInterpolator());
        AnimatorSet animSetClose = new AnimatorSet();
        animSetClose.playTogether(animXClose, animYClose);
        animSetClose.setDuration(duration / 2);
        animSetClose.start();
        LLog.v(this, "onAnimationEnd()");
      }

      @Override
      public void onAnimationCancel(Animator animator) {

      }

      @Override
      public void onAnimationRepeat(Animator animator) {

      }
    });
  }
}
