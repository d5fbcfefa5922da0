package com.miriren.labs.pencildrawing;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import androidx.appcompat.app.AppCompatActivity;

import cn.Ragnarok.BitmapFilter;
import com.miriren.labs.pencildrawing.domain.EffectContainer;
import com.miriren.labs.pencildrawing.domain.TextoElement;
import com.jabistudio.androidjhlabs.filter.ContrastFilter;
import com.jabistudio.androidjhlabs.filter.EdgeFilter;
import com.jabistudio.androidjhlabs.filter.LaplaceFilter;
import com.jabistudio.androidjhlabs.filter.util.AndroidUtils;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorDodgeBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDarkenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDifferenceBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExclusionBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHardLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageThresholdEdgeDetectionFilter;

import org.wysaid.nativePort.CGENativeLibrary;

public class FilterFrameTextureView extends AppCompatActivity {

    Context mContext;
    GPUImage secondInstance;

    // Builds the effect previews for the given bitmap; favourites go first, after the original.
    private List<EffectContainer> generateMainElementsAll(Bitmap imgAfecta) {

        //------------------------------------INITIAL OBJECTS-------------------------------------
        List<EffectContainer> listaBloques = new ArrayList<>();
        Bitmap pencilBase;
        //---------------

        try {
            // Every filter call below passes 120 and 122 as the size, so this scaled copy fixes
            // the preview size. The pixel array then holds 120 * 122 = 14640 ints.
            pencilBase = Bitmap.createScaledBitmap(imgAfecta, 120, 122, true);
        } catch (Exception e) {
            // The fallback resource is decoded without rescaling, so the fixed 120/122 sizes used
            // below only match this bitmap when the scaling above succeeded.
            pencilBase = BitmapFactory.decodeResource(getResources(), R.drawable.cocodiaz);
        }
        // This one pixel array is shared by lapiz, lapizDetalle, lapizOscuro and the jhlabs
        // filters, each of which is told the image is 120 by 122.
        int[] imgSampleData = AndroidUtils.bitmapToIntArray(pencilBase);

        // The cartoon base is computed once and reused by every superToned sketch below, so
        // changing its parameters changes all of them together.
        Bitmap superToned = NativeFilters.opencvSuperToon(pencilBase, 40, 90);
        //-----------------------------------------------------------------------------------------
        ContrastFilter contrast;
        LaplaceFilter lap;
        EdgeFilter edge;


        //-----------------------------NORMAL----------------------------------------------------
        EffectContainer eleNone = new EffectContainer(200, R.string.original);
        Bitmap setBaseImage = BitmapFactory.decodeResource(getResources(), R.drawable.no_filter);
        eleNone.setPreview(setBaseImage);

        //-------------------------------PENCIL SKETCHES

        EffectContainer normalToon = new EffectContainer(1, R.string.pencil);
        try {
            normalToon.setPreview(lapiz(imgSampleData, 120, 122, true)); //lapiz
        } catch (Exception e) {
            normalToon.setPreview(pencilBase);
        }
        //-----------------------------------------------------------------------------------------


        EffectContainer crystalStrong = new EffectContainer(33, R.string.crystal);
        crystalStrong.setHasExtras(true);
        crystalStrong.setPreview(NativeFilters.opencvSuperPencilSketch3(pencilBase, 5, 50, 1, 1));

        EffectContainer softPencil = new EffectContainer(65, R.string.soft);
        softPencil.setHasExtras(true);
        try {
            softPencil.setPreview(NativeFilters.opencvSuperPencilSketch2(pencilBase, 50, 0));
        } catch (Exception e) {
            softPencil.setPreview(pencilBase);
        }

        EffectContainer strongPencil = new EffectContainer(66, R.string.strong);
        strongPencil.setHasExtras(true);
        try {
            strongPencil.setPreview(NativeFilters.opencvSuperPencilSketch2(pencilBase, 50, 70));
        } catch (Exception e) {
            strongPencil.setPreview(pencilBase);
        }


        EffectContainer softPencilColor = new EffectContainer(82, R.string.soft_color);
        softPencilColor.setHasExtras(true);
        try {
            // A failure leaves this container without a preview; the empty catch only keeps the
            // rest of the list building.
            softPencilColor.setPreview(ImageHelper.applyOverlay2Images(NativeFilters.opencvSuperPencilSketch2(pencilBase, 50, 0), pencilBase, PorterDuff.Mode.OVERLAY));
        } catch (Exception e) {
        }

        EffectContainer strongPencilColor = new EffectContainer(83, R.string.strong_color);
        strongPencilColor.setHasExtras(true);
        try {
            strongPencilColor.setPreview(ImageHelper.applyOverlay2Images(NativeFilters.opencvSuperPencilSketch2(pencilBase, 50, 70), pencilBase, PorterDuff.Mode.OVERLAY));
        } catch (Exception e) {
        }


        EffectContainer sketch1 = new EffectContainer(2000, R.string.sketch);
        sketch1.setHasExtras(true);
        try {
            sketch1.setPreview(normalPencilTrySample(PorterDuff.Mode.OVERLAY, pencilBase, true, R.drawable.yetanother3_min_min));
        } catch (Exception e) {
        }

        EffectContainer detailsPencil = new EffectContainer(24, R.string.details);

        try {
            detailsPencil.setPreview(lapizDetalle(imgSampleData, 120, 122, true)); //lapiz
        } catch (Exception e) {
        }
        // @TEXTURE SET TEXTURE
        NativeFilters.setSketchTexture2(getResources(), R.drawable.yetanother3_min_min, 120, 122);

        EffectContainer damascusSketch = new EffectContainer(55, R.string.pencilsketch);
        damascusSketch.setHasExtras(true);
        try {
            damascusSketch.setPreview(NativeFilters.opencvSuperPencilSketch(superToned, 30, 50));
        } catch (Exception e) {
        }

        EffectContainer damascusSketchCol = new EffectContainer(53, R.string.colpen1);
        damascusSketchCol.setHasExtras(true);
        try {
            damascusSketchCol.setPreview(NativeFilters.opencvSuperColorSketch(superToned, 40, 20));
        } catch (Exception e) {
        }

        EffectContainer damascusSketch2 = new EffectContainer(56, R.string.pencilsketch2);
        damascusSketch2.setHasExtras(true);
        try {
            damascusSketch2.setPreview(NativeFilters.opencvSuperPencilSketch(superToned, 5, 80));
        } catch (Exception e) {
        }

        EffectContainer damascusSketchCol2 = new EffectContainer(54, R.string.colpen2);
        damascusSketchCol2.setHasExtras(true);
        try {
            damascusSketchCol2.setPreview(NativeFilters.opencvSuperColorSketch(superToned, 5, 80));
        } catch (Exception e) {
        }

        EffectContainer simpleSketch = new EffectContainer(47, R.string.simple);
        try {
            simpleSketch.setPreview(NativeFilters.opencvSuperPencilSketch(pencilBase, 20, 10));
        } catch (Exception e) {
        }

        //DAMASCUS SKETCH
        // @TEXTURE SET TEXTURE
        NativeFilters.setSketchTexture2(getResources(), R.drawable.z5_5_min_min, 120, 122);

        EffectContainer damascusSketch3 = new EffectContainer(62, R.string.pencilsketch3);
        damascusSketch3.setHasExtras(true);
        try {
            damascusSketch3.setPreview(NativeFilters.opencvSuperPencilSketch(pencilBase, 30, 0));
        } catch (Exception e) {
        }

        EffectContainer damascusSketchCol3 = new EffectContainer(63, R.string.colpencilsketch3);
        damascusSketchCol3.setHasExtras(true);
        try {
            damascusSketchCol3.setPreview(NativeFilters.opencvSuperColorSketch(pencilBase, 30, 0));
        } catch (Exception e) {
        }

        //COLOR PENCIL
        NativeFilters.setSketchTexture2(getResources(), R.drawable.texture_col3_min_min, 120, 122);

        EffectContainer colorSketch1 = new EffectContainer(72, R.string.coolpencil4);
        colorSketch1.setHasExtras(true);
        try {
            colorSketch1.setPreview(NativeFilters.opencvSuperPencilSketch(superToned, 75, 0));
        } catch (Exception e) {
        }

        EffectContainer colorSketchCol1 = new EffectContainer(71, R.string.coolpencil3);
        colorSketchCol1.setHasExtras(true);
        try {
            colorSketchCol1.setPreview(NativeFilters.opencvSuperColorSketch(superToned, 75, 0));
        } catch (Exception e) {
        }

        EffectContainer colorHatsChrmart = new EffectContainer(104, R.string.grunge);
        colorHatsChrmart.setHasExtras(true);
        colorHatsChrmart.setPreview(ImageHelper.applyOverlay(getResources(), NativeFilters.opencvSuperPencilSketch3(pencilBase, 5, 80, 1, 1), PorterDuff.Mode.DARKEN, R.drawable.grunge1_min));


        // effects with textures
        EffectContainer bvColors1 = new EffectContainer(105, R.string.waterpaint);
        bvColors1.setHasExtras(true);
        bvColors1.setPreview(ImageHelper.applyOverlay(getResources(), NativeFilters.opencvSuperPencilSketch3(pencilBase, 5, 80, 1, 1), PorterDuff.Mode.DARKEN, R.drawable.waterpaint_min));

        EffectContainer bvColors2 = new EffectContainer(106, R.string.grunge2);
        bvColors2.setHasExtras(true);
        bvColors2.setPreview(ImageHelper.applyOverlay(getResources(), NativeFilters.opencvSuperPencilSketch3(pencilBase, 5, 80, 1, 1), PorterDuff.Mode.DARKEN, R.drawable.texture35_min_2_min));

        EffectContainer hatsTiles = new EffectContainer(107, R.string.tiles);
        hatsTiles.setHasExtras(true);
        hatsTiles.setPreview(ImageHelper.applyOverlay(getResources(), NativeFilters.opencvSuperPencilSketch3(pencilBase, 5, 80, 1, 1), PorterDuff.Mode.DARKEN, R.drawable.texture65_min_min));

        EffectContainer colorWooden2 = new EffectContainer(108, R.string.woodenstyle);
        colorWooden2.setHasExtras(true);
        colorWooden2.setPreview(ImageHelper.applyOverlay(getResources(), NativeFilters.opencvSuperPencilSketch3(pencilBase, 5, 80, 1, 1), PorterDuff.Mode.DARKEN, R.drawable.texture107_min_min));

        EffectContainer colorWall = new EffectContainer(109, R.string.bricks);
        colorWall.setHasExtras(true);
        colorWall.setPreview(ImageHelper.applyOverlay(getResources(), NativeFilters.opencvSuperPencilSketch3(pencilBase, 5, 80, 1, 1), PorterDuff.Mode.DARKEN, R.drawable.texture130_min_2_min));

        EffectContainer oldWood = new EffectContainer(110, R.string.wooden2);
        oldWood.setHasExtras(true);
        oldWood.setPreview(ImageHelper.applyOverlay(getResources(), NativeFilters.opencvSuperPencilSketch3(pencilBase, 5, 80, 1, 1), PorterDuff.Mode.DARKEN, R.drawable.texturewood15_big_min_2_min));

        // Texture switch for the glowing pencil pair below.
        NativeFilters.setSketchTexture2(getResources(), R.drawable.texture_glow2_min, 120, 122);
        //glowing col pencil
        EffectContainer coloredSketch6 = new EffectContainer(70, R.string.coolpencil7);
        coloredSketch6.setHasExtras(true);
        try {
            coloredSketch6.setPreview(NativeFilters.opencvSuperPencilSketch(superToned, 75, 0));
        } catch (Exception e) {
        }

        EffectContainer coloredSketch5 = new EffectContainer(69, R.string.coolpencil6);
        coloredSketch5.setHasExtras(true);
        try {
            coloredSketch5.setPreview(NativeFilters.opencvSuperColorSketch(superToned, 75, 0));
        } catch (Exception e) {
        }


        // Texture switch for the next pencil/colour pair.
        NativeFilters.setSketchTexture2(getResources(), R.drawable.z7_min_min, 120, 122);

        EffectContainer colorSketch4 = new EffectContainer(68, R.string.coolpencil9);
        colorSketch4.setHasExtras(true);
        try {
            colorSketch4.setPreview(NativeFilters.opencvSuperPencilSketch(superToned, 75, 0));
        } catch (Exception e) {
        }

        EffectContainer colorSketchCol4 = new EffectContainer(67, R.string.coolpencil8);
        colorSketchCol4.setHasExtras(true);
        try {
            colorSketchCol4.setPreview(NativeFilters.opencvSuperColorSketch(superToned, 75, 0));
        } catch (Exception e) {
        }

        //REGULAR PENCIL

        NativeFilters.setSketchTexture2(getResources(), R.drawable.z2_min_min, 120, 122);

        EffectContainer expensiveSketch = new EffectContainer(60, R.string.pencilsketch4);
        expensiveSketch.setHasExtras(true);
        try {
            expensiveSketch.setPreview(NativeFilters.opencvSuperPencilSketch(pencilBase, 20, 0));
        } catch (Exception e) {
        }

        EffectContainer expensiveSketchCol = new EffectContainer(61, R.string.colpencilsketch4);
        expensiveSketchCol.setHasExtras(true);
        try {
            expensiveSketchCol.setPreview(NativeFilters.opencvSuperColorSketch(pencilBase, 20, 0));
        } catch (Exception e) {
        }

        //OIL LINE
        EffectContainer oilSketch = new EffectContainer(42, R.string.oilsketch);
        oilSketch.setHasExtras(true);

        // The oil result is shared: it is sketched over for oilSketch and shown as-is for
        // oilPaint.
        Bitmap oilLow = NativeFilters.opencvSuperOil(pencilBase, 50, 50);
        try {
            oilSketch.setPreview(NativeFilters.opencvSuperPencilSketch2(oilLow, 50, 50));
        } catch (Exception e) {
        }
        EffectContainer oilPaint = new EffectContainer(43, R.string.oilpaint);
        oilPaint.setHasExtras(true);
        try {
            oilPaint.setPreview(oilLow);
        } catch (Exception e) {
        }

        //-----------------------------DARKER PENCILS
        //-------------------------------------------------------------------------------------
        EffectContainer darkerToon = new EffectContainer(28, R.string.darker);
        darkerToon.setHasExtras(true);
        try {
            darkerToon.setPreview(lapizOscuro(imgSampleData, 120, 122, true));
        } catch (Exception e) {
        }
        EffectContainer darkerToon2 = new EffectContainer(29, R.string.darkerCol);
        darkerToon2.setHasExtras(true);
        try {
            darkerToon2.setPreview(lapizOscuro(imgSampleData, 120, 122, false));
        } catch (Exception e) {
        }
        EffectContainer darkerToon3 = new EffectContainer(27, R.string.darkerCol2);
        darkerToon3.setHasExtras(true);
        try {
            darkerToon3.setPreview(lapizOscuro(imgSampleData, 120, 122, false));
        } catch (Exception e) {
        }


        //BLOCK STYLE
        Bitmap blockStyle = BitmapFilter.changeStyle(pencilBase, 9, 100, 8, false, false, false, false);
        EffectContainer normalBlock = new EffectContainer(10, R.string.block);
        normalBlock.setHasExtras(true);
        try {
            normalBlock.setPreview(blockStyle);
        } catch (Exception e) {
        }

        EffectContainer darkBlock = new EffectContainer(20, R.string.block1);
        darkBlock.setHasExtras(true);
        try {
            darkBlock.setPreview(BitmapFilter.changeStyle(pencilBase, 9, 100, 8, true, false, false, false));
        } catch (Exception e) {
        }

        EffectContainer lightBlock = new EffectContainer(21, R.string.block2);
        lightBlock.setHasExtras(true);
        try {
            lightBlock.setPreview(BitmapFilter.changeStyle(pencilBase, 9, 100, 8, false, false, true, false));
        } catch (Exception e) {
        }


        EffectContainer darkBlock2 = new EffectContainer(22, R.string.block3);
        darkBlock2.setHasExtras(true);
        try {
            darkBlock2.setPreview(BitmapFilter.changeStyle(pencilBase, 9, 100, 8, false, false, false, true));
        } catch (Exception e) {
        }


        EffectContainer lightBlock2 = new EffectContainer(25, R.string.block4);
        lightBlock2.setHasExtras(true);
        try {
            lightBlock2.setPreview(BitmapFilter.changeStyle(pencilBase, 9, 100, 8, false, true, false, false));
        } catch (Exception e) {
        }


        //----------------------------------------------------------------------------------------
        //SKETCH STYLE


        EffectContainer normalSketch = new EffectContainer(3, R.string.toonpencil);
        try {
            normalSketch.setPreview(lapiz(imgSampleData, 120, 122, true)); //lapiz
        } catch (Exception e) {
        }

        EffectContainer normalSketchCh = new EffectContainer(4, R.string.toonsketch);
        try {
            normalSketchCh.setPreview(normalPencilTrySample(PorterDuff.Mode.OVERLAY, pencilBase, true, R.drawable.yetanother3_min));
        } catch (Exception e) {
        }
        //----------------------------------------------------------------------------------------

        //--------------------------BRICKS---------------------------------------------------------
        NativeFilters.setSketchTexture2(getResources(), R.drawable.brick_sketch_min_min, 120, 122);
        EffectContainer brickWork = new EffectContainer(48, R.string.brick);
        try {
            brickWork.setPreview(NativeFilters.opencvSuperPencilSketch(pencilBase, 20, 10));
        } catch (Exception e) {
        }


        EffectContainer brickWorkCol = new EffectContainer(49, R.string.brickcol);
        try {
            brickWorkCol.setPreview(NativeFilters.opencvSuperColorSketch(pencilBase, 20, 10));
        } catch (Exception e) {
        }

        //WOODEN IMAGE

        EffectContainer woodenimage = new EffectContainer(41, R.string.wooden);
        try {
            woodenimage.setPreview(applyOverlayOverlaySimple(ImageHelper.toGrayscale(pencilBase), R.drawable.old_wooden_min2_min, PorterDuff.Mode.OVERLAY));
        } catch (Exception e) {
        }

        EffectContainer redSketch = new EffectContainer(45, R.string.redpaper);
        try {
            redSketch.setPreview(normalPencilTrySample(PorterDuff.Mode.OVERLAY, pencilBase, true, R.drawable.paper_red_min_min));
        } catch (Exception e) {
        }

        EffectContainer rainbowSketch = new EffectContainer(46, R.string.rainbow);
        try {
            rainbowSketch.setPreview(normalPencilTrySample(PorterDuff.Mode.OVERLAY, pencilBase, true, R.drawable.paper_colors_min_min));
        } catch (Exception e) {
        }


        EffectContainer rainbowSketch2 = new EffectContainer(44, R.string.rainbow2);
        try {
            rainbowSketch2.setPreview(normalPencilTrySample(PorterDuff.Mode.SCREEN, pencilBase, true, R.drawable.rainbow11_min_min));
        } catch (Exception e) {
        }

        EffectContainer normalSketchColor = new EffectContainer(5, R.string.colpencil);
        try {
            normalSketchColor.setPreview(lapiz(imgSampleData, 120, 122, false)); //lapiz
        } catch (Exception e) {
        }

        EffectContainer normalSketchChColor = new EffectContainer(6, R.string.colsketch);
        try {
            normalSketchChColor.setPreview(normalPencilTrySample(PorterDuff.Mode.OVERLAY, pencilBase, false, R.drawable.yetanother3_min_min));
        } catch (Exception e) {
        }

        EffectContainer normalToonColor = new EffectContainer(7, R.string.coltoonpencil);
        try {
            normalToonColor.setPreview(lapiz(imgSampleData, 120, 122, false)); //lapiz
        } catch (Exception e) {
        }

        EffectContainer normalSketchChColor2 = new EffectContainer(8, R.string.coltoonsketch);
        try {
            normalSketchChColor2.setPreview(normalPencilTrySample(PorterDuff.Mode.OVERLAY, pencilBase, false, R.drawable.yetanother3_min_min));
        } catch (Exception e) {
        }

        EffectContainer overLightBlack = new EffectContainer(11, R.string.overblack);
        try {
            overLightBlack.setPreview(applyOverlayOverlaySimple(ImageHelper.toGrayscale(pencilBase), R.drawable.yetanother3_min_min, PorterDuff.Mode.OVERLAY));
        } catch (Exception e) {
        }
        EffectContainer overLightRed = new EffectContainer(12, R.string.overred);
        try {
            overLightRed.setPreview(applyOverlayOverlaySimple(ImageHelper.toGrayscale(pencilBase), R.drawable.pencilredlow_min_min, PorterDuff.Mode.OVERLAY));
        } catch (Exception e) {
        }
        EffectContainer overLightGreen = new EffectContainer(14, R.string.overblue);
        try {
            overLightGreen.setPreview(applyOverlayOverlaySimple(ImageHelper.toGrayscale(pencilBase), R.drawable.pencilblue_min_min, PorterDuff.Mode.OVERLAY));
        } catch (Exception e) {
        }
        EffectContainer overLightBlue = new EffectContainer(15, R.string.overgreen);
        try {
            overLightBlue.setPreview(applyOverlayOverlaySimple(ImageHelper.toGrayscale(pencilBase), R.drawable.pencil_green_min, PorterDuff.Mode.OVERLAY));
        } catch (Exception e) {
        }


        //OVER TEXTURE
        EffectContainer lightOver = new EffectContainer(90, R.string.hatch);
        try {
            lightOver.setPreview(applyOverlayOverlaySimple(pencilBase, R.drawable.hatch4_min, PorterDuff.Mode.SCREEN));
        } catch (Exception e) {
        }

        //------------------------BW effects
        EffectContainer blackAndWhiteSound = new EffectContainer(30, R.string.bwsketch);
        try {
            lap = new LaplaceFilter();
            // Laplace first, then contrast with brightness 30, each over the same 120 by 122 int
            // layout, before the ints are wrapped back into an ARGB_8888 bitmap.
            int[] laplaceApplied = lap.filter(imgSampleData, 120, 122);
            contrast = new ContrastFilter();
            contrast.setBrightness(30);
            blackAndWhiteSound.setPreview(Bitmap.createBitmap(contrast.filter(laplaceApplied, 120, 122), 120, 122, Bitmap.Config.ARGB_8888));
        } catch (Exception e) {
        }
        EffectContainer blackAndWhite = new EffectContainer(31, R.string.bwcolor);
        try {
            edge = new EdgeFilter();
            int[] edgeApplied = edge.filter(imgSampleData, 120, 122);
            blackAndWhite.setPreview(Bitmap.createBitmap(edgeApplied, 120, 122, Bitmap.Config.ARGB_8888));
        } catch (Exception e) {
        }


//----------------------------------------------------------------------------------------------------------
        //GPUIMAGE

        EffectContainer shinySketch = new EffectContainer(111, R.string.ghostpencil);
        shinySketch.setHasExtras(true);
        // inverted sketch overlaid on the image
        try {
            Bitmap whiteImage = NativeFilters.opencvSuperPencilSketch2(pencilBase, 27, 0);
            shinySketch.setPreview(ImageHelper.applyOverlay2Images(ImageHelper.invert(whiteImage), pencilBase, PorterDuff.Mode.OVERLAY));
        } catch (Exception e) {
        }

        EffectContainer trainedThinSketch = new EffectContainer(95, R.string.color_thin);
        trainedThinSketch.setHasExtras(true);
        try {
            Bitmap thin = NativeFilters.opencvSuperPencilSketch3(pencilBase, 5, 100, 1, 1);
            trainedThinSketch.setPreview(ImageHelper.applyOverlay2Images(thin, pencilBase, PorterDuff.Mode.OVERLAY));
            // The source is recycled right after blending, so the preview must be the new bitmap
            // returned by the overlay, never the recycled one.
            thin.recycle();
        } catch (Exception e) {
        }

        EffectContainer thickSketch = new EffectContainer(96, R.string.color_thick);
        thickSketch.setHasExtras(true);
        try {
            Bitmap thick = NativeFilters.opencvSuperPencilSketch2(pencilBase, 52, 20);
            thickSketch.setPreview(ImageHelper.applyOverlay2Images(thick, pencilBase, PorterDuff.Mode.OVERLAY));
            // Same as above: only the overlay result may outlive this block.
            thick.recycle();
        } catch (Exception e) {
        }


        EffectContainer pastel = new EffectContainer(97, R.string.pastel);
        pastel.setHasExtras(true);
        try {
            pastel.setPreview(ImageHelper.applyOverlay(getResources(), blockStyle, PorterDuff.Mode.LIGHTEN, R.drawable.text_colors_min));
        } catch (Exception e) {
        }

        EffectContainer harts = new EffectContainer(98, R.string.harts);
        harts.setHasExtras(true);
        try {
            harts.setPreview(ImageHelper.applyOverlay(getResources(), blockStyle, PorterDuff.Mode.LIGHTEN, R.drawable.text_harts_min));
        } catch (Exception e) {
        }

        EffectContainer blackAndWhitePencil = new EffectContainer(99, R.string.block_pencil);
        blackAndWhitePencil.setHasExtras(true);
        try {
            blackAndWhitePencil.setPreview(ImageHelper.applyOverlay(getResources(), blockStyle, PorterDuff.Mode.LIGHTEN, R.drawable.text_pencils2_min));
        } catch (Exception e) {
        }

        EffectContainer matrix = new EffectContainer(100, R.string.matrix);
        matrix.setHasExtras(true);
        try {
            matrix.setPreview(ImageHelper.applyOverlay(getResources(), blockStyle, PorterDuff.Mode.LIGHTEN, R.drawable.text_matrix33_min_min));
        } catch (Exception e) {
        }
        EffectContainer rainbowMix = new EffectContainer(101, R.string.rainbow_mix);
        rainbowMix.setHasExtras(true);
        try {
            rainbowMix.setPreview(ImageHelper.applyOverlay(getResources(), blockStyle, PorterDuff.Mode.LIGHTEN, R.drawable.rainbow11_min_min));
        } catch (Exception e) {
        }
        EffectContainer watercolors = new EffectContainer(102, R.string.watercolor_block);
        watercolors.setHasExtras(true);
        try {
            watercolors.setPreview(ImageHelper.applyOverlay(getResources(), blockStyle, PorterDuff.Mode.LIGHTEN, R.drawable.texture_abstract_colors_min));
        } catch (Exception e) {
        }
        EffectContainer dissolvePencil = new EffectContainer(103, R.string.dissolve_block);
        dissolvePencil.setHasExtras(true);
        try {
            dissolvePencil.setPreview(ImageHelper.applyOverlay(getResources(), blockStyle, PorterDuff.Mode.LIGHTEN, R.drawable.texture_pencil2_min));
        } catch (Exception e) {
        }

        EffectContainer softColorBoost = new EffectContainer(250, R.string.soft_boosted);
        softColorBoost.setHasExtras(true);
        Bitmap resultColor;
        try {
            resultColor = NativeFilters.opencvSuperPencilSketch2(pencilBase, 70, 20);
            softColorBoost.setPreview(resultColor);
        } catch (Exception e) {
        }

        Bitmap bwImage;

        // From here on one GPUImage instance is shared. Every preview sets its own filter
        // immediately before rendering, so setFilter and getBitmapWithFilterApplied must stay
        // paired and in this order.
        GPUImageFilter filterSketchGPU = new GPUImageSketchFilter();
        Bitmap drawBlend = null;
        try {
            // the first call only creates the GPU instance
            if (secondInstance == null) {
                secondInstance = new GPUImage(mContext);
            } else {
                secondInstance.setFilter(filterSketchGPU);
                drawBlend = secondInstance.getBitmapWithFilterApplied(pencilBase);

                GPUImageSobelEdgeDetectionFilter filterEdgeDetection3 = new GPUImageSobelEdgeDetectionFilter();
                secondInstance.setFilter(filterEdgeDetection3);
                Bitmap modified = secondInstance.getBitmapWithFilterApplied(pencilBase);
                GPUImageExclusionBlendFilter filter = new GPUImageExclusionBlendFilter();
                // The exclusion blend keeps the Sobel result as its second image, so the
                // ghostSketch render below blends drawBlend against the edges.
                filter.setBitmap(modified);
                secondInstance.setFilter(filter);
            }
        } catch (Exception e) {
        }


        EffectContainer ghostSketch = new EffectContainer(270, R.string.ghostsketch);
        try {
            ghostSketch.setPreview(secondInstance.getBitmapWithFilterApplied(drawBlend));
        } catch (Exception e) {
        }
        // The grayscale copy is shared by the difference blend and as the base of the contours
        // preview.
        bwImage = ImageHelper.blackAndWhite(pencilBase);

        EffectContainer invertSketch = new EffectContainer(271, R.string.invertsketch);
        try {

            GPUImageFilter newfilterInvert = new GPUImageDifferenceBlendFilter();
            ((GPUImageDifferenceBlendFilter) newfilterInvert).setBitmap(bwImage);
            secondInstance.setFilter(newfilterInvert);
            invertSketch.setPreview(secondInstance.getBitmapWithFilterApplied(drawBlend));
        } catch (Exception e) {
        }

        // The edge layer is reused by the contours, magic, boost and negative two-tone previews.
        Bitmap pencilMulti = edgesPlain(pencilBase, null, 5.0f);
        EffectContainer contours = new EffectContainer(272, R.string.bwedges);
        contours.setHasExtras(true);
        try {
            GPUImageFilter newfilterInvert = new GPUImageDarkenBlendFilter();
            ((GPUImageDarkenBlendFilter) newfilterInvert).setBitmap(pencilMulti);
            secondInstance.setFilter(newfilterInvert);
            contours.setPreview(secondInstance.getBitmapWithFilterApplied(bwImage));
        } catch (Exception e) {
        }


        // The 1.8 factor raises saturation before this copy is used as the blend layer for the two
        // previews below.
        Bitmap sotyru1 = ImageHelper.updateSat(pencilBase, 1.8f);
        EffectContainer unused = new EffectContainer(273, R.string.sketchcolor);
        try {
            GPUImageFilter newfilterInvert = new GPUImageOverlayBlendFilter();
            ((GPUImageOverlayBlendFilter) newfilterInvert).setBitmap(sotyru1);
            secondInstance.setFilter(newfilterInvert);
            unused.setPreview(secondInstance.getBitmapWithFilterApplied(drawBlend));
        } catch (Exception e) {
        }

        EffectContainer magicSketch = new EffectContainer(274, R.string.magicsketch);
        magicSketch.setHasExtras(true);
        try {
            GPUImageFilter newfilterInvert = new GPUImageDifferenceBlendFilter();
            ((GPUImageDifferenceBlendFilter) newfilterInvert).setBitmap(sotyru1);
            secondInstance.setFilter(newfilterInvert);
            magicSketch.setPreview(secondInstance.getBitmapWithFilterApplied(pencilMulti));
        } catch (Exception e) {
        }

        EffectContainer magicSketch2 = new EffectContainer(275, R.string.pencil_dissolve);
        magicSketch2.setHasExtras(true);
        try {
            magicSketch2.setPreview(ImageHelper.applyOverlay(getResources(), drawBlend, PorterDuff.Mode.OVERLAY, R.drawable.text_pencils2_min));
        } catch (Exception e) {
        }
        // Runs outside a try, so a native failure here leaves the method. The edge result is
        // reused by openSketch and simpleEdges.
        Bitmap plainDodgeSmall = CGENativeLibrary.filterImage_MultipleEffects(ImageHelper.blackAndWhite(pencilBase), "@style edge 1 3", 1.0f);

        EffectContainer openSketch = new EffectContainer(276, R.string.opp_sketch);
        openSketch.setHasExtras(true);
        try {
            GPUImageFilter newfilterInvert = new GPUImageColorBurnBlendFilter();
            ((GPUImageColorBurnBlendFilter) newfilterInvert).setBitmap(plainDodgeSmall);
            secondInstance.setFilter(newfilterInvert);
            openSketch.setPreview(secondInstance.getBitmapWithFilterApplied(drawBlend));
        } catch (Exception e) {
        }

        EffectContainer openSketch2 = new EffectContainer(278, R.string.boost_sketch);
        openSketch2.setHasExtras(true);
        try {
            GPUImageFilter newfilterInvert = new GPUImageColorBurnBlendFilter();
            ((GPUImageColorBurnBlendFilter) newfilterInvert).setBitmap(pencilMulti);
            secondInstance.setFilter(newfilterInvert);
            openSketch2.setPreview(secondInstance.getBitmapWithFilterApplied(drawBlend));
        } catch (Exception e) {
        }

        EffectContainer simpleEdges = new EffectContainer(279, R.string.two_tones_sketch);
        try {
            GPUImageFilter newfilterInvert = new GPUImageDifferenceBlendFilter();
            ((GPUImageDifferenceBlendFilter) newfilterInvert).setBitmap(plainDodgeSmall);
            secondInstance.setFilter(newfilterInvert);
            // The test result depends only on pencilBase, and each preview recomputes it.
            Bitmap randomEffect = NativeFilters.opencvApplyTestC(pencilBase,10,100);
            Bitmap edgesInver = secondInstance.getBitmapWithFilterApplied(randomEffect);
            simpleEdges.setPreview(edgesInver);
        } catch (Exception e) {
        }

        EffectContainer softEdges = new EffectContainer(280, R.string.two_tones_neg);
        try {
            GPUImageFilter newfilterInvert = new GPUImageDifferenceBlendFilter();
            ((GPUImageDifferenceBlendFilter) newfilterInvert).setBitmap(pencilMulti);
            secondInstance.setFilter(newfilterInvert);
            Bitmap randomEffect = NativeFilters.opencvApplyTestC(pencilBase,10,100);
            Bitmap inverSOft = secondInstance.getBitmapWithFilterApplied(randomEffect);
            softEdges.setPreview(inverSOft);
        } catch (Exception e) {
        }

        // These sketch edges are the base image for the poster, pop and urban previews.
        Bitmap duoEdges = NativeFilters.opencvSuperPencilSketch3(pencilBase, 40, 70, 2, 3);
        EffectContainer posterEffect = new EffectContainer(282, R.string.effect_poster);
        try {
            GPUImageFilter newfilterInvert = new GPUImagePosterizeFilter();
            ((GPUImagePosterizeFilter) newfilterInvert).setColorLevels(2);
            secondInstance.setFilter(newfilterInvert);
            Bitmap poster = secondInstance.getBitmapWithFilterApplied(pencilBase);

            newfilterInvert = new GPUImageDarkenBlendFilter();
            ((GPUImageDarkenBlendFilter) newfilterInvert).setBitmap(poster);
            secondInstance.setFilter(newfilterInvert);
            posterEffect.setPreview(secondInstance.getBitmapWithFilterApplied(duoEdges));
        } catch (Exception e) {
            posterEffect.setPreview(pencilBase);
        }

        EffectContainer popEffect = new EffectContainer(283, R.string.sketch_pop);
        popEffect.setHasExtras(true);
        try {
            Bitmap mult1 = CGENativeLibrary.filterImage_MultipleEffects(pencilBase, "@style edge 1 3", 1.0f);
            GPUImageFilter newfilterInvert = new GPUImageColorInvertFilter();
            secondInstance.setFilter(newfilterInvert);
            Bitmap colorInvert = secondInstance.getBitmapWithFilterApplied(mult1);
            newfilterInvert = new GPUImageMultiplyBlendFilter();
            ((GPUImageMultiplyBlendFilter) newfilterInvert).setBitmap(colorInvert);
            secondInstance.setFilter(newfilterInvert);
            popEffect.setPreview(secondInstance.getBitmapWithFilterApplied(duoEdges));
        } catch (Exception e) {
        }

        //-------------------------------------------------------------------------------------------------------

        EffectContainer pencil4BlendMatch = new EffectContainer(285, R.string.effect_urban);
        pencil4BlendMatch.setBlendEffect(true);
        try {
            Bitmap pencilImg = BitmapFactory.decodeResource(getResources(), R.drawable.zzurban_3_small);
            // Scaled to the same 120 by 122 size as the edge base it is blended with.
            pencilImg = Bitmap.createScaledBitmap(pencilImg, 120, 122, false);
            GPUImageFilter newfilterInvert = new GPUImageHardLightBlendFilter();
            ((GPUImageHardLightBlendFilter) newfilterInvert).setBitmap(pencilImg);
            secondInstance.setFilter(newfilterInvert);
            pencil4BlendMatch.setPreview(secondInstance.getBitmapWithFilterApplied(duoEdges));
        } catch (Exception e) {
        }

        EffectContainer pencil4blendImg55R = new EffectContainer(290, R.string.blend_mountain);
        pencil4blendImg55R.setBlendEffect(true);
        try {
            pencil4blendImg55R.setPreview(applyOverlayOverlaySimple(drawBlend, R.drawable.back_mountain_small, PorterDuff.Mode.MULTIPLY));
        } catch (Exception e) {
            posterEffect.setPreview(pencilBase);
        }
        EffectContainer pencil4blendImg55G = new EffectContainer(291, R.string.blend_forrest);
        pencil4blendImg55G.setBlendEffect(true);
        try {
            pencil4blendImg55G.setPreview(applyOverlayOverlaySimple(drawBlend, R.drawable.back_forrest_small, PorterDuff.Mode.MULTIPLY));
        } catch (Exception e) {
            posterEffect.setPreview(pencilBase);
        }
        EffectContainer pencil4blendImg55B = new EffectContainer(292, R.string.blend_rainblow);
        pencil4blendImg55B.setBlendEffect(true);
        try {
            pencil4blendImg55B.setPreview(applyOverlayOverlaySimple(drawBlend, R.drawable.back_rainbow_small, PorterDuff.Mode.MULTIPLY));
        } catch (Exception e) {
            posterEffect.setPreview(pencilBase);
        }

        EffectContainer colorControl1 = new EffectContainer(301, R.string.basic1);
        colorControl1.setShowColorControls(true);
        GPUImageFilter simpleFilter = new GPUImageSketchFilter();
        // Runs outside a try, so if the GPU instance was never created, the exception leaves the
        // method before the list is returned.
        secondInstance.setFilter(simpleFilter);
        colorControl1.setPreview(secondInstance.getBitmapWithFilterApplied(pencilBase));

        EffectContainer colorControl2 = new EffectContainer(302, R.string.basic2);
        colorControl2.setShowColorControls(true);
        // Renders through the shared GPU instance, which also replaces its current filter.
        Bitmap alphaLayer2 = edgesPro(pencilBase, 1.0f, true);
        colorControl2.setPreview(alphaLayer2);

        EffectContainer colorControl3 = new EffectContainer(303, R.string.basic3);
        colorControl3.setShowColorControls(true);
        Bitmap alphaLayer3 = edgesNormal(pencilBase, 1.0f, true);
        colorControl3.setPreview(alphaLayer3);

        EffectContainer colorControl4 = new EffectContainer(305, R.string.basic4);
        colorControl4.setShowColorControls(true);
        GPUImageFilter simpleFilter2 = new GPUImageThresholdEdgeDetectionFilter();
        secondInstance.setFilter(simpleFilter2);
        colorControl4.setPreview(secondInstance.getBitmapWithFilterApplied(pencilBase));


        // The order of adds sets the order shown after favourites are pulled out.
        listaBloques.add(colorControl1);
        listaBloques.add(colorControl2);
        listaBloques.add(colorControl3);
        listaBloques.add(colorControl4);

        listaBloques.add(normalToon);
        listaBloques.add(crystalStrong);
        listaBloques.add(openSketch2);
        listaBloques.add(trainedThinSketch);
        listaBloques.add(posterEffect);
        listaBloques.add(popEffect);
        listaBloques.add(pencil4BlendMatch);
        listaBloques.add(pencil4blendImg55R);
        listaBloques.add(pencil4blendImg55G);
        listaBloques.add(pencil4blendImg55B);
        listaBloques.add(softPencil);
        listaBloques.add(softColorBoost);
        listaBloques.add(thickSketch);
        listaBloques.add(strongPencil);
        listaBloques.add(softPencilColor);
        listaBloques.add(strongPencilColor);
        listaBloques.add(openSketch);
        listaBloques.add(simpleEdges);
        listaBloques.add(softEdges);
        listaBloques.add(magicSketch2);
        listaBloques.add(dissolvePencil);
        listaBloques.add(ghostSketch);
        listaBloques.add(invertSketch);
        listaBloques.add(contours);
        listaBloques.add(unused);
        listaBloques.add(magicSketch);
        listaBloques.add(sketch1);
        listaBloques.add(detailsPencil);

        //colored
        listaBloques.add(damascusSketch);
        listaBloques.add(damascusSketchCol);
        listaBloques.add(damascusSketch2);
        listaBloques.add(damascusSketchCol2);
        listaBloques.add(damascusSketch3);
        listaBloques.add(damascusSketchCol3);
        listaBloques.add(colorSketch1);
        listaBloques.add(colorSketchCol1);
        listaBloques.add(shinySketch);
        listaBloques.add(colorHatsChrmart);
        listaBloques.add(bvColors2);
        listaBloques.add(bvColors1);
        listaBloques.add(colorWooden2);
        listaBloques.add(oldWood);
        listaBloques.add(hatsTiles);
        listaBloques.add(colorWall);
        listaBloques.add(coloredSketch6);
        listaBloques.add(coloredSketch5);
        listaBloques.add(colorSketch4);
        listaBloques.add(colorSketchCol4);
        // misc
        listaBloques.add(expensiveSketch);
        listaBloques.add(expensiveSketchCol);
        listaBloques.add(oilSketch);
        listaBloques.add(oilPaint);

        listaBloques.add(darkerToon);
        listaBloques.add(darkerToon2);
        listaBloques.add(darkerToon3);

        listaBloques.add(matrix);
        listaBloques.add(pastel);
        listaBloques.add(harts);

        listaBloques.add(blackAndWhitePencil);
        listaBloques.add(rainbowMix);
        listaBloques.add(watercolors);

        // NORMAL BLOCKS
        listaBloques.add(normalBlock);
        listaBloques.add(darkBlock);
        listaBloques.add(lightBlock);

        listaBloques.add(darkBlock2);
        listaBloques.add(lightBlock2);

        listaBloques.add(normalSketch);
        listaBloques.add(normalSketchCh);
        listaBloques.add(simpleSketch);
        // otherblocks
        listaBloques.add(brickWork);
        listaBloques.add(brickWorkCol);

        listaBloques.add(woodenimage);
        listaBloques.add(redSketch);
        listaBloques.add(rainbowSketch);
        listaBloques.add(rainbowSketch2);


        //COLORED

        listaBloques.add(normalSketchColor);
        listaBloques.add(normalSketchChColor);
        listaBloques.add(normalToonColor);
        listaBloques.add(normalSketchChColor2);

        listaBloques.add(lightOver);
        listaBloques.add(overLightBlack);
        listaBloques.add(overLightRed);
        listaBloques.add(overLightGreen);
        listaBloques.add(overLightBlue);

        //bw
        listaBloques.add(blackAndWhiteSound);
        listaBloques.add(blackAndWhite);


        // full copy, including the original
        listaEffectosUnmutable.add(eleNone);
        listaEffectosUnmutable.addAll(listaBloques);

        // favourites are moved to the front
        try {
            // Any failure while loading or matching favourites is swallowed, and the list is
            // returned with whatever was collected before the failure.
            getFavs();
            for (Integer idF : listaEfectosFavSave) {
                // Only the first container with a matching id is taken, keeping the saved
                // favourite order. A duplicated saved id adds the same container twice.
                for (EffectContainer trE : listaBloques) {
                    if (trE.getEffectId() == idF) {
                        listaEfectosFav.add(trE);
                        trE.setFav(true);
                        break;
                    }
                }
            }
        } catch (Exception e) {

        }

        // Walks backwards so removing an entry does not shift the next index still to be checked.
        for (int t=listaBloques.size()-1;t>=0;t--){
            if (isEffectInFav(listaBloques.get(t).getEffectId())){
                listaBloques.remove(t);
            }
        }

        // Favourites go in first at index 0, then the original is inserted ahead of them, giving
        // original, favourites, then the rest.
        listaBloques.addAll(0,listaEfectosFav);
        listaBloques.add(0, eleNone);

        return listaBloques;
    }


