/*
 * Fragment that lists arrays of KyuListModel for one KyuType and opens ShikenActivity when an
 * entry is clicked. CatagoryAsyn fetches the list, or JlptAsyn does through reLoadNKyuType. A
 * non-null adapter marks the data as loaded and stops loadData from fetching again. Loading starts
 * in three cases: the view is created for the fragment the host reports as selected, the fragment
 * becomes visible with no adapter, or the user swipes to refresh. updateNKyuList only switches the
 * KyuType and drops the data.
 */
package hana.nihongorensyulib.team;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import hana.nihongorensyulib.team.adapter.JlptAdapter;
import hana.nihongorensyulib.team.enumtype.KyuType;
import hana.nihongorensyulib.team.interfaces.OnJpltFragmentCallback;
import hana.nihongorensyulib.team.interfaces.OnNKyuListenner;
import hana.nihongorensyulib.team.interfaces.OnUpdateFrgListenner;
import hana.nihongorensyulib.team.model.KyuListModel;
import hana.nihongorensyulib.team.taskmanager.CatagoryAsyn;
import hana.nihongorensyulib.team.taskmanager.JlptAsyn;

public class JlptFragment extends FragmentBase implements OnNKyuListenner, OnUpdateFrgListenner {
    public TextView tvNoData;
    public ProgressBar pbWaiting;
    public ListView lvGoi;
    public JlptAdapter adapter;
    private boolean isPortrait;
    public KyuType Kyu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this instanceof RensyuFragment) {
            // Only RensyuFragment runs the base onCreateView, which starts the native ads load.
            // Its returned view is ignored because this method inflates its own layout.
            super.onCreateView(inflater, container, savedInstanceState);
        }
        View rootView = inflater.inflate(R.layout.jlpt_fragment, container, false);
        initializeAdmob(rootView);
        initializeControls(rootView);
        isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // The creator must supply both arguments, and FRAGMENT_ACTIVE_ID must hold a KyuType or
        // the cast fails.
        Kyu = (KyuType) getArguments().get("FRAGMENT_ACTIVE_ID");
        int fragmentId = getArguments().getInt("FRAGMENT_ID");
        if (getActivity() instanceof OnJpltFragmentCallback) {
            int activeId = ((OnJpltFragmentCallback) getActivity()).getSelectedFragmentIndex();
            // Only the fragment whose id equals the host's selected index loads at once. The
            // others wait for setUserVisibleHint.
            if (fragmentId == activeId) {
                activeItemIndex = -1;
                loadData();
            }
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && (adapter == null)) {
            // Before the fragment is attached, nothing is loaded here.
            if (getContext() != null) {
                if (getActivity() instanceof OnJpltFragmentCallback) {
                    // Once the host reports its navigation menu as loaded, JlptAsyn fetches.
                    // Otherwise loadData runs CatagoryAsyn.
                    if (((OnJpltFragmentCallback) getActivity()).isLoadedNavigationMenu()) {
                        reLoadNKyuType();
                    } else {
                        loadData();
                    }
                } else {
                    loadData();
                }
            }
        }
    }

    private void initializeControls(View rootView) {
        pbWaiting = rootView.findViewById(R.id.progressBar_goi_wating);
        pbWaiting.setVisibility(View.GONE);
        lvGoi = rootView.findViewById(R.id.listview_goi);
        tvNoData = rootView.findViewById(R.id.textview_no_data);
        tvNoData.setVisibility(View.GONE);
        swipeContainer = rootView.findViewById(R.id.swipeContainer);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The adapter is nulled so the guard in loadData lets a new fetch through. The
                // spinner stops at once, not when the fetch ends.
                if (adapter != null)
                    adapter.clearData();
                adapter = null;
                loadData();
                swipeContainer.setRefreshing(false);
            }
        });
        setColorSwipeRefresh();
        // A freshly created view always starts without an adapter, so the first loadData
        // fetches.
        adapter = null;
    }

    /**
     * A non-null adapter means data is present, so no second fetch starts. reLoadNKyuType has no
     * such check.
     */
    protected synchronized void loadData() {
        if (adapter != null) {
            return;
        }
        new CatagoryAsyn(this).execute();
    }

    @Override
    public void onNKyuClick(int parentId, int channelId) {
        Intent myIntent = new Intent(getActivity(), ShikenActivity.class);
        myIntent.putExtra("CHANNEL_ID_INTENT", channelId);
        // parentId serves as the adapter position when the entry name is looked up.
        myIntent.putExtra("DETAIL_PROGRAM_URL", getNKyuName(parentId, channelId));
        startActivity(myIntent);
    }

    /**
     * position selects the adapter row, and kyuListId is compared with each entry's id. Returns an
     * empty string when no entry matches.
     */
    public String getNKyuName(int position, int kyuListId) {
        String result = "";
        // The row must hold a KyuListModel array. Example: a row with ids 4 and 7 gives the name
        // of entry 7 for kyuListId 7, and an empty string for 9.
        KyuListModel[] lstNKyu = (KyuListModel[]) adapter.getItem(position);
        for (KyuListModel kKyu : lstNKyu) {
            if (kKyu.getId() == kyuListId) {
                result = kKyu.getKyuListName();
                break;
            }
        }
        return result;
    }

    @Override
    public void updateNKyuList(KyuType kyuType) {
        // Only clears the data. The list is fetched again on the next loadData.
        Kyu = kyuType;
        if (adapter != null)
            adapter.clearData();
        adapter = null;
    }

    @Override
    public void reLoadNKyuType() {
        // Starts JlptAsyn without the adapter check of loadData, so it runs even while data is
        // shown.
        new JlptAsyn(this).execute();
    }
}
