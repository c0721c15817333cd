/*
 * Read-side converter contract; a null result lets JsonReader.convert try the next one.
 */
package json.convert;

import java.lang.reflect.Type;

public interface Deserializer
{
	boolean accepts(final Class<?> targetType);
	Object deserialize(final Object source,final Type targetType);
}
