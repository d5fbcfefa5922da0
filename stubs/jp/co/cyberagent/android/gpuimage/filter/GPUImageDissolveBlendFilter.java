// Working replacement of GPUImageDissolveBlendFilter of GPUImage
// (jp.co.cyberagent.android:gpuimage), which renders on a GPU that this host lacks; written from
// the editor's calls. It mixes the layer into the base by mix, through java.awt's AlphaComposite.
package jp.co.cyberagent.android.gpuimage.filter;

import java.awt.AlphaComposite;

/** The editor sets no mix, so the two pictures are mixed half and half. */
public class GPUImageDissolveBlendFilter extends GPUImageTwoInputFilter {

    private static final float MIX = 0.5f;

    public GPUImageDissolveBlendFilter() {
        super(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, MIX));
    }
}
