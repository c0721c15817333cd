/*
 * Write-side converter contract; a null result lets JsonSupport.toSerializable try the next one.
 */
package json.convert;

public interface Serializer
{
	boolean accepts(final Class<?> targetType);
	Object serialize(final Object object);
}
