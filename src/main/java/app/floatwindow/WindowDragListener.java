/*
 * Touch listener that drags a floating window by adding each finger movement, in raw screen
 * pixels, to the window's layout params and asking the window manager to update the layout.
 */
package app.floatwindow;

import android.view.MotionEvent;
import android.view.View;

import common.AppUtils;

public class WindowDragListener implements View.OnTouchListener {

    public final FloatWindow window;

    public int lastX;
    public int lastY;

    public WindowDragListener(FloatWindow window) {
        this.window = window;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int nowX;
        int nowY;
        int movedX;
        int movedY;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are screen-relative, so the delta stays right while the window
                // moves under the finger.
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                nowX = (int) event.getRawX();
                nowY = (int) event.getRawY();
                AppUtils.log("nowX:" + nowX + ",nowY:" + nowY);
                // From (100,200) to (130,190) gives (30,-10), so x grows by 30 and y shrinks by
                // 10.
                movedX = nowX - lastX;
                movedY = nowY - lastY;
                AppUtils.log("movedX:" + movedX + ",movedY:" + movedY);
                lastX = nowX;
                lastY = nowY;

                window.layoutParams.x += movedX;
                window.layoutParams.y += movedY;

                window.windowManager.updateViewLayout(window.view, window.layoutParams);
                break;

            default:
                break;
        }
        // Returning false passes the event on to the view's own touch handling.
        return false;
    }
}
