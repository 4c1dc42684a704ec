/*
 * Guide dialog that hands the vivo animation folder to the base Lottie setup.
 */
package com.privevia.assemble.permission.guide;

/**
 * vivo厂商
 */
public class VivoGuideActivity extends BaseGuideActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public String getAnimationPath() {
        return "anim/permission_guide/vivo";
    }
}
