// Small working replacement for the UniWebView plugin's manager (not served).
package com.onevcat.uniwebview;

import java.util.ArrayList;
import java.util.Collection;

public class UniWebViewManager
{
  private static final UniWebViewManager instance = new UniWebViewManager();
  final ArrayList<UniWebViewDialog> all = new ArrayList<>();

  public static UniWebViewManager Instance() { return instance; }
  public Collection<UniWebViewDialog> allDialogs() { return all; }

  // Shown and not dismissed, even if hidden.
  public ArrayList<UniWebViewDialog> getShowingWebViewDialogs()
  {
    ArrayList<UniWebViewDialog> showing = new ArrayList<>();
    for (UniWebViewDialog dialog : all) {
      if (dialog.getWindow().getDecorView().getParent() != null) showing.add(dialog);
    }
    return showing;
  }
}
