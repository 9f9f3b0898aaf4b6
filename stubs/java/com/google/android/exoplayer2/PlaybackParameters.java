// Stand-in for ExoPlayer, which is not served here: an empty type that only appears as a
// parameter of Player.EventListener.
package com.google.android.exoplayer2;

/**
 * Parameter type of Player.EventListener; the stand-in player never sends one.
 */
public class PlaybackParameters {
}
