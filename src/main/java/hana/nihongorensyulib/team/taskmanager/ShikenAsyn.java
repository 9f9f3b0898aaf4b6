/*
 * Loads exam questions off the UI thread and installs them into the owning fragment's list.
 * onPreExecute shows the fragment's waiting indicator, doInBackground fetches questions for the
 * fragment's list id and exam type, and onPostExecute builds the matching adapter, sets it on the
 * list, resets the score to zero and hides the indicator.
 */
package hana.nihongorensyulib.team.taskmanager;

import android.os.AsyncTask;
import android.view.View;

import com.platform.utility.Utility;

import hana.nihongorensyulib.team.MojiGoiFragment;
import hana.nihongorensyulib.team.adapter.BunpouDokkaiAdapter;
import hana.nihongorensyulib.team.adapter.MojiGoiAdapter;
import hana.nihongorensyulib.team.enumtype.ShikenType;
import hana.nihongorensyulib.team.manager.JsonManager;
import hana.nihongorensyulib.team.model.MojiGoiClientModel;

import java.util.List;

public class ShikenAsyn extends AsyncTask<Void, Integer, List<MojiGoiClientModel>> {
    /**
     * Fields of this fragment are read on the worker thread and written back on the UI thread.
     */
    private MojiGoiFragment context;

    public ShikenAsyn(MojiGoiFragment fragment) {
        context = fragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        context.pbWaiting.setVisibility(View.VISIBLE);
    }

    @Override
    protected List<MojiGoiClientModel> doInBackground(Void... params) {
        return JsonManager.getInstance().getShiken(context.nkyulistId, context.shikenType);
    }

    @Override
    protected void onPostExecute(List<MojiGoiClientModel> data) {
        super.onPostExecute(data);
        try {
            // For any other exam type the adapter field keeps its earlier value, and that adapter
            // is set on the list again.
            if (context.shikenType == ShikenType.MojiGoi) {
                context.adapter = new MojiGoiAdapter(context, data);
            } else if (context.shikenType == ShikenType.BunpouDokkai) {
                context.adapter = new BunpouDokkaiAdapter(context, data);
            }
            context.lvGoi.setAdapter(context.adapter);
            context.resetTextviewScore(0);
        } catch (Exception ex) {
            Utility.printStackTrace(ex);
        } finally {
            // Sits in finally so the waiting indicator is hidden even when building the adapter
            // throws.
            context.pbWaiting.setVisibility(View.GONE);
        }
    }
}
