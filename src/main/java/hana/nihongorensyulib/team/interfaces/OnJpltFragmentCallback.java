/*
 * Lets a fragment ask its host for the selected page index and menu state, and hand it a category
 * list.
 */
package hana.nihongorensyulib.team.interfaces;

import hana.nihongorensyulib.team.model.CatagoryModel;

import java.util.List;

public interface OnJpltFragmentCallback {
    int getSelectedFragmentIndex();

    boolean isLoadedNavigationMenu();

    void catagoryCallback(List<CatagoryModel> listCatagory);
}
