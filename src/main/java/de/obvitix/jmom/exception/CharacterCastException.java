package de.obvitix.jmom.exception;

/**
 * Thrown if an exception during deserialization occurs because a character is casted to an invalid type.
 * 
 *
 */
public class CharacterCastException extends DeserializationException {

	/**
	 * Fixed serialization version for this exception type.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor.
	 */
	public CharacterCastException() {
		// Every constructor only delegates to the matching DeserializationException constructor.
		// There is no state of its own.
		super();
	}

	/**
	 * Constructor.
	 *
	 * @param message
	 *            reason of the exception
	 */
	public CharacterCastException(final String message) {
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
	public CharacterCastException(final String message, final Throwable cause) {
		super(message, cause);
	}

	/**
	 * Constructor.
	 *
	 * @param cause
	 *            has been thrown before
	 */
	public CharacterCastException(final Throwable cause) {
		super(cause);
	}

}
