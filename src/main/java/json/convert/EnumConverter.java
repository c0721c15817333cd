/*
 * Writes enum constants as their name() and reads them back with Enum.valueOf.
 */
package json.convert;

import java.lang.reflect.Type;

public final class EnumConverter implements Deserializer,Serializer
{
	@Override
	public final boolean accepts(final Class<?> targetType)
	{
		return Enum.class.isAssignableFrom(targetType);
	}
	
	@Override
	public final Object deserialize(final Object source,final Type targetType)
	{
		final Class<?> enumClass=(Class<?>)targetType;
		// Lookup is by exact, case-sensitive name from source.toString(); an unknown name throws
		// IllegalArgumentException.
		return Enum.valueOf((Class)enumClass,source.toString());
	}
	
	@Override
	public final Object serialize(final Object object)
	{
		final Enum<?> value=(Enum<?>)object;
		return value.name();
	}
}
