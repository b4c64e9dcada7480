package com.miratra.gui.utils.interfaces;

/**
 * An animation that AnimationProcessor or AnimatorTimer drives frame by frame.
 */
public interface AbstractAnimator {

  public void animationStarted();

  /**
   * @param elapsedMillis time since the frame was due (AnimationProcessor) or since the timer
   *          started (AnimatorTimer)
   * @return true while more frames follow
   */
  public boolean animateNextFrame(long elapsedMillis);

  public void animationFinished();

  /**
   * @return milliseconds to the next frame
   */
  public long getFrequence();
}
