// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2): plain stand-in of a player, nothing is decoded or shown.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements Player {
    private final List<EventListener> listeners = new ArrayList<>();
    private MediaItem mediaItem;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private boolean released;

    private SimpleExoPlayer() {
    }

    @Override
    public void addListener(EventListener listener) {
        if (!released) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setMediaItem(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    @Override
    public MediaItem getCurrentMediaItem() {
        return mediaItem;
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        // Nothing plays, so there is nothing to repeat.
    }

    @Override
    public void prepare() {
        if (released) {
            return;
        }
        playbackState = STATE_BUFFERING;
        // Reaches READY after one main-thread post without loading any media, unlike ExoPlayer,
        // which buffers the actual item first.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (released) {
                return;
            }
            notifyState(STATE_BUFFERING);
            playbackState = STATE_READY;
            notifyState(STATE_READY);
        });
    }

    private void notifyState(int state) {
        for (EventListener listener : new ArrayList<>(listeners)) {
            if (released) {
                return;
            }
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    @Override
    public void play() {
        setPlayWhenReady(true);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    @Override
    public boolean isPlaying() {
        // ExoPlayer also requires that playback is not suppressed; here READY plus playWhenReady
        // suffices.
        return playbackState == STATE_READY && playWhenReady;
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void release() {
        released = true;
        playbackState = STATE_IDLE;
        listeners.clear();
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer();
        }
    }
}
