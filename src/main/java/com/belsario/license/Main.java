/*
 * Sets a fixed license file path on the LicenseOps singleton, runs one status check, then reads
 * back each license field and prints it to standard output.
 */
package com.belsario.license;

public class Main {

	/**
	 * Any LicenseOpsException raised by these calls leaves main uncaught and ends the run.
	 */
	public static void main(String[] args) throws LicenseOpsException {
		
		LicenseOps instance = LicenseOps.getInstance();
		
		instance.setLicenseFilePath("G:\\auth\\license.auth");
		
		// The path is set before this call, and every getter below is read only after it returns;
		// the status int is printed exactly as returned.
		int status = instance.checkStatus("11111", "2016-02-08");
		
		String authUserCode = instance.getAuthUserCode();
		
		String authUser = instance.getAuthUser();
		
		int avilableTime = instance.getAvilableTime();
		
		String encryptSHA = instance.getEncryptSHA();
		
		String expireDate = instance.getExpireDate();
		
		String startDate = instance.getStartDate();
		
		int usage = instance.getUsage();
		
		int usageCount = instance.getUsageCount();
		
		System.out.println("authUserCode: "+authUserCode);
		
		System.out.println("checkStatus: "+status);
		
		System.out.println("authUser: "+authUser);
		
		System.out.println("avilableTime: "+avilableTime);
		
		System.out.println("encryptSHA: "+encryptSHA);
		
		System.out.println("expireDate: "+expireDate);
		
		System.out.println("startDate: "+startDate);
		
		System.out.println("usage: "+usage);
		
		System.out.println("usageCount: "+usageCount);
		
	}

}
