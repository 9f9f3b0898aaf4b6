/*
 * Asks a fragment to update its list for a level, or reload it.
 */
package hana.nihongorensyulib.team.interfaces;

import hana.nihongorensyulib.team.enumtype.KyuType;

public interface OnUpdateFrgListenner {
    void updateNKyuList(KyuType kyuType);

    void reLoadNKyuType();
}
