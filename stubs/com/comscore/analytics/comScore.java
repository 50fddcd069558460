// Plain stand-in for comScore's old static SDK (not served): keeps the name and C2 to log foreground changes.
package com.comscore.analytics;

import android.content.Context;
import android.util.Log;

public class comScore
{
  private static String appName, customerC2;

  public static void setAppContext(Context context) {}
  public static void setAppName(String name) { appName = name; }
  public static void setCustomerC2(String c2) { customerC2 = c2; }
  public static void setPublisherSecret(String secret) {}
  public static void onEnterForeground() { log("enter"); }
  public static void onExitForeground() { log("exit"); }
  private static void log(String event) { Log.i("comScore", event + " foreground: " + appName + " c2=" + customerC2); }
}
