// Working replacement of GPUImageThresholdEdgeDetectionFilter of GPUImage
// (jp.co.cyberagent.android:gpuimage), which renders on a GPU that this host lacks; written from
// the editor's calls. It hands the pixel work on to the served JH Labs filters
// (com.jhlabs:filters).
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;

import com.jabistudio.androidjhlabs.filter.JhlabsPixels;
import com.jhlabs.image.EdgeFilter;
import com.jhlabs.image.GrayscaleFilter;
import com.jhlabs.image.ThresholdFilter;

/**
 * The picture's edges, black where the edge strength reaches the threshold and white elsewhere,
 * as the editor's other outline effects draw dark lines on white. The editor sets no threshold.
 */
public class GPUImageThresholdEdgeDetectionFilter extends GPUImageFilter {

    private static final float THRESHOLD = 0.25f;

    @Override
    public Bitmap apply(Bitmap bitmap) {
        ThresholdFilter lines = new ThresholdFilter(Math.round(THRESHOLD * 255));
        lines.setWhite(0xff000000);
        lines.setBlack(0xffffffff);
        return JhlabsPixels.filter(bitmap, new GrayscaleFilter(), new EdgeFilter(), lines);
    }
}
