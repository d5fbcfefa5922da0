// Working replacement of GPUImageColorBurnBlendFilter of GPUImage
// (jp.co.cyberagent.android:gpuimage), which renders on a GPU that this host lacks; written from
// the editor's calls. It hands the blend on to the served JH Labs ColorBurnComposite
// (com.jhlabs:filters).
package jp.co.cyberagent.android.gpuimage.filter;

import com.jhlabs.composite.ColorBurnComposite;

public class GPUImageColorBurnBlendFilter extends GPUImageTwoInputFilter {

    public GPUImageColorBurnBlendFilter() {
        super(new ColorBurnComposite(1f));
    }
}
