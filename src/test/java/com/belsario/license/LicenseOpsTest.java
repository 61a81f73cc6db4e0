package com.belsario.license;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;

import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class LicenseOpsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final LicenseOps ops = LicenseOps.getInstance();

	/** 2015年内有效、属于用户22222的许可证 */
	private static File write(File file, String encryptSHA) throws IOException {
		String text = "authUserCode=22222\nauthUser=Belsario\nstartDate=2015-01-01\nexpireDate=2015-12-31\n"
				+ "avilableTime=365\nusage=1\nusageCount=10\nencryptSHA=" + encryptSHA + "\n";
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		return file;
	}

	@Test
	public void mainPrintsExpiredLicence() throws Exception {
		File file = write(new File("G:\\auth\\license.auth"), "0");
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			Main.main(new String[0]);
		} finally {
			System.setOut(out);
			file.delete();
		}
		assertEquals("authUserCode: 22222\ncheckStatus: 3\nauthUser: Belsario\navilableTime: 365\nencryptSHA: 0\n"
				+ "expireDate: 2015-12-31\nstartDate: 2015-01-01\nusage: 1\nusageCount: 10\n", printed.toString());
	}

	@Test
	public void checkStatus() throws Exception {
		ops.setLicenseFilePath(new File(tmp.getRoot(), "none.auth").getPath());
		assertEquals(Status.NO_LICENSE_FILE, ops.checkStatus("22222", "2015-06-01"));
		File file = write(tmp.newFile(), "0");
		ops.setLicenseFilePath(file.getPath());
		assertEquals(Status.EXPIRED, ops.checkStatus("22222", "2014-12-31"));
		assertEquals(Status.EXPIRED, ops.checkStatus("22222", "2016-01-01"));
		assertEquals(Status.INVALID, ops.checkStatus("22222", "2015-06-01"));
		write(file, ops.getSHA());
		assertEquals(Status.INVALID, ops.checkStatus("11111", "2015-06-01"));
	}

	@Test(expected = LicenseOpsException.class)
	public void checkStatusRefusesOtherDateForm() throws Exception {
		ops.checkStatus("22222", "2015/06/01");
	}

	@Test
	public void dataSyncWritesProductLicence() throws Exception {
		ops.setLicenseFilePath(write(tmp.newFile(), "0").getPath());
		ops.checkStatus("22222", "2016-02-08");
		String data = ops.getHisData();
		String dir = tmp.getRoot().getPath();
		assertFalse(ops.initLicenseData(dir, ops.getProductName(() -> "demo")));
		assertTrue(ops.sync(data));
		assertTrue(ops.initLicenseData(dir, "demo"));
		assertEquals(Status.EXPIRED, ops.checkStatus("22222", "2016-02-08"));
		ops.setLicenseFilePath(dir + "/no/demo.auth");
		assertFalse(ops.sync(data));
	}

}
