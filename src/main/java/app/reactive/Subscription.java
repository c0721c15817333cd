package app.reactive;

/**
 * Handle passed to onSubscribe; request takes a long count, and cancel takes none.
 */
public interface Subscription {
    public void cancel();

    void request(long n);
}
