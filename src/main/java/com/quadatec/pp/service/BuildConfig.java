package com.quadatec.pp.service;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
