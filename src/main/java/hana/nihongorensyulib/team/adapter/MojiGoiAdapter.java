package hana.nihongorensyulib.team.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.platform.extension.Tuple;
import com.platform.utility.Utility;

import hana.nihongorensyulib.team.MojiGoiFragment;
import hana.nihongorensyulib.team.R;
import hana.nihongorensyulib.team.model.MojiGoiClientModel;
import hana.nihongorensyulib.team.model.TranslateType;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * ListView adapter of a question page: type 0 question rows with up to four answers, type 1 group
 * headers and type 2 native ad rows, all in one list. The k-th ad row shows ads.get(k).
 */
public class MojiGoiAdapter extends BaseAdapter {
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ADMOB = 2;
    private static final int[] KOTAE_IDS = {R.id.textView_kotae_mojigoi1, R.id.textView_kotae_mojigoi2,
            R.id.textView_kotae_mojigoi3, R.id.textView_kotae_mojigoi4};

    protected MojiGoiFragment context;
    protected LayoutInflater inflater;
    protected List<NativeAd> ads;
    public TranslateType translateType = TranslateType.none;
    private List<MojiGoiClientModel> items;
    /**
     * The chosen answer (1 to 4, 0 unanswered) of each list position, ad rows included.
     */
    private int[] checkedKaitou;

