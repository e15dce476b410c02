package com.CalmeLia.Woodpecker;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
