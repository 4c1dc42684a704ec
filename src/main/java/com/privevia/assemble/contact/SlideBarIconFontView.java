/*
 * Draws a vertical index of text items, each centred in an equal slice of the view's height. On
 * touch, it maps the y position to the slice under it and reports that item's text. setIndexs
 * replaces the items and redraws.
 */
package com.privevia.assemble.contact;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The letter index at the picker's side: its items stacked top to bottom, each in its own text
 * size; touching an item reports its text.
 */
public class SlideBarIconFontView extends View {

    public static class IndexItem {
        public String text;
        public int size;
    }

    public interface OnIndexTouchListener {
        void onIndexTouch(String text);
    }

    public final List<IndexItem> indexs = new ArrayList<>();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public OnIndexTouchListener listener;

    public SlideBarIconFontView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#1E88E5"));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setIndexs(List<IndexItem> items) {
        indexs.clear();
        indexs.addAll(items);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (indexs.isEmpty()) {
            return;
        }
        // Each item gets an equal cell; for example, height 520 with 26 items gives cell 20. The
        // baseline sits (cell + size)/2 into the cell, which roughly centres text of that size.
        float cell = (float) getHeight() / indexs.size();
        for (int i = 0; i < indexs.size(); i++) {
            paint.setTextSize(indexs.get(i).size);
            canvas.drawText(indexs.get(i).text, getWidth() / 2f, cell * i + (cell + indexs.get(i).size) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexs.isEmpty() || getHeight() == 0) {
            return false;
        }
        // Slice index from y; for example, y 105 with 26 items over 520 gives 5. The clamp below
        // covers a drag above the top or below the bottom.
        int i = (int) (event.getY() * indexs.size() / getHeight());
        if (listener != null) {
            listener.onIndexTouch(indexs.get(Math.max(0, Math.min(i, indexs.size() - 1))).text);
        }
        // Consumes the gesture so move events keep arriving, and each of them reports an item.
        return true;
    }
}
