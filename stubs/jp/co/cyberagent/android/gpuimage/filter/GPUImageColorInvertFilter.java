// Working replacement of GPUImageColorInvertFilter of GPUImage (jp.co.cyberagent.android:gpuimage),
// which renders on a GPU that this host lacks; written from the editor's calls. It hands the pixel
// work on to the served JH Labs filters (com.jhlabs:filters).
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;

import com.jabistudio.androidjhlabs.filter.JhlabsPixels;
import com.jhlabs.image.InvertFilter;

/** The negative: each colour channel inverted. */
public class GPUImageColorInvertFilter extends GPUImageFilter {

    @Override
    public Bitmap apply(Bitmap bitmap) {
        return JhlabsPixels.filter(bitmap, new InvertFilter());
    }
}
