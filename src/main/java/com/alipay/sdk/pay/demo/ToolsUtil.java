/*
 * Performs one HTTP GET built from protocol, host, port and path, and reads the whole body with
 * PayUtil.inputStream2String.
 */
package com.alipay.sdk.pay.demo;

import java.net.HttpURLConnection;
import java.net.URL;

public class ToolsUtil {
	/**
	 * HTTP GET
	 * @return 返回的内容，失败时为 null
	 */
	public static String GetData(String protocol, String host, int port,
			String file) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(protocol, host, port, file)
					.openConnection();
			return PayUtil.inputStream2String(conn.getInputStream());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
