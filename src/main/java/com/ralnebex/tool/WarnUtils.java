/*
 * Two static helpers show a message to the user: a short toast, or a titled dialog whose single
 * confirm button only dismisses it.
 */
package com.ralnebex.tool;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * 提示工具：短提示与带“确定”按钮的提示框
 */
public class WarnUtils {

	public static void toast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showDialog(Context context, String msg) {
		new AlertDialog.Builder(context)
				.setTitle("温馨提示")
				.setMessage(msg)
				.setPositiveButton("确定", null)
				.show();
	}
}
