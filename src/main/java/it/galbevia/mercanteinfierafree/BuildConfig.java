package it.galbevia.mercanteinfierafree;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
