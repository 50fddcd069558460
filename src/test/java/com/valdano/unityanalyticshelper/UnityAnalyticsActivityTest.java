/*
 * Robolectric tests for UnityAnalyticsActivity, each driving it through lifecycle calls and
 * checking what it leaves behind. Analytics checks read the "APP_MEASUREMENT_CACHE" shared
 * preferences, polling because they may be written late, and the "comScore" log tag. Dialog checks
 * create UniWebViewDialogs on the activity, then pause, resume or rotate it and inspect each
 * dialog's decor view. Tests run in name order.
 */
package com.valdano.unityanalyticshelper;

import static android.view.View.*;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.content.SharedPreferences;
import android.content.pm.*;
import android.util.DisplayMetrics;
import android.view.View;

import com.onevcat.uniwebview.UniWebViewDialog;

import java.util.Arrays;

import org.junit.*;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class UnityAnalyticsActivityTest
{
  /**
   * setup() takes the activity through create, start and resume before any test code runs. JUnit
   * builds a new test instance per test, so each test gets a fresh activity.
   */
  private final ActivityController<UnityAnalyticsActivity> controller = Robolectric.buildActivity(UnityAnalyticsActivity.class).setup();

  // Runs first, by name: Adobe's SDK keeps the first launch's preferences.
  @Test
  public void analyticsFollowLaunchResumeAndPause() throws Exception
  {
    assertStored("ADMS_LifecycleData", "4.18.2-AN:12:1.2");
    assertStored("ADMS_LifecycleData", "sevenseas - android");
    // The resume done by setup() must already have logged "enter".
    assertComScore("enter");
    controller.pause();
    assertStored("ADMS_SuccessfulClose", "true");
    assertComScore("exit");
  }

  @Test
  public void pauseSendsShowingDialogsBackUntilResume()
  {
    // Three cases: shown and still open, never shown, and shown then dismissed. Only the first
    // should be hidden on pause and brought back on resume.
    UniWebViewDialog shown = dialog(), neverShown = dialog(), dismissed = dialog();
    shown.show();
    dismissed.show();
    dismissed.dismiss();
    controller.pause();
    // Runs main-looper work posted up to 200 ms ahead, so delayed work started by pause is done
    // before the asserts.
    idleMainLooper(200, MILLISECONDS);
    assertEquals(GONE, decor(shown).getVisibility());
    assertNotEquals(0, decor(shown).getSystemUiVisibility());
    controller.resume();
    idleMainLooper(200, MILLISECONDS);
    assertEquals(VISIBLE, decor(shown).getVisibility());
    // The OR of the two flag sets is 0 only if both are 0, so neither the never-shown nor the
    // dismissed dialog had system UI flags set.
    assertEquals(0, decor(neverShown).getSystemUiVisibility() | decor(dismissed).getSystemUiVisibility());
  }

  @Test
  public void rotationResizesEveryDialog()
  {
    UniWebViewDialog neverShown = dialog();
    // Metrics are read after the change, so the sizes compared are the landscape ones.
    RuntimeEnvironment.setQualifiers("+land");
    controller.configurationChange();
    DisplayMetrics metrics = controller.get().getResources().getDisplayMetrics();
    // The dialog was never shown, so resizing must cover every dialog, not only showing ones.
    assertEquals(metrics.widthPixels, neverShown.getWindow().getAttributes().width);
    assertEquals(metrics.heightPixels, neverShown.getWindow().getAttributes().height);
    assertNotEquals(0, decor(neverShown).getSystemUiVisibility());
  }

  @Test
  public void pushPermissionIsDeclaredAndUsed() throws Exception
  {
    PackageManager packageManager = controller.get().getPackageManager();
    String[] used = packageManager.getPackageInfo("com.valdano.sevenseas", PackageManager.GET_PERMISSIONS).requestedPermissions;
    // The unqualified Manifest is this package's class, since android.Manifest is not imported.
    // Both names must be signature-protected and requested by com.valdano.sevenseas.
    for (String name : new String[] {Manifest.permission.C2D_MESSAGE, com.valdano.sevenseas.Manifest.permission.C2D_MESSAGE}) {
      assertEquals(PermissionInfo.PROTECTION_SIGNATURE, packageManager.getPermissionInfo(name, 0).protectionLevel);
      assertTrue(Arrays.asList(used).contains(name));
    }
  }

  private UniWebViewDialog dialog()
  {
    return new UniWebViewDialog(controller.get());
  }

  private static View decor(UniWebViewDialog dialog)
  {
    return dialog.getWindow().getDecorView();
  }

  private void assertStored(String key, String part) throws InterruptedException
  {
    SharedPreferences prefs = controller.get().getSharedPreferences("APP_MEASUREMENT_CACHE", 0);
    // Polls at most 100 × 50 ms = 5 s. A missing key turns into the text "null", so the check
    // fails rather than throws.
    for (int i = 0; i < 100 && !("" + prefs.getAll().get(key)).contains(part); i++) Thread.sleep(50);
    assertTrue(("" + prefs.getAll().get(key)).contains(part));
  }

  private void assertComScore(String event)
  {
    // Matches the stub's log format exactly, so the activity must have set this app name and C2.
    String line = event + " foreground: sevenseas - android c2=YOUR_COMSCORE_CUSTOMER_C2";
    assertTrue(ShadowLog.getLogsForTag("comScore").stream().anyMatch(log -> line.equals(log.msg)));
  }
}
