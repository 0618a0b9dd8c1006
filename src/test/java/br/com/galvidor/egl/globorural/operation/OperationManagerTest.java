/*
 * Exercises the per-type operation queues. An OperationManager, or in one test an
 * OperationTaskQueue used directly, receives keys and OperationCreator objects, and the tests
 * watch when each creator is asked to build an operation and when that operation runs. Creator
 * counts its create calls and exposes started and finished latches. Its optional release latch
 * holds doWork open, so more requests can be queued while one is still running. Work runs on a
 * BackgroundExecutor, so the tests wait on latches, sleep briefly to let wrongly scheduled work
 * show itself, and poll counters with waitFor. Throttling is controlled through Robolectric's
 * system clock.
 */
package br.com.galvidor.egl.globorural.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.com.galvidor.egl.globorural.utils.TimeUtils;
import br.com.galvidor.egl.globorural.utils.concurrent.BackgroundExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Job 9: background operations queued per task type.
 */
@RunWith(RobolectricTestRunner.class)
public class OperationManagerTest {

    /**
     * JUnit creates a new instance of the class for every test method, so queued keys and throttle
     * times never carry over from one test to the next.
     */
    private final OperationManager _manager = new OperationManager(new BackgroundExecutor(), new TimeUtils());

    @Test
    public void queueRunsOneAtATimeIgnoresPendingKeysAndThrottles() throws Exception {
        final OperationTaskType type = OperationTaskType.SHARED_RESOURCE_UPDATE_CHECK;
        final CountDownLatch release = new CountDownLatch(1);
        // first blocks in doWork until release is counted down; second runs straight through.
        Creator first = new Creator(release, null);
        Creator second = new Creator(null, null);

        assertNull(_manager.requestOperation(type, "a", first, false));
        assertTrue(first.started.await(5, TimeUnit.SECONDS));
        // Two identical requests for "b" arrive while "a" is still running. The queue runs one
        // operation at a time per type, so neither may be created yet, and the repeat must not add
        // a second entry.
        _manager.requestOperation(type, "b", second, false);
        _manager.requestOperation(type, "b", second, false);
        // The pause gives a wrongly started operation time to call create before the count is
        // read.
        Thread.sleep(200);
        assertEquals("the second key waits for the first", 0, second.created.get());

        // Freeing "a" lets the queue move on to the pending "b".
        release.countDown();
        assertTrue(second.finished.await(5, TimeUnit.SECONDS));
        assertEquals("a pending key is requested once", 1, second.created.get());

        // "a" ran moments ago, so a new request inside the type's throttle duration is dropped and
        // the create count stays at 1.
        _manager.requestOperation(type, "a", first, false);
        Thread.sleep(200);
        assertEquals("a started key is throttled", 1, first.created.get());

        // One nanosecond past the throttle duration, "a" is eligible again. first's latches
        // already reached zero on its first run, so the await below returns at once; the create
        // count is what proves the second run.
        ShadowSystemClock.advanceBy(Duration.ofNanos(type.getThrottleDurationNs() + 1));
        _manager.requestOperation(type, "a", first, false);
        assertTrue(first.finished.await(5, TimeUnit.SECONDS));
        waitFor(first.created, 2);
    }

    @Test
    public void failedOperationsAreRetriedOnlyForTypesThatRetry() throws Exception {
        // Both creators throw their own exception on every run and never block.
        Creator banner = new Creator(null, new RuntimeException("banner"));
        Creator check = new Creator(null, new RuntimeException("check"));
        _manager.requestOperation(OperationTaskType.DYNAMIC_BANNER_DOWNLOAD, "banner", banner, false);
        _manager.requestOperation(OperationTaskType.SHARED_RESOURCE_UPDATE_CHECK, "check", check, false);
        assertTrue(banner.finished.await(5, TimeUnit.SECONDS));
        assertTrue(check.finished.await(5, TimeUnit.SECONDS));
        // Gives both queues time to record their failures before the retry is requested.
        Thread.sleep(200);

        // Only DYNAMIC_BANNER_DOWNLOAD is expected to retry: banner is created a second time,
        // while the update check stays at one create.
        _manager.retryFailedOperations();
        waitFor(banner.created, 2);
        Thread.sleep(200);
        assertEquals(1, check.created.get());
    }

    @Test
    public void anOldRequestFailingAfterItsKeyIsCancelledAndRequestedAgainLeavesTheNewRequest() throws Exception {
        // Uses one type's queue directly, so the cancel and the second request reach the same
        // queue object without going through the manager.
        OperationTaskQueue queue = new OperationTaskQueue(OperationTaskType.DYNAMIC_BANNER_DOWNLOAD, new BackgroundExecutor(), new TimeUtils());
        CountDownLatch release = new CountDownLatch(1);
        // old fails, but only after release. It is already running when its key is cancelled and
        // then requested again with newer.
        Creator old = new Creator(release, new RuntimeException("old"));
        Creator newer = new Creator(null, null);
        queue.requestOperation("banner", old, false);
        assertTrue(old.started.await(5, TimeUnit.SECONDS));
        queue.cancelOperation("banner");
        queue.requestOperation("banner", newer, false);

        // old throws now. If its failure cleared the key's current entry, newer would never run
        // and this wait would time out.
        release.countDown();
        assertTrue(newer.finished.await(5, TimeUnit.SECONDS));
    }

    /**
     * Polls up to 50 times at 100 ms intervals, about five seconds, then asserts equality.
     * Overshooting the expected count fails just as surely as never reaching it.
     */
    private static void waitFor(AtomicInteger value, int expected) throws InterruptedException {
        for (int i = 0; i < 50 && value.get() < expected; i++) {
            Thread.sleep(100);
        }
        assertEquals(expected, value.get());
    }

    /** Creates operations that wait for a latch, then fail or complete. */
    private static class Creator implements OperationCreator {
        final AtomicInteger created = new AtomicInteger();
        /**
         * started and finished fire only once, on the first operation. Later runs can be seen only
         * through created.
         */
        final CountDownLatch started = new CountDownLatch(1);
        final CountDownLatch finished = new CountDownLatch(1);
        private final CountDownLatch _release;
        private final RuntimeException _failure;

        Creator(CountDownLatch release, RuntimeException failure) {
            _release = release;
            _failure = failure;
        }

        @Override
        public Operation create() {
            created.incrementAndGet();
            return new Operation<Void>(false) {
                @Override
                protected void doWork() throws Throwable {
                    // finished is counted down before any failure is thrown, so it marks that
                    // doWork reached its end, not that it succeeded.
                    started.countDown();
                    if (_release != null) {
                        _release.await();
                    }
                    finished.countDown();
                    if (_failure != null) {
                        throw _failure;
                    }
                }
            };
        }

        @Override
        public String getStringForLogging() {
            return "test";
        }
    }
}
