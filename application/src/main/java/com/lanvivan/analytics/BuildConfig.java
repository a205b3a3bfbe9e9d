package com.lanvivan.analytics;

public final class BuildConfig {
}
