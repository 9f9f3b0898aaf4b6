/*
 * Passes the host a kanji switch state and a progress-change flag.
 */
package hana.nihongorensyulib.team.interfaces;

public interface OnKanjiFrgCallback {
    void setSwitchChange(boolean isKanji, boolean isProgressChange);
}
