/*
 * Handles a tap on the landscape option of an OrientationSwitchView. It gives the landscape text
 * the ededed background and resets the portrait text, then tells the view's listener, if one is
 * set.
 */
package com.brilavio.autocue.ui.view;

import android.view.View;

import com.brilavio.autocue.R;

public class LandscapeClickListener implements View.OnClickListener {

    public final OrientationSwitchView switchView;

    public LandscapeClickListener(OrientationSwitchView switchView) {
        this.switchView = switchView;
    }

    @Override
    public void onClick(View v) {
        switchView.landscapeText.setBackgroundResource(R.drawable.bg_area_corner_40dp_ededed);
        switchView.portraitText.setBackgroundResource(R.drawable.bg_area_corner_40dp);
        //切换横屏
        OrientationSwitchView.OrientationListener listener = switchView.clickListener;
        // The listener is optional; with none set, a tap only changes the two backgrounds.
        if(listener != null){
            listener.onLandscape();
        }
    }
}
