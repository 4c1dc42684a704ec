/*
 * A two-option landscape/portrait toggle, inflated from layout_orientation_switch. Taps go to
 * LandscapeClickListener and PortraitClickListener, which restyle the two texts and call the
 * OrientationListener held in clickListener. setOrientation restyles the texts the same way from
 * code, without calling the listener.
 */
package com.brilavio.autocue.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brilavio.autocue.R;

public class OrientationSwitchView extends LinearLayout {

    public TextView landscapeText, portraitText;

    public OrientationListener clickListener;

    public OrientationSwitchView(Context context,@Nullable AttributeSet attrs) {
        super(context,attrs);

        // Inflating into this view attaches the layout's children, so the findViewById calls below
        // can find tv_landscape and tv_portrait.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_orientation_switch, this);

        landscapeText = findViewById(R.id.tv_landscape);
        landscapeText .setOnClickListener(new LandscapeClickListener(this));
        portraitText = findViewById(R.id.tv_portrait);
        portraitText .setOnClickListener(new PortraitClickListener(this));
    }

    /**
     * The click handlers read the field at click time, so a later call replaces the earlier
     * listener, and passing null silences the callbacks.
     */
    public void setClickListener(OrientationListener listener){
        this.clickListener = listener;
    }



    public interface OrientationListener {

        void onLandscape();

        void onPortrait();
    }

    /**
     * Only the exact strings "portrait" and "landscape" do anything; null or any other value
     * leaves both backgrounds unchanged.
     */
    public void setOrientation(String orientation) {

        if("portrait".equals(orientation)){
            portraitText.setBackgroundResource(R.drawable.bg_area_corner_40dp_ededed);
            landscapeText.setBackgroundResource(R.drawable.bg_area_corner_40dp);
        }else if("landscape".equals(orientation)){
            landscapeText.setBackgroundResource(R.drawable.bg_area_corner_40dp_ededed);
            portraitText.setBackgroundResource(R.drawable.bg_area_corner_40dp);
        }

    }
}
