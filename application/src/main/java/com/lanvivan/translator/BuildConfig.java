package com.lanvivan.translator;

public final class BuildConfig {
}
