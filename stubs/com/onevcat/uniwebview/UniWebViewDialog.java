// Small working replacement for the UniWebView plugin's dialog (not served): a Dialog holding a WebView.
package com.onevcat.uniwebview;

import static android.view.View.*;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.webkit.WebView;

public class UniWebViewDialog extends Dialog
{
  public UniWebViewDialog(Context context)
  {
    super(context);
    setContentView(new WebView(context));
    UniWebViewManager.Instance().all.add(this);
  }

  public void goBackGround() { hide(); }
  public void goForeGround() { show(); }

  public void updateContentSize()
  {
    DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
    getWindow().setLayout(metrics.widthPixels, metrics.heightPixels);
  }

  public void HideSystemUI()
  {
    getWindow().getDecorView().setSystemUiVisibility(
        SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_FULLSCREEN | SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
  }
}
