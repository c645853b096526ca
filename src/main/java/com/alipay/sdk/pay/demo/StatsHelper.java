/*
 * Sends HTTP GET requests to a stats host to fetch order ids, check dialog and pay-type settings,
 * report an install and report payment results. Most requests take the game id and channel from
 * getConfig, add device values from PhoneUtil or getImei, and build a query string with
 * map2params. checkInstall and notify do their network work on a new thread, while the getHttp
 * methods block the caller. Install reporting and a generated uid are both kept in the "game_pay"
 * SharedPreferences.
 */
package com.alipay.sdk.pay.demo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class StatsHelper
{

	public static final String HOST = "stats.example";
	public static final String PROTOCOL = "http";
	public static final int _PORT_GAME_STATS = 65525;
	public static final String _URL_INSTALL_STATS = "/aps/installnotify";

	public static final String URL_NOTIFY_CANCLE_FAILED = "/aps/refusecgnotify";
	private static final String URL_GET_OID = "/sms/getOrder.jsp?gameId=1&";

	private static String spName = "game_pay";
	/**
	 * Built once at class load by joining several Build fields with underscores. It is sent as the
	 * "series" parameter.
	 */
	public static final String DeviceInfo = Build.MODEL + "_" + Build.BRAND
			+ "_" + Build.DEVICE + "_" + Build.ID + "_" + Build.DISPLAY + "_"
			+ Build.PRODUCT + "_" + Build.BOARD;
	/**
	 * Filled by the first getImei call and reused by later calls.
	 */
	private static String IMEI = null;

	/**
	 * Returns a two-element array. Both elements stay null unless the response contains "#yz"; a
	 * response of "A#yzB" gives {"A", "B"}.
	 */
	public static String [] getHttpOid(Context context,String money,int type_oid )
	{
		String [] result = new String[2];
		String[] configs = getConfig(context);
		Map<String, String> map = new HashMap<String, String>();
		map.put("cgMethod", String.valueOf(type_oid));
		map.put("money", money);
		map.put("sid", configs[0]);
		map.put("cid", configs[1]);
		// ccid receives the same game id as sid.
		map.put("ccid", configs[0]);
		map.put("type", getSimTypes(context));
		map.put("mac", PhoneUtil.getLocalMacAddress(context));
		// Uses port 30007 instead of _PORT_GAME_STATS. The request runs on the calling thread.
		String oid = ToolsUtil.GetData(PROTOCOL, HOST, 30007, URL_GET_OID + map2params(map));
		System.out.println("获取订单返回数据："+ oid);  
		if(oid!= null && oid.contains("#yz")){
			String [] parts = oid.split("#yz");
			result[0] = parts[0];
			result[1] = parts[1];
		}
		return result; 
	}
	
	public static String getHttpShowPayDialog(Context context)
	{	
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", PhoneUtil.getAppVersionName(context));
		String [] configs = getConfig(context);
		map.put("sid", configs[0]);
		map.put("cid", configs[1]);
		map.put("imsi", PhoneUtil.getIMSI(context));
		String isPayDialog = ToolsUtil.GetData(PROTOCOL, HOST, 30007, "/sms/checkconfirm.jsp?" + map2params(map));
		return isPayDialog;
	}
	
	public static String  getHttpPayTypes(Context context)
	{
		Map<String, String> map = new HashMap<String, String>();
		String [] configs = getConfig(context);
		map.put("cid", configs[1]);
		map.put("ccid", configs[0]);
		map.put("sid", configs[0]);
		map.put("imsi", PhoneUtil.getIMSI(context));
		
		String payTypes = ToolsUtil.GetData(PROTOCOL, HOST, _PORT_GAME_STATS,"/aps/checkPay?"+ map2params(map));
		return payTypes;
	}
	/**
	 * Maps PhoneUtil's operator code to a short tag: 1 gives "yd", 2 or 3 give "dx", and any other
	 * value gives the literal text "null".
	 */
	public static String getSimTypes(Context context)
	{
		int card_types = PhoneUtil.getSimOperator(context);
		String type;
		switch (card_types)
		{
		case 1:
			type = "yd";
			break;
		case 2:
		case 3:
			type = "dx";
			break;
		default:
			type = "null";
		}
		return type;
	}
	
	
	public static void checkInstall(final Context context)
	{
		final SharedPreferences settings = context.getSharedPreferences(
				spName, Context.MODE_PRIVATE);
		boolean isSendInstall = settings.getBoolean(
				"is_send_install", false);

		// The flag is stored only after a non-empty response, so a failed send is tried again on
		// the next call.
		if (!isSendInstall)
		{
			new Thread()
			{
				@Override
				public void run()
				{
					String[] configs = getConfig(context);

					Map<String, String> map = new HashMap<String, String>();
					map.put("serviceId", configs[0]);
					map.put("sgparam", configs[1] + "-" + configs[0]);
					map.put("series", DeviceInfo);
					map.put("imei", StatsHelper.getImei(context));
					map.put("version", PhoneUtil.getAppVersionName(context));
					String result = HttpUtil.sendByHttpGet(_URL_INSTALL_STATS,
							_PORT_GAME_STATS, map);
					if (!TextUtils.isEmpty(result))
					{
						settings.edit().putBoolean("is_send_install", true)
								.commit();
					}
				}
			}.start();
		}
	}

	/**
	 * 通知误点
	 * 
	 * @param context
	 * @param oid
	 * @param type 2 成功，0 取消，1 失败
	 */
	public static void notify(final Context context, final String oid,
			final int type)
	{
		new Thread()
		{
			@Override
			public void run()
			{
				// Type 2 sends only the order id to the success endpoint. Types 0 and 1 share the
				// cancel/failure endpoint, which adds device data and the type as "result". Any
				// other type sends nothing.
				if (type == 2)
				{// 成功
					HashMap<String, String> map = new HashMap<String, String>();// 成功统计
					map.put("ord", oid);
					String result = HttpUtil.sendByHttpGet(
							"/sms/smssuccess.jsp", 30007, map);
					System.out.println("成功统计返回result:"+result);
				}
				else if (type == 0
						|| type == 1)
				{// 取消或失败
					String[] configs = getConfig(context);
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("serviceId", configs[0]);
					map.put("sgparam", configs[1] + "-" + configs[0]);
					map.put("series", DeviceInfo);
					map.put("imei", StatsHelper.getImei(context));
					map.put("imsi", PhoneUtil.getIMSI(context));
					map.put("result", String.valueOf(type));
					map.put("version", PhoneUtil.getAppVersionName(context)); 
					String result = HttpUtil.sendByHttpGet(
							URL_NOTIFY_CANCLE_FAILED, _PORT_GAME_STATS, map);
					System.out.println((type == 0 ? "取消" : "失败")
									+ "统计返回result:"+result);
				}
			}
		}.start();
	}

	public static String[] getConfig(Context context)
	{
		Config c = Config.loadConfig(context);
		// Callers rely on this order: index 0 is the game id and index 1 is the channel.
		return new String[] { c.gameId, c.channel };
	}

	public static String map2params(Map<String, String> params)
	{  
		StringBuilder sb = new StringBuilder();
		if (params == null || params.isEmpty())
		{
			return sb.toString();
		}
		try
		{
			for (Map.Entry<String, String> entry : params.entrySet())
			{
				String key = entry.getKey();
				String value = entry.getValue();
				// Values are UTF-8 URL-encoded, with null sent as an empty value. Keys are
				// appended unencoded, in HashMap iteration order.
				sb.append(key).append('=').append(
						URLEncoder.encode(value == null ? "" : value, "UTF-8"))
						.append('&');
			}
			// The map is non-empty at this point, so there is always a trailing '&' to remove.
			sb.deleteCharAt(sb.length() - 1);
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return sb.toString();
	}

	public static String getImei(Context context)
	{
		if (IMEI == null)
		{
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			IMEI = tm.getDeviceId();
		}
		return IMEI;
	}

	public static String getUid(Context context)
	{
		String uid_name = "uid";
		SharedPreferences settings = context.getSharedPreferences(spName,
				Context.MODE_PRIVATE);
		String uid = settings.getString(uid_name, null);
		// When no uid is stored, a random UUID with its hyphens removed (32 hex characters) is
		// generated and committed. Later calls then return the same value.
		if (TextUtils.isEmpty(uid))
		{
			UUID uuid = UUID.randomUUID();
			uid = uuid.toString().replace("-", "");
			settings.edit().putString(uid_name, uid).commit();
		}
		return uid;
	}
}
