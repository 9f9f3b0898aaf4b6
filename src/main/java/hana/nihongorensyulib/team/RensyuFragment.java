/*
 * Lists practice groups from an adapter and opens a detail screen for the tapped entry. Data loads
 * once through NKyuAsyn. A tap resolves the entry's name by id, then scans upward for the nearest
 * separator row to decide whether the entry sits under a grammar heading. It passes the id, that
 * flag and the name to RensyuDetailActivity.
 */
package hana.nihongorensyulib.team;

import android.content.Intent;

import com.facebook.ads.NativeAd;
import com.platform.utility.Utility;

import hana.nihongorensyulib.team.adapter.RensyuAdapter;
import hana.nihongorensyulib.team.model.KyuListClientModel;
import hana.nihongorensyulib.team.model.KyuListModel;
import hana.nihongorensyulib.team.taskmanager.NKyuAsyn;

import java.util.List;

public class RensyuFragment extends JlptFragment {
    @Override
    protected synchronized void loadData() {
        // Any existing adapter stops a second task from being started, so reLoadNKyuType does
        // nothing once an adapter is set.
        if(null != this.adapter) {
            return;
        }
        new NKyuAsyn(this).execute();
    }

    @Override
    public void reLoadNKyuType() {
        loadData();
    }

    @Override
    public String getNKyuName(int groupPos, int child) {
        KyuListModel[] kyuListModels = ((KyuListClientModel)
                this.adapter.getItem(groupPos)).getKyuLists();
        for(KyuListModel k:kyuListModels) {
            // child is matched against each list's id, not its position in the array; with no
            // match the name is empty.
            if(k.getId() == child) {
                return k.getKyuListName();
            }
        }
        return "";
    }

    @Override
    public void addNativeAd(NativeAd nativeAd) {
        super.addNativeAd(nativeAd);
        // The ad also goes to the adapter only when the adapter is a RensyuAdapter; with no
        // adapter yet, only super receives it.
        if(this.adapter != null && this.adapter instanceof RensyuAdapter) {
            ((RensyuAdapter) this.adapter).addNativeAd(nativeAd, true);
        }
    }

    @Override
    public void onNKyuClick(int groupPos, int childPos) {
        String kyuName = getNKyuName(groupPos, childPos);

        // look back for the nearest item of type 1: false if it belongs to a grammar section
        boolean isNotGrammar = true;
        // Starts at the group just above groupPos and walks upward to the first row. The first
        // type-1 group decides; if none decides, the flag stays true.
        for(int i = groupPos; i > 0; i--) {
            KyuListClientModel kyuListClientModel = (KyuListClientModel) this.adapter.getItem(i - 1);
            if(kyuListClientModel.getType() != RensyuAdapter.TYPE_SEPARATOR){
                continue;
            }

            // Either heading text, matched case-insensitively, marks the entry as grammar.
            isNotGrammar = !(Utility.containIgnoreCase(kyuListClientModel.getBunrui(), "JLPT-文法")
                    || Utility.containIgnoreCase(kyuListClientModel.getBunrui(), "練習　（文法）")
            );
            break;
        }

        Intent detailProgramIntent = new Intent(RensyuFragment.this.getActivity(),
                RensyuDetailActivity.class);
        detailProgramIntent.putExtra("CHANNEL_ID_INTENT", childPos);
        detailProgramIntent.putExtra("CHANNEL_MODEL_INTENT", isNotGrammar);
        detailProgramIntent.putExtra("DETAIL_PROGRAM_URL", kyuName);
        startActivity(detailProgramIntent);
    }
}
