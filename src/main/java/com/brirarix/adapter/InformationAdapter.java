package com.brirarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirarix.bean.InformationBean;
import com.brirarix.main.R;
import com.brirarix.util.HttpUtilsS;
import com.brirarix.util.ParseJsonData;

import java.util.List;
import java.util.Map;

/**
 * Adapter for information rows. Content and review time come from the bean; the nickname is
 * fetched over the network on every bind.
 */
public class InformationAdapter extends BaseAdapter {

	private List<InformationBean> list;
	private Context context;

	public InformationAdapter(Context context, List<InformationBean> list) {
		super();
		this.context = context;
		this.list = list;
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
					R.layout.infoma_item, null);
			vHolder holder = new vHolder();
			holder.info_content = (TextView) convertView
					.findViewById(R.id.info_content);
			holder.info_data = (TextView) convertView
					.findViewById(R.id.info_data);
			holder.info_nickname = (TextView) convertView
					.findViewById(R.id.info_nickname);
			convertView.setTag(holder);
		}
		vHolder holder = (vHolder) convertView.getTag();
		holder.info_content.setText(list.get(position).getContent());
		holder.info_data.setText(list.get(position).getReview_time());
		// The nickname arrives asynchronously. Until then the view keeps whatever text it last
		// held; a reply is written only if the view still shows the row it was asked for.
		getNamu(list.get(position).getEmail(), holder.info_nickname);
		return convertView;
	}

	private class vHolder {
		private TextView info_content;
		private TextView info_data;
		private TextView info_nickname;
	}
	/**
	 * Appends enm to the user endpoint and, on a non-null reply, shows the "nickname" value parsed
	 * from it, unless tv has since been bound to another e-mail. A null reply leaves the text unchanged.
	 */
	public void getNamu(final String enm,final TextView tv){
		 final String Url = "https://203.0.113.10/rest/v1/User/";
		String url = Url+enm;
		tv.setTag(enm);

		HttpUtilsS.getDataXutis(url, new HttpUtilsS.DownLoadDataNo() {
							
				@Override
				public void get(String result) {
					if(result!=null && enm.equals(tv.getTag())){
						Map<String,String> map = ParseJsonData.ParseUserInfo(result);
						tv.setText(map.get("nickname"));
					}
				}
			});
		
	}
}
