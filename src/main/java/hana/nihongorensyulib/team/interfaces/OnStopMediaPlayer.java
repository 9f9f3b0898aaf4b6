package hana.nihongorensyulib.team.interfaces;

public interface OnStopMediaPlayer {
    /**
     * true resets the player, false only pauses it.
     */
    void onStop(boolean isFinished);
}
