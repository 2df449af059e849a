/*
 * Downloads three remote JSON files with Ion: app configuration, messages and an app list. It
 * stores their contents in the ACache key-value store and the ProblemService database. Each public
 * getter picks a URL and hands it to getMyNetJsonInfo, whose asynchronous callback reads the
 * file's "version_num" and "type" fields and dispatches to one of the three update methods. Each
 * update method first asks the cache whether the remote version is new against its own version
 * key, and writes that version back only after storing the data. The configuration file supplies
 * the custom message address that getMessageFromNetFile reads.
 */
package com.ralnebex.service;

import android.content.Context;

import com.ralnebex.AppInitCfg;
import com.ralnebex.db.ACache;
import com.ralnebex.db.ProblemService;
import com.ralnebex.model.AppCfg_NetInfo;
import com.ralnebex.model.AppUrlInfo;
import com.ralnebex.model.Message_NetInfo;
import com.ralnebex.tool.DateUtils;
import com.ralnebex.tool.StringUtil;
import com.ralnebex.userctrl.UserCtrlService;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

public class NetDataService {
	private Context mCont;
	private ProblemService proDBService = null;
	private ACache mCache = null;
	/**
	 * Holds the message URL used by the most recent getMessageFromNetFile call.
	 */
	private String mMessageAddr = "";
	
	/**
	 * These values are matched against the "type" field of each downloaded file to choose its
	 * update method.
	 */
	private final int FILE_TYPE_APP_CFG_ADDR = 1001; // 配置信息文件类型
	private final int FILE_TYPE_MESSAGE_ADDR = 1002; // 留言等信息文件类型
	private final int FILE_TYPE_APPLIST_ADDR = 1003; // app列表类型
	
	public NetDataService(Context cont){
		this.mCont = cont;
		proDBService = ProblemService.createSingleDB(mCont);
		if(mCache == null)
			mCache = ACache.get(cont.getApplicationContext());
	}
	
	public void getAppCfgFromNetFile(){
		String appCfgAddr = "";
		// A list position of 9 selects the alternate configuration file; every other value uses
		// the normal one.
		int soft_pos = AppInitCfg.getAppListPos();
		if(9 == soft_pos){
			appCfgAddr = "http://config.example/ralnebex_cfg_pmp.json"; // PMP配置文件
		} else
			appCfgAddr = "http://config.example/ralnebex_cfg5.json"; // 正常配置文件
		getMyNetJsonInfo(appCfgAddr);
	}
	
	public void getMessageFromNetFile(){
		// This key is filled by updateAppCfgInfo; when it is absent or blank, the built-in default
		// address is used instead.
		mMessageAddr = mCache.getAsString("CACHE_KEY_CUSTOM_MESSAGE"); // 自定义留言文件地址
		if(mMessageAddr == null || mMessageAddr.trim().equals("")){
			mMessageAddr = "http://message.example/pm_exam_message2.json"; // 默认留言文件
		}
		getMyNetJsonInfo(mMessageAddr);
	}

	public void getAllAppShareListFromNetFile(){
		getMyNetJsonInfo("http://config.example/examapp_list7.json");
	}
	
