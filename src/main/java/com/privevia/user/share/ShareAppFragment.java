/*
 * Shows the user's sharing data, which is a money total, share-code fields and a list of records,
 * with buttons to request cash and to open a share poster. onViewCreated binds the views, shows a
 * loading dialog and posts the share-data request. That request's results go to
 * ShareSuccessCallback, and its errors go to ErrorCallbackAdapter together with a ShareAppCallback
 * bound to this fragment. shareInfo is a public field that is never assigned in this class.
 */
package com.privevia.user.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.privevia.assemble.recyclerview.ListBaseAdapter;
import com.privevia.assemble.recyclerview.SuperViewHolder;
import com.privevia.user.api.domain.UserDO;
import com.privevia.user.api.domain.UserShareDO;
import com.privevia.user.api.domain.UserShareListDO;
import com.brilavio.autocue.R;

import app.user.UserStore;

import common.AppUtils;

import cash.CashRequestDialog;
import cash.KefuClickListener;
import cash.ShareAppCallback;

import http.HttpRequest;

import util.AppInfoUtils;
import util.ToastUtil;

import widget.LoadingDialog;

import urls.UrlUtil;

import network.HttpRequester;
import app.http.ErrorCallbackAdapter;
import network.ShareSuccessCallback;

public class ShareAppFragment extends Fragment implements View.OnClickListener {
    public View rootView;
    public TextView moneyText;
    public RecyclerView shareList;
    public ListAdapter listAdapter;
    /**
     * Read once in onViewCreated. A null value means nobody is logged in, and the screen is then
     * left unbound.
     */
    public UserDO user;
    public LoadingDialog loadingDialog;
    /**
     * Stays null until it is set from outside this class. The cash and share buttons read it only
     * at click time.
     */
    public UserShareDO shareInfo;
    public TextView cashedText,shareCodeText,
            shareCodeMoneyText, shareCodePercentText, shareCountText, payCountText, moneyCountText;

    public static final int RESULT_NONE =0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_share_app, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        user = UserStore.getUser();
        // Without a user, the method returns before any view lookup or request, so the buttons
        // have no listeners and no data loads.
        if(user == null){
            ToastUtil.show("请先登录！");
            return;
        }
        // Click handling for the iv_kefu icon is delegated to KefuClickListener, which receives
        // this fragment.
        rootView.findViewById(R.id.iv_kefu).setOnClickListener(new KefuClickListener(this));
        moneyText = rootView.findViewById(R.id.tv_money);
        ((Button) rootView.findViewById(R.id.btn_request_cash)).setOnClickListener(this);
        ((Button) rootView.findViewById(R.id.btn_share)).setOnClickListener(this);
        cashedText = rootView.findViewById(R.id.tv_money_cashed_text);
        shareCodeText = rootView.findViewById(R.id.tv_share_code);
        shareCodeMoneyText = rootView.findViewById(R.id.tv_share_code_money);
        shareCodePercentText = rootView.findViewById(R.id.tv_share_code_percent);
        shareCountText = rootView.findViewById(R.id.tv_share_count);
        payCountText = rootView.findViewById(R.id.tv_share_pay_count);
        moneyCountText = rootView.findViewById(R.id.tv_share_money_count);
        shareList = rootView.findViewById(R.id.recyclerview_sharelist);
        // The adapter is created with no rows, and nothing in this class adds any.
        listAdapter =new ListAdapter(getContext());
        shareList.setAdapter(listAdapter);
        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.setMessage("");
        // The dialog is shown before getShareCodeInfo, so it is already up when the request
        // starts.
        loadingDialog.show();
        getShareCodeInfo();
    }

    @Override
    public void onClick(View v) {
        //点击申请提现；
        if (v.getId() == R.id.btn_request_cash) {
            // Cash-out is offered only when share data exists and its money is above zero, so 0.0
            // shows the toast instead. The dialog is prefilled with the stored Alipay account and
            // name.
            if (shareInfo != null && shareInfo.money > 0d) {
                CashRequestDialog cashRequestDialog = new CashRequestDialog(getContext());
                cashRequestDialog.account = shareInfo.cash_alipay_account;
                cashRequestDialog.name = shareInfo.cash_alipay_name;
                cashRequestDialog.show();
            } else {
                ToastUtil.showLong("没有提现金额，请推广后再来吧");
            }
        }else if(v.getId() == R.id.btn_share){
            Context context = getContext();
            // shareInfo may still be null here, and it is passed as the EXTRA_USERSHAREDO extra as
            // it is.
            UserShareDO data = shareInfo;
            Intent intent = new Intent(context, SharePosterActivity.class);
            intent.putExtra("EXTRA_USERSHAREDO", data);
            context.startActivity(intent);
        }
    }

    /**
     * @描述://获取分享邀请码
     */
    void getShareCodeInfo() {
        // Both values go through String.valueOf, so the request parameters are text.
        String useId = String.valueOf(user.getId());
        String phone = String.valueOf(user.getPhone());
        HttpRequester requester = new HttpRequester();
        ShareAppCallback callback = new ShareAppCallback(this);
        // Posts the user id, phone and package name to the fetchUserShare URL after passing it
        // through UrlUtil.format.
        HttpRequest request = new HttpRequest(UrlUtil.format("http://api.example/user/fetchUserShare"), HttpRequest.POST);
        request.addParam("user_id",useId);
        request.addParam("user_phone",phone);
        request.addParam("app_package", AppInfoUtils.getPackageName(AppUtils.appContext));
        request.build();
        // The success handler gets only the requester. Failures also reach this fragment through
        // the ShareAppCallback wrapped in ErrorCallbackAdapter.
        ShareSuccessCallback successCallback = new ShareSuccessCallback(requester);
        ErrorCallbackAdapter failCallback = new ErrorCallbackAdapter(requester,callback);
        requester.request(request,successCallback,failCallback);
    }


    /**
     * Binds each UserShareListDO from the inherited dataList to an item_share_list_layout row.
     */
    public class ListAdapter extends ListBaseAdapter<UserShareListDO> {
        public ListAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_share_list_layout;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            UserShareListDO d = dataList.get(position);
            final TextView phoneText = (TextView)holder.getView(R.id.tv_phone);
            // Falls back to the numeric user id when the phone is null or empty. For example, a
            // record with no phone and id 42 shows 42.
            if (!TextUtils.isEmpty(d.user_phone)) {
                phoneText.setText(d.user_phone);
            } else {
                phoneText.setText(String.valueOf(d.user_id));
            }

            ((TextView)holder.getView(R.id.tv_create_time)).setText(d.create_time);
            ((TextView)holder.getView(R.id.tv_real_pay_money)).setText(String.valueOf(d.pay_money));
            ((TextView)holder.getView(R.id.tv_gen_share_money)).setText(String.valueOf(d.gen_share_money));
            TextView cashText = (TextView)holder.getView(R.id.tv_cashed);
            // A value of 0 shows a grey 未提现 and 1 shows a green 已提现. Any other value sets nothing,
            // so a recycled row keeps the text and colour from its previous binding.
            if (d.getCashed() == 0) {
                cashText.setText("未提现");
                cashText.setTextColor(Color.parseColor("#D2D9D5"));
            } else if (d.getCashed() == 1) {
                cashText.setText("已提现");
                cashText.setTextColor(Color.parseColor("#00C94F"));
            }
        }
    }
}
