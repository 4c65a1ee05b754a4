/*
 * Drives the home screen: a paged list of nearby recycle stations or collectors, under a header
 * that holds the banner, the category entries and a sign-in button, plus a side drawer of links.
 * onCreate injects the views, builds the header, registers click handlers, requests the banner
 * text and starts a location fix. The first fix triggers the first list download, and each pull-up
 * after that increments index and fetches the next page. Both list adapters share listData, flagGG
 * picks the nature code and adapter for the next page, and canLoad stops pull-up from starting a
 * page request before the current one answers. A sign-in tap shows an overlay and sends a
 * reward-point request, and back closes that overlay or, when pressed twice within two seconds,
 * ends the process.
 */
package com.brirarix.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.brirarix.adapter.CommonRecoveAdapter;
import com.brirarix.adapter.CommonRecoveManAdapter;
import com.brirarix.bean.ReclySiteBean;
import com.brirarix.interfac.DownInterface;
import com.brirarix.interfac.ImageId;
import com.brirarix.interfac.LotionInterface;
import com.brirarix.interfac.UrlInterface;
import com.brirarix.util.AlertDialogTUril;
import com.brirarix.util.AllUtil;
import com.brirarix.util.DPPXUtil;
import com.brirarix.util.DownLoadData;
import com.brirarix.util.HttpUtilsS;
import com.brirarix.util.LocationUtil;
import com.brirarix.util.ParseJsonData;
import com.brirarix.util.SharePerfaceUtils;
import com.brirarix.viewutil.OnImageView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.picasso.Picasso;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONObject;

import viewpager.AutoScrollViewPager;
import viewpager.CommunViewPageAdapter;

/**
 *首页
 */
public class OfIndexActivity extends Activity implements View.OnClickListener{
    //底部
    @ViewInject(R.id.botton_view)
    private View botton_view;
    //侧滑菜单
    @ViewInject(R.id.index_drawer)
    private DrawerLayout index_drawer;
    //我的积分
    @ViewInject(R.id.MyIntegral)
    private LinearLayout MyIntegral;
    //关于我们
    @ViewInject(R.id.AboutUs)
    private LinearLayout AboutUs;
    //我的二维码
    @ViewInject(R.id.MyZing)
    private LinearLayout MyZing;
    //添加回收
    @ViewInject(R.id.Addrecly)
    private LinearLayout Addrecly;
    //用户信息
    @ViewInject(R.id.MyMessage)
    private LinearLayout MyMessage;
    //联系我们
    @ViewInject(R.id.lxwm_iv)
    private TextView lxwm_iv;
    //空气质量
    @ViewInject(R.id.kqzl_iv)
    private TextView kzql_iv;
    //环保活动
    @ViewInject(R.id.hbhd_iv)
    private TextView hbhd_iv;
    //首页listView
    @ViewInject(R.id.com_pulllistviewof)
    public PullToRefreshListView com_pulllistviewof;
    //图片加载
    BitmapUtils utils;
    //查看积分
    @ViewInject(R.id.looksing)private Button looksing;
    //签到弹出页
    @ViewInject(R.id.sing_show)private View sing_show;
    //签到弹出页的图片
    @ViewInject(R.id.sing_imgd)private ImageView sing_imgd;
    //添加回收
    @ViewInject(R.id.addrecly)private Button addrecly;
    //黑色框显示框
    @ViewInject(R.id.indexbackv)private View indexbackv;
    //重新登录
    @ViewInject(R.id.indexlogin)private Button indexlogin;
    @ViewInject(R.id.cqview)private View cqview;
    //附近回收站
    public TextView index_dz;
    //附近回收员
    public TextView index_mam;
    //底部直线
    private View index_line;
    //列表头部
    private ScrollView index_scrollv;
    //常规回收,二手回收,家电回收,有害垃圾
    private LinearLayout CommonRecovery,secondehand_tv,home_tv,harmful_tv;

