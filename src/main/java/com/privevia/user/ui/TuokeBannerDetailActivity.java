/*
 * Shows a list of banner details as swipeable pages with one tab per banner, opening at a chosen
 * page. The list and the start index come from the intent extras detail_list and position. One
 * TuokeBannerDetailFragment and one title are built per banner, in list order, and
 * MyFragmentPagerAdapter pairs them. The service button uses the first banner's contact phone
 * through CallServiceListener.
 */
package com.privevia.user.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import common.AppUtils;

import com.privevia.user.adapter.MyFragmentPagerAdapter;
import com.privevia.user.api.domain.TuokeBannerDO;
import com.privevia.user.ui.fragment.TuokeBannerDetailFragment;
import com.brilavio.autocue.R;
import com.google.android.material.tabs.TabLayout;

import util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import listener.CallServiceListener;

public class TuokeBannerDetailActivity extends AppCompatActivity {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TuokeBannerDetailActivity activity;
    public List<TuokeBannerDO> detailList;
    public int initialPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuoke_banner_detail);

        StatusBarUtil.setTransparent(this);

        activity = this;

        // Unchecked cast of the serialized extra. The list must be present and non-empty, because
        // it is iterated and its first element is read below.
        detailList = (List<TuokeBannerDO>) getIntent()
                .getSerializableExtra("detail_list");
        // Falls back to 0, the first page, when no position extra is given.
        initialPosition = getIntent()
                .getIntExtra("position", 0);
        AppUtils.log("111");

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        //创建fragment的集合
        List<Fragment> fragment = new ArrayList<>();
        List<String> list_Title = new ArrayList<>();//页卡标题集合

        // Fragments and titles are added together, so index i in both lists belongs to the same
        // banner.
        for (TuokeBannerDO banner : detailList) {
            fragment.add(new TuokeBannerDetailFragment(banner));
            list_Title.add(banner.title);
        }

        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragment, list_Title);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);//标签和Viewpage进行关联
        // Called after the tabs are linked to the pager, so the tab for the starting page is the
        // one selected.
        viewPager.setCurrentItem(initialPosition);//固定显示位置
        // Only the first banner's phone is used, whichever page is showing.
        String contactPhone = detailList.get(0).contact_phone;
        findViewById(R.id.tv_kefu)
                .setOnClickListener(new CallServiceListener(this, contactPhone));

    }

}
