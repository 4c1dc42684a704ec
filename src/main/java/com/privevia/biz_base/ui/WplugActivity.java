/*
 * Shows a screen of tappable rows and labels and sends every tap to one shared handler. In
 * onCreate, the activity registers itself as the click listener for each view it looks up. Every
 * tap then arrives in onClick, which dispatches on the view id. onDestroy only calls through to
 * the superclass.
 */
package com.privevia.biz_base.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.brilavio.autocue.R;

import util.StatusBarUtil;

public class WplugActivity extends AppCompatActivity implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // All views registered in onCreate report here, so the view id is the only way to tell the
        // taps apart. A view that needs an action gets a case for its id.
        switch (v.getId()) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.init(this);
        // Must run before the findViewById calls below; without an inflated layout they return
        // null.
        setContentView(R.layout.activity_w_plug);
        // Each id must exist in the inflated layout. findViewById returns null for a missing id,
        // and the chained setOnClickListener call would then throw a NullPointerException.
        findViewById(R.id.tv_video).setOnClickListener(this);
        findViewById(R.id.rl_qnjr).setOnClickListener(this);
        findViewById(R.id.rl_zfpyq).setOnClickListener(this);
        findViewById(R.id.rl_xxqf).setOnClickListener(this);
        findViewById(R.id.rl_ksslw).setOnClickListener(this);
        findViewById(R.id.tv_qnjr).setOnClickListener(this);
        findViewById(R.id.tv_tjfjdr).setOnClickListener(this);
        findViewById(R.id.tv_pzjr).setOnClickListener(this);
        findViewById(R.id.tv_sjhjr).setOnClickListener(this);
        findViewById(R.id.tv_ksslw).setOnClickListener(this);
        findViewById(R.id.tv_xxqf).setOnClickListener(this);
        findViewById(R.id.tv_twqf).setOnClickListener(this);
        findViewById(R.id.tv_gxqf).setOnClickListener(this);
        findViewById(R.id.tv_klpyq).setOnClickListener(this);
        findViewById(R.id.tv_wdxxbjyd).setOnClickListener(this);
        findViewById(R.id.tv_zfpyq).setOnClickListener(this);
        findViewById(R.id.tv_yqhyjq).setOnClickListener(this);
        findViewById(R.id.tv_plzt).setOnClickListener(this);
        findViewById(R.id.tv_pltgyz).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
