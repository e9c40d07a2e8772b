/*
 * Process-wide mutable settings and flags that any code can read and overwrite. Values live only
 * in memory and go back to these defaults when the process restarts. Because they persist between
 * tests in one process, tests set isDebug and isLocked explicitly, and they swap baseUrl and put
 * it back.
 */
package com.pelvavan.utils;

/**全局静态数据**/
public class StaticData {
	/**应用版本号，与清单中的 versionName 一致**/
	public static String appVersion = "1.0";
	/**服务器地址，启动时首先请求**/
	public static String baseUrl = "http://api.example:8101";
	/**外部存储中的应用文件夹**/
	public static String storageFolder = "pelvavan";
	/**外部存储中的图片文件夹**/
	public static String dirName = "pelvavanImages";
	public static boolean autoUpdate = true;
	public static boolean cartChanged = false;
	public static boolean isDebug = false;
	public static boolean isFirstRun = false;
	public static boolean isLocked = false;
	public static boolean isLoggedIn = false;
	public static boolean isRunning = false;
	public static boolean orderSubmitted = false;
	/**免登陆**/
	public static boolean skipLogin = false;
	public static boolean userLoggedIn = false;
	public static int loadState = 0;
	public static String myAddress = "";
	public static String phone = "";
	public static String token = "";
	public static String userName = "";
}
