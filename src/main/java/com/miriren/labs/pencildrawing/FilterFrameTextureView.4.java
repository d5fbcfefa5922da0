package com.miriren.labs.pencildrawing;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import androidx.appcompat.app.AppCompatActivity;

import cn.Ragnarok.BitmapFilter;
import com.jabistudio.androidjhlabs.filter.util.AndroidUtils;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDarkenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDifferenceBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDissolveBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExclusionBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHardLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLuminanceThresholdFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageThresholdEdgeDetectionFilter;

import org.wysaid.nativePort.CGENativeLibrary;

public class FilterFrameTextureView extends AppCompatActivity   {
    private Bitmap toonImage = null;

    byte[] byteArray = null;

    float contrastPro = 1.35f;

    int actualSelectedColor=-1;
    int currentBlendColor=Color.BLACK ;
    float blendIntentity;
    GPUImage secondInstance;

    private Bitmap filteredBitmap;
    private Bitmap originalImage;

    private int mImageWidth;
    private int mImageHeight;
    Context mContext;

    int sketchBlend65;

    /**
     * Renders filter number position into filteredBitmap. Positions with no case leave
     * filteredBitmap as it was. Most cases pass mImageWidth and mImageHeight along with
     * croppedBitmap's pixels, so those fields must match croppedBitmap's size.
     */
    private void applyEffectFinal(int position, Bitmap croppedBitmap) {
        switch (position) {

            case 1:

                // This is the only case that takes its size from croppedBitmap rather than from
                // mImageWidth and mImageHeight.
                filteredBitmap = lapiz(AndroidUtils.bitmapToIntArray(croppedBitmap), croppedBitmap.getWidth(), croppedBitmap.getHeight(), true);

                break;
            case 2:

                filteredBitmap = normalPencilTry(mImageWidth, mImageHeight, croppedBitmap, PorterDuff.Mode.OVERLAY, true);

                break;
            case 3:
                // NV21 data and the toon image are computed once and reused
                if (byteArray == null) {
                    // byteArray and toonImage are recomputed only while null, so cases 3, 4, 7 and
                    // 8 keep using the first croppedBitmap's result. Both must be set back to null
                    // whenever the source image changes.
                    byteArray = FilterFrameUtils.getNV21(mImageWidth, mImageHeight, croppedBitmap);
                }

                if (toonImage == null) {
                    toonImage = NativeFilters.opencvtoon(croppedBitmap, byteArray);
                }

                filteredBitmap = splitImage(8, 1, toonImage);
                break;
            case 4:

                if (byteArray == null) {
                    byteArray = FilterFrameUtils.getNV21(mImageWidth, mImageHeight, croppedBitmap);
                }

                if (toonImage == null) {
                    toonImage = NativeFilters.opencvtoon(croppedBitmap, byteArray);
                }

                filteredBitmap = normalPencilTry(mImageWidth, mImageHeight, toonImage, PorterDuff.Mode.OVERLAY, true);
                break;
            case 5:

                filteredBitmap = lapiz(AndroidUtils.bitmapToIntArray(croppedBitmap), mImageWidth, mImageHeight, false);

                break;
            case 6:

                filteredBitmap = normalPencilTry(mImageWidth, mImageHeight, croppedBitmap, PorterDuff.Mode.OVERLAY, false);

                break;
            case 7:

                if (byteArray == null) {
                    byteArray = FilterFrameUtils.getNV21(mImageWidth, mImageHeight, croppedBitmap);
                }

                if (toonImage == null) {
                    toonImage = NativeFilters.opencvtoon(croppedBitmap, byteArray);
                }
                // The pixels come from toonImage, but the size passed is mImageWidth by
                // mImageHeight, so toonImage must have that size.
                filteredBitmap = lapiz(AndroidUtils.bitmapToIntArray(toonImage), mImageWidth, mImageHeight, false);
                break;
            case 8:
                if (byteArray == null) {
                    byteArray = FilterFrameUtils.getNV21(mImageWidth, mImageHeight, croppedBitmap);
                }

                if (toonImage == null) {
                    toonImage = NativeFilters.opencvtoon(croppedBitmap, byteArray);
                }
                filteredBitmap = normalPencilTry(mImageWidth, mImageHeight, toonImage, PorterDuff.Mode.OVERLAY, false);
                break;
            case 10:
                filteredBitmap = BitmapFilter.changeStyle(croppedBitmap, 9, sketchBlend65, 1, false, false, false, false);

                break;
            case 11:
                filteredBitmap = applyOverlayOverlaySimple(ImageHelper.toGrayscale(croppedBitmap), R.drawable.yetanother3_min, PorterDuff.Mode.OVERLAY);
                break;
            case 12:
                filteredBitmap = applyOverlayOverlaySimple(ImageHelper.toGrayscale(croppedBitmap), R.drawable.pencilredlow_min, PorterDuff.Mode.OVERLAY);

                break;
            case 14:
                filteredBitmap = applyOverlayOverlaySimple(ImageHelper.toGrayscale(croppedBitmap), R.drawable.pencilblue_min, PorterDuff.Mode.OVERLAY);

                break;
            case 15:
                filteredBitmap = applyOverlayOverlaySimple(ImageHelper.toGrayscale(croppedBitmap), R.drawable.pencil_green, PorterDuff.Mode.OVERLAY);

                break;
            case 20:
                filteredBitmap = BitmapFilter.changeStyle(croppedBitmap, 9, sketchBlend65, 8, true, false, false, false);
                break;
            case 21:
                filteredBitmap = BitmapFilter.changeStyle(croppedBitmap, 9, sketchBlend65, 8, false, false, true, false);

                break;
            case 22:
                filteredBitmap = BitmapFilter.changeStyle(croppedBitmap, 9, sketchBlend65, 8, false, false, false, true);
                break;
            case 24:
                filteredBitmap = lapizDetalle(AndroidUtils.bitmapToIntArray(croppedBitmap), mImageWidth, mImageHeight, true);
                break;
            case 25:
                filteredBitmap = BitmapFilter.changeStyle(croppedBitmap, 9, sketchBlend65, 8, false, true, false, false);
                break;
            case 27:
                // tempBitmap is declared in this case, and later cases (82, 83, 270 onward) assign
                // and reuse it through switch scoping. Removing or moving this declaration breaks
                // those cases. The same holds for templateImage, templateImageE, newBitmapE,
                // tempBitmap3, gpuImageSketchFilter, colorBurnBlendFilter, differenceBlendFilter,
                // templateImage6 and templateImage7 in their first cases.
                Bitmap tempBitmap=ImageHelper.updateSat(croppedBitmap,2.0f);
                // tempBitmap was saturated from croppedBitmap before this line. It is recycled
                // only after the overlay blend has read it.
                filteredBitmap= lapizOscuroPro(AndroidUtils.bitmapToIntArray(croppedBitmap),mImageWidth, mImageHeight,false,contrastPro);
                filteredBitmap= ImageHelper.applyOverlay2Images(filteredBitmap, tempBitmap, PorterDuff.Mode.OVERLAY);
                tempBitmap.recycle();

                break;
            case 28:
                filteredBitmap= lapizOscuroPro(AndroidUtils.bitmapToIntArray(croppedBitmap),mImageWidth, mImageHeight,true,contrastPro);

                 break;
            case 29:
                filteredBitmap= lapizOscuroPro(AndroidUtils.bitmapToIntArray(croppedBitmap),mImageWidth, mImageHeight,false,contrastPro);

                break;
            case 30:
                filteredBitmap = FilterFrameUtils.laplaceSketch(AndroidUtils.bitmapToIntArray(croppedBitmap), mImageWidth, mImageHeight);

                break;
            case 31:
                filteredBitmap = FilterFrameUtils.laplaceColors(AndroidUtils.bitmapToIntArray(croppedBitmap), mImageWidth, mImageHeight);

                break;
            case 33:
                filteredBitmap = NativeFilters.opencvSuperPencilSketch3(croppedBitmap, 5, sketchBlend65, 1,1);
                break;
            case 41:
                filteredBitmap = applyOverlayOverlaySimple(ImageHelper.toGrayscale(croppedBitmap), R.drawable.old_wooden_min2, PorterDuff.Mode.OVERLAY);

                break;
            case 42:
                filteredBitmap = NativeFilters.opencvSuperOil(croppedBitmap,sketchBlend65,50);
                // The oil result is the input to the sketch, so the order of these two calls
                // matters.
                filteredBitmap = NativeFilters.opencvSuperPencilSketch2(filteredBitmap,50,50);
                break;
            case 43:
                filteredBitmap = NativeFilters.opencvSuperOil(croppedBitmap,sketchBlend65,55);
                break;
            case 44:
                filteredBitmap = NativeFilters.opencvSuperPencilSketch2(croppedBitmap,70,80);
                filteredBitmap = applyOverlayOverlaySimple(filteredBitmap, R.drawable.rainbow11_min, PorterDuff.Mode.SCREEN);
                break;
            case 45:
                filteredBitmap = normalPencilTryDope(croppedBitmap, PorterDuff.Mode.OVERLAY, true,R.drawable.paper_red_min);
                break;
            case 46:
                filteredBitmap = normalPencilTryDope(croppedBitmap, PorterDuff.Mode.OVERLAY, true,R.drawable.paper_colors_min);
                break;
            case 47:
                // The sketch texture must be set before the native sketch call that uses it. It is
                // scaled to mImageWidth by mImageHeight.
                NativeFilters.setSketchTexture2(getResources(),R.drawable.yetanother3_min,mImageWidth,mImageHeight);
                filteredBitmap = NativeFilters.opencvSuperPencilSketch(croppedBitmap,20,10);
                break;
            case 48:
                NativeFilters.setSketchTexture2(getResources(),R.drawable.brick_sketch_min,mImageWidth,mImageHeight);
                filteredBitmap = NativeFilters.opencvSuperPencilSketch(croppedBitmap,20, 0);
                break;
            case 49:
                NativeFilters.setSketchTexture2(getResources(),R.drawable.brick_sketch_min,mImageWidth,mImageHeight);
                filteredBitmap = NativeFilters.opencvSuperColorSketch(croppedBitmap,20,0);
                break;

            case 53:
                NativeFilters.setSketchTexture2(getResources(),R.drawable.yetanother3_min,mImageWidth,mImageHeight);

                filteredBitmap = NativeFilters.opencvSuperToon(croppedBitmap,20,90);
                filteredBitmap=NativeFilters.opencvSuperColorSketch(filteredBitmap,
                         sketchBlend65,20);
                break;
            case 54:
                NativeFilters.setSketchTexture2(getResources(),R.drawable.yetanother3_min,mImageWidth,mImageHeight);

                // This case reads originalImage, not croppedBitmap, so any crop is ignored here.
                filteredBitmap = NativeFilters.opencvSuperToon(originalImage,35,95);
                filteredBitmap=NativeFilters.opencvSuperColorSketch(filteredBitmap,
                        sketchBlend65,90);
                break;
            case 55:
                NativeFilters.setSketchTexture2(getResources(),R.drawable.yetanother3_min,mImageWidth,mImageHeight);

               filteredBitmap = NativeFilters.opencvSuperToon(croppedBitmap,20,90);
               filteredBitmap=NativeFilters.opencvSuperPencilSketch(filteredBitmap,sketchBlend65,20);
                break;
            case 56:
                NativeFilters.setSketchTexture2(getResources(),R.drawable.yetanother3_min,mImageWidth,mImageHeight);

                filteredBitmap = NativeFilters.opencvSuperToon(croppedBitmap,35,95);
                filteredBitmap=NativeFilters.opencvSuperPencilSketch(filteredBitmap,sketchBlend65,90);
                break;
            case 60:
                NativeFilters.setSketchTexture2(getResources(),R.drawable.z2_min,mImageWidth,mImageHeight);
                filteredBitmap = NativeFilters.opencvSuperToon(croppedBitmap,20,90);
                filteredBitmap=NativeFilters.opencvSuperPencilSketch(filteredBitmap,sketchBlend65,0);
                break;
            case 61:
                NativeFilters.setSketchTexture2(getResources(),R.drawable.z2_min,mImageWidth,mImageHeight);

                filteredBitmap = NativeFilters.opencvSuperToon(croppedBitmap,20,90);

                filteredBitmap=NativeFilters.opencvSuperColorSketch(filteredBitmap,sketchBlend65,0);
                break;
            case 62:
                NativeFilters.setSketchTexture2(getResources(),R.drawable.z5_5_min,mImageWidth,mImageHeight);
                filteredBitmap = NativeFilters.opencvSuperToon(croppedBitmap,20,90);
                filteredBitmap=NativeFilters.opencvSuperPencilSketch(filteredBitmap,
                        sketchBlend65,0);
                break;
            case 63:
                NativeFilters.setSketchTexture2(getResources(),R.drawable.z5_5_min,mImageWidth,mImageHeight);

                filteredBitmap = NativeFilters.opencvSuperToon(croppedBitmap,20,90);

              filteredBitmap=NativeFilters.opencvSuperColorSketch(filteredBitmap,sketchBlend65,0);
                break;
            case 65:
                filteredBitmap = NativeFilters.opencvSuperPencilSketch2(croppedBitmap,sketchBlend65,0);

                break;
            case 66:
                filteredBitmap = NativeFilters.opencvSuperPencilSketch2(croppedBitmap,52,sketchBlend65);

                break;
            case 67:
                NativeFilters.setSketchTexture2(getResources(),R.drawable.z7_min,mImageWidth,mImageHeight);
                filteredBitmap = NativeFilters.opencvSuperToon(croppedBitmap,10,95);
                filteredBitmap=NativeFilters.opencvSuperColorSketch(filteredBitmap,sketchBlend65,0);
                break;
            case 68:
                NativeFilters.setSketchTexture2(getResources(),R.drawable.z7_min,mImageWidth,mImageHeight);
                filteredBitmap = NativeFilters.opencvSuperToon(croppedBitmap,10,95);
                filteredBitmap=NativeFilters.opencvSuperPencilSketch(filteredBitmap,sketchBlend65,0);
                break;
            case 69:
                NativeFilters.setSketchTexture2(getResources(),R.drawable.texture_glow2_min,mImageWidth,mImageHeight);
                filteredBitmap = NativeFilters.opencvSuperToon(croppedBitmap,10,95);
                filteredBitmap=NativeFilters.opencvSuperColorSketch(filteredBitmap,sketchBlend65,0);
                break;
            case 70:
                NativeFilters.setSketchTexture2(getResources(),R.drawable.texture_glow2_min,mImageWidth,mImageHeight);
                filteredBitmap = NativeFilters.opencvSuperGrayToon(croppedBitmap,10,95);
                filteredBitmap=NativeFilters.opencvSuperColorSketch(filteredBitmap,sketchBlend65,0);
                break;
            case 71:
                NativeFilters.setSketchTexture2(getResources(),R.drawable.texture_col3_min,mImageWidth,mImageHeight);
                filteredBitmap = NativeFilters.opencvSuperToon(croppedBitmap,20,90);
                filteredBitmap=NativeFilters.opencvSuperColorSketch(filteredBitmap,sketchBlend65,0);
                break;
            case 72:
                NativeFilters.setSketchTexture2(getResources(),R.drawable.texture_col3_min,mImageWidth,mImageHeight);
                filteredBitmap = NativeFilters.opencvSuperGrayToon(croppedBitmap,20,90);
                filteredBitmap=NativeFilters.opencvSuperColorSketch(filteredBitmap,sketchBlend65,0);
                break;
            case 82:
                tempBitmap = ImageHelper.updateSat(croppedBitmap,1.8f);
                filteredBitmap = NativeFilters.opencvSuperPencilSketch2(croppedBitmap,sketchBlend65,0);

                filteredBitmap= ImageHelper.applyOverlay2Images(filteredBitmap,tempBitmap, PorterDuff.Mode.OVERLAY);

                tempBitmap.recycle();
                break;
            case 83:
                tempBitmap = ImageHelper.updateSat(croppedBitmap,1.8f);
                filteredBitmap = NativeFilters.opencvSuperPencilSketch2(croppedBitmap,50,sketchBlend65);

                filteredBitmap= ImageHelper.applyOverlay2Images(filteredBitmap,tempBitmap, PorterDuff.Mode.OVERLAY);

                tempBitmap.recycle();
                break;
            case 90:
                filteredBitmap = applyOverlayOverlaySimple(croppedBitmap, R.drawable.hatch4, PorterDuff.Mode.SCREEN);
                break;
            case 95:
                filteredBitmap = NativeFilters.opencvSuperPencilSketch3(croppedBitmap, 5, 100,1,1);
                Bitmap tempBitmap3 = ImageHelper.updateSat(croppedBitmap,contrastPro);
                filteredBitmap = ImageHelper.applyOverlay2Images(filteredBitmap, tempBitmap3, PorterDuff.Mode.OVERLAY);
                tempBitmap3.recycle();
                break;
            case 96:
                filteredBitmap = NativeFilters.opencvSuperPencilSketch2(croppedBitmap,52,20);
                tempBitmap3 = ImageHelper.updateSat(croppedBitmap,contrastPro);
                filteredBitmap = ImageHelper.applyOverlay2Images(filteredBitmap, tempBitmap3, PorterDuff.Mode.OVERLAY);
                tempBitmap3.recycle();
                break;
            case 97:
                filteredBitmap = BitmapFilter.changeStyle(croppedBitmap, 9, sketchBlend65, 1, false, false, false, false);
                filteredBitmap = ImageHelper.applyOverlay(getResources(), filteredBitmap, PorterDuff.Mode.LIGHTEN, R.drawable.text_colors);
                break;
            case 98:

                filteredBitmap = BitmapFilter.changeStyle(croppedBitmap, 9, sketchBlend65, 1, false, false, false, false);
                filteredBitmap = ImageHelper.applyOverlay(getResources(), filteredBitmap, PorterDuff.Mode.LIGHTEN, R.drawable.text_harts);
                break;
            case 99:
                filteredBitmap = BitmapFilter.changeStyle(croppedBitmap, 9, sketchBlend65, 1, false, false, false, false);
                filteredBitmap = ImageHelper.applyOverlay(getResources(), filteredBitmap, PorterDuff.Mode.LIGHTEN, R.drawable.text_pencils2);
                break;
            case 100:
                filteredBitmap = BitmapFilter.changeStyle(croppedBitmap, 9, sketchBlend65, 1, false, false, false, false);
                filteredBitmap = ImageHelper.applyOverlay(getResources(), filteredBitmap, PorterDuff.Mode.LIGHTEN, R.drawable.text_matrix33_min);
                break;
            case 101:

                filteredBitmap = BitmapFilter.changeStyle(croppedBitmap, 9, sketchBlend65, 1, false, false, false, false);
                filteredBitmap = ImageHelper.applyOverlay(getResources(), filteredBitmap, PorterDuff.Mode.LIGHTEN, R.drawable.rainbow11_min);

                break;
            case 102:
                filteredBitmap = BitmapFilter.changeStyle(croppedBitmap, 9, sketchBlend65, 1, false, false, false, false);
                filteredBitmap = ImageHelper.applyOverlay(getResources(), filteredBitmap, PorterDuff.Mode.LIGHTEN, R.drawable.texture_abstract_colors);
                break;
            case 103:
                filteredBitmap = BitmapFilter.changeStyle(croppedBitmap, 9, sketchBlend65, 1, false, false, false, false);
                filteredBitmap = ImageHelper.applyOverlay(getResources(), filteredBitmap, PorterDuff.Mode.LIGHTEN, R.drawable.text_pencils2);

                break;

            case 104:
                filteredBitmap = NativeFilters.opencvSuperPencilSketch3(croppedBitmap, 5, 100,1,1);

                Bitmap templateImage = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.grunge1_min);
                // The texture is scaled to the output size so the DARKEN blend lines up pixel for
                // pixel.
                Bitmap templateImageE = Bitmap.createScaledBitmap(templateImage, mImageWidth, mImageHeight, true);
                Bitmap newBitmapE =ImageHelper.tintImage(templateImageE,actualSelectedColor);
                filteredBitmap = ImageHelper.applyOverlay2Images(filteredBitmap,newBitmapE, PorterDuff.Mode.DARKEN);
                templateImage.recycle();
                newBitmapE.recycle();

                break;

            case 105:
                filteredBitmap = NativeFilters.opencvSuperPencilSketch3(croppedBitmap, 5, 100,1,1);

                templateImage = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.waterpaint_min);
                templateImageE = Bitmap.createScaledBitmap(templateImage, mImageWidth, mImageHeight, true);
                 newBitmapE =ImageHelper.tintImage(templateImageE,actualSelectedColor);
                filteredBitmap = ImageHelper.applyOverlay2Images(filteredBitmap,newBitmapE, PorterDuff.Mode.DARKEN);
                templateImage.recycle();
                newBitmapE.recycle();

