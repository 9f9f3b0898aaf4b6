// Stand-in for ExoPlayer, which is not served here: an audio-only player that hands the playing
// on to android.media.MediaPlayer and reports its states to Player.EventListeners.
package com.google.android.exoplayer2;

import android.media.MediaPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays one URL at a time. Listener calls come on the thread that made the player, where
 * MediaPlayer delivers its callbacks (the main thread in this app).
 */
public class SimpleExoPlayer implements Player {
    private final List<EventListener> listeners = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    /**
     * Loads uri in place of any earlier source. The player is BUFFERING until the source is
     * prepared, then READY, and it starts then if playWhenReady is set.
     */
    public void prepare(String uri) throws IOException {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (playWhenReady) {
                        mp.start();
                    }
                    setState(playWhenReady, STATE_READY);
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The MediaPlayer has stopped by itself, so playWhenReady drops with it.
                    setState(false, STATE_ENDED);
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mp.reset();
                    setState(playWhenReady, STATE_IDLE);
                    ExoPlaybackException error = new ExoPlaybackException("MediaPlayer error " + what + ", " + extra);
                    for (EventListener listener : new ArrayList<>(listeners)) {
                        listener.onPlayerError(error);
                    }
                    return true;
                }
            });
        } else {
            mediaPlayer.reset();
        }
        setState(playWhenReady, STATE_IDLE);
        mediaPlayer.setDataSource(uri);
        mediaPlayer.prepareAsync();
        setState(playWhenReady, STATE_BUFFERING);
    }

    /**
     * Starts or pauses the sound when a source is ready; otherwise it is remembered for when the
     * source becomes ready.
     */
    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (playbackState == STATE_READY) {
            if (playWhenReady && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            } else if (!playWhenReady && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
        setState(playWhenReady, playbackState);
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    /**
     * Moves to positionMs; ignored until the source is ready.
     */
    @Override
    public void seekTo(long positionMs) {
        if (playbackState == STATE_READY) {
            mediaPlayer.seekTo((int) positionMs);
        }
    }

    /**
     * The length of the source in ms, or 0 before it is prepared.
     */
    @Override
    public long getDuration() {
        return isPrepared() ? mediaPlayer.getDuration() : 0;
    }

    /**
     * The playing position in ms, or 0 before the source is prepared.
     */
    @Override
    public long getCurrentPosition() {
        return isPrepared() ? mediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * Stops playing and unloads the source; the player goes back to IDLE.
     */
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        setState(playWhenReady, STATE_IDLE);
    }

    /**
     * Frees the MediaPlayer; a later prepare makes a new one.
     */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playbackState = STATE_IDLE;
    }

    private boolean isPrepared() {
        return playbackState == STATE_READY || playbackState == STATE_ENDED;
    }

    /**
     * Records the new values and tells the listeners when either changed.
     */
    private void setState(boolean playWhenReady, int playbackState) {
        if (this.playWhenReady == playWhenReady && this.playbackState == playbackState) {
            return;
        }
        this.playWhenReady = playWhenReady;
        this.playbackState = playbackState;
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }
}
