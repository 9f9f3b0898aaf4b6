/*
 * Reports a checked state through isChecked.
 */
package hana.nihongorensyulib.team.interfaces;

public interface OnKanjiInfo {
    boolean isChecked();
}
