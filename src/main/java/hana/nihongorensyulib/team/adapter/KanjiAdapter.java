/*
 * Shows kanji entries, each with its Vietnamese text, a zoomable image and an optional list of
 * example words, mixed with native ad rows handled by AppBaseAdapter. Ad rows are ordinary
 * KanjiModel entries whose kanji text equals String.valueOf(TYPE_ADMOB); getItemViewType detects
 * them and getView hands them to getAdmobView. The addAdmobItem and removeAddLastAdmob overrides
 * insert or move these placeholders in the shared list. The isChecked flag, read from the activity
 * at construction and changed through setChecked, decides whether example words are drawn.
 */
package hana.nihongorensyulib.team.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.platform.activitybase.AppBaseAdapter;
import com.platform.utility.Utility;

import hana.nihongorensyulib.team.FragmentBase;
import hana.nihongorensyulib.team.KanjiFragment;
import hana.nihongorensyulib.team.R;
import hana.nihongorensyulib.team.extension.TouchImageViewRecycle;
import hana.nihongorensyulib.team.interfaces.OnKanjiFrgCallback;
import hana.nihongorensyulib.team.interfaces.OnKanjiInfo;
import hana.nihongorensyulib.team.model.KanjiModel;
import hana.nihongorensyulib.team.model.KanjiReiModel;

import java.util.List;

public class KanjiAdapter extends AppBaseAdapter {
	public static final int TYPE_ITEM = 0;
	public static final int TYPE_SEPARATOR = 1;
	/**
	 * Evaluates to 3, giving the item, separator and ad types a slot each.
	 */
	public static final int TYPE_MAX_COUNT = TYPE_SEPARATOR + 2;

	protected OnKanjiFrgCallback onNKyuListenner;
	protected FragmentBase context;
	private int maxWidth;

	private boolean isChecked;
	private List<KanjiModel> productModels;

	public KanjiAdapter(KanjiFragment context, List<KanjiModel> productModels) {
		super(context, (LayoutInflater) context.getActivity()
						  .getSystemService(Context.LAYOUT_INFLATER_SERVICE),
			  productModels);
		// Sets the inherited ad type to 2. Placeholders carry this number as their text, and
		// getItemViewType compares against it.
		TYPE_ADMOB = 2;
		this.productModels = productModels;
		this.context = context;
		onNKyuListenner = context;

		// Images are scaled to 95% of the screen width; for example, 1080 px gives 1026.
		maxWidth = (int) (Utility.getResolution(context.getActivity()).getWidth() * 0.95f);

		if (context.getActivity() instanceof OnKanjiInfo) {
			isChecked = ((OnKanjiInfo) context.getActivity()).isChecked();
		} else {
			// Without an OnKanjiInfo activity, the flag is true and the example words start
			// hidden.
			isChecked = true;
		}

		// Passes false so no refresh is requested while the adapter is still being built.
		addNativeAd(this.context.nextNativeAd(), false);
	}

	@Override
	public int getCount() {
		return productModels.size();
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
	public int getItemViewType(int position) {
		int type = TYPE_ITEM;

		// ad placeholder rows carry the ad type as their kanji text
		KanjiModel model = (KanjiModel) getItem(position);
		if (model != null) {
			// A placeholder built in addAdmobItem holds the text "2", so only entries with exactly
			// that text are treated as ads.
			if (String.valueOf(TYPE_ADMOB).equals(model.getKanji())) {
				type = TYPE_ADMOB;
			}
		}
		return type;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_MAX_COUNT;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int type = getItemViewType(position);

		if (type == TYPE_ADMOB) {
			// Ad rows skip the holder logic below; their view comes from the base class.
			return getAdmobView(position);
		}

		View v = convertView;

		// The inflater is fetched from the activity on every call and is reused for the example
		// views below.
		final LayoutInflater inflater = context.getActivity()
											   .getLayoutInflater();
		ContentViewHolder h = null;
		if (v == null) {
			switch (type) {
				case TYPE_ITEM: {
					h = new ContentViewHolder();
					v = inflater.inflate(R.layout.kanji_item, null);
					h.tvKanji = (TextView) v
							.findViewById(R.id.textView_kanji_name);
					h.tvVn = (TextView) v.findViewById(R.id.textView_kanji_vn);
					h.iv = (TouchImageViewRecycle) v
							.findViewById(R.id.imageView_kanji);
					h.iv.setMaxZoom(2);
					h.lineaRei = (LinearLayout) v
							.findViewById(R.id.linear_kanji_relative_kotoba);
					h.relativeAllRei = (LinearLayout) v.findViewById(R.id.relative_mojigoi);

					break;
				}
			}
			v.setTag(h);
		} else {
			h = (ContentViewHolder) v.getTag();
		}

		final KanjiModel ch = productModels.get(position);

		switch (type) {
			case TYPE_ITEM:
				h.tvKanji.setText(ch.getKanji());
				h.tvVn.setText(ch.getVn());
				Utility.loadImage(context.getContext(), h.iv, ch.getImage(),
								  maxWidth);

				if (isChecked) {
					h.relativeAllRei.setVisibility(View.GONE);
				} else {
					h.relativeAllRei.setVisibility(View.VISIBLE);

					// Recycled rows keep the previous entry's examples, so the container is
					// emptied before this entry's examples are added.
					h.lineaRei.removeAllViews();

					// One kotoba view is inflated per example, filled with its kanji, hiragana and
					// meaning, and appended in list order.
					for (KanjiReiModel r : ch.getRei()) {
						View itemView = inflater.inflate(
								R.layout.kanji_relative_kotoba_view, null);
						TextView kanjiReiKanji = (TextView) itemView
														 .findViewById(
								R.id.textView_kanji_rei_kanji);
						TextView kanjiReiHira = (TextView) itemView
														   .findViewById(
								R.id.textView_kanji_rei_hiragara);
						TextView kanjiReiImi = (TextView) itemView
														   .findViewById(
								R.id.textView_kanji_rei_imi);
						kanjiReiKanji.setText(r.getKanji());
						kanjiReiHira.setText(r.getHiragana());
						kanjiReiImi.setText(r.getImi());
						h.lineaRei.addView(itemView);
					}

				}
				break;

		}

		return v;
	}

	public void clearData(){
		productModels.clear();
		notifyDataSetChanged();
	}

	/**
	 * Only the flag changes; rows are redrawn with it after the next notifyDataSetChanged or
	 * rebind.
	 */
	public void setChecked(boolean checked) {
		isChecked = checked;
	}

	private class HeaderViewHolder {
		public TextView tvKanji;

	}

	private class ContentViewHolder extends HeaderViewHolder {
		public TextView tvVn;
		public LinearLayout relativeAllRei;
		public LinearLayout lineaRei;
		public TouchImageViewRecycle iv;
	}

	@Override
	protected void addAdmobItem(int position) {
		productModels.add(position, new KanjiModel(String.valueOf(TYPE_ADMOB)));
	}

	@Override
	protected void removeAddLastAdmob(int position) {
		productModels.remove(position);
		// Removing first shrinks the list, so getCount() is the new end. With 10 items, removing
		// index 4 leaves 9, and the placeholder goes to index 9, the last row.
		productModels.add(getCount(), new KanjiModel(String.valueOf(TYPE_ADMOB)));
	}

	public synchronized void addNativeAd(NativeAd nativeAd, Boolean update) {
		super.addNativeAd(nativeAd);
		// Passing false skips the refresh, as the constructor does.
		if (update) {
			notifyDataSetChanged();
		}
		Log.d("info", String.valueOf(ads.size()));
	}
}
