/*
 * Exercises the shared LicenseOps with a license for user 22222 valid through 2015, covering each
 * status outcome, copying the last-read text with sync, and the listener inside an embedded Jetty
 * server.
 */
package com.belsario.license;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;

import javax.servlet.ServletContext;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

import com.belsario.license.integration.LicenseCheckListener;

public class LicenseOpsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final LicenseOps ops = LicenseOps.getInstance();

	/** 用户22222的许可证，2015年内有效 */
	private static File write(File file, String encryptSHA) throws IOException {
		Files.write(file.toPath(), ("authUserCode=22222\nauthUser=Bel\nstartDate=2015-01-01\nexpireDate=2015-12-31\n"
				+ "avilableTime=365\nusage=1\nusageCount=10\nencryptSHA=" + encryptSHA).getBytes());
		return file;
	}

	@Test
	public void mainPrintsExpiredLicenceThatSyncs() throws Exception {
		// Main is expected to read this fixed path; the captured output is checked for its
		// reported status and fields.
		write(new File("G:\\auth\\license.auth"), "0").deleteOnExit();
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		Main.main(null);
		System.setOut(out);
		assertTrue(printed.toString().contains("checkStatus: 3\nauthUser: Bel\navilableTime: 365\n"));
		String dir = tmp.getRoot().getPath();
		assertFalse(ops.initLicenseData(dir, ops.getProductName(() -> "demo")));
		// The temp dir holds no demo.auth yet, so sync copies the text Main last loaded into it,
		// making the second initLicenseData true.
		assertTrue(ops.sync(ops.getHisData()));
		assertTrue(ops.initLicenseData(dir, "demo"));
		assertEquals(Status.EXPIRED, ops.checkStatus("22222", "2016-02-08"));
	}

	@Test
	public void checkStatusRefusesBadLicenceOrDate() throws Exception {
		File file = write(tmp.newFile(), "0");
		ops.setLicenseFilePath(file.getPath());
		// A digest of 0 never matches, so the date before startDate alone decides EXPIRED; inside
		// the window the mismatch gives INVALID.
		assertEquals(Status.EXPIRED, ops.checkStatus("22222", "2014-12-31"));
		assertEquals(Status.INVALID, ops.checkStatus("22222", "2015-06-01"));
		// Rewriting with the digest computed from the loaded fields makes it match, leaving only
		// the wrong user code to cause INVALID.
		write(file, ops.getSHA());
		assertEquals(Status.INVALID, ops.checkStatus("11111", "2015-06-01"));
		assertThrows(LicenseOpsException.class, () -> ops.checkStatus("22222", "2015/06/01"));
	}

	@Test
	public void listenerKeepsStatusAndExecutorInContext() throws Exception {
		Server server = new Server();
		ServletContextHandler handler = new ServletContextHandler(server, "/");
		handler.setInitParameter("licenseFilePath", "none.auth");
		handler.addEventListener(new LicenseCheckListener());
		server.start();
		ServletContext sc = handler.getServletContext();
		// No none.auth exists, and the synchronous first check sets this status by the time start
		// returns; stopping the server shuts the stored executor.
		assertEquals(Status.NO_LICENSE_FILE, sc.getAttribute(LicenceStatic.SERVLET_CONTEXT_LICENSE_CHECK_STATUS));
		ExecutorService executor = (ExecutorService) sc.getAttribute(LicenceStatic.SERVLET_CONTEXT_LICENSE_CHECK_EXECUTOR_SERVICE);
		server.stop();
		assertTrue(executor.isShutdown());
	}

}
