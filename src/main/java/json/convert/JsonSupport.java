/*
 * Turns Java objects into JSON text. toSerializable walks the ordered converters list to reduce a
 * value, and toJson then wraps the result in a or b, or passes a basic value's string to b.c. Sets
 * need no separate writer because CollectionConverter accepts every Collection.
 */
package json.convert;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import app.typeutil.TypeUtils;
import org.json.alipay.a;
import org.json.alipay.b;

public final class JsonSupport
{
	public static List<Serializer> converters;
	static
	{
		JsonSupport.converters=new ArrayList<>();
		JsonSupport.converters.add(new PassThroughConverter());
		JsonSupport.converters.add(new EnumConverter());
		JsonSupport.converters.add(new DateConverter());
		JsonSupport.converters.add(new ScalarConverter());
		JsonSupport.converters.add(new CollectionConverter());
		JsonSupport.converters.add(new ArrayConverter());
		JsonSupport.converters.add(new ObjectConverter());
	}
	public static String toJson(final Object object)
	{
		Object serialized;
		
		if(object==null)
			return null;

		serialized=JsonSupport.toSerializable(object);
		// Branch order follows what the converters return: ArrayConverter and CollectionConverter
		// give an ArrayList, hence the List cast, and ObjectConverter gives a TreeMap keyed by
		// field name.
		if(TypeUtils.isBasicType(serialized.getClass()))
		{
			final String format=serialized.toString();
			return b.c(format);
		}
		else if(Collection.class.isAssignableFrom(serialized.getClass()))
		{
			final List<Object> list=(List<Object>)serialized;
			final a array=new a(list);
			return array.toString();
		}
		else if(Map.class.isAssignableFrom(serialized.getClass()))
		{
			final Map<String,Object> map=(Map<String,Object>)serialized;
			final b jsonObject=new b(map);
			return jsonObject.toString();
		}
		else
			throw new IllegalArgumentException("Unsupported Class : "+serialized.getClass());
	}
	
	public static Object toSerializable(final Object object)
	{
		if(object==null)
			return null;

		// A null result skips to the next converter, just as in JsonReader.convert.
		for(final Serializer converter:JsonSupport.converters)
			if(converter.accepts(object.getClass()))
			{
				final Object result=converter.serialize(object);
				if(result!=null)
					return result;
			}
		throw new IllegalArgumentException("Unsupported Class : "+object.getClass());
	}
}
