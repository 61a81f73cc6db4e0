package com.belsario.license;

/**
 * 服务器许可证校验状态码
 *
 */
public interface Status {
	
	/**
	 * 授权文件不存在
	 */
	public static final int NO_LICENSE_FILE = -1;
	
	/**
	 * 程序刚启动执行校验类型
	 */
	public static final int INITIAL= 0;
	
	/**
	 * 常规校验类型
	 */
	public static final int NORMAL= 1;
	
	/**
	 * 校验成功
	 */
	public static final int NORMAL_CHECK= 2;
	
	/**
	 * 授权文件过期
	 */
	public static final int EXPIRED = 3;
	
	/**
	 * 授权文件无效
	 */
	public static final int INVALID= 4;
	
	/**
	 * 未知错误
	 */
	public static final int UNKNOWN_ERROR = 9;
	
}
