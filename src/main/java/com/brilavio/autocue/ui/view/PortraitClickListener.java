/*
 * Handles a tap on the portrait option of an OrientationSwitchView. It gives the portrait text the
 * ededed background and resets the landscape text, then tells the view's listener, if one is set.
 */
package com.brilavio.autocue.ui.view;

import android.view.View;

import com.brilavio.autocue.R;

public class PortraitClickListener implements View.OnClickListener {

    public final OrientationSwitchView switchView;

    public PortraitClickListener(OrientationSwitchView switchView) {
        this.switchView = switchView;
    }

    @Override
    public void onClick(View v) {
        switchView.portraitText.setBackgroundResource(R.drawable.bg_area_corner_40dp_ededed);
        switchView.landscapeText.setBackgroundResource(R.drawable.bg_area_corner_40dp);
        //切换竖屏
        OrientationSwitchView.OrientationListener listener = switchView.clickListener;
        // The listener is optional; with none set, a tap only changes the two backgrounds.
        if(listener != null){
            listener.onPortrait();
        }
    }
}
