/*
 * Shows one information item whose title and HTML body arrive in the launching Intent, along with
 * its comment list, its like count and buttons to like, comment and share. On creation it fills in
 * the text and then fires three independent requests: the comment list, the like count, and
 * whether the current user (UrlInterface.email) has already liked the item, which sets flag and
 * the like button's look. Every click goes through onClick. Liking or unliking flips flag and the
 * button colours first, then posts or deletes on the server and re-reads the count. Submitting a
 * comment posts it and, on a non-null reply, reloads the list.
 */
package com.brirarix.main;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.brirarix.adapter.InformationAdapter;
import com.brirarix.bean.InformationBean;
import com.brirarix.interfac.DownInterface;
import com.brirarix.interfac.UrlInterface;
import com.brirarix.util.AlertDialogTUril;
import com.brirarix.util.AllUtil;
import com.brirarix.util.DownLoadData;
import com.brirarix.util.HttpUtilsS;
import com.brirarix.util.ListSortUtils;
import com.brirarix.util.ParseJsonData;
import com.brirarix.viewutil.BaseOnChildListview;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class InformationDetailActivity extends Activity implements View.OnClickListener {
    @ViewInject(R.id.info_backk)
   private LinearLayout info_back;//返回
    @ViewInject(R.id.info_title1)
    private TextView info_title1;//标题
    @ViewInject(R.id.infor_title)
    private TextView infor_title;//标题
    @ViewInject(R.id.info_ll_pl)
    private LinearLayout info_ll_pl;//评论的线性布局
    @ViewInject(R.id.info_tv_pl)
    private TextView info_tv_pl;//评论
    @ViewInject(R.id.info_ll_dz)
    private LinearLayout info_ll_dz;//点赞的线性布局
    @ViewInject(R.id.info_tv_dz)
    private TextView info_tv_dz;//点赞
    @ViewInject(R.id.info_ll_shape)
    private LinearLayout info_ll_shape;//分享的线性布局
    @ViewInject(R.id.info_tv_shape)
    private TextView info_tv_shape;//分享
    @ViewInject(R.id.pl_view)
    private View pl_view;//评论输入区域
    @ViewInject(R.id.comment_close)
    private ImageView comment_close;//关闭按钮
    @ViewInject(R.id.comment_sumbit)
    private Button comment_sumbit;//提交按钮
    @ViewInject(R.id.comment_content)
    private EditText comment_content;//输入的内容
    @ViewInject(R.id.info_contentdetail)
    private TextView info_contentdetail;//详细内容
    private InformationAdapter adapter;
    @ViewInject(R.id.infor_lv_pl)
    private ListView infor_lv_pl;
    private String title,content;
    private AlertDialogTUril dialogTUril;
    /**
     * True while the current user has not liked the item, so the next like click posts a like;
     * when false, the click deletes it. It starts true and is overwritten when the like-status
     * request answers.
     */
    private boolean flag=true;
    @ViewInject(R.id.info_plcount)
    private TextView info_plcount;
    /**
     * Backing list shared with adapter; PLList clears and refills it in place, so the adapter
     * keeps the same reference and only needs notifyDataSetChanged.
     */
    private List<InformationBean> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_detail);
        ViewUtils.inject(this);
        // Shown at the start of each PLList call and dismissed in its callback.
        dialogTUril=new AlertDialogTUril(this,"提示信息","正在加载数据");
        //接受列表传递过来的标题和内容
        title=getIntent().getStringExtra("TITLE");
        content=getIntent().getStringExtra("CONTENT");
        infor_title.setText(title);
        info_title1.setText(title);
        // Html.fromHtml renders CONTENT as markup, so its tags become styling rather than visible
        // text.
        info_contentdetail.setText(Html.fromHtml(content));
        info_tv_pl.setOnClickListener(this);
        info_tv_shape.setOnClickListener(this);
        info_tv_dz.setOnClickListener(this);
        info_back.setOnClickListener(this);//返回键点击
        comment_sumbit.setOnClickListener(this);//提交按钮
        comment_close.setOnClickListener(this);//关闭按钮
        list=new ArrayList<>();
        adapter=new InformationAdapter(this,list);
        infor_lv_pl.setAdapter(adapter);
        PLList();//评论列表
        getDzCount();//获取点赞数
        // Focus starts on the title; PLshow later takes it off the title and moves it to the
        // comment count.
        infor_title.setFocusable(true);
        infor_title.setFocusableInTouchMode(true);
        infor_title.requestFocus();
        //判断是否点过赞
        try {
            // Like-status request keyed by the current user's email in the path; it is answered
            // asynchronously, after the other two requests were started.
            String url2="https://203.0.113.10/rest/v1/PraiseInformation/"+UrlInterface.email;
            HttpUtilsS.getDataXutis(url2, new HttpUtilsS.DownLoadDataNo() {
                @Override
                public void get(String result) {
                    try {
                        if (result!=null){
                            JSONObject object=new JSONObject(result);
                            String b=object.getString("user_praise_information");
                            // Only the exact string True counts as liked; any other value, such as
                            // False or true, gives the unliked grey style and leaves flag true.
                            if (b.equals("True")){
                                flag=false;
                                info_ll_dz.setBackgroundColor(getResources().getColor(R.color.BMback));
                                info_tv_dz.setTextColor(Color.WHITE);
                                info_tv_dz.setCompoundDrawables(getDrawableb(R.drawable.interfaced),null,null,null);
                            }else {
                                flag=true;
                                info_ll_dz.setBackgroundColor(getResources().getColor(R.color.HBHBack));
                                info_tv_dz.setTextColor(getResources().getColor(R.color.HBHText));
                                info_tv_dz.setCompoundDrawables(getDrawableb(R.drawable.interfacedgray),null,null,null);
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
     * 获取评论列表
     */
    private void PLList(){
        // Each call pairs one show with one dismiss, because the callback dismisses the dialog
        // whether or not result is null.
        dialogTUril.ShowAlerDialog();
        DownLoadData.GetRequeset("https://203.0.113.10/rest/v1/InformationReview",AllUtil.getTokenRequestParams(), new DownInterface() {
            @Override
            public void ResultData(String result) {
                if (result!=null){
                    Log.e("TAG", "result*----" + result);
                    // Clearing first makes the reload after a new comment replace the list rather
                    // than append duplicates.
                    list.clear();
                    list.addAll(ParseJsonData.ParsePl(result));
                    // The count is taken before sorting, which reorders but never changes the
                    // size: 3 parsed comments show 共3条评论.
                    info_plcount.setText("共"+list.size()+"条评论");//展示评论信息
                    Collections.sort(list, new ListSortUtils());
                    adapter.notifyDataSetChanged();
                    // Runs after notifyDataSetChanged so the height is measured from the new rows;
                    // the list is then made non-focusable.
                    BaseOnChildListview.setListViewHeightBasedOnChildren(infor_lv_pl);
                    infor_lv_pl.setFocusable(false);
                }
                dialogTUril.DismissDialg();
            }
        });
    }
    /**
     * 获取点赞的数量
     */
    public void getDzCount(){
        // Fetches the like count without the token parameters; ParseJsonData.ParseHBZXdz turns the
        // reply into the like button's text, and a null result leaves the old text.
        HttpUtilsS.getDataXutis("https://203.0.113.10/rest/v1/PraiseInformation",new HttpUtilsS.DownLoadDataNo() {
            @Override
            public void get(String result) {
                if (result!=null){
                    info_tv_dz.setText(ParseJsonData.ParseHBZXdz(result));
                }
            }
        });
    }
    /**
     * 取消点赞
     */
    public void deleteDz(){
        // Deletes the current user's like, identified by email in the path; the count is re-read
        // whatever the reply, including null.
        String url="https://203.0.113.10/rest/v1/PraiseInformation/"+UrlInterface.email;
        DownLoadData.DELETERequeset(url, AllUtil.getTokenRequestParams(), new DownInterface() {
            @Override
            public void ResultData(String result) {
                getDzCount();
            }
        });
    }
    /**
     * 点赞
     */
    public void PostDz(){
        // The body is the JSON {"email": …}, sent as UTF-8 together with the token and
        // content-type parameters from AllUtil.
        RequestParams params = AllUtil.getTokenContentTypeRequestPar();
        JSONObject object=new JSONObject();
        HttpEntity entity=null;
        try {
            object.put("email",UrlInterface.email);
            entity = new StringEntity(object.toString(), "utf-8");
        } catch(Exception e){
            e.printStackTrace();
        }
        params.setBodyEntity(entity);
        DownLoadData.PostRequest("https://203.0.113.10/rest/v1/PraiseInformation", params, new DownInterface() {
            @Override
            public void ResultData(String result) {
                // Re-reads the count after the post, whatever the reply.
                getDzCount();
            }
        });
    }
    @Override
    public void onClick(View v) {
        // One listener serves all six clickable views registered in onCreate, each matched by view
        // id.
        switch (v.getId()){
            case R.id.info_backk://返回
                this.finish();
                break;
            case R.id.comment_close://关闭
                // Hides the input area and restores the comment tab's grey style set by PLshow,
                // the same reset Sumbit performs after posting.
                pl_view.setVisibility(View.GONE);
                info_ll_pl.setBackgroundColor(getResources().getColor(R.color.HBHBack));
                info_tv_pl.setTextColor(getResources().getColor(R.color.hbzxText));
                info_tv_pl.setCompoundDrawables(getDrawableb(R.drawable.shapegray),null,null,null);
                break;
            case R.id.comment_sumbit://提交
                Sumbit();
                break;
            case R.id.info_tv_dz://点赞
                // The style and flag change at once, before the server answers; the count text
                // catches up when getDzCount returns after PostDz or deleteDz.
                if (flag){
                    flag=false;
                    info_ll_dz.setBackgroundColor(getResources().getColor(R.color.BMback));
                    info_tv_dz.setTextColor(Color.WHITE);
                    info_tv_dz.setCompoundDrawables(getDrawableb(R.drawable.interfaced),null,null,null);
                    PostDz();
                }else {
                    flag=true;
                    info_ll_dz.setBackgroundColor(getResources().getColor(R.color.HBHBack));
                    info_tv_dz.setTextColor(getResources().getColor(R.color.HBHText));
                    info_tv_dz.setCompoundDrawables(getDrawableb(R.drawable.interfacedgray),null,null,null);
                    deleteDz();
                }
                break;
            case R.id.info_tv_shape://分享
                // The share tab is highlighted here; showShare resets it to the plain style once
                // the share screen has been started.
                info_ll_shape.setBackgroundColor(getResources().getColor(R.color.BMback));
                info_tv_shape.setTextColor(Color.WHITE);
                info_tv_shape.setCompoundDrawables(getDrawableb(R.drawable.shared),null,null,null);
                // Shares the plain text of the rendered HTML, not the raw markup from CONTENT.
                showShare(title,info_contentdetail.getText().toString());
                break;
            case R.id.info_tv_pl://评论
                PLshow();
                break;
        }
    }
    /**
     * 提交按钮
     */
    private void Sumbit(){
        String message=comment_content.getText().toString();
        // Empty input, as judged by AllUtil.isNull, only shows a toast; nothing is sent and the
        // input area stays open.
        if (AllUtil.isNull(message)){
            AllUtil.ToastShow(InformationDetailActivity.this,"评论不能为空");
        }else {
            //提交内容
            RequestParams requestParams=AllUtil.getTokenContentTypeRequestPar();
            // The body is the JSON {"email": …, "content": …}, sent as UTF-8.
            JSONObject object=new JSONObject();
            HttpEntity entity=null;
            try {
                object.put("email", UrlInterface.email);
                object.put("content",message);
                entity = new StringEntity(object.toString(), "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            requestParams.setBodyEntity(entity);
            DownLoadData.PostRequest("https://203.0.113.10/rest/v1/InformationReview",requestParams, new DownInterface() {
                @Override
                public void ResultData(String result) {
                    // A non-null reply counts as success and reloads the comments through PLList;
                    // in either case the input area then closes and the comment tab returns to
                    // grey.
                    if (result!=null){
                        AllUtil.ToastShow(InformationDetailActivity.this,"评论成功");
                        PLList();//刷新内容
                    }else {
                        AllUtil.ToastShow(InformationDetailActivity.this,"评论失败");
                    }
                    pl_view.setVisibility(View.GONE);
                    info_ll_pl.setBackgroundColor(getResources().getColor(R.color.HBHBack));
                    info_tv_pl.setTextColor(getResources().getColor(R.color.hbzxText));
                    info_tv_pl.setCompoundDrawables(getDrawableb(R.drawable.shapegray),null,null,null);
                }
            });
        }
    }
    /**
     * 评论
     */
    private void PLshow(){
        // Moves focus from the title to the comment count, then highlights the comment tab and
        // shows the input area; comment_close or a finished submit reverses the styling.
        infor_title.setFocusable(false);
        infor_title.setFocusableInTouchMode(false);
        info_plcount.setFocusable(true);
        info_plcount.setFocusableInTouchMode(true);
        info_plcount.requestFocus();
        info_ll_pl.setBackgroundColor(getResources().getColor(R.color.BMback));
        info_tv_pl.setTextColor(Color.WHITE);
        info_tv_pl.setCompoundDrawables(getDrawableb(R.drawable.plcheck), null, null, null);
        pl_view.setVisibility(View.VISIBLE);

    }
    /**
     * 获取设置好边界的图片
     * @param d 图片资源id
     */
    public Drawable getDrawableb(int d){
        // setCompoundDrawables draws only within a drawable's bounds, so each icon gets bounds of
        // its minimum size: a 48×48 icon gets (0,0,48,48).
        Drawable  drawable= getResources().getDrawable(d);
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        return drawable;
    }
    /**
     * 分享的界面
     */
    private void showShare(String title, String content) {
        //分享
        String s = AllUtil.replace(content);
        String t = AllUtil.replace(title);

        // A title over 100 characters keeps its first 95 plus "...", so a 120-character title
        // becomes 98 characters long.
        if (t != null && t.length() > 100) {
            t = t.substring(0, 95) + "...";
        }
        t = AllUtil.replace(t);
        String shareText = s;
        // Text over 250 characters keeps its first 245 plus "...", giving 248 characters; shorter
        // text is shared as it is.
        if (s != null && s.length() > 250) {
            shareText = s.substring(0, 245) + "...";
        }

        try {
            // The SDK is initialised on every share, just before the one-key share screen is
            // built.
            ShareSDK.initSDK(this);
            OnekeyShare oks = new OnekeyShare();
            oks.disableSSOWhenAuthorize();
            // 标题
            oks.setTitle("" + t);
            // 分享文本
            oks.setText("" + shareText);
            oks.setTitleUrl("www.share-site.example");
            oks.setSite("www.share-site.example");
            oks.setSiteUrl("www.share-site.example");
            // 启动分享界面
            oks.show(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs once show returns or an exception has been caught, resetting the highlight that
        // onClick set.
        info_ll_shape.setBackgroundColor(getResources().getColor(R.color.HBHBack));
        info_tv_shape.setTextColor(getResources().getColor(R.color.hbzxText));
        info_tv_shape.setCompoundDrawables(getDrawableb(R.drawable.shape),null,null,null);
    }
}
