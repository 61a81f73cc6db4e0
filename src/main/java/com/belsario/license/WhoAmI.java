/*
 * Lets a product report its name through its single method.
 */
package com.belsario.license;

public interface WhoAmI {
	
	/**
	 * @return 产品名称
	 */
	public String myNameIs();

}
