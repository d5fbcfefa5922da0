// Working replacement of GPUImage (jp.co.cyberagent.android:gpuimage), which renders on a GPU that
// this host lacks; written from the editor's calls. getBitmapWithFilterApplied applies the filter
// set by setFilter, whose pixel work goes on to the served JH Labs filters (com.jhlabs:filters).
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImage {

    private GPUImageFilter filter = new GPUImageFilter();

    /**
     * Ignores context; GPUImage throws without OpenGL ES 2.0.
     */
    public GPUImage(Context context) {
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    /** A new bitmap, the filter applied to bitmap (left as it is); callers may recycle either. */
    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        return filter.apply(bitmap);
    }
}
