// Working replacement of GPUImageTwoInputFilter of GPUImage (jp.co.cyberagent.android:gpuimage),
// which renders on a GPU that this host lacks; written from the editor's calls. It hands the blend
// on to a JH Labs composite (com.jhlabs:filters) or a java.awt one.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;

import com.jabistudio.androidjhlabs.filter.JhlabsPixels;

import java.awt.Composite;
import java.awt.CompositeContext;
import java.awt.image.BufferedImage;

/**
 * Base of the blend filters. The bitmap passed to apply is the base; the one given by setBitmap
 * is the layer, scaled to the base's size and composed onto it with the subclass's composite.
 */
public class GPUImageTwoInputFilter extends GPUImageFilter {

    private final Composite composite;
    private Bitmap bitmap;

    GPUImageTwoInputFilter(Composite composite) {
        this.composite = composite;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public Bitmap apply(Bitmap base) {
        BufferedImage dst = JhlabsPixels.image(base);
        BufferedImage src = JhlabsPixels.image(
                Bitmap.createScaledBitmap(bitmap, base.getWidth(), base.getHeight(), true));
        CompositeContext context =
                composite.createContext(src.getColorModel(), dst.getColorModel(), null);
        context.compose(src.getRaster(), dst.getRaster(), dst.getRaster());
        context.dispose();
        return JhlabsPixels.bitmap(dst);
    }
}
