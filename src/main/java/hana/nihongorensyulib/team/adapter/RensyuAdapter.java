/*
 * Displays a list of KyuListClientModel rows of three kinds: items that show one or two entries
 * side by side, separator headers, and native ad rows. addNativeAd places ad rows into the same
 * model list. It takes ads from the context object's nextNativeAd and keeps them in ads, in the
 * order their rows appear. getView finds the ad for an ad row by counting the ad rows above it.
 * The constructor places ads once without notifying the list.
 */
package hana.nihongorensyulib.team.adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;

import hana.nihongorensyulib.team.JlptFragment;
import hana.nihongorensyulib.team.R;
import hana.nihongorensyulib.team.model.KyuListClientModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RensyuAdapter extends JlptAdapter {

    /**
     * The list passed in is stored, not copied, so ad rows are inserted into and removed from the
     * caller's list in place.
     */
    private List<KyuListClientModel> productModels;
    /**
     * Holds one NativeAd per placed ad row, in row order; getAdmobIndex gives the index into it.
     */
    protected List<NativeAd> ads = new ArrayList<NativeAd>();

    public RensyuAdapter(JlptFragment onNKyuListenner, List<KyuListClientModel> productModels) {
        super(onNKyuListenner, null);
        this.productModels = productModels;

        this.onNKyuListenner = onNKyuListenner;
        // Places the ad rows at construction without calling notifyDataSetChanged.
        addNativeAd(context.nextNativeAd(), false);
    }

    @Override
    public int getCount() {
        return productModels == null ? 0 : productModels.size();
    }

    @Override
    public Object getItem(int position) {
        return productModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_MAX_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // The model's type is used as the view type, so it must stay below TYPE_MAX_COUNT.
        return productModels.get(position).getType();
    }

    /**
     * Rebuilds every ad row from scratch. Nothing changes when the list is empty, when nativeAd is
     * null, or when listNativeAdsManager is null.
     */
    public synchronized void addNativeAd(NativeAd nativeAd, Boolean isNotifyDataSetChange) {

        if(productModels.size() == 0)
            return;

        if (nativeAd != null && (context.listNativeAdsManager != null)) {
            ads.clear();
            // The ad rows of an earlier call are taken out before the new ones are placed.
            for (Iterator<KyuListClientModel> it = productModels.iterator(); it.hasNext(); ) {
                if (it.next().getType() == TYPE_ADMOB)
                    it.remove();
            }
            // Insert an ad row every atRowStep items, widening the gap by a quarter after each one
            int atRowStep = context.atRowStep;
            int nextAdIndex = 0, lastAdIndex = 0;
            for (int i = 0; i < productModels.size(); i++) {
                // Worked example with atRowStep 4: the first ad goes in at i=3. The step then
                // grows by 4/4 = 1 to 5, so the next ad lands five rows later. Integer division
                // means a step below 4 never grows. The loop bound follows the list as it grows.
                if (++nextAdIndex >= atRowStep) {
                    // The first slot uses the ad passed in and later slots fetch fresh ones. When
                    // no ad comes back, continue leaves nextAdIndex unreset, so the very next row
                    // tries again.
                    if (ads.size() == 0) {
                        if (nativeAd == null)
                            nativeAd = context.nextNativeAd();

                        if (nativeAd == null) continue;

                        ads.add(nativeAd);
                    } else {
                        NativeAd ad = context.nextNativeAd();

                        if (ad == null) continue;

                        ads.add(ad);
                    }
                    // Inserting at i pushes the current item to i+1, which is the next row the
                    // loop visits.
                    productModels.add(i, new KyuListClientModel(TYPE_ADMOB));

                    lastAdIndex = i;

                    nextAdIndex = 0;
                    atRowStep += atRowStep / 4;
                }
            }
            // No slot was reached, because the list is shorter than the step. One ad row is then
            // appended at the end: with 2 items and a step of 4, it lands at index 2.
            if (ads.size() == 0) {
                if (nativeAd == null)
                    nativeAd = context.nextNativeAd();

                if(nativeAd != null) {
                    productModels.add(productModels.size(), new KyuListClientModel(TYPE_ADMOB));
                    ads.add(nativeAd);
                }
            }else if(ads.size() > 1){
                productModels.remove(lastAdIndex);
                productModels.add(productModels.size(), new KyuListClientModel(TYPE_ADMOB));
            }
            if (isNotifyDataSetChange)
                this.notifyDataSetChanged();
            Log.d("info", String.valueOf(ads.size()));
        }
    }

    /**
     * Counts ad rows strictly above pos, which gives the zero-based ad index. With ad rows at 3
     * and 11, pos 11 yields 1.
     */
    private int getAdmobIndex(int pos) {
        int adCount = 0;

        while (pos-- > 0) {
            KyuListClientModel model = (KyuListClientModel) getItem(pos);
            if (model != null && model.getType() == TYPE_ADMOB)
                adCount++;
        }

        return adCount;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        HeaderViewHolder holder = null;
        View v = null;

        // Ad rows skip convertView and the holder and inflate a fresh view each time.
        if(type == TYPE_ADMOB){
            position = getAdmobIndex(position);
            // An ad row whose ordinal has no ad in ads gets an empty View.
            if (position < ads.size()) {
                v = inflater.inflate(R.layout.native_ad_layout, null);
                NativeAd nativeAd = ads.get(position);
                context.inflateAd(nativeAd, v);
            } else {
                v = new View(context.getContext());
            }
            return v;
        }

        // A holder is made once per new view and stored in its tag. The cast to HeaderViewHolder
        // fits both kinds, since ContentViewHolder extends it.
        if (convertView == null) {
            switch (type){
                case TYPE_ITEM:
                    convertView = inflater.inflate(R.layout.kyulist_item, null);
                    holder = new ContentViewHolder();
                    ((ContentViewHolder) holder).tvName1 = (TextView) convertView.findViewById(R.id.textView_jlpt_name_kyulist1);
                    ((ContentViewHolder) holder).tvName2 = (TextView) convertView.findViewById(R.id.textView_jlpt_name_kyulist2);
                    ((ContentViewHolder) holder).tvBunrui1 = (TextView) convertView.findViewById(R.id.textView_jlpt_bunrui_kyulist1);
                    ((ContentViewHolder) holder).tvBunrui2 = (TextView) convertView.findViewById(R.id.textView_jlpt_bunrui_kyulist2);
                    ((ContentViewHolder) holder).relativeChannel1 = (RelativeLayout) convertView.findViewById(R.id.relative_kyulist1);
                    ((ContentViewHolder) holder).relativeChannel2 = (RelativeLayout) convertView.findViewById(R.id.relative_kyulist2);
                    ((ContentViewHolder) holder).relativeChannel1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View itemClicked) {
                            setChannelClickListener(itemClicked);
                        }
                    });
                    ((ContentViewHolder) holder).relativeChannel2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View itemClicked) {
                            setChannelClickListener(itemClicked);
                        }
                    });
                    break;
                case TYPE_SEPARATOR:
                    convertView = inflater.inflate(R.layout.channel_header, null);
                    holder = new HeaderViewHolder();
                    holder.tvName1 = (TextView) convertView.findViewById(R.id.textView_channel_header);
                    break;
            }
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // position is still the list position here, because ad rows have already returned.
        final KyuListClientModel model = productModels.get(position);
        // Each half is tagged with {position, entry id}, which setChannelClickListener receives
        // through the tapped layout. The second half is tagged only when the row has two entries.
        if(type == TYPE_ITEM){
            ((ContentViewHolder) holder).relativeChannel1.setTag(new int[]{position, model.getKyuLists()[0].getId()});
            if (model.getKyuLists().length >= 2) {
                    ((ContentViewHolder) holder).relativeChannel2.setTag(new int[]{position, model.getKyuLists()[1].getId()});
            }
        }
        switch (type){
            case TYPE_ITEM:
                ((ContentViewHolder) holder).tvName1.setText(model.getKyuLists()[0].getKyuListName());
                ((ContentViewHolder) holder).tvBunrui1.setText(model.getKyuLists()[0].getSubName());
                // A row with one entry hides its second texts with GONE. It makes the second
                // layout INVISIBLE, which keeps the two-column space.
                if (model.getKyuLists().length > 1) {
                        ((ContentViewHolder) holder).tvName2.setText(model.getKyuLists()[1].getKyuListName());
                        ((ContentViewHolder) holder).tvBunrui2.setText(model.getKyuLists()[1].getSubName());
                        ((ContentViewHolder) holder).tvName2.setVisibility(View.VISIBLE);
                        ((ContentViewHolder) holder).tvBunrui2.setVisibility(View.VISIBLE);
                        ((ContentViewHolder) holder).relativeChannel2.setVisibility(View.VISIBLE);
                } else {
                    ((ContentViewHolder) holder).tvName2.setVisibility(View.GONE);
                    ((ContentViewHolder) holder).tvBunrui2.setVisibility(View.GONE);
                    ((ContentViewHolder) holder).relativeChannel2.setVisibility(View.INVISIBLE);
                }
                break;
            case TYPE_SEPARATOR:
                holder.tvName1.setText(model.getBunrui());
                break;
        }
        return convertView;
    }

    @Override
    public void clearData() {
        // Empties the shared model list, ad rows included; ads itself is left as is.
        productModels.clear();
        notifyDataSetChanged();
    }

    /**
     * Extends HeaderViewHolder so one holder variable serves both row kinds; tvName1 is inherited.
     */
    private class ContentViewHolder extends HeaderViewHolder {
        public RelativeLayout relativeChannel1;
        public RelativeLayout relativeChannel2;
        public TextView tvBunrui2;
        public TextView tvBunrui1;
        public TextView tvName2;
    }

    private class HeaderViewHolder {
        public TextView tvName1;
    }
}
