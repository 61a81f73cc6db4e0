/*
 * Connects the shared LicenseOps to the web application: it reads the path and user code from init
 * parameters, grades today's license now and hourly, and keeps the scheduler in the context for
 * shutdown.
 */
package com.belsario.license.integration;

import java.time.LocalDate;
import java.util.concurrent.*;

import javax.servlet.*;

import com.belsario.license.*;

/** 启动时及每小时校验许可证 */
public class LicenseCheckListener implements ServletContextListener, LicenceStatic {

	public void contextInitialized(ServletContextEvent sce) {
		ServletContext sc = sce.getServletContext();
		LicenseOps ops = LicenseOps.getInstance();
		ops.setLicenseFilePath(sc.getInitParameter("licenseFilePath"));
		ops.setServletContext(sc);
		Runnable check = () -> {
			try {
				ops.checkStatus(sc.getInitParameter("authUserCode"), LocalDate.now().toString());
			} catch (LicenseOpsException e) {
				sc.setAttribute(SERVLET_CONTEXT_LICENSE_CHECK_STATUS, Status.UNKNOWN_ERROR);
			}
		};
		// The synchronous first run sets the status before startup finishes; scheduled runs start
		// an hour later.
		check.run();
		ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
		executor.scheduleAtFixedRate(check, 1, 1, TimeUnit.HOURS);
		sc.setAttribute(SERVLET_CONTEXT_LICENSE_CHECK_EXECUTOR_SERVICE, executor);
	}

	public void contextDestroyed(ServletContextEvent sce) {
		((ExecutorService) sce.getServletContext().getAttribute(SERVLET_CONTEXT_LICENSE_CHECK_EXECUTOR_SERVICE)).shutdown();
	}

}
