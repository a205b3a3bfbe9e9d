package com.lanvivan.reader.book;

public final class BuildConfig {
}