    private AutoScrollViewPager c_vp_viewpager;
    //轮播图数据
    private List<vPager> listviewpagr;
    //轮播图的文字项
    private ArrayList<TextView> listText;
    //下方的点切换条
    private LinearLayout index_ll_linear;
    //存储点的集合
    private List<ImageView> listImage;
    private ListView lv;
    //true为附近回收站列表，false为附近回收员列表
    private boolean flagGG = true;
    JSONObject object;
    //初始化的控件
    private void initView() {
        // The header is inflated without a parent and added to the inner ListView below, so the
        // banner, category entries and tab labels scroll with the list rows.
        index_scrollv = (ScrollView) getLayoutInflater().inflate(R.layout.index_item, null);
        lv = com_pulllistviewof.getRefreshableView();
        // Only pull-up is enabled, so onPullUpToRefresh is the only refresh callback that does any
        // work.
        com_pulllistviewof.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        // 设置上拉加载文本
        ILoadingLayout startLabels = com_pulllistviewof.getLoadingLayoutProxy(false, true);
        startLabels.setRefreshingLabel("加载中...");// 刷新时
        startLabels.setReleaseLabel("松开加载");// 下来达到一定距离时，显示的提示
        startLabels.setPullLabel("下拉加载");// 刚下来时，显示的提示
        // onCreate calls initView before initlstview, so this header is added before the adapter
        // is set, an order that older ListView versions require.
        lv.addHeaderView(index_scrollv);
        CommonRecovery = (LinearLayout) index_scrollv.findViewById(R.id.CommonRecovery);
        secondehand_tv = (LinearLayout) index_scrollv.findViewById(R.id.secondehand_tv);
        home_tv = (LinearLayout) index_scrollv.findViewById(R.id.home_tv);
        harmful_tv = (LinearLayout) index_scrollv.findViewById(R.id.harmful_tv);
        //附近回收
        index_neary = (TextView) index_scrollv.findViewById(R.id.index_neary);
        //轮播图
        c_vp_viewpager = (AutoScrollViewPager) index_scrollv.findViewById(R.id.c_vp_viewpager);
        //轮播图的点点
        index_ll_linear = (LinearLayout) index_scrollv.findViewById(R.id.index_ll_linear);
        //底部选择
        index_dz = (TextView) index_scrollv.findViewById(R.id.index_dz);
        // index_line is the underline below the two tabs; its width and left margin mark which tab
        // is active.
        index_line = index_scrollv.findViewById(R.id.index_line);
        //签到按钮
        singInd = (TextView) index_scrollv.findViewById(R.id.singInd);
        //附近回收员
        index_mam = (TextView) index_scrollv.findViewById(R.id.index_mam);
        index_dz.setText("附近回收站");
        index_mam.setText("附近回收员");
        // The underline width is the DPPXUtil width of index_dz plus DPPXUtil.dip2px(this, 30). If
        // those give 200 and 60, the line is 260 px wide and 2 px tall, and the collector tab
        // shifts it right by the same 260.
        widthdd = DPPXUtil.getViewWidth(index_dz)+DPPXUtil.dip2px(this, 30.0F);
        LinearLayout.LayoutParams paramsd = new LinearLayout.LayoutParams(widthdd,2);
        index_line.setLayoutParams(paramsd);
    }

    /**
     * Backing list for both rAdapter and mAdapter, so a tab switch must clear it before loading,
     * and each downloaded page is appended to it.
     */
    private List<ReclySiteBean> listData;
    private CommonRecoveAdapter rAdapter;

    /**
     * A new instance is built on every tap of the collector tab, while rAdapter is built once and
     * reused.
     */
    private CommonRecoveManAdapter mAdapter;
    /**
     * Underline width, computed once in initView and reused by both tab handlers for the width and
     * the collector-tab margin.
     */
    private int widthdd=0;
    /**
     * True while the sign-in overlay is shown; onKeyDown reads it to decide whether back closes
     * the overlay or counts toward exit.
     */
    public boolean singFlag = false;

    /**
     * 签到
     */
    private TextView singInd;

