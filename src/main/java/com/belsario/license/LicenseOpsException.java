/*
 * A checked, final exception for license operations, so callers must catch or declare it, as Main
 * does; it cannot be subclassed.
 */
package com.belsario.license;

/***
 * 操作许可证抛出的异常
 */
public final class LicenseOpsException extends Exception {

	private static final long serialVersionUID = -3214039468137181342L;

	public LicenseOpsException() {
		super();
	}

	public LicenseOpsException(String message, Throwable cause) {
		super(message, cause);
	}

	public LicenseOpsException(String message) {
		super(message);
	}

	public LicenseOpsException(Throwable cause) {
		super(cause);
	}

}
