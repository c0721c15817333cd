/*
 * Stream source; subscribe attaches a Subscriber that receives its items.
 */
package app.reactive;

public interface Publisher<T> {
    public void subscribe(Subscriber<? super T> subscriber);
}
