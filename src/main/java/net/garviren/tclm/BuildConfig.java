package net.garviren.tclm;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
