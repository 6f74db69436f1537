package de.obvitix.jmom;

import java.lang.reflect.Field;

/**
 * Interface for classes which converts between a datatype stored in mongodb and the java objects. Depending on the implementation a Converter
 * can have a state. There should be a Converter for each datatype (primitive or complex).
 *
 *
 */
interface Converter {

    /**
     * Decodes an mongodb object to java type. At the time of the call it is already sure that the given object type is the converters
     * decoding type. </br></br> Please insure that the returned object is of the type the converter has been bound to. The result should only
     * be null if the converter can perform the decode of the given object but the thereby generated object is indeed null.
     *
     *
     * @param dbval
     *            the value as stored in the db
     * @param type
     *            the java type to which the converter should convert
     * @param targetField
     *            the target
     * @return the java value of the object, or null if the converter cannot handle the given type
     */
    Object decode(final Object dbval, Class<?> type, Field targetField);

    /**
     * Encodes a java object to MongoDb object. At the time of the call it is already sure that the given object is of the converters encoding
     * type.
     *
     *
     *
     * @param fieldval
     *            the java value of the object
     * @param type
     *            the type of the java object
     * @param sourceField
     *            the source field
     * @return the converted value
     */
    Object encode(final Object fieldval, Class<?> type, Field sourceField);

}