    HttpEntity httPentity = null;
    Map<String,String> map = null;
    /**
     * Cleared after the first location fix, so later fixes no longer reload the list.
     */
    private boolean isGetLoaction = true;
    /**
     * Cleared when a page request starts from the location fix or from pull-up, and set back to
     * true in the downLoadDss callback.
     */
    private boolean canLoad = true;

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection has to come first because initView and init use the injected views. The dialog
        // is created before initlstview because every downLoadDss callback dismisses it, and
        // initView has to run before init, which registers listeners on header views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ofindex1);
        ViewUtils.inject(this);
        utils = new BitmapUtils(this);
        dialog = new AlertDialogTUril(this, "提示信息", "正在刷新");
        initView();
        init();
        initlstview();
        getDisplayHeight();
        initheadimg();
        initListviewPosition();
        initListviewOnItemClick();
    }
    /**
     * The avatar request is repeated here, so returning from another screen reloads the head
     * image.
     */
    @Override
    protected void onResume() {
        initheadimg();
        super.onResume();
    }
    /**
     * Builds three fixed banner pages. Only the first one uses text from the server (the news
     * title); the other two always show the same text and image.
     */
    public void initViewPager(String title){
        listviewpagr = new ArrayList<vPager>();
        vPager v1 = new vPager();
        v1.setImageId(R.drawable.ljflzd);v1.setTextt(title);
        vPager v2 = new vPager();
        v2.setImageId(R.drawable.labbera);v2.setTextt("垃圾分类指引");
        vPager v3 = new vPager();
        v3.setImageId(R.drawable.jwqz);v3.setTextt("旧物捐赠");
        listviewpagr.add(v1);listviewpagr.add(v2);listviewpagr.add(v3);
        listText = new ArrayList<TextView>(); listImage = new ArrayList<ImageView>();
        showViewPager(c_vp_viewpager, listviewpagr);
        startViewPager(c_vp_viewpager);
    }
    /**
     * Each page becomes a single-line TextView with its image as a left compound drawable. Each
     * page also gets a matching 10x10 dot in index_ll_linear that starts unselected (d1).
     */
    public void showViewPager(AutoScrollViewPager viewPager, List<vPager> listviewpagr) {
        for (int i = 0; i < listviewpagr.size(); i++) {
           try {
               TextView text = new TextView(this);
               LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                       LinearLayout.LayoutParams.WRAP_CONTENT,
                       LinearLayout.LayoutParams.WRAP_CONTENT);
               text.setMaxEms(15);
               text.setSingleLine();
               params.setMargins(15, 0, 0, 0);
               text.setTextSize(18.0f);
               text.setGravity(Gravity.CENTER_VERTICAL);
               text.setLayoutParams(params);
               text.setText(listviewpagr.get(i).getTextt());
               Drawable drawable = getResources().getDrawable(listviewpagr.get(i).getImageId());
               // 这一步必须要做,否则不会显示.
               drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
               text.setCompoundDrawables(drawable, null, null, null);
               text.setCompoundDrawablePadding(5);
               listText.add(text);
               ImageView imageViewDot = new ImageView(this);
               LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(10,10);
               imageViewDot.setImageResource(R.drawable.d1);
               imageViewDot.setLayoutParams(params2);
               listImage.add(imageViewDot);
               index_ll_linear.addView(imageViewDot);
           }catch(Exception e){
               e.printStackTrace();
           }
        }
        try {
            // The first dot starts selected (d2) because the pager opens on page 0, before any
            // onPageSelected call.
            listImage.get(0).setImageResource(R.drawable.d2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        CommunViewPageAdapter bannerPagerAdapter = new CommunViewPageAdapter(listText);
        viewPager.setAdapter(bannerPagerAdapter);
        // Start AutoScroll
        startViewPager(viewPager);
        // 切换页面时更新点点
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // Listeners attach to the same TextViews that the adapter shows, so a tap on a page goes
        // to that page's index.
        viewPagerLinstener(listText);
    }
    //轮播图的点击监听
    public void viewPagerLinstener(ArrayList<TextView> imageViews){
        for(int i = 0 ; i < imageViews.size() ; i ++) {
            // k is a final copy of i, so each anonymous listener keeps its own page index.
            final int k = i;
            imageViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (k){
                        case 0:
                        // Page 0 opens the news detail with the title and content that init stored
                        // from the Information response.
                        Intent intent = new Intent(OfIndexActivity.this, InformationDetailActivity.class);
                        intent.putExtra("TITLE", hbzxTitle + "");
                        intent.putExtra("CONTENT",hbzxContent + "");
                        startActivity(intent);
                        break;
                        case 1:
                          startIntent(GarbageGuideActivity.class);
                        break;
                        case 2:
                            startIntentDATA(CommonRecoveryActivity.class,"5");
                            ImageId.Flag = 10;
                        break;
                    }
                }
            });
        }
    }
    /**
     * Keeps the dots in step with the pager: every dot is reset to d1, then the dot at the
     * selected position is set to d2.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < listImage.size(); i++) {
                listImage.get(i).setImageResource(R.drawable.d1);
            }
            // position indexes listImage directly. This holds because showViewPager adds exactly one
            // dot per banner page.
            listImage.get(position).setImageResource(R.drawable.d2);
        }
    }
    /**
     * Turns on auto scroll every 3000 ms, and setCycle(true) lets it wrap from the last page back
     * to the first.
     */
    private void startViewPager(AutoScrollViewPager viewPager) {
        // Start AutoScroll
        viewPager.startAutoScroll();
        // Set Scroll Interval
        viewPager.setInterval(3000);
        // Set Auto scroll
        viewPager.setCycle(true);
    }
    /**
     * A row tap opens CommonRecoveryActivity with TYPE "1000", the clicked bean as LIST, and
     * NATURE "0" or "1" depending on whether the station or collector tab is active.
     */
    private void initListviewOnItemClick() {


        com_pulllistviewof.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                Intent intent = new Intent(OfIndexActivity.this,
                        CommonRecoveryActivity.class);
                intent.putExtra("TYPE", "1000");
                ImageId.Flag = 10;
                // Subtracting 2 maps the clicked row to its listData index. Taps on rows before
                // that offset make get throw, and the empty catch swallows the exception, so
                // nothing opens.
                intent.putExtra("LIST", listData.get(position-2));
                if (flagGG) {
                    intent.putExtra("NATURE", "0");
                } else {
                    intent.putExtra("NATURE", "1");
                }
                startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
    }
    /**
     * scrolledX holds the first visible position and scrolledY holds the pixel top of the first
     * child; downLoadDss passes them to setSelectionFromTop after new rows are added.
     */
    private int scrolledX;
    private int scrolledY;
    private int position;
    /**
     * The scroll position is saved only when scrolling stops, so a page that arrives mid-scroll
     * restores the last idle position.
     */
    private void initListviewPosition() {
        com_pulllistviewof.setOnScrollListener(new AbsListView.OnScrollListener() {

            @SuppressLint("NewApi")
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 不滚动时保存当前滚动到的位置
                if (scrollState == SCROLL_STATE_IDLE) {
                    scrolledX = view.getFirstVisiblePosition();
                    scrolledY = view.getChildAt(0).getTop();
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
                // Stores the number of visible rows, not a list index.
                position = visibleItemCount;
            }
        });
    }

    //登录用户的头像
    @ViewInject(R.id.headMessgImg)
    private OnImageView headMessgImg;

    /**
     * Fetches the user record for UrlInterface.email, keeps the parsed map in the field map, and
     * lets Picasso load head_portrait_url into the avatar view. A null result or any parse or load
     * exception leaves the avatar unchanged.
     */
    private void initheadimg(){
        String url = "https://203.0.113.10/rest/v1/User/"+ UrlInterface.email;
        HttpUtilsS.getDataXutis(url, new HttpUtilsS.DownLoadDataNo() {
            @Override
            public void get(String result) {
                  if(result!=null) {
                      try {
                          map = ParseJsonData.ParseUserInfo(result);
                          Picasso.with(OfIndexActivity.this).load(map.get("head_portrait_url")).into(headMessgImg);
                      } catch (Exception e) {

                      }
                  }
            }
        });
    }

    /**
     * Returns the screen height minus DPPXUtil.dip2px of the DPPXUtil height of the bottom bar.
     */
    public int getDisplayHeight() {
        // 屏幕高度减去底部栏高度
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight()-DPPXUtil.dip2px(this, DPPXUtil.getViewHeight(botton_view));
        return height;

    }
    /**
     * The list starts empty with the station adapter. Data arrives only after the location
     * callback inside getLoaction starts the first download.
     */
    private void initlstview() {
        listData = new ArrayList<ReclySiteBean>();
        rAdapter = new CommonRecoveAdapter(listData, this, null);
        com_pulllistviewof.setAdapter(rAdapter);
        getLoaction();
        ScllowInit();
    }
    private AlertDialogTUril dialog;

    private void ScllowInit() {
        com_pulllistviewof.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // canLoad lets only one page request run at a time. It is cleared here and set
                // back to true in the downLoadDss callback. index moves on only with a request.
                if (canLoad) {
                    // index moves forward before the request, because downLoadDss reads the field.
                    // After a tab switch resets it to 0, the first pull-up fetches page_index 1.
                    index++;
                    if (flagGG) {
                       downLoadDss("0", rAdapter,index);
                    } else {
                        downLoadDss("1", mAdapter,index);
                    }
                    canLoad = false;
                }
            }
        });
    }
    /**
     * Page counter sent as page_index by downLoadDss. Tab switches reset it to 0, and pull-up
     * increments it.
     */
    private int index = 0;
    //附近回收站入口
    private TextView index_neary;
    /**
     * Registers this activity as the click listener for the header and drawer views, then requests
     * the news item whose title and content feed the banner.
     */
    private void init() {
        home_tv.setOnClickListener(this);
        index_mam.setOnClickListener(this);
        index_dz.setOnClickListener(this);
        harmful_tv.setOnClickListener(this);
        secondehand_tv.setOnClickListener(this);
        secondehand_tv.setOnClickListener(this);
        indexlogin.setOnClickListener(this);
        looksing.setOnClickListener(this);
        addrecly.setOnClickListener(this);
        MyMessage.setOnClickListener(this);
        lxwm_iv.setOnClickListener(this);
        kzql_iv.setOnClickListener(this);
        hbhd_iv.setOnClickListener(this);
        AboutUs.setOnClickListener(this);
        MyZing.setOnClickListener(this);
        MyIntegral.setOnClickListener(this);
        Addrecly.setOnClickListener(this);
        singInd.setOnClickListener(this);
        indexbackv.setOnClickListener(this);
        CommonRecovery.setOnClickListener(this);
        index_neary.setOnClickListener(this);
        //轮播图的获取
        DownLoadData.GetRequeset("https://203.0.113.10/rest/v1/Information", AllUtil.getTokenRequestParams(), new DownInterface() {
            @Override
            public void ResultData(String result) {
                   // The banner is built only inside this callback, so a null result leaves the
                   // pager empty.
                   if(result!=null){
                    Map<String,String> map= ParseJsonData.ParseHBZX(result);
                       hbzxTitle = map.get("title");hbzxContent = map.get("content");
                       initViewPager(hbzxTitle);
                   }
            }
        });
    }
    //环保资讯的标题
    private String hbzxTitle;
    //环保资讯的内容
    private String hbzxContent;
    /**
     * 打开抽屉
     * @param viwe
     */
    public void click(View viwe) {
        // Only the left header icon is handled here; it opens the drawer from the left edge.
        int id = viwe.getId();
        switch (id) {
            case R.id.index_left_iv:
                index_drawer.openDrawer(Gravity.LEFT);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        // A tap on the dark backdrop closes the sign-in overlay.
        case R.id.indexbackv:
               GoneView();
        break;
        case R.id.index_neary:
        // The header's nearby entry opens CommonRecoveryActivity with TYPE "6" and ImageId.Flag
        // 10, the same flag value used for banner page 2 and for list rows.
        startIntentDATA(CommonRecoveryActivity.class, "6");   ImageId.Flag = 10;
        break;
        case R.id.singInd:
                 // The buttons get equal side margins of half the spare screen width, so they line
                 // up with the image. With a 1080 px screen and a 600 px image, newWidth is 240 on
                 // each side.
                 int singImgWidth = DPPXUtil.getViewWidth(sing_imgd);
                 int width = getWindowManager().getDefaultDisplay().getWidth();
                 int newWidth = (width - singImgWidth)/2;
                 DPPXUtil.setMargins(looksing, newWidth, 0, newWidth, 0);
                 DPPXUtil.setMargins(addrecly, newWidth, 0, newWidth, 0);
                 sing_show.setVisibility(View.VISIBLE);
                 indexbackv.setVisibility(View.VISIBLE);
                 singFlag = true;
                 // The overlay is shown before the reward-point request returns; only a "403"
                 // reply changes what the user sees, through a toast.
                 initJF();
        break;
        case R.id.CommonRecovery:
               // The four category entries open CommonRecoveryActivity with TYPE "1", "3", "2" or
               // "4" and set ImageId.Flag to 1.
               ImageId.Flag = 1;
               startIntentDATA(CommonRecoveryActivity.class,"1");
        break;
        case R.id.secondehand_tv:
               startIntentDATA(CommonRecoveryActivity.class, "3");   ImageId.Flag = 1;
        break;
        case R.id.harmful_tv:
               startIntentDATA(CommonRecoveryActivity.class, "2");   ImageId.Flag = 1;
        break;
        case R.id.home_tv:
               startIntentDATA(CommonRecoveryActivity.class, "4");   ImageId.Flag = 1;
        break;
        case R.id.index_dz://附近回收站
            // Switching to stations clears the shared list and page counter and rebinds rAdapter
            // before loading page 0 with nature "0". This path does not check canLoad, so it can
            // run while a pull-up request is still pending.
            dialog.ShowAlerDialog();
            flagGG = true;
             LinearLayout.LayoutParams paramsdd = new LinearLayout.LayoutParams(widthdd,2);
            index_line.setLayoutParams(paramsdd);
            listData.clear();
            index = 0;
            com_pulllistviewof.setAdapter(rAdapter);
            downLoadDss("0",rAdapter,index);
            break;
        case R.id.index_mam://附近回收员
        	// Switching to collectors builds a new adapter over the shared list, clears the list,
        	// loads page 0 with nature "1", then moves the underline right by widthdd and sets
        	// flagGG so later pull-ups use nature "1".
        	dialog.ShowAlerDialog();
            index = 0;
            mAdapter = new CommonRecoveManAdapter(listData, this);
            com_pulllistviewof.setAdapter(mAdapter);
            listData.clear();
            downLoadDss("1",mAdapter,index);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthdd,2);
            params.setMargins(widthdd, 0, 0, 0);
            index_line.setLayoutParams(params);
            flagGG = false;
            break;
           case R.id.lxwm_iv://联系我们
        	startIntent(ContactusActivity.class); index_drawer.closeDrawers();
            break;
           case R.id.kqzl_iv://空气质量检测
         startIntent(AirQualityActivity.class);  index_drawer.closeDrawers();
        break;
           case R.id.hbhd_iv://环保活动
          	startIntent(EnvironActivity.class); index_drawer.closeDrawers();
        break;
           case R.id.indexlogin://登录
        	// Logging in again clears the stored password, finishes this screen and then starts
        	// the login screen.
        	Intent in = new Intent(this, LoginActivity.class);
             //清除记住密码
             SharePerfaceUtils.editUserPassword(this);
          	finish();
          	startActivity(in);
            break;
           case R.id.MyIntegral://我的积分
          	index_drawer.closeDrawers(); startIntent(MyIntegralActivity.class);
        break;
           case R.id.MyMessage:
        	// The user-info drawer entry opens EditAdress and then closes the drawer.
        	Intent message_Intent = new Intent(
                    OfIndexActivity.this,
                    EditAdress.class);
            startActivity(message_Intent); index_drawer.closeDrawers();
        break;
            case R.id.MyZing://我的二维码
                 startIntent(MyZxing.class);  index_drawer.closeDrawers();
               break;
            case R.id.Addrecly://添加回收
            index_drawer.closeDrawers();   startIntent(AddReclyActivity.class);
                break;
            case R.id.AboutUs://关于我们
           startIntent(AboutOurActivity.class);  index_drawer.closeDrawers();
                break;
            case R.id.looksing:
             // Both overlay buttons close the overlay before opening their target screen, so
             // singFlag is false again when the user comes back.
             GoneView();   startIntent(MyIntegralActivity.class);
            break;
             case R.id.addrecly:
             GoneView();  startIntent(AddReclyActivity.class);
              break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	// 监控/拦截/屏蔽返回键
	if (keyCode == KeyEvent.KEYCODE_BACK) {
		// While the sign-in overlay is up, back only closes it; otherwise back goes to the
		// press-twice exit check.
		if(!singFlag){
		exitBy2Click();}else{
        GoneView();
		}
		return true;
	}
	// Only back is consumed; other keys get their default handling.
	return super.onKeyDown(keyCode, event);
    }

    /**
     * 签到积分
     */
    private void initJF(){
        // Sends a PUT to the reward-point resource for UrlInterface.email with the token
        // parameters. A reply of "403" means the user has already signed in today, and every other
        // reply is ignored.
        String url = "https://203.0.113.10/rest/v1/RewardPoint/" + UrlInterface.email;
        DownLoadData.PutRequesetNoRequest(url, AllUtil.getTokenRequestParams(),
                new DownInterface() {
                    @Override
                    public void ResultData(String result) {
                        if(result!=null&& result.equals("403")){
                            AllUtil.ToastShow(OfIndexActivity.this,"你今天已经签到哦");
                        }
                    }
                });
    }
    /**
     * 获取经度纬度
     */
    private double latitude;
    /**
     * Both coordinates stay 0.0 until the first location fix arrives, so a tab switch before that
     * sends zeros to the server.
     */
    private double longitude;
    /**
     * Only the first fix that arrives while canLoad is true clears the list, stores the
     * coordinates and loads stations. Exceptions thrown while registering for location are
     * swallowed, and the list then stays empty.
     */
    public void getLoaction() {
        try {
            LocationUtil.getLocation(this, new LotionInterface() {
                @Override
                public void getLocation(BDLocation location) {
                    if (canLoad) {
                        if (isGetLoaction) {
                                listData.clear();
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                            downLoadDss("0",rAdapter, 1);
                            canLoad = false;
                            isGetLoaction = false;
                        }
                    }
                }
            });
        } catch (Exception e) {

        }
    }
    /**
     * 下载数据，页码取自当前的 index
     */
    public void downLoadDss(String nature, final BaseAdapter adap, final int page) {
        // The query is a JSON object that is URL-encoded as UTF-8. With nature "0", no location
        // fix yet and index 0 it is
        // {"nature":"0","user_latitude":"0.0","user_longitude":"0.0","star_sort":"True","page_index":0}
        // before encoding.
        String url = "https://203.0.113.10/rest/v1/Recycle?params=";
        try {
            url += URLEncoder
                    .encode("{\"nature\":\"" + nature + "\",\"user_latitude\":\""
                            + latitude
                            + "\",\"user_longitude\":\""
                            + longitude + "\",\"star_sort\":\"True\",\"page_index\":"
                            + index + "}",
                            "utf-8");
            RequestParams params = AllUtil.getTokenRequestParams();
            DownLoadData.GetRequeset(url, params, new DownInterface() {
                @Override
                public void ResultData(String result) {
                    // These run even when result is null, so a failed load still ends the spinner
                    // and the dialog.
                    com_pulllistviewof.onRefreshComplete();
                    dialog.DismissDialg();
                    if (result != null) {
                        // Parsed rows are appended rather than replacing the list, so each page
                        // adds to the rows already shown; the caller that switches tabs clears the
                        // list first.
                        listData.addAll(ParseJsonData.ParseReclySize(result));
                        adap.notifyDataSetChanged();
                        // Restores the position saved at the last scroll-idle, so appending a page
                        // does not jump the list back to the top.
                        lv.setSelectionFromTop(scrolledX, scrolledY);
                    }
                    canLoad = true;
                }
            });
        } catch (Exception e) {
        }
    }
    /**
     * Closes the sign-in overlay and its backdrop and clears singFlag, which sends back presses to
     * the exit check again.
     */
    public void GoneView(){
        singFlag = false;
        sing_show.setVisibility(View.GONE);
        indexbackv.setVisibility(View.GONE);
    }
    /**
     * Puts the string in the "TYPE" extra; the index parameter here is a type code, not the page
     * counter field.
     */
    public void startIntentDATA(Class c,String index){
         Intent intent = new Intent(this,c);
         intent.putExtra("TYPE", index);
         startActivity(intent);
    }
    public void startIntent(Class c) {
        Intent intent = new Intent(this, c);
        startActivity(intent);
    }
    /**
     * Static, so the two-press window is shared by every instance of this activity.
     */
    public static Boolean isExit = false;

    /**
     * 连按两次返回键退出
     */
    private void exitBy2Click() {
        // The first press sets isExit and shows a toast, and a Handler clears isExit after 2000
        // ms. A second press inside that window finishes the activity and calls System.exit(0).
        if (!isExit) {
            isExit = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
        	finish();
        System.exit(0);
        }
    }
    /**
     * Holds the text and drawable resource id for one banner page; showViewPager turns each one
     * into a TextView and a dot.
     */
    class vPager {
        private String textt;

        public String getTextt() {
            return textt;
        }

        public void setTextt(String textt) {
            this.textt = textt;
        }

        private int imageId;

        public int getImageId() {
            return imageId;
        }

        public void setImageId(int imageId) {
            this.imageId = imageId;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the BitmapUtils cache, cancels its pending loads and closes the cache, ignoring
        // any exception from these calls.
        if(utils!=null){
            try {
                utils.clearCache();
                utils.cancel();utils.closeCache();
            } catch (Exception e) {

            }
        }
    }
}
