/*
 * MojiGoiFragment variant for ShikenType.BunpouDokkai that fetches its list through ShikenAsyn,
 * and only while no adapter is set.
 */
package hana.nihongorensyulib.team;

import hana.nihongorensyulib.team.enumtype.ShikenType;
import hana.nihongorensyulib.team.taskmanager.ShikenAsyn;

public class BunpouDokkaiFragment extends MojiGoiFragment {
    public BunpouDokkaiFragment() {
        super();
        shikenType = ShikenType.BunpouDokkai;
    }

    @Override
    protected synchronized void loadData() {
        if (adapter != null) {
            return;
        }
        new ShikenAsyn(this).execute();
    }
}
