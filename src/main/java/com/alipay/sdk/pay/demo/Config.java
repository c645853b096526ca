/*
 * Reads the gameId and channel meta-data from the app's manifest entry into a new Config. If the
 * package lookup fails or there is no meta-data, both fields stay null.
 */
package com.alipay.sdk.pay.demo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 游戏配置，来自 AndroidManifest.xml 的 meta-data：gameId、channel
 */
public class Config {
	public String gameId;
	public String channel;

	public static Config loadConfig(Context context) {
		Config c = new Config();
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			Bundle meta = appInfo.metaData;
			if (meta != null) {
				// A missing key makes String.valueOf return the text "null", not null.
				c.gameId = String.valueOf(meta.get("gameId"));
				c.channel = String.valueOf(meta.get("channel"));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return c;
	}
}
