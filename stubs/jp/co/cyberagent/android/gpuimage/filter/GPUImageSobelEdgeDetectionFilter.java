// Working replacement of GPUImageSobelEdgeDetectionFilter of GPUImage
// (jp.co.cyberagent.android:gpuimage), which renders on a GPU that this host lacks; written from
// the editor's calls. It hands the pixel work on to the served JH Labs filters
// (com.jhlabs:filters).
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;

import com.jabistudio.androidjhlabs.filter.JhlabsPixels;
import com.jhlabs.image.EdgeFilter;
import com.jhlabs.image.GrayscaleFilter;

/** The picture's edges (Sobel), bright in grey on black. */
public class GPUImageSobelEdgeDetectionFilter extends GPUImageFilter {

    @Override
    public Bitmap apply(Bitmap bitmap) {
        return JhlabsPixels.filter(bitmap, new GrayscaleFilter(), new EdgeFilter());
    }
}