                break;

            case 106:
                filteredBitmap = NativeFilters.opencvSuperPencilSketch3(croppedBitmap, 5, 100,1,1);

                templateImage = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.texture35_min_2);
                templateImageE = Bitmap.createScaledBitmap(templateImage, mImageWidth, mImageHeight, true);
                newBitmapE =ImageHelper.tintImage(templateImageE,actualSelectedColor);
                filteredBitmap = ImageHelper.applyOverlay2Images(filteredBitmap,newBitmapE, PorterDuff.Mode.DARKEN);
                templateImage.recycle();
                newBitmapE.recycle();

                break;

            case 107:
                filteredBitmap = NativeFilters.opencvSuperPencilSketch3(croppedBitmap, 5, 100,1,1);
                templateImage = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.texture65_min);
                templateImageE = Bitmap.createScaledBitmap(templateImage, mImageWidth, mImageHeight, true);
                newBitmapE =ImageHelper.tintImage(templateImageE,actualSelectedColor);
                filteredBitmap = ImageHelper.applyOverlay2Images(filteredBitmap,newBitmapE, PorterDuff.Mode.DARKEN);
                templateImage.recycle();
                newBitmapE.recycle();
                break;

            case 108:
                filteredBitmap = NativeFilters.opencvSuperPencilSketch3(croppedBitmap, 5, 100,1,1);
                templateImage = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.texture107_min);
                templateImageE = Bitmap.createScaledBitmap(templateImage, mImageWidth, mImageHeight, true);
                newBitmapE =ImageHelper.tintImage(templateImageE,actualSelectedColor);
                filteredBitmap = ImageHelper.applyOverlay2Images(filteredBitmap,newBitmapE, PorterDuff.Mode.DARKEN);
                templateImage.recycle();
                newBitmapE.recycle();

                break;

            case 109:
                filteredBitmap = NativeFilters.opencvSuperPencilSketch3(croppedBitmap, 5, 100,1,1);
                templateImage = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.texture130_min_2);
                templateImageE = Bitmap.createScaledBitmap(templateImage, mImageWidth, mImageHeight, true);
                newBitmapE =ImageHelper.tintImage(templateImageE,actualSelectedColor);
                filteredBitmap = ImageHelper.applyOverlay2Images(filteredBitmap,newBitmapE, PorterDuff.Mode.DARKEN);
                templateImage.recycle();
                newBitmapE.recycle();

                break;

            case 110:
                filteredBitmap = NativeFilters.opencvSuperPencilSketch3(croppedBitmap, 5, 100,1,1);
                templateImage = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.texturewood15_big_min_2);
                templateImageE = Bitmap.createScaledBitmap(templateImage, mImageWidth, mImageHeight, true);
                newBitmapE =ImageHelper.tintImage(templateImageE,actualSelectedColor);
                filteredBitmap = ImageHelper.applyOverlay2Images(filteredBitmap,newBitmapE, PorterDuff.Mode.DARKEN);
                templateImage.recycle();
                newBitmapE.recycle();

                break;

            case 111:

                filteredBitmap = NativeFilters.opencvSuperPencilSketch2(croppedBitmap,27,0);
                filteredBitmap=ImageHelper.invert(filteredBitmap);
                // The flat color bitmap is overlaid on the inverted sketch. It is recycled once
                // the blend has produced its result.
                newBitmapE =createSquaredBitmap(actualSelectedColor);
                filteredBitmap = ImageHelper.applyOverlay2Images(filteredBitmap,newBitmapE, PorterDuff.Mode.OVERLAY);
                newBitmapE.recycle();

                break;
            case 250:
                filteredBitmap = NativeFilters.opencvSuperPencilSketch2(croppedBitmap,sketchBlend65,0);
                Bitmap temp250 = CGENativeLibrary.filterImage_MultipleEffects(croppedBitmap,
                        "@style edge 1 1",1.0f);
                // The edge image is made negative and then black and white before darkening the
                // sketch.
                temp250=ImageHelper.negative(temp250);
                temp250 = ImageHelper.blackAndWhite(temp250);
                filteredBitmap= ImageHelper.applyOverlay2Images(filteredBitmap, temp250,PorterDuff.Mode.DARKEN);
                temp250.recycle();

                break;

            case 270:
                GPUImageSketchFilter gpuImageSketchFilter=new GPUImageSketchFilter();
                // secondInstance keeps a single filter at a time, and each setFilter replaces the
                // previous one. The sketch result must be captured in tempBitmap before the Sobel
                // filter is set.
                secondInstance.setFilter(gpuImageSketchFilter);
                tempBitmap = secondInstance.getBitmapWithFilterApplied(croppedBitmap);
                GPUImageSobelEdgeDetectionFilter gpuImageSobelEdgeDetectionFilter=new GPUImageSobelEdgeDetectionFilter();
                secondInstance.setFilter(gpuImageSobelEdgeDetectionFilter);
                filteredBitmap= secondInstance.getBitmapWithFilterApplied(croppedBitmap);

                GPUImageExclusionBlendFilter gpuImageBlendFilter=new GPUImageExclusionBlendFilter();
                // In GPUImage two-input blends, setBitmap supplies the second input and
                // getBitmapWithFilterApplied takes the first. Here the Sobel edges are the second
                // input and the sketch is the first.
                gpuImageBlendFilter.setBitmap(filteredBitmap);
                secondInstance.setFilter(gpuImageBlendFilter);
                filteredBitmap= secondInstance.getBitmapWithFilterApplied(tempBitmap);
                tempBitmap.recycle();

                break;
            case 271:

                gpuImageSketchFilter=new GPUImageSketchFilter();
                secondInstance.setFilter(gpuImageSketchFilter);
                tempBitmap = secondInstance.getBitmapWithFilterApplied(croppedBitmap);

                // The black-and-white copy is the second input of the difference blend, and the
                // sketch is the first.
                filteredBitmap= ImageHelper.blackAndWhite(croppedBitmap);

                GPUImageDifferenceBlendFilter gpuImageOverlayBlendFilterG=new GPUImageDifferenceBlendFilter();
                gpuImageOverlayBlendFilterG.setBitmap(filteredBitmap);
                secondInstance.setFilter(gpuImageOverlayBlendFilterG);

                filteredBitmap= secondInstance.getBitmapWithFilterApplied(tempBitmap);

                tempBitmap.recycle();

                break;
            case 272:

                // edgesPlain receives the current filteredBitmap, which is the result of the
                // previous call.
                filteredBitmap= edgesPlain(croppedBitmap,filteredBitmap,contrastPro);
                tempBitmap = ImageHelper.blackAndWhite(croppedBitmap);
                GPUImageDarkenBlendFilter  gpuImageOverlayBlendFilter1=new GPUImageDarkenBlendFilter();
                gpuImageOverlayBlendFilter1.setBitmap(filteredBitmap);
                secondInstance.setFilter(gpuImageOverlayBlendFilter1);

                filteredBitmap= secondInstance.getBitmapWithFilterApplied(tempBitmap);

                 tempBitmap.recycle();

                break;
            case 273:

                gpuImageSketchFilter=new GPUImageSketchFilter();

                secondInstance.setFilter(gpuImageSketchFilter);
                tempBitmap = secondInstance.getBitmapWithFilterApplied(croppedBitmap);
                filteredBitmap = ImageHelper.updateSat(croppedBitmap,1.8f);

                GPUImageOverlayBlendFilter gpuImageOverlayBlendFilter=new GPUImageOverlayBlendFilter();
                gpuImageOverlayBlendFilter.setBitmap(filteredBitmap);
                secondInstance.setFilter(gpuImageOverlayBlendFilter);

                filteredBitmap= secondInstance.getBitmapWithFilterApplied(tempBitmap);
                tempBitmap.recycle();

                break;
            case 274:

               filteredBitmap= edgesPlain(croppedBitmap,filteredBitmap,contrastPro);

               tempBitmap = ImageHelper.updateSat(croppedBitmap,1.8f);
                GPUImageDifferenceBlendFilter dname= new GPUImageDifferenceBlendFilter();
                dname.setBitmap(tempBitmap);
                secondInstance.setFilter(dname);

                // The edges are the first input and the saturated copy is the second. Swapping
                // them changes which image is the base.
                filteredBitmap= secondInstance.getBitmapWithFilterApplied(filteredBitmap);
                tempBitmap.recycle();

                break;
            case 275:

               GPUImageLuminanceThresholdFilter gpuImageLuminanceThresholdFilter=
                        new GPUImageLuminanceThresholdFilter();
               // The threshold comes from contrastPro, which defaults to 1.35f.
               gpuImageLuminanceThresholdFilter.setThreshold(contrastPro);
               secondInstance.setFilter(gpuImageLuminanceThresholdFilter);

                filteredBitmap = secondInstance.getBitmapWithFilterApplied(croppedBitmap);

                tempBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.texture_pencil2), mImageWidth, mImageHeight, true);

                 GPUImageDissolveBlendFilter GPUImageDissolveBlendFilter=
                        new GPUImageDissolveBlendFilter();

                GPUImageDissolveBlendFilter.setBitmap(tempBitmap);

                secondInstance.setFilter(GPUImageDissolveBlendFilter);
                // The thresholded image is the first input and the scaled pencil texture is the
                // second.
                filteredBitmap = secondInstance.getBitmapWithFilterApplied(filteredBitmap);

                tempBitmap.recycle();

                break;
            case 276:
                tempBitmap = ImageHelper.blackAndWhite(croppedBitmap);
                // Each reassignment replaces tempBitmap, so only the last result is recycled
                // below.
                tempBitmap = CGENativeLibrary.filterImage_MultipleEffects(tempBitmap,
                        "@style edge 1 3",1.0f);

                filteredBitmap= NativeFilters.opencvSuperPencilSketch3(croppedBitmap, 5, sketchBlend65,1,1);

                GPUImageColorBurnBlendFilter colorBurnBlendFilter=new GPUImageColorBurnBlendFilter();
                colorBurnBlendFilter.setBitmap(tempBitmap);
                secondInstance.setFilter(colorBurnBlendFilter);
                filteredBitmap= secondInstance.getBitmapWithFilterApplied(filteredBitmap);
                tempBitmap.recycle();

                                break;
            case 278:

                // This calls the two-argument edgesPlain overload, not the three-argument one used
                // in cases 272 and 274.
                tempBitmap = edgesPlain(croppedBitmap,3f);
                filteredBitmap = NativeFilters.opencvSuperPencilSketch3(croppedBitmap, 5, sketchBlend65,1,1);

                 colorBurnBlendFilter=new GPUImageColorBurnBlendFilter();

                 colorBurnBlendFilter.setBitmap(tempBitmap);

                 secondInstance.setFilter(colorBurnBlendFilter);
                 filteredBitmap= secondInstance.getBitmapWithFilterApplied(filteredBitmap);
                 tempBitmap.recycle();

                break;

            case 279:

                filteredBitmap = NativeFilters.opencvApplyTestC(croppedBitmap, 10,100);
                tempBitmap =  CGENativeLibrary.filterImage_MultipleEffects(ImageHelper.blackAndWhite(croppedBitmap),
                        "@style edge 1 3",1.0f);

                GPUImageDifferenceBlendFilter differenceBlendFilter=new GPUImageDifferenceBlendFilter();

                differenceBlendFilter.setBitmap(tempBitmap);

                secondInstance.setFilter(differenceBlendFilter);

                filteredBitmap= secondInstance.getBitmapWithFilterApplied(filteredBitmap);
                tempBitmap.recycle();

                break;
            case 280:
                filteredBitmap = NativeFilters.opencvApplyTestC(croppedBitmap, 10,100);
                // A null second argument is passed here, whereas cases 272 and 274 pass the
                // current filteredBitmap.
                tempBitmap  = edgesPlain(croppedBitmap,null,4f);

               differenceBlendFilter=new GPUImageDifferenceBlendFilter();

               differenceBlendFilter.setBitmap(tempBitmap);

               secondInstance.setFilter(differenceBlendFilter);

               filteredBitmap= secondInstance.getBitmapWithFilterApplied(filteredBitmap);
                tempBitmap.recycle();
                break;

            case 282:

                filteredBitmap = NativeFilters.opencvSuperPencilSketch3(croppedBitmap, 40, 80,2,3);

                 GPUImagePosterizeFilter posterizeFilter=new GPUImagePosterizeFilter();
               // With 2 color levels each channel is reduced to two values before the darken
               // blend.
               posterizeFilter.setColorLevels(2);

               secondInstance.setFilter(posterizeFilter);

               tempBitmap = secondInstance.getBitmapWithFilterApplied(croppedBitmap);

                GPUImageDarkenBlendFilter gpuImageOverlayBlendFilter3=new GPUImageDarkenBlendFilter();
                gpuImageOverlayBlendFilter3.setBitmap(tempBitmap);

                secondInstance.setFilter(gpuImageOverlayBlendFilter3);
                filteredBitmap= secondInstance.getBitmapWithFilterApplied(filteredBitmap);
                tempBitmap.recycle();
                break;
            case 283:

                filteredBitmap = NativeFilters.opencvSuperPencilSketch3(croppedBitmap, 40, 40,2,3);

                tempBitmap= CGENativeLibrary.filterImage_MultipleEffects(croppedBitmap,
                        "@style edge 1 "+contrastPro,1.0f);
                GPUImageColorInvertFilter colorInvertFilter=new GPUImageColorInvertFilter();
                secondInstance.setFilter(colorInvertFilter);

                // The inverted edges become the second input of the multiply blend, and the sketch
                // is the first.
                tempBitmap = secondInstance.getBitmapWithFilterApplied(tempBitmap);

                GPUImageMultiplyBlendFilter gpuImageOverlayBlendFilterT=new GPUImageMultiplyBlendFilter();
                gpuImageOverlayBlendFilterT.setBitmap(tempBitmap);
                secondInstance.setFilter(gpuImageOverlayBlendFilterT);
                filteredBitmap= secondInstance.getBitmapWithFilterApplied(filteredBitmap);
                tempBitmap.recycle();
                break;

            case 285:
                Bitmap templateImage3 = BitmapFactory.decodeResource(getResources(), R.drawable.zzurban_3);
                Bitmap templateImage4 = Bitmap.createScaledBitmap(templateImage3, mImageWidth, mImageHeight, false);

                // The background's opacity is set by blendIntentity before it is used as the
                // hard-light layer.
                templateImage4 =gpuOpacity(blendIntentity,templateImage4);

                 tempBitmap = NativeFilters.opencvSuperPencilSketch3(croppedBitmap,40, 50,2,3);

                // -1 marks "no tint". It is also the int value of opaque Color.WHITE, so white is
                // treated as no tint. currentBlendColor defaults to Color.BLACK, so a tint is
                // applied by default.
                if(currentBlendColor!=-1) {
                    tempBitmap = ImageHelper.tintImage2(tempBitmap, currentBlendColor);

                }

                GPUImageHardLightBlendFilter overlayBlendFilterT =new
                        GPUImageHardLightBlendFilter();

                overlayBlendFilterT.setBitmap(templateImage4);

                secondInstance.setFilter(overlayBlendFilterT);

                // The sketch is the base and the scaled background is the blend layer.
                filteredBitmap=  secondInstance.getBitmapWithFilterApplied(tempBitmap);
                templateImage4.recycle();
                break;
            case 290:
                Bitmap templateImage6= BitmapFactory.decodeResource(getResources(), R.drawable.back_mountain_min);
                Bitmap templateImage7 = Bitmap.createScaledBitmap(templateImage6, mImageWidth, mImageHeight, false);

                templateImage7 =gpuOpacity(blendIntentity,templateImage7);

                 tempBitmap = NativeFilters.opencvSuperPencilSketch3(croppedBitmap,40, 50,2,3);

                if(currentBlendColor!=-1) {
                    tempBitmap = ImageHelper.tintImage2(tempBitmap, currentBlendColor);

                }

                GPUImageHardLightBlendFilter overlayBlendFilterT2 =new
                        GPUImageHardLightBlendFilter();

                overlayBlendFilterT2.setBitmap(templateImage7);

                secondInstance.setFilter(overlayBlendFilterT2);

                filteredBitmap=  secondInstance.getBitmapWithFilterApplied(tempBitmap);
                templateImage7.recycle();
                break;
            case 291:
                 templateImage6= BitmapFactory.decodeResource(getResources(), R.drawable.back_forrest_min);
                 templateImage7 = Bitmap.createScaledBitmap(templateImage6, mImageWidth, mImageHeight, false);

                templateImage7 =gpuOpacity(blendIntentity,templateImage7);

                tempBitmap = NativeFilters.opencvSuperPencilSketch3(croppedBitmap,40, 50,2,3);

                if(currentBlendColor!=-1) {
                    tempBitmap = ImageHelper.tintImage2(tempBitmap, currentBlendColor);

                }

                GPUImageDarkenBlendFilter overlayBlendFilterT3 =new
                        GPUImageDarkenBlendFilter();

                overlayBlendFilterT3.setBitmap(templateImage7);

                secondInstance.setFilter(overlayBlendFilterT3);

                filteredBitmap=  secondInstance.getBitmapWithFilterApplied(tempBitmap);
                templateImage7.recycle();
                break;
            case 292:
                 templateImage6= BitmapFactory.decodeResource(getResources(), R.drawable.back_rainbow_min);
                 templateImage7 = Bitmap.createScaledBitmap(templateImage6, mImageWidth, mImageHeight, false);

                templateImage7 =gpuOpacity(blendIntentity,templateImage7);

                tempBitmap = NativeFilters.opencvSuperPencilSketch3(croppedBitmap,40, 50,2,3);

                if(currentBlendColor!=-1) {
                    tempBitmap = ImageHelper.tintImage2(tempBitmap, currentBlendColor);

                }

                GPUImageMultiplyBlendFilter overlayBlendFilterT4 =new
                        GPUImageMultiplyBlendFilter();

                overlayBlendFilterT4.setBitmap(templateImage7);

                secondInstance.setFilter(overlayBlendFilterT4);

                filteredBitmap=  secondInstance.getBitmapWithFilterApplied(tempBitmap);
                templateImage7.recycle();
                break;

            case 301:
               gpuImageSketchFilter=new GPUImageSketchFilter();
               secondInstance.setFilter(gpuImageSketchFilter);
                // Cases 301 to 305 read originalImage, not croppedBitmap.
                filteredBitmap= secondInstance.getBitmapWithFilterApplied(originalImage);

                // actualSelectedColor defaults to -1, so these outputs stay untinted until a color
                // is chosen.
                if(actualSelectedColor!=-1) {
                    filteredBitmap = ImageHelper.tintImage2(filteredBitmap, actualSelectedColor);
                }

                break;

            case 302:

                filteredBitmap= edgesPro(originalImage,2f,true);

                if(actualSelectedColor!=-1) {
                    filteredBitmap = ImageHelper.tintImage2(filteredBitmap, actualSelectedColor);
                }

                break;

            case 303:

                filteredBitmap= edgesNormal(originalImage,2f,true);

               if(actualSelectedColor!=-1) {
                    filteredBitmap = ImageHelper.tintImage2(filteredBitmap, actualSelectedColor);
                }

                break;
            case 305:

                GPUImageThresholdEdgeDetectionFilter gpuImageThresholdEdgeDetectionFilter=new GPUImageThresholdEdgeDetectionFilter();

                secondInstance.setFilter(gpuImageThresholdEdgeDetectionFilter);
                filteredBitmap= secondInstance.getBitmapWithFilterApplied(originalImage);

                if(actualSelectedColor!=-1) {
                    filteredBitmap = ImageHelper.tintImage2(filteredBitmap, actualSelectedColor);
                }
                break;
            case 2000:
                // contrastPro, which defaults to 1.35f, is passed as the adjustment.
                filteredBitmap = pencilDarkWithAdjust(croppedBitmap, PorterDuff.Mode.OVERLAY, contrastPro);
                break;

        }
    }}
