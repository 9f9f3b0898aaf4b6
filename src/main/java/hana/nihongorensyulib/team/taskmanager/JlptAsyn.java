package hana.nihongorensyulib.team.taskmanager;

import android.os.AsyncTask;
import android.view.View;

import com.platform.utility.Utility;

import hana.nihongorensyulib.team.JlptFragment;
import hana.nihongorensyulib.team.adapter.JlptAdapter;
import hana.nihongorensyulib.team.manager.JsonManager;
import hana.nihongorensyulib.team.model.KyuListModel;

import java.util.List;

/**
 * Loads the tests of the fragment's level, two to a row, into a new JlptAdapter on its list.
 */
public class JlptAsyn extends AsyncTask<Void, Integer, List<KyuListModel[]>> {
    private JlptFragment fragment;

    public JlptAsyn(JlptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.pbWaiting.setVisibility(View.VISIBLE);
    }

    @Override
    protected List<KyuListModel[]> doInBackground(Void... params) {
        // Reads the level from the fragment at this time, so a level picked meanwhile is used.
        return JsonManager.getInstance().getKyuLists(fragment.Kyu);
    }

    @Override
    protected void onPostExecute(List<KyuListModel[]> data) {
        super.onPostExecute(data);
        try {
            if (fragment.getActivity() == null) {
                return;
            }
            fragment.adapter = new JlptAdapter(fragment, data);
            fragment.lvGoi.setAdapter(fragment.adapter);
            fragment.tvNoData.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
        } catch (Exception ex) {
            Utility.printStackTrace(ex);
        } finally {
            fragment.pbWaiting.setVisibility(View.GONE);
        }
    }
}
