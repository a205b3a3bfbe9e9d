/*
 * Supplies media-session metadata for ExoPlayer's MediaSessionConnector by handing the player to
 * Audio2Service.buildMetadata. It keeps the interface's default comparison for deciding whether
 * the metadata changed.
 */
package com.lanvivan.app.audio2.service;

import android.support.v4.media.MediaMetadataCompat;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;

public final class Audio2MetadataProvider implements MediaSessionConnector.MediaMetadataProvider {

    @Override
    public final MediaMetadataCompat getMetadata(Player player) {
        return Audio2Service.buildMetadata(player);
    }

    @Override
    public boolean sameAs(MediaMetadataCompat oldMetadata, MediaMetadataCompat newMetadata) {
        return MediaSessionConnector.MediaMetadataProvider.super.sameAs(oldMetadata, newMetadata);
    }

}
