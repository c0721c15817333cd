/*
 * Reflection helpers that test whether a class is a simple value type and reduce a generic Type to
 * its raw class.
 */
package app.typeutil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class TypeUtils {

    /**
     * True for primitives (void.class included), String, the eight boxed wrappers and Void.
     */
    public static boolean isBasicType(final Class<?> clazz) {
        return clazz.isPrimitive()
        || clazz.equals(String.class)
        || clazz.equals(Integer.class)
        || clazz.equals(Long.class)
        || clazz.equals(Double.class)
        || clazz.equals(Float.class)
        || clazz.equals(Boolean.class)
        || clazz.equals(Short.class)
        || clazz.equals(Character.class)
        || clazz.equals(Byte.class)
        || clazz.equals(Void.class);
    }

    public static Class<?> toRawClass(final Type type) {
        Type t=type;
        // unwrap parameterized types until the raw class is reached
        while(!(t instanceof Class<?>)) {
            // Type variables, wildcards and generic array types stop here, since only a
            // ParameterizedType can be unwrapped.
            if(!(t instanceof ParameterizedType)) {
                throw new IllegalArgumentException("Not a class or parameterized type: " + t);
            }
            // For Map<String, List<Integer>>, getRawType gives Map.class and the loop ends.
            t=((ParameterizedType)t).getRawType();
        }
        return (Class<?>)t;
    }
}
