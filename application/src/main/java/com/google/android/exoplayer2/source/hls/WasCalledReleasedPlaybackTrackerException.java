/*
 * Declares a checked IOException subtype that carries only a caller-supplied message.
 */
package com.google.android.exoplayer2.source.hls;

import java.io.IOException;

public class WasCalledReleasedPlaybackTrackerException extends IOException {

  public WasCalledReleasedPlaybackTrackerException(String message) {
    super(message);
  }
}
