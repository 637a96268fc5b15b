package com.calbevex.simpletools.taskmanager;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
