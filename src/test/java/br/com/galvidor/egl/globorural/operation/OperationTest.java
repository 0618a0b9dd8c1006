/*
 * Tests the lifecycle behavior of Operation and its two composite forms. Step is an Operation
 * whose doWork counts down a latch and then waits on it, so two Steps sharing a latch of count 2
 * finish only if they run at the same time; a Step given a failure throws it afterwards.
 * OperationList receives items built by item, which record their name and start a Step, showing
 * which items run after a failure. TestBucket wraps Steps as OperationBucketItems. The composites
 * are run by calling run directly, and their state and throwable are read as soon as it returns.
 */
package br.com.galvidor.egl.globorural.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The lifecycle rules every job's operations rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class OperationTest {

    @Test
    public void cancelAndPauseAreRefusedUnlessAllowedAndStartOnlyOnce() throws Exception {
        // plain waits on release, so it is still running while cancel, pause and a second start
        // are attempted.
        final CountDownLatch release = new CountDownLatch(1);
        Step plain = new Step(release, null);
        plain.start();
        // Neither flag was set on plain, so both requests are refused by returning false rather
        // than by throwing.
        assertFalse(plain.cancel());
        assertFalse(plain.pause());
        // A second start throws DoubleStartException even while the first run is still in
        // progress.
        try {
            plain.start();
            fail("second start");
        } catch (Operation.DoubleStartException expected) {
        }
        release.countDown();
        plain.waitForCompletion();
        assertEquals(OperationState.COMPLETED, plain.getState());

        final CountDownLatch running = new CountDownLatch(1);
        // Loops until stopped. checkForInterruption is the point where this loop can notice a
        // pause or a cancel.
        Operation<Void> cancelable = new Operation<Void>(false) {
            @Override
            protected void doWork() throws Throwable {
                running.countDown();
                while (true) {
                    checkForInterruption();
                    Thread.sleep(10);
                }
            }
        };
        // Set before start; the assertions below depend on both flags being true.
        cancelable._isCancelable = true;
        cancelable._isPausable = true;
        cancelable.start();
        // Waiting for the loop ensures pause acts on a running operation, not on one that is still
        // starting.
        assertTrue(running.await(5, TimeUnit.SECONDS));
        assertTrue(cancelable.pause());
        assertEquals(OperationState.PAUSED, cancelable.getState());
        // A paused operation can be resumed and then cancelled, and it ends CANCELLED rather than
        // FAILED.
        assertTrue(cancelable.resume());
        assertTrue(cancelable.cancel());
        cancelable.waitForCompletion();
        assertEquals(OperationState.CANCELLED, cancelable.getState());
    }

    @Test
    public void listStopsOnTerminalFailureAndGoesOnPastOthers() throws Exception {
        final List<String> ran = new ArrayList<>();
        final RuntimeException failure = new RuntimeException("step");
        OperationList list = new OperationList() {
            @Override
            protected OperationListItem[] getItems() {
                // Every item asks to run. "soft" fails with isFailureTerminal false, so the list
                // moves on; "hard" fails terminally, so "never" is never submitted.
                return new OperationListItem[] {
                        item(ran, "soft", failure, false),
                        item(ran, "hard", failure, true),
                        item(ran, "never", null, true)};
            }
        };
        list.run();
        assertEquals(OperationState.FAILED, list.getState());
        // The list fails with the exact exception the terminal item threw, and ran shows the items
        // were submitted in array order.
        assertSame(failure, list.getThrowable());
        assertEquals("[soft, hard]", ran.toString());
    }

    @Test
    public void bucketRunsItemsTogetherAndFailsWhenOneFails() throws Exception {
        // With a count of 2, each Step counts down once and then waits. The await succeeds only if
        // the bucket started both Steps before either finished.
        final CountDownLatch bothRunning = new CountDownLatch(2);
        final RuntimeException failure = new RuntimeException("item");
        // The second Step fails after the two meet, and the bucket reports that same exception.
        OperationBucket bucket = new TestBucket(new Step(bothRunning, null), new Step(bothRunning, failure));
        bucket.run();
        assertEquals(OperationState.FAILED, bucket.getState());
        assertSame(failure, bucket.getThrowable());

        // Zero-count latches never block, so these Steps pass regardless of timing and the bucket
        // completes.
        bucket = new TestBucket(new Step(new CountDownLatch(0), null), new Step(new CountDownLatch(0), null));
        bucket.run();
        assertEquals(OperationState.COMPLETED, bucket.getState());
    }

    /**
     * Builds a list item that always asks to run. Submitting it records the name and starts a Step
     * on a zero-count latch, which then completes or fails with the given exception.
     */
    private static OperationList.OperationListItem item(final List<String> ran, final String name,
                                                        final RuntimeException failure, final boolean terminal) {
        return new OperationList.OperationListItem() {
            @Override
            public boolean needsToPerformOperation() {
                return true;
            }

            @Override
            public Operation<OperationProgress> submitOperation() throws Exception {
                ran.add(name);
                Step step = new Step(new CountDownLatch(0), failure);
                step.start();
                return step;
            }

            @Override
            public boolean isFailureTerminal() {
                return terminal;
            }
        };
    }

    /** Counts down and waits for its latch (so two steps on one latch must run together). */
    private static class Step extends Operation<OperationProgress> {
        private final CountDownLatch _latch;
        private final RuntimeException _failure;

        Step(CountDownLatch latch, RuntimeException failure) {
            super(false);
            _latch = latch;
            _failure = failure;
        }

        @Override
        protected void doWork() throws Throwable {
            _latch.countDown();
            // If the other Step does not reach the latch within five seconds, this Step fails with
            // IllegalStateException instead of hanging the test.
            if (!_latch.await(5, TimeUnit.SECONDS)) {
                throw new IllegalStateException("not run together");
            }
            // Checked after the wait, so a cancel issued in the meantime stops the Step before any
            // failure is thrown.
            checkForInterruption();
            if (_failure != null) {
                throw _failure;
            }
        }
    }

    /**
     * Each bucket item starts its Step when submitted and ignores the progress listener. Initial
     * progress and the success and failure hooks are left empty, since the tests read only state
     * and throwable.
     */
    private static class TestBucket extends OperationBucket {
        private final Step[] _steps;

        TestBucket(Step... steps) {
            _steps = steps;
        }

        @Override
        protected OperationBucketItem[] getItems() {
            OperationBucketItem[] items = new OperationBucketItem[_steps.length];
            for (int i = 0; i < _steps.length; i++) {
                // Copied into a final local so the anonymous item captures this iteration's Step.
                final Step step = _steps[i];
                items[i] = new OperationBucketItem() {
                    @Override
                    public boolean needsToPerformOperation() {
                        return true;
                    }

                    @Override
                    public Operation submitOperation(FileListDownloadOperation.DownloadTaskProgressListener listener)
                            throws Exception {
                        step.start();
                        return step;
                    }
                };
            }
            return items;
        }

        @Override
        protected FileListDownloadProgress getInitialDownloadProgress() {
            return null;
        }

        @Override
        protected void onOperationSuccess() {
        }

        @Override
        protected void onOperationFailure() {
        }
    }
}
