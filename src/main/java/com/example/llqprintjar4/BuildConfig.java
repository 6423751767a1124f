package com.example.llqprintjar4;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
