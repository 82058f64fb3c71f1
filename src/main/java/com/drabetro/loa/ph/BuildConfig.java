package com.drabetro.loa.ph;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
