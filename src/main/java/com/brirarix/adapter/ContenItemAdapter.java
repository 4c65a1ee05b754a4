/*
 * Renders ContactusBean entries as rows from contactus_lv_item, each with an optional text and one
 * image slot. The slot shows a sound icon when the entry has a sound URL, otherwise a remote
 * picture loaded through xUtils BitmapUtils, otherwise nothing. The row background depends on the
 * entry's read value and on whether it carries any media.
 */
package com.brirarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirarix.bean.ContactusBean;
import com.brirarix.main.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class ContenItemAdapter extends BaseAdapter {

	private Context context;
	private List<ContactusBean> list;
	/**
	 * Created once in the constructor. If construction throws, b stays null, each later display
	 * call throws and is caught, and pictures simply stay unloaded.
	 */
	private BitmapUtils b;

	public ContenItemAdapter(Context context, List<ContactusBean> list) {
		super();
		this.context = context;
		this.list = list;
		try {
			b = new BitmapUtils(context);
		} catch (Exception e) {
		}

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.contactus_lv_item, null);
			vHolder holder = new vHolder();
			holder.context_iv = (ImageView) convertView
					.findViewById(R.id.context_iv);
			holder.context_tv_content = (TextView) convertView
					.findViewById(R.id.context_tv_content);
			holder.con_ll = (LinearLayout) convertView
					.findViewById(R.id.con_ll);
			convertView.setTag(holder);
		}
		vHolder holer = (vHolder) convertView.getTag();
		String  text = list.get(position).getText();
		// Visibility is set in both branches so a recycled row does not keep text from another
		// entry.
		if (text != null) {
			holer.context_tv_content.setText(text);
			holer.context_tv_content.setVisibility(View.VISIBLE);
		} else {
			holer.context_tv_content.setVisibility(View.GONE);
		}
		String sound =list.get(position).getSound_url();
		String pic =list.get(position).getPic_url();
		// A sound URL takes precedence; when both sound and picture are set, only the sound icon
		// appears.
		if (sound != null) {
			// These LayoutParams sizes are raw pixels, so the icon is 85 by 85 pixels whatever the
			// screen density.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					85, 85);
			holer.context_iv.setLayoutParams(params);
			
			// The entry's isImageId flag chooses between the two sound drawables.
			if(list.get(position).isImageId()){
				holer.context_iv.setImageResource(R.drawable.sound);
			}else{
				holer.context_iv.setImageResource(R.drawable.sound1);
			}
			
			holer.context_iv.setVisibility(View.VISIBLE);
		} else if (pic != null) {
			
			holer.context_iv.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					200,200);
			holer.context_iv.setLayoutParams(params);
			try {
				// BitmapUtils fetches the picture at pic and puts it into the view; the slot is
				// sized to 200 by 200 pixels first.
				b.display(holer.context_iv, pic);
			} catch (Exception e) {
			}
		} else {
			holer.context_iv.setVisibility(View.GONE);
		}
		// Only the exact string "False" takes this branch; any other value, including "false",
		// uses content_tvb. Among "False" entries, text-only rows get content_tv and rows with
		// media get a white background.
		if(list.get(position).getRead().equals("False")){
			if(sound==null&&pic==null){
				holer.con_ll.setBackgroundResource(R.drawable.content_tv);
			}else{
				holer.con_ll.setBackgroundResource(android.R.color.white);
			}
			
		}else{
			holer.con_ll.setBackgroundResource(R.drawable.content_tvb);
		}
		return convertView;
	}

	class vHolder {
		private TextView context_tv_content;// 文字内容
		private ImageView context_iv;
		private LinearLayout con_ll;//背景
	}
}
