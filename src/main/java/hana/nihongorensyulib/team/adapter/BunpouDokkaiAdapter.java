/*
 * Renders reading-passage headers for a question list. Each BunpouDokkaiModel header shows the
 * question text, passage parts as zoomable images or HTML text, and a collapsible block of paired
 * explanation texts. getDokkaiHeader builds the holder and the toggle listener, setTag stores the
 * item's code on the toggle, and setDokkaiHeader fills the views. Collapse state is kept per item
 * code in hmDokkaiCollapse, so it survives view reuse while scrolling.
 */
package hana.nihongorensyulib.team.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.platform.extension.Tuple;
import com.platform.utility.Utility;

import hana.nihongorensyulib.team.MojiGoiFragment;
import hana.nihongorensyulib.team.R;
import hana.nihongorensyulib.team.extension.TouchImageView;
import hana.nihongorensyulib.team.model.BunpouDokkaiModel;
import hana.nihongorensyulib.team.model.KaitouWakeModel;
import hana.nihongorensyulib.team.model.MojiGoiClientModel;

import java.util.HashMap;
import java.util.List;

public class BunpouDokkaiAdapter extends MojiGoiAdapter {
    private int maxWidthImage;
    /**
     * Maps an item code to true when its explanation block was collapsed by a tap and to false
     * when it was expanded; codes not present show collapsed.
     */
    HashMap<String, Boolean> hmDokkaiCollapse = new HashMap<>();

    public BunpouDokkaiAdapter(MojiGoiFragment context, List<MojiGoiClientModel> items) {
        super(context, items);
        // 95% of screen width, e.g. 1026 px on a 1080 px screen, used as the largest width for
        // passage images.
        this.maxWidthImage = (int) (0.95f * Utility.getResolution(this.context.getActivity()).getWidth());
    }

    @Override
    protected Tuple<HeaderViewHolder, View> getDokkaiHeader(LayoutInflater viewInflater) {
        Tuple<HeaderViewHolder, View> dataSource = new Tuple<>();
        HeaderViewHolder holder = new HeaderViewHolderEx();
        View view = viewInflater.inflate(R.layout.dokkai_header, null);
        holder.tvMondai = (TextView) view.findViewById(R.id.textView_channel_header);

        HeaderViewHolderEx ex = (HeaderViewHolderEx) holder;
        ex.linearDokkaiNaiyou = (LinearLayout) view.findViewById(R.id.linear_dokkai_header);

        ex.tvKaitouWake = (TextView) view.findViewById(R.id.textView_dokkai_kaitou_wake);
        ex.linearkaitouWake = (LinearLayout) view.findViewById(R.id.linear_dokkai_honyaku);

        ex.tvKaitouWake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The block is found from the clicked view's parent rather than the holder, so the
                // listener acts on whichever row the reused view currently shows, using the code
                // from the tag set in setTag.
                View linearKaitouLinear = ((View) view.getParent()).findViewById(R.id.linear_dokkai_honyaku);
                String code = (String) view.getTag();
                // Visibility at click time decides the direction, and the new state is recorded so
                // that rebinding restores it.
                if (linearKaitouLinear.getVisibility() == View.VISIBLE) {
                    Utility.collapse(linearKaitouLinear);
                    hmDokkaiCollapse.put(code, true);
                } else {
                    Utility.expand(linearKaitouLinear);
                    hmDokkaiCollapse.put(code, false);
                }
            }
        });

        dataSource.setObj1(holder);
        dataSource.setObj2(view);
        return dataSource;
    }

    @Override
    protected void setTag(HeaderViewHolder holder, MojiGoiClientModel item) {
        // Only extended holders carry the toggle view; other holders get no tag.
        if(holder instanceof HeaderViewHolderEx) {
            ((HeaderViewHolderEx)holder).tvKaitouWake.setTag(item.getCode());
        }
    }

    @Override
    protected void setDokkaiHeader(HeaderViewHolder holder, MojiGoiClientModel item) {
        holder.tvMondai.setText(item.getMondai());

        // Other model types get only the question text; the cast below assumes a BunpouDokkaiModel
        // always comes with a holder built by getDokkaiHeader.
        if (item instanceof BunpouDokkaiModel) {
            HeaderViewHolderEx holderViewHolderEx = (HeaderViewHolderEx) holder;
            // Cleared first because a reused holder still contains the previous item's passage
            // views.
            holderViewHolderEx.linearDokkaiNaiyou.removeAllViews();
            BunpouDokkaiModel dokkai = (BunpouDokkaiModel) item;
            for (String str : dokkai.getNaiyou()) {
                // Any part containing nihongoshiken/, ignoring case, is taken as an image path and
                // loaded scaled to maxWidthImage; every other part is rendered as HTML text.
                if (Utility.containIgnoreCase(str, "nihongoshiken/")) {
                    TouchImageView touchImageView = new TouchImageView(context.getContext());
                    int margin_side = Utility.dpToPx(this.context.getContext(), 10);
                    int margin_top = Utility.dpToPx(this.context.getContext(), 5);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.setMargins(margin_side, margin_top, margin_side, margin_top);
                    touchImageView.setLayoutParams(params);

                    touchImageView.setMaxZoom(2.0f);
                    Utility.loadImage(context.getContext(), touchImageView, str, this.maxWidthImage);
                    holderViewHolderEx.linearDokkaiNaiyou.addView(touchImageView);
                } else {
                    TextView textView = new TextView(context.getContext());
                    textView.setText(Utility.fromHtml(str));
                    textView.setTextColor(Color.BLACK);

                    Utility.setTextAppearance(textView, context.getContext(), android.R.style.TextAppearance_Medium);
                    holderViewHolderEx.linearDokkaiNaiyou.addView(textView);
                }
            }

            // Cleared for every item, so one without explanations shows none of the last item's.
            holderViewHolderEx.linearkaitouWake.removeAllViews();
            // A null or empty explanation list leaves the cleared block empty.
            if (dokkai.getKaitouWakes() != null && dokkai.getKaitouWakes().size() > 0) {
                LayoutInflater layoutInflater = context.getActivity().getLayoutInflater();
                for (KaitouWakeModel kaitouWake : dokkai.getKaitouWakes()) {
                    View wakeView = layoutInflater.inflate(R.layout.kaitou_wake_view, null);
                    TextView tvKaitouWake = (TextView) wakeView.findViewById(R.id.textView_kaitou_wake_jp);
                    TextView tvKaitouWakeVn = (TextView) wakeView.findViewById(R.id.textView_kaitou_wake_vn);

                    tvKaitouWake.setText(Utility.fromHtml(kaitouWake.getWakeJp()));
                    tvKaitouWakeVn.setText(Utility.fromHtml(kaitouWake.getWakeVn()));

                    holderViewHolderEx.linearkaitouWake.addView(wakeView);
                }
            }

            // An item shows collapsed until it is tapped; after that, the stored flag decides,
            // with true meaning GONE.
            if (hmDokkaiCollapse.containsKey(item.getCode())) {
                if (hmDokkaiCollapse.get(item.getCode())) {
                    holderViewHolderEx.linearkaitouWake.setVisibility(View.GONE);
                } else {
                    holderViewHolderEx.linearkaitouWake.setVisibility(View.VISIBLE);
                }
            } else {
                holderViewHolderEx.linearkaitouWake.setVisibility(View.GONE);
            }
        }
    }

    protected class HeaderViewHolderEx extends HeaderViewHolder {
        public LinearLayout linearDokkaiNaiyou;
        public TextView tvKaitouWake;
        public LinearLayout linearkaitouWake;
    }
}
