package com.mitezo.neorootbusyboxchecker;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
