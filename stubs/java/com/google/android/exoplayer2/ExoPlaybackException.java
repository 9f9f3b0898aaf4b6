// Stand-in for ExoPlayer, which is not served here: the error a player reports to its listeners.
package com.google.android.exoplayer2;

/**
 * An error that stopped playback.
 */
public class ExoPlaybackException extends Exception {
    public ExoPlaybackException(String message) {
        super(message);
    }
}
