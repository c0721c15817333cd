/*
 * Reads a source of class a into a Set for JsonReader, which tries it before CollectionConverter;
 * there is no write side, so Sets are written by CollectionConverter.
 */
package json.convert;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.json.alipay.a;

public final class SetConverter implements Deserializer
{
	@Override
	public final boolean accepts(final Class<?> targetType)
	{
		return Set.class.isAssignableFrom(targetType);
	}
	
	@Override
	public final Object deserialize(final Object source,final Type targetType)
	{
		if(!source.getClass().equals(a.class))
			return null;

		final a jsonArray=(a)source;
		// Always a HashSet, whatever Set type is requested; elements are converted to the type
		// argument, or to Object for a raw Set, and duplicates after conversion collapse.
		final Collection<Object> collection=new HashSet<>();
		final Type elementType;
		if(targetType instanceof ParameterizedType)
		{
			final ParameterizedType parameterizedType=(ParameterizedType)targetType;
			elementType=parameterizedType.getActualTypeArguments()[0];
		}
		else
			elementType=Object.class;
		
		for(int index=0;index<jsonArray.a();++index)
		{
			final Object item=jsonArray.a(index);
			final Object result=JsonReader.convert(item,elementType);
			collection.add(result);
		}
		
		return collection;
	}
}
