package com.miribex.piceditor;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
