/*
 * Unchecked exception for a stored value that cannot be turned into its Java type.
 * ObjectConverter.decode throws it around reflective failures.
 */
package de.obvitix.jmom.exception;

/**
 * Thrown if a value stored in the db cannot be converted to its java type.
 *
 */
public class DeserializationException extends RuntimeException {

	/**
	 * Fixed serialization version for this exception type.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor.
	 */
	public DeserializationException() {
		super();
	}

	/**
	 * Constructor.
	 *
	 * @param message
	 *            reason of the exception
	 */
	public DeserializationException(final String message) {
		super(message);
	}

	/**
	 * Constructor.
	 *
	 * @param message
	 *            reason of the exception
	 * @param cause
	 *            has been thrown before
	 */
	public DeserializationException(final String message, final Throwable cause) {
		super(message, cause);
	}

	/**
	 * Constructor.
	 *
	 * @param cause
	 *            has been thrown before
	 */
	public DeserializationException(final Throwable cause) {
		// decode uses this form, so the original reflective exception, such as a missing
		// no-argument constructor, stays reachable through getCause.
		super(cause);
	}

}
