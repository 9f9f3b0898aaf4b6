package hana.nihongorensyulib.team.taskmanager;

import android.os.AsyncTask;
import android.view.View;

import com.platform.utility.Utility;

import hana.nihongorensyulib.team.CyoukaiFragment;
import hana.nihongorensyulib.team.adapter.CyoukaiAdapter;
import hana.nihongorensyulib.team.manager.JsonManager;
import hana.nihongorensyulib.team.model.CyoukaiClientModel;

import java.util.List;

/**
 * Loads the listening items of the fragment's test into a new CyoukaiAdapter and resets the
 * score, as ShikenAsyn does for the other test pages.
 */
public class CyoukaiAsyn extends AsyncTask<Void, Integer, List<CyoukaiClientModel>> {
    private CyoukaiFragment fragment;

    public CyoukaiAsyn(CyoukaiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.pbWaiting.setVisibility(View.VISIBLE);
    }

    @Override
    protected List<CyoukaiClientModel> doInBackground(Void... params) {
        return JsonManager.getInstance().getCyoukai(fragment.nkyulistId);
    }

    @Override
    protected void onPostExecute(List<CyoukaiClientModel> data) {
        super.onPostExecute(data);
        try {
            if (fragment.getActivity() == null) {
                return;
            }
            fragment.adapter = new CyoukaiAdapter(fragment, data);
            fragment.lvGoi.setAdapter(fragment.adapter);
            fragment.resetTextviewScore(0);
        } catch (Exception ex) {
            Utility.printStackTrace(ex);
        } finally {
            fragment.pbWaiting.setVisibility(View.GONE);
        }
    }
}
