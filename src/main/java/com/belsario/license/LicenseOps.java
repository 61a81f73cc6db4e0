package com.belsario.license;

import java.io.*;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.Properties;

import com.belsario.license.dataSync.DataSync;

/**
 * 许可证操作：读取许可证文件（properties格式），按用户码和日期校验
 */
public final class LicenseOps implements DataSync {

	private static final LicenseOps INSTANCE = new LicenseOps();

	/** 参与校验码计算的字段，按此顺序连接 */
	private static final String[] SHA_FIELDS = { "authUserCode", "authUser", "startDate", "expireDate", "avilableTime", "usage", "usageCount" };

	private String licenseFilePath;

	/** 最近一次读取的许可证数据与其文本 */
	private Properties license = new Properties();

	private String data;

	private String date;

	public static LicenseOps getInstance() {
		return INSTANCE;
	}

	public void setLicenseFilePath(String licenseFilePath) {
		this.licenseFilePath = licenseFilePath;
	}

	/**
	 * @param date yyyy-MM-dd
	 * @return Status中的状态码
	 */
	public int checkStatus(String authUserCode, String date) throws LicenseOpsException {
		this.date = date;
		LocalDate day = parse(date);
		File file = new File(licenseFilePath);
		if (!file.isFile()) {
			return Status.NO_LICENSE_FILE;
		}
		try {
			load(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new LicenseOpsException("cannot read licence file " + file, e);
		}
		if (day.isBefore(parse(getStartDate())) || day.isAfter(parse(getExpireDate()))) {
			return Status.EXPIRED;
		}
		if (!authUserCode.equals(getAuthUserCode()) || !getSHA().equals(getEncryptSHA())) {
			return Status.INVALID;
		}
		return Status.NORMAL_CHECK;
	}

	private static LocalDate parse(String date) throws LicenseOpsException {
		try {
			return LocalDate.parse(date);
		} catch (RuntimeException e) {
			throw new LicenseOpsException("date not in yyyy-MM-dd form: " + date, e);
		}
	}

	private void load(String text) throws IOException {
		Properties read = new Properties();
		read.load(new StringReader(text));
		license = read;
		data = text;
	}

	private int number(String key) {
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

	@Override
	public String getHisData() {
		return data;
	}

	@Override
	public boolean sync(String str) {
		try {
			Files.write(Paths.get(licenseFilePath), str.getBytes(StandardCharsets.UTF_8));
			load(str);
		} catch (IOException | RuntimeException e) {
			return false;
		}
		return true;
	}

	/** SHA-256 (小写十六进制) */
	@Override
	public String getSHA() {
		StringBuilder text = new StringBuilder();
		for (String field : SHA_FIELDS) {
			text.append(license.getProperty(field, ""));
		}
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.toString().getBytes(StandardCharsets.UTF_8));
			return String.format("%064x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String getDate() {
		return date;
	}

	/** 许可证文件为 dir/pName.auth */
	@Override
	public boolean initLicenseData(String dir, String pName) {
		File file = new File(dir, pName + ".auth");
		licenseFilePath = file.getPath();
		return file.exists();
	}

	@Override
	public String getProductName(WhoAmI whoAmI) {
		return whoAmI.myNameIs();
	}

}
