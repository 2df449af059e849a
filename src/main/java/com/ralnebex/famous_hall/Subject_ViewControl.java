/*
 * Builds one view-pager page that shows a pull-to-refresh list of courses above a WebView video
 * player, and decides which courses are listed and which may be played. Construction inflates the
 * layout, sets up the player, allocates the lists and adapter, and then requests the course JSON.
 * In the network callback, a response whose code is "200" is flattened into the full course list,
 * filtered into the adapter's list by a selected type, and then triggers a second request. A
 * response whose code is "210" fills the per-device student list, which playVideo later matches
 * against this device's ID to choose the cached type that gates paid courses. Full-screen state is
 * kept in a static flag and toggled by a button and by hideCustomView.
 */
package com.ralnebex.famous_hall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnebex.AppInitCfg;
import com.ralnebex.base.net.GetNetDataImpl;
import com.ralnebex.base.net.NetWorkUtil;
import com.ralnebex.db.ACache;
import com.ralnebex.list_anim.ScaleInAnimationAdapter;
import com.ralnebex.model.ClassSubj_TypeInfo;
import com.ralnebex.model.Subject_Info;
import com.ralnebex.model.Teacher_info;
import com.ralnebex.model.User_hello_ctrl2;
import com.ralnebex.tool.DeviceUtility;
import com.ralnebex.tool.StringUtil;
import com.ralnebex.tool.ToolUtils;
import com.ralnebex.viewpager.SYBViewPagerCotroller;
import com.ralnebex.webview.VideoEnabledWebChromeClient;
import com.ralnebex.webview.VideoEnabledWebView;
import com.ralnebex_itpmp.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.json.JSONException;
import org.json.JSONObject;

public class Subject_ViewControl extends SYBViewPagerCotroller 
{  
	/**
	 * Wraps m_subjList_adp itself, so the list is edited in place and then notifyDataSetChanged is
	 * called; reassigning the list would detach it from the adapter.
	 */
	Subject_ListAdapter adapter;				//课程列表数据适配器
	List<Subject_Info>  m_subjList_adp;			//课程列表数据
	/**
	 * Holds every subject from every teacher in the last "200" response; the displayed list is
	 * always rebuilt from it.
	 */
	List<Subject_Info>  m_subjList_fromNet;		//网络下载列表数据
	/**
	 * Filled from the "210" response; getUserPrivate_Video searches it for this device's ID.
	 */
	List<User_hello_ctrl2> lists_student;		//学生课程数据列表
	
	private ACache mCache;
	private ViewGroup videoLayout;
	private VideoEnabledWebView webView;
	private VideoEnabledWebChromeClient webChromeClient;
	private PullToRefreshListView pullRefreshList;
	private GetNetDataImpl getNetData;
	private boolean m_isFree = false;		//公开课区分标识
	/**
	 * Set on the first "200" response and never cleared, so after that pullToRefresh and
	 * pullToLoadMore no longer request data.
	 */
	private boolean m_getDataFlag = false;			//刷新列表的标识
	private View xCustomView;
	ListView listView;
	private Button  btnFullScreen;

	private View mview;				//当前视图
	private Activity mactivity;		//当前activity
	/**
	 * Static, so all instances of this class share one full-screen state.
	 */
	public static boolean m_subjVideo_fullscreen_flag = false;
	
    /****************************************************
     *				播放器全屏回调事件					 *
     ****************************************************/	
	private VideoEnabledWebChromeClient.ToggledFullscreenCallback myWebToggledFullscreenCallback = 
									new VideoEnabledWebChromeClient.ToggledFullscreenCallback() 
	{
        @Override
        public void toggledFullscreen(boolean fullscreen){
            // Entering full screen sets the fullscreen and keep-screen-on window flags, and
            // leaving clears both, so the screen may sleep again after playback.
            if (fullscreen) {
                WindowManager.LayoutParams attrs = mactivity.getWindow().getAttributes();
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                mactivity.getWindow().setAttributes(attrs);//设置窗体全屏
                // The low-profile system UI flag exists only from API level 14, so older devices
                // get the window flags alone.
                if (Build.VERSION.SDK_INT >= 14) {
                    mactivity.getWindow().getDecorView().setSystemUiVisibility(
                    		View.SYSTEM_UI_FLAG_LOW_PROFILE);
                }
            }else{
                WindowManager.LayoutParams attrs = mactivity.getWindow().getAttributes();
                attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                mactivity.getWindow().setAttributes(attrs);//取消窗体全屏
                if (Build.VERSION.SDK_INT >= 14) {
                    mactivity.getWindow().getDecorView().setSystemUiVisibility(
                    		View.SYSTEM_UI_FLAG_VISIBLE);
                }
            }
        }
    };
    
