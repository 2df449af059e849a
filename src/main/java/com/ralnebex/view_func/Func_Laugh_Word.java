/*
 * Fetches a JSON object from the joke service with Ion and shows the array found under mListKey as
 * rows of string maps. mLaughList is the same list object that is given to LaughListAdapter, so
 * the callback adds to it and then notifies the adapter. Subclasses change the mode, key and title
 * in their constructors, before onCreate reads them.
 */
package com.ralnebex.view_func;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.ralnebex.Globe;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex_itpmp.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 文字笑话列表：从笑话服务地址读取 word 列表（content、updatetime）
 */
public class Func_Laugh_Word extends BaseActivity {
	private List<Map<String, String>> mLaughList = new ArrayList<Map<String, String>>();
	protected LaughListAdapter mAdapter;
	protected ListView mListView;
	// 列表类型、服务端 json 中的列表名、标题
	protected int mLaughMode = LaughListAdapter.Laugh_mode_type_word;
	protected String mListKey = "word";
	protected String mTitle = "开心一笑";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_laugh_list);
		initPubView();
		setBabTitleText(mTitle, R.color.titleColor_main);

		mListView = (ListView) findViewById(R.id.laugh_listView);
		mAdapter = new LaughListAdapter(this, mLaughList, mLaughMode);
		mListView.setAdapter(mAdapter);

		Globe.createSingle();
		// The request URL is the base address from Globe followed by its parameter string.
		Ion.with(this).load(Globe.getStrMindImgUrl() + Globe.getStrMindImgUrlPar())
				.asJsonObject().setCallback(new FutureCallback<JsonObject>() {
					@Override
					public void onCompleted(Exception e, JsonObject result) {
						if (e == null) {
							List<Map<String, String>> list = new Gson().fromJson(result.get(mListKey),
									new TypeToken<List<Map<String, String>>>() {
									}.getType());
							// New rows are appended to the existing list rather than replacing it,
							// so the adapter keeps working on the same list object.
							mLaughList.addAll(list);
							mAdapter.notifyDataSetChanged();
						} else {
							Toast.makeText(Func_Laugh_Word.this, "网络连接失败..", Toast.LENGTH_LONG).show();
						}
					}
				});
	}
}
