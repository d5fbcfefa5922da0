// Plain stand-in for GPUImageColorBurnBlendFilter of GPUImage (jp.co.cyberagent.android:gpuimage),
// which renders on a GPU that this host lacks; the GPUImage stand-in applies no filter.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageColorBurnBlendFilter extends GPUImageTwoInputFilter {
}
