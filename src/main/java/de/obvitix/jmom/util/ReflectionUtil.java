/*
 * Maps primitive types to their wrappers and decides which types are stored without conversion.
 * Both decode and encode rely on these checks to pick their branch.
 */
package de.obvitix.jmom.util;

import java.util.Map;

/**
 * Helpers for the java types that are stored in mongodb as they are.
 */
public final class ReflectionUtil {
    /**
     * the wrapper class of each primitive type.
     */
    private static final Map<Class<?>, Class<?>> BOXED_TYPES = Map.of(boolean.class, Boolean.class, byte.class, Byte.class,
            char.class, Character.class, short.class, Short.class, int.class, Integer.class, long.class, Long.class,
            float.class, Float.class, double.class, Double.class);

    /**
     * Returns the wrapper class of a primitive type, any other class as it is.
     */
    public static Class<?> getBoxedType(Class<?> type) {
        // For example, int.class gives Integer.class, while String.class or any non-primitive
        // class is returned unchanged.
        return BOXED_TYPES.getOrDefault(type, type);
    }

    /**
     * Tells if the db keeps values of the type as they are: the primitive types, their wrappers and String.
     */
    public static boolean isPseudoPrimitive(Class<?> type) {
        // containsValue matches the wrapper classes, so Character and Boolean count as well as the
        // numeric wrappers.
        return type.isPrimitive() || BOXED_TYPES.containsValue(type) || type == String.class;
    }
}
