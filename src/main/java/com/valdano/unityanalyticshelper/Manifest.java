/*
 * Exposes the same C2D_MESSAGE permission string under this package.
 */
package com.valdano.unityanalyticshelper;

public final class Manifest
{
 public static final class permission {
    public static final String C2D_MESSAGE = "com.valdano.sevenseas.permission.C2D_MESSAGE";
  }
}
