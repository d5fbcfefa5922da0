// Working replacement of GPUImageExclusionBlendFilter of GPUImage
// (jp.co.cyberagent.android:gpuimage), which renders on a GPU that this host lacks; written from
// the editor's calls. It hands the blend on to the served JH Labs ExclusionComposite
// (com.jhlabs:filters).
package jp.co.cyberagent.android.gpuimage.filter;

import com.jhlabs.composite.ExclusionComposite;

public class GPUImageExclusionBlendFilter extends GPUImageTwoInputFilter {

    public GPUImageExclusionBlendFilter() {
        super(new ExclusionComposite(1f));
    }
}
