// Working replacement of GPUImagePosterizeFilter of GPUImage (jp.co.cyberagent.android:gpuimage),
// which renders on a GPU that this host lacks; written from the editor's calls. It hands the pixel
// work on to the served JH Labs filters (com.jhlabs:filters).
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;

import com.jabistudio.androidjhlabs.filter.JhlabsPixels;
import com.jhlabs.image.PosterizeFilter;

/** Each channel reduced to colorLevels values. */
public class GPUImagePosterizeFilter extends GPUImageFilter {

    private int colorLevels = 10;

    public void setColorLevels(int colorLevels) {
        this.colorLevels = colorLevels;
    }

    @Override
    public Bitmap apply(Bitmap bitmap) {
        PosterizeFilter posterize = new PosterizeFilter();
        posterize.setNumLevels(colorLevels);
        return JhlabsPixels.filter(bitmap, posterize);
    }
}
