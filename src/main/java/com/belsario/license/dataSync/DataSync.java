/*
 * The contract for syncing check data: serialise and restore history as strings, give a check code
 * and date, and set up data from a directory.
 */
package com.belsario.license.dataSync;

import com.belsario.license.WhoAmI;

/**
 * 用于校验的数据同步接口
 *
 */
public interface DataSync {
	
	/**
	 * 序列化
	 */
	public String getHisData();
	
	/**
	 * 反序列化
	 */
	public boolean sync(String str);

	/**
	 * 返回校验码
	 */
	public String getSHA();
	
	/***
	 * 返回校验用的日期
	 */
	public String getDate();
	
	/**
	 * 初始化数据服务
	 */
	public boolean initLicenseData(String dir,String pName);

	public String getProductName(WhoAmI whoAmI);


}
