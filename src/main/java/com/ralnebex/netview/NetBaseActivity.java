/*
 * Gives network screens three shared pieces: a Jackson ObjectMapper, a loading dialog toggled
 * through mHandler messages, and field injection. After each setContentView, fields marked
 * @ViewInject are filled with the views of the new layout.
 */
package com.ralnebex.netview;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ralnebex.mainview.BaseActivity;
import com.ralnebex_itpmp.R;

import java.lang.reflect.Field;

import net.tsz.afinal.annotation.view.ViewInject;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * 网络界面基类：Jackson 解析器、加载对话框（mHandler 1 显示，其他值取消），
 * setContentView 时注入 @ViewInject 标注的控件
 */
public class NetBaseActivity extends BaseActivity {
	protected ObjectMapper objectMapper;
	private Dialog dialog;

	/**
	 * The dialog is only created in onCreate, so messages should be sent after onCreate has run.
	 */
	protected Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				dialog.show();
			} else
				dialog.cancel();
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		objectMapper = new ObjectMapper();
		dialog = new Dialog(this, R.style.dialogTheme);
		dialog.setContentView(R.layout.loaddialog);
		dialog.setCanceledOnTouchOutside(true);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// getDeclaredFields covers only the runtime class itself, not its parents; a field whose
		// id is absent from the layout receives null.
		for (Field field : getClass().getDeclaredFields()) {
			ViewInject viewInject = field.getAnnotation(ViewInject.class);
			if (viewInject != null) {
				try {
					field.setAccessible(true);
					field.set(this, findViewById(viewInject.id()));
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
