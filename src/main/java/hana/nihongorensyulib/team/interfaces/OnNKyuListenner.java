/*
 * Reports a click on an item by group position and child id.
 */
package hana.nihongorensyulib.team.interfaces;

public interface OnNKyuListenner {
    void onNKyuClick(int groupPos, int childId);
}
