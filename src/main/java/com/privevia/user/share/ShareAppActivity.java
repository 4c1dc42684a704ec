/*
 * Hosts the sharing screen. The layout holds one container, fl_fragment, and all the content comes
 * from the ShareAppFragment placed into it.
 */
package com.privevia.user.share;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brilavio.autocue.R;

import util.StatusBarUtil;

/**
 * @描述:  应用分享页面；
 */
public class ShareAppActivity extends AppCompatActivity {

    public ShareAppFragment shareAppFragment;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_app);
        StatusBarUtil.setStatusBar(this);
        initLayout();
    }

    private void initLayout() {
        // A new fragment is built on every onCreate, including when the activity is recreated.
        shareAppFragment = new ShareAppFragment();
        FragmentManager mFragmentManager = getSupportFragmentManager();

        Fragment mFragment01 = mFragmentManager.findFragmentById(R.id.fl_fragment);
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.setCustomAnimations(0, 0, 0, 0);//无动画；
        // If the container already holds a fragment, such as one restored by the FragmentManager,
        // that fragment is replaced so only one copy shows. Otherwise the new fragment is added.
        if(mFragment01!=null){
            mFragmentTransaction.replace(R.id.fl_fragment,shareAppFragment,"");
        }else{
            mFragmentTransaction.add(R.id.fl_fragment,shareAppFragment,"");
        }
        mFragmentTransaction.commitAllowingStateLoss();//允许状态丢失
    }
}
