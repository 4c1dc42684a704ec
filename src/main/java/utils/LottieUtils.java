package utils;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

/**
 * Plays a Lottie animation from an assets folder holding data.json (and images/ when it has any).
 */
public class LottieUtils {

    public static void play(LottieAnimationView view, String folder, boolean loop) {
        view.setImageAssetsFolder(folder + "/images");
        view.setAnimation(folder + "/data.json");
        view.setRepeatCount(loop ? LottieDrawable.INFINITE : 0);
        view.playAnimation();
    }

    public static void release(LottieAnimationView view) {
        if (view != null) {
            view.cancelAnimation();
        }
    }
}
