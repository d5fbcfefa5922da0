// Plain stand-in for GPUImage (jp.co.cyberagent.android:gpuimage), which renders on a GPU that this
// host lacks. It renders nothing: getBitmapWithFilterApplied hands back a copy of the image it was
// given, a new bitmap as the real one returns, so callers may recycle either.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImage {

    public GPUImage(Context context) {
    }

    public void setFilter(GPUImageFilter filter) {
    }

    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
