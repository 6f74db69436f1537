package de.obvitix.jmom.exception;

/**
 * If the result for a conversion is ambiguous (for example if there are two constructors for deserialization) this exception should be thrown
 * 
 * 
 */
public class AmbiguousResultException extends RuntimeException {

	/**
	 * Fixed serialization version for this exception type.
	 */
	private static final long serialVersionUID = 1L;
}
