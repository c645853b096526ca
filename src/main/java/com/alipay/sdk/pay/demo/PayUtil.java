/*
 * Static payment helpers: one reads a numeric channel from a bundled mmiap.xml resource, one
 * decides from manifest metadata whether the app is on the telecom channel, and one converts a
 * yuan amount string into integer fen. getMMChannelId calls inputStream2String to load the
 * resource text before cutting the number out of it.
 */
package com.alipay.sdk.pay.demo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class PayUtil {
	public static Long getMMChannelId(Context context) {
		long ch = 0;
		// The resource is looked up through the class loader of the Context's runtime class. If it
		// is not found, in is null, the substring call fails and 0 is returned.
		InputStream in = context.getClass().getClassLoader()
				.getResourceAsStream("mmiap.xml");
		try {
			String st = inputStream2String(in);
			// The +9 skips the nine characters of "<channel>". Any index or parse failure is
			// swallowed, leaving ch at 0.
			String str = st.substring(st.indexOf("<channel>") + 9,
					st.indexOf("</channel>"));
			ch = Long.parseLong(str);
		} catch (Exception e) {
		}
		return ch;
	}

	public static String inputStream2String(InputStream in) throws Exception {
		if (in != null) {
			int BUFFER_SIZE = 1024 * 4;
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			byte[] data = new byte[BUFFER_SIZE];
			int count = -1;
			while ((count = in.read(data, 0, BUFFER_SIZE)) != -1) {
				outStream.write(data, 0, count);
			}
			// ISO-8859-1 maps each byte to exactly one char, so decoding never rejects a byte.
			return new String(outStream.toByteArray(), "ISO-8859-1");
		}
		return null;
	}
	
	/**
	 * 判断是否为电信渠道
	 */
	public static boolean isTelecomPlatform(Context context) {
		boolean flag = false;
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			if (appInfo.metaData == null) {
				return true;
			}
			// 10000000 is both the default and the value tested, so a missing EGAME_CHANNEL key
			// counts as telecom, as missing metadata does.
			int channel = appInfo.metaData.getInt("EGAME_CHANNEL", 10000000);
			if (channel == 10000000) {
				flag = true;
			} else {
				flag = false;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return flag;
	}
	
    /**
     * 将人民币元转化为分
     * @param yuan 人民币元的String数据(如：10、10.08等)
     * @return  转换后的 分的Int数值(如：1000、1008等)
     */
    public static int yuan2fen(String yuan){
    	int fen = 0;
    	try {
        	if(yuan!=null){
        		float y = Float.valueOf(yuan);
        		// Rounding absorbs float error, so "10.08" gives 1008 rather than 1007. Unparsable
        		// text leaves fen at 0.
        		fen = Math.round(y*100);
        	}else{
        		fen = 0;
        	}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
    	return fen;
    }
}
