/*
 * Runs a time-based animation by posting itself to a view and passing interpolated progress to a
 * listener each frame. start records the time and posts; each run reposts only while the listener
 * returns true and stop has not been called.
 */
package com.zallaro.student.view;

import android.os.SystemClock;
import android.view.View;
import android.view.animation.Interpolator;

public class InterpolatedRunner implements Runnable {

  public static interface UpdateListener {
    /**
     * @param progress the interpolated progress
     * @return whether to keep updating; if true, the runner posts itself again
     */
    boolean onUpdate(float progress);
  }

  private static final Interpolator DEFAULT_INTERPOLATOR = new Interpolator() {
    @Override
    public float getInterpolation(float input) {
      // Square root front-loads the motion: input 0.25 gives 0.5.
      return (float) Math.sqrt(input);
    }
  };

  protected long duration = 1000L;
  protected long startTime;
  protected boolean stopped = true;
  private View view;
  Interpolator interpolator;
  UpdateListener listener;

  InterpolatedRunner(View view, long duration, Interpolator interpolator, UpdateListener listener) {
    this.view = view;
    this.duration = duration;
    this.interpolator = (null == interpolator) ? DEFAULT_INTERPOLATOR : interpolator;
    this.listener = listener;
  }

  public void stop() {
    stopped = true;
  }

  @Override public void run() {
    if (null == view || stopped) return;

    float elapsed = SystemClock.uptimeMillis() - startTime;
    // Progress is not clamped: with duration 1000 and 1500 ms elapsed it is 1.5 before
    // interpolation, so the listener has to return false to end the run.
    float progress = elapsed / (1.0f * duration);
    progress = interpolator.getInterpolation(progress);
    boolean repost = listener != null && listener.onUpdate(progress);
    // stopped is read again because onUpdate may call stop.
    if (repost && !stopped) view.post(this);
  }

  public void start() {
    if (view != null) {
      stopped = false;
      startTime = SystemClock.uptimeMillis();
      view.post(this);
    }
  }
}
