/*
 * Collects app version details once and reports foreground and background transitions to Adobe
 * Mobile and comScore. onCreate must run first: it gives Adobe its context, builds the static
 * sdkVersion string and configures comScore. onResume then sends sdkVersion as lifecycle context
 * data, and onPause stops collection. Until onCreate runs, sdkVersion stays empty.
 */
package com.valdano.unityanalyticshelper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.adobe.mobile.Config;
import com.comscore.analytics.comScore;
import com.unity3d.player.UnityPlayer;

import java.util.Hashtable;

public class UnityAnalyticsHelper
{
  private static String sdkVersion = "";
  
  public static void onCreate(Bundle savedInstanceState)
  {
    Config.setContext(UnityPlayer.currentActivity);
    
    Context context = UnityPlayer.currentActivity.getApplicationContext();
    PackageManager packageManager = context.getPackageManager();
    String packageName = context.getPackageName();
    String appVersionName = "not set";
    int appVersionCode = 0;
    // If the package lookup throws, the defaults "not set" and 0 are kept.
    try
    {
      appVersionName = packageManager.getPackageInfo(packageName, 0).versionName;
      appVersionCode = packageManager.getPackageInfo(packageName, 0).versionCode;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      e.printStackTrace();
    }
    // For example, version code 12 and name "1.2" produce "<Adobe SDK version>:12:1.2".
    sdkVersion =  Config.getVersion() + ":" + appVersionCode + ":" + appVersionName;
    
    comScore.setAppContext(UnityPlayer.currentActivity.getApplicationContext());
    comScore.setAppName("sevenseas - android");
    comScore.setCustomerC2("YOUR_COMSCORE_CUSTOMER_C2");
    comScore.setPublisherSecret("YOUR_COMSCORE_PUBLISHER_SECRET");
  }
    
  public static void onResume()
  {
    // Hashtable rejects null values, but sdkVersion is built by concatenation and is never null.
    Hashtable<String, Object> contextData = new Hashtable<String, Object>();
    contextData.put("appname", "sevenseas - android");
    contextData.put("sdkversion", sdkVersion);
    Config.collectLifecycleData(UnityPlayer.currentActivity, contextData);
    comScore.onEnterForeground();
  }
  
  public static void onPause()
  {
    // Mirrors onResume, ending both services' foreground sessions.
    Config.pauseCollectingLifecycleData();
    comScore.onExitForeground();
  }
}
