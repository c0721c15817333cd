/*
 * Runs one upload pass of a LogManager on whatever thread starts it, recording any exception
 * through FileLogger instead of letting it escape.
 */
package app.log;

/**
 * 刷新类
 */
public final class FlushTask implements Runnable {

    public final LogManager manager;

    public FlushTask(LogManager manager) {
        this.manager = manager;
    }

    @Override
    final public void run() {
        try {
            LogManager.flushLogs(manager);
        } catch (Exception e) {
            FileLogger.logThrowable(e);
        }
    }
}
