/*
 * Pairs a manifest Uri with the parser for its content, both fixed at construction, and reports
 * whether that Uri uses the file scheme.
 */
package com.google.android.exoplayer2.source.hls.playlist;

import android.net.Uri;
import android.webkit.URLUtil;

import com.google.android.exoplayer2.upstream.ParsingLoadable;

public class ManifestWrapper<T> {

  private final Uri uri;
  private final ParsingLoadable.Parser<T> parser;

  public ManifestWrapper(Uri uri, ParsingLoadable.Parser<T> parser) {
    this.uri = uri;
    this.parser = parser;
  }

  public Uri getUri() {
    return uri;
  }

  public ParsingLoadable.Parser<T> getParser() {
    return parser;
  }

  public boolean isLocal() {
    return URLUtil.isFileUrl(uri.toString());
  }
}
