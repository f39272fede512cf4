package dev.lang;

/**
 * Unchecked exception that wraps a checked one.
 */
public class NestedException extends RuntimeException {

	public NestedException(Throwable aCause) {
		// The cause is returned by getCause(), and its toString() becomes the message.
		super(aCause);
	}
}
