// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2): plain stand-in of a player, nothing is decoded or shown.
package com.google.android.exoplayer2;

import android.net.Uri;

public class MediaItem {
    public final PlaybackProperties playbackProperties;

    private MediaItem(Uri uri) {
        this.playbackProperties = new PlaybackProperties(uri);
    }

    public static MediaItem fromUri(Uri uri) {
        return new MediaItem(uri);
    }

    public static MediaItem fromUri(String uri) {
        return new MediaItem(Uri.parse(uri));
    }

    public static class PlaybackProperties {
        public final Uri uri;

        private PlaybackProperties(Uri uri) {
            this.uri = uri;
        }
    }
}
