/*
 * Maps plain objects field by field through reflection, as the catch-all at the end of both
 * converter lists. deserialize instantiates the target and fills declared fields from the class up
 * through its superclasses; serialize collects non-null, non-static field values into a
 * name-sorted map. Nested values go through JsonReader.convert or JsonSupport.toSerializable, and
 * exceptions leave through rethrow.
 */
package json.convert;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

import org.json.alipay.b;

public final class ObjectConverter implements Deserializer,Serializer
{
	@Override
	public final boolean accepts(final Class<?> targetType)
	{
		return true;
	}
	
	@Override
	public final Object deserialize(final Object source,final Type targetType)
	{
		try
		{
			Type fieldType;

			if(!source.getClass().equals(b.class))
				return null;
			final b jsonObject=(b)source;
			// The target must be a plain Class with a no-argument constructor; a parameterized
			// type or a missing constructor raises an exception that rethrow passes out unchanged.
			final Class<?> clazz=(Class<?>)targetType;
			final Object object=clazz.newInstance();
			Class<?> clazzClone=clazz;

			while(!clazzClone.equals(Object.class))
			{
				final Field[] fieldList=clazzClone.getDeclaredFields();

				if(fieldList!=null&&fieldList.length>0)
					for(final Field field:fieldList)
					{
						final String fieldName=field.getName();
						fieldType=field.getGenericType();
						// Only fields for which jsonObject.b(name) is true are set; the others
						// keep their constructor values.
						if(jsonObject.b(fieldName))
						{
							field.setAccessible(true);
							final Object result=JsonReader.convert(jsonObject.a(fieldName),fieldType);
							field.set(object,result);
						}
					}
				clazzClone=clazzClone.getSuperclass();
			}

			return object;
		}
		catch(final Throwable e)
		{
			ObjectConverter.<RuntimeException>rethrow(e);
			return null;
		}
	}
	
	@Override
	public final Object serialize(final Object object)
	{
		try
		{
			Object value;

			// A TreeMap sorts keys by field name, and since superclass fields are put after
			// subclass ones, a superclass field with the same name replaces the subclass value.
			final Map<String,Object> treeMap=new TreeMap<>();
			Class<?> cls=object.getClass();

			Field fields[]=null;

			do
			{
				fields=cls.getDeclaredFields();

				// Stops at Object; static fields belong to no object and are left out.
				if(cls.equals(Object.class))
					break;

				if(fields!=null&&fields.length>0)
					for(final Field field:fields)
					{
						// this$0 holds the enclosing instance of an inner class and is skipped so
						// the outer object is not serialized.
						if(field==null||object==null||"this$0".equals(field.getName())||Modifier.isStatic(field.getModifiers()))
							value=null;
						else
						{
							final boolean needAccess=field.isAccessible();
							field.setAccessible(true);
							value=field.get(object);
							if(value!=null)
							{
								field.setAccessible(needAccess);
								value=JsonSupport.toSerializable(value);
							}
						}
						if(value!=null)
							treeMap.put(field.getName(),value);
					}
			}
			while((cls=cls.getSuperclass())!=null);

			return treeMap;
		}
		catch(final Throwable ex)
		{
			ObjectConverter.<RuntimeException>rethrow(ex);
			return null;
		}
	}
	
	/**
	 * T is inferred as RuntimeException at the call sites, so checked exceptions leave unwrapped
	 * without a throws clause; the return null after each call is never reached but keeps the
	 * method body valid.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable>RuntimeException rethrow(final Throwable throwable) throws T
	{
		// rethrow any exception
		throw (T)throwable;
	}
}
