// Working replacement of GPUImageSketchFilter of GPUImage (jp.co.cyberagent.android:gpuimage),
// which renders on a GPU that this host lacks; written from the editor's calls. It hands the pixel
// work on to the served JH Labs filters (com.jhlabs:filters).
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;

import com.jabistudio.androidjhlabs.filter.JhlabsPixels;
import com.jhlabs.image.EdgeFilter;
import com.jhlabs.image.GrayscaleFilter;
import com.jhlabs.image.InvertFilter;

/** A pencil sketch: the picture's edges, dark in grey on white. */
public class GPUImageSketchFilter extends GPUImageFilter {

    @Override
    public Bitmap apply(Bitmap bitmap) {
        return JhlabsPixels.filter(bitmap, new GrayscaleFilter(), new EdgeFilter(),
                new InvertFilter());
    }
}
