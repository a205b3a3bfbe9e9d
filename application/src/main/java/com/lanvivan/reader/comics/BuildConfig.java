package com.lanvivan.reader.comics;

public final class BuildConfig {
}
