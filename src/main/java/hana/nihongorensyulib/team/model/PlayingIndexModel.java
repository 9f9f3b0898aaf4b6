package hana.nihongorensyulib.team.model;

/**
 * Which listening row plays: position -1 when none, playing while its audio runs, current when
 * the tap was on the row that already had the audio.
 */
public class PlayingIndexModel {
    private int position = -1;
    private boolean playing;
    private boolean current;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public void togglePlaying() {
        playing = !playing;
    }
}
