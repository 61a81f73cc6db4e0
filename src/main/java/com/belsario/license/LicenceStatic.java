/*
 * Holds three string constants, each with its own name as its value, so classes can share the same
 * keys without retyping them.
 */
package com.belsario.license;

public interface LicenceStatic {
	
	public static final String SERVLET_CONTEXT_LICENSE_INCREASE_EXECUTOR_SERVICE = "SERVLET_CONTEXT_LICENSE_INCREASE_EXECUTOR_SERVICE";
	
	public static final String SERVLET_CONTEXT_LICENSE_CHECK_EXECUTOR_SERVICE = "SERVLET_CONTEXT_LICENSE_CHECK_EXECUTOR_SERVICE";
	
	/**放置授权状态信息的keys*/
	public static final String SERVLET_CONTEXT_LICENSE_CHECK_STATUS = "SERVLET_CONTEXT_LICENSE_CHECK_STATUS";
	
}
