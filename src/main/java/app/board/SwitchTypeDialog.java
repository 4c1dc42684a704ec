/*
 * Dialog offering two ways to display the words being edited: an overlay window, or the board
 * screen started with an Intent. Both click handlers reach the WordsAddActivity through the
 * listener's addWordsListener chain, and both dismiss the dialog whether or not a listener is set.
 * If the overlay permission is missing, a second alert is shown instead. Its positive button is
 * handled by OpenPermissionListener and its negative button by VideoPlayListener, and each is
 * built with the same callback. After the dialog appears, show() resizes its window to full width
 * with side padding.
 */
package app.board;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import dialog.AlertDialogBuilder;
import app.floatwindow.FloatWordsWindow;
import app.floatwindow.FloatWindow;
import app.listeners.ConfirmCallback;
import app.listeners.OpenPermissionListener;
import app.listeners.VideoPlayListener;

import com.brilavio.autocue.R;
import com.brilavio.autocue.api.AutocueWordsDO;
import com.brilavio.autocue.ui.WordBoardActivity;
import com.brilavio.autocue.ui.WordsAddActivity;

import java.util.Objects;

import common.AppUtils;

/**
 * Offers two ways to show the words: a floating window or the board screen. Both clicks cast
 * listener to ConfirmCallback, and any other implementation throws
 * ClassCastException.
 */
public class SwitchTypeDialog extends Dialog {

    /**
     * Must be set before a click to have any effect; while it is null, each click only dismisses
     * the dialog.
     */
    public OnSwitchTypeListener listener;

    public SwitchTypeDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which look up the two text
        // views in it.
        setContentView(R.layout.dialog_switch_type);

        // 悬浮窗
        TextView tvFloatWindow = findViewById(R.id.tv_float_window);
        tvFloatWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    ConfirmCallback callback = (ConfirmCallback) listener;
                    // The permission check and the alert both use the activity field of
                    // WordsAddActivity as their Context.
                    if (FloatWindow.hasOverlayPermission(callback.addWordsListener.activity.activity)) {
                        WordsAddActivity activity = callback.addWordsListener.activity;
                        // Shows the words currently held in editingWords, so whatever is being
                        // edited at click time is what appears.
                        FloatWordsWindow.show(activity.activity, activity.editingWords);
                    } else {
                        // Ask the user to grant the floating window permission
                        AlertDialogBuilder dialog = new AlertDialogBuilder(callback.addWordsListener.activity.activity);
                        // The title and message tell the user the floating-window permission is
                        // needed and how to grant it.
                        dialog.title = "悬浮窗权限";
                        dialog.message = "此功能需打开悬浮窗权限，点击【去打开】，找到本APP，打开悬浮窗权限即可！";
                        OpenPermissionListener openListener = new OpenPermissionListener(callback);
                        dialog.positiveText = "去打开";
                        dialog.positiveListener = openListener;
                        VideoPlayListener tutorialListener = new VideoPlayListener(callback);
                        dialog.negativeText = "看教程";
                        dialog.negativeListener = tutorialListener;
                        dialog.show();
                    }
                }
                // Runs on every path, including when there is no listener and when the permission
                // alert has just been shown.
                dismiss();
            }
        });

        // 输入&黑板
        TextView tvWordBoard = findViewById(R.id.tv_word_board);
        tvWordBoard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    WordsAddActivity activity = ((ConfirmCallback) listener).addWordsListener.activity;
                    Context context = activity.activity;
                    AutocueWordsDO wordsDO = activity.editingWords;
                    Intent intent = new Intent(context, WordBoardActivity.class);
                    // The words travel as an extra under the key AutocueWordsDO, so the board
                    // screen has to read that same key.
                    intent.putExtra("AutocueWordsDO", wordsDO);
                    context.startActivity(intent);
                }
                dismiss();
            }
        });

    }

    @Override
    public void show() {
        // The attributes are changed after super.show(), once the dialog has been created and its
        // decor view exists.
        super.show();
        Window window = getWindow();
        // Fails fast with a NullPointerException if the dialog has no window.
        Objects.requireNonNull(window);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // Full width with wrapped height; the 24dp horizontal padding on the decor view below
        // keeps the content away from the screen edges.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(AppUtils.dpToPx(24.0F), 0, AppUtils.dpToPx(24.0F), 0);

        // setAttributes pushes the changed gravity and size to the window; editing params alone
        // does not update what is on screen.
        getWindow().setAttributes(params);
    }

    /**
     * Empty marker type; the clicks rely on the cast to ConfirmCallback,
     * not on this interface.
     */
    public interface OnSwitchTypeListener{
    }


}
