/*
 * Screen that lists picture cards, loaded from a JSON file on the network and saved to a local
 * FinalDb table. The base address comes from the cache key "CACHE_KEY_MIND_FILE", or from a
 * built-in default when that value is empty. The JSON path is the base address plus
 * "mind_img_item.json". Offline, the screen shows the saved cards with an error loading image.
 * Online, a short timer shows the progress bar and then starts the request and installs a new
 * adapter. A successful reply replaces the adapter data and writes each card back to the database.
 * Pull to refresh repeats the same online and offline choice after a delay.
 */
package com.ralnebex.view_func;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ralnebex.base.net.NetWorkUtil;
import com.ralnebex.db.ACache;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.model.MindImageBean;
import com.ralnebex.tool.ToolUtils;
import com.ralnebex_itpmp.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class MindReset_Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener
{
	private FinalDb db;

	private ListView listView;

	private ProgressBar progressbar;

	protected MindImgAdapter adapter;

	/**
	 * Holds the saved cards after startup, and the fetched cards after a successful reply; the
	 * offline paths and the failure path fall back to it.
	 */
	protected List<MindImageBean> sections;

	private Context mActivity;

	private CountDownTimer timer;

	private SwipeRefreshLayout swipe;

	protected String mStrMindUrl = null;
	
	protected String mStrMindUrl_FullPath = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		mActivity = this;
		setContentView(R.layout.activity_mind_reset);

		initPubView();
		
		setBabTitleText(R.string.happy_life_pic, R.color.titleColor_main); 
		
		// The cache is created here only if the base class has not set it already.
		if (mCache == null)
			mCache = ACache.get(getApplicationContext());

		mStrMindUrl = mCache.getAsString("CACHE_KEY_MIND_FILE");
		// A null value, an empty value, or a value of only spaces all fall back to the default
		// base address.
		if(mStrMindUrl == null || mStrMindUrl.trim().equals("")){
			mStrMindUrl = "https://img.example/mind/";
		}
		//完整的 json 地址
		mStrMindUrl_FullPath = mStrMindUrl + "mind_img_item.json";

		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void initView() {
		db = FinalDb.create(mActivity, false);
		// listView放在了 SwipeRefreshLayout中
		progressbar = (ProgressBar) findViewById(R.id.progressbar);
		listView = (ListView) findViewById(R.id.listView);
		swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
		swipe.setOnRefreshListener(this);
		swipe.setColorScheme(android.R.color.holo_red_light, android.R.color.holo_green_light,
				android.R.color.holo_blue_bright, android.R.color.holo_orange_light);
		// The timer runs for 900 ms and ticks every 100 ms. At 850 ms left, 850/100 is 8, so the
		// progress bar shows. At 150 ms left, 150/100 is 1, so the data is fetched once. Below 100
		// ms the quotient is 0, so nothing happens.
		timer = new CountDownTimer(900, 100) {
			@Override
			public void onFinish() {
			}

			@Override
			public void onTick(long millisUntilFinished) {
				if (millisUntilFinished / 100 == 1) {
					// The request only starts here. Its callback calls resetData on the adapter
					// assigned on the next line, so that assignment must stay in place.
					getData(mStrMindUrl_FullPath);
					adapter = new MindImgAdapter(mActivity, listView, mStrMindUrl);
					listView.setAdapter(adapter);
				} else if (millisUntilFinished / 100 > 1) {
					progressbar.setVisibility(View.VISIBLE);
				}
			}
		};

		// Saved cards ordered by id are read before the network check, because both branches may
		// need them.
		sections = db.findAllByWhere(MindImageBean.class, "1=1", "id");

		if (!NetWorkUtil.networkCanUse(mActivity)) {
			progressbar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.net_error_loading));
			// With no network and no saved cards, the list keeps no adapter and only the error
			// loading image shows.
			if (sections != null && sections.size() != 0) {
				adapter = new MindImgAdapter(mActivity, listView ,mStrMindUrl);
				listView.setAdapter(adapter);
				adapter.resetData(sections);
			}
		} else {
			timer.start();

		}
	}

	private void getData(String jsonurl) {
		try{
			
			Ion.with(mActivity).load(jsonurl)
					.asJsonObject().setCallback(new FutureCallback<JsonObject>() {
						@Override
						public void onCompleted(Exception e, JsonObject result) {
							// Only a code of "200" in the reply is treated as success; the "msg"
							// field then holds the card array for Gson to parse.
							if (e == null) {
								String code = result.get("code").getAsString();
								if ("200".equals(code)) {
									Type listType = new TypeToken<List<MindImageBean>>() {
									}.getType();
									Gson gson = new Gson();
									sections = gson.fromJson(result.get("msg"), listType);
									adapter.resetData(sections);
									progressbar.setVisibility(View.GONE);
									// The cards are saved only after the adapter and progress bar
									// are updated.
									add(sections);
									// 此结果在成功状态下需要保存在数据库中 缓存去
								} else if ("401".equals(code)) {
									// 401 时不提示
								} else {
									Toast.makeText(mActivity, result.get("msg").getAsString(), Toast.LENGTH_LONG).show();
								}
							} else {
								// A failed request ends the bar, says so and keeps the saved cards.
								progressbar.setVisibility(View.GONE);
								// Saved cards are shown again so the list is not left empty.
								if (sections != null) adapter.resetData(sections);
								Toast.makeText(mActivity, "网络连接失败", Toast.LENGTH_LONG).show();
							}
						}
	
					});
		}catch(OutOfMemoryError e){
			e.printStackTrace();
			ToolUtils.pub_showDiagMessage_Effect("温馨提醒", "朋友，图片有点大，手机有点吃不消了，歇会再来", mActivity);
		}
	}

	private void add(List<MindImageBean> beans) {
		// This checks sections, which at this point is the same list as beans. An empty or null
		// reply writes nothing.
		if (sections != null && sections.size() > 0) {
			for (MindImageBean tmpSection : beans) {
				// Upsert by id: a card already in the table is updated, and a new id is saved.
				MindImageBean oldSection = db.findById(tmpSection.id, MindImageBean.class);
				if (oldSection == null) {
					db.save(tmpSection);
				} else {
					db.update(tmpSection);
				}
			}
		}
	}

	@Override
	public void onRefresh() {
	    // The refresh work runs 1.5 seconds after the pull, and the spinner stops only at the end
	    // of that run.
	    new Handler().postDelayed(new Runnable() {  
            @Override  
            public void run() {  
  
                // 更新数据  
                // 更新完后调用该方法结束刷新  
            	if (NetWorkUtil.networkCanUse(mActivity)){
	            	getData(mStrMindUrl_FullPath);
					// As in the timer, a new adapter replaces the old one right after the request
					// starts, so the reply fills the new adapter.
					adapter = new MindImgAdapter(mActivity, listView, mStrMindUrl);
					listView.setAdapter(adapter);
				} else {
					Toast.makeText(mActivity, "网络连接失败..", Toast.LENGTH_LONG).show();
					progressbar.setVisibility(View.GONE);
					if (sections != null && sections.size() != 0) {
						adapter = new MindImgAdapter(mActivity, listView,mStrMindUrl);
						listView.setAdapter(adapter);
						adapter.resetData(sections);
					}
				}
            
            	// This runs on both branches, so the refresh spinner always stops.
            	swipe.setRefreshing(false);  
            }  
  
        }, 1500);  
	}
}
