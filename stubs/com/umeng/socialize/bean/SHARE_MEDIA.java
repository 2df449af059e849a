// A stand-in for the Umeng share SDK's platform list (com.umeng.socialize.bean), which can't be had here.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	QQ, SMS
}
