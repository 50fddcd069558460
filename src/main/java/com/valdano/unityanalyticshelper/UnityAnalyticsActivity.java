/*
 * Forwards activity lifecycle events to the analytics helper and keeps UniWebView dialogs and
 * cookie syncing in step with them. On resume, showing dialogs are sent to the background, then
 * brought forward 200 ms later by a posted task. On pause that pending task is cancelled before
 * the dialogs are backgrounded, so a pause right after a resume leaves them in the background.
 * Cookie syncing starts on resume and stops on pause, using the CookieSyncManager created in
 * onCreate.
 */
package com.valdano.unityanalyticshelper;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.CookieSyncManager;

import com.onevcat.uniwebview.UniWebViewDialog;
import com.onevcat.uniwebview.UniWebViewManager;
import com.unity3d.player.UnityPlayer;
import com.upsight.unity.UnityPlayerNativeActivity;

import java.util.ArrayList;
import java.util.Collection;

public class UnityAnalyticsActivity extends UnityPlayerNativeActivity
{
  /**
   * Bound to the looper of the thread constructing the activity; onResume posts to it and onPause
   * clears it.
   */
  private final Handler handler = new Handler();

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Builds the sdkVersion string that the helper's onResume later sends, so it has to run before
    // the first resume.
    UnityAnalyticsHelper.onCreate(savedInstanceState);
    // Creating the singleton here lets getInstance in onResume and onPause return it; the null
    // checks there cover the case where it is absent.
    CookieSyncManager.createInstance(UnityPlayer.currentActivity);
  }
    
  @Override  
  public void onResume()
  {
    super.onResume();
    UnityAnalyticsHelper.onResume();
    ShowAllWebViewDialogs(false);
    // Bring the web view dialogs back to the foreground shortly after resuming
    handler.postDelayed(new Runnable() {@Override public void run() {
      ShowAllWebViewDialogs(true);
    }}, 200);
    CookieSyncManager cookieSyncManager = CookieSyncManager.getInstance();
    if (cookieSyncManager != null) {
      cookieSyncManager.startSync();
    }
  }
  
  @Override
  public void onPause()
  {
    super.onPause();
    UnityAnalyticsHelper.onPause();
    // A null token removes every pending callback and message on this handler, including the
    // delayed foreground task, so it cannot fire after the pause.
    handler.removeCallbacksAndMessages(null);
    ShowAllWebViewDialogs(false);
    CookieSyncManager cookieSyncManager = CookieSyncManager.getInstance();
    if (cookieSyncManager != null) {
      cookieSyncManager.stopSync();
    }
  }
  
  @Override
  public void onConfigurationChanged(Configuration newConfiguration) {
    super.onConfigurationChanged(newConfiguration);
    Log.d("UniWebView", "Rotation: " + newConfiguration.orientation);
    // Rotation resizes all dialogs, not only the showing ones that ShowAllWebViewDialogs toggles.
    Collection<UniWebViewDialog> dialogs = UniWebViewManager.Instance().allDialogs();
    for (UniWebViewDialog dialog : dialogs) {
      dialog.updateContentSize();
      dialog.HideSystemUI();
    }
  }
  
  /**
   * Only dialogs reported as showing are moved; both branches reapply HideSystemUI after the move.
   */
  protected void ShowAllWebViewDialogs(boolean isShow) {
    ArrayList<UniWebViewDialog> dialogs = UniWebViewManager.Instance().getShowingWebViewDialogs();
    for(UniWebViewDialog dialog : dialogs) {
      if (isShow) {
        Log.d("UniWebView", dialog + "goForeGround");
        dialog.goForeGround();
        dialog.HideSystemUI();
      } else {
        Log.d("UniWebView", dialog + "goBackGround");
        dialog.goBackGround();
        dialog.HideSystemUI();
      }
    }
  }

}
