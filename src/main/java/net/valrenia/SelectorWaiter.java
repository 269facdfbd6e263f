package net.valrenia;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Blocks until semaphore gets a permit, running tasks queued for this thread meanwhile so posted
 * work is not stalled. A release made before waiting lets the wait return at once.
 */
public class SelectorWaiter {
    public void await() throws InterruptedException {
        ThreadQueue t = ThreadQueue.getOrCreate(Thread.currentThread());
        SelectorWaiter prev = t.currentWaiter;
        // Saved and restored in finally so nested waits on one thread unwind correctly.
        t.currentWaiter = this;
        Semaphore waiter = t.queueSemaphore;
        try {
            if (semaphore.tryAcquire())
                return;
            while (true) {
                Runnable run = t.remove();
                if (run == null) {
                    // Takes every available wake-up permit, at least one, so a burst of posts
                    // costs a single loop pass.
                    waiter.acquire(Math.max(1, waiter.availablePermits()));
                    if (semaphore.tryAcquire())
                        return;
                }
                else {
                    run.run();
                }
            }
        }
        finally {
            t.currentWaiter = prev;
        }
    }

    public boolean tryAwait(long time, TimeUnit unit) throws InterruptedException {
        long timeoutMs = TimeUnit.MILLISECONDS.convert(time, unit);
        ThreadQueue t = ThreadQueue.getOrCreate(Thread.currentThread());
        SelectorWaiter prev = t.currentWaiter;
        t.currentWaiter = this;
        Semaphore waiter = t.queueSemaphore;
        try {
            if (semaphore.tryAcquire())
                return true;
            long start = System.currentTimeMillis();
            while (true) {
                Runnable run = t.remove();
                if (run == null) {
                    if (!waiter.tryAcquire(Math.max(1, waiter.availablePermits()), timeoutMs, TimeUnit.MILLISECONDS))
                        return false;
                    if (semaphore.tryAcquire())
                        return true;
                    // Gives up once the total elapsed time reaches the timeout, even if wake-ups
                    // keep arriving.
                    if (System.currentTimeMillis() - start >= timeoutMs)
                        return false;
                }
                else {
                    run.run();
                }
            }
        }
        finally {
            t.currentWaiter = prev;
        }
    }
    
    public Semaphore semaphore = new Semaphore(0);
}
