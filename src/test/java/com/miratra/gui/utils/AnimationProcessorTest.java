/*
 * Exercises the shared animation processor and the timer-driven animator through a recording
 * animator. Each Recorder logs every callback in order, along with the time of each frame. A test
 * can then check what was called, how far apart frames were and which thread ran them. Tests add
 * animators with or without a delay, remove them mid-run, and wait on the finished latch. Its
 * five-second bound turns a stalled processor into a failure instead of a hung build.
 */
package com.miratra.gui.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.miratra.gui.utils.interfaces.AbstractAnimator;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class AnimationProcessorTest {

  /** Records its calls; runs the given number of frames (0 for endless). */
  static class Recorder implements AbstractAnimator {
    /**
     * These lists copy on write because the animator thread appends to them while the test thread
     * reads and counts them.
     */
    final List<String> calls = new CopyOnWriteArrayList<String>();
    final List<Long> frameTimes = new CopyOnWriteArrayList<Long>();
    final CountDownLatch finished = new CountDownLatch(1);
    final int frames;
    final long frequence;
    /**
     * The field is volatile so the test thread sees the thread that ran the latest frame.
     */
    volatile Thread thread;

    Recorder(int frames, long frequence) {
      this.frames = frames;
      this.frequence = frequence;
    }

    public void animationStarted() {
      calls.add("started");
    }

    public boolean animateNextFrame(long elapsedMillis) {
      calls.add("frame " + elapsedMillis);
      thread = Thread.currentThread();
      frameTimes.add(System.currentTimeMillis());
      // Keeps running while fewer than `frames` frames have been drawn. With frames 4 it returns
      // true after the first three frames and false on the fourth; with zero it never stops.
      return frames == 0 || frameTimes.size() < frames;
    }

    public void animationFinished() {
      calls.add("finished");
      finished.countDown();
    }

    public long getFrequence() {
      return frequence;
    }

    void awaitFinished() throws InterruptedException {
      assertTrue(finished.await(5, TimeUnit.SECONDS));
    }
  }

  @Test
  void framesRunAtTheirFrequencyUntilTheAnimatorEnds() throws InterruptedException {
    Recorder animator = new Recorder(4, 40);
    AnimationProcessor.addAnimator(animator);
    animator.awaitFinished();

    // One start, four frames and one finish make six calls.
    assertEquals(6, animator.calls.size());
    assertEquals("started", animator.calls.get(0));
    assertEquals("finished", animator.calls.get(5));
    for (int i = 1; i < 5; i++) {
      // Offset 6 skips the "frame " prefix to read the elapsed value, which must stay below the 40
      // ms frequency.
      long elapsed = Long.parseLong(animator.calls.get(i).substring(6));
      assertTrue(elapsed >= 0 && elapsed < 40, animator.calls.get(i));
    }
    for (int i = 1; i < 4; i++)
      assertTrue(animator.frameTimes.get(i) - animator.frameTimes.get(i - 1) >= 40);
    assertEquals("AnimationProcessor", animator.thread.getName());
    // Once its only animator has ended, the processor thread is expected to exit within two
    // seconds.
    animator.thread.join(2000);
    assertFalse(animator.thread.isAlive());
  }

  @Test
  void aDelayedAnimatorWaitsAndARemovedOneStops() throws InterruptedException {
    Recorder animator = new Recorder(0, 10);
    long added = System.currentTimeMillis();
    AnimationProcessor.addAnimator(animator, 150);
    while (animator.frameTimes.size() < 3)
      Thread.sleep(10);
    // The first frame must come no sooner than the 150 ms delay after adding.
    assertTrue(animator.frameTimes.get(0) - added >= 150);

    AnimationProcessor.removeAnimator(animator);
    animator.awaitFinished();
    int frames = animator.frameTimes.size();
    Thread.sleep(100);
    // One extra frame is tolerated because a frame may already be underway when the removal
    // happens.
    assertTrue(animator.frameTimes.size() <= frames + 1);
  }

  @Test
  void anAnimatorRemovedDuringItsFrameIsNotRunAgain() throws InterruptedException {
    Recorder later = new Recorder(0, 0);
    // This second animator is delayed by a minute, so the processor still holds an animator while
    // `animator` is removed; it is removed at the end.
    AnimationProcessor.addAnimator(later, 60000);
    CountDownLatch inFrame = new CountDownLatch(1);
    CountDownLatch release = new CountDownLatch(1);
    // Blocks inside its first frame until released, so the removal happens while that frame is
    // running.
    Recorder animator = new Recorder(0, 10) {
      public boolean animateNextFrame(long elapsedMillis) {
        inFrame.countDown();
        try {
          release.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
        }
        return super.animateNextFrame(elapsedMillis);
      }
    };
    AnimationProcessor.addAnimator(animator);
    assertTrue(inFrame.await(5, TimeUnit.SECONDS));
    AnimationProcessor.removeAnimator(animator);
    release.countDown();
    Thread.sleep(100);
    AnimationProcessor.removeAnimator(later);
    // Only the frame that was in progress at removal is recorded.
    assertEquals(1, animator.frameTimes.size());
  }

  @Test
  void anAnimatorAddedAsTheLastOneEndsRuns() throws InterruptedException {
    long end = System.currentTimeMillis() + 2000;
    // Repeats for two seconds, adding each animator as soon as the previous one has finished. Each
    // add therefore races the processor's end of work, and each animator must still get its start
    // call.
    while (System.currentTimeMillis() < end) {
      Recorder animator = new Recorder(1, 0);
      AnimationProcessor.addAnimator(animator);
      animator.awaitFinished();
      assertEquals("started", animator.calls.get(0));
    }
  }

  @Test
  void animatorTimerDrivesUntilFalseThenStops() throws InterruptedException {
    Recorder animator = new Recorder(3, 0);
    // The timer calls the animator until the third frame returns false, then stops running.
    AnimatorTimer timer = new AnimatorTimer(20, animator);
    timer.start();
    animator.awaitFinished();
    assertEquals(3, animator.frameTimes.size());
    assertFalse(timer.isRunning());
    assertEquals("started", animator.calls.get(0));
  }
}
