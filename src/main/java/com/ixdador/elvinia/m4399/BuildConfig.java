package com.ixdador.elvinia.m4399;

public final class BuildConfig {
  public final static boolean DEBUG = Boolean.parseBoolean("true");
}
