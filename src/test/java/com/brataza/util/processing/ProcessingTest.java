/*
 * Covers the processing classes. ThreadPool caps its thread count and reuses idle threads.
 * SingleProcessor processes in arrival order, can be suspended, and loses no accepted object.
 * LastElementQueue keeps only the newest item. QueueProcessor runs as a thread that can be
 * suspended and killed. TimerQueue performs items after a delay unless they are removed.
 * CollectionProcessor hands on batches. Timing is checked by polling with bounded sleeps.
 */
package com.brataza.util.processing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class ProcessingTest {

  /**
   * Polls up to 500 times at 10 ms, about 5 seconds, then asserts the exact size, so too many
   * entries fail as well.
   */
  private static void await(List<?> list, int size) throws InterruptedException {
    for (int i = 0; i < 500 && list.size() < size; i++)
      Thread.sleep(10);
    assertEquals(size, list.size());
  }

  @Test
  void threadPoolRunsOnAtMostMaxThreads() throws InterruptedException {
    ThreadPool pool = new ThreadPool(2);
    CountDownLatch release = new CountDownLatch(1);
    List<String> threads = new CopyOnWriteArrayList<String>();
    // Each task records its thread name and blocks until release, at most 5 seconds, so the first
    // two tasks keep both pool threads busy.
    Runnable task = () -> {
      threads.add(Thread.currentThread().getName());
      try {
        release.await(5, TimeUnit.SECONDS);
      } catch (InterruptedException e) {
      }
    };
    assertTrue(pool.execute(task));
    assertTrue(pool.execute(task));
    // With both threads busy, a third task is refused (false) instead of queued.
    assertFalse(pool.execute(task));
    await(threads, 2);
    release.countDown();
    // Waits until both threads are idle again before offering the next task.
    for (int i = 0; i < 500 && pool.getIdleThreadsCount() < 2; i++)
      Thread.sleep(10);
    assertTrue(pool.execute(task));
    await(threads, 3);
    assertEquals(2, pool.getThreadCount());
    // Only two threads exist, and the third task ran on one of the first two names, so threads are
    // reused.
    assertTrue(threads.subList(0, 2).contains(threads.get(2)));
  }

  @Test
  void singleProcessorWorksInArrivalOrderAndCanBeSuspended() throws InterruptedException {
    final List<Object> processed = new CopyOnWriteArrayList<Object>();
    SingleProcessor processor = new SingleProcessor(new FifoQueue()) {
      protected void process(Object obj) {
        processed.add(obj);
      }
    };
    for (int i = 0; i < 5; i++)
      processor.execute(i);
    await(processed, 5);
    assertEquals(List.of(0, 1, 2, 3, 4), processed);

    // While suspended, objects are accepted but not processed. The 100 ms sleep shows nothing
    // moves until resume, which then runs 5 and 6 in order.
    processor.suspendProcessing();
    processor.execute(5);
    processor.execute(6);
    Thread.sleep(100);
    assertEquals(5, processed.size());
    processor.resumeProcessing();
    await(processed, 7);
    assertEquals(List.of(5, 6), processed.subList(5, 7));
  }

  @Test
  void singleProcessorWithoutQueueRunsEveryObjectItAccepts() throws Exception {
    final List<Object> processed = new CopyOnWriteArrayList<Object>();
    // Without a queue, execute reports whether the processor accepted the object.
    SingleProcessor processor = new SingleProcessor() {
      protected void process(Object obj) {
        processed.add(obj);
      }

      // Asked from outside exec, the answer comes late, so two callers can both find it idle.
      protected ReusableThread createReusableThread() {
        return new ReusableThread() {
          public boolean isBusy() {
            boolean busy = super.isBusy();
            try {
              // Calls made while holding the thread's own monitor skip the delay, so only
              // unsynchronised checks get slower.
              if (!Thread.holdsLock(this))
                Thread.sleep(5);
            } catch (InterruptedException e) {
            }
            return busy;
          }
        };
      }
    };
    AtomicInteger accepted = new AtomicInteger();
    // The two-party barrier releases both threads at once, so their execute calls overlap.
    CyclicBarrier barrier = new CyclicBarrier(2);
    Runnable executeAtOnce = () -> {
      try {
        barrier.await();
      } catch (Exception e) {
      }
      if (processor.execute("x"))
        accepted.incrementAndGet();
    };
    for (int round = 0; round < 10; round++) {
      Thread other = new Thread(executeAtOnce);
      other.start();
      executeAtOnce.run();
      other.join();
      // Waits up to about 100 ms for processing to catch up with the accepted count and for the
      // thread to go idle.
      for (int i = 0; i < 100 && (processed.size() < accepted.get()
          || processor.thread.isBusy()); i++)
        Thread.sleep(1);
      // Every accepted object must have been processed once per round, with none lost in the race.
      assertEquals(accepted.get(), processed.size());
    }
  }

  @Test
  void lastElementQueueKeepsOnlyTheLast() {
    LastElementQueue queue = new LastElementQueue();
    // The second arrival replaces the first, so the size stays 1.
    queue.arrive("a");
    queue.arrive("b");
    assertEquals(1, queue.size());
    assertEquals("b", queue.next());
    assertTrue(queue.isEmpty());
    // next on an empty queue gives null.
    assertEquals(null, queue.next());
  }

  @Test
  void queueProcessorTakesWhatArrives() throws InterruptedException {
    final List<Object> processed = new CopyOnWriteArrayList<Object>();
    FifoQueue queue = new FifoQueue();
    QueueProcessor processor = new QueueProcessor(queue) {
      public void process(Object object) {
        processed.add(object);
      }
    };
    // The processor is a thread and is started before anything arrives.
    processor.start();
    queue.arrive("a");
    queue.arrive("b");
    await(processed, 2);
    processor.suspendProcessing();
    // "c" arrives while suspended and must wait until resume.
    queue.arrive("c");
    Thread.sleep(100);
    assertEquals(2, processed.size());
    processor.resumeProcessing();
    await(processed, 3);
    assertEquals(List.of("a", "b", "c"), processed);
    processor.kill();
    // After kill, the thread is expected to end within the 2 second join.
    processor.join(2000);
    assertFalse(processor.isAlive());
  }

  @Test
  void timerQueuePerformsAfterItsDelayUnlessRemoved() throws InterruptedException {
    final List<Object> performed = new CopyOnWriteArrayList<Object>();
    // Each added item is performed 150 ms after it was added.
    TimerQueue timer = new TimerQueue(150) {
      public void perform(Object obj) {
        performed.add(obj);
      }
    };
    long start = System.currentTimeMillis();
    timer.add("a");
    timer.add("b");
    timer.add("c");
    // "b" is removed before its delay runs out, so it is never performed.
    timer.remove("b");
    await(performed, 2);
    // TIME_BLUR is the allowed early margin, so performing must take at least 150 minus that
    // margin.
    assertTrue(System.currentTimeMillis() - start >= 150 - TimerQueue.TIME_BLUR);
    // The extra 100 ms gives a late "b" time to appear.
    Thread.sleep(100);
    assertEquals(List.of("a", "c"), performed);
  }

  @Test
  void collectionProcessorHandsOnFullBatchesAtOnceAndPartialOnesWhenIdle()
      throws InterruptedException {
    final List<List<Object>> batches = new CopyOnWriteArrayList<List<Object>>();
    // With these arguments, three items form a full batch that is handed on at once, and a single
    // item is handed on only later.
    CollectionProcessor processor = new CollectionProcessor(3, 300, 1) {
      protected void process(Object collection) {
        // The copy keeps the batch contents as they were at the call.
        batches.add(new ArrayList<Object>((Collection<?>) collection));
      }
    };
    processor.execute(1);
    processor.execute(2);
    processor.execute(3);
    await(batches, 1);
    long start = System.currentTimeMillis();
    processor.execute(4);
    // 100 ms after the fourth item, no second batch exists yet, and it arrives at least 200 ms
    // after that item.
    Thread.sleep(100);
    assertEquals(1, batches.size());
    await(batches, 2);
    assertTrue(System.currentTimeMillis() - start >= 200);
    assertEquals(List.of(List.of(1, 2, 3), List.of(4)), batches);
  }
}
