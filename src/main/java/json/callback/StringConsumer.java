/*
 * Single-method callback that receives one string; implementations decide what to do with it.
 */
package json.callback;

public interface StringConsumer
{
	void accept(final String string);
}
