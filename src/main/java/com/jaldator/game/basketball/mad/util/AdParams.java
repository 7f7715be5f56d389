/*
 * Builds string-to-string parameter maps for each ad placement from remote online config read
 * through MobclickAgent.getConfigParams. getParams picks one private builder per placement code.
 * Each builder parses the "ad_site" config into a map with AppUtils.parseMap and takes that
 * placement's own "..._cfg" entry. It splits that entry on commas and pairs the values by position
 * with a fixed key array, then sets the location key to the placement's code. getNewParams instead
 * uses the whole "ad_new" config as the map. The public String fields are the key names that
 * callers use to read these maps.
 */
package com.jaldator.game.basketball.mad.util;

import android.content.Context;

import com.jaldator.game.basketball.mad.AdConstants;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告字段映射器
 * 
 */
public class AdParams {

	public static String yesValue = "yes";
	public static String noValue = "no";

	// ================地址跳转===================//
	public static String back = "back";//返回键
	public static String install = "install";// 推荐安装包
	public static String pname = "pname";//包名
	public static String img = "img";// 广告图片
	public static String name = "name";//应用名称
	public static String desc = "desc";//描述
	public static String location = "location";// 广告位置

	/**
	 * None of the builders in this class put port, isFromNotification or isFromReceiver; they are
	 * only key names.
	 */
	public static String port = "port";// 推广渠道
	public static String isFromNotification = "isFromNotification";//来自Notification
	public static String isFromReceiver = "isFromReceiver";//来自广播
	// ===============控制参数================//
	public static String execount = "execount";//执行次数配置
	public static String nocount = "nocount";//未安装执行次数
	public static String sumcount = "sumcount";//总次数配置
	// ===============展现效果================//
	public static String scale = "scale";//弹框缩放比例
	// ===============时间控制================//
	public static String duration = "duration";//弹框动画效果时长
	public static String anim = "anim";//弹出的动画方式序号
	public static String delay = "delay";// 开始延迟时间
	public static String period = "period";// 轮询周期
	public static String oncecount = "oncecount";// 轮询行为触发次数

	/**
	 * The order of each array fixes what the i-th comma-separated value means. For example, a
	 * launch_cfg of "3,1,10,0.8,500,2" gives execount=3, nocount=1, sumcount=10, scale=0.8,
	 * duration=500 and anim=2. Each array has six entries, so a config string may hold at most six
	 * values; a seventh would index past the array.
	 */
	private static String[] launchKeys = { execount, nocount, sumcount, scale, duration, anim };
	private static String[] pauseKeys = { execount, nocount, sumcount, scale, duration, anim };
	private static String[] successKeys = { execount, nocount, sumcount, scale, duration, anim };
	private static String[] failKeys = { execount, nocount, sumcount, scale, duration, anim };
	private static String[] quitKeys = { execount, nocount, sumcount, scale, duration, anim };
	private static String[] msgKeys = { execount, nocount, sumcount, scale, duration, anim };
	/**
	 * The banner array differs in slots 2, 5 and 6 (oncecount, delay, period), so the same
	 * position in adb_cfg means something else than in the popup configs.
	 */
	private static String[] adbKeys = { execount, oncecount, sumcount, scale, delay, period };
	/**
	 * The "more" placement keeps nocount but, like banner, reads delay and period in slots 5 and 6
	 * instead of duration and anim.
	 */
	private static String[] moreKeys = { execount, nocount, sumcount, scale, delay, period };

	/**
	 * Unlike the positional builders, every key/value pair of the "ad_new" config is kept as
	 * parsed. The location key is then overwritten with adTypeNew, even if the config carried its
	 * own location.
	 */
	public static Map getNewParams(Context context) {
		Map<String, String> newParams = AppUtils.parseMap(MobclickAgent.getConfigParams(context, "ad_new"));
		newParams.put(location, String.valueOf(AdConstants.adTypeNew));
		DebugLog.logWithTag("AdParamsManager", "newParams:" + newParams);
		return newParams;
	}

	/**
	 * Compares the code against the AdConstants placement codes in turn. A code that matches none
	 * of them gets a new empty map with no location key, so callers must not assume location is
	 * present.
	 */
	public static Map getParams(Context context, int locationCode) {
		if (locationCode == AdConstants.adTypeLaunch) {
			return getLaunchParams(context);
		} else if (locationCode == AdConstants.adTypeFail) {
			return getFailParams(context);
		} else if (locationCode == AdConstants.adTypeSuccess) {
			return getSuccessParams(context);
		} else if (locationCode == AdConstants.adTypePause) {
			return getPauseParams(context);
		} else if (locationCode == AdConstants.adTypeQuit) {
			return getQuitParams(context);
		} else if (locationCode == AdConstants.adTypeMessage) {
			return getMsgParams(context);
		} else if (locationCode == AdConstants.adTypeBanner) {
			return getAdbParams(context);
		} else if (locationCode == AdConstants.adTypeMore) {
			return getMoreParams(context);
		}
		return new HashMap();
	}

	/**
	 * Launch placement: reads the launch_cfg entry of "ad_site" and maps it through launchKeys.
	 */
	private static Map getLaunchParams(Context context) {
		Map<String, String> params = new HashMap<String, String>();
		String data = MobclickAgent.getConfigParams(context, "ad_site");
		Map<String, String> map0 = AppUtils.parseMap(data);
		// Gives null when the config has no launch_cfg entry; that value is handed straight to
		// split.
		String adParams = map0.get("launch_cfg");
		String[] values = AppUtils.split(adParams, ",", true);
		// When split yields null, the loop is skipped and the map holds only the location key.
		if (values != null) {
			for (int i = 0; i < values.length; i++) {
				params.put(launchKeys[i], values[i]);
			}
		}
		// Put after the loop, so the result carries location whether or not any config values were
		// found.
		params.put(location, String.valueOf(AdConstants.adTypeLaunch));
		DebugLog.logWithTag("AdParamsManager", "launchParams:" + params);
		return params;
	}

