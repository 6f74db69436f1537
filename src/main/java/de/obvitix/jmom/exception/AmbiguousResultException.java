package de.obvitix.jmom.exception;

/**
 * If the result for a conversion is ambiguous (for example if there are two constructors for deserialization) this exception should be thrown
 * 
 * 
 */
public class AmbiguousResultException extends RuntimeException {

	/**
	 * Only the implicit no-argument constructor exists, so there is no message or cause.
	 */
	private static final long serialVersionUID = 1L;
}
