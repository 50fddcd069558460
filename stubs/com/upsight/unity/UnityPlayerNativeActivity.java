// Plain stand-in for the Unity plugin's player activity: it makes the UnityPlayer and shows it.
package com.upsight.unity;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

public class UnityPlayerNativeActivity extends Activity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(new UnityPlayer(this));
  }
}
