/*
 * Maps Date values to and from epoch milliseconds: serialize returns getTime() and deserialize
 * reads the source as a Long.
 */
package json.convert;

import java.lang.reflect.Type;
import java.util.Date;

public final class DateConverter implements Deserializer,Serializer
{
	@Override
	public final boolean accepts(final Class<?> targetType)
	{
		return Date.class.isAssignableFrom(targetType);
	}
	
	@Override
	public final Object deserialize(final Object source,final Type targetType)
	{
		// A source that is not a Long fails with ClassCastException.
		return new Date((Long)source);
	}
	
	@Override
	public final Object serialize(final Object object)
	{
		final Date date=(Date)object;
		return date.getTime();
	}
}
