// Working replacement of GPUImageColorDodgeBlendFilter of GPUImage
// (jp.co.cyberagent.android:gpuimage), which renders on a GPU that this host lacks; written from
// the editor's calls. It hands the blend on to the served JH Labs ColorDodgeComposite
// (com.jhlabs:filters).
package jp.co.cyberagent.android.gpuimage.filter;

import com.jhlabs.composite.ColorDodgeComposite;

public class GPUImageColorDodgeBlendFilter extends GPUImageTwoInputFilter {

    public GPUImageColorDodgeBlendFilter() {
        super(new ColorDodgeComposite(1f));
    }
}
