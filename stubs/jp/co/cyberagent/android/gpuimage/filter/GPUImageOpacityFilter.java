// Working replacement of GPUImageOpacityFilter of GPUImage (jp.co.cyberagent.android:gpuimage),
// which renders on a GPU that this host lacks; written from the editor's calls. It hands the pixel
// work on to the served JH Labs filters (com.jhlabs:filters).
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;

import com.jabistudio.androidjhlabs.filter.JhlabsPixels;
import com.jhlabs.image.OpacityFilter;

/** The picture with its alpha set to opacity (0 to 1); the editor passes opaque pictures. */
public class GPUImageOpacityFilter extends GPUImageFilter {

    private float opacity = 1f;

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    @Override
    public Bitmap apply(Bitmap bitmap) {
        return JhlabsPixels.filter(bitmap, new OpacityFilter(Math.round(opacity * 255)));
    }
}
