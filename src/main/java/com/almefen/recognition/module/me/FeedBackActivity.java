/*
 * Lets the user write feedback of up to maxLength characters together with a phone number, and
 * submits them through FeedBackPresentImpl, which answers through the BaseView callbacks. initView
 * creates the presenter, wires a live character counter and the length limit, and colours the
 * submit button. OnClick validates the content and phone, then sends a parameter map that also
 * holds the stored user ID. On success newDatas shows a toast, then one second later hides the
 * keyboard and finishes. The title's right icon opens FeedBackMsgActivity.
 */
package com.almefen.recognition.module.me;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.almefen.recognition.R;
import com.almefen.recognition.base.BaseActivity;
import com.almefen.recognition.base.BaseView;
import com.almefen.recognition.bean.BaseBean;
import com.almefen.recognition.constant.ParamUtil;
import com.almefen.recognition.help.SharedPreferenceHelper;
import com.almefen.recognition.mvp.me.present.FeedBackPresentImpl;
import com.almefen.recognition.util.ToastUtil;
import com.xwdz.http.utils.SoftKeyboardUtils;
import com.xwdz.http.utils.VerifyUtils;

import java.util.HashMap;
import java.util.Map;

public class FeedBackActivity extends BaseActivity implements BaseView<BaseBean> {

    @BindView(R.id.title_tv_title)
    TextView mTitle;
    @BindView(R.id.title_layout_right)
    RelativeLayout mTitleRight;
    @BindView(R.id.title_iv_right)
    ImageView mRightIv;
    @BindView(R.id.input_et2)
    EditText mInputEt;
    @BindView(R.id.count_tv2)
    TextView mCountTv;
    @BindView(R.id.mobile_et)
    TextView mPhone;
    @BindView(R.id.re_title)
    RelativeLayout relativeLayout;
    @BindView(R.id.submit_feed)
    TextView submit_feed;

    /**
     * Used by both the counter text and the LengthFilter, so the limit and the displayed maximum
     * stay in step; with 12 characters typed the counter reads 12/300.
     */
    private int maxLength=300;

    FeedBackPresentImpl feedBackPresent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initView() {
        mTitle.setText("意见反馈");

        mTitleRight.setVisibility(View.VISIBLE);

        mRightIv.setVisibility(View.VISIBLE);
        mRightIv.setBackgroundResource(R.mipmap.feedback_msg_icon_no);

        feedBackPresent=new FeedBackPresentImpl(this,this);

        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The filter truncates input before it lands in the Editable, so the length never
                // passes maxLength and the counter stops at 300/300 even when longer text is
                // pasted.
                mCountTv.setText(editable.length()+"/"+maxLength);
            }
        });
        //限制输入文字长度
        mInputEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

        // The cast requires the submit button's background to be a GradientDrawable, otherwise
        // this throws ClassCastException; the fill and the 1-pixel stroke get the same colour.
        GradientDrawable drawableNormal = (GradientDrawable)submit_feed.getBackground();
        drawableNormal.setColor(Color.parseColor("#14D396"));
        drawableNormal.setStroke(1, Color.parseColor("#14D396"));
    }


    @OnClick({R.id.title_layout_back, R.id.title_iv_right,R.id.submit_feed})
    void OnClick(View v) {
      switch (v.getId()){
          case R.id.title_layout_back:
              // Closing is delayed 500 ms on a Handler tied to the calling thread's looper, the
              // main thread for a click. The keyboard is hidden first, and finish still runs if
              // hiding throws.
              new Handler().postDelayed(new Runnable() {
                  @Override
                  public void run() {
                      try {
                          SoftKeyboardUtils.hideSoftKeyboard(FeedBackActivity.this);
                          finish();
                      }catch (Exception e){
                          finish();
                      }
                  }
              },500);

              break;
          case R.id.title_iv_right:
              startActivity(new Intent(this, FeedBackMsgActivity.class));
              break;
          case R.id.submit_feed:
              // Content is trimmed, so whitespace-only input counts as empty. Checks run in the
              // order content, empty phone, then phone format; the first failure shows its toast
              // and returns before any request is built.
              String content=mInputEt.getText().toString().trim();
              if(TextUtils.isEmpty(content)){
                  ToastUtil.showTip("请输入反馈内容");
                  return;
              }
              String phone=mPhone.getText().toString().trim();
              if(TextUtils.isEmpty(phone)){
                  ToastUtil.showTip("手机号不能为空");
                  return;
              }
              if(!VerifyUtils.isPhoneNum(phone)){
                  ToastUtil.showTip("手机号格式不正确");
                  return;
              }

              /***
               * userId
               * content	反馈内容
               * contact	联系方式
               */

              Map<String, String> params = new HashMap<>();
              params.put("contact", phone);
              params.put("content", content);
              params.put("userId", SharedPreferenceHelper.getUserID(this));
              // The map goes through ParamUtil.getParam before reaching the presenter; the result
              // arrives later through newDatas.
              feedBackPresent.index(ParamUtil.getParam(params));
              break;
      }
    }

    @Override
    public void newDatas(BaseBean baseBean) {
        ToastUtil.showTip("提交成功，等待反馈");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    SoftKeyboardUtils.hideSoftKeyboard(FeedBackActivity.this);
                    finish();
                }catch (Exception e){
                    finish();
                }
            }
        },1000);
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
