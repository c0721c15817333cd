/*
 * Callbacks a Publisher's receiver implements: subscription handle, items, completion, failure.
 */
package app.reactive;

public interface Subscriber<T> {
    public void onComplete();

    void onError(Throwable throwable);

    void onNext(T t);

    public void onSubscribe(Subscription subscription);
}
