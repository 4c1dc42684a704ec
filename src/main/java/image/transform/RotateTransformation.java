/*
 * Glide bitmap transformation that rotates each image by a fixed angle in degrees and keys
 * disk-cache entries on that angle.
 */
package image.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class RotateTransformation extends BitmapTransformation {
    /**
     * Degrees for Matrix.postRotate; positive values turn clockwise on screen.
     */
    public float angle = 0.0f;

    public RotateTransformation(Context context, float angle) {
        super(context);
        this.angle = angle;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Matrix m = new Matrix();
        m.postRotate(angle);

        // Returns a new bitmap without using the pool or the requested output size. Its size is
        // the rotated bounds, e.g. 100x50 at 90 degrees gives 50x100, and filtering smooths angles
        // that are not multiples of 90.
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), m, true);
    }

    /** Results are cached by angle. */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // For example, angle 90 gives the key text "RotateTransformation90.0".
        messageDigest.update(("RotateTransformation" + angle).getBytes(CHARSET));
    }

}
