/*
 * Shows recycling sites or individual collectors near the user for the recycle category given in
 * the TYPE extra, as a paged list with a map, a detail panel and a sub-type filter; Type 1000
 * opens straight onto the detail of the site passed in LIST. onCreate lays out the views for the
 * category, loads its sub-types into the filter grid and starts the first location-based load.
 * Later, the two tabs, the search button, the filter panel and pull-up paging each build a
 * URL-encoded JSON query and append the server's results to listData, the one list behind both
 * adapters. Picking a row fills the detail panel through SetDetailMessage and clears ISEXIT, so
 * back returns to the list first and only finishes from there. The shared fields flagGG (sites or
 * collectors tab), allTypes and isAddressF (which query form), listFlag (whether downLoad may
 * send) and index (page number) decide what each later request asks for.
 */
package com.brirarix.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.brirarix.adapter.BottomGridAdapter;
import com.brirarix.adapter.CommonRecoveAdapter;
import com.brirarix.adapter.CommonRecoveManAdapter;
import com.brirarix.bean.CommonZDbean;
import com.brirarix.bean.ReclySiteBean;
import com.brirarix.interfac.DownInterface;
import com.brirarix.interfac.LotionInterface;
import com.brirarix.util.AlertDialogTUril;
import com.brirarix.util.AllUtil;
import com.brirarix.util.BaiduUtilss;
import com.brirarix.util.DownLoadData;
import com.brirarix.util.HttpUtilsS;
import com.brirarix.util.LocationUtil;
import com.brirarix.util.ParseJsonData;
import com.brirarix.util.SoftUtil;
import com.brirarix.util.SpinnerUtilU;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 普通回收
 */
