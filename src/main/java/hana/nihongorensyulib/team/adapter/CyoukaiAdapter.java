/*
 * Feeds a ListView of listening questions, section headers and native ad rows from one list of
 * CyoukaiClientModel, where each model's type picks the row layout. The constructor places the ad
 * rows through addNativeAd, which can be called again later to place them anew. Both keep the
 * chosen-answer array checkedKaitou lined up with list positions. Content rows get their listeners
 * once, when first inflated, and read the row position back from view tags set on every bind, so a
 * recycled view acts for the row it now shows. Picking an answer goes through resetCheckedKaitou,
 * and play taps update the shared playingIndex and reach the fragment when it is an
 * OnPlayListener.
 */
package hana.nihongorensyulib.team.adapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.ads.NativeAd;
import com.platform.library.imageloader.RecyclingImageView;
import com.platform.utility.Utility;
import com.squareup.picasso.Picasso;

import hana.nihongorensyulib.team.CyoukaiFragment;
import hana.nihongorensyulib.team.R;
import hana.nihongorensyulib.team.interfaces.OnNKyuListenner;
import hana.nihongorensyulib.team.interfaces.OnPlayListener;
import hana.nihongorensyulib.team.model.CyoukaiClientModel;
import hana.nihongorensyulib.team.model.KaitouWakeModel;
import hana.nihongorensyulib.team.model.PlayingIndexModel;
import hana.nihongorensyulib.team.model.TranslateType;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Uses the inherited inflater, ads list and translateType fields; the constructor passes 2 to the
 * parent.
 */
public class CyoukaiAdapter extends MojiGoiAdapter {
    /**
     * Row type ids that getItemViewType returns straight from CyoukaiClientModel.getType; ListView
     * needs each one to be below TYPE_MAX_COUNT.
     */
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_SEPARATOR = 1;
    public static final int TYPE_ADMOB = 2;
    /**
     * Three view types, 0 to 2, reported by getViewTypeCount.
     */
    public static final int TYPE_MAX_COUNT = TYPE_ADMOB + 1;
    /**
     * Rows in display order, ad placeholder rows included; the caller's list reference is stored,
     * so inserts and removals here change that same list.
     */
    protected List<CyoukaiClientModel> productModels;
    protected CyoukaiFragment context;
    protected OnNKyuListenner onNKyuListenner;
    /**
     * Chosen answer per list position: 0 for none, 1 to 4 for the picked button; its length
     * follows productModels, ad rows included.
     */
    protected int[] checkedKaitou;
    /**
     * Target width in pixels for question images: 90% of the screen height in landscape, of the
     * screen width otherwise.
     */
    protected int maxWidthSyasin;
    private boolean isLandscape;
    /**
     * Row whose audio is selected and whether it plays; shared by the play handler, updateView and
     * the icon binding in getView.
     */
    public PlayingIndexModel playingIndex = new PlayingIndexModel();

    public CyoukaiAdapter(CyoukaiFragment context, List<CyoukaiClientModel> products) {
        super(context, 2);
        this.productModels = products;
        this.context = context;
        // The fragment must implement OnNKyuListenner; it may also implement OnPlayListener, which
        // the play button checks for.
        this.onNKyuListenner = context;
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
        } else {
            isLandscape = false;
        }
        // For a portrait screen 1080 pixels wide this gives (int)(1080 * 0.9f) = 972.
        maxWidthSyasin = (int) ((isLandscape ? Utility.getResolution(this.context.getActivity()).getHeight() : Utility.getResolution(this.context.getActivity()).getWidth()) * 0.9f);
        // Runs before checkedKaitou is created, so addNativeAd sees null there and saves no
        // answers.
        addNativeAd(this.context.nextNativeAd(), false);
        // Created after the ads are placed, so it has one slot per row, ad rows included.
        this.checkedKaitou = new int[products.size()];
        this.inflater = (LayoutInflater) context.getActivity().getSystemService(
                Activity.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Counts ad and header rows as well as questions.
        return productModels.size();
    }

