package de.obvitix.jmom;

import de.obvitix.jmom.util.ReflectionUtil;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class ArrayConverter implements Converter {
    /**
     * all the work will be done by the object converter.
     */
    private ObjectConverter objectConverter;

    ArrayConverter(ObjectConverter objectConverter) {
        this.objectConverter = objectConverter;
    }

    @Override
    public Object decode(Object dbval, Class<?> objectType, Field field) {
        if (!objectType.isArray()) {
            return null;
        }

        // byte[] is passed through unchanged
        if (dbval instanceof byte[]) {
            return dbval;
        }

        // if a non array object type was saved as an array in the db we should
        // have a wrapper list
        // that we can decode.
        if (!(dbval instanceof Collection)) {
            // A stored value that is not a collection is wrapped in a one-element list, so it
            // decodes to an array of length one.
            List<Object> tmp = new ArrayList<Object>(1);
            tmp.add(dbval);
            dbval = tmp;
        }

        Collection<?> dblist = (Collection<?>) dbval;
        int arraySize = dblist.size();

        // we need to look up the component type
        Class<?> componentType = objectType.getComponentType();

        // Sized for every stored element. Elements skipped below leave unused slots at the end.
        Object array = Array.newInstance(componentType, arraySize);

        int i = 0;
        for (Object ob : dblist) {
            ob = objectConverter.decode(ob, componentType, null);
            // if we got the wrong type, or null for a primitive, we skip
            if (ob == null ? componentType.isPrimitive() : !ReflectionUtil.getBoxedType(componentType).isAssignableFrom(ob.getClass())) {
                continue;
            }
            Array.set(array, i++, ob);
        }

        // if one component was not valid and correctly converted we need to
        // resize the array
        if (i < arraySize) {
            // resize
            Object newArray = Array.newInstance(componentType, i);
            // Trim to the i accepted elements. For example, 5 stored values with 2 skipped give an
            // array of length 3.
            System.arraycopy(array, 0, newArray, 0, i);
            return newArray;
        } else {
            return array;
        }
    }

    @Override
    public Object encode(Object fieldval, Class<?> fieldType, Field field) {
        if (fieldType.isArray()) {

            // if the component type is a primitive we don't need conversion
            if (ReflectionUtil.isPseudoPrimitive(fieldType.getComponentType())) {
                // Arrays whose component type is pseudo-primitive are stored unchanged.
                return fieldval;
            }

            List<Object> dbList = new ArrayList<Object>();
            for (Object obj : (Object[]) fieldval) {
                // Each element is encoded as the component type. The resulting list keeps array
                // order.
                dbList.add(objectConverter.encode(obj, fieldType.getComponentType(), null));
            }

            return dbList;
        }

        return fieldval;
    }

}
