/*
 * Tells the listener whether the player is now playing.
 */
package hana.nihongorensyulib.team.interfaces;

public interface OnMediaPlayerCallback {
    void playPauseCallback(boolean isPlaying);
}
