package json.convert;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Hashtable;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.alipay.b;

/**
 * Converts maps: to a key-sorted map of serializable values, and from a JSON object to a
 * Map&lt;String,V&gt; of the target's map class.
 */
public final class ScalarConverter implements Deserializer,Serializer
{
	@Override
	public final boolean accepts(final Class<?> targetType)
	{
		return Map.class.isAssignableFrom(targetType);
	}

	@Override
	public final Object serialize(final Object object)
	{
		// TreeMap sorts the output by key, so equal maps serialize in the same order.
		final Map<String,Object> treeMap=new TreeMap<>();
		for(final Map.Entry<?,?> entry:((Map<?,?>)object).entrySet())
		{
			// Each entry is checked, and the first non-String key aborts the whole map.
			if(!(entry.getKey() instanceof String))
				throw new IllegalArgumentException("Map key must be String!");
			treeMap.put((String)entry.getKey(),JsonSupport.toSerializable(entry.getValue()));
		}
		return treeMap;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final Object deserialize(final Object source,final Type targetType)
	{
		// Only a source of exactly class b is read; any other class, subclasses included, gives
		// null.
		if(!source.getClass().equals(b.class))
			return null;
		// A raw Map target carries no key or value types, so it is refused.
		if(!(targetType instanceof ParameterizedType))
			throw new IllegalArgumentException("Does not support the implement for generics.");
		final Type[] arguments=((ParameterizedType)targetType).getActualTypeArguments();
		// The key type must be declared as String.
		if(!String.class.equals(arguments[0]))
			throw new IllegalArgumentException("Map key must be String!");
		final Map<String,Object> map=newMap((Class<?>)((ParameterizedType)targetType).getRawType());
		final b jsonObject=(b)source;
		final Iterator<String> keys=jsonObject.a();
		while(keys.hasNext())
		{
			final String key=keys.next();
			// Each value is converted to the declared value type, arguments[1].
			map.put(key,JsonReader.convert(jsonObject.a(key),arguments[1]));
		}
		return map;
	}

	@SuppressWarnings("unchecked")
	private static Map<String,Object> newMap(final Class<?> mapClass)
	{
		// Properties is a Map of Object to Object, hence the double cast.
		if(mapClass==Properties.class)
			return (Map<String,Object>)(Map<?,?>)new Properties();
		if(mapClass==Hashtable.class)
			return new Hashtable<>();
		if(mapClass==IdentityHashMap.class)
			return new IdentityHashMap<>();
		if(mapClass==TreeMap.class)
			return new TreeMap<>();
		if(mapClass==ConcurrentHashMap.class)
			return new ConcurrentHashMap<>();
		if(mapClass==HashMap.class)
			return new HashMap<>();
		// Plain Map, LinkedHashMap and any other interface get a LinkedHashMap, which keeps keys
		// in insertion order.
		if(mapClass==Map.class||mapClass==LinkedHashMap.class||mapClass.isInterface())
			return new LinkedHashMap<>();
		try
		{
			// Any other concrete class needs an accessible no-argument constructor; a failure here
			// becomes IllegalArgumentException.
			return (Map<String,Object>)mapClass.newInstance();
		}
		catch(final Exception e)
		{
			throw new IllegalArgumentException(e);
		}
	}
}
