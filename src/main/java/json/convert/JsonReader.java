/*
 * Turns input into Java objects of a requested Type. parse wraps bracketed text in a or b and
 * hands it to convert, which offers it to the ordered converters list until one returns non-null.
 */
package json.convert;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.typeutil.TypeUtils;
import org.json.alipay.a;
import org.json.alipay.b;

public final class JsonReader
{
	public static List<Deserializer> converters;
	static
	{
		// the first converter that accepts the type and returns a non-null result wins
		JsonReader.converters=new ArrayList<Deserializer>();
		JsonReader.converters.add(new PassThroughConverter());
		JsonReader.converters.add(new EnumConverter());
		JsonReader.converters.add(new DateConverter());
		JsonReader.converters.add(new ScalarConverter());
		JsonReader.converters.add(new SetConverter());
		JsonReader.converters.add(new CollectionConverter());
		JsonReader.converters.add(new ArrayConverter());
		JsonReader.converters.add(new ObjectConverter());
	}
	
	@SuppressWarnings("unchecked")
	public static final <T extends Object>T convert(final Object source,final Type type)
	{
		// ObjectConverter accepts every class, so it is the last resort; null comes back only when
		// every accepting converter returns null.
		for(final Deserializer converter:JsonReader.converters)
			if(converter.accepts(TypeUtils.toRawClass(type)))
			{
				final Object object=converter.deserialize(source,type);
				if(object!=null)
					return (T)object;
			}
		return null;
	}
	
	public static final Object parse(final String content,final Type type)
	{
		if(content==null||content.length()==0)
			return null;
		final String trimmed=content.trim();
		final Object object;
		// Only the outer characters are checked after trimming: " [1,2] " becomes an a built from
		// "[1,2]", while "42" goes to convert as the trimmed string.
		if(trimmed.startsWith("[")&&trimmed.endsWith("]"))
			object=new a(trimmed);
		else if(trimmed.startsWith("{")&&trimmed.endsWith("}"))
			object=new b(trimmed);
		else
			return JsonReader.convert(trimmed,type);
		return JsonReader.convert(object,type);
	}
}
