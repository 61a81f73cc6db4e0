/*
 * An unchecked exception, because it extends RuntimeException, so callers need not declare it;
 * each of the four constructors passes its arguments straight to the superclass.
 */
package com.belsario.license;

public class LicenseLoadNativeLibException extends RuntimeException {

	private static final long serialVersionUID = -1613002536575612104L;

	public LicenseLoadNativeLibException() {
		super();
	}

	public LicenseLoadNativeLibException(String message, Throwable cause) {
		super(message, cause);
	}

	public LicenseLoadNativeLibException(String message) {
		super(message);
	}

	public LicenseLoadNativeLibException(Throwable cause) {
		super(cause);
	}

}
