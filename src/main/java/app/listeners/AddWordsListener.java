/*
 * Validates and saves a new script, then opens a dialog for the next step. The title is checked
 * before the content, and each failure shows a prompt and returns before anything is saved.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;

import app.board.SwitchTypeDialog;
import com.brilavio.autocue.ui.WordsAddActivity;
import util.ToastUtil;

public class AddWordsListener implements View.OnClickListener{
    public final WordsAddActivity activity;

    public AddWordsListener(WordsAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //获取标题和内容
        String title = this.activity.titleEdit.getText().toString();
        String content = this.activity.wordsEdit.getText().toString();

        //验证
        if (TextUtils.isEmpty(title)) {
            ToastUtil.show("请输入台本名字");
            return;
        }


        if (TextUtils.isEmpty(content)) {
            ToastUtil.show("请输入台本内容");
            return;
        }

        // Saving happens only after both fields are non-empty, and before the dialog appears.
        this.activity.saveWords();

        //显示对话框
        SwitchTypeDialog dialog = new SwitchTypeDialog(activity.activity);
        // The callback keeps this listener so that later dialog handlers can reach the editing
        // activity through it.
        dialog.listener = new ConfirmCallback(this);
        dialog.show();
    }

}
