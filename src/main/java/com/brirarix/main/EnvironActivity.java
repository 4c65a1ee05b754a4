/*
 * Shows a green activity's details and lets the user mark interest in it or sign up for it.
 * onCreate opens a loading dialog and calls init. init's GET callback parses the list, picks its
 * last entry through lsit and indexDD and fills the views. It then asks for the attendee count,
 * the user's own interest and sign-up state, and the interest count. Taps on the two buttons flip
 * interfaceFlag or bmcjFlag and send a POST through HBHDCan or a DELETE through HBHInterface,
 * whose callbacks re-fetch the matching count. Every request reads lsit.get(indexDD), so each one
 * depends on init's callback having filled lsit.
 */
package com.brirarix.main;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.brirarix.bean.EnvironBean;
import com.brirarix.interfac.DownInterface;
import com.brirarix.interfac.UrlInterface;
import com.brirarix.util.AlertDialogTUril;
import com.brirarix.util.AllUtil;
import com.brirarix.util.DownLoadData;
import com.brirarix.util.HttpUtilsS;
import com.brirarix.util.ParseJsonData;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.picasso.Picasso;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绿色环保活动详情
 *
 */
public class EnvironActivity extends Activity implements View.OnClickListener {
	
	@ViewInject(R.id.envir_title)
	private TextView envir_title;//标题
	@ViewInject(R.id.evvri_time)
	private TextView evvri_time;//时间
	@ViewInject(R.id.envir_address)
	private TextView envir_address;//地点
	@ViewInject(R.id.envir_img)
	private ImageView envir_img;//图片
	@ViewInject(R.id.enrir_sponsor)
	private TextView enrir_sponsor;//主办方
	@ViewInject(R.id.evri_backe)
	private LinearLayout evri_backe;//回退
	@ViewInject(R.id.envir_addressb)
	private TextView envir_addressb;
	@ViewInject(R.id.envir_datab)
	private TextView envir_datab;
	@ViewInject(R.id.envir_content)
	private TextView envir_content;
	@ViewInject(R.id.environ_share)
	private ImageView environ_share;
	@ViewInject(R.id.evri_interface)
	private RelativeLayout evri_interface;//感兴趣界面
	@ViewInject(R.id.interface_manbb)
	private TextView interface_man;
	@ViewInject(R.id.eviron_bm)
	private RelativeLayout eviron_bm;//我要报名
	@ViewInject(R.id.allman)
	private TextView allman;
	@ViewInject(R.id.eviro_tv)
	private TextView eviro_tv;
	
