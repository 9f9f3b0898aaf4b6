/*
 * Displays one page of kanji whose id range, startId to endId, comes from the fragment arguments.
 * A KanjiAsyn started from loadData fetches the data. loadData runs when this page matches
 * activeItemIndex at creation, when the page becomes visible without an adapter, or on
 * swipe-to-refresh. The activity's switch reaches the list through setSwitchChange.
 */
package hana.nihongorensyulib.team;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.NativeAd;

import hana.nihongorensyulib.team.adapter.KanjiAdapter;
import hana.nihongorensyulib.team.interfaces.OnKanjiFrgCallback;
import hana.nihongorensyulib.team.taskmanager.KanjiAsyn;

public class KanjiFragment extends FragmentBase implements OnKanjiFrgCallback {
    public KanjiAdapter adapter;
    public ListView lvGoi;
    public int startId;
    public int endId;
    public ProgressBar pbWaiting;
    private boolean isPortrait;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(getLayoutId(), container, false);
        initializeAdmob(rootView);
        initializeControls(rootView);
        isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        startId = getArguments().getInt("START_KANJI_ID");
        endId = getArguments().getInt("END_KANJI_ID");
        int fragmentId = getArguments().getInt("FRAGMENT_ID");
        // Only the fragment whose FRAGMENT_ID equals activeItemIndex loads at once. Resetting the
        // index to -1 lets that match happen a single time, so other pages load when they become
        // visible.
        if (fragmentId == activeItemIndex) {
            activeItemIndex = -1;
            loadData();
        }
        return rootView;
    }

    public int getLayoutId() {
        return R.layout.kanji_fragment;
    }

    @Override
    public void addNativeAd(NativeAd ad) {
        super.addNativeAd(ad);
        if(adapter != null)
            adapter.addNativeAd(ad, true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Loads lazily the first time the page is shown; the context check skips calls made while
        // the fragment is not attached.
        if (isVisibleToUser && adapter == null && getContext() != null) {
            loadData();
        }
    }
    private void initializeControls(View view) {
        pbWaiting = (ProgressBar)view.findViewById(R.id.progressBar_goi_wating);
        pbWaiting.setVisibility(View.GONE);

        lvGoi = (ListView) view.findViewById(R.id.listview_goi);

        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(adapter != null)
                    adapter.clearData();
                // The adapter must be nulled after clearing, because loadData does nothing
                // while an adapter exists.
                adapter = null;
                loadData();
                swipeContainer.setRefreshing(false);
            }
        });
        setColorSwipeRefresh();

        // Starting with no adapter lets the first loadData call go ahead.
        adapter = null;
    }
    /**
     * Returns at once when an adapter already exists; otherwise it starts a new KanjiAsyn bound to
     * this fragment.
     */
    protected synchronized void loadData() {
        if (adapter != null)
            return;
        new KanjiAsyn(this).execute();
    }

    @Override
    public void setSwitchChange(boolean isKanji, boolean isProgressChange) {
        // Calls made before the data has loaded do nothing. After the state changes,
        // notifyDataSetChanged makes the list redraw its rows with it.
        if(adapter == null)
            return;
        adapter.setChecked(isKanji);
        adapter.notifyDataSetChanged();
    }
}
