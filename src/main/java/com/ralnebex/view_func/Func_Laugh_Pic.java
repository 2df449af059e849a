package com.ralnebex.view_func;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
 * 图片笑话列表：从笑话服务地址读取 pic 列表（content、url），点击条目播放 GIF
 */
public class Func_Laugh_Pic extends BaseActivity {
	private List<Map<String, String>> mLaughList = new ArrayList<Map<String, String>>();
	private LaughListAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_laugh_list);
		initPubView();
		setBabTitleText("趣图", R.color.titleColor_main);

		ListView listView = (ListView) findViewById(R.id.laugh_listView);
		mAdapter = new LaughListAdapter(this, mLaughList, LaughListAdapter.Laugh_mode_type_pic);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				LaughListAdapter.Holder holder = (LaughListAdapter.Holder) view.getTag();
				mAdapter.new MyGifImageViewClick(holder.laugh_pic, holder.picUrl).onClick(view);
			}
		});

		Globe.createSingle();
		Ion.with(this).load(Globe.getStrMindImgUrl() + Globe.getStrMindImgUrlPar())
				.asJsonObject().setCallback(new FutureCallback<JsonObject>() {
					@Override
					public void onCompleted(Exception e, JsonObject result) {
						if (e == null) {
							List<Map<String, String>> list = new Gson().fromJson(result.get("pic"),
									new TypeToken<List<Map<String, String>>>() {
									}.getType());
							mLaughList.addAll(list);
							mAdapter.notifyDataSetChanged();
						} else {
							Toast.makeText(Func_Laugh_Pic.this, "网络连接失败..", Toast.LENGTH_LONG).show();
						}
					}
				});
	}
}