	private BitmapUtils utils;
	private Map<String,String> map;
	/**
	 * Position of the shown entry in lsit; init sets it to the last index, and every later request
	 * builds its id from it.
	 */
	private int indexDD;
	private AlertDialogTUril alertDialogTUril;
	/**
	 * Stays null until init's callback parses a result; any method below that runs before then
	 * throws inside its own try and does nothing.
	 */
	private List<EnvironBean> lsit;
	/**
	 * True means the user is not signed up, so the next tap on eviron_bm signs up; false means the
	 * next tap withdraws.
	 */
	private boolean bmcjFlag=true;
	/**
	 * Same rule as bmcjFlag for the interest button: true means the next tap marks interest.
	 */
	private boolean interfaceFlag=true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eviron_pro_activities);
		//初始化
		alertDialogTUril = new AlertDialogTUril(this,"提示信息","正在加载数据");
		// Fills the @ViewInject fields from the layout, so it must follow setContentView and come
		// before any listener is set.
		ViewUtils.inject(this);
		// An exception here skips the remaining steps silently, so the listeners below may be left
		// unset.
		try {
			utils = new BitmapUtils(this);
			// The dialog is dismissed in init's callback, whatever the answer.
			alertDialogTUril.ShowAlerDialog();
			init();
			 //点击事件
			eviron_bm.setOnClickListener(this);
			evri_interface.setOnClickListener(this);
			environ_share.setOnClickListener(this);
			evri_backe.setOnClickListener(this);
		} catch (Exception e) {
		}
	}
	
	
	
	/*
	 * 
	 * 获取是否有感兴趣、是否已经报名
	 */
	@SuppressWarnings("static-access")
	private void intidata(){
		// The user's email goes into the path and the activity id into a URL-encoded JSON query;
		// id 7 gives params=%7B%22green_active_id%22%3A7%7D.
		String bmcj ="https://203.0.113.10/rest/v1/AttendGreenActive/"+UrlInterface.email+"?params="; 
		try {
			 bmcj += URLEncoder.encode("{\"green_active_id\":"+lsit.get(indexDD).getGreen_active_id()+"}","utf-8");
			String qgxq=  "https://203.0.113.10/rest/v1/GreenActiveInterested/"+UrlInterface.email+"?params="+
		URLEncoder.encode("{\"green_active_id\":"+lsit.get(indexDD).getGreen_active_id()+"}","utf-8");

			 
			//是否感兴趣
			HttpUtilsS.getDataXutis(qgxq, new HttpUtilsS.DownLoadDataNo(){

						@Override
						public void get(String result) {
							try {
							
						if(result!=null){
							// The state counts as set only when the field is exactly the string
							// "True"; any other value takes the else branch, and a missing key
							// throws and leaves the button as it was.
							JSONObject ob= new JSONObject(result);
							String bm = ob.getString("user_interest_green_active");
							// Each answer sets the button's flag, colour and icon as a tap on it
							// would, but sends nothing: the page only reads the state.
							if(bm.equals("True")){
								interfaceFlag=false;
								evri_interface.setBackgroundColor(getResources().getColor(R.color.BMback));
								eviro_tv.setCompoundDrawables(getDrawableb(R.drawable.interfaced), null, null, null);
							}else{
								evri_interface.setBackgroundColor(getResources().getColor(R.color.backgroudcolor));
								interfaceFlag=true;
								eviro_tv.setCompoundDrawables(getDrawableb(R.drawable.interfacedgray), null, null, null);
							}
						
						}
						} catch (Exception e) {
						}
						}});
			
			
			//是否已经报名
			HttpUtilsS.getDataXutis(bmcj, new HttpUtilsS.DownLoadDataNo(){

				@Override
				public void get(String result) {
					try {
					if(result!=null){
						JSONObject ob= new JSONObject(result);
						String bm = ob.getString("user_attend_green_active");
						if(bm.equals("True")){
							bmcjFlag=false;
							eviron_bm.setBackgroundColor(getResources().getColor(R.color.BMback));
						}else{
							eviron_bm.setBackgroundColor(getResources().getColor(R.color.backgroudcolor));
	                        bmcjFlag=true;
						}
					}
					} catch (Exception e) {
					}
				}});
			
			// Asks for the interest count; the attendee count comes from initAllMan, which init
			// calls.
			this.getSize();
		
		} catch (Exception e) {
		}
		
	}
	
	//获取感兴趣人数
	 public void getSize(){
		 try {
			 String interfaceInfo =  "https://203.0.113.10/rest/v1/GreenActiveInterested?params=";
			interfaceInfo += URLEncoder.encode("{\"green_active_id\":"+lsit.get(indexDD).getGreen_active_id()+"}","utf-8");
			HttpUtilsS.getDataXutis(interfaceInfo, new HttpUtilsS.DownLoadDataNo() {
				
				@Override
				public void get(String result) {
					// A null answer shows the count as 0, so the label reads 感兴趣人数(0).
					if(result!=null){
						try {
							JSONObject ob= new JSONObject(result);
							interface_man.setText("感兴趣人数("+ob.getString("green_active_interested_count")+")");
						} catch (JSONException e) {
						}
					}else{
						interface_man.setText("感兴趣人数("+0+")");
					}
				}
			});
		
		

		} catch (Exception e) {
		}
	 }
	  /*
	   * 
	   * 获取该活动人数
	   */
	 private void initAllMan(){
		 // Unlike the other queries here, this one quotes the id as a JSON string, so id 7 is sent
		 // as "7".
		 String num = "https://203.0.113.10/rest/v1/AttendGreenActive?params=";
		 try {
			num+=URLEncoder.encode("{\"green_active_id\":\""+lsit.get(indexDD).getGreen_active_id()+ "\"}","utf-8");
			HttpUtilsS.getDataXutis(num, new HttpUtilsS.DownLoadDataNo() {
				
				@Override
				public void get(String result) {
					if(result!=null){
						try {
							JSONObject ob= new JSONObject(result);
							allman.setText("参加人数("+ob.getString("attend_green_active_count")+")");
						} catch (JSONException e) {
						}
					}else{
						allman.setText("参加人数("+0+")");
					}
				}
			});
		} catch (Exception e) {
		}
	 }
	
	/*
	 * 
	 * 加载活动数据并填充控件
	 */
	private void init(){
		try {
			String url = "https://203.0.113.10/rest/v1/GreenActive";
			// The GET carries the token params; everything else on the page is fetched from inside
			// this callback.
			DownLoadData.GetRequeset(url,AllUtil.getTokenRequestParams(), new DownInterface() {
				
				@Override
				public void ResultData(String result) {
					if(result!=null){
						lsit = ParseJsonData.ParseEnviroDetail(result);
						// The last parsed entry is the one shown. An empty list makes this -1 and
						// shows nothing.
						indexDD= lsit.size()-1;
						if(indexDD>=0){
							envir_title.setText(lsit.get(indexDD).getTitle());
							evvri_time.setText(lsit.get(indexDD).getTime());
							envir_address.setText(lsit.get(indexDD).getAddress());//地点
							enrir_sponsor.setText("主办方："+lsit.get(indexDD).getSponsor());
							envir_addressb.setText(lsit.get(indexDD).getAddress());
							envir_datab.setText(lsit.get(indexDD).getTime());
							// The content is HTML and is rendered as styled text; the picture is
							// loaded from pic_url into envir_img.
							envir_content.setText(Html.fromHtml(lsit.get(indexDD).getContent()));
							Picasso.with(EnvironActivity.this).load(lsit.get(indexDD).getPic_url()).into(envir_img);
							// Both follow-ups read lsit.get(indexDD), so they run only when a list
							// entry exists.
							initAllMan();
							intidata();
						}
					}
					// Runs after null answers and empty lists too, so the dialog opened in
					// onCreate closes whenever this callback runs.
					alertDialogTUril.DismissDialg();
				}
			});
		
		} catch (Exception e) {
		}
		
	}

	@Override
	public void onClick(View v) {
		// Each toggle changes its flag and the button's look at once, before the server answers;
		// the request's callback only refreshes a count.
		try {
			int id = v.getId();
			switch (id) {
			case R.id.evri_backe:
			finish();
				break;
			
			case R.id.environ_share:
				showShare(envir_title.getText().toString(),envir_content.getText().toString());
				break;
				
			case R.id.evri_interface://点击感兴趣
				if(interfaceFlag){
					interfaceFlag=false;
					// The number picks which count is refreshed: HBHDCan treats 1 as attendees and
					// anything else as interest, while HBHInterface treats 2 as attendees. So this
					// 2 and the 1 below both refresh the interest count.
					HBHDCan("https://203.0.113.10/rest/v1/GreenActiveInterested", 2);
					evri_interface.setBackgroundColor(getResources().getColor(R.color.BMback));
					eviro_tv.setCompoundDrawables(getDrawableb(R.drawable.interfaced), null, null, null);
				}else{
					evri_interface.setBackgroundColor(getResources().getColor(R.color.backgroudcolor));
					interfaceFlag=true;
					eviro_tv.setCompoundDrawables(getDrawableb(R.drawable.interfacedgray), null, null, null);
					HBHInterface("https://203.0.113.10/rest/v1/GreenActiveInterested", 1);
				}
				break;
			case R.id.eviron_bm:
				if(bmcjFlag){
					bmcjFlag=false;
					// This 1 and the 2 below both refresh the attendee count, because the two
					// helpers read the number the other way round.
					HBHDCan("https://203.0.113.10/rest/v1/AttendGreenActive", 1);
					eviron_bm.setBackgroundColor(getResources().getColor(R.color.BMback));
				}else{
					eviron_bm.setBackgroundColor(getResources().getColor(R.color.backgroudcolor));
					bmcjFlag=true;
					HBHInterface("https://203.0.113.10/rest/v1/AttendGreenActive", 2);
				}
				
				
				
				break;
			}
		
		} catch (Exception e) {
		}
	}
	
	
		// 分享
		private void showShare(String title,String content) {
			title = AllUtil.replace(title);
			content = AllUtil.replace(content);
			String s =content;
			String s_title = title;
			if(s_title!=null){
				// A 120-character title becomes its first 95 characters plus "...", 98 in all;
				// titles of 100 or fewer characters are kept whole.
				if(s_title.length()>100){
					s_title =s_title.substring(0, 95)+"...";
				}
			}
			s_title =AllUtil.replace(s_title);
			if(s!=null){
				// A 300-character text becomes its first 245 characters plus "...", 248 in all.
				if(s.length()>250){
					s=s.substring(0, 245)+"...";
				}
			}
			try {
				// 初始化SDK
				ShareSDK.initSDK(this);
				OnekeyShare oks = new OnekeyShare();
				oks.disableSSOWhenAuthorize();
				// 设置分享的内容
				oks.setTitle(s_title + "");
				oks.setText(s+ "");
				oks.setTitleUrl("www.share-site.example");
				oks.setSite("www.share-site.example");
				oks.setSiteUrl("www.share-site.example");
				oks.show(this);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		
		/*
		 * 设置图标边界，供TextView左边图标使用
		 */
		
		public Drawable getDrawableb(int id){
			// setCompoundDrawables draws nothing for a drawable without bounds, so the icon is
			// sized to its minimum width and height here.
			Drawable d=getResources().getDrawable(id);
			d.setBounds(0, 0, d.getMinimumWidth(),
					d.getMinimumHeight());
			return d;
		}
		
		/**
		 * 取消报名和感兴趣的请求
		 */
		private void HBHInterface(String url,final int i){
			try {
				 RequestParams params = AllUtil.getTokenRequestParams(); 
				    JSONObject object  = new JSONObject();
					HttpEntity entity = null;
					try {
						object.put("email", UrlInterface.email);
						entity = new StringEntity(object.toString(), "utf-8");
					} catch (Exception e) {
						e.printStackTrace();
					}
					params.setBodyEntity(entity);
					
					// The activity id is appended to the path, so id 7 gives AttendGreenActive/7
					// or GreenActiveInterested/7.
					String hb=url+"/"+lsit.get(indexDD).getGreen_active_id();
					
					DownLoadData.DELETERequeset(hb, params, new DownInterface() {
						
						@Override
						public void ResultData(String result) {
						   
							if(i==2){
								initAllMan();
							}else{
							
								getSize();
							}
						}
					});
			} catch (Exception e) {
			}
			
			
		}
		
		/**
		 * 报名和感兴趣的请求
		 */
		private void HBHDCan(String url,final int i){
			try {
				 RequestParams params = AllUtil.getTokenContentTypeRequestPar();
				    JSONObject object  = new JSONObject();
					HttpEntity entity = null;
					try {
						// Concatenating with an empty string makes the id a JSON string, so id 7
						// is sent as "7".
						object.put("green_active_id", ""+lsit.get(indexDD).getGreen_active_id());
						object.put("email", UrlInterface.email);
						entity = new StringEntity(object.toString(), "utf-8");
					} catch (Exception e) {
						e.printStackTrace();
					}
					params.setBodyEntity(entity);
					DownLoadData.PostRequest(url, params, new DownInterface() {
						
						@Override
						public void ResultData(String result) {
						
							if(i==1){
								initAllMan();
								
							}else{
								getSize();
							}
						}
					});
			} catch (Exception e) {
			}
			
		}
		
		
}