	/**
	 * Pause placement: the same steps over pause_cfg and pauseKeys, tagged with adTypePause.
	 */
	private static Map getPauseParams(Context context) {
		Map<String, String> params = new HashMap<String, String>();
		String data = MobclickAgent.getConfigParams(context, "ad_site");
		Map<String, String> map0 = AppUtils.parseMap(data);
		String adParams = map0.get("pause_cfg");
		String[] values = AppUtils.split(adParams, ",", true);
		if (values != null) {
			for (int i = 0; i < values.length; i++) {
				params.put(pauseKeys[i], values[i]);
			}
		}
		params.put(location, String.valueOf(AdConstants.adTypePause));
		DebugLog.logWithTag("AdParamsManager", "pauseParams:" + params);
		return params;
	}

	/**
	 * Fail placement: the same steps over fail_cfg and failKeys, tagged with adTypeFail.
	 */
	private static Map getFailParams(Context context) {
		Map<String, String> params = new HashMap<String, String>();
		String data = MobclickAgent.getConfigParams(context, "ad_site");
		Map<String, String> map0 = AppUtils.parseMap(data);
		String adParams = map0.get("fail_cfg");
		String[] values = AppUtils.split(adParams, ",", true);
		if (values != null) {
			for (int i = 0; i < values.length; i++) {
				params.put(failKeys[i], values[i]);
			}
		}
		params.put(location, String.valueOf(AdConstants.adTypeFail));
		DebugLog.logWithTag("AdParamsManager", "failParams:" + params);
		return params;
	}

	/**
	 * Success placement: the same steps over success_cfg and successKeys, tagged with
	 * adTypeSuccess.
	 */
	private static Map getSuccessParams(Context context) {
		Map<String, String> params = new HashMap<String, String>();
		String data = MobclickAgent.getConfigParams(context, "ad_site");
		Map<String, String> map0 = AppUtils.parseMap(data);
		String adParams = map0.get("success_cfg");
		String[] values = AppUtils.split(adParams, ",", true);
		if (values != null) {
			for (int i = 0; i < values.length; i++) {
				params.put(successKeys[i], values[i]);
			}
		}
		params.put(location, String.valueOf(AdConstants.adTypeSuccess));
		DebugLog.logWithTag("AdParamsManager", "successParams:" + params);
		return params;
	}

	/**
	 * Quit placement: the same steps over quit_cfg and quitKeys, tagged with adTypeQuit.
	 */
	private static Map getQuitParams(Context context) {
		Map<String, String> params = new HashMap<String, String>();
		String data = MobclickAgent.getConfigParams(context, "ad_site");
		Map<String, String> map0 = AppUtils.parseMap(data);
		String adParams = map0.get("quit_cfg");
		String[] values = AppUtils.split(adParams, ",", true);
		if (values != null) {
			for (int i = 0; i < values.length; i++) {
				params.put(quitKeys[i], values[i]);
			}
		}
		params.put(location, String.valueOf(AdConstants.adTypeQuit));
		DebugLog.logWithTag("AdParamsManager", "quitParams:" + params);
		return params;
	}

	/**
	 * Message placement: the same steps over msg_cfg and msgKeys, tagged with adTypeMessage.
	 */
	private static Map getMsgParams(Context context) {
		Map<String, String> params = new HashMap<String, String>();
		String data = MobclickAgent.getConfigParams(context, "ad_site");
		Map<String, String> map0 = AppUtils.parseMap(data);
		String adParams = map0.get("msg_cfg");
		String[] values = AppUtils.split(adParams, ",", true);
		if (values != null) {
			for (int i = 0; i < values.length; i++) {
				params.put(msgKeys[i], values[i]);
			}
		}
		params.put(location, String.valueOf(AdConstants.adTypeMessage));
		DebugLog.logWithTag("AdParamsManager", "msgParams:" + params);
		return params;
	}

	/**
	 * Banner placement: reads adb_cfg through adbKeys, so the result has oncecount, delay and
	 * period instead of nocount, duration and anim. It is tagged with adTypeBanner.
	 */
	private static Map getAdbParams(Context context) {
		Map<String, String> params = new HashMap<String, String>();
		String data = MobclickAgent.getConfigParams(context, "ad_site");
		Map<String, String> map0 = AppUtils.parseMap(data);
		String adParams = map0.get("adb_cfg");
		String[] values = AppUtils.split(adParams, ",", true);
		if (values != null) {
			for (int i = 0; i < values.length; i++) {
				params.put(adbKeys[i], values[i]);
			}
		}
		params.put(location, String.valueOf(AdConstants.adTypeBanner));
		DebugLog.logWithTag("AdParamsManager", "adbParams:" + params);
		return params;
	}

	/**
	 * "More" placement: reads more_cfg through moreKeys (delay and period in the last two slots),
	 * tagged with adTypeMore.
	 */
	private static Map getMoreParams(Context context) {
		Map<String, String> params = new HashMap<String, String>();
		String data = MobclickAgent.getConfigParams(context, "ad_site");
		Map<String, String> map0 = AppUtils.parseMap(data);
		String adParams = map0.get("more_cfg");
		String[] values = AppUtils.split(adParams, ",", true);
		if (values != null) {
			for (int i = 0; i < values.length; i++) {
				params.put(moreKeys[i], values[i]);
			}
		}
		params.put(location, String.valueOf(AdConstants.adTypeMore));
		DebugLog.logWithTag("AdParamsManager", "moreParams:" + params);
		return params;
	}

}
