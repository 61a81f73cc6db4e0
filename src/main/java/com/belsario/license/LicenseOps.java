/*
 * Loads a properties-format license file and grades it against a caller's user code and a
 * yyyy-MM-dd date, using one shared instance whose fields keep the last path, raw text, parsed
 * keys and date. Each checkStatus call rereads the file and checks the date window first. It then
 * compares the user code and a SHA-256 digest recomputed from the fields against the stored
 * digest. The result goes into the servlet context when one is set.
 */
package com.belsario.license;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.*;
import java.math.BigInteger;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.Properties;

import javax.servlet.ServletContext;

import com.belsario.license.dataSync.DataSync;
import com.belsario.license.integration.ServletContextAware;

/**
 * 读取许可证文件（properties格式），按用户码和日期校验
 */
public final class LicenseOps implements DataSync, ServletContextAware {

	private static final LicenseOps INSTANCE = new LicenseOps();

	private String licenseFilePath;

	/**
	 * Replaced only when a file is read, so after a missing file the getters still return the
	 * previously loaded license.
	 */
	private Properties license = new Properties();

	private String data;

	private String date;

	private ServletContext servletContext;

	public static LicenseOps getInstance() {
		return INSTANCE;
	}

	public void setLicenseFilePath(String licenseFilePath) {
		this.licenseFilePath = licenseFilePath;
	}

	public void setServletContext(ServletContext sc) {
		servletContext = sc;
	}

	/** 返回Status中的状态码 */
	public int checkStatus(String authUserCode, String date) throws LicenseOpsException {
		this.date = date;
		// The format is checked before touching the file, so a malformed date throws even when no
		// license exists.
		if (!date.matches("\\d{4}-\\d{2}-\\d{2}")) {
			throw new LicenseOpsException("date not in yyyy-MM-dd form: " + date);
		}
		File file = new File(licenseFilePath);
		int status = Status.NO_LICENSE_FILE;
		if (file.isFile()) {
			try {
				data = new String(Files.readAllBytes(file.toPath()), UTF_8);
				license = new Properties();
				license.load(new StringReader(data));
			} catch (IOException e) {
				throw new LicenseOpsException(e);
			}
			// Dates compare as strings, which sorts correctly only because both are zero-padded
			// yyyy-MM-dd, e.g. 2014-12-31 before 2015-01-01; both bounds are inclusive, and the
			// window is tested first, so an out-of-range license is EXPIRED even with a wrong
			// digest.
			status = date.compareTo(getStartDate()) < 0 || date.compareTo(getExpireDate()) > 0 ? Status.EXPIRED
					: authUserCode.equals(getAuthUserCode()) && getSHA().equals(getEncryptSHA()) ? Status.NORMAL_CHECK : Status.INVALID;
		}
		if (servletContext != null) {
			servletContext.setAttribute(LicenceStatic.SERVLET_CONTEXT_LICENSE_CHECK_STATUS, status);
		}
		return status;
	}

	private int number(String key) {
		// A missing key counts as 0; a non-numeric value makes parseInt throw
		// NumberFormatException.
		return Integer.parseInt(license.getProperty(key, "0"));
	}

	public String getAuthUserCode() {
		return license.getProperty("authUserCode");
	}

	public String getAuthUser() {
		return license.getProperty("authUser");
	}

	public String getStartDate() {
		return license.getProperty("startDate");
	}

	public String getExpireDate() {
		return license.getProperty("expireDate");
	}

	public int getAvilableTime() {
		return number("avilableTime");
	}

	public int getUsage() {
		return number("usage");
	}

	public int getUsageCount() {
		return number("usageCount");
	}

	public String getEncryptSHA() {
		return license.getProperty("encryptSHA");
	}

	public String getHisData() {
		return data;
	}

	public boolean sync(String str) {
		try {
			// Creates or overwrites the file at the current path; any exception becomes false.
			Files.write(Paths.get(licenseFilePath), str.getBytes(UTF_8));
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** authUserCode至usageCount连接后的SHA-256 */
	public String getSHA() {
		String text = getAuthUserCode() + getAuthUser() + getStartDate() + getExpireDate() + getAvilableTime() + getUsage() + getUsageCount();
		try {
			// Signum 1 keeps the digest non-negative and %064x restores leading zeros BigInteger
			// drops, giving exactly 64 lowercase hex digits.
			return String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(text.getBytes(UTF_8))));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public String getDate() {
		return date;
	}

	/** 许可证文件为 dir/pName.auth */
	public boolean initLicenseData(String dir, String pName) {
		licenseFilePath = dir + File.separator + pName + ".auth";
		return new File(licenseFilePath).exists();
	}

	public String getProductName(WhoAmI whoAmI) {
		return whoAmI.myNameIs();
	}

}
