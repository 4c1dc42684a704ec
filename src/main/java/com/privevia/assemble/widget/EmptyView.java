package com.privevia.assemble.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shown in place of a list that has no rows; contentViews are the views it stands in for.
 */
public class EmptyView extends TextView {
    public final List<View> contentViews = new ArrayList<>();

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText("暂无数据");
        setVisibility(View.GONE);
    }

    public void show() {
        for (int i = 0; i < contentViews.size(); ++i) {
            contentViews.get(i).setVisibility(View.GONE);
        }
        setVisibility(View.VISIBLE);
    }
}
