/*
 * Shows review entries as list rows, each with the time, the text, a name and up to five star
 * icons. A row first shows the reviewer's email. getNamu then fetches the user record for that
 * email and puts in the nickname when the answer arrives. Rows are recycled, so getNamu tags the
 * TextView with the email. A late answer for an earlier row therefore cannot overwrite a row that
 * now shows someone else.
 */
package com.brirarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirarix.bean.LookEvaluaBean;
import com.brirarix.main.R;
import com.brirarix.util.HttpUtilsS;
import com.brirarix.util.ParseJsonData;

import java.util.List;
import java.util.Map;

/**
 * 查看评价的适配器：昵称、评价时间、内容和星级
 */
public class LookEvaluationAdapter extends BaseAdapter {

	private List<LookEvaluaBean> list;
	private Context context;

	public LookEvaluationAdapter(List<LookEvaluaBean> list, Context context) {
		super();
		this.list = list;
		this.context = context;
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
		// Only a new row is inflated and searched for its views, because a recycled convertView
		// already holds its vHolder in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.evaluation_item, null);
			vHolder holder = new vHolder();
			holder.e_nickname = (TextView) convertView
					.findViewById(R.id.e_nickname);
			holder.evalua_data = (TextView) convertView
					.findViewById(R.id.evalua_data);
			holder.evalua_content = (TextView) convertView
					.findViewById(R.id.evalua_content);
			holder.start_1 = (ImageView) convertView.findViewById(R.id.start_1);
			holder.start_2 = (ImageView) convertView.findViewById(R.id.start_2);
			holder.start_3 = (ImageView) convertView.findViewById(R.id.start_3);
			holder.start_4 = (ImageView) convertView.findViewById(R.id.start_4);
			holder.start_5 = (ImageView) convertView.findViewById(R.id.start_5);
			convertView.setTag(holder);
		}
		vHolder holder = (vHolder) convertView.getTag();
		holder.evalua_data.setText(list.get(position).getReview_time());
		holder.evalua_content.setText(list.get(position).getContent());
		// 先显示邮箱，取到昵称后再替换
		holder.e_nickname.setText(list.get(position).getEmail());
		getNamu(list.get(position).getEmail(), holder.e_nickname);
		// 星级四舍五入：3.5 显示四颗，0.5 以下一颗不显示
		float star = list.get(position).getStar();
		// Icon i is shown when star is at least i + 0.5. So 2.4 shows two icons, because the 0.5
		// and 1.5 thresholds pass and 2.5 fails, and 5.0 shows all five.
		ImageView[] starts = { holder.start_1, holder.start_2, holder.start_3,
				holder.start_4, holder.start_5 };
		for (int i = 0; i < starts.length; i++) {
			if (star >= i + 0.5) {
				starts[i].setVisibility(View.VISIBLE);
			} else {
				// GONE rather than INVISIBLE, so a hidden icon takes no space.
				starts[i].setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	private class vHolder {
		TextView e_nickname;
		TextView evalua_data;
		TextView evalua_content;
		ImageView start_1;
		ImageView start_2;
		ImageView start_3;
		ImageView start_4;
		ImageView start_5;
	}

	/**
	 * 按邮箱取用户信息，显示其中的昵称；取不到时保留邮箱
	 */
	public void getNamu(final String enm, final TextView tv) {
		// 条目被复用时，只写回仍显示这个邮箱的 TextView
		tv.setTag(enm);
		String Url = "https://203.0.113.10/rest/v1/User/" + enm;
		HttpUtilsS.getDataXutis(Url, new HttpUtilsS.DownLoadDataNo() {

			@Override
			public void get(String result) {
				if (result != null) {
					Map<String, String> map = ParseJsonData.ParseUserInfo(result);
					// The reference comparison works because the tag holds the same String
					// instance that was passed in, while a row rebound to another email carries a
					// different tag and is skipped. A null result or a null map leaves the email
					// on screen.
					if (map != null && tv.getTag() == enm) {
						tv.setText(map.get("nickname"));
					}
				}
			}
		});
	}
}
