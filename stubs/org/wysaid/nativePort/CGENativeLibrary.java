// Plain stand-in for CGENativeLibrary of gpuimage-plus (org.wysaid), a GPU renderer that no
// registry here serves and that this host could not run. It applies no effect:
// filterImage_MultipleEffects hands back a copy of the image it was given, a new bitmap as the
// real one returns, so callers may recycle either.
package org.wysaid.nativePort;

import android.graphics.Bitmap;

public class CGENativeLibrary {

    public static Bitmap filterImage_MultipleEffects(Bitmap bmp, String config, float intensity) {
        return bmp.copy(Bitmap.Config.ARGB_8888, true);
    }
}