@SuppressLint("NewApi")
public class CommonRecoveryActivity extends Activity implements
		View.OnClickListener, View.OnLayoutChangeListener {
	// 附近回收员 附近回收点
	@ViewInject(R.id.site_man)
	private LinearLayout site_man;
	/**
	 * Detail panel for one site; SetDetailMessage shows it in place of the list and isExit swaps
	 * back.
	 */
	@ViewInject(R.id.messagedetail_view)
	private View messagedetail_view;
	@ViewInject(R.id.site_zd)
	private LinearLayout site_zd;
	/**
	 * Tab bar holding the sites and collectors switches; hidden for Type 5 and while a detail is
	 * shown.
	 */
	@ViewInject(R.id.site_top)
	private View site_top;
	@ViewInject(R.id.nearby_man)
	private TextView nearby_man;
	@ViewInject(R.id.nearby_zd)
	private TextView nearby_zd;
	/**
	 * Underline markers for the tabs: the sites tab shows radio1, the collectors tab shows radio2.
	 */
	@ViewInject(R.id.radio1)
	private View radio1;
	@ViewInject(R.id.radio2)
	private View radio2;
	@ViewInject(R.id.bmapView)
	private MapView bmapView;
	/**
	 * Root view whose layout changes are watched from onResume to detect the soft keyboard; see
	 * onLayoutChange.
	 */
	private View headViewSoft;
	// 底部
	// 查看评价,查看评论,回收点名称,地址，回收点距离,回收点头像,星级评分
	@ViewInject(R.id.nearby_lookpjl)
	private LinearLayout nearby_lookpjl;

	@ViewInject(R.id.crecly_addresss)
	private TextView crecly_addresss;
	@ViewInject(R.id.crecly_distance)
	private TextView crecly_distance;
	@ViewInject(R.id.crecly_name)
	private TextView crecly_name;
	// 电话按钮
	@ViewInject(R.id.crecly_phone)
	private TextView crecly_phone;

	/* 分类回收指定的类型 */
	private String Type;

	/**
	 * Set to pull-up paging only in onCreate; its item positions run one ahead of listData, see
	 * ListViewOnLISTENER.
	 */
	@ViewInject(R.id.com_pulllistview)
	private PullToRefreshListView com_pulllistview;
	// 回收点里的adapter
	private CommonRecoveAdapter rAdapter;
	// 回收员里的adapter
	private CommonRecoveManAdapter mAdapter;
	/**
	 * Backs both rAdapter and mAdapter; loads only append to it, so each fresh query clears it
	 * first.
	 */
	private List<ReclySiteBean> listData;
	/**
	 * Loading dialog, shown before requests and dismissed in their callbacks.
	 */
	private AlertDialogTUril dialogTUril;
	/**
	 * Locating dialog; GetCode dismisses it after each geocode.
	 */
	private AlertDialogTUril dialogTUril2;
	// 搜索按钮
	@ViewInject(R.id.search_iv_b)
	private ImageView search_iv_b;
	// 更多
	@ViewInject(R.id.noraly_more)
	private ImageView noraly_more;
	// 定位
	@ViewInject(R.id.noraly_dwaddress)
	private ImageView noraly_dwaddress;
	// 地图上 搜索地址的edite
	@ViewInject(R.id.noraly_edit)
	private EditText noraly_edit;

	// 返回键
	@ViewInject(R.id.noraly_backe)
	private LinearLayout noraly_back;

	// 回收类型标签
	private TextView tv111;
	private TextView tv112;
	private TextView tv113;
	private TextView tv114;
	private TextView tv115;
	private TextView tv116;
	// 星级
	private ImageView start_1;
	private ImageView start_2;
	private ImageView start_3;
	private ImageView start_4;
	private ImageView start_5;
	/**
	 * Map controller; BaiduMapData reads it again from bmapView each time it runs.
	 */
	private BaiduMap baiduMap;
	/**
	 * Every recycle type from the server, fetched once by SetDetailMessage and reused by setText
	 * to turn a site's type ids into tag labels.
	 */
	private List<Map<String, String>> listmap;

	/* 底部筛选 */
	// 筛选的标识
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	@ViewInject(R.id.bottom_gv)
	private GridView bottom_gv;
	/**
	 * Grid adapter over list, built in init.
	 */
	private BottomGridAdapter adapter;
	// 底部那个框
	@ViewInject(R.id.common_bottom)
	private View common_bottom;
	@ViewInject(R.id.bottom_cancel)
	private Button bottom_cancel;
	@ViewInject(R.id.bottom_sumbit)
	private Button bottom_sumbit;
	/**
	 * Page number sent as page_index by every query builder; reset to 0 for each new query and
	 * raised by one on each pull-up.
	 */
	private int index = 0;
	// 回收点
	private boolean flagGG = true;
	// 判断是否是搜索
	private boolean searchflag = false;
	// 判断是否到了 回收点详情页面
	private boolean listItemFlag = true;
	/**
	 * Gate for downLoad: a request goes out only while this is true and downLoad clears it
	 * afterwards, so each caller sets it true to get exactly one request.
	 */
	private boolean listFlag = true;

	/**
	 * Row of listData shown in the detail panel; the review button reads it.
	 */
	private int positoino = 0;
	// 判断是否点返回后退出应用
	private boolean ISEXIT = true;
	// 键盘的高度
	private int screenHeight = 0;// 屏幕高度
	/**
	 * A third of the screen height; a layout bottom that moves by more than this counts as the
	 * keyboard opening or closing.
	 */
	private int keyHeight = 0;
	// 留言板
	@ViewInject(R.id.add_message)
	private EditText add_message;

	/**
	 * True together with allTypes false sends SearchData down the path that geocodes the spinner
	 * address and search text instead of using the device position.
	 */
	private boolean isAddressF = false;
	// 省
	@ViewInject(R.id.spinner_provice)
	private Spinner s_provice;
	// 市
	@ViewInject(R.id.spinner_city)
	private Spinner s_city;
	// 地域
	@ViewInject(R.id.spinner_area)
	private Spinner a_arae;

	// 地址
	@ViewInject(R.id.common_address)
	private View common_address;

	/**
	 * Site passed in the LIST extra when Type is 1000.
	 */
	private ReclySiteBean siteBean;
	/**
	 * Device position from the latest fix seen in DowLoadD; both stay 0 until a fix arrives and
	 * are sent in every coordinate query.
	 */
	private double latitude = 0;
	private double longitude = 0;
	/**
	 * Lets only the first fix in DowLoadD start a load; downLoad clears it.
	 */
	private boolean fLocationFlag = true;
	/**
	 * True on the sites tab and false on the collectors tab; selects NATURE "0" or "1" for the
	 * review screen.
	 */
	private boolean isListener = true;
	
	//查询的地址
	private boolean addressflag=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The map SDK is initialized before setContentView because the layout holds a MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_common_recovery);
		ViewUtils.inject(this);

		dialogTUril2 = new AlertDialogTUril(this, "提示信息", "正在定位");
		dialogTUril = new AlertDialogTUril(this, "提示信息", "正在加载");
		baiduMap = bmapView.getMap();
		// Closed by the callback of the recycle-type request below.
		dialogTUril.ShowAlerDialog();

		listmap = new ArrayList<Map<String, String>>();
		initTv();
		// Everything in this block shares one catch: an exception, such as the one from
		// Type.equals when the TYPE extra is absent and Type is null, skips every remaining step
		// up to and including init.
		try {
			Type = getIntent().getStringExtra("TYPE");
			// 搜索按钮
			search_iv_b.setOnClickListener(this);
			// 取消
			bottom_cancel.setOnClickListener(this);
			// 如果是企事业单位
			if (Type.equals("6")) {
				BaiduMapData();
				noraly_dwaddress.setVisibility(View.VISIBLE);
				noraly_more.setVisibility(View.GONE);
			}
			// 如果是名企
			if (Type.equals("5")) {
				noraly_dwaddress.setVisibility(View.VISIBLE);
				site_top.setVisibility(View.GONE);
				noraly_more.setVisibility(View.GONE);
				BaiduMapData();
			}
			if (Type.equals("1000")) {
				BaiduMapData();
				siteBean = (ReclySiteBean) getIntent().getSerializableExtra("LIST");
				SetDetailMessage(siteBean);
			}
			// Fetches all recycle types; entries whose base_recycle_type_id equals Type become
			// filter items, all preset to FLAG "true", and their type_id values are joined with
			// commas, e.g. 3 and 7 give "3,7", which becomes type_ids unless Type is 6 or 1000.
			DownLoadData.GetRequeset("https://203.0.113.10/rest/v1/RecycleType",
					AllUtil.getTokenRequestParams(), new DownInterface() {
						@Override
						public void ResultData(String result) {
							if (result != null) {
								StringBuilder sb = new StringBuilder();
								List<CommonZDbean> list11 = ParseJsonData
										.ParseReclyLB(result);
								for (int i = 0; i < list11.size(); i++) {
									String s = list11.get(i)
											.getBase_recycle_type_id();
									if (s.equals(Type)) {
										Map<String, String> map = new HashMap<String, String>();
										map.put("CONTEXT", list11.get(i)
												.getName());
										map.put("FLAG", "true");
										map.put("base_recycle_type_id", list11
												.get(i)
												.getBase_recycle_type_id());
										map.put("type_id", list11.get(i)
												.getType_id());
										list.add(map);
										sb.append(list11.get(i).getType_id()
												+ ",");
									}
								}
								if ((!Type.equals("6"))
										&& (!Type.equals("1000"))
										&& (sb.length() > 0)) {
									String str = sb.substring(0,
											sb.length() - 1);
									type_ids = str;
								}
								// The grid adapter is created in init, which runs after this
								// request is issued, so it may not exist yet when the result
								// arrives.
								if (adapter != null) {
									adapter.notifyDataSetChanged();
								}
								// Only ordinary categories open the filter panel; its confirm or
								// cancel button runs Sumbit, which issues their first list query.
								if ((!Type.equals("6"))
										&& (!Type.equals("5"))
										&& (!Type.equals("1000"))) {
									common_bottom.setVisibility(View.VISIBLE);
								}
							}
							// The loading dialog is closed whether or not a result came back.
							dialogTUril.DismissDialg();
						}
					});
			try {
				// Only pull-up is enabled; each pull shows the dialog, allows one request,
				// advances index and repeats the current kind of query for the next page,
				// appending to listData.
				com_pulllistview
						.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
				ILoadingLayout layout1 = com_pulllistview
						.getLoadingLayoutProxy(false, true);
				layout1.setRefreshingLabel("加载中...");
				layout1.setReleaseLabel("松开加载");
				layout1.setPullLabel("下拉加载");
				// 设置上拉加载listener
				com_pulllistview
						.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
							@Override
							public void onPullDownToRefresh(
									PullToRefreshBase<ListView> refreshView) {
							}

							@Override
							public void onPullUpToRefresh(
									PullToRefreshBase<ListView> refreshView) {
								dialogTUril.ShowAlerDialog();
								listFlag = true;
								index++;
								// The tab and whether a search was run choose the request;
								// SearchData takes its page from the field index, not from its
								// first argument.
								if (flagGG) {// 如果是回收点
									// 判断是否是搜索了
									if (searchflag) {
										SearchData(index, type_ids);
									} else {
										downLoad("0", rAdapter, index);
									}
								} else { // 如果是回收员
									if (searchflag) {
										SearchData(index, type_ids);
									} else {
										downLoad("1", mAdapter, index);
									}
								}
							}
						});
			} catch (Exception e) {
			}
			init();
		} catch (Exception e) {
		}
		headViewSoft = findViewById(R.id.headViewSoft);
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		// E.g. a 1920-pixel screen gives keyHeight 640.
		keyHeight = screenHeight / 3;
		new SpinnerUtilU(s_provice, s_city, a_arae, this);
		nearby_lookpjl.setOnClickListener(this);
		ListViewOnLISTENER();
	}

	/**
	 * The six tag labels and five star images are looked up by id here, not injected by ViewUtils.
	 */
	private void initTv() {
		tv111 = (TextView) findViewById(R.id.tv111);
		tv112 = (TextView) findViewById(R.id.tv112);
		tv113 = (TextView) findViewById(R.id.tv113);
		tv114 = (TextView) findViewById(R.id.tv114);
		tv115 = (TextView) findViewById(R.id.tv115);
		tv116 = (TextView) findViewById(R.id.tv116);

		start_1 = (ImageView) findViewById(R.id.start_1);
		start_2 = (ImageView) findViewById(R.id.start_2);
		start_3 = (ImageView) findViewById(R.id.start_3);
		start_4 = (ImageView) findViewById(R.id.start_4);
		start_5 = (ImageView) findViewById(R.id.start_5);
	}

	/**
	 * Fills the detail panel for one site and switches the screen from list to detail; for Type
	 * 1000 the site marker is placed instead by the location callback in BaiduMapData.
	 */
	private void SetDetailMessage(final ReclySiteBean site) {
		if (!Type.equals("1000")) {
			// 在地图上标记
			baiduMap.clear();
			BaiduMapData();
			String latitude = site.getLatitude();
			String longitude = site.getLongitude();
			// With stored coordinates the site marker goes straight onto the map; coordinates that
			// are not numbers (such as "") place none. Without them the address is geocoded and
			// the marker is placed in GetCode.
			if ((latitude != null) && (longitude != null)) {
				try {
					Double latitudeb = Double.parseDouble(latitude);
					Double longitudeb = Double.parseDouble(longitude);
					BaiduUtilss.OverlayA(baiduMap, new LatLng(latitudeb, longitudeb),
							Type);
				} catch (NumberFormatException e) {
				}
			} else {
				String address = site.getAddress();
				// city1 is the first two characters of the address, passed to the geocoder as the
				// city.
				String city1 = address.substring(0, 2);
				GetCode(city1, address);
			}
		}

		// 星级

		float avgStar = site.getAvg_star();
		// 设置星级
		if (avgStar >= 4.5)

		{
			start_5.setVisibility(View.VISIBLE);
			start_4.setVisibility(View.VISIBLE);
			start_3.setVisibility(View.VISIBLE);
			start_2.setVisibility(View.VISIBLE);
			start_1.setVisibility(View.VISIBLE);
		}

		// This test and those around it split avgStar into six ranges that do not overlap, with
		// halves rounding up: 4.5 or more shows five stars, 3.5 or 3.7 shows four, 3.4 shows
		// three, under 0.5 shows none; a NaN matches no test and leaves the stars as they were.
		if ((4.5 > avgStar) && (avgStar >= 3.5))

		{
			start_5.setVisibility(View.GONE);
			start_4.setVisibility(View.VISIBLE);
			start_3.setVisibility(View.VISIBLE);
			start_2.setVisibility(View.VISIBLE);
			start_1.setVisibility(View.VISIBLE);

		}

		if ((3.5 > avgStar) && (avgStar >= 2.5))

		{
			start_5.setVisibility(View.GONE);
			start_4.setVisibility(View.GONE);
			start_3.setVisibility(View.VISIBLE);
			start_2.setVisibility(View.VISIBLE);
			start_1.setVisibility(View.VISIBLE);
		}

		if ((2.5 > avgStar) && (avgStar >= 1.5)) {
			start_5.setVisibility(View.GONE);
			start_4.setVisibility(View.GONE);
			start_3.setVisibility(View.GONE);
			start_2.setVisibility(View.VISIBLE);
			start_1.setVisibility(View.VISIBLE);

		}
		if ((1.5 > avgStar) && (avgStar >= 0.5))

		{
			start_5.setVisibility(View.GONE);
			start_4.setVisibility(View.GONE);
			start_3.setVisibility(View.GONE);
			start_2.setVisibility(View.GONE);
			start_1.setVisibility(View.VISIBLE);
		}
		if (0.5 > avgStar)

		{
			start_5.setVisibility(View.GONE);
			start_4.setVisibility(View.GONE);
			start_3.setVisibility(View.GONE);
			start_2.setVisibility(View.GONE);
			start_1.setVisibility(View.GONE);
		}

		// 显示
		site_top.setVisibility(View.GONE);
		noraly_more.setVisibility(View.GONE);
		// Detail mode: the tab bar, filter button and list give way to the detail panel.
		com_pulllistview.setVisibility(View.GONE);
		messagedetail_view.setVisibility(View.VISIBLE);

		// The map is hidden by default here and shown again only for Type 1000, 6 and 5, matching
		// the onCreate layout for those types.
		bmapView.setVisibility(View.GONE);
		if (Type.equals("1000")) {
			bmapView.setVisibility(View.VISIBLE);
		}

		if (Type.equals("6")) {
			bmapView.setVisibility(View.VISIBLE);
			noraly_more.setVisibility(View.GONE);
			noraly_dwaddress.setVisibility(View.VISIBLE);
		}

		if (Type.equals("5")) {
			bmapView.setVisibility(View.VISIBLE);
			noraly_dwaddress.setVisibility(View.VISIBLE);
			site_top.setVisibility(View.GONE);
			noraly_more.setVisibility(View.GONE);
		}
		crecly_addresss.setText("地址：" + site.getAddress());// 地址
		if (site.getDistance() != null)

		{
			try {
				// Distance arrives as text in metres. Under 1000 m the raw value is shown with
				// "m". Otherwise the kilometre float is cut after one decimal, so
				// "2345" shows "2.3km". Text that is not a number falls to the catch and is shown
				// unchanged with "km".
				float l = Float.parseFloat(site.getDistance()) / 1000;
				crecly_distance.setText(l + "km");
				if (l < 1)

				{
					crecly_distance
							.setText(site.getDistance() + "m");
				} else {
					String str = l + "";
					crecly_distance.setText(str.substring(0, str.indexOf(".") + 2)
							+ "km");
				}
			} catch (Exception e) {
				crecly_distance.setText(site.getDistance() + "km");
			}

			crecly_distance.setVisibility(View.VISIBLE);
		} else {
			crecly_distance.setVisibility(View.GONE);
		}
		crecly_name.setText(site.getName());// 名字

		// A tap on the phone field opens PhoneActivity with the site's name and phone under NAME
		// and PNONE.
		crecly_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CommonRecoveryActivity.this,
						PhoneActivity.class);
				intent.putExtra("NAME", site.getName());
				intent.putExtra("PNONE", site.getPhone());
				startActivity(intent);
			}
		});

		// The locate button is shown in detail mode whatever the Type.
		noraly_dwaddress.setVisibility(View.VISIBLE);
		// 标记

		if (listmap.size() != 0)

		{
			// listmap is kept after its first fetch, so later details label their tags without a
			// request.
			setText(site);
		} else

		{
			// First detail: every recycle type, unfiltered, goes into listmap before the tags are
			// labelled; on a null result setText is not called and listmap stays empty, so the
			// next detail fetches again.
			HttpUtilsS.getDataXutis("https://203.0.113.10/rest/v1/RecycleType",
					new HttpUtilsS.DownLoadDataNo() {
						@Override
						public void get(String result) {
							if (result != null) {
								List<CommonZDbean> list11 = ParseJsonData
										.ParseReclyLB(result);
								for (int i = 0; i < list11.size(); i++) {
									Map<String, String> map = new HashMap<String, String>();
									map.put("CONTEXT", list11.get(i).getName());
									map.put("FLAG", "true");
									map.put("base_recycle_type_id", list11
											.get(i).getBase_recycle_type_id());
									map.put("type_id", list11.get(i)
											.getType_id());
									listmap.add(map);
								}
								setText(site);
							}
						}
					});
		}

	}

	/**
	 * Shows up to six type labels for a site by matching the ids in its type_ids text against the
	 * type_id values in listmap.
	 */
	public void setText(ReclySiteBean site) {
		// 取值
		String str = site.getType_ids();
		// All six tags start hidden, so empty text or ids with no match show nothing.
		tv111.setVisibility(View.INVISIBLE);
		tv112.setVisibility(View.INVISIBLE);
		tv113.setVisibility(View.INVISIBLE);
		tv114.setVisibility(View.INVISIBLE);
		tv115.setVisibility(View.INVISIBLE);
		tv116.setVisibility(View.INVISIBLE);
		// ["1"]
		if ((str == null) || (str.length() == 0))
			return;
		// Drops the first and last characters, the brackets: "[12]" becomes "12" and "[3,7]"
		// becomes "3,7".
		String str1 = str.substring(1, str.length() - 1);
		// Text under three characters is treated as one id and shown in tv111; longer text is
		// split on commas and the i-th id goes to the i-th tag, so ids past the sixth match no
		// case and are not shown.
		if (str1.length() < 3)
			for (int j = 0; j < listmap.size(); j++) {
				String stype = listmap.get(j).get("type_id");
				if (stype.equals(str1)) {
					tv111.setVisibility(View.VISIBLE);
					tv111.setText(listmap.get(j).get("CONTEXT"));
					return;
				}
			}
		else {
			ids = str1.split(",");
			if (ids != null)
				for (int i = 0; i < ids.length; i++) {
					int index = i;
					// ["1","2"]
					for (int j = 0; j < listmap.size(); j++) {
						String stype = listmap.get(j).get("type_id");
						if (stype.equals(ids[i])) {
							// When the first two ids are equal every slot shifts down by one:
							// "[3,3,7]" gives index -1 for i 0, which matches no case, then 3 in
							// tv111 and 7 in tv112.
							if ((ids.length >= 2) && (ids[0].equals(ids[1]))) {
								index = i - 1;
							}
							switch (index) {
							case 0:
								tv111.setText(listmap.get(j).get("CONTEXT"));
								tv111.setVisibility(View.VISIBLE);
								break;
							case 1:
								tv112.setText(listmap.get(j).get("CONTEXT"));
								tv112.setVisibility(View.VISIBLE);
								break;
							case 2:
								tv113.setText(listmap.get(j).get("CONTEXT"));
								tv113.setVisibility(View.VISIBLE);
								break;
							case 3:
								tv114.setText(listmap.get(j).get("CONTEXT"));
								tv114.setVisibility(View.VISIBLE);
								break;
							case 4:
								tv115.setText(listmap.get(j).get("CONTEXT"));
								tv115.setVisibility(View.VISIBLE);
								break;
							case 5:
								tv116.setText(listmap.get(j).get("CONTEXT"));
								tv116.setVisibility(View.VISIBLE);
								break;
							}
						}
					}
				}
		}
	}

	// ListView上的listener
	private void ListViewOnLISTENER() {
		com_pulllistview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// position counts from 1 for the first data row, so position - 1 indexes
						// listData; positoino keeps it for the review button.
						SetDetailMessage(listData.get(position - 1));
						positoino = position - 1;

						bmapView.setVisibility(View.VISIBLE);
						// ISEXIT false makes the next back press return to the list rather than
						// finish.
						ISEXIT = false;
					}
				});
	}

	// 返回：退出页面，或从详情返回列表
	public void isExit() {
		// From the list (ISEXIT true) this finishes; from a detail it restores the list layout for
		// the Type and leaves ISEXIT true, so a second back press finishes.
		if (ISEXIT) {
			finish();
		} else {
			if (Type.equals("1000")) {
				messagedetail_view.setVisibility(View.GONE);
				com_pulllistview.setVisibility(View.VISIBLE);
				// Type 1000 flips the flag here and returns, so the flip at the end of the method
				// does not undo it.
				ISEXIT = !ISEXIT;
				return;
			}
			// List mode: defaults first, then Type 6 and 5 override them exactly as onCreate does.
			com_pulllistview.setVisibility(View.VISIBLE);
			messagedetail_view.setVisibility(View.GONE);
			site_top.setVisibility(View.VISIBLE);
			noraly_more.setVisibility(View.VISIBLE);
			noraly_dwaddress.setVisibility(View.GONE);
			bmapView.setVisibility(View.GONE);
			if (Type.equals("6")) {
				noraly_more.setVisibility(View.GONE);
				noraly_dwaddress.setVisibility(View.VISIBLE);
				bmapView.setVisibility(View.VISIBLE);
			}
			if (Type.equals("5")) {
				bmapView.setVisibility(View.VISIBLE);
				noraly_dwaddress.setVisibility(View.VISIBLE);
				site_top.setVisibility(View.GONE);
				noraly_more.setVisibility(View.GONE);
			}
		}
		ISEXIT = !ISEXIT;

	}

	public void setOverlay(String city, String address) {
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// Compares the old and new bottom of headViewSoft: a drop of more than keyHeight means the
		// keyboard opened and the address panel is shown, a rise of more than keyHeight hides it;
		// zero bottoms, as on a first layout, are ignored. With keyHeight 640, a bottom moving
		// from 1920 to 1100 (820 > 640) shows the panel.
		if ((oldBottom != 0) && (bottom != 0) && (oldBottom - bottom > keyHeight)) {
			// 软键盘弹起
			common_address.setVisibility(View.VISIBLE);
		} else if ((oldBottom != 0) && (bottom != 0)
				&& (bottom - oldBottom > keyHeight)) {
			// 软键盘关闭
			common_address.setVisibility(View.GONE);

		}
	}

	/**
	 * Shows the map, hides its zoom buttons and asks for a location; each fix centres the map on
	 * the user and adds the user marker, and for Type 1000 also the site marker.
	 */
	public void BaiduMapData() {
		try {
			bmapView.setVisibility(View.VISIBLE);
			baiduMap = bmapView.getMap();

			hideZoomView(bmapView);
			LocationUtil.getLocation(this, new LotionInterface() {
				@Override
				public void getLocation(BDLocation location) {

					try {
						LatLng latLng = new LatLng(location.getLatitude(),
								location.getLongitude());
						if (latLng != null) {
							baiduMap.setMapStatus(MapStatusUpdateFactory
									.newLatLng(latLng));
							BaiduUtilss.OverlayB(baiduMap, latLng);
							if (Type.equals("1000")) {
								// Reads siteBean, so siteBean must already be set when the first
								// location fix arrives. onCreate assigns it right after calling
								// BaiduMapData.
								String latitude = siteBean.getLatitude();
								String longitude = siteBean.getLongitude();
								if ((latitude != null) && (longitude != null)) {
									Double latitudeb = Double
											.parseDouble(latitude);
									Double longitudeb = Double
											.parseDouble(longitude);
									BaiduUtilss.OverlayA(baiduMap,
											new LatLng(latitudeb, longitudeb),
											Type);
								} else {
									String address = siteBean.getAddress();
									String city1 = address.substring(0, 2);
									GetCode(city1, address);
								}

							}
						}
					} catch (Exception e) {
					}

				}
			});
		} catch (Exception e) {
		}
	}

	/**
	 * Creates listData and the sites adapter, wires the click listeners and the filter grid, and
	 * asks DowLoadD for the first fix, which starts a load only for Type 6 and 5.
	 */
	private void init() {
		try {
			listData = new ArrayList<ReclySiteBean>();
			rAdapter = new CommonRecoveAdapter(listData,
					CommonRecoveryActivity.this, baiduMap);
			com_pulllistview.setAdapter(rAdapter);
			// 附近回收员
			site_man.setOnClickListener(this);
			// 附近回收点
			site_zd.setOnClickListener(this);
			// 默认
			DowLoadD("0", rAdapter, index);
			// 确定
			bottom_sumbit.setOnClickListener(this);
			// 更多
			noraly_more.setOnClickListener(this);
			// 地点
			noraly_dwaddress.setOnClickListener(this);
			// 返回
			noraly_back.setOnClickListener(this);
			// The grid shows the same list that the recycle-type callback in onCreate fills.
			adapter = new BottomGridAdapter(list, this);
			bottom_gv.setAdapter(adapter);
			bottom_gv
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							// A tap flips the item's FLAG string between "true" and "false";
							// Sumbit later sends the "false" items as type_ids.
							if (list.get(position).get("FLAG").equals("true")) {
								list.get(position).put("FLAG", "false");
							} else {
								list.get(position).put("FLAG", "true");
							}
							adapter.notifyDataSetChanged();
						}
					});
		} catch (Exception e) {
		}
	}

	private void hideZoomView(MapView mapView) {
		try {
			int childCount = mapView.getChildCount();
			View zoom = null;
			for (int i = 0; i < childCount; i++) {
				View child = mapView.getChildAt(i);
				if (child instanceof ZoomControls) {
					zoom = child;
					break;
				}
			}
			// With no ZoomControls child zoom stays null and the catch absorbs the resulting
			// exception, leaving the map as it was.
			zoom.setVisibility(View.GONE);
		} catch (Exception e) {

		}
	}

	/**
	 * Stores each location fix in latitude and longitude for the query builders; for Type 6 and 5
	 * the first fix also starts the list load, and because downLoad clears fLocationFlag, later
	 * fixes only update the position.
	 */
	public void DowLoadD(final String nature, final BaseAdapter adap,
			final int page) {
		try {
			LocationUtil.getLocation(this, new LotionInterface() {
				@Override
				public void getLocation(BDLocation location) {
					latitude = location.getLatitude();
					longitude = location.getLongitude();
					if ((Type.equals("6") || Type.equals("5"))
							&& fLocationFlag) {
						downLoad(nature, adap, page);
					}
				}
			});
		} catch (Exception e) {

		}
	}

	/**
	 * Builds the coordinate query for the sites (nature "0") or collectors (nature "1") list
	 * within radius 30000 and appends one page of results to listData.
	 */
	public void downLoad(String nature, final BaseAdapter adap, int page) {
		// Cleared before the request so that later fixes in DowLoadD no longer start loads.
		fLocationFlag = false;
		try {
			String Url11 = "https://203.0.113.10/rest/v1/Recycle?params=";
			String url1 = "";
			/*
			 * 用户经度 user_longitude 用户纬度user_latitude 代码 page_index 页码 nature
			 * 回收点性质 radius 范围半径 base_recycle_type_ids 回收基本类型
			 */
			if (allTypes) {
				// No filter: nature "0", Type 3 and index 0 encode
				// {"nature":"0","user_latitude":"…","user_longitude":"…","radius":30000,"base_recycle_type_ids":[3],"page_index":0};
				// page_index is the field index.
				url1 = Url11
						+ URLEncoder
								.encode("{\"nature\":\""
										+ nature
										+ "\",\"user_latitude\":\""
										+ latitude
										+ "\",\"user_longitude\":\""
										+ longitude
										+ "\",\"radius\":30000,\"base_recycle_type_ids\":["
										+ Type
										+ "],\"page_index\":"
										+ index
										+ "}", "utf-8");
			} else {
				// With a filter, type_ids is inserted as the comma list, e.g. "7,9" gives
				// "type_ids":[7,9].
				url1 = Url11
						+ URLEncoder
								.encode("{\"nature\":\""
										+ nature
										+ "\",\"user_latitude\":\""
										+ latitude
										+ "\",\"user_longitude\":\""
										+ longitude
										+ "\",\"radius\":30000,\"base_recycle_type_ids\":["
										+ Type
										+ "],\"type_ids\":["
										+ type_ids
										+ "],\"page_index\":" + index + "}",
										"utf-8");
			}
			// For Type 6 both type fields are dropped, whatever the filter.
			if (Type.equals("6")) {// 如果是企事业单位
				url1 = Url11
						+ URLEncoder
								.encode("{\"nature\":\""
										+ nature
										+ "\",\"user_latitude\":\""
										+ latitude
										+ "\",\"user_longitude\":\""
										+ longitude
										+ "\",\"radius\":30000,\"page_index\":"
										+ index + "}", "utf-8");
			}
			// listFlag gates the send and is cleared right after, so a second call without
			// resetting it sends nothing.
			if (listFlag) {
				RequestParams params = AllUtil.getTokenRequestParams();
				DownLoadData.GetRequeset(url1, params, new DownInterface() {
					@Override
					public void ResultData(String result) {
						if (result != null) {
							// Results are appended; callers clear listData when starting a new
							// query, and pull-up leaves it so pages accumulate.
							listData.addAll(ParseJsonData
									.ParseReclySize(result));
							adap.notifyDataSetChanged();
							ListItem();
						}
						// The dialog and the refresh indicator end whether or not a result came
						// back.
						dialogTUril.DismissDialg();
						com_pulllistview.onRefreshComplete();
					}
				});
			}
			listFlag = false;
		} catch (Exception e) {

		}
	}

	public void Parse() {
		try {

			InputStream is = getResources().getAssets().open("city.json");// 开始解析json文件
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] b = new byte[8192];
			int len = 0;
			// Copies the asset in chunks of up to 8192 bytes until read returns -1 at end of
			// stream.
			while ((len = is.read(b)) != -1) {
				bos.write(b, 0, len);
				bos.flush();
			}
		} catch (IOException e) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back goes through isExit and the event is consumed, so the activity finishes only
			// from the list view.
			isExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.bottom_sumbit:
				// Confirm clears isAddressF so SearchData builds a coordinate query, then Sumbit
				// applies the grid's FLAG choices.
				common_bottom.setVisibility(View.GONE);
				isAddressF = false;
				Sumbit();
				break;
			case R.id.bottom_cancel:
				// Cancel also runs Sumbit, so FLAGs toggled in the grid still apply; only
				// isAddressF keeps its value.
				common_bottom.setVisibility(View.GONE);
				Sumbit();
				break;
			case R.id.nearby_lookpjl:// 查看评论(回收点)
			  // Opens the reviews of the shown site: Type 1000 uses the passed site and the
			  // caller's NATURE extra, otherwise the listData row at positoino, with NATURE "0" on
			  // the sites tab or "1" on the collectors tab.
			  Intent intent=new Intent(this,
			  LookEvaluationActivity.class);
				if (Type.equals("1000")) {
					intent.putExtra("recycle_id", siteBean.getRecycle_id());
					intent.putExtra("NATURE", getIntent().getStringExtra("NATURE"));
				}else {
					if (isListener) {
						intent.putExtra("recycle_id",
								listData.get(positoino).getRecycle_id());// 跳转 回收点
						intent.putExtra("NATURE","0");
					} else {
						intent.putExtra("recycle_id",
								listData.get(positoino).getRecycle_id());// 跳转 回收员
						intent.putExtra("NATURE","1");
					}
				}
				
			  startActivity(intent);
			  break;
			case R.id.noraly_backe://返回
				isExit();
				break;
			case R.id.search_iv_b://搜索按钮
				isAddressF = true;
				searchflag = true;
				// allTypes false together with isAddressF true sends SearchData down the
				// address-geocoding path.
				allTypes = false;
				messagedetail_view.setVisibility(View.GONE);
				com_pulllistview.setVisibility(View.VISIBLE);
				listData.clear();
				listFlag = true;
				if (flagGG) {
					rAdapter.notifyDataSetChanged();
				} else {
					mAdapter.notifyDataSetChanged();
				}
				index = 0;
				common_address.setVisibility(View.GONE);
				// type_ids goes in as null because the geocoding path does not read it; the page
				// comes from index, just reset to 0.
				SearchData(1, null);
				addressflag=true;
				noraly_edit.clearFocus();
				SoftUtil.closeSoftInput(this);

				break;
			case R.id.noraly_more://底部筛选
				common_bottom.setVisibility(View.VISIBLE);
				SoftUtil.closeSoftInput(this);
				break;
			case R.id.noraly_dwaddress:// 定位
				moveToLocation();
				break;

			case R.id.site_zd:// 附近回收点
				// Sites tab: clears the shared list, allows one request and reloads page 0 through
				// rAdapter, using the current allTypes and type_ids.
				dialogTUril.ShowAlerDialog();
				listData.clear();
				listFlag = true;
				listItemFlag = true;
				if (Type.equals("6")) {// 如果是企事业单位
					bmapView.setVisibility(View.VISIBLE);
				}
				flagGG = true;
				nearby_man.setTextColor(getResources().getColor(
						R.color.hbzxText));
				nearby_man.setCompoundDrawables(AllUtil.getDrawable(this,
						R.drawable.nearbysite), null, null, null);
				nearby_zd
						.setTextColor(getResources().getColor(
								R.color.backgroudcolor));
				nearby_zd.setCompoundDrawables(AllUtil.getDrawable(this,
						R.drawable.nearbypersonnel_state), null, null, null);
				radio1.setVisibility(View.VISIBLE);
				radio2.setVisibility(View.INVISIBLE);

				index = 0;
				com_pulllistview.setAdapter(rAdapter);
				downLoad("0", rAdapter, index);

				isListener = true;
				break;
			case R.id.site_man:// 附近回收员
				// Collectors tab: a new CommonRecoveManAdapter is built over the same listData,
				// and nature "1" asks for collectors.
				isListener = false;
				dialogTUril.ShowAlerDialog();
				listItemFlag = false;
				listData.clear();
				listFlag = true;
				nearby_man
						.setTextColor(getResources().getColor(
								R.color.backgroudcolor));
				nearby_man.setCompoundDrawables(AllUtil.getDrawable(this,
						R.drawable.nearbysite_state), null, null, null);
				nearby_zd.setTextColor(getResources().getColor(
						R.color.hbzxText));
				nearby_zd.setCompoundDrawables(AllUtil.getDrawable(this,
						R.drawable.nearbypersonnel), null, null, null);
				mAdapter = new CommonRecoveManAdapter(listData, this);
				com_pulllistview.setAdapter(mAdapter);
				index = 0;
				downLoad("1", mAdapter, index);
				radio2.setVisibility(View.VISIBLE);
				radio1.setVisibility(View.INVISIBLE);
				// flagGG false makes pull-up, SearchData and sendQuery use the collectors nature
				// and mAdapter.
				flagGG = false;
				bmapView.setVisibility(View.GONE);
				if (Type.equals("6")) {// 如果是企事业单位
					bmapView.setVisibility(View.VISIBLE);
				}
				break;
			}
		} catch (Exception e) {

		}
	}

	// 定位
	private void moveToLocation() {
		// Re-centres the map on a fresh fix without adding a marker.
		LocationUtil.getLocation(this, new LotionInterface() {
			@Override
			public void getLocation(BDLocation location) {
				try {
					LatLng latLng = new LatLng(location.getLatitude(),
							location.getLongitude());
					if (latLng != null) {
						baiduMap.setMapStatus(MapStatusUpdateFactory
								.newLatLng(latLng));
					}
				} catch (Exception e) {

				}
			}
		});
	}

	/**
	 * Last URL built by SearchData; sendQuery sends whatever it holds, so it has to be set first.
	 */
	String url1 = "";
	String url = "https://203.0.113.10/rest/v1/Recycle?params=";
	/**
	 * Nature for SearchData: "0" on the sites tab, "1" on the collectors tab.
	 */
	String natrue = "1";
	/**
	 * True when no type_ids filter is sent; Sumbit sets it from the grid and the search button
	 * clears it.
	 */
	private boolean allTypes = true;

	// 如果是查询的话；页码取自字段 index
	private void SearchData(int pageIndex, String type_ids) {
		// Builds one of three query forms, none with a radius: all types with the device position;
		// filtered by type_ids with the device position; or, for an address search, the position
		// found by geocoding the spinners and search text.
		try {
			String me = noraly_edit.getText().toString();
			if (me == null) {
				me = "";
			}
			natrue = "1";
			if (flagGG) {
				natrue = "0";
			}
			// For Type 6, base_recycle_type_ids is dropped here and in the filtered form.
			if (allTypes) {
				/***
				 * 条件第一个是 性质 第二个是 分类 第三个是 经度 第四个是 纬度
				 */
				url1 = url
						+ URLEncoder
								.encode("{\"nature\":\""
										+ natrue
										+ "\",\"base_recycle_type_ids\":["+Type+"],\"user_latitude\":\""
										+ latitude
										+ "\",\"user_longitude\":\""
										+ longitude + "\",\"page_index\":"
										+ index + "}", "utf-8");
				if (Type.equals("6")) {
					url1 = url
							+ URLEncoder
									.encode("{\"nature\":\""
											+ natrue
											+ "\",\"user_latitude\":\""
											+ latitude
											+ "\",\"user_longitude\":\""
											+ longitude + "\",\"page_index\":"
											+ index + "}", "utf-8");
				}
				sendQuery();
			} else {
				if (!isAddressF) {
					url1 = url
							+ URLEncoder
									.encode("{\"nature\":\""
											+ natrue
											+ "\",\"base_recycle_type_ids\":["+Type+"],\"user_latitude\":\""
											+ latitude
											+ "\",\"user_longitude\":\""
											+ longitude + "\",\"type_ids\":["
											+ type_ids + "],\"page_index\":"
											+ index + "}", "utf-8");
					if (Type.equals("6")) {
						url1 = url
								+ URLEncoder
										.encode("{\"nature\":\""
												+ natrue
												+ "\",\"user_latitude\":\""
												+ latitude
												+ "\",\"user_longitude\":\""
												+ longitude
												+ "\",\"type_ids\":["
												+ type_ids
												+ "],\"page_index\":" + index
												+ "}", "utf-8");
					}
					sendQuery();
				} else {
					// 街道
					String address = s_city.getSelectedItem().toString() + "市"
							+ a_arae.getSelectedItem().toString() + "区" + me;
					// The geocoded address joins the city spinner, 市, the area spinner, 区 and the
					// search text: city C, area A and text T give C市A区T, looked up within C市.
					String city = s_city.getSelectedItem().toString() + "市";
					dialogTUril.ShowAlerDialog();
					BaiduUtilss.code(city, address,
							new BaiduUtilss.BaiduGetCodeListener() {
								@Override
								public void getCode(GeoCodeResult result) {
									try {
										// The geocoded point replaces the device position in the
										// query.
										url1 = url
												+ URLEncoder
														.encode("{\"nature\":\""
																+ natrue
																+ "\",\"base_recycle_type_ids\":["+Type+"],\"user_latitude\":\""
																+ result.getLocation().latitude
																+ "\",\"user_longitude\":\""
																+ result.getLocation().longitude
																+ "\",\"page_index\":"
																+ index + "}",
																"utf-8");
										if (Type.equals("6")) {
											url1 = url
													+ URLEncoder
															.encode("{\"nature\":\""
																	+ natrue
																	+ "\",\"user_latitude\":\""
																	+ result.getLocation().latitude
																	+ "\",\"user_longitude\":\""
																	+ result.getLocation().longitude
																	+ "\",\"page_index\":"
																	+ index
																	+ "}",
																	"utf-8");
										}
										sendQuery();
									} catch (Exception e) {
										// An address found nowhere has no location: no request, so the load ends here.
										dialogTUril.DismissDialg();
										com_pulllistview.onRefreshComplete();
									}
								}
							});
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Sends url1 with the token parameters and appends the returned page to listData, refreshing
	 * the adapter of the current tab.
	 */
	public void sendQuery() {
		try {
			dialogTUril.ShowAlerDialog();
			RequestParams params = AllUtil.getTokenRequestParams();
			DownLoadData.GetRequeset(url1, params, new DownInterface() {
				@Override
				public void ResultData(String result) {
					if (result != null) {
						listData.addAll(ParseJsonData.ParseReclySize(result));
						if (flagGG) {
							rAdapter.notifyDataSetChanged();
						} else {
							mAdapter.notifyDataSetChanged();
						}
					}
					dialogTUril.DismissDialg();
					com_pulllistview.onRefreshComplete();
				}
			});
		} catch (Exception e) {

		}

	}

	/**
	 * Comma list of sub-type ids for the filter, or null when none is chosen; onCreate presets it
	 * and Sumbit replaces it.
	 */
	private String type_ids;

	private void Sumbit() {
		try {
			allTypes = true;
			StringBuilder sb = new StringBuilder();
			// A new filter starts a fresh list.
			listData.clear();
			// FLAG starts as "true" for every filter item, and a grid click toggles it. Only items
			// left at "false" are collected. For example, type_ids 3, 7, 9 with 7 and 9 switched
			// off give "7,9" and allTypes false. If every item stays "true", allTypes stays true and no
			// type_ids filter is sent.
			for (Map<String, String> map : list) {
				if (!map.get("FLAG").equals("true")) {
					sb.append(map.get("type_id") + ",");
					allTypes = false;
				}
			}
			String str = null;
			if ((sb != null) && (sb.length() > 0)) {
				str = sb.substring(0, sb.length() - 1);
			}
			// Paging restarts at 0 before the query.
			index = 0;
			type_ids = str;
			SearchData(index, str);
		} catch (Exception e) {
		}
	}

	/**
	 * Ids split out by the multi-id path of setText.
	 */
	String[] ids = null;

	public void ListItem() {

	}

	/**
	 * Geocodes an address within the given city and places the site marker at the result when a
	 * location is found.
	 */
	public void GetCode(String city, String address) {
		try {
			BaiduUtilss.code(city, address, new BaiduUtilss.BaiduGetCodeListener() {
				@Override
				public void getCode(GeoCodeResult result) {
					if (result.getLocation() != null)

					{

						try {
							BaiduUtilss.OverlayA(
									CommonRecoveryActivity.this.baiduMap,
									result.getLocation(), Type);
						} catch (Exception e) {

						}
					}
					// dialogTUril2 is dismissed whether or not a location came back.
					dialogTUril2.DismissDialg();
				}
			});
		} catch (Exception e) {

		}
	}

	@Override
	@SuppressLint("NewApi")
	protected void onResume() {
		super.onResume();
		// The MapView gets resume, pause and destroy from the activity, and resume also registers
		// the keyboard layout listener.
		bmapView.onResume();
		// 监听软键盘弹起/关闭
		headViewSoft.addOnLayoutChangeListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		bmapView.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		bmapView.onPause();
	}
}
