package com.zallaro.student;

public final class Manifest {
  public static final class permission {
    /**
     * Permission names are compared as exact strings, so change every use together.
     */
    public static final String student="getui.permission.GetuiService.com.zjcs.student";
  }
}