    @Override
    public Object getItem(int position) {
        // Past-the-end positions give null instead of throwing; getAdmobIndex checks for that.
        if (position < productModels.size())
            return productModels.get(position);
        else
            return null;
    }

    @Override
    public int getCheckedKaitou(int position) {
        // Positions beyond the array read as 0, the unanswered value.
        if (position < checkedKaitou.length)
            return checkedKaitou[position];
        else
            return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The model's type is used as the view type as it is, so it must be one of the three
        // constants above.
        return productModels.get(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_MAX_COUNT;
    }

    @Override
    public synchronized void addNativeAd(NativeAd ad, Boolean notify) {
        // An empty list gets no ads, not even the trailing one.
        if (productModels.size() == 0)
            return;

        if (ad != null && context.listNativeAdsManager != null) {

            // Earlier ads are dropped; the first new slot is filled with the ad passed in.
            this.ads.clear();
            // The ad rows of an earlier call are taken out, and each answer is kept with its
            // question.
            Map<CyoukaiClientModel, Integer> answers = new IdentityHashMap<>();
            // The null check covers the call from the constructor, where the array does not exist
            // yet.
            for (int i = 0; checkedKaitou != null && i < checkedKaitou.length; i++) {
                if (checkedKaitou[i] > 0)
                    answers.put(productModels.get(i), checkedKaitou[i]);
            }
            // Iterator.remove allows deleting rows while walking the list.
            for (Iterator<CyoukaiClientModel> it = productModels.iterator(); it.hasNext(); ) {
                if (it.next().getType() == TYPE_ADMOB)
                    it.remove();
            }
            // The first ad goes in once atRowStep - 6 rows have been counted, and the gap then
            // grows. With atRowStep 14, start is 8, so the ad row is inserted at index 7, ahead of
            // the eighth row; start becomes 8 + 8/4 = 10, and the next ad row is inserted at index
            // 17.
            int start = context.atRowStep - 6;
            int sub = 0;
            int lastIndex = 0;
            // The size is read on each pass, so inserted rows extend the loop; after an insert at
            // i, the next pass looks at the row pushed to i + 1.
            for (int i = 0; i < productModels.size(); i++) {
                sub++;
                if (sub >= start) {
                    // The first slot uses the ad passed in, which is non-null here; later slots
                    // fetch a fresh ad from the fragment.
                    if (this.ads.size() == 0) {
                        if (ad == null)
                            ad = context.nextNativeAd();
                        if (ad == null) {
                            continue;
                        }
                        this.ads.add(ad);
                    } else {
                        ad = context.nextNativeAd();
                        // With no ad available, sub keeps counting, so the next row tries again.
                        if (ad == null) {
                            continue;
                        }
                        this.ads.add(ad);
                    }

                    // The placeholder goes before the row at i, shifting that row and all after it
                    // down by one.
                    productModels.add(i, new CyoukaiClientModel(TYPE_ADMOB));
                    // Integer division: a start of 3 or less adds nothing, so the gap stays the
                    // same.
                    start += start / 4;
                    // Remembers the latest ad row for the move to the end below.
                    lastIndex = i;
                    sub = 0;
                }
            }

            // With no ad placed, or just one in a list of 28 or more rows, an ad row is appended.
            // In the one-ad case a new ad is fetched, so the end row does not reuse the ad already
            // shown.
            if (this.ads.size() == 0 || (this.ads.size() == 1 && getCount() >= 28)) {
                if (ad == null || this.ads.size() == 1) {
                    ad = context.nextNativeAd();
                }
                if (ad != null) {
                    productModels.add(productModels.size(), new CyoukaiClientModel(TYPE_ADMOB));
                    this.ads.add(ad);
                }

            } else if (this.ads.size() > 1) {
                // With two or more ads, the last inserted ad row is moved to the end; the ads list
                // keeps its order, so counting still pairs that row with the last ad.
                productModels.remove(lastIndex);
                productModels.add(productModels.size(), new CyoukaiClientModel(TYPE_ADMOB));
            }
            // checkedKaitou is indexed by list position, so each answer follows its question to
            // the position it has after the ad rows are placed.
            this.checkedKaitou = new int[productModels.size()];
            // Each saved answer is found again by the identity of its model; rows without one,
            // including the new ad rows, stay 0.
            for (int i = 0; i < productModels.size(); i++) {
                Integer answer = answers.get(productModels.get(i));
                if (answer != null)
                    checkedKaitou[i] = answer;
            }
            // The constructor passes false because the list is not shown yet.
            if (notify) {
                notifyDataSetChanged();
            }
            Log.d("info", String.valueOf(this.ads.size()));
        }
    }

    /**
     * Counts the ad rows before index, which gives the row's rank among ad rows and so its index
     * in ads. With ad rows at 7 and 17, index 17 gives 1.
     */
    private int getAdmobIndex(int index) {
        int result = 0;
        // getItem gives null past the end, which the null check guards.
        for (int i = index; i > 0; i--) {
            CyoukaiClientModel item = (CyoukaiClientModel) getItem(i - 1);
            if (item != null && item.getType() == TYPE_ADMOB) {
                result++;
            }
        }
        return result;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int rowType = getItemViewType(position);
        // Ad rows skip the holder path and inflate a new view every time; convertView is not
        // reused for them.
        if (rowType == TYPE_ADMOB) {
            position = getAdmobIndex(position);
            // An ad row without a matching ad is shown as an empty View.
            if (position < ads.size()) {
                View ad = inflater.inflate(R.layout.native_ad_layout, null);
                context.inflateAd(this.ads.get(position), ad);
                return ad;
            } else {
                return new View(this.context.getContext());
            }

        }
        // Typed as HeaderViewHolder because ContentViewHolder extends it, so one variable holds
        // either. ListView only hands back a convertView of the same view type, so the tag's
        // holder matches rowType.
        HeaderViewHolder viewHolder = null;
        if (convertView == null) {
            switch (rowType) {
                case TYPE_ITEM: {
                    viewHolder = new ContentViewHolder();
                }
                break;
                case TYPE_SEPARATOR: {
                    viewHolder = new HeaderViewHolder();
                }
                break;
            }

            switch (rowType) {
                case TYPE_ITEM: {
                    // Listeners are attached only here, at first inflation; they read the row
                    // position from tags set on each bind.
                    convertView = inflater.inflate(R.layout.cyoukai_item, null);
                    ((ContentViewHolder) viewHolder).tvBangou = (TextView) convertView
                            .findViewById(R.id.textView_cyoukai_bangou);
                    ((ContentViewHolder) viewHolder).tvKotae1 = (RadioButton) convertView
                            .findViewById(R.id.textView_kotae_mojigoi1);
                    ((ContentViewHolder) viewHolder).tvKotae2 = (RadioButton) convertView
                            .findViewById(R.id.textView_kotae_mojigoi2);
                    ((ContentViewHolder) viewHolder).tvKotae3 = (RadioButton) convertView
                            .findViewById(R.id.textView_kotae_mojigoi3);
                    ((ContentViewHolder) viewHolder).tvKotae4 = (RadioButton) convertView
                            .findViewById(R.id.textView_kotae_mojigoi4);
                    ((ContentViewHolder) viewHolder).tvScript = (TextView) convertView
                            .findViewById(R.id.textView_script);
                    ((ContentViewHolder) viewHolder).linearKotae = (LinearLayout) convertView
                            .findViewById(R.id.linear_kaitou_cyoukai);
                    ((ContentViewHolder) viewHolder).linearKaitou = (LinearLayout) convertView
                            .findViewById(R.id.linear_cyoukai_kaitou_wake);
                    ((ContentViewHolder) viewHolder).ivSyasin = (RecyclingImageView) convertView
                            .findViewById(R.id.imageView_cyoukai_syasin);
                    ((ContentViewHolder) viewHolder).linearKaitouAll = (LinearLayout) convertView
                            .findViewById(R.id.linear_cyoukai_kaitou_wake_all);
                    ((ContentViewHolder) viewHolder).tvKaitouWake = (TextView) convertView
                            .findViewById(R.id.textView_cyoukai_kaitou_wake);
                    ((ContentViewHolder) viewHolder).ivPlay = (ImageView) convertView.findViewById(R.id.imageview_play_cyoukai);

                    // important for kaitou event:
                    ((ContentViewHolder) viewHolder).tvKotae1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Only a newly checked button acts; unchecking the others fires this
                            // with false and is ignored.
                            if (isChecked)
                                resetCheckedKaitou(buttonView);
                        }
                    });
                    ((ContentViewHolder) viewHolder).tvKotae2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked)
                                resetCheckedKaitou(buttonView);

                        }
                    });
                    ((ContentViewHolder) viewHolder).tvKotae3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked)
                                resetCheckedKaitou(buttonView);

                        }
                    });
                    ((ContentViewHolder) viewHolder).tvKotae4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked)
                                resetCheckedKaitou(buttonView);

                        }
                    });
                    ((ContentViewHolder) viewHolder).tvKaitouWake.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tag holds the position bound last, not the one at inflation.
                            int position = (int) v.getTag();
                            CyoukaiClientModel current = productModels.get(position);
                            View targetView = ((View) v.getParent()).findViewById(R.id.linear_cyoukai_kaitou_wake_all);
                            // Collapse state is kept in the model, so getView restores it when the
                            // row is bound again.
                            if (!current.isCollapse()) {
                                Utility.collapse(targetView);
                                current.setCollapse(true);
                            } else {
                                Utility.expand(targetView);
                                current.setCollapse(false);
                            }
                        }
                    });
                    ((ContentViewHolder) viewHolder).ivPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int position = (int) v.getTag();
                            // Playback needs the fragment to also implement OnPlayListener;
                            // otherwise the tap does nothing.
                            if (onNKyuListenner instanceof OnPlayListener) {
                                int oldPlayingIndex = playingIndex.getPosition();
                                playingIndex.setPosition(position);
                                // Switching rows resets the old row's icon. updateView also sets
                                // playing to false, so it must run before setPlaying(true) below
                                // or it would undo it.
                                if (oldPlayingIndex != position) {
                                    updateView(oldPlayingIndex, false);
                                }
                                // Tapping the same row toggles play and pause and marks it
                                // current; tapping a new row always starts playing.
                                if (position == oldPlayingIndex) {
                                    playingIndex.togglePlaying();
                                    playingIndex.setCurrent(true);
                                } else {
                                    playingIndex.setPlaying(true);
                                    playingIndex.setCurrent(false);
                                }
                                ((OnPlayListener) onNKyuListenner).playPause(playingIndex);
                                // The icon follows the state after playPause, so any change made
                                // there is shown.
                                if (!playingIndex.isPlaying()) {
                                    ((ImageView) v).setImageDrawable(ContextCompat.getDrawable(context.getContext(), R.drawable.selector_play_icon));
                                } else {
                                    ((ImageView) v).setImageDrawable(ContextCompat.getDrawable(context.getContext(), R.drawable.selector_pause_icon));
                                }
                            }
                        }
                    });

                }
                break;
                case TYPE_SEPARATOR: {
                    convertView = inflater.inflate(R.layout.channel_header, null);
                    ((HeaderViewHolder) viewHolder).tvBangou = (TextView) convertView
                            .findViewById(R.id.textView_channel_header);
                }
                break;
            }
            convertView.setTag(viewHolder);
        } else
            viewHolder = (HeaderViewHolder) convertView.getTag();
        CyoukaiClientModel model = productModels.get(position);
        // bind data:
        switch (rowType) {
            case TYPE_ITEM: {
                ((ContentViewHolder) viewHolder).linearKotae.setTag(new int[]{model.getAnswer(), position});
                ((ContentViewHolder) viewHolder).tvKaitouWake.setTag(position);
                ((ContentViewHolder) viewHolder).ivPlay.setTag(position);
            }
            break;
        }

        switch (rowType) {
            case TYPE_ITEM: {
                // bind content:
                ((ContentViewHolder) viewHolder).tvBangou.setText(model.getBangou());
                // kotae:
                if (model.getKotae() == null) {
                    ((ContentViewHolder) viewHolder).linearKotae.setVisibility(View.GONE);
                } else {
                    ((ContentViewHolder) viewHolder).linearKotae.setVisibility(View.VISIBLE);
                    // Each button shows the matching kotae entry with two trailing spaces; entries
                    // past the fourth are not shown.
                    if (model.getKotae() != null && model.getKotae().length >= 1) {
                        ((ContentViewHolder) viewHolder).tvKotae1.setText(model.getKotae()[0] + "  ");
                        ((ContentViewHolder) viewHolder).tvKotae1.setVisibility(View.VISIBLE);
                    } else {
                        ((ContentViewHolder) viewHolder).tvKotae1.setVisibility(View.GONE);
                    }
                    if (model.getKotae() != null && model.getKotae().length >= 2) {
                        ((ContentViewHolder) viewHolder).tvKotae2.setText(model.getKotae()[1] + "  ");
                        ((ContentViewHolder) viewHolder).tvKotae2.setVisibility(View.VISIBLE);
                    } else {
                        ((ContentViewHolder) viewHolder).tvKotae2.setVisibility(View.GONE);
                    }
                    if (model.getKotae() != null && model.getKotae().length >= 3) {
                        ((ContentViewHolder) viewHolder).tvKotae3.setText(model.getKotae()[2] + "  ");
                        ((ContentViewHolder) viewHolder).tvKotae3.setVisibility(View.VISIBLE);
                    } else {
                        ((ContentViewHolder) viewHolder).tvKotae3.setVisibility(View.GONE);
                    }
                    if (model.getKotae() != null && model.getKotae().length >= 4) {
                        ((ContentViewHolder) viewHolder).tvKotae4.setText(model.getKotae()[3] + "  ");
                        ((ContentViewHolder) viewHolder).tvKotae4.setVisibility(View.VISIBLE);
                    } else {
                        ((ContentViewHolder) viewHolder).tvKotae4.setVisibility(View.GONE);
                    }
                }

                // kaitou wake:
                ((ContentViewHolder) viewHolder).linearKaitou.removeAllViews();
                // The layout is cleared first because a recycled row still holds the previous
                // row's explanation views.
                if (model.getKaitouWakes() != null && model.getKaitouWakes().size() > 0) {
                    LayoutInflater inflater = context.getActivity().getLayoutInflater();
                    for (KaitouWakeModel kaitouWake : model.getKaitouWakes()) {
                        View kaitouView = inflater.inflate(R.layout.kaitou_wake_view, null);
                        TextView tvJp = (TextView) kaitouView.findViewById(R.id.textView_kaitou_wake_jp);
                        TextView tvVn = (TextView) kaitouView.findViewById(R.id.textView_kaitou_wake_vn);
                        TextView tvVnese = (TextView) kaitouView.findViewById(R.id.textView_kaitou_wake_vnese);
                        tvJp.setText(kaitouWake.getWakeJp());
                        tvVn.setText(kaitouWake.getWakeVn());
                        tvVnese.setText(kaitouWake.getWakeVnese());
                        // The vnese line shows only when it has text and the inherited
                        // translateType is vietnamese.
                        tvVnese.setVisibility(Utility.isNotNullOrEmpty(kaitouWake.getWakeVnese()) && translateType == TranslateType.vietnamese ? View.VISIBLE : View.GONE);
                        ((ContentViewHolder) viewHolder).linearKaitou.addView(kaitouView);
                    }
                }

                // script:
                if (Utility.isNotNullOrEmpty(model.getScript())) {
                    ((ContentViewHolder) viewHolder).tvScript.setVisibility(View.VISIBLE);
                    ((ContentViewHolder) viewHolder).tvScript.setText(Utility.fromHtml(model.getScript()));
                } else {
                    ((ContentViewHolder) viewHolder).tvScript.setVisibility(View.GONE);
                }

                // inittialize kaitou wake:
                if (model.isCollapse()) {
                    ((ContentViewHolder) viewHolder).linearKaitouAll.setVisibility(View.GONE);
                } else {
                    ((ContentViewHolder) viewHolder).linearKaitouAll.setVisibility(View.VISIBLE);
                }

                // syashin:
                if (Utility.isNotNullOrEmpty(model.getSyashin())) {
                    ((ContentViewHolder) viewHolder).ivSyasin.setVisibility(View.VISIBLE);
                    // A height of 0 lets Picasso keep the image's aspect ratio while scaling it to
                    // maxWidthSyasin wide.
                    Picasso.get().load(model.getSyashin()).resize(maxWidthSyasin, 0).into(((ContentViewHolder) viewHolder).ivSyasin);
                } else {
                    ((ContentViewHolder) viewHolder).ivSyasin.setVisibility(View.GONE);
                }

                // re-check kaitou for radioButtons:
                recheckKaitouRadio(position, ((ContentViewHolder) viewHolder), model);

                // The play button appears only when the row has an mp3.
                if (Utility.isNotNullOrEmpty(model.getMp3())) {
                    ((ContentViewHolder) viewHolder).ivPlay.setVisibility(View.VISIBLE);
                } else {
                    ((ContentViewHolder) viewHolder).ivPlay.setVisibility(View.GONE);
                }

                // Only the selected row can show a pause icon; every other row shows play, which
                // resets icons on recycled views.
                if (position == playingIndex.getPosition()) {
                    ((ContentViewHolder) viewHolder).ivPlay.setImageDrawable(ContextCompat.getDrawable(context.getContext(), playingIndex.isPlaying() ? R.drawable.selector_pause_icon : R.drawable.selector_play_icon));
                } else {
                    ((ContentViewHolder) viewHolder).ivPlay.setImageDrawable(ContextCompat.getDrawable(context.getContext(), R.drawable.selector_play_icon));
                }

                ((ContentViewHolder) viewHolder).tvKotae1.setVisibility(View.GONE);
                ((ContentViewHolder) viewHolder).tvKotae2.setVisibility(View.GONE);
                ((ContentViewHolder) viewHolder).tvKotae3.setVisibility(View.GONE);
                ((ContentViewHolder) viewHolder).tvKotae4.setVisibility(View.GONE);
                // Visibility is set once more here, after recheckKaitouRadio: one button per kotae
                // entry, up to four.
                if (model.getKotae() != null)
                    for (int i = 0; i < model.getKotae().length; i++) {
                        if (i == 0) {
                            ((ContentViewHolder) viewHolder).tvKotae1.setVisibility(View.VISIBLE);
                        } else if (i == 1) {
                            ((ContentViewHolder) viewHolder).tvKotae2.setVisibility(View.VISIBLE);
                        } else if (i == 2) {
                            ((ContentViewHolder) viewHolder).tvKotae3.setVisibility(View.VISIBLE);
                        } else if (i == 3) {
                            ((ContentViewHolder) viewHolder).tvKotae4.setVisibility(View.VISIBLE);
                        }
                    }
            }
            break;
            // Header rows show the model's mondai text.
            case TYPE_SEPARATOR: {
                ((HeaderViewHolder) viewHolder).tvBangou.setText(model.getMondai());
            }
            break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * Changes a row's play icon only while the row is on screen. getChildAt takes an index
     * relative to the first visible row: with first visible position 5, row 7 is child 2. An
     * off-screen row gives null, and then even the playing flag is left unchanged.
     */
    public void updateView(int position, boolean isPlaying) {
        View v = context.lvGoi.getChildAt(position - context.lvGoi.getFirstVisiblePosition());
        if (v == null)
            return;
        if (playingIndex != null) playingIndex.setPlaying(isPlaying);
        ImageView ivPlay = (ImageView) v.findViewById(R.id.imageview_play_cyoukai);
        if (ivPlay != null)
            ivPlay.setImageDrawable(ContextCompat.getDrawable(context.getContext(), isPlaying ? R.drawable.selector_pause_icon : R.drawable.selector_play_icon));
    }

    /**
     * Restores the checked state and correct-answer icon from checkedKaitou, because recycled
     * buttons keep the previous row's state.
     */
    protected void recheckKaitouRadio(int position, ContentViewHolder viewHolder, CyoukaiClientModel model) {
        // unset all check at first:
        viewHolder.tvKotae1.setChecked(false);
        viewHolder.tvKotae2.setChecked(false);
        viewHolder.tvKotae3.setChecked(false);
        viewHolder.tvKotae4.setChecked(false);
        // Clears any correct-answer icon left from a previous row.
        viewHolder.tvKotae1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        viewHolder.tvKotae2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        viewHolder.tvKotae3.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        viewHolder.tvKotae4.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        boolean isChecked = false;
        // Unanswered rows show no correct-answer icon; their buttons stay clickable, except in
        // rows whose bangou contains れい.
        if (checkedKaitou[position] == 0) {// not yet.
            if (Utility.containIgnoreCase(model.getBangou(), "れい")) {
                setKaitouClickable(viewHolder, false);
            } else
                setKaitouClickable(viewHolder, true);
            return;
        } else if (checkedKaitou[position] == 1) {
            // setChecked(true) fires the listener set in getView, so resetCheckedKaitou runs again
            // for this row; isPressed is false then, so it reports animation type 0.
            viewHolder.tvKotae1.setChecked(true);
            isChecked = true;
        } else if (checkedKaitou[position] == 2) {
            viewHolder.tvKotae2.setChecked(true);
            isChecked = true;
        } else if (checkedKaitou[position] == 3) {
            viewHolder.tvKotae3.setChecked(true);
            isChecked = true;
        } else if (checkedKaitou[position] == 4) {
            viewHolder.tvKotae4.setChecked(true);
            isChecked = true;
        }

        // set disable button:
        if (isChecked) {
            // A stored value outside 1 to 4 leaves no button checked and the buttons clickable,
            // yet the correct answer is still marked below.
            setKaitouClickable(viewHolder, false);
        } else
            setKaitouClickable(viewHolder, true);

        // show true kaitou:
        if (model.getAnswer() == 1) {
            // Once a row has an answer, the correct button gets the check icon on its right.
            viewHolder.tvKotae1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_circle_black_24dp, 0);
        } else if (model.getAnswer() == 2) {
            viewHolder.tvKotae2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_circle_black_24dp, 0);
        } else if (model.getAnswer() == 3) {
            viewHolder.tvKotae3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_circle_black_24dp, 0);
        } else if (model.getAnswer() == 4) {
            viewHolder.tvKotae4.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_circle_black_24dp, 0);
        }
    }

    /**
     * Locks or unlocks all four answer buttons together.
     */
    private void setKaitouClickable(ContentViewHolder viewHolder, boolean state) {
        viewHolder.tvKotae1.setClickable(state);
        viewHolder.tvKotae2.setClickable(state);
        viewHolder.tvKotae3.setClickable(state);
        viewHolder.tvKotae4.setClickable(state);
    }

    /**
     * Handles a newly checked answer button. It stores the choice for the row, unchecks the other
     * buttons, locks all four, marks the correct one and tells the fragment which result animation
     * to play.
     */
    @Override
    protected void resetCheckedKaitou(CompoundButton buttonView) {
        try {
            // The button's third ancestor is expected to be linearKotae, whose tag is {answer,
            // position}; any other view tree throws and is caught below.
            View parent = (View) buttonView.getParent().getParent().getParent();
            int[] kaitou = (int[]) parent.getTag();
            RadioButton tvKotae1 = (RadioButton) parent.findViewById(R.id.textView_kotae_mojigoi1);
            RadioButton tvKotae2 = (RadioButton) parent
                    .findViewById(R.id.textView_kotae_mojigoi2);
            RadioButton tvKotae3 = (RadioButton) parent
                    .findViewById(R.id.textView_kotae_mojigoi3);
            RadioButton tvKotae4 = (RadioButton) parent
                    .findViewById(R.id.textView_kotae_mojigoi4);
            boolean isCorrect = false;
            // Buttons are compared by id: each other button is unchecked, and the matching one
            // stores 1 to 4 for the row and is compared with the answer.
            if (buttonView.getId() != tvKotae1.getId()) {
                visiableAnswer(tvKotae1);
            } else {
                checkedKaitou[kaitou[1]] = 1;
                if (kaitou[0] == 1)
                    isCorrect = true;
            }
            if (buttonView.getId() != tvKotae2.getId()) {
                visiableAnswer(tvKotae2);
            } else {
                checkedKaitou[kaitou[1]] = 2;
                if (kaitou[0] == 2)
                    isCorrect = true;
            }
            if (buttonView.getId() != tvKotae3.getId()) {
                visiableAnswer(tvKotae3);
            } else {
                checkedKaitou[kaitou[1]] = 3;
                if (kaitou[0] == 3)
                    isCorrect = true;
            }
            if (buttonView.getId() != tvKotae4.getId()) {
                visiableAnswer(tvKotae4);
            } else {
                checkedKaitou[kaitou[1]] = 4;
                if (kaitou[0] == 4)
                    isCorrect = true;
            }
            // All buttons are locked after one pick, so tapping cannot change the answer.
            tvKotae1.setClickable(false);
            tvKotae2.setClickable(false);
            tvKotae3.setClickable(false);
            tvKotae4.setClickable(false);
            // insert icon:

            if (kaitou[0] == 1) {
                // The check icon goes on the correct button whether or not the pick was right.
                tvKotae1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_circle_black_24dp, 0);
            } else if (kaitou[0] == 2) {
                tvKotae2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_circle_black_24dp, 0);
            } else if (kaitou[0] == 3) {
                tvKotae3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_circle_black_24dp, 0);
            } else if (kaitou[0] == 4) {
                tvKotae4.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_circle_black_24dp, 0);
            }

            // Type 1 for a right pick, 2 for a wrong one, and 0 when the check came from code
            // rather than a press, as in recheckKaitouRadio.
            int animType = 1;
            if (!isCorrect)
                animType = 2;
            animType = buttonView.isPressed() ? animType : 0;
            context.resetTextviewScore(animType);
        } catch (Exception e) {
            // Any failure is only printed; the row keeps whatever state was set before it.
            Utility.printStackTrace(e);
        }
    }

    @Override
    protected void visiableAnswer(RadioButton rbutton) {
        // Unchecking fires the change listener with false, which does nothing.
        rbutton.setChecked(false);
    }

    @Override
    protected void setChannelClickListener(View convertView) {
        try {
            // Expects an int[] tag of two values and forwards them to the fragment; a null tag is
            // ignored, and a tag of another type is caught and printed.
            int[] tag = (int[]) convertView.getTag();
            if (tag != null)
                onNKyuListenner.onNKyuClick(tag[0], tag[1]);
        } catch (Exception e) {
            Utility.printStackTrace(e);
        }
    }

    @Override
    public void clearData() {
        // Only the rows are cleared; checkedKaitou and the ads list keep their contents.
        productModels.clear();
        notifyDataSetChanged();
    }

    /**
     * Holder for header rows; content rows extend it so either kind fits in one view tag.
     */
    protected class HeaderViewHolder {
        public TextView tvBangou;
    }

    protected class ContentViewHolder extends HeaderViewHolder {
        /**
         * The four answer choices, numbered 1 to 4 in checkedKaitou and in the model's answer.
         */
        public RadioButton tvKotae1;
        public RadioButton tvKotae2;
        public RadioButton tvKotae3;
        public RadioButton tvKotae4;
        public RecyclingImageView ivSyasin;
        public TextView tvScript;
        public TextView tvKaitouWake;
        public LinearLayout linearKotae;
        public LinearLayout linearKaitou;
        public LinearLayout linearKaitouAll;
        public ImageView ivPlay;
    }

}
