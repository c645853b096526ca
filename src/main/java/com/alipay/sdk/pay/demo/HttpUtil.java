/*
 * Sends a GET to StatsHelper's host on the given port, with the query built by
 * StatsHelper.map2params; it returns null on failure.
 */
package com.alipay.sdk.pay.demo;

import java.util.Map;

public class HttpUtil {
	public static String sendByHttpGet(String path, int port,
			Map<String, String> params) {
		return ToolsUtil.GetData(StatsHelper.PROTOCOL, StatsHelper.HOST, port,
				path + "?" + StatsHelper.map2params(params));
	}
}
