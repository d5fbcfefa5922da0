// Working replacement of GPUImageDifferenceBlendFilter of GPUImage
// (jp.co.cyberagent.android:gpuimage), which renders on a GPU that this host lacks; written from
// the editor's calls. It hands the blend on to the served JH Labs DifferenceComposite
// (com.jhlabs:filters).
package jp.co.cyberagent.android.gpuimage.filter;

import com.jhlabs.composite.DifferenceComposite;

public class GPUImageDifferenceBlendFilter extends GPUImageTwoInputFilter {

    public GPUImageDifferenceBlendFilter() {
        super(new DifferenceComposite(1f));
    }
}
