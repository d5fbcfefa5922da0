// Plain stand-in for GPUImageTwoInputFilter of GPUImage (jp.co.cyberagent.android:gpuimage),
// which renders on a GPU that this host lacks; the GPUImage stand-in applies no filter.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;

/** Base of the blend filters, which take their second image through setBitmap. */
public class GPUImageTwoInputFilter extends GPUImageFilter {

    public void setBitmap(Bitmap bitmap) {
    }
}
