// A stand-in for com.sms.tool.SmsContent_FromPhone, the outside helper that read the registration
// short messages from the phone's SMS store. Only the members the code calls are here, and it never
// finds a message: the SMS registration path (dead code in UserCtrlService) always refuses.
package com.sms.tool;

import java.util.ArrayList;
import java.util.List;

import android.net.Uri;

import com.ralnebex.model.SmsInfo;

public class SmsContent_FromPhone {

	// Whether the registration request message was sent: never here.
	public boolean CheckUserSendRegResult(Uri uri) {
		return false;
	}

	// The received messages since a date, at most iMaxCount (0 = all): none here.
	public List<SmsInfo> getAuthRspSmsInfo_ByDate(Uri uri, String strDate, int iMaxCount) {
		return new ArrayList<SmsInfo>();
	}
}
