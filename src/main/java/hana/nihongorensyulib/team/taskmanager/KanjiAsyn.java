package hana.nihongorensyulib.team.taskmanager;

import android.os.AsyncTask;
import android.view.View;

import com.platform.utility.Utility;

import hana.nihongorensyulib.team.KanjiFragment;
import hana.nihongorensyulib.team.adapter.KanjiAdapter;
import hana.nihongorensyulib.team.manager.JsonManager;
import hana.nihongorensyulib.team.model.KanjiModel;

import java.util.List;

/**
 * Loads the kanji from the fragment's startId to its endId into a new KanjiAdapter.
 */
public class KanjiAsyn extends AsyncTask<Void, Integer, List<KanjiModel>> {
    private KanjiFragment fragment;

    public KanjiAsyn(KanjiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.pbWaiting.setVisibility(View.VISIBLE);
    }

    @Override
    protected List<KanjiModel> doInBackground(Void... params) {
        return JsonManager.getInstance().getKanji(fragment.startId, fragment.endId);
    }

    @Override
    protected void onPostExecute(List<KanjiModel> data) {
        super.onPostExecute(data);
        try {
            if (fragment.getActivity() == null) {
                return;
            }
            fragment.adapter = new KanjiAdapter(fragment, data);
            fragment.lvGoi.setAdapter(fragment.adapter);
        } catch (Exception ex) {
            Utility.printStackTrace(ex);
        } finally {
            fragment.pbWaiting.setVisibility(View.GONE);
        }
    }
}