	// 根据地址，获取网络配置信息
	private void getMyNetJsonInfo(String fileUrl) {
		// URLs containing this host string get the current millisecond time appended as a query,
		// so every request uses a distinct URL.
		if(fileUrl.contains("clouddn.com")){ // 如果是七牛域名，要加动态参数
			fileUrl += "?=" + new Date().getTime();
		}
		// The request runs asynchronously: these catch blocks cover only setting up the request,
		// and the callback below runs after this method has returned.
		try {
			Ion.with(mCont)
					.load(fileUrl)
					.asJsonObject()
					.setCallback(new FutureCallback<JsonObject>() {
						@Override
						public void onCompleted(Exception e, JsonObject result) {
							// A network error or a missing body ends the callback with nothing
							// stored.
							if (null == e && null != result) {
								String strJsonVal = result.get(
										"version_num")
										.getAsString();
								// Both "version_num" and "type" are read as strings first and must
								// be non-empty before being read as ints, so a file with either
								// value empty is ignored.
								if (StringUtil.isNotEmpty(strJsonVal)) {
									int ver_num = result.get(
											"version_num")
											.getAsInt();
									if (StringUtil.isNotEmpty(result.get(
											"type")
											.getAsString())) {
										int type = result
												.get("type")
												.getAsInt();
										switch (type) {
										case FILE_TYPE_APP_CFG_ADDR:
											// 先进行有效期判断
											Boolean isValid = UserCtrlService.NetTimeValid(result
											.get("check_date")
											.getAsString());
											// When NetTimeValid rejects the file's "check_date",
											// the stored user authorization is updated with fixed
											// arguments, and the configuration is still applied
											// afterwards.
											if(!isValid) // 不在有效期内
												proDBService.updateUserAuthVipX(1044, 2002);
											updateAppCfgInfo(result, ver_num);
											break;
										case FILE_TYPE_MESSAGE_ADDR:
											updateMessageInfo(result, ver_num);
											break;
										case FILE_TYPE_APPLIST_ADDR:
											updateAppShareListCfgInfo(result, ver_num);
											break;
										// Unknown type values are ignored.
										default:
											break;
										}
									}
								}
							}
						}
					});
		} catch (NullPointerException ne) {
			ne.printStackTrace();
		} catch (OutOfMemoryError oe) {
			oe.printStackTrace();
		}
	}

	// 根据版本信息，决定是否更新列表信息
	protected void updateAppShareListCfgInfo(JsonObject result, int net_ver_num) {
		// Proceeds only when the cache reports net_ver_num as new against the version stored under
		// this key.
		if (mCache.isNetHelloWorldFileNew("CACHE_KEY_APP_URL_INFO_VERSION",
				net_ver_num)) {
			Type type = new TypeToken<List<AppUrlInfo>>() {
			}.getType();
			Gson gson = new Gson();
			// The "msg" array is parsed into AppUrlInfo objects; an empty or missing array leaves
			// the stored version untouched, so a later fetch tries again.
			List<AppUrlInfo> msg_sections = gson.fromJson(result.get("msg"), type);
			if (null != msg_sections && msg_sections.size() > 0) {
				proDBService.UpdateAppUrlInfo(msg_sections);	// 先更新应用信息
				
				// Only the first entry whose package name equals this app's package supplies the
				// group number and join key; if none matches, those cache entries keep their old
				// values.
				String packName = mCont.getPackageName().trim(); // 获取包名，取本包QQ群配置信息
				for(int i =0; i< msg_sections.size(); i++){
					AppUrlInfo appInfo = msg_sections.get(i);
					if(appInfo.getPackName().equals(packName)){
						String qqGrpNum = appInfo.getQq_group_num();
						mCache.put("CACHE_KEY_QQ_GROUP_NUM", qqGrpNum);
						mCache.put("CACHE_KEY_QQ_GROUP_JOIN_KEY", appInfo.getQq_joinkey());
						break;
					}
				}
				// The version is written last, so the new data is already stored when the file is
				// marked as applied.
				mCache.put("CACHE_KEY_APP_URL_INFO_VERSION", String.valueOf(net_ver_num)); // 更新版本
			}
		}
	}
	/**
	 * Returns true only when the cache holds a non-blank date under cacheKey equal, ignoring case,
	 * to today's string from DateUtils; a missing or blank entry gives false.
	 */
	private boolean hasUpdateFromNetToday(String cacheKey) {
		boolean bRet = false;
		String strDisplayDate = mCache.getAsString(cacheKey);
		if (null != strDisplayDate && !strDisplayDate.trim().equals("")) {
			String strCurrDate = DateUtils.getCurrentDayStr(); // 当前时间
			if (strCurrDate.equalsIgnoreCase(strDisplayDate)) {
				bRet = true;
			}
		}
		return bRet;
	}
	
