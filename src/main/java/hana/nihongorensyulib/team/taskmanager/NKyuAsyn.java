package hana.nihongorensyulib.team.taskmanager;

import android.os.AsyncTask;
import android.view.View;

import com.platform.utility.Utility;

import hana.nihongorensyulib.team.JlptFragment;
import hana.nihongorensyulib.team.adapter.RensyuAdapter;
import hana.nihongorensyulib.team.manager.JsonManager;
import hana.nihongorensyulib.team.model.KyuListClientModel;

import java.util.List;

/**
 * Loads the practice entries of the fragment's level, under their group headers, into a new
 * RensyuAdapter, which mixes in the ad rows.
 */
public class NKyuAsyn extends AsyncTask<Void, Integer, List<KyuListClientModel>> {
    private JlptFragment fragment;

    public NKyuAsyn(JlptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.pbWaiting.setVisibility(View.VISIBLE);
    }

    @Override
    protected List<KyuListClientModel> doInBackground(Void... params) {
        return JsonManager.getInstance().getRensyuLists(fragment.Kyu);
    }

    @Override
    protected void onPostExecute(List<KyuListClientModel> data) {
        super.onPostExecute(data);
        try {
            if (fragment.getActivity() == null) {
                return;
            }
            // Checked before the adapter adds its ad rows to the same list.
            fragment.tvNoData.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
            fragment.adapter = new RensyuAdapter(fragment, data);
            fragment.lvGoi.setAdapter(fragment.adapter);
        } catch (Exception ex) {
            Utility.printStackTrace(ex);
        } finally {
            fragment.pbWaiting.setVisibility(View.GONE);
        }
    }
}
