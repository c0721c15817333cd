/*
 * Converts between Java arrays and sources of class a for the converter chains in JsonReader and
 * JsonSupport. Reading builds an array of the component type and converts each element through
 * JsonReader.convert; writing passes each element through JsonSupport.toSerializable into an
 * ArrayList.
 */
package json.convert;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.alipay.a;

public final class ArrayConverter implements Deserializer,Serializer
{
	@Override
	public final boolean accepts(final Class<?> targetType)
	{
		return targetType.isArray();
	}
	
	@Override
	public final Object deserialize(final Object source,final Type targetType)
	{
		// Returns null for any source not exactly of class a, so JsonReader.convert moves on to
		// the next converter.
		if(!source.getClass().equals(a.class))
			return null;

		final a jsonArray=(a)source;
		final Class<?> elementType;
		// Generic array types such as T[] carry no runtime component class, so they are rejected.
		if(targetType instanceof GenericArrayType)
			throw new IllegalArgumentException("Does not support generic array!");
		else
			elementType=((Class<?>)targetType).getComponentType();
		final int length=jsonArray.a();
		final Object array=Array.newInstance(elementType,length);
		for(int i=0;i<length;++i)
			Array.set(array,i,JsonReader.convert(jsonArray.a(i),elementType));
		
		return array;
	}
	
	@Override
	public final Object serialize(final Object object)
	{
		final List<Object> result=new ArrayList<>();
		// Elements are serialized one by one, keeping their order, into a list. Array.get reads
		// primitive arrays as well, boxing each element.
		for(int i=0;i<Array.getLength(object);++i)
		{
			final Object serialized=JsonSupport.toSerializable(Array.get(object,i));
			result.add(serialized);
		}
		return result;
	}
}
