/*
 * Converts objects to and from the maps, lists and plain values of a stored document, one field at
 * a time. Both directions first resolve the working type through typeOf and send array types to
 * the shared ArrayConverter. For plain objects they walk the field list built by fields and call
 * themselves on every field value. That way nested objects and each field's own annotations are
 * handled at every level.
 */
package de.obvitix.jmom;

import de.obvitix.jmom.annotations.Transient;
import de.obvitix.jmom.annotations.UseType;
import de.obvitix.jmom.exception.AmbiguousResultException;
import de.obvitix.jmom.exception.CharacterCastException;
import de.obvitix.jmom.exception.DeserializationException;
import de.obvitix.jmom.util.ReflectionUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Converts between java objects and the values stored in mongodb: objects become documents (Maps) of their fields, arrays
 * are handed to the array converter, pseudo primitives are kept as they are.
 */
public class ObjectConverter implements Converter {
    /**
     * the db keeps int, long and double only, so a stored number is turned into the numeric type of the field.
     */
    private static final Map<Class<?>, Function<Number, Object>> NUMBER_TYPES = Map.of(Byte.class, Number::byteValue,
            Short.class, Number::shortValue, Integer.class, Number::intValue, Long.class, Number::longValue,
            Float.class, Number::floatValue, Double.class, Number::doubleValue);

    /**
     * Created once per ObjectConverter with this converter as its argument, and used by both
     * decode and encode for array types.
     */
    private final ArrayConverter arrayConverter = new ArrayConverter(this);

    @Override
    public Object decode(Object dbval, Class<?> type, Field field) {
        // A null short-circuits before any type lookup, so neither typeOf nor the field annotation
        // is consulted for it.
        if (dbval == null) {
            return null;
        }
        // Boxing is needed because int.class.isInstance is false for every value. With it, an
        // Integer stored for an int field passes the isInstance check below unchanged. A UseType
        // annotation on the field replaces the declared type before boxing.
        Class<?> boxed = ReflectionUtil.getBoxedType(typeOf(field, type));
        if (boxed.isArray()) {
            return arrayConverter.decode(dbval, boxed, field);
        }
        // This check comes before the number table, so a value that already fits is returned as
        // the same object, and a stored 3 for an Integer field is never rewrapped.
        if (boxed.isInstance(dbval)) {
            return dbval;
        }
        // Characters are stored as one-letter strings: "x" gives 'x', while "xy" or a number
        // throws CharacterCastException. That exception is thrown outside the try, so it reaches
        // the caller unwrapped.
        if (boxed == Character.class) {
            if (dbval instanceof String && ((String) dbval).length() == 1) {
                return ((String) dbval).charAt(0);
            }
            throw new CharacterCastException("cannot cast " + dbval + " to a character");
        }
        // Converts any Number into the target wrapper type: a stored Integer 7 for a long field
        // gives 7L, and a Double 0.5 for a float field gives 0.5f.
        if (dbval instanceof Number && NUMBER_TYPES.containsKey(boxed)) {
            return NUMBER_TYPES.get(boxed).apply((Number) dbval);
        }
        try {
            if (dbval instanceof Map) {
                Map<?, ?> document = (Map<?, ?>) dbval;
                // A document needs a no-argument constructor, private or not. Without one, the
                // NoSuchMethodException is wrapped in DeserializationException below.
                Constructor<?> constructor = boxed.getDeclaredConstructor();
                constructor.setAccessible(true);
                Object object = constructor.newInstance();
                for (Field f : fields(boxed)) {
                    // Keys missing from the document leave the field at the value the constructor
                    // gave it. Keys that match no included field are ignored.
                    if (document.containsKey(f.getName())) {
                        // Passing the field itself lets the recursive call resolve that field's
                        // UseType annotation and primitive type.
                        f.set(object, decode(document.get(f.getName()), f.getType(), f));
                    }
                }
                return object;
            }
            // a stored value that is not a document builds the object through the one constructor that accepts it
            Constructor<?> match = null;
            // Only one-parameter constructors whose boxed parameter type accepts the value count.
            // A class with both a String and a CharSequence constructor matches "a" twice and
            // throws AmbiguousResultException.
            for (Constructor<?> constructor : boxed.getDeclaredConstructors()) {
                if (constructor.getParameterCount() == 1
                        && ReflectionUtil.getBoxedType(constructor.getParameterTypes()[0]).isInstance(dbval)) {
                    if (match != null) {
                        throw new AmbiguousResultException();
                    }
                    match = constructor;
                }
            }
            if (match == null) {
                return dbval;
            }
            match.setAccessible(true);
            return match.newInstance(dbval);
        } catch (ReflectiveOperationException e) {
            throw new DeserializationException(e);
        }
    }

    @Override
    public Object encode(Object fieldval, Class<?> type, Field field) {
        if (fieldval == null) {
            return null;
        }
        // The runtime class of the value picks the layout unless the field's UseType overrides it,
        // so a subclass instance in a base-typed field is written with its subclass fields.
        Class<?> valueType = typeOf(field, fieldval.getClass());
        if (valueType.isArray()) {
            return arrayConverter.encode(fieldval, valueType, field);
        }
        // Primitive wrappers and String are returned as the same object.
        if (ReflectionUtil.isPseudoPrimitive(valueType)) {
            return fieldval;
        }
        // LinkedHashMap keeps the order from fields(): the class's own fields first, then those of
        // each superclass. A null field value is still written as a key mapped to null.
        Map<String, Object> document = new LinkedHashMap<String, Object>();
        try {
            for (Field f : fields(valueType)) {
                document.put(f.getName(), encode(f.get(fieldval), f.getType(), f));
            }
        } catch (IllegalAccessException e) {
            // fields() has already made every field accessible, so a failure here is rethrown as
            // unchecked rather than declared.
            throw new IllegalStateException(e);
        }
        return document;
    }

    private static Class<?> typeOf(Field field, Class<?> type) {
        // Top-level calls pass no field, so only nested values can switch type through the
        // annotation.
        UseType useType = field == null ? null : field.getAnnotation(UseType.class);
        return useType == null ? type : useType.value();
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        // Walks up to Object so inherited fields are included; the loop ends when getSuperclass
        // returns null.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                // Static fields, fields with the Java transient modifier and fields marked with
                // the Transient annotation are neither written nor read.
                if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0 && !f.isAnnotationPresent(Transient.class)) {
                    // Accessibility is set here once, so both set in decode and get in encode work
                    // on private fields.
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }
}
