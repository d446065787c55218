/*
 * Lists private-letter entries, each a PersonLetterDetail whose getIconRes names its row layout:
 * letterlist_row or letterlist_row_right. getItemViewType and getViewTypeCount expose these as two
 * view types, so the ListView only hands back a recycled row with the matching layout. Each row
 * shows the sender's nick, avatar and time. Below that it shows either the text content or, when
 * the content is empty, an image loaded from the resource URL.
 */
package com.tc.dragonwell.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tc.dragonwell.R;
import com.tc.dragonwell.image.SmartImageView;
import com.tc.dragonwell.model.PersonLetterDetail;
import com.tc.dragonwell.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class PersonLetterAdapter extends BaseAdapter{

	List items = new ArrayList();
	Context context = null;
	LayoutInflater inflater = null;

	public PersonLetterAdapter(Context context, List items) {
		// The caller's list is kept rather than copied, so outside changes appear after the next
		// notifyDataSetChanged.
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Swaps in a new list and tells the ListView to redraw its rows.
	 */
	public void setData(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return ((PersonLetterDetail) items.get(position)).getPrivateMsgId();
	}
	
	@Override
	public int getItemViewType(int position) {
		PersonLetterDetail target = (PersonLetterDetail) items.get(position);
		// Returns 0 for letterlist_row and 1 for anything else. This must agree with the layout
		// getView inflates.
		if(target.getIconRes() == R.layout.letterlist_row){
			return 0;
		}else {
			return 1;
		}
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		PersonLetterDetail letter = (PersonLetterDetail) items.get(position);
		PersonLetterViewHolder holder;
		// The layout is chosen only when a row is inflated. Recycled rows already match because of
		// their view type.
		if (convertView == null) {
			holder = new PersonLetterViewHolder(this);
			if(letter.getIconRes() == R.layout.letterlist_row){
				convertView = inflater.inflate(R.layout.letterlist_row, null);
			}else if(letter.getIconRes() == R.layout.letterlist_row_right) {
				convertView = inflater.inflate(R.layout.letterlist_row_right, null);
			}
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.timeText = (TextView) convertView.findViewById(R.id.date_text);
			holder.noteText = (TextView) convertView.findViewById(R.id.notes);
			holder.avatar = (SmartImageView) convertView.findViewById(R.id.smar_img);
			holder.fallbackAvatar = (SmartImageView) convertView.findViewById(R.id.letter_list_text_img);
			convertView.setTag(holder);
		} else {
			holder = (PersonLetterViewHolder) convertView.getTag();
		}
		
		String note = letter.getMsgContent();
		
		holder.timeText.setText(DateUtil.formatDate(letter.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
		holder.avatar.setImageUrl(letter.getMsgSenderLogo(), R.drawable.avatar_placeholder, R.drawable.avatar_placeholder);
		holder.nameText.setText(letter.getMsgSenderNick());
		
		// Text and image share one slot. Non-empty content hides the image view; empty content
		// hides the text and loads resourceUrl when there is one.
		if(!TextUtils.isEmpty(note)){
			holder.fallbackAvatar.setVisibility(View.GONE);
			holder.noteText.setVisibility(View.VISIBLE);
			holder.noteText.setText(note);
		}else{
			holder.fallbackAvatar.setVisibility(View.VISIBLE);
			holder.noteText.setVisibility(View.GONE);
			String url = letter.getResourceUrl();
			if(!TextUtils.isEmpty(url))
				holder.fallbackAvatar.setImageUrl(url);
		}
		
		return convertView;
	}

}
