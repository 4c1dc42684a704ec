// Stand-in for Android-PickerView's resource class (com.bigkoo.pickerview, not served): its slide
// animation style is the app's own style of the same name.
package com.bigkoo.pickerview;

public final class R {
    public static final class style {
        public static final int picker_view_slide_anim = com.brilavio.autocue.R.style.picker_view_slide_anim;
    }
}
