/*
 * Reacts to the confirm button of the AI creation dialog by closing the dialog and then reporting,
 * through a toast, whether a script title was entered.
 */
package app.listeners;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.brilavio.autocue.ui.WordsAddActivity;
import util.ToastUtil;

/**
 * ai创作确定对话框点击监听
 */
public class AiCreateDialogListener implements DialogInterface.OnClickListener {
    public final WordsAddActivity activity;

    public AiCreateDialogListener(WordsAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        //验证为空
        if (TextUtils.isEmpty(this.activity.titleEdit.getText().toString())) {
            ToastUtil.show("请输入台本名字");
        } else {
            ToastUtil.show("创作中，请稍等");
        }
    }

}