    /****************************************************
     *				播放器显示自定义视图回调				 *
     ****************************************************/	
	private VideoEnabledWebChromeClient.OnShowCustomViewCallback myWebOnShowCallback = 
									new VideoEnabledWebChromeClient.OnShowCustomViewCallback() 
	{
        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback){
            // The WebView is hidden before the check, so it stays hidden even when the new custom
            // view is rejected.
            webView.setVisibility(View.GONE);
            //已有自定义视图时，直接结束新的视图
            if (xCustomView != null) {
                // Only one custom view is held at a time; a second request is ended at once
                // through its own callback.
                callback.onCustomViewHidden();
            }else{
                videoLayout.addView(view);
                xCustomView = view;
                videoLayout.setVisibility(View.VISIBLE);
            }
        }
    };
    
    public Subject_ViewControl(Activity activity) {
        super(activity);
        // Left without an m_isFree value, so getTitle returns the non-free title.
        this.create_viewControl(activity);
    }
    
    public Subject_ViewControl(Activity activity,boolean isFree) {
        super(activity);
        this.m_isFree = isFree;
        this.create_viewControl(activity);
    }
    
    /****************************************************
     *				页面初始化入口						 *
     ****************************************************/
    private void create_viewControl(Activity activity) 
    {
    	// The cache and activity are stored first because every init step below reads them. The
    	// steps run in a fixed order: initWebViewData creates webView before the adapter takes it,
    	// and initMyPullToRefresh allocates the lists and pullRefreshList before initListData
    	// starts a request whose callback writes to them.
    	mCache = ACache.get(activity.getApplicationContext());
    	this.mactivity = activity;
    	mactivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		
		LayoutInflater inflater = LayoutInflater.from(mactivity);
		this.mview = inflater.inflate(R.layout.famous_subject_view, null);
		
		initFullScreenEvent();
		initWebViewData();
		initMyPullToRefresh();
		initListData();
    }
    
    /****************************************************
     *              视频点击全屏事件                     *
     ****************************************************/  
    private void initFullScreenEvent() {
    	btnFullScreen = (Button) mview.findViewById(R.id.btn_video_fullscreen);
    	btnFullScreen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Looks up the header views in the activity, not in mview, because they belong to
				// the host layout and are hidden so the player can use the whole landscape screen.
				View headview = mactivity.findViewById(R.id.head_title);
		    	View sybViewHead = mactivity.findViewById(R.id.Layout_title);
				if(m_subjVideo_fullscreen_flag==false){
					m_subjVideo_fullscreen_flag = true;
					mactivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					headview.setVisibility(View.GONE);
					sybViewHead.setVisibility(View.GONE);
					btnFullScreen.setText("点击或按返回键，退出全屏模式");
					pullRefreshList.setVisibility(View.GONE);
				}else{
					// A second tap takes the same exit path as onVideoScreenNormal.
					hideCustomView();
				}
			}});
    }  

    /****************************************************
     *              视频全屏回调事件钩子                 *
     ****************************************************/  
	public void onVideoScreenNormal() {
    	hideCustomView();
    }
    
    /****************************************************
     *              退出视频的全屏模式                   *
     ****************************************************/  
    public void hideCustomView() {
    	// Reverses each change made by the full-screen button: portrait orientation, the button
    	// text, the flag, both headers and the list. It also asks the chrome client to hide any
    	// custom video view.
    	mactivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        webChromeClient.onHideCustomView();
        btnFullScreen.setText(mactivity.getString(R.string.video_full_screen));
        m_subjVideo_fullscreen_flag = false;
        View headview = mactivity.findViewById(R.id.head_title);
    	View sybViewHead = mactivity.findViewById(R.id.Layout_title);
    	headview.setVisibility(View.VISIBLE);
    	sybViewHead.setVisibility(View.VISIBLE);
        pullRefreshList.setVisibility(View.VISIBLE);
    }
    
    /****************************************************
     *				初始化webView的视频播放器			 *
     ****************************************************/
	@SuppressWarnings("deprecation")
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebViewData() 
	{
        // Save the web view
        webView = (VideoEnabledWebView) mview.findViewById(R.id.webView);

        // Initialize the VideoEnabledWebChromeClient and set event handlers
        WebSettings ws = webView.getSettings();  
        //大视图支持  
        ws.setUseWideViewPort(true);  
        // Wide viewport together with the narrow-columns layout lets the embedded player page
        // scale to the view width.
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);  
        //告诉WebView启用JavaScript执行。默认的是false。   
        ws.setJavaScriptEnabled(true); 
        ws.setPluginState(WebSettings.PluginState.ON);
        @SuppressWarnings("ResourceType")
		View nonVideoLayout = mview.findViewById(R.id.nonVideoLayout);
        videoLayout = (ViewGroup) mview.findViewById(R.id.videoLayout);
        @SuppressWarnings("ResourceType")
		View loadingView = mactivity.getLayoutInflater().inflate(R.layout.view_loading_video, null);
        // The client is given the normal layout, the video container, a loading view and the
        // WebView so it can swap between them when the page's player enters or leaves full screen.
        webChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, loadingView, webView)
        {
            // Subscribe to standard events, such as onProgressChanged()
            @Override
            public void onProgressChanged(WebView view, int progress) 
            {
            }
        };
        // Only the full-screen toggle callback is registered here; it switches the window flags.
        webChromeClient.setOnToggledFullscreen(myWebToggledFullscreenCallback);
        webView.setWebChromeClient(webChromeClient);
        // Call private class InsideWebViewClient
        webView.setWebViewClient(new InsideWebViewClient());
        
        //////////////////////////////////////////////////////////////////////////////////
        //加载广告
        loadWebView_Ad();
    }  
    
    /****************************************************
     *				webView广告下载  					 *
     ****************************************************/   
	private void loadWebView_Ad() {
		// Without a network, only a notice dialog is shown and nothing is loaded.
		if (!NetWorkUtil.networkCanUse(mactivity)) {
			ToolUtils
					.pub_showDiagMessage_Effect("温馨提醒",
							"亲，木有网络，请您联网后再来看看",
							mactivity);
		} else{                      
			//此处播放广告
			String mStrUrl_AD = mCache.getAsString("CACHE_KEY_SUBJECT_AD_URL");
			// A missing or blank cached URL falls back to the fixed URL below.
			if(mStrUrl_AD==null || mStrUrl_AD.trim().equals(""))
				mStrUrl_AD = "http://v.qq.com/iframe/player.html?vid=l0338f3cg5s&tiny=0&auto=0";
			webView.loadUrl(mStrUrl_AD);
		}
	} 
	
	/****************************************************
     *				按课程类型刷新课程列表 				 *
     ****************************************************/    
	public void refresh_subjListData(int auth_type) 
	{ 
		// Selecting the type already shown does nothing, which avoids rebuilding the same list.
		if(m_selVideoType_last==auth_type)
			return;
		
		// The type is recorded before the existence check below.
		m_selVideoType_last = auth_type;
		boolean bVideoTypeExists = false;
		for(int i=0;i<m_subjList_fromNet.size();i++){
			Subject_Info subjInfo = m_subjList_fromNet.get(i);	
			
			if(auth_type==subjInfo.getAuth_type()){
				bVideoTypeExists = true;
				break;
			}
		}
		
		// A type with no matching subject is rejected with a dialog unless it is
		// AppInitCfg.SUBJ_TYPE_FREE, and the current list is left as it was.
		if(bVideoTypeExists==false && AppInitCfg.SUBJ_TYPE_FREE!=auth_type){
			ToolUtils
			.pub_showDiagMessage_Effect("温馨提醒",
					"亲，您选择的课程暂未启动，请选择其他课程，谢谢",
					mactivity);
			return;
		}
		
		// Rebuilt in place from the full list so the adapter keeps the same list object.
		m_subjList_adp.clear();
		for(int i=0;i<m_subjList_fromNet.size();i++){
			Subject_Info subjInfo = m_subjList_fromNet.get(i);	
			if(videoIsVisableByType(auth_type,subjInfo))
				m_subjList_adp.add(subjInfo);
		}
		adapter.notifyDataSetChanged();
	}
	
    /****************************************************
     *				根据身份过滤，设置试看课程			 *
     ****************************************************/  
	private boolean videoIsVisableByType(int auth_type,Subject_Info subjInfo){
		// A subject is shown when its type equals the selected one, when it is free (getFree() ==
		// 1), or when the selected type is 1, 4 or 888 and the subject has the public type. For
		// example, selected 4 with a non-free public subject gives true, while selected 2 with the
		// same subject gives false.
		return auth_type==subjInfo.getAuth_type() || 1==subjInfo.getFree() ||
				((1==auth_type || 4==auth_type || 888==auth_type) && 
						AppInitCfg.SUBJ_TYPE_ITPM_PUBLIC==subjInfo.getAuth_type());
	}

    /****************************************************
     *				请求课程列表数据 					 *
     ****************************************************/    
	@SuppressWarnings("unchecked")
	private void initListData()
    {
		// Notify code 0 is used both here and by getStudentPrivateData, so onCallBackSuccessed
		// tells the two responses apart only by their "code" field.
		getNetData = new GetNetDataImpl(this);	
		// The current time in milliseconds is appended, so each request uses a different URL.
		getNetData.getNetData_WithNullParam("http://files.example/teacher_it_pm2.json?="+String.valueOf((new Date()).getTime()), 0);
		mHandler.sendEmptyMessage(1);
    }
    
    /****************************************************
     *				view开始页面数据列表拉动 			 *
     ****************************************************/    
    private void initMyPullToRefresh()
    {
    	// The lists are created here, before initListData runs, because the adapter and the
    	// network callbacks use these same objects.
    	this.m_subjList_fromNet = new ArrayList<Subject_Info>();
    	this.m_subjList_adp = new ArrayList<Subject_Info>();
    	lists_student = new ArrayList<User_hello_ctrl2>();
    	pullRefreshList = (PullToRefreshListView) mview.findViewById(R.id.pull_refresh_list);
		this.initPullToRefresh(pullRefreshList);
		
		this.listView = pullRefreshList.getRefreshableView();
		adapter = new Subject_ListAdapter(mactivity,webView,m_subjList_adp); 
    	
		// 设置列表条目点击事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id)
			{	
				// Indexes the displayed list, so the clicked subject must come from m_subjList_adp
				// and not from the full list.
				Subject_Info teacherInfo = m_subjList_adp.get((int) id);

				//此处播放视频
				playVideo(teacherInfo);

				// 记录视频点击
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("video_id", String.valueOf(teacherInfo.getId()));
				MobclickAgent.onEvent(mactivity, "play_video_event", map);
			}
		});
	
		// The animation adapter wraps the list adapter and becomes the ListView's adapter; data
		// changes still go through the inner adapter.
		ScaleInAnimationAdapter scaleInAnimationAdapter = new ScaleInAnimationAdapter(adapter,0f);
		scaleInAnimationAdapter.setListView(listView);
		listView.setAdapter(scaleInAnimationAdapter);
    }
    
    /****************************************************
     *				view在视类播放控制逻辑 				 *
     ****************************************************/    
    protected void playVideo(Subject_Info subjInfo) {
    	// The state is checked before the free flag, so a state of 0 shows the coming-soon dialog
    	// even for a free course.
    	int iState = subjInfo.getState();
		if(0==iState){
			ToolUtils
			.pub_showDiagMessage_Effect("温馨提醒",
					"课程即将开始",
					mactivity);		
		} else if(1!=subjInfo.getFree()){
			//此处需要是否是VIP，是VIP显示
			if(!getUserPrivate_Video()){
				ToolUtils
				.pub_showDiagMessage_Effect("温馨提醒",
						"亲，如果您是直播课程VIP，请与群主索要课程百度云直播地址，通过百度云客户端看课程更方便，谢谢",
						mactivity);
			}else{
				String strAuthType = mCache.getAsString("CACHE_INDEX_VIDEO_PRIVATE_TYPE");
				//判断是否有身份校验信息
				if(!StringUtil.isNotEmpty(strAuthType)){
					ToolUtils
					.pub_showDiagMessage_Effect("温馨提醒",
							"亲，如果您是直播课程VIP，请与群主索要课程百度云直播地址，通过百度云客户端看课程更方便，谢谢",
							mactivity);
				}else{
					//拿到用户权限标识
					int userVideoAuthType = Integer.valueOf(strAuthType.trim());
					
					//计算身份信息
					String userVideoTypeName = getSubjTypeName(userVideoAuthType);
					
					//获取当前视频
					String currSelVideoName = getSubjTypeName(subjInfo.getAuth_type());
					
					//比较视频是否能播放
					boolean bCanPlayVideo = checkUserVideoLevel(userVideoAuthType,subjInfo.getAuth_type());
					if(!bCanPlayVideo){
						ToolUtils
						.pub_showDiagMessage_Effect("温馨提醒",
								"亲，您购买的是["+userVideoTypeName+"]，["+currSelVideoName+"]课程没有开通权限噢",
								mactivity);
					}else if(888==iState && !subjInfo.getUrl().trim().equals("")){
			    		webView.loadUrl(subjInfo.getUrl());
			    	}else if(1==iState){
			    		ToolUtils
						.pub_showDiagMessage_Effect("温馨提醒",
								"群主正在洪荒之力上传中，如果您是直播课程VIP，请与群主索要课程百度云直播地址，通过百度云客户端看课程更方便",
								mactivity);
			    	}else{
			    		ToolUtils
						.pub_showDiagMessage_Effect("温馨提醒",
								"亲，如果您是直播课程VIP，请与群主索要课程百度云直播地址，通过百度云客户端看课程更方便",
								mactivity);
			    	}
				}
			}
    	}else{
    		// Free courses with a state other than 0 load directly, with no device check.
    		webView.loadUrl(subjInfo.getUrl());
    	}
	}
    
    /****************************************************
     *				视频播放对应课程等级比较 			 *
     ****************************************************/
	private boolean checkUserVideoLevel( int userVideoAuthType,int subjAuthType){
		// Equal types always pass. Otherwise only two cases pass: a user of type 1 or 4 watching
		// the public type, and a user of type 888 watching type 1, 4 or the public type. For
		// example, user 888 with subject 4 returns true, but user 4 with subject 888 reaches
		// result = false.
		boolean result = true;
		
		if(userVideoAuthType!=subjAuthType){
			switch (userVideoAuthType) {
				case 1:
				case 4:
					//项目经理VIP和项目管理可以看公共体系课程
					if(AppInitCfg.SUBJ_TYPE_ITPM_PUBLIC==subjAuthType)
						return result;
					break;
				case 888:
					//VIP学生，可以播放该班级和体系课程
					if(1==subjAuthType ||
					   4==subjAuthType ||
					   AppInitCfg.SUBJ_TYPE_ITPM_PUBLIC==subjAuthType)
						return result;
					break;
			}
			
			result = false;
		}
		
		return result;
	}

	/**
	 * Returns true only when a student entry's trimmed device ID is contained in this device's
	 * trimmed ID. For example, a device ID "abc123" matches the entry "c12".
	 */
	private boolean getUserPrivate_Video() {
		boolean result = false;
		
		if(lists_student.size()>0){
			// The cached type is reset to "0" before the search, so a device with no match keeps
			// no type from an earlier match.
			mCache.put("CACHE_INDEX_VIDEO_PRIVATE_TYPE",String.valueOf(0));
			String deviceID = DeviceUtility.getDeviceID(mactivity);
			
			for(int i=0;i<lists_student.size();i++){
				User_hello_ctrl2 userInfo = lists_student.get(i);
				if(deviceID.trim().contains(userInfo.getDevice_id().trim())){
					//拿到用户身份并存储
					mCache.put("CACHE_INDEX_VIDEO_PRIVATE_TYPE",String.valueOf(userInfo.getAuth_type()));
					result = true;
					break;
				}
			}			
		}else{
			// With an empty student list, the cached type is left untouched and false is returned.
			ToolUtils
			.pub_showDiagMessage_Effect("温馨提醒",
					"亲，如果您是直播课程VIP，请与群主索要课程百度云直播地址，通过百度云客户端看课程更方便，谢谢",
					mactivity);
		}
		
		return result;
	}

	private void getStudentPrivateData() {
		getNetData = new GetNetDataImpl(this);	
		// Same notify code as the course request; its response is expected to carry code "210".
		getNetData.getNetData_WithNullParam("http://files.example/vd_hi_white2.json?="+String.valueOf((new Date()).getTime()), 0);
	}

    /****************************************************
     *				viewPager中view名称 				 *
     ****************************************************/  
	@Override
	public String getTitle() {
		// m_isFree, set only by the two-argument constructor, picks between the two page titles.
		return m_isFree?"公开课":"精品课程";
	}

    /****************************************************
     *				viewPager中view视图 				 *
     ****************************************************/  
	@Override
	public View getView() 
	{
		return mview;
	}

    /****************************************************
     *				view显示时的回调 					 *
     ****************************************************/  
	@Override
	public void onshow() 
	{
	}

    /****************************************************
     *				网络请求成功的回调 					 *
     ****************************************************/  
	@SuppressWarnings("unchecked")
	@Override
	public void onCallBackSuccessed(int notify, String result) 
	{
		// Only notify 0 is parsed. Any other code, and any JSON error, still falls through to the
		// handler message and the end of the refresh.
		if(notify==0){
			try {
				JSONObject json = new JSONObject(result);
				String code = json.get("code").toString();
				String msg = json.get("msg").toString();
				// Code "200" carries the course array in "msg", and code "210" carries the student
				// array; any other code is ignored.
				if(code.trim().equals("200")){
					getSubjData_FromNet(msg);
				}else if(code.trim().equals("210")){
					getSutedentData_FromNet(msg);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		mHandler.sendEmptyMessage(0);
		// Ends the pull-to-refresh spinner on every success path, parsed or not.
		pullRefreshList.onRefreshComplete();
	}

	private void getSutedentData_FromNet(String msg) {
		try {
			User_hello_ctrl2[] arr_teach1 = objectMapper.readValue(msg,
					User_hello_ctrl2[].class);
		
			// The list is cleared only after the array parses, so a failed parse keeps the
			// previous student entries.
			this.lists_student.clear();
			for (int i = 0; i < arr_teach1.length; i++) {
				User_hello_ctrl2 teacherInfo = arr_teach1[i];
				lists_student.add(teacherInfo);				
			}
			
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	private void getSubjData_FromNet(String msg) {

		// Set before parsing, so even a failed parse stops later pull actions from fetching again.
		m_getDataFlag = true;
		Teacher_info[] arr_teach;
		try {
			arr_teach = objectMapper.readValue(msg,
					Teacher_info[].class);
		
			this.m_subjList_fromNet.clear();
			boolean appVideo_isExist = false;
			// Records whether any subject has the app's own class type, which decides the fallback
			// type below.
			int appVideoType = AppInitCfg.getAppClassVideoType();
			for (int i = 0; i < arr_teach.length; i++) {
				Teacher_info teacherInfo = arr_teach[i];
				for (int j = 0; j < teacherInfo.getSubInfoList().size(); j++) {
					Subject_Info subjInfo = teacherInfo.getSubInfoList().get(j);
					if(appVideoType==subjInfo.getAuth_type())
						appVideo_isExist = true;
					
					this.m_subjList_fromNet.add(subjInfo);
				}
			}
			
			//根据个人身份添加视频显示
			String strAuthType = mCache.getAsString("CACHE_INDEX_VIDEO_PRIVATE_TYPE");
			// -1 means no cached type; a value of 0, the reset value, also fails the > 0 test
			// below.
			int myAuthType = -1;
			if (StringUtil.isNotEmpty(strAuthType))
				myAuthType = Integer.valueOf(strAuthType);
			
			if (this.m_subjList_fromNet != null && this.m_subjList_fromNet.size() > 0) 
			{
				((TextView) mview.findViewById(R.id.text_hint)).setVisibility(View.GONE);
				this.m_subjList_adp.clear();
				for(int i=0;i<this.m_subjList_fromNet.size();i++){
					Subject_Info subj = this.m_subjList_fromNet.get(i);
					// Free subjects are always listed whatever type is selected.
					if(1==subj.getFree())
						this.m_subjList_adp.add(subj);
					else{
						// The cached user type wins. If there is none, type 4 is used when no
						// subject has the app's type, and the app's type is used otherwise. For
						// example, no cache and an app type absent from the data gives 4.
						if (myAuthType > 0) {
							m_selVideoType_last = myAuthType;
						}else if(!appVideo_isExist){
							m_selVideoType_last = 4; 
						}else{
							m_selVideoType_last = appVideoType;
						}
						
						// 用户身份优先显示
						if(videoIsVisableByType(m_selVideoType_last,subj)){
							this.m_subjList_adp.add(subj);
						}
					}
				}
				adapter.notifyDataSetChanged();
				// Runs only when the list is non-empty, so an empty response leaves the hint text
				// and the type label unchanged.
				setTypeLabelText(m_selVideoType_last);
			}
			
			// The student request is made only after a parsed course response, so the device list
			// is loaded second.
			this.getStudentPrivateData();
			
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Supplied through setVideoTypeList. While it is null, getSubjTypeName returns "" for every
	 * type and the type label is never set.
	 */
	private ArrayList<ClassSubj_TypeInfo> m_classSubjList = null;
	/**
	 * Starts at -1 so that the first refresh_subjListData call always passes its same-type check.
	 */
	private int m_selVideoType_last = -1;	//上次选择的课程类型，有的课程不允许收看
	void setVideoTypeList(ArrayList<ClassSubj_TypeInfo> classSubjList){
		this.m_classSubjList = classSubjList;
	}

	private String getSubjTypeName(int selVideoType) {
		if(m_classSubjList!=null){
			for(int iPos=0;iPos<m_classSubjList.size();iPos++) 
			{
				ClassSubj_TypeInfo  typeInfo = m_classSubjList.get(iPos);
				if(typeInfo.getAuth_type()==selVideoType)
					return typeInfo.getClassName();
		    }
			// These fixed names are used only when no entry in the supplied list matches the type.
			if(888==selVideoType)
				return "中高级项目管理VIP";
			if(AppInitCfg.SUBJ_TYPE_ITPM_PUBLIC==selVideoType)
				return "项目管理课程";
		}
		return "";
	}
	
	private void setTypeLabelText(int selVideoType) {
		//设置班级标识
		String strType = getSubjTypeName(selVideoType);
		// An empty name leaves the activity's type label as it was.
		if (StringUtil.isNotEmpty(strType)) 
		{
			TextView ivTypeTextView = (TextView) mactivity.findViewById(R.id.subj_type_view);
			ivTypeTextView.setText(strType);
		}
	}

	@Override
	public void onCallBackFailed(int notify) {
		// Sends the same handler message as the success path, but does not end the pull-to-refresh
		// spinner.
		mHandler.sendEmptyMessage(0);
	}
	
	@Override
	public void pullToRefresh() {
		if(!this.m_getDataFlag)
			initListData();
	}

	@Override
	public void pullToLoadMore() {
		if(!this.m_getDataFlag)
			initListData();
	}

	public void stop_video() {
		try {
			// Calls onPause through reflection and then directly; exceptions from the reflective
			// call are only printed.
			webView.getClass().getMethod("onPause").invoke(webView,(Object[])null);
	    } 
		catch(IllegalAccessException e) { 
	        e.printStackTrace(); 
	    } 
		catch(IllegalArgumentException e) { 
	        e.printStackTrace(); 
	    } 
		catch(InvocationTargetException e) { 
	        e.printStackTrace(); 
	    } catch (NoSuchMethodException e) {
			e.printStackTrace();
		} 
		webView.onPause();
	}

	public void free_video() {
		// After destroy the WebView must not be used again, so stop_video and later loads require
		// a new instance of this class.
		webView.destroy();
	}
    
    /****************************************************
     *				精品课程内部webView view内容 			 *
     ****************************************************/  
    private class InsideWebViewClient extends WebViewClient 
    {  
        @Override  
        public boolean shouldOverrideUrlLoading(WebView view, String url) 
        {  
            // Loads every link inside this WebView; returning true tells the WebView that the URL
            // has been handled.
            view.loadUrl(url);  
            return true;  
        }  
    }



}
