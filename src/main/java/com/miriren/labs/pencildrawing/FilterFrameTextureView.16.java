package com.miriren.labs.pencildrawing;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import androidx.appcompat.app.AppCompatActivity;
import com.miriren.labs.pencildrawing.domain.EffectContainer;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageThresholdEdgeDetectionFilter;

public class FilterFrameTextureView extends AppCompatActivity {

    Context mContext;
    GPUImage secondInstance;
    private int mImageWidth, mImageHeight;
    private Bitmap originalImage;
    private Bitmap filteredBitmap;
    int actualSelectedColor=-1;
    int lastColor = Color.BLUE;
    EffectContainer currentEffect;

    private ViewGroup progressShow;

    private ImageView imgPlaceholder;


    /**
     * Runs the chosen effect on originalImage off the UI thread and shows the result in
     * imgPlaceholder. Does nothing when no effect is selected. lastColor is updated even then, so
     * it always holds the latest requested color.
     */
    private void processGrungeWaterColor(final int actual){
        lastColor = actual;
        if(currentEffect != null){
            new Thread(new Runnable() {
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressShow.setVisibility(View.VISIBLE);
                            // block touches while the filter is running
                            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    });
                    // Effect ids outside the handled cases leave filteredBitmap as it was, so the
                    // previous result is shown again and touches are re-enabled.
                    switch (currentEffect.getEffectId()){
                        case 104:
                        case 105:
                        case 106:
                        case 107:
                        case 108:
                        case 109:
                        case 110:
                            {
                                // Passed to the native sketch as whole numbers with the value 1
                                // each.
                                int gammaCorrection = 1;
                                int brightness = 1;

                                // Ids 104 to 110 share this pencil sketch and differ only in the
                                // texture laid over it.
                                filteredBitmap =  NativeFilters.opencvSuperPencilSketch3(originalImage, 5, 100,gammaCorrection,brightness);

                                Bitmap temp = null;

                                // Every id that reaches this switch has a case, so temp is always
                                // decoded before it is scaled below.
                                switch (currentEffect.getEffectId()) {
                                    case 104:
                                        temp = BitmapFactory.decodeResource(mContext.getResources(),
                                                R.drawable.grunge1_min);
                                        break;
                                    case 105:
                                        temp = BitmapFactory.decodeResource(mContext.getResources(),
                                                R.drawable.waterpaint_min);
                                        break;
                                    case 106:
                                        temp = BitmapFactory.decodeResource(mContext.getResources(),
                                                R.drawable.texture35_min_2);
                                        break;
                                    case 107:
                                        temp = BitmapFactory.decodeResource(mContext.getResources(),
                                                R.drawable.texture65_min);
                                        break;
                                    case 108:
                                        temp = BitmapFactory.decodeResource(mContext.getResources(),
                                                R.drawable.texture107_min);
                                        break;
                                    case 109:
                                        temp = BitmapFactory.decodeResource(mContext.getResources(),
                                                R.drawable.texture130_min_2);
                                        break;
                                    case 110:
                                        temp = BitmapFactory.decodeResource(mContext.getResources(),
                                                R.drawable.texturewood15_big_min_2);
                                        break;

                                }

                                // The texture is scaled to mImageWidth by mImageHeight, so it
                                // covers the sketch exactly, and it is tinted with the requested
                                // color. DARKEN keeps the darker pixel of each pair, so pencil
                                // strokes stay visible through the texture.
                                Bitmap tinted = ImageHelper.tintImage(
                                        Bitmap.createScaledBitmap(temp, mImageWidth, mImageHeight, true), actual);
                                filteredBitmap = ImageHelper.applyOverlay2Images(filteredBitmap, tinted, PorterDuff.Mode.DARKEN);
                                // Both the decoded texture and the tinted copy are recycled once
                                // the overlay is built. The scaled copy made inline is not kept in
                                // any variable.
                                temp.recycle();
                                tinted.recycle();
                            }
                            break;

                        case 111:
                            {
                                filteredBitmap = NativeFilters.opencvSuperPencilSketch2(originalImage, 27, 0);
                                // The sketch is inverted before the color layer is laid over it
                                // with OVERLAY.
                                filteredBitmap = ImageHelper.invert(filteredBitmap);
                                // A saturation factor of 1.4 raises color intensity by 40 percent
                                // over the original.
                                Bitmap colorLayer = ImageHelper.updateSat(originalImage, 1.4f);
                                // a selected color replaces the saturated original as the color layer
                                if (actualSelectedColor != -1) {
                                    // The value -1 means no color is selected. Because of this,
                                    // opaque white (0xFFFFFFFF, which equals -1) can never be
                                    // chosen as a fill.
                                    colorLayer = createSquaredBitmap(actualSelectedColor);
                                }
                                filteredBitmap = ImageHelper.applyOverlay2Images(filteredBitmap, colorLayer, PorterDuff.Mode.OVERLAY);
                                // The color layer is always a new bitmap here, either from
                                // updateSat or createSquaredBitmap, so it is recycled once it has
                                // been merged.
                                colorLayer.recycle();
                            }
                            break;

                        case 301:
                            GPUImageSketchFilter filter0 = new GPUImageSketchFilter();
                            // Each GPU case sets a fresh filter on the shared secondInstance
                            // before rendering, so a filter left over from an earlier run is not
                            // reused.
                            secondInstance.setFilter(filter0);
                            filteredBitmap = secondInstance.getBitmapWithFilterApplied(originalImage);
                            filteredBitmap = ImageHelper.tintImage2(filteredBitmap, actual);
                            break;

                        case 302:
                            // Both edge detectors are called with 2f and true; the result is then
                            // tinted with the requested color, like the other 300-range effects.
                            filteredBitmap = edgesPro(originalImage, 2f, true);
                            filteredBitmap = ImageHelper.tintImage2(filteredBitmap, actual);
                            break;
                        case 303:
                            filteredBitmap = edgesNormal(originalImage, 2f, true);
                            filteredBitmap = ImageHelper.tintImage2(filteredBitmap, actual);
                            break;
                        case 305:
                            GPUImageThresholdEdgeDetectionFilter filterX = new GPUImageThresholdEdgeDetectionFilter();
                            secondInstance.setFilter(filterX);
                            filteredBitmap = secondInstance.getBitmapWithFilterApplied(originalImage);
                            filteredBitmap = ImageHelper.tintImage2(filteredBitmap, actual);
                            break;
                    }

                    // Hides the progress view and restores touch input on the UI thread, since the
                    // window flags and views may only change there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            progressShow.setVisibility(View.INVISIBLE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            // show the bitmap on the screen
                            if(filteredBitmap!=null) {
                                imgPlaceholder.setImageBitmap(filteredBitmap);
                            }
                        }
                    });

                }
            }).start();
        }

    }


    /**
     * Returns a new ARGB_8888 bitmap the size of the image, filled with one color. The caller owns
     * it and must recycle it.
     */
    private Bitmap createSquaredBitmap(int color) {
        Bitmap bitmap = Bitmap.createBitmap(mImageWidth, mImageHeight, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        c.drawColor(color);
        return bitmap;
    }

}
