// A stand-in for Umeng share's PlatformConfig (the Umeng share SDK is not served): setting the QQ keys does nothing here.
package com.umeng.socialize;

public class PlatformConfig {

	public static void setQQZone(String id, String key) {
	}
}
