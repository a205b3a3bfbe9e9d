package com.lanvivan.styler;

public final class BuildConfig {
}
