/*
 * Returns values unchanged in both directions for any class TypeUtils.isBasicType accepts; it sits
 * first in both converter lists, so it takes precedence.
 */
package json.convert;

import java.lang.reflect.Type;

import app.typeutil.TypeUtils;

public final class PassThroughConverter implements Deserializer,Serializer
{
	@Override
	public final boolean accepts(final Class<?> targetType)
	{
		return TypeUtils.isBasicType(targetType);
	}
	
	@Override
	public final Object deserialize(final Object source,final Type targetType)
	{
		return source;
	}
	
	@Override
	public final Object serialize(final Object object)
	{
		return object;
	}
}
