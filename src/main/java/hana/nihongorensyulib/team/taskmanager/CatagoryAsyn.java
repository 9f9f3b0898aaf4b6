package hana.nihongorensyulib.team.taskmanager;

import android.os.AsyncTask;
import android.view.View;

import com.platform.utility.Utility;

import hana.nihongorensyulib.team.JlptFragment;
import hana.nihongorensyulib.team.interfaces.OnJpltFragmentCallback;
import hana.nihongorensyulib.team.manager.JsonManager;
import hana.nihongorensyulib.team.model.CatagoryModel;

import java.util.List;

/**
 * First load of a JlptFragment: fetches the categories, hands them to the host activity to build
 * the drawer, then starts the fragment's level list through reLoadNKyuType.
 */
public class CatagoryAsyn extends AsyncTask<Void, Integer, List<CatagoryModel>> {
    private JlptFragment fragment;

    public CatagoryAsyn(JlptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.pbWaiting.setVisibility(View.VISIBLE);
    }

    @Override
    protected List<CatagoryModel> doInBackground(Void... params) {
        return JsonManager.getInstance().getCatagories();
    }

    @Override
    protected void onPostExecute(List<CatagoryModel> data) {
        super.onPostExecute(data);
        // Hidden before the level list starts, which shows the progress bar again itself.
        fragment.pbWaiting.setVisibility(View.GONE);
        // A fragment detached while loading has no drawer to build and no list to fill.
        if (fragment.getActivity() == null) {
            return;
        }
        try {
            if (fragment.getActivity() instanceof OnJpltFragmentCallback) {
                ((OnJpltFragmentCallback) fragment.getActivity()).catagoryCallback(data);
            }
        } catch (Exception ex) {
            Utility.printStackTrace(ex);
        }
        fragment.reLoadNKyuType();
    }
}
