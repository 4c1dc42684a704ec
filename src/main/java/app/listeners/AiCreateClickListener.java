/*
 * Shows a confirmation dialog before AI script creation. Its message states a limit of ten free
 * creations per person per day, and its positive button hands control to AiCreateDialogListener.
 */
package app.listeners;

import android.view.View;

import com.brilavio.autocue.ui.WordsAddActivity;
import dialog.AlertDialogBuilder;

import java.util.Objects;

/**
 * 编辑页面ai创作点击监听
 */
public class AiCreateClickListener implements View.OnClickListener {
    public final WordsAddActivity activity;

    public AiCreateClickListener(WordsAddActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WordsAddActivity activity = this.activity;
        // Fails fast with a NullPointerException before any dialog is built if no activity was
        // supplied.
        Objects.requireNonNull(activity);
        AlertDialogBuilder builder = new AlertDialogBuilder(activity.activity);
                builder.title = "AI创作台本";
                builder.message = "使用人工智能技术，根据标题自动创作台本，每人每天可免费创作10次，请珍惜使用次数，避免浪费！";
        AiCreateDialogListener listener = new AiCreateDialogListener(activity);
        // Only a positive button is configured; no negative text or listener is set.
        builder.positiveText = "开始创作";
        builder.positiveListener = listener;
        builder.show();

    }
}
