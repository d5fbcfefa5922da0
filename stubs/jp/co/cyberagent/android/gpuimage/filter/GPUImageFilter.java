// Working replacement of GPUImageFilter of GPUImage (jp.co.cyberagent.android:gpuimage), which
// renders on a GPU that this host lacks; written from the editor's calls. The base of the filters,
// whose subclasses hand the pixel work on to the served JH Labs filters (com.jhlabs:filters).
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;

public class GPUImageFilter {

    /** Returns a new bitmap, the filter applied to bitmap, which is left as it is. Here: a copy. */
    public Bitmap apply(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
