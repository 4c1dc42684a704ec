/*
 * Shows the screen that PayActivity opens after a successful payment. Both the go_main button and
 * the back key just close it.
 */
package com.privevia.user.payment.ui;

import android.os.Bundle;
import android.view.View;

import com.privevia.assemble.base.BaseActivity;
import com.brilavio.autocue.R;

import util.StatusBarUtil;

public class PayResultActivity extends BaseActivity  implements View.OnClickListener{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        StatusBarUtil.setStatusBar(this);
        findViewById(R.id.go_main).setOnClickListener(this);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        int result = PayActivity.RESULT_NONE;
    }

    @Override
    public void onClick(View v) {
        int result = PayActivity.RESULT_NONE;
        // PayActivity finished itself when it started this screen, so closing here does not return
        // to the pay page.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
