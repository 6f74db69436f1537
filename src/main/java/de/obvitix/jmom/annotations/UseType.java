package de.obvitix.jmom.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Allows to specify the type which should be used for saving or subtype was not found yet.
 * 
 */
@Target({ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface UseType {
    /**
     * Returns the class of the type to use.
     * 
     * @return the class of the type
     */
    Class<?> value();
}
