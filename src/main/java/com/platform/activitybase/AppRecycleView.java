/*
 * RecyclerView adapter base that places native ad rows among its items. addNativeAd walks the
 * items, takes an ad at each step (the passed one first, then the owner's nextNativeAd) and lets
 * the subclass insert it through addAdmobItem. Unlike the list adapter, it clears only the ad list
 * and does not remove earlier ad rows itself. getAdmobView maps an ad row to its ad by counting
 * the TYPE_ADMOB rows before it.
 */
package com.platform.activitybase;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAd;
import com.utility.androidplatform.R;

import java.util.ArrayList;
import java.util.List;

public abstract class AppRecycleView extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public int TYPE_ADMOB = 2;
    /**
     * A loading row type for subclasses; getAdmobIndex counts only TYPE_ADMOB rows, so loading
     * rows do not shift the ad mapping.
     */
    public int TYPE_LOADING = 3;
    protected LayoutInflater inflater;
    public int atRowStep = 20;
    protected List<NativeAd> ads = new ArrayList<>();
    protected AppCompatActivityBase act;
    protected AppFragmentBase frg;
    public AppRecycleView(AppFragmentBase fragment){
        this.frg = fragment;
        // The inflater comes from whichever owner was given; the other owner field stays null.
        inflater = frg.getLayoutInflater();
    }

    public AppRecycleView(AppCompatActivityBase activity){
        this.act = activity;
        inflater = activity.getLayoutInflater();
    }

    protected abstract void addAdmobItem(int index);

    protected int getRowStep() {
        return atRowStep;
    }

    protected  abstract void removeAddLastAdmob(int index);

    public synchronized void addNativeAd(NativeAd nativeAd) {
        // Both early returns come before ads.clear, so an empty adapter or a null ad keeps the
        // current ads.
        if (getItemCount() == 0) {
            return;
        }
        if (nativeAd == null) return;
        // Ad rows already present are left to the subclass; only the list of ads starts over.
        ads.clear();
        int idx = 0;
        int row = getRowStep();
        int addIdx = 0;
        for (int i = 0; i < getItemCount(); i++) {
            idx++;
            if (idx >= row) {
                if (ads.size() == 0) {
                    if (nativeAd == null) {
                        if (frg != null) nativeAd = frg.nextNativeAd();
                        else nativeAd = act.nextNativeAd();
                    }
                    if (nativeAd == null) continue;
                    else ads.add(nativeAd);
                } else {
                    NativeAd ad;
                    if (frg != null) ad = frg.nextNativeAd();
                    else ad = act.nextNativeAd();
                    if (ad == null) {
                        continue;
                    } else {
                        ads.add(ad);
                    }
                }
                addAdmobItem(i);
                // The step grows by a fifth after each ad, rounding down: 20, 24, 28, 33.
                row += row / 5;
                addIdx = i;
                idx = 0;
            }
        }
        // If the walk placed no ad and there are more than half a step of items, one ad goes after
        // the last item, at index getItemCount().
        if (ads.size() == 0 && getItemCount() > row / 2) {
            if (nativeAd == null) {
                if (frg != null) nativeAd = frg.nextNativeAd();
                else nativeAd = act.nextNativeAd();
            }
            if (nativeAd != null) {
                addAdmobItem(getItemCount());
                ads.add(nativeAd);
            }
        } else if (ads.size() > 1) {
            // With more than one ad placed, the subclass gets the index of the last one.
            removeAddLastAdmob(addIdx);
        }
    }

    protected int getAdmobIndex(int index){
        int idx = 0;
        for (int i = index - 1; i >= 0 ; i--) {
            if(getItemViewType(i) == TYPE_ADMOB){
                idx++;
            }
        }
        return idx;
    }

    protected View getAdmobView(int index) {
        int idx = getAdmobIndex(index);
        // An idx past the end of ads gives an empty View rather than an ad.
        if (idx < ads.size()) {
            View layout = inflater.inflate(R.layout.native_ad_layout,null);
            if(frg != null) frg.inflateAd(ads.get(idx),layout);
            else act.inflateAd(ads.get(idx),layout);
            return layout;
        }
        return new View(frg ==null?act:frg.getContext());
    }
}
