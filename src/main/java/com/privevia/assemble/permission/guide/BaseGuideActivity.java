/*
 * Base for guide dialogs that fill 70% of the screen and loop a Lottie animation from a folder the
 * subclass names. onCreate inflates the shared layout, sizes the window and then calls initLottie.
 * The only way out is the open button, because back presses and outside touches are ignored.
 * onDestroy releases the animation view.
 */
package com.privevia.assemble.permission.guide;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.airbnb.lottie.LottieAnimationView;
import com.brilavio.autocue.R;

import common.AppUtils;
import utils.LottieUtils;

public abstract class BaseGuideActivity extends Activity {

    /**
     * Assigned in initLottie and handed to LottieUtils.release in onDestroy.
     */
    public LottieAnimationView lottieView;

    /**
     * 获取動畫文件夾名
     */
    public abstract String getAnimationPath();

    /**
     * Needs the content view already set, since it looks views up by id. Exceptions from playback
     * are logged and swallowed, so a missing animation still leaves a closable dialog.
     */
    public final void initLottie() {
        View rootView = findViewById(R.id.root_layout);
        lottieView = findViewById(R.id.lottie_animationview);
        View btnOpen = findViewById(R.id.btn_to_open);
        btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        try {
            LottieUtils.play(lottieView, getAnimationPath(), true);
        } catch (Exception e) {
            AppUtils.log("lottieAnimationView Exception：" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bm_activity_base_guide);

        Window window = getWindow();
        Display dispaly =getWindowManager().getDefaultDisplay();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        //对话框宽高为屏幕宽高的 70%
        int width = (int) (dispaly.getWidth() *0.7);
        int height = (int) (dispaly.getHeight() *0.7);
        attributes.width = width;
        attributes.height =height;
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
        // With onBackPressed doing nothing, the open button is the only way to close the dialog.
        setFinishOnTouchOutside(false);

        initLottie();
    }

    @Override
    public void onBackPressed() {
        //do nothing
    }

    @Override
    public void onDestroy() {
        LottieUtils.release(lottieView);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
