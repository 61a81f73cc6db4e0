/*
 * Lets an object be handed the servlet ServletContext through one setter.
 */
package com.belsario.license.integration;

import javax.servlet.ServletContext;

public interface ServletContextAware {
	
	public void setServletContext(ServletContext sc);

}
