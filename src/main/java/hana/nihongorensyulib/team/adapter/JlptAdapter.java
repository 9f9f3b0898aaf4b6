/*
 * Displays a list of KyuListModel pairs as rows of two side-by-side cells, each showing a name and
 * a sub name. The fragment passed in supplies both the activity's layout inflater and the
 * OnNKyuListenner that receives clicks. getView inflates or recycles a row, stores {position, id}
 * in each cell's tag and fills in the text. A click on either cell reads that tag back in
 * setChannelClickListener and forwards both numbers to the listener.
 */
package hana.nihongorensyulib.team.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.platform.utility.Utility;

import hana.nihongorensyulib.team.FragmentBase;
import hana.nihongorensyulib.team.JlptFragment;
import hana.nihongorensyulib.team.R;
import hana.nihongorensyulib.team.interfaces.OnNKyuListenner;
import hana.nihongorensyulib.team.model.KyuListModel;

import java.util.List;

public class JlptAdapter extends BaseAdapter {
	/**
	 * Each array is one row of up to two models, and it must hold at least one element because
	 * getView reads index 0 without a check. The list is held by reference, so clearData also
	 * empties the caller's list.
	 */
	private List<KyuListModel[]> productModels;

	protected FragmentBase context;
	protected LayoutInflater inflater;
	protected OnNKyuListenner onNKyuListenner;

	public static final int TYPE_ITEM = 0;
	public static final int TYPE_SEPARATOR = 1;
	public static final int TYPE_ADMOB = 2;
	/**
	 * Evaluates to 3, so the ListView reserves three view types even though getItemViewType
	 * returns only TYPE_ITEM.
	 */
	public static final int TYPE_MAX_COUNT = TYPE_ADMOB + 1;

	public JlptAdapter(JlptFragment context, List<KyuListModel[]> productModels) {
		this.productModels = productModels;
		this.context = context;
		// The same fragment serves as context and click listener, which is why the constructor
		// takes JlptFragment rather than FragmentBase.
		onNKyuListenner = context;

		inflater = (LayoutInflater) this.context.getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		return TYPE_ITEM;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_MAX_COUNT;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;
		HeaderViewHolder h = null;

		final int type = getItemViewType(position);

		// A new row view is built only when the ListView has none to recycle; otherwise the holder
		// stored in its tag is reused.
		if (v == null) {
			switch (type) {
			case TYPE_ITEM: {
				h = new ContentViewHolder();
				v = inflater.inflate(R.layout.kyulist_item, null);
				ContentViewHolder temp = ((ContentViewHolder) h);
				temp.tvName1 = (TextView) v
						.findViewById(R.id.textView_jlpt_name_kyulist1);
				temp.tvName2 = (TextView) v
						.findViewById(R.id.textView_jlpt_name_kyulist2);
				temp.tvBunrui1 = (TextView) v
						.findViewById(R.id.textView_jlpt_bunrui_kyulist1);
				temp.tvBunrui2 = (TextView) v
						.findViewById(R.id.textView_jlpt_bunrui_kyulist2);
				temp.relativeChannel1 = (RelativeLayout) v
						.findViewById(R.id.relative_kyulist1);
				temp.relativeChannel2 = (RelativeLayout) v
						.findViewById(R.id.relative_kyulist2);

				temp.relativeChannel1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						setChannelClickListener(v);
					}
				});

				temp.relativeChannel2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						setChannelClickListener(v);
					}
				});

				break;
			}
			case TYPE_SEPARATOR: {
				h = new HeaderViewHolder();
				v = inflater.inflate(R.layout.channel_header, null);
				h.tvName1 = (TextView) v
						.findViewById(R.id.textView_channel_header);
				break;
			}
			}
			v.setTag(h);
		}

		else {
			// Stored holders are ContentViewHolder or HeaderViewHolder, so the base type is read
			// here and narrowed to ContentViewHolder for item rows below.
			h = (HeaderViewHolder) v.getTag();
		}

		KyuListModel[] ch = productModels.get(position);

		// the tag carries {row position, item id} for the click callback
		switch (type) {
		case TYPE_ITEM:
			ContentViewHolder holder = (ContentViewHolder) h;
			holder.relativeChannel1.setTag(new int[] { position,
					ch[0].getId() });
			// The second cell gets a fresh tag only when the row has a second model.
			if (ch.length >= 2) {
				holder.relativeChannel2.setTag(new int[] { position,
						ch[1].getId() });
			}
			break;
		}

		switch (type) {
		case TYPE_ITEM:

			ContentViewHolder holder = (ContentViewHolder) h;
			holder.tvName1.setText(ch[0].getKyuListName());
			holder.tvBunrui1.setText(ch[0].getSubName());

			if (ch.length > 1) {
				holder.tvName2.setText(ch[1].getKyuListName());
				holder.tvBunrui2.setText(ch[1].getSubName());
				holder.relativeChannel2.setVisibility(View.VISIBLE);
			} else {
				// A recycled view may still show the previous row's second cell, so it is hidden
				// explicitly when this row has one model.
				holder.relativeChannel2.setVisibility(View.INVISIBLE);
			}

			break;

		}

		return v;
	}

	protected void setChannelClickListener(View v) {
		try {
			// The tag is {row position, model id} as set in getView. A null tag is ignored, and
			// any failure, such as a tag of another type, is logged rather than thrown.
			int[] arr = (int[]) v.getTag();
			if (arr != null) {
				onNKyuListenner.onNKyuClick(arr[0], arr[1]);
			}
		} catch (Exception e) {
			Utility.printStackTrace(e);
		}
	}

	private class HeaderViewHolder {
		public TextView tvName1;
	}

	private class ContentViewHolder extends HeaderViewHolder {
		public TextView tvName2, tvBunrui1, tvBunrui2;
		public RelativeLayout relativeChannel1, relativeChannel2;
	}

	public void clearData(){
		// Empties the shared list and tells the ListView to redraw with zero rows.
		productModels.clear();
		notifyDataSetChanged();
	}
}
