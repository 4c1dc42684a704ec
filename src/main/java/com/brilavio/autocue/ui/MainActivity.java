/*
 * Main screen that hosts two fragment tabs in a FragmentTabHost, built from three parallel arrays
 * indexed together. Each tab's title doubles as its tab id, so onTabChanged can map the id back to
 * an index. refreshTabTextStyles recolors the titles whenever the tab changes, and the add button
 * is handled by AddWordsClickListener. start lets only logged-in users reach this screen.
 */
package com.brilavio.autocue.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTabHost;

import com.brilavio.autocue.R;
import com.brilavio.autocue.ui.fragment.MyFragment;
import com.brilavio.autocue.ui.fragment.WordListFragment;

import common.AppUtils;

import app.listeners.AddWordsClickListener;

import login.LoginLauncher;

import app.user.TrackReporter;
import app.user.UserStore;

public class MainActivity extends AppCompatActivity implements TabHost.OnTabChangeListener{

    public MainActivity activity;

    /**
     * For a logged-out user this launches login and returns without starting MainActivity.
     */
    public static void start(Context context) {
        if (!UserStore.isLoggedIn()){
            LoginLauncher.launch(context, null);
            return;
        }
        context.startActivity(new Intent(context, MainActivity.class));
    }

    /**
     * tabFragments, tabIcons and tabTitles are parallel: index i of each describes the same tab,
     * so they must keep the same length and order.
     */
    public Class tabFragments[] = {WordListFragment.class, MyFragment.class};
    public int tabIcons[] = {R.drawable.tab_index_selector, R.drawable.tab_my_selector};
    public String tabTitles[] = {"台本", "我的"};
    public int selectedTabIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;

        tabHost = (FragmentTabHost) this.findViewById(R.id.tabhost);

        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        tabHost.getTabWidget();
        for (int i = 0; i < tabFragments.length; i++) {
            // The title string is the tab's tag, which onTabChanged receives as tabId.
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTitles[i]);
            View tabView = null;
            // Each index inflates its own layout, and only indices 0 and 1 have a branch, so a new
            // array entry needs its own branch here too.
            if (i == 0){
                tabView = LayoutInflater.from(this).inflate(R.layout.layout_tab_view_0, null);
            }else if (i == 1){
                tabView = LayoutInflater.from(this).inflate(R.layout.layout_tab_view_1, null);
            }
            ((ImageView)tabView.findViewById(R.id.iv_icon)).setImageResource(tabIcons[i]);
            ((TextView)tabView.findViewById(R.id.tv_title)).setText(tabTitles[i]);
            tabSpec.setIndicator(tabView);
            tabHost.addTab(tabSpec, tabFragments[i], null);
        }
        tabHost.setOnTabChangedListener(this);
        tabHost.setCurrentTab(selectedTabIndex);
        // addTab already made tab 0 current before the listener was set, and setCurrentTab on the
        // current index fires no change, so the initial styling is applied explicitly here.
        refreshTabTextStyles(tabHost);

        findViewById(R.id.iv_add).setOnClickListener(new AddWordsClickListener(MainActivity.this));
        TrackReporter.reportTrack("口播提词器打开了首页");
    }

    @Override
    public void onTabChanged(String tabId) {
        AppUtils.log("tabId:"+tabId);
        // Styles are refreshed before the empty-id check, so the colors follow the current tab
        // even when tabId is empty.
        refreshTabTextStyles(tabHost);
        if (TextUtils.isEmpty(tabId)){
            return;
        }
        // Linear match of the id against the titles; for example, "我的" gives index 1. An id that
        // matches no title leaves selectedTabIndex unchanged.
        for (int i = 0; i < tabTitles.length; i++) {
            if (tabId.equals(tabTitles[i])){
                selectedTabIndex = i;
                return;
            }
        }
    }

    public FragmentTabHost tabHost;

    /**
     * Loops over every tab view: the current index gets the selected color and the others the
     * normal color, and each title is reset to size 13.
     */
    public final void refreshTabTextStyles(TabHost tabHost){
        for (int i = 0; i< tabHost.getTabWidget().getChildCount();i++) {
            final TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(R.id.tv_title);
            tv.setTextSize(13);
            if (tabHost.getCurrentTab() == i) {//选中
                tv.setTextColor(getResources().getColor(R.color.tab_text_color_selected));
            } else {//不选中
                tv.setTextColor(getResources().getColor(R.color.tab_text_color));
            }
        }
    }
}
