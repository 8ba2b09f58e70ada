package com.zallaro.student;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
