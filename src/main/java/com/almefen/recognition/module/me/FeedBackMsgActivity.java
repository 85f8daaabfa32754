/*
 * Lists the current user's feedback messages. initData sets the title, asks FeedBackMsgPresentImpl
 * for messages keyed by the stored user ID, and attaches a FeedBackMsgAdapter to the RecyclerView.
 * The presenter's newDatas callback passes the feedback list from the response to that adapter.
 * Tapping the back area finishes the activity.
 */
package com.almefen.recognition.module.me;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.almefen.recognition.R;
import com.almefen.recognition.adapter.FeedBackMsgAdapter;
import com.almefen.recognition.base.BaseActivity;
import com.almefen.recognition.base.BaseView;
import com.almefen.recognition.bean.FeedBackMsgBean;
import com.almefen.recognition.constant.ParamUtil;
import com.almefen.recognition.help.SharedPreferenceHelper;
import com.almefen.recognition.mvp.me.present.FeedBackMsgPresentImpl;

import java.util.HashMap;
import java.util.Map;

public class FeedBackMsgActivity extends BaseActivity implements BaseView<FeedBackMsgBean> {


    FeedBackMsgPresentImpl feedBackMsgPresent;
    @BindView(R.id.feed_back_msg_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.title_tv_title)
    TextView mTitle;

    FeedBackMsgAdapter feedBackMsgAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back_msg;
    }

    @Override
    protected void initData() {
        mTitle.setText("意见消息");

        feedBackMsgPresent=new FeedBackMsgPresentImpl(this,this);
        /***
         * userId
         */
        Map<String, String> params = new HashMap<>();
        // userId is the only request parameter, taken from SharedPreferenceHelper for this
        // context.
        params.put("userId", SharedPreferenceHelper.getUserID(this));
        feedBackMsgPresent.index(ParamUtil.getParam(params));

        feedBackMsgAdapter=new FeedBackMsgAdapter(this);
        // A LinearLayoutManager with default settings lays the messages out as a single vertical
        // list.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(feedBackMsgAdapter);
    }

    @OnClick({R.id.title_layout_back})
    void OnClick(){
        finish();
    }

    @Override
    public void newDatas(FeedBackMsgBean baseBean) {
     // The list returned by getFeedbackList is handed to the adapter unchanged; no null or empty
     // check is made here.
     feedBackMsgAdapter.loadData(baseBean.getFeedbackList());
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showLoadFailMsg(Throwable e) {

    }
}
