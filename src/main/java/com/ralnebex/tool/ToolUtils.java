/*
 * Gathers helpers that Activities call directly: a message dialog with a random animation, image
 * dialogs for web and asset images, version name and code, a package-name check, and launchers for
 * other apps. The app launchers fall back in steps: an installed app first, then an app market,
 * then the in-app ServiceWebView. The image dialogs share one layout built by createImageDialog.
 */
package com.ralnebex.tool;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ralnebex.Globe;
import com.ralnebex.dialog.effect.Effectstype;
import com.ralnebex.dialog.effect.NiftyDialogBuilder;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.webview.ServiceWebView;
import com.ralnebex_itpmp.R;

/**
 * 公共工具：消息对话框、图片查看、版本信息、应用跳转、盗版检查。
 */
public class ToolUtils {

	/** 本软件的正版包名 */
	private static final String APP_PACKAGE_NAME = "com.ralnebex_itpmp";

	/**
	 * 弹出带动画效果的消息对话框，点击“知道了”关闭。
	 */
	public static void pub_showDiagMessage_Effect(String strTitle, String strMessage, Context cont) {
		final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(cont);
		// Math.random() is in [0, 1), so the index runs from 0 to length - 1; with 5 effects, 0.73
		// × 5 = 3.65 picks index 3.
		Effectstype effect = Globe.m_arrEffectstype[(int) (Math.random() * Globe.m_arrEffectstype.length)];
		dialogBuilder.withTitle(strTitle)
				.withDividerColor("#11000000")
				.withMessage(strMessage)
				.withMessageColor("#575757")
				.isCancelableOnTouchOutside(true)
				.withDuration(Globe.diag_effDuration)
				.withEffect(effect)
				.withButton1Text("知道了")
				.withButton1Color("#ffffff")
				.setButton1Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogBuilder.dismiss();
						dialogBuilder.freeOldContext();
					}
				}).show();
	}

	public static String getVersionNameFromXml(Context cont) {
		PackageInfo info = DeviceUtility.getVersionCodeFromXml(cont);
		// Falls back to an empty name, and below to code 0, when no PackageInfo comes back.
		return (info != null) ? info.versionName : "";
	}

	public static int getVersionValFromXml(Context cont) {
		PackageInfo info = DeviceUtility.getVersionCodeFromXml(cont);
		return (info != null) ? info.versionCode : 0;
	}

	/** 盗版检查：包名不是正版包名时提示，返回 false */
	public static boolean checkPacName(Context cont) {
		// Compares the running package name with the fixed one; any other name shows the warning
		// dialog and returns false, leaving callers to decide what to stop.
		if (APP_PACKAGE_NAME.equals(cont.getPackageName())) {
			return true;
		}
		pub_showDiagMessage_Effect("温馨提醒", Globe.warnCheckVersion, cont);
		return false;
	}

	private static boolean isAppInstalled(Context cont, String strPackName) {
		// A null name counts as not installed without asking PackageManager; an unknown package
		// gives the same result.
		if (strPackName == null) {
			return false;
		}
		try {
			cont.getPackageManager().getPackageInfo(strPackName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isQQInstalled(Context cont) {
		return isAppInstalled(cont, "com.tencent.mobileqq");
	}

	public static boolean isWeixinInstalled(Context cont) {
		return isAppInstalled(cont, "com.tencent.mm");
	}

	public static void startActivity(Context cont, Class<?> cls) {
		Intent intent = new Intent(cont, cls);
		cont.startActivity(intent);
	}

	/**
	 * 打开平台中的应用：已安装则直接启动；已上架（上架日期已到）则去应用市场；否则用网页打开。
	 */
	public static void startPlatAppView(Context cont, String strPackName, String strAppName, String strAppUrl,
			String strMarketDate) {
		if (isAppInstalled(cont, strPackName)) {
			Intent launch = cont.getPackageManager().getLaunchIntentForPackage(strPackName);
			// An installed app without a launchable activity yields null and falls through to the
			// market or web steps.
			if (launch != null) {
				cont.startActivity(launch);
				return;
			}
		}
		// getDisDays(date, today) is today minus the market date: a date 3 days past gives 3 and
		// today gives 0, and both take the market path, while a future date gives a negative count
		// and the web page. A non-empty date that does not parse also gives 0 and so takes the
		// market path.
		if (StringUtil.isNotEmpty(strMarketDate)
				&& DateUtils.getDisDays(strMarketDate, DateUtils.getCurrentDayStr()) >= 0) {
			startAppMarketIntent(cont, strPackName, strAppUrl, strAppName);
		} else {
			startWebView(cont, strAppUrl, strPackName, strAppName);
		}
	}

	/** 去应用市场查看；没有应用市场时用网页打开 */
	public static void startAppMarketIntent(Context cont, String strPackName, String strAppUrl, String strAppName) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + strPackName));
		// resolveActivity checks for a market app first, so the market intent is only started when
		// some app can handle it; otherwise the web page opens.
		if (intent.resolveActivity(cont.getPackageManager()) != null) {
			cont.startActivity(intent);
		} else {
			startWebView(cont, strAppUrl, strPackName, strAppName);
		}
	}

	private static void startWebView(Context cont, String strUrl, String strPackName, String strAppName) {
		// ServiceWebView receives the URL, package name and app name as extras.
		Intent intent = new Intent(cont, ServiceWebView.class);
		intent.putExtra(ServiceWebView.INTENT_PARAM_STRING_WEBURL, strUrl);
		intent.putExtra(ServiceWebView.INTENT_PARAM_STRING_PACKNAME, strPackName);
		intent.putExtra(ServiceWebView.INTENT_PARAM_STRING_APPNAME, strAppName);
		cont.startActivity(intent);
	}

	/**
	 * 打开店铺：装有店铺应用时用它打开，否则用浏览器打开。
	 */
	public static void openWeiDianShop(Context cont, String strUrl, String strCacheKey, String strShopPackName) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strUrl));
		if (isAppInstalled(cont, strShopPackName)) {
			// The intent is pinned to the shop app only when it is installed; otherwise any app
			// handling the URL may open it, and with none the dialog shows the address.
			intent.setPackage(strShopPackName);
		}
		try {
			cont.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			pub_showDiagMessage_Effect("温馨提醒", "亲，没有找到可以打开店铺的应用，店铺地址：" + strUrl, cont);
		}
	}

	/** 网络图片全屏查看 */
	public static void pub_showImageView_Effect(Context cont, String strImgUrl) {
		pub_showMessImageView_Effect(cont, null, null, strImgUrl);
	}

	/** 试题图片查看（从 assets 读取） */
	public static void pub_showImageView_Effect(String strTitle, Context cont, ChoiceExamInfo examInfo,
			String strImgFileName) {
		// The task gets getTypeExam() as levelOrMode and getInfo_type() as the mode.
		// BitmapWorkerTask uses levelOrMode in the QA mode and getTypeExam() otherwise, so the
		// level is getTypeExam() either way. The dialog shows at once and the image fills in when
		// decoding ends.
		Dialog dialog = createImageDialog(cont, strTitle, null);
		ImageView imageView = (ImageView) dialog.findViewById(R.id.img_dlg_image);
		new BitmapWorkerTask(cont, imageView, strImgFileName, examInfo.getTypeExam(), examInfo.getInfo_type(),
				examInfo).execute("");
		dialog.show();
	}

	/** 带标题、内容和网络图片的消息 */
	public static void pub_showMessImageView_Effect(Context cont, String strTitle, String strInfo, String strImgUrl) {
		Dialog dialog = createImageDialog(cont, strTitle, strInfo);
		ImageView imageView = (ImageView) dialog.findViewById(R.id.img_dlg_image);
		if (StringUtil.isNotEmpty(strImgUrl)) {
			// ImageLoader is a shared instance, initialised once on first use with default
			// settings on the application context.
			if (!ImageLoader.getInstance().isInited()) {
				ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(cont.getApplicationContext()));
			}
			ImageLoader.getInstance().displayImage(strImgUrl, imageView);
		} else {
			// Without a URL the dialog shows only its title and text.
			imageView.setVisibility(View.GONE);
		}
		dialog.show();
	}

	private static Dialog createImageDialog(Context cont, String strTitle, String strInfo) {
		final Dialog dialog = new Dialog(cont, R.style.dialog_untran);
		dialog.setContentView(R.layout.pub_image_dialog);
		dialog.setCanceledOnTouchOutside(true);
		TextView txtTitle = (TextView) dialog.findViewById(R.id.img_dlg_title);
		TextView txtInfo = (TextView) dialog.findViewById(R.id.img_dlg_info);
		// An empty or blank title or text hides its view instead of leaving an empty line.
		if (StringUtil.isNotEmpty(strTitle)) {
			txtTitle.setText(strTitle);
		} else {
			txtTitle.setVisibility(View.GONE);
		}
		if (StringUtil.isNotEmpty(strInfo)) {
			txtInfo.setText(strInfo);
		} else {
			txtInfo.setVisibility(View.GONE);
		}
		dialog.findViewById(R.id.img_dlg_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return dialog;
	}
}
