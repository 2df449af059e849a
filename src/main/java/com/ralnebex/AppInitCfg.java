package com.ralnebex;

import android.os.Environment;

/**
 * 本应用的固定配置：软考项目管理（中级系统集成 4、高级信息系统 1）。
 * The other list positions (2 network, 3 supervisor, 5 architect, 9 PMP, ...) and exam DB types
 * (200/400 middle only, 300/500 high only) are other apps built from the same code.
 */
public class AppInitCfg {

	/**
	 * Only this package name gets a share name here. Any other value, including null, returns
	 * null.
	 */
	private static final String APP_PACKAGE_NAME = "com.ralnebex_itpmp";

	// 名师堂课程类型：精选免费课程、项目管理公共课程（与 1,4,10,20,30,100,888 不同）
	public static final int SUBJ_TYPE_FREE = 0;
	public static final int SUBJ_TYPE_ITPM_PUBLIC = 50;

	// 应用在应用列表中的位置：0 项目管理（中级系统集成 + 高级信息系统）
	public static int getAppListPos() {
		return 0;
	}

	public static String getAppName() {
		return "软考信息系统项目管理师";
	}

	// 100：中级、高级两个题库都有
	public static int getAppExamDBType() {
		return 100;
	}

	// 分享时显示的应用名：只认识本应用的包名，其他（或 null）交给数据库
	public static String getAppShareName(String packName) {
		// The constant is on the left, so a null packName returns null instead of throwing.
		if (APP_PACKAGE_NAME.equals(packName)) {
			return getAppName();
		}
		return null;
	}

	// 注册名单文件名（白名单、黑名单）
	public static String getAppNetRegFile_White() {
		return "hello_world_pm_white.json";
	}

	public static String getAppNetRegFile_Black() {
		return "hello_world_pm_black.json";
	}

	// 网络名单中 src_from 须含的用户类型标识
	public static String getAppUserCheckFlag() {
		return "itpm";
	}

	// 注册请求码前缀（列表位置 6 及以上的应用才用）
	public static String getAppUserReqFlag() {
		return "PM";
	}

	// 注册码第三段须含的用户类型
	public static int getAppUserCheckType() {
		return 14;
	}

	// 名师堂默认课程类型：系统集成项目管理
	public static int getAppClassVideoType() {
		return 4;
	}

	public static String getAppShare_QQID() {
		return "1000000000";
	}

	public static String getAppShare_QQKey() {
		return "0000000000000000";
	}

	public static String getAppBuglyID() {
		return "0000000000";
	}

	// 本应用的文件目录（思维导图图片）
	public static String getAppFileDir() {
		// Built anew on each call from the external storage root, so it always follows the current
		// root.
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/RalneBex/mind_img";
	}

	// 题库中选择题的总数（高级、中级）与历年真题套数：本项目所带的示例题库（每级两年、各 24 题）
	public static int getExamCnt_highSelNum() {
		return 24;
	}

	public static int getExamCnt_midSelNum() {
		return 24;
	}

	public static int getExamCnt_highSelYearNum() {
		return 2;
	}

	public static int getExamCnt_midSelYearNum() {
		return 2;
	}

	// PMP 题库（列表位置 9）用的题数，本应用不用
	public static int getExamCnt_highPmpNum() {
		return 200;
	}
}
