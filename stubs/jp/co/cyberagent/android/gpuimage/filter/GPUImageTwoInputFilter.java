// Working replacement of GPUImageTwoInputFilter of GPUImage (jp.co.cyberagent.android:gpuimage),
// which renders on a GPU that this host lacks; written from the editor's calls. It hands the blend
// on to a JH Labs composite (com.jhlabs:filters) or a java.awt one.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;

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
        int w = base.getWidth(), h = base.getHeight();
        BufferedImage dst = image(base, w, h);
        BufferedImage src = image(Bitmap.createScaledBitmap(bitmap, w, h, true), w, h);
        CompositeContext context =
                composite.createContext(src.getColorModel(), dst.getColorModel(), null);
        context.compose(src.getRaster(), dst.getRaster(), dst.getRaster());
        context.dispose();
        int[] px = dst.getRGB(0, 0, w, h, null, 0, w);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    private static BufferedImage image(Bitmap bitmap, int w, int h) {
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, w, h, px, 0, w);
        return image;
    }
}
