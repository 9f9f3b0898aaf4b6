/*
 * playPause carries which item to play or pause; playPauseCallback carries a playing flag.
 */
package hana.nihongorensyulib.team.interfaces;

import hana.nihongorensyulib.team.model.PlayingIndexModel;

public interface OnPlayListener {
    void playPause(PlayingIndexModel playingIndex);

    void playPauseCallback(boolean play);
}
