/*
 * Runs animators and plain Runnables on one shared, lazily created, maximum-priority
 * DelayedProcessor thread. The static addAnimator and removeAnimator methods lock on the class.
 * They create the instance on demand and schedule an animator after a delay, or take it out of the
 * queue. process takes the next queued link under the instance lock and records its object in
 * running. It then drives one frame with the time elapsed since the link's scheduled time, and
 * requeues the animator at its frequency while it asks for more frames. Whichever side finds the
 * queue empty stops the thread and drops the instance, so the next add starts a new one.
 */
package com.miratra.gui.utils;

import com.miratra.gui.utils.interfaces.AbstractAnimator;
import com.miratra.processors.DelayedProcessor;
import com.miratra.processors.FifoProcessor;

public class AnimationProcessor extends DelayedProcessor {
  private static AnimationProcessor instance = null;
  /** The object whose frame runs now; removeAnimator clears it so the frame won't requeue it. */
  private volatile Object running = null;

  public static void addAnimator(AbstractAnimator animator) {
    addAnimator(animator, 0);
  }

  public synchronized static void addAnimator(AbstractAnimator animator,
      long delay) {
    if (animator == null)
      return;

    if (instance == null)
      instance = new AnimationProcessor();

    // A link already present means the animator is queued, so a repeat add only moves its schedule
    // and does not call animationStarted a second time.
    if (instance.getLink(animator) == null)
      animator.animationStarted();

    instance.reshedule(animator, delay);
  }

  public synchronized static void removeAnimator(AbstractAnimator animator) {
    if (animator == null || instance == null)
      return;

    FifoProcessor.Link link = instance.getLink(animator);
    if (link != null)
      instance.remove(link);
    if (instance.running == animator)
      instance.running = null;

    // animationFinished is called even when the animator was not queued.
    animator.animationFinished();
    if (instance.isEmpty()) {
      instance.stopProcessor();
      instance = null;
    }
  }

  private AnimationProcessor() {
    super("AnimationProcessor");
    setPriority(Thread.MAX_PRIORITY);
  }

  protected void process() {
    DelayedProcessor.SheduledLink link = null;
    synchronized (this) {
      try {
        link = (DelayedProcessor.SheduledLink) getNextLink();
        running = link == null ? null : link.getObject();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    if (link != null) {
      if (link.getObject() instanceof AbstractAnimator) {
        AbstractAnimator animator = (AbstractAnimator) link.getObject();
        long currentTime = System.currentTimeMillis();
        long lastStartTime = link.getScheduledTime();
        // Elapsed time is measured from when the link was scheduled: scheduled at 1000 ms and run
        // at 1016 ms passes 16.
        if (animator.animateNextFrame(currentTime - lastStartTime)) {
          long frequence = animator.getFrequence();
          // A negative frequency is treated as 0, which requeues the animator with no delay.
          if (frequence < 0)
            frequence = 0;
          synchronized (AnimationProcessor.class) {
            // If removeAnimator ran during the frame it cleared running, so the animator is not
            // put back.
            if (running == animator)
              reshedule(animator, frequence);
          }
        } else
          animator.animationFinished();
      } else if (link.getObject() instanceof Runnable) {
        ((Runnable) link.getObject()).run();
      }
      synchronized (AnimationProcessor.class) {
        // nothing left to animate: shut the processor down, under the lock that adds and removes
        // hold
        if (isEmpty()) {
          stopProcessor();
          instance = null;
        }
      }
    }
  }
}
