/*
 * Fills ShareAppFragment's share screen from a UserShareDO response. It sets the balance, cashed
 * total, share code, percentage and discount labels and the counts, then replaces the list
 * adapter's rows. Both failure and success dismiss the fragment's loading dialog first. A null
 * response shows an error toast and leaves the screen unchanged.
 */
package cash;

import com.privevia.user.api.domain.UserShareDO;
import com.privevia.user.api.domain.UserShareListDO;
import com.privevia.user.share.ShareAppFragment;

import common.CapacityUtil;

import util.ToastUtil;

import java.util.List;

import network.HttpRequester;

public class ShareAppCallback implements HttpRequester.RequestCallback {
    public final ShareAppFragment fragment;

    public ShareAppCallback(ShareAppFragment shareAppFragment) {
        fragment = shareAppFragment;
    }

    @Override
    public void onFailure(int code, String str) {
        fragment.loadingDialog.dismiss();
        ToastUtil.show(str);
    }

    @Override
    public void onSuccess(Object response) {
        UserShareDO userShareDO = (UserShareDO) response;
        fragment.loadingDialog.dismiss();
        if (userShareDO == null) {
            ToastUtil.show("系统异常");
            return;
        }
        fragment.shareInfo = userShareDO;
        fragment.moneyText.setText("￥ " + userShareDO.getMoney());
        fragment.cashedText.setText("已累计提现 ￥  " + userShareDO.getMoney_cashed() + " 元");
        fragment.shareCodeText.setText(userShareDO.share_code);
        // share_code_percent is a fraction shown times 100, so 0.5 displays as 50.0%, with the
        // double keeping its decimal.
        fragment.shareCodePercentText.setText((userShareDO.share_code_percent.doubleValue() * 100.0d) + "%");
        // A value below 1 is treated as a discount rate: it is multiplied by 10 and shown with 折.
        // A value of 1 or more is shown as a ￥ amount.
        if (userShareDO.getShare_code_money() < 1.0d) {
            fragment.shareCodeMoneyText.setText(CapacityUtil.multiply(userShareDO.getShare_code_money(), 10.0d) + "折");
        } else {
            fragment.shareCodeMoneyText.setText("￥" + userShareDO.getShare_code_money());
        }
        List<UserShareListDO> shareList = userShareDO.shareList;
        int size = shareList != null ? shareList.size() : 0;
        fragment.shareCountText.setText(String.valueOf(size));
        // The share count and the pay count both show the list size.
        fragment.payCountText.setText(String.valueOf(size));
        double cashed = userShareDO.getMoney_cashed();
        // The total is the cashed amount plus the remaining balance; for example, 30.0 + 20.0
        // shows 50.0.
        fragment.moneyCountText.setText(String.valueOf(cashed + userShareDO.getMoney().doubleValue()));
        ShareAppFragment.ListAdapter adapter = fragment.listAdapter;
        // With a null list, the adapter keeps its previous rows.
        if (shareList != null) {
            adapter.dataList.clear();
            adapter.dataList.addAll(shareList);
            adapter.notifyDataSetChanged();
        }
    }
}
