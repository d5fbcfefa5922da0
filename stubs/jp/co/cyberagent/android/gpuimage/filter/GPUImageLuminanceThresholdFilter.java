// Working replacement of GPUImageLuminanceThresholdFilter of GPUImage
// (jp.co.cyberagent.android:gpuimage), which renders on a GPU that this host lacks; written from
// the editor's calls. It hands the pixel work on to the served JH Labs filters
// (com.jhlabs:filters).
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;

import com.jabistudio.androidjhlabs.filter.JhlabsPixels;
import com.jhlabs.image.GrayscaleFilter;
import com.jhlabs.image.ThresholdFilter;

/** White where the luminance (0 to 1) reaches the threshold, black elsewhere. */
public class GPUImageLuminanceThresholdFilter extends GPUImageFilter {

    private float threshold = 0.5f;

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    @Override
    public Bitmap apply(Bitmap bitmap) {
        ThresholdFilter white = new ThresholdFilter(Math.round(threshold * 255));
        return JhlabsPixels.filter(bitmap, new GrayscaleFilter(), white);
    }
}
