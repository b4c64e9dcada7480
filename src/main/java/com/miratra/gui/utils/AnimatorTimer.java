/*
 * Deprecated Swing Timer variant of animation driving, with one listener shared by every instance
 * that finds its timer through the event source. On each tick it calls animateNextFrame with the
 * milliseconds since start(). When the animator returns false it stops the timer, and stop always
 * reports animationFinished. checkSpeed says whether less than two timer delays have passed since
 * the recorded start time.
 */
package com.miratra.gui.utils;

import com.miratra.gui.utils.interfaces.AbstractAnimator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

@Deprecated
public class AnimatorTimer extends Timer {

  private static final ActionListener LISTENER = new ActionListener() {
    public void actionPerformed(ActionEvent ev) {
      // The cast holds because this listener is only installed by the AnimatorTimer constructor.
      AnimatorTimer instance = (AnimatorTimer) ev.getSource();
      long currentTime = System.currentTimeMillis();
      // lastStartTime is not reset per tick, so the value passed is the time since start, not
      // since the previous frame.
      long lastStartTime = instance.lastStartTime;
      if (!instance.animator.animateNextFrame(currentTime - lastStartTime)) {
        instance.stop();
        instance.lastStartTime = System.currentTimeMillis();
      }
    }
  };

  private AbstractAnimator animator;

  private long lastStartTime;

  public AnimatorTimer(int pause, AbstractAnimator animator) {
    super(pause, LISTENER);
    this.animator = animator;
  }

  public void start() {
    setInitialDelay(0);
    animator.animationStarted();
    super.start();
    // The start time is taken after the timer starts. With an initial delay of 0 the first tick
    // can report a small negative or zero elapsed time.
    lastStartTime = System.currentTimeMillis();
  }

  /**
   * Checks if system is too slow or fast to provide smooth animation
   */
  public boolean checkSpeed() {
    // With a 40 ms delay this is true while under 80 ms have passed since lastStartTime.
    return System.currentTimeMillis() - lastStartTime < (getDelay() << 1);
  }

  public void stop() {
    super.stop();
    animator.animationFinished();
  }
}
