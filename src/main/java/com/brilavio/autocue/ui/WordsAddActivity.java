/*
 * Editor for one script; when the "AutocueWordsDO" extra is present, an existing script is being
 * edited. Leaving the screen goes through confirmExitOrSave, which either finishes at once or asks
 * whether to save. saveWords sends an add request for a new script, or a modify request once
 * editingWords exists, and reports the result in a toast. The loading dialog is stored in a field
 * so onDestroy can close it.
 */
package com.brilavio.autocue.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.brilavio.autocue.R;
import com.brilavio.autocue.api.Api;
import com.brilavio.autocue.api.AutocueWordsDO;

import common.CapacityUtil;

import dialog.AlertDialogBuilder;

import app.listeners.AddWordsListener;
import app.listeners.AiCreateClickListener;
import app.listeners.WordsAddButtonListener;

import widget.LoadingDialog;

import login.LoginLauncher;

import util.ToastUtil;

public class WordsAddActivity extends AppCompatActivity {
	public static final int defaultCode = 0;
	public WordsAddActivity activity;
	public EditText titleEdit;
	public EditText wordsEdit;
	public AutocueWordsDO editingWords;
	public LoadingDialog loadingDialog;
	@Override
	public void onBackPressed() {
		// Back goes through the save check instead of finishing directly.
		confirmExitOrSave();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_words_add);
		activity = this;
		this.findViewById(R.id.iv_back).setOnClickListener(new WordsAddButtonListener(activity));
		this.findViewById(R.id.btn_start).setOnClickListener(new AddWordsListener(activity));
		this.findViewById(R.id.tv_ai).setOnClickListener(new AiCreateClickListener(activity));
		titleEdit = this.findViewById(R.id.et_title);
		wordsEdit = this.findViewById(R.id.et_words);
		// Null means a new script.
		editingWords = (AutocueWordsDO) getIntent().getSerializableExtra("AutocueWordsDO");
		if (editingWords != null){
			titleEdit.setText(editingWords.getName());
			wordsEdit.setText(editingWords.getWords());
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 保存 in the exit prompt closes the screen while the save runs; its loading dialog goes
		// with the screen, and the answer's own dismiss then does nothing.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	public void confirmExitOrSave(){
		String title = titleEdit.getText().toString();
		String words = wordsEdit.getText().toString();
		// Empty text leaves without asking, even if a title was typed.
		if (TextUtils.isEmpty(words)){
			finish();
			return;
		}
		// Leaves without asking only when editing an existing script with a non-empty title, and
		// both title and text equal the stored ones. For example, a new script with text "abc"
		// always gets the prompt, and so does an edit that changes only the text.
		if (!(editingWords == null || TextUtils.isEmpty(title) || !title.equals(editingWords.getName())
				|| !words.equals(editingWords.getWords()))){
			finish();
			return;
		}
		AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(activity);
		alertDialogBuilder.title = "温馨提示";
		alertDialogBuilder.message = "是否保存台本？";
		alertDialogBuilder.negativeText = "不保存";
		alertDialogBuilder.negativeListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		};
		alertDialogBuilder.positiveText = "保存";
		alertDialogBuilder.positiveListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// finish does not wait for the request: the loading dialog closes with the screen and
				// the result toast appears after it.
				saveWords();
				finish();
			}
		};
		alertDialogBuilder.show();
	}

	public void saveWords(){
		// The field lets onDestroy dismiss the dialog; the final local copy is the one the
		// callbacks dismiss.
		final LoadingDialog loadingDialog = this.loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
		String title = titleEdit.getText().toString();
		String words = wordsEdit.getText().toString();
		if (TextUtils.isEmpty(title)){
			// An empty title is replaced by CapacityUtil.defaultName() before sending.
			title = CapacityUtil.defaultName();
		}
		// With empty text, the dialog is dismissed and nothing is sent, so editingWords stays as
		// it was.
		if (TextUtils.isEmpty(words)){
			loadingDialog.dismiss();
			ToastUtil.show("请输入台本");
			return;
		}
		// editingWords is assigned before the add request, so any later save from this screen
		// takes the modWords branch, with the id that the add's answer gives.
		if (editingWords == null){
			editingWords = new AutocueWordsDO();
			editingWords.setUser_id(LoginLauncher.getUserId());
			editingWords.setName(title);
			editingWords.setWords(words);
			Api api = new Api();
			// The user id is sent in its string form, along with the title and text.
			api.addWords(String.valueOf(editingWords.user_id), title,words, new Api.Callback<Object>() {
				@Override
				public void onFial(int code, String message) {
					loadingDialog.dismiss();
					ToastUtil.show(message);
				}

				@Override
				public void onSuccess(Object result) {
					loadingDialog.dismiss();
					// The result is cast to a fastjson JSONObject, and its "id" becomes the
					// script's id for later modWords calls.
					editingWords.setId(((com.alibaba.fastjson.JSONObject) result).getInteger("id"));
					ToastUtil.show("台本已新增");
				}
			});
		}else {
			// The local object is updated before the request, so it keeps the new title and text
			// even if the request fails.
			editingWords.setName(title);
			editingWords.setWords(words);
			Api api = new Api();
			api.modWords(String.valueOf(editingWords.id), String.valueOf(editingWords.user_id),title,words, new Api.Callback<Object>() {
				@Override
				public void onFial(int code, String message) {
					loadingDialog.dismiss();
					ToastUtil.show(message);
				}

				@Override
				public void onSuccess(Object result) {
					loadingDialog.dismiss();
					ToastUtil.show("台本已保存");
				}
			});
		}
	}
}
