// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2): plain stand-in of a player, nothing is decoded or shown.
package com.google.android.exoplayer2;

public interface Player {
    /**
     * Values match ExoPlayer, but STATE_ENDED and the other repeat modes are absent here.
     */
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;

    int REPEAT_MODE_ALL = 2;

    interface EventListener {
        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }
    }

    void addListener(EventListener listener);

    void removeListener(EventListener listener);

    void setMediaItem(MediaItem mediaItem);

    MediaItem getCurrentMediaItem();

    void setRepeatMode(int repeatMode);

    void prepare();

    void play();

    void setPlayWhenReady(boolean playWhenReady);

    boolean isPlaying();

    int getPlaybackState();

    void release();
}
