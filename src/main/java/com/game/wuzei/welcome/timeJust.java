package com.game.wuzei.welcome;

/**
 * The state the screens share: the player's stones and the switches the stones buy.
 */
public class timeJust {
	// 复活石数量，由积分墙回调更新
	public static int SCORELEFT = 0;
	public static boolean showLinearAD = true;
	public static boolean showTuisong = true;
	public static boolean scorehide = true;
	public static boolean showAllFunc = false;
	public static String PackageInfo = "com.game.wuzei";
	public static String mogoID = "wuzei";
	public static String lorlador = "wuzei";

	// 100 个复活石去掉横幅广告，200 个去掉推送广告
	public static void getModel() {
		// Call again after SCORELEFT changes: 150 stones hide the banner but keep the push ads.
		showLinearAD = SCORELEFT < 100;
		showTuisong = SCORELEFT < 200;
	}
}
