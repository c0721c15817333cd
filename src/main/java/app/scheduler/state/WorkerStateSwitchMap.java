/*
 * Turns a CoroutineScheduler worker state into a fixed case number that code can switch on.
 */
package app.scheduler.state;

import kotlinx.coroutines.scheduling.CoroutineScheduler;

public final class WorkerStateSwitchMap {
    /**
     * Sized from values() and indexed by ordinal; PARKING maps to 1, and a state left unset stays
     * 0.
     */
    public static final int[] WORKER_STATE_CASES = new int[CoroutineScheduler.WorkerState.values().length];

    static {
        WORKER_STATE_CASES[CoroutineScheduler.WorkerState.PARKING.ordinal()] = 1;
        WORKER_STATE_CASES[CoroutineScheduler.WorkerState.BLOCKING.ordinal()] = 2;
        WORKER_STATE_CASES[CoroutineScheduler.WorkerState.CPU_ACQUIRED.ordinal()] = 3;
        WORKER_STATE_CASES[CoroutineScheduler.WorkerState.DORMANT.ordinal()] = 4;
        WORKER_STATE_CASES[CoroutineScheduler.WorkerState.TERMINATED.ordinal()] = 5;
    }
}
