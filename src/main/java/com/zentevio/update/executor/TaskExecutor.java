/*
 * Runs tasks on one lazily created, process-wide thread pool. Its LinkedBlockingDeque has no
 * capacity limit, so tasks beyond the five core threads wait in the queue rather than starting
 * more threads.
 */
package com.zentevio.update.executor;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 *
 * Task处理器
 */
public final class TaskExecutor {

    private static TaskExecutor instance    = null;
    private static ThreadPoolExecutor executor= null;

    /**
     * The constructor assigns the shared static pool, and idle threads above the five core ones
     * exit after 3 seconds.
     */
    private TaskExecutor() {
        executor = new ThreadPoolExecutor(5, 10, 3L, TimeUnit.SECONDS, new LinkedBlockingDeque(),
                new ThreadPoolExecutor.CallerRunsPolicy());
    }

    public static void execute(Runnable task) {
        if(instance == null) {
            instance = new TaskExecutor();
        }
        if(executor != null) {
            executor.execute(task);
        }
    }
}
