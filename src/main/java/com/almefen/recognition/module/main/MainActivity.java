/*
 * Hosts three tab pages in one container. All three fragments are added once in initView, then
 * switched by showing one and hiding the others, so each keeps its state while off screen. Tab
 * clicks map to indexes 0, 1 and 2 and go through showTab, which also swaps each tab's icon and
 * label color. The fragment, icon, label and icon-resource arrays are parallel and share one
 * index, so they must keep the same length and order.
 */
package com.almefen.recognition.module.main;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.almefen.recognition.R;
import com.almefen.recognition.base.BaseActivity;
import com.almefen.recognition.module.me.MeFragment;
import com.almefen.recognition.module.tool.ToolFragment;

/**
 * 主界面：首页、文件库、我的三个标签。三个页面启动时全部创建并一直保留（显示/隐藏切换），
 * 因为文件库删除后会调用 HomeFragment.inst.getIndex()。
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Parallel arrays indexed 0 home, 1 file library (ToolFragment), 2 me; showTab walks all of
     * them with one loop index.
     */
    private Fragment[] mFragments;
    private ImageView[] mTabIcons;
    private TextView[] mTabTexts;
    private final int[] mIconsOn = {R.mipmap.tab_home_on, R.mipmap.tab_file_on, R.mipmap.tab_me_on};
    private final int[] mIconsOff = {R.mipmap.tab_home_off, R.mipmap.tab_file_off, R.mipmap.tab_me_off};
    /**
     * -1 means no tab is shown yet, so the first showTab(0) call is never skipped by the equality
     * check.
     */
    private int mCurrent = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        mTabIcons = new ImageView[]{findViewById(R.id.main_tab_home_iv), findViewById(R.id.main_tab_file_iv),
                findViewById(R.id.main_tab_me_iv)};
        mTabTexts = new TextView[]{findViewById(R.id.main_tab_home_tv), findViewById(R.id.main_tab_file_tv),
                findViewById(R.id.main_tab_me_tv)};
        findViewById(R.id.main_tab_home).setOnClickListener(this);
        findViewById(R.id.main_tab_file).setOnClickListener(this);
        findViewById(R.id.main_tab_me).setOnClickListener(this);

        mFragments = new Fragment[]{new HomeFragment(), new ToolFragment(), new MeFragment()};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : mFragments) {
            transaction.add(R.id.main_container, fragment);
        }
        // commitNow applies the adds synchronously, so every fragment is attached before showTab
        // hides or shows it in a second transaction.
        transaction.commitNow();
        showTab(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_tab_home:
                showTab(0);
                break;
            case R.id.main_tab_file:
                showTab(1);
                break;
            case R.id.main_tab_me:
                showTab(2);
                break;
        }
    }

    /**
     * 显示选中的页面，隐藏其余页面，并切换标签的图标和文字颜色
     */
    private void showTab(int index) {
        // Re-tapping the current tab returns early and runs no transaction.
        if (index == mCurrent) {
            return;
        }
        mCurrent = index;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (i == index) {
                transaction.show(mFragments[i]);
            } else {
                transaction.hide(mFragments[i]);
            }
            mTabIcons[i].setImageResource(i == index ? mIconsOn[i] : mIconsOff[i]);
            // The selected tab gets the green label color and the others grey; icons follow the
            // same on/off choice from the matching resource array.
            mTabTexts[i].setTextColor(Color.parseColor(i == index ? "#14D396" : "#B0B0B0"));
        }
        transaction.commitNow();
    }
}
