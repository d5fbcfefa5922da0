// Working replacement of GPUImageDarkenBlendFilter of GPUImage (jp.co.cyberagent.android:gpuimage),
// which renders on a GPU that this host lacks; written from the editor's calls. It hands the blend
// on to the served JH Labs DarkenComposite (com.jhlabs:filters).
package jp.co.cyberagent.android.gpuimage.filter;

import com.jhlabs.composite.DarkenComposite;

public class GPUImageDarkenBlendFilter extends GPUImageTwoInputFilter {

    public GPUImageDarkenBlendFilter() {
        super(new DarkenComposite(1f));
    }
}
