/*
 * Handles the outcome of a cash withdrawal request. On either result it closes the loading dialog
 * first. A failure shows the server message; a success also closes the request dialog and shows a
 * confirmation toast.
 */
package cash;

import util.ToastUtil;

import widget.LoadingDialog;

import network.HttpRequester;

public class CashRequestCallback implements HttpRequester.RequestCallback<Object> {
    public final CashRequestDialog dialog;
    public final LoadingDialog loadingDialog;

    public CashRequestCallback(CashRequestDialog dialog, LoadingDialog loadingDialog) {
        this.dialog = dialog;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onFailure(int code, String message) {
        loadingDialog.dismiss();
        ToastUtil.show(message);
    }

    @Override
    public void onSuccess(Object response) {
        loadingDialog.dismiss();
        dialog.dismiss();
        ToastUtil.show("申请提现成功");
    }
}