	// 根据配置信息更新程序
	protected void updateAppCfgInfo(JsonObject result, int net_ver_num) {
		if (mCache.isNetHelloWorldFileNew("CACHE_KEY_APP_INFO_VERSION",
				net_ver_num)) {
			Type type = new TypeToken<List<AppCfg_NetInfo>>() {
			}.getType();
			Gson gson = new Gson();
			// Only the first element of the "msg" array is used; any further entries are ignored.
			List<AppCfg_NetInfo> msg_sections = gson.fromJson(result.get("msg"), type);
			if (null != msg_sections && msg_sections.size() > 0) {
				AppCfg_NetInfo appCfgInfo = msg_sections.get(0);
				 
				// These entries are overwritten unconditionally, even with empty values from the
				// file.
				mCache.put("CACHE_KEY_RUANKAO_TIME",
						appCfgInfo.getRuankao_time());
				
				mCache.put("CACHE_KEY_RUANKAO_TIME_NEXT",
						appCfgInfo.getRuankao_time_next()); // 下次软考日期
				mCache.put("CACHE_KEY_WEBVIEW_RUANKAO",
						appCfgInfo.getWebaddr_ruankao());
				mCache.put("CACHE_KEY_WEBVIEW_QUERY",
						appCfgInfo.getWebaddr_query());
				mCache.put("CACHE_KEY_WEBVIEW_BAOMING",
						appCfgInfo.getWebaddr_baoming());
				mCache.put("CACHE_KEY_MIND_FILE",
						appCfgInfo.getMind_img_item());
				mCache.put("CACHE_KEY_CUSTOM_MESSAGE",
						appCfgInfo.getPm_exam_message());
				
				mCache.put("CACHE_KEY_SUBJECT_AD_URL",
						appCfgInfo.getFamous_subject_ad()); // 名师版广告
				
				// The next four entries are written only when the remote value is non-empty, so a
				// blank remote field keeps the previously cached value.
				if(StringUtil.isNotEmpty(appCfgInfo.getHello_world_pm_white())){
					mCache.put("CACHE_KEY_CUSTOM_WHITE",
							appCfgInfo.getHello_world_pm_white());
				}
				if(StringUtil.isNotEmpty(appCfgInfo.getHello_world_pm_black())){
					mCache.put("CACHE_KEY_CUSTOM_BLACK",
							appCfgInfo.getHello_world_pm_black());
				}
				if(StringUtil.isNotEmpty(appCfgInfo.getTb_shop_addr())){
					mCache.put("CACHE_KEY_APP_CFG_TB_SHOP_ADDR",
							appCfgInfo.getTb_shop_addr());
				}
				if(StringUtil.isNotEmpty(appCfgInfo.getWx_shop_addr())){
					mCache.put("CACHE_KEY_APP_CFG_SHOP_ADDR_WX",
							appCfgInfo.getWx_shop_addr());
				}
				
				mCache.put("CACHE_KEY_APP_INFO_VERSION", String.valueOf(net_ver_num));
			}
		}
	}

	// 根据消息信息，决定是否更新留言信息
	protected void updateMessageInfo(JsonObject result, int net_ver_num) {
		// Unlike the other two update methods, this one passes the parsed list to updateMessageRec
		// and stores the version without checking that the list is non-empty.
		if (mCache.isNetHelloWorldFileNew("MESSAGE_KEY_VERSION",
				net_ver_num)) {
			Type type = new TypeToken<List<Message_NetInfo>>() {
			}.getType();
			Gson gson = new Gson();
			List<Message_NetInfo> msg_sections = gson.fromJson(result.get("msg"), type);
			proDBService.updateMessageRec(msg_sections);	// 覆盖赋值留言信息
			mCache.put("MESSAGE_KEY_VERSION", String.valueOf(net_ver_num)); // 更新版本
		}
	}
}
