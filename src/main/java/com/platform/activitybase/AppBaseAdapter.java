/*
 * Base list adapter that mixes native ad rows in among data rows. addNativeAd clears the ad list,
 * strips earlier ad rows, then walks the rows and at growing intervals takes an ad (the one passed
 * in first, then the owning activity's or fragment's nextNativeAd) and has the subclass place it
 * through addAdmobItem. getAdmobView later maps an ad row back to its ad by counting the ad rows
 * above it, and inflates the ad layout through the owner. Subclasses must report ad rows as
 * TYPE_ADMOB from getItemViewType for removal and counting to work.
 */
package com.platform.activitybase;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;

import com.facebook.ads.NativeAd;
import com.utility.androidplatform.R;

import java.util.ArrayList;
import java.util.List;

public abstract class AppBaseAdapter<T> extends ArrayAdapter<T> {
    /**
     * Only rows whose getItemViewType returns this value are removed as old ads or counted by
     * getAdmobIndex.
     */
    public int TYPE_ADMOB = 2;
    protected LayoutInflater inflater;
    /**
     * Rows before the first ad; getRowStep returns it, and subclasses may override that method.
     */
    public int atRowStep = 20;
    /**
     * Kept in row order: the n-th ad row shows ads.get(n), so this list and the ad rows must stay
     * in step.
     */
    protected List<NativeAd> ads = new ArrayList<>();
    protected AppCompatActivityBase act;
    /**
     * Each constructor sets only one of act and frg; the ad calls use frg whenever it is non-null.
     */
    protected AppFragmentBase frg;

    public AppBaseAdapter(AppCompatActivityBase act, LayoutInflater inflater, List<T> listItem) {
        super(act, 0, listItem);
        this.act = act;
        this.inflater = inflater;
    }

    public AppBaseAdapter(AppFragmentBase frg, LayoutInflater inflater, List<T> listItem) {
        super(frg.getContext(), 0, listItem);
        this.inflater = inflater;
        this.frg = frg;
    }

    public AppBaseAdapter(AppFragmentBase fragmentBase, List<T> listItem) {
        this(fragmentBase, LayoutInflater.from(fragmentBase.getContext()), listItem);
    }

    protected abstract void addAdmobItem(int i);

    protected int getRowStep() {
        return this.atRowStep;
    }

    protected abstract void removeAddLastAdmob(int i);

    /**
     * Rebuilds ads and their rows from scratch on each call. It does nothing for an empty list or a
     * null ad.
     */
    public synchronized void addNativeAd(NativeAd nativeAd) {
        if (getCount() != 0) {
            if (nativeAd != null) {
                this.ads.clear();
                // The ad rows of an earlier call are taken out before the new ones are placed.
                for (int i = getCount() - 1; i >= 0; i--) {
                    if (getItemViewType(i) == TYPE_ADMOB) remove(getItem(i));
                }
                int rowsSinceAd = 0;
                int rowstep = getRowStep();
                int lastAdmobIndex = 0;
                // getCount is read again on each pass, so rows added by addAdmobItem are walked
                // too.
                for (int position = 0; position < getCount(); position++) {
                    rowsSinceAd++;
                    // With a step of 20, the first ad goes at position 19; the step then grows to
                    // 24, so the next comes at 43, then 28 rows after that.
                    if (rowsSinceAd >= rowstep) {
                        if (this.ads.size() == 0) {
                            if (nativeAd == null) {
                                if (frg == null) nativeAd = act.nextNativeAd();
                                else nativeAd = frg.nextNativeAd();
                            }
                            if (nativeAd == null) {
                                // The counter is not reset when no ad is available, so the next
                                // row tries again.
                                continue;
                            } else {
                                this.ads.add(nativeAd);
                            }
                        } else {
                            NativeAd ad;
                            if (frg == null){
                                if(act == null) ad = null;
                                else ad = act.nextNativeAd();
                            }else ad = frg.nextNativeAd();

                            if (ad == null) continue;
                            else {
                                this.ads.add(ad);
                            }
                        }
                        addAdmobItem(position);
                        // Integer division: a step of 4 or less never grows, since step / 5 is 0.
                        rowstep += rowstep / 5;
                        rowsSinceAd = 0;
                        lastAdmobIndex = position;
                    }
                }
                // This uses the grown step. If no ad was placed, 8 rows against a step of 20 is at
                // most 10 and gets nothing, while 15 rows gets one ad added at index 15.
                if (this.ads.size() != 0 || getCount() <= rowstep / 2) {
                    if (this.ads.size() > 1) {
                        // The subclass receives the last ad's position only when more than one ad
                        // was placed.
                        removeAddLastAdmob(lastAdmobIndex);
                    }
                } else {
                    if (nativeAd == null) {
                        if (frg == null) nativeAd = act.nextNativeAd();
                        else nativeAd = frg.nextNativeAd();
                    }
                    if (nativeAd != null) {
                        addAdmobItem(getCount());
                        this.ads.add(nativeAd);
                    }
                }
            }
        }
    }

    /**
     * The result is the ad's slot in ads; with ad rows at 19 and 43, index 43 has one ad row above
     * it and yields 1.
     */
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
        // An ad row with no matching entry in ads gets a plain empty View instead.
        if (idx < this.ads.size()) {
            View layout = inflater.inflate(R.layout.native_ad_layout,null);
            if(frg != null) frg.inflateAd(this.ads.get(idx),layout);
            else if(act != null) act.inflateAd(this.ads.get(idx),layout);
            else return inflater.inflate(R.layout.empty_view, null);
            return layout;
        }
        return new View(frg == null? act: frg.getContext());
    }
}
