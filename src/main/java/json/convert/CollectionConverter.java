/*
 * Reads a source of class a into a java.util collection of the requested type and writes any
 * Iterable back as an ArrayList of serialized elements. createCollection picks the concrete
 * collection, deserialize fills it element by element through JsonReader.convert, and serialize
 * passes each element through JsonSupport.toSerializable.
 */
package json.convert;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeSet;

import app.typeutil.TypeUtils;
import org.json.alipay.a;

public final class CollectionConverter implements Deserializer,Serializer
{
	/**
	 * Picks the first listed implementation that can be assigned to clazz, so order decides:
	 * Collection or Set yields a HashSet, SortedSet yields a TreeSet, List yields an ArrayList.
	 * Other classes must be concrete with a no-argument constructor; any failure becomes an
	 * IllegalArgumentException.
	 */
	public static Collection<Object> createCollection(final Class<?> clazz,final Type type)
	{
		Collection<Object> collection=null;

		if(clazz==AbstractCollection.class)
			collection=new ArrayList<>();
		else if(clazz.isAssignableFrom(HashSet.class))
			collection=new HashSet<>();
		else if(clazz.isAssignableFrom(LinkedHashSet.class))
			collection=new LinkedHashSet<>();
		else if(clazz.isAssignableFrom(TreeSet.class))
			collection=new TreeSet<>();
		else if(clazz.isAssignableFrom(ArrayList.class))
			collection=new ArrayList<>();
		else if(clazz.isAssignableFrom(EnumSet.class))
		{
			Type itemType;

			if(type instanceof ParameterizedType)
				itemType=((ParameterizedType)type).getActualTypeArguments()[0];
			else
				itemType=Object.class;

			// EnumSet has no public constructor, so an empty set is made from the element type
			// taken from the type argument.
			collection=EnumSet.noneOf((Class)itemType);
		}
		else
			try
			{
				collection=(Collection<Object>)clazz.newInstance();
			}
			catch(final Exception e)
			{
				throw new IllegalArgumentException("create instane error, class "+clazz.getName());
			}

		return collection;
	}
	
	@Override
	public final boolean accepts(final Class<?> targetType)
	{
		return Collection.class.isAssignableFrom(targetType);
	}
	
	@Override
	public final Object deserialize(final Object source,final Type targetType)
	{
		if(!source.getClass().equals(a.class))
			return null;

		final Class<?> clazz=TypeUtils.toRawClass(targetType);
		final a array=(a)source;
		final Collection<Object> collection=CollectionConverter.createCollection(clazz,targetType);
		final Type elementType;
		// Only parameterized targets such as List<String> are handled; a raw Collection target
		// throws here, after the empty collection has been created.
		if(targetType instanceof ParameterizedType)
		{
			final ParameterizedType parameterizedType=(ParameterizedType)targetType;
			elementType=parameterizedType.getActualTypeArguments()[0];
		}
		else
			throw new IllegalArgumentException("Does not support the implement for generics.");

		for(int index=0;index<array.a();++index)
		{
			final Object item=array.a(index);
			final Object result=JsonReader.convert(item,elementType);
			collection.add(result);
		}
		
		return collection;
	}
	
	@Override
	public final Object serialize(final Object object)
	{
		final List<Object> list=new ArrayList<>();
		final Iterable<?> collection=(Iterable<?>)object;
		for(final Object element:collection)
		{
			final Object serialized=JsonSupport.toSerializable(element);
			list.add(serialized);
		}
		return list;
	}
}
