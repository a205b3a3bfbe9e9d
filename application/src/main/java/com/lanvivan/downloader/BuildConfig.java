package com.lanvivan.downloader;

public final class BuildConfig {
}
