/*
 * Reports whether the active network from ConnectivityManager is connected and whether it is
 * Wi-Fi.
 */
package com.telvator.client.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
	
	
	/**
   	 * 检测网络是否可用
   	 *
   	 * @return
   	 */
    public static boolean isAvailable(Context context) {
    	ConnectivityManager mConnMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); 
        NetworkInfo info = mConnMan.getActiveNetworkInfo();

        // When there is no active network this returns false.
        return info == null ? false : info.isConnected();
    }
	
	
	
	/**
	 * 判断是否是WiFi上网
	 * 
	 * @return true:WiFi上网；false:非WiFi上网
	 */
	public static boolean isWifi(Context context) {
		ConnectivityManager mConnMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = mConnMan.getActiveNetworkInfo();

		// Only the network type is checked here, not whether it is connected. No active network
		// gives false.
		return info == null ? false : info.getType() == ConnectivityManager.TYPE_WIFI;
	}
	

}
