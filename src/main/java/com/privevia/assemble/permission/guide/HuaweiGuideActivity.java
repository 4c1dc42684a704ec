/*
 * Guide dialog that loops the huawei folder's animation. Its onCreate only defers to the base
 * setup.
 */
package com.privevia.assemble.permission.guide;

import android.os.Bundle;

/**
 * 华为厂商
 */
public class HuaweiGuideActivity extends BaseGuideActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getAnimationPath() {
        return "anim/permission_guide/huawei";
    }
}