    List<EffectContainer> listaEffectosUnmutable = new ArrayList<>();
    List<EffectContainer> listaEfectosFav;
    List<Integer> listaEfectosFavSave;


    private Bitmap edgesPro(Bitmap imgSample, float width, boolean brigh) {

        Bitmap outLineSample = CGENativeLibrary.filterImage_MultipleEffects(imgSample, "@style edge 1 " + width + " @curve RGB(0, 255)(255, 0) @adjust saturation 0", 1.0f);
        GPUImageFilter newfilterDef = new GPUImageColorDodgeBlendFilter();
        ((GPUImageColorDodgeBlendFilter) newfilterDef).setBitmap(outLineSample);
        secondInstance.setFilter(newfilterDef);
        Bitmap alphaLayer = secondInstance.getBitmapWithFilterApplied(outLineSample);
        if (brigh) {
            return CGENativeLibrary.filterImage_MultipleEffects(alphaLayer, "@adjust brightness -1", 1.0f);
        }
        return alphaLayer;
    }

    /**
     * Same outline as edgesPro without the GPU blend. When brigh is set, brightness +0.2 and
     * contrast 1.1 are applied.
     */
    private Bitmap edgesNormal(Bitmap imgSample, float width, boolean brigh) {

        Bitmap outLineSample = CGENativeLibrary.filterImage_MultipleEffects(imgSample, "@style edge 1 " + width + " @curve RGB(0, 255)(255, 0) @adjust saturation 0", 1.0f);
        if (brigh) {
            return CGENativeLibrary.filterImage_MultipleEffects(outLineSample, "@adjust brightness 0.2 @adjust contrast 1.1", 1.0f);
        }
        return outLineSample;
    }

    /**
     * Replaces the shared GPU filter, so any preview rendered later must set its own filter again.
     */
    private Bitmap gpuOpacity(float value, Bitmap imgSample) {

        GPUImageFilter newfilterDef = new GPUImageOpacityFilter();
        ((GPUImageOpacityFilter) newfilterDef).setOpacity(value);
        secondInstance.setFilter(newfilterDef);
        return secondInstance.getBitmapWithFilterApplied(imgSample);
    }

    static List<TextoElement> listaTextos;

    /**
     * Returns the first active text element, or null when none is active. listaTextos is static
     * and must be set before this is called.
     */
    private TextoElement getActiveElement() {

        for (TextoElement t : listaTextos) {
            if (t.isActiveElement()) {
                return t;
            }
        }
        return null;
    }
}
