/*
 * Shows one page of test questions for the channel id passed in the arguments. A ShikenAsyn loads
 * them; loadData starts it when the page is the active one at creation, becomes visible while
 * unloaded, or is refreshed by swipe. Tapping a row expands or collapses its explanation, and the
 * floating button toggles Vietnamese translations in the adapter. Whenever the page becomes
 * visible, resetTextviewScore counts the answered questions and reports the totals to the hosting
 * activity through OnCallbackFragment.
 */
package hana.nihongorensyulib.team;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.NativeAd;
import com.github.edsergeev.TextFloatingActionButton;
import com.platform.utility.Utility;

import hana.nihongorensyulib.team.adapter.CyoukaiAdapter;
import hana.nihongorensyulib.team.adapter.MojiGoiAdapter;
import hana.nihongorensyulib.team.enumtype.ShikenType;
import hana.nihongorensyulib.team.interfaces.OnCallbackFragment;
import hana.nihongorensyulib.team.interfaces.OnNKyuListenner;
import hana.nihongorensyulib.team.model.MojiGoiClientModel;
import hana.nihongorensyulib.team.model.TranslateType;
import hana.nihongorensyulib.team.taskmanager.ShikenAsyn;

public class MojiGoiFragment extends FragmentBase implements OnNKyuListenner {
    public MojiGoiAdapter adapter;
    public ListView lvGoi;

    public int nkyulistId;
    public ProgressBar pbWaiting;
    public ShikenType shikenType = ShikenType.MojiGoi;
    public TextFloatingActionButton fabVietnamese;
    boolean isClickTranslate = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(getLayoutId(), container, false);
        initializeAdmob(rootView);
        initializeControls(rootView);
        int fragmentId = getArguments().getInt("FRAGMENT_ID");
        nkyulistId = getArguments().getInt("CHANNEL_BUNDER_ID");
        // Only the fragment whose FRAGMENT_ID matches activeItemIndex loads on creation; setting
        // the index to -1 keeps the match from repeating.
        if (fragmentId == activeItemIndex) {
            activeItemIndex = -1;
            loadData();
        }
        return rootView;
    }

    public int getLayoutId() {
        return R.layout.mojigoi_fragment;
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

        if (isVisibleToUser && adapter == null && getContext() != null) {
            loadData();
        }
        // Recomputes the scores with animType 0 each time the page is shown, so the activity
        // reflects this page's answers; before the data loads, the call returns without reporting.
        if(isVisibleToUser && getContext() != null){
            resetTextviewScore(0);
        }
    }
    private void initializeControls(View view) {
        pbWaiting = (ProgressBar)view.findViewById(R.id.progressBar_goi_wating);
        pbWaiting.setVisibility(View.GONE);

        lvGoi = (ListView) view.findViewById(R.id.listview_goi);
        fabVietnamese = (TextFloatingActionButton) view.findViewById(R.id.fab_vietnamese);

        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(adapter != null)
                    adapter.clearData();
                adapter = null;
                loadData();
                swipeContainer.setRefreshing(false);
            }
        });
        setColorSwipeRefresh();

        lvGoi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // Rows of a CyoukaiAdapter do not expand.
                    if(adapter instanceof CyoukaiAdapter)
                        return;
                    // Rows whose getMondaiWake and getKotaeWake are both null or empty have
                    // nothing to reveal and are ignored.
                    if(!Utility.isNotNullOrEmpty(((MojiGoiClientModel)adapter.getItem(i)).getMondaiWake())
                            && !Utility.isNotNullOrEmpty(((MojiGoiClientModel)adapter.getItem(i)).getKotaeWake()))
                        return;
                    final View relativeLayout = view.findViewById(R.id.relative_mojigoi);

                    // Toggles the panel based on its current visibility and records the new state
                    // on the row's model through setCollapse.
                    if (relativeLayout.getVisibility() == View.VISIBLE) {
                        Utility.collapse(relativeLayout);
                        ((MojiGoiClientModel) adapter.getItem(i)).setCollapse(true);
                    } else {
                        Utility.expand(relativeLayout);
                        ((MojiGoiClientModel) adapter.getItem(i)).setCollapse(false);
                    }

                }catch (Exception e) {
                    Utility.printStackTrace(e);
                }
            }
        });

        fabVietnamese.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
        fabVietnamese.setImageResource(R.drawable.ic_draft_n_black_off);
        fabVietnamese.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(adapter != null){
                    // Flips between vietnamese and none, then redraws the list and switches the
                    // icon to the on or off drawable to match.
                    adapter.translateType = adapter.translateType == TranslateType.vietnamese? TranslateType.none: TranslateType.vietnamese;
                    adapter.notifyDataSetChanged();
                    fabVietnamese.setImageResource(adapter.translateType == TranslateType.vietnamese? R.drawable.ic_draft_n_black: R.drawable.ic_draft_n_black_off);
                    // Only the first translate tap in this fragment's life can show an
                    // interstitial, and only if ShikenActivity reports ads ready and the activity
                    // implements OnCallbackFragment. The flag is set even when no ad is shown, so
                    // later taps never try again.
                    if(!isClickTranslate){
                        isClickTranslate = true;
                        if(ShikenActivity.isReadyAds() && getActivity() instanceof OnCallbackFragment){
                            ((OnCallbackFragment)getActivity()).showInterstitialAds();
                        }
                    }

                }
            }
        });
        // A null adapter lets the first loadData call start the task.
        adapter = null;
    }
    @Override
    public void onNKyuClick(int kyuTypeId, int initNKyuId) {
    }
    /**
     * Returns at once when an adapter exists; otherwise it starts a ShikenAsyn bound to this
     * fragment.
     */
    protected synchronized void loadData() {
        if (adapter != null)
            return;
        new ShikenAsyn(this).execute();
    }


    /**
     * Counts type 0 rows as questions. A question is answered when getCheckedKaitou is above 0,
     * correct when that equals the model's getKaitou, and wrong otherwise. With 10 questions, 3
     * correct answers and 1 wrong one, it reports 10, 3 and 1; the 6 unanswered questions count
     * only toward the total. animType is passed through unchanged.
     */
    public void resetTextviewScore(int animType) {
        if (adapter == null)
            return;
        int totalScore = 0;
        int correctScore = 0;
        int wrongScore = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            MojiGoiClientModel model = (MojiGoiClientModel) adapter.getItem(i);
            // only questions (type 0) are scored: headers are type 1 and ad rows type 2
            if(model.getType() == 0){
                totalScore++;
                int kaitouChecked = adapter.getCheckedKaitou(i);
                if (kaitouChecked > 0) {
                    if(kaitouChecked == model.getKaitou()){
                        correctScore++;
                    }
                    else{
                        wrongScore++;
                    }
                }
            }
        }
        if(getActivity() instanceof OnCallbackFragment){
            ((OnCallbackFragment)getActivity()).updateMojiGoiScore(totalScore, correctScore, wrongScore, animType);
        }
    }
}