    private final CompoundButton.OnCheckedChangeListener kotaeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked)
                resetCheckedKaitou(buttonView);
        }
    };

    public MojiGoiAdapter(MojiGoiFragment context, List<MojiGoiClientModel> items) {
        this(context, 2);
        this.items = items != null ? items : new ArrayList<MojiGoiClientModel>();
        this.checkedKaitou = new int[this.items.size()];
        addNativeAd(context.nextNativeAd(), false);
    }

    /**
     * For subclasses that keep their own row list and answers: sets up only the fragment, the
     * inflater and an empty ad list with room for adCapacity ads. The base list stays unset, so
     * such a subclass must override every method that reads it.
     */
    protected MojiGoiAdapter(MojiGoiFragment context, int adCapacity) {
        this.context = context;
        this.ads = new ArrayList<>(adCapacity);
        this.inflater = LayoutInflater.from(context.getActivity());
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_ADMOB + 1;
    }

    /**
     * The answer chosen at position, 1 to 4, or 0 when unanswered or out of range.
     */
    public int getCheckedKaitou(int position) {
        return position >= 0 && position < checkedKaitou.length ? checkedKaitou[position] : 0;
    }

    /**
     * Places ad rows in the list again: the first before row atRowStep - 6, then at gaps growing by
     * a quarter each time; a list too short for that gets one ad row at the end, and with two or
     * more the last one moves to the end. Chosen answers follow their questions.
     */
    public synchronized void addNativeAd(NativeAd ad, Boolean notify) {
        if (items.size() == 0 || ad == null || context.listNativeAdsManager == null)
            return;
        // Take the old ad rows out, keeping each answer with its question.
        Map<MojiGoiClientModel, Integer> answers = new IdentityHashMap<>();
        for (int i = 0; i < items.size(); i++) {
            if (checkedKaitou[i] > 0)
                answers.put(items.get(i), checkedKaitou[i]);
        }
        for (Iterator<MojiGoiClientModel> it = items.iterator(); it.hasNext(); ) {
            if (it.next().getType() == TYPE_ADMOB)
                it.remove();
        }
        ads.clear();

        int start = context.atRowStep - 6;
        int sub = 0;
        int lastIndex = 0;
        for (int i = 0; i < items.size(); i++) {
            if (++sub < start)
                continue;
            // The given ad fills the first slot; a slot with no ad left is retried at the next row.
            NativeAd next = ads.isEmpty() ? ad : context.nextNativeAd();
            if (next == null)
                continue;
            ads.add(next);
            // The row that reached the gap moves to i + 1 and counts as the first of the next gap.
            items.add(i, new MojiGoiClientModel(TYPE_ADMOB));
            start += start / 4;
            lastIndex = i;
            sub = 0;
        }
        if (ads.isEmpty() || (ads.size() == 1 && items.size() >= 28)) {
            NativeAd next = ads.isEmpty() ? ad : context.nextNativeAd();
            if (next != null) {
                items.add(new MojiGoiClientModel(TYPE_ADMOB));
                ads.add(next);
            }
        } else if (ads.size() > 1) {
            items.remove(lastIndex);
            items.add(new MojiGoiClientModel(TYPE_ADMOB));
        }

        checkedKaitou = new int[items.size()];
        for (int i = 0; i < items.size(); i++) {
            Integer answer = answers.get(items.get(i));
            if (answer != null)
                checkedKaitou[i] = answer;
        }
        if (notify)
            notifyDataSetChanged();
    }

    /**
     * Empties the list, its answers and its ads.
     */
    public void clearData() {
        items.clear();
        checkedKaitou = new int[0];
        ads.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MojiGoiClientModel model = items.get(position);
        if (model.getType() == TYPE_ADMOB) {
            int index = countAdRowsBefore(position);
            if (index >= ads.size())
                return new View(context.getContext());
            View adView = inflater.inflate(R.layout.native_ad_layout, parent, false);
            context.inflateAd(ads.get(index), adView);
            return adView;
        }
        if (model.getType() == TYPE_HEADER) {
            HeaderViewHolder holder;
            if (convertView == null) {
                Tuple<HeaderViewHolder, View> header = getDokkaiHeader(inflater);
                holder = header.getObj1();
                convertView = header.getObj2();
                convertView.setTag(holder);
            } else {
                holder = (HeaderViewHolder) convertView.getTag();
            }
            setTag(holder, model);
            setDokkaiHeader(holder, model);
            return convertView;
        }

        ContentViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mojigoi_item, parent, false);
            holder = new ContentViewHolder(convertView);
            for (RadioButton button : holder.kotae)
                button.setOnCheckedChangeListener(kotaeListener);
            convertView.setTag(holder);
        } else {
            holder = (ContentViewHolder) convertView.getTag();
        }
        // Rows are recycled, so the handlers read {answer, position} from this tag.
        holder.linearKotae.setTag(new int[]{model.getKaitou(), position});
        holder.tvMondai.setText(Utility.fromHtml(model.getMondai()));
        boolean showVn = translateType == TranslateType.vietnamese && Utility.isNotNullOrEmpty(model.getMondaiVn());
        holder.tvMondaiVn.setVisibility(showVn ? View.VISIBLE : View.GONE);
        holder.tvMondaiVn.setText(showVn ? Utility.fromHtml(model.getMondaiVn()) : "");
        String[] kotae = model.getKotae();
        for (int i = 0; i < holder.kotae.length; i++) {
            RadioButton button = holder.kotae[i];
            boolean used = kotae != null && i < kotae.length;
            button.setVisibility(used ? View.VISIBLE : View.GONE);
            button.setText(used ? Utility.fromHtml(kotae[i]) : "");
            button.setChecked(false);
            button.setClickable(true);
            button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        setWake(holder.tvMondaiWake, model.getMondaiWake());
        setWake(holder.tvKotaeWake, model.getKotaeWake());
        holder.relativeWake.setVisibility(model.isCollapse() ? View.GONE : View.VISIBLE);
        // Re-checking a stored choice runs resetCheckedKaitou, which locks and marks the row again.
        int chosen = checkedKaitou[position];
        if (chosen > 0 && chosen <= holder.kotae.length)
            holder.kotae[chosen - 1].setChecked(true);
        return convertView;
    }

    /**
     * Records the checked answer of its row, unchecks the others, locks the row and marks the right
     * answer. Only a new choice is scored: 1 when right, 2 when wrong; a rebound row's stored choice
     * is not reported again.
     */
    protected void resetCheckedKaitou(CompoundButton buttonView) {
        try {
            View group = (View) buttonView.getParent();
            int[] tag = (int[]) group.getTag();
            int chosen = 0;
            for (int i = 0; i < KOTAE_IDS.length; i++) {
                RadioButton button = (RadioButton) group.findViewById(KOTAE_IDS[i]);
                if (button == buttonView)
                    chosen = i + 1;
                else
                    visiableAnswer(button);
                button.setClickable(false);
                button.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        i + 1 == tag[0] ? R.drawable.ic_check_circle_black_24dp : 0, 0);
            }
            boolean isNew = checkedKaitou[tag[1]] != chosen;
            checkedKaitou[tag[1]] = chosen;
            if (isNew)
                context.resetTextviewScore(chosen == tag[0] ? 1 : 2);
        } catch (Exception e) {
            Utility.printStackTrace(e);
        }
    }

    /**
     * Unchecks an answer other than the chosen one.
     */
    protected void visiableAnswer(RadioButton rbutton) {
        rbutton.setChecked(false);
    }

    /**
     * Hook for a click on a header row; the base rows have none.
     */
    protected void setChannelClickListener(View v) {
    }

    /**
     * Inflates a group header row and its holder.
     */
    protected Tuple<HeaderViewHolder, View> getDokkaiHeader(LayoutInflater viewInflater) {
        Tuple<HeaderViewHolder, View> header = new Tuple<>();
        View view = viewInflater.inflate(R.layout.channel_header, null);
        HeaderViewHolder holder = new HeaderViewHolder();
        holder.tvMondai = (TextView) view.findViewById(R.id.textView_channel_header);
        header.setObj1(holder);
        header.setObj2(view);
        return header;
    }

    /**
     * Tags the header's views with the item they show; the base header has nothing to tag.
     */
    protected void setTag(HeaderViewHolder holder, MojiGoiClientModel item) {
    }

    /**
     * Shows the item in a group header row.
     */
    protected void setDokkaiHeader(HeaderViewHolder holder, MojiGoiClientModel item) {
        holder.tvMondai.setText(item.getMondai());
    }

    /**
     * Shows an explanation text, or hides it when empty.
     */
    private void setWake(TextView textView, String wake) {
        boolean has = Utility.isNotNullOrEmpty(wake);
        textView.setVisibility(has ? View.VISIBLE : View.GONE);
        textView.setText(has ? Utility.fromHtml(wake) : "");
    }

    /**
     * Counts the ad rows above index.
     */
    private int countAdRowsBefore(int index) {
        int result = 0;
        for (int i = 0; i < index; i++) {
            if (items.get(i).getType() == TYPE_ADMOB)
                result++;
        }
        return result;
    }

    protected class HeaderViewHolder {
        public TextView tvMondai;
    }

    private static class ContentViewHolder {
        final TextView tvMondai;
        final TextView tvMondaiVn;
        final View linearKotae;
        final RadioButton[] kotae = new RadioButton[KOTAE_IDS.length];
        final View relativeWake;
        final TextView tvMondaiWake;
        final TextView tvKotaeWake;

        ContentViewHolder(View row) {
            tvMondai = (TextView) row.findViewById(R.id.textView_mondai_mojigoi);
            tvMondaiVn = (TextView) row.findViewById(R.id.textView_mondai_vn_mojigoi);
            linearKotae = row.findViewById(R.id.linear_kaitou_mojigoi);
            for (int i = 0; i < kotae.length; i++)
                kotae[i] = (RadioButton) row.findViewById(KOTAE_IDS[i]);
            relativeWake = row.findViewById(R.id.relative_mojigoi);
            tvMondaiWake = (TextView) row.findViewById(R.id.textView_mondai_wake);
            tvKotaeWake = (TextView) row.findViewById(R.id.textView_kotae_wake);
        }
    }
}
