// Working replacement of GPUImageHardLightBlendFilter of GPUImage
// (jp.co.cyberagent.android:gpuimage), which renders on a GPU that this host lacks; written from
// the editor's calls. It hands the blend on to the served JH Labs HardLightComposite
// (com.jhlabs:filters).
package jp.co.cyberagent.android.gpuimage.filter;

import com.jhlabs.composite.HardLightComposite;

public class GPUImageHardLightBlendFilter extends GPUImageTwoInputFilter {

    public GPUImageHardLightBlendFilter() {
        super(new HardLightComposite(1f));
    }
}
