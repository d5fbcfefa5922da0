package com.miriren.labs.pencildrawing;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cn.Ragnarok.BitmapFilter;
import com.miriren.labs.pencildrawing.adapter.EffectsListAdapter;
import com.miriren.labs.pencildrawing.domain.EffectContainer;
import com.miriren.labs.pencildrawing.widget.HorizontialListView;
import com.jabistudio.androidjhlabs.filter.util.AndroidUtils;
import java.util.ArrayList;
import java.util.List;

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

/**
 * Activity that shows a horizontal strip of effects and applies the one the user picks to
 * originalImage on a worker thread. The result lands in filteredBitmap. Favourites are kept in
 * listaEfectosFavSave as effect ids.
 */
public class FilterFrameTextureView extends AppCompatActivity {

    EffectContainer currentEffect;
    EffectsListAdapter adapterEffectos;

    List<EffectContainer> listaEffectos;
    List<EffectContainer> listaEfectosFav;
    List<Integer> listaEfectosFavSave;

    float blendIntentity;

    Context mContext;
    HorizontialListView  horizontalListViewEffects;
    ImageButton btnAddFav;
    private ViewGroup progressShow;

    private Bitmap originalImage;
    /**
     * Cached cartoon base shared by effects 3, 4, 7 and 8. It is built from originalImage on first
     * use and not rebuilt afterwards, so it must be cleared if originalImage is replaced.
     */
    private Bitmap toonImage=null;
    private Bitmap filteredBitmap;

    private int mImageWidth;
    private int mImageHeight;

    GPUImage secondInstance;

    int sketchBlend65;

    /**
     * Cached NV21 bytes of originalImage, needed only to build toonImage. It follows the same
     * lazy, build-once rule as toonImage.
     */
    byte [] byteArray = null;

    /**
     * Set to 2 after any effect except 200 and back to 1 after effect 200, once the result has
     * been posted.
     */
    int lastStep = 1;
    float contrastPro=1.35f;
    int actualSelectedColor = -1;
    /**
     * ARGB int for opaque black (0xFF000000). Effects 285 to 292 change it to -1, which is opaque
     * white (0xFFFFFFFF).
     */
    int currentBlendColor = -16777216;

    /**
     * Builds the favourite lists and the effect strip, and wires item clicks and the favourite
     * button. findViewById must already find both views, so this has to run after the content view
     * is set.
     */
    private void initializeEffects(Bitmap onGoingBitmap){

        // Both lists start empty on every call, so any favourites added earlier are dropped each
        // time this runs.
        listaEfectosFav =new ArrayList<>();
        listaEfectosFavSave =new ArrayList<>();
        btnAddFav = (ImageButton) findViewById(R.id.btnAddFav);
        horizontalListViewEffects = (HorizontialListView ) findViewById(R.id.listViewImgEffects);

        // The adapter and the click handler share this same list. Selection and favourite flags
        // set on its items show up after the adapter refreshes.
        listaEffectos = generateMainElementsAll(onGoingBitmap);
        adapterEffectos=new EffectsListAdapter(listaEffectos,getApplicationContext());
        horizontalListViewEffects.setAdapter(adapterEffectos);

        horizontalListViewEffects.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is taken from the adapter's position, and its id drives both the
                // selection and the effect switch below.
                final EffectContainer actual = (EffectContainer) parent.getItemAtPosition(position);

                // currentEffect must be set before the favourite check and before the worker
                // thread. The UI-thread callback later reads its id to set lastStep.
                currentEffect = actual;

                // All flags are cleared first so at most one item stays selected.
                for(EffectContainer item:listaEffectos){
                    item.setSelected(false);
                }

                // Only the first item whose id matches is marked. If two items share an id, only
                // the earlier one shows as selected.
                for(EffectContainer item:listaEffectos){

                    if( item.getEffectId() == actual.getEffectId()){
                        item.setSelected(true);
                        break;
                    }
                }

                // Effect 200 only copies the original pixels, so it gets no favourite star. Every
                // other effect shows the star, filled when its id is already a favourite.
                if(actual.getEffectId()!=200){
                    btnAddFav.setVisibility(View.VISIBLE);
                    if(isEffectInFav(currentEffect.getEffectId())){
                        btnAddFav.setImageDrawable(ContextCompat.getDrawable(mContext, android.R.drawable.btn_star_big_on) );

                    }else{
                        btnAddFav.setImageDrawable(ContextCompat.getDrawable(mContext, android.R.drawable.btn_star_big_off) );
                    }
                }else{
                    btnAddFav.setVisibility(View.GONE);
                }

                // With no image loaded, a click only updates the selection and star, and no worker
                // thread starts.
                if(originalImage!=null){

                    // The spinner and the touch block set here must be undone in postExecuteMain,
                    // which runs once the effect finishes.
                    progressShow.setVisibility(View.VISIBLE);
                    // Block touches while the effect is being computed
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    // Filtering runs off the UI thread. It writes the shared fields
                    // filteredBitmap, toonImage, byteArray and contrastPro with no locking, so the
                    // touch block is what keeps a second click from starting a parallel run.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                        // The pixel array is built on every click, even for effects that never
                        // read it. Effects 24, 30, 31, 94, 200 and the small-image branches of 27
                        // to 29 use it.
                        int[] intValues=AndroidUtils.bitmapToIntArray(originalImage);

                        // Each case leaves its result in filteredBitmap. The default case and any
                        // unknown id leave filteredBitmap as it was, so the previous result is
                        // shown again.
                        switch (actual.getEffectId()){

                        case 14:
                            // The same pattern is used in 11, 12, 14, 15 and 41: a grayscale copy
                            // with a paper or pencil texture drawable blended on top in OVERLAY
                            // mode. Only the drawable changes.
                            filteredBitmap = applyOverlayOverlaySimple(ImageHelper.toGrayscale(originalImage), R.drawable.pencilblue_min, PorterDuff.Mode.OVERLAY);
                            break;

                        case 15:
                            filteredBitmap = applyOverlayOverlaySimple(ImageHelper.toGrayscale(originalImage), R.drawable.pencil_green, PorterDuff.Mode.OVERLAY);
                            break;

                        case 82: {
                            sketchBlend65=50;
                            // This saturation-boosted copy is blended in OVERLAY mode over the
                            // sketch to bring colour back, then recycled. Effect 83 differs only
                            // in the last sketch argument, 0 here and 50 there.
                            Bitmap satisfyTex2 = ImageHelper.updateSat(originalImage, 1.8f);
                            filteredBitmap = NativeFilters.opencvSuperPencilSketch2(originalImage,50,0);
                            filteredBitmap = ImageHelper.applyOverlay2Images(filteredBitmap, satisfyTex2, PorterDuff.Mode.OVERLAY);
                            satisfyTex2.recycle();
                            break;
                        }

                        case 83: {
                            sketchBlend65=50;
                            Bitmap satisfyTex = ImageHelper.updateSat(originalImage, 1.8f);
                            filteredBitmap = NativeFilters.opencvSuperPencilSketch2(originalImage,50,50);
                            filteredBitmap = ImageHelper.applyOverlay2Images(filteredBitmap, satisfyTex, PorterDuff.Mode.OVERLAY);
                            satisfyTex.recycle();
                            break;
                        }

                        case 1:
                            // Arguments 8 and 1 are passed unchanged. Effects 5, 23, 3 and 7 use
                            // the same call with a different second argument or with toonImage as
                            // the source.
                            filteredBitmap = splitImage(8,1,originalImage);
                            break;

                        case 2:
                            // The last flag is true here and in 4, and false in 6 and 8. The
                            // source is the original in 2 and 6 and the cartoon base in 4 and 8.
                            filteredBitmap = normalPencilTry(mImageWidth,mImageHeight,originalImage, PorterDuff.Mode.OVERLAY,true);
                            break;

                        case 3:
                            // The toon base is computed once and reused
                            if (byteArray == null) {
                                // The NV21 bytes are taken at mImageWidth by mImageHeight, so
                                // these fields must match originalImage when the cache is first
                                // filled.
                                byteArray  = FilterFrameUtils.getNV21(mImageWidth, mImageHeight, originalImage);
                            }

                            if(toonImage==null) {
                                // opencvtoon needs both the bitmap and its NV21 bytes. That is why
                                // byteArray is filled first.
                                toonImage = NativeFilters.opencvtoon(originalImage,byteArray);
                            }

                            filteredBitmap = splitImage(8,1,toonImage);
                            break;

                        case 4:

                            // Same lazy fill as effect 3. Whichever of 3, 4, 7 or 8 runs first
                            // pays the cost, and the others reuse it.
                            if (byteArray == null) {
                                byteArray  = FilterFrameUtils.getNV21(mImageWidth, mImageHeight, originalImage);
                            }

                            if(toonImage==null) {
                                toonImage = NativeFilters.opencvtoon(originalImage,byteArray);
                            }

                            filteredBitmap = normalPencilTry(mImageWidth,mImageHeight, toonImage, PorterDuff.Mode.OVERLAY,true);
                            break;

                        case 5:

                            filteredBitmap = splitImage(8,3,originalImage);
                            break;

                        case 6:

                            filteredBitmap = normalPencilTry(mImageWidth,mImageHeight, originalImage, PorterDuff.Mode.OVERLAY,false);
                            break;

                        case 7:

                            if (byteArray == null) {
                                byteArray  = FilterFrameUtils.getNV21(mImageWidth, mImageHeight, originalImage);
                            }

                            if(toonImage==null){
                                toonImage = NativeFilters.opencvtoon(originalImage, byteArray);
                            }

                            filteredBitmap = splitImage(8,3,toonImage);

                            break;

                        case 8:

                            if (byteArray == null) {
                                byteArray  = FilterFrameUtils.getNV21(mImageWidth, mImageHeight, originalImage);
                            }

                            if(toonImage==null){
                                toonImage = NativeFilters.opencvtoon(originalImage, byteArray);
                            }

                            filteredBitmap = normalPencilTry(mImageWidth,mImageHeight,toonImage, PorterDuff.Mode.OVERLAY,false);
                            break;

                        case 10:

                            sketchBlend65=100;
                            // Effects 10 and 97 to 103 all start from this exact call. 97 to 103
                            // then add a texture in LIGHTEN mode.
                            filteredBitmap = BitmapFilter.changeStyle(originalImage, 9, 100, 1,false,false,false,false);
                            break;

                        case 11:
                            filteredBitmap = applyOverlayOverlaySimple(ImageHelper.toGrayscale(originalImage), R.drawable.yetanother3_min, PorterDuff.Mode.OVERLAY);
                            break;

                        case 12:

                            filteredBitmap = applyOverlayOverlaySimple(ImageHelper.toGrayscale(originalImage), R.drawable.pencilredlow_min, PorterDuff.Mode.OVERLAY);
                            break;

                        case 20:
                            sketchBlend65=100;
                            // Effects 20, 21, 22 and 25 keep the first three arguments at 9, 100
                            // and 8. Each switches on a different one of the four boolean flags.
                            filteredBitmap = BitmapFilter.changeStyle(originalImage, 9, 100, 8,true,false,false,false);
                            break;

                        case 21:
                            sketchBlend65=100;
                            filteredBitmap = BitmapFilter.changeStyle(originalImage, 9, 100, 8,false,false,true,false);
                            break;

                        case 22:
                            sketchBlend65=100;
                            filteredBitmap = BitmapFilter.changeStyle(originalImage, 9, 100, 8,false,false,false,true);
                            break;

                        case 23:
                            filteredBitmap = splitImage(8,2,originalImage);
                            break;

                        case 24:
                            // Works on the flat ARGB array, so the width and height must be the
                            // dimensions that array was taken from.
                            filteredBitmap = lapizDetalle(intValues,mImageWidth,mImageHeight,true);
                            break;

                        case 25:
                            sketchBlend65=100;

                            filteredBitmap = BitmapFilter.changeStyle(originalImage, 9, 100, 8,false,true,false,false);

                            break;


                        case 27: {

                            // contrastPro is stored in the field, but this branch passes literal
                            // strengths of 3f and 2.5f to lapizOscuroPro.
                            contrastPro = 2.5f;
                            Bitmap colorSatHigher = ImageHelper.updateSat(originalImage, 1.8f);

                            // Larger images are processed at up to 900px and scaled back
                            if (mImageWidth<=900 && mImageHeight <=900) {

                                filteredBitmap =  lapizOscuroPro(intValues,mImageWidth,mImageHeight,false,3f);
                                filteredBitmap = ImageHelper.applyOverlay2Images(filteredBitmap, colorSatHigher, PorterDuff.Mode.OVERLAY);
                                colorSatHigher.recycle();

                            }else{

                                // The image is shrunk to fit 900x900 and filtered at that size.
                                // The result is stretched back to mImageWidth x mImageHeight with
                                // no smoothing, so it can look blocky on large images.
                                Bitmap resizedBitmap=SingletonHelper.resize2(originalImage,900,900);
                                // The pixel array must be rebuilt from the resized bitmap. The
                                // full-size intValues would not match the smaller width and
                                // height.
                                int[] intValues2=AndroidUtils.bitmapToIntArray(resizedBitmap);

                                Bitmap tempBitmap = lapizOscuroPro(intValues2,resizedBitmap.getWidth(), resizedBitmap.getHeight(),true,2.5f);
                                // The small intermediate bitmap is recycled only after the scaled
                                // copy exists.
                                filteredBitmap =Bitmap.createScaledBitmap(tempBitmap, mImageWidth, mImageHeight, false);
                                tempBitmap.recycle();
                                // The overlay is applied after scaling back, so both inputs are
                                // full size.
                                filteredBitmap = ImageHelper.applyOverlay2Images(filteredBitmap, colorSatHigher, PorterDuff.Mode.OVERLAY);
                                colorSatHigher.recycle();

                            }

                            break;
                        }

                        case 28:

                            // Unlike 27, the two paths use different strengths, 1.35f for small
                            // images and 2.5f for large ones, so output differs with image size.
                            contrastPro=2.5f;

                            if (mImageWidth<=900 && mImageHeight <=900) {

                                filteredBitmap =  lapizOscuroPro(intValues,mImageWidth,mImageHeight,true,1.35f);
                            }else{

                                Bitmap resizedBitmap=SingletonHelper.resize2(originalImage,900,900);
                                int[] intValues2=AndroidUtils.bitmapToIntArray(resizedBitmap);
                                Bitmap tempBitmap= lapizOscuroPro(intValues2,resizedBitmap.getWidth(), resizedBitmap.getHeight(),true,2.5f);
                                filteredBitmap =Bitmap.createScaledBitmap(tempBitmap, mImageWidth, mImageHeight, false);
                                tempBitmap.recycle();

                            }

                            break;

                        case 29:

                            // Effect 29 passes false as the fourth argument in both paths. Its
                            // strengths are 1.35f for small images and 1.5f for large ones.
                            contrastPro=1.5f;
                            if (mImageWidth<=900 && mImageHeight <=900) {

                                filteredBitmap =  lapizOscuroPro(intValues,mImageWidth,mImageHeight,false,1.35f);
                            }else{

                                Bitmap resizedBitmap=SingletonHelper.resize2(originalImage,900,900);
                                int[] intValues2=AndroidUtils.bitmapToIntArray(resizedBitmap);
                                Bitmap tempBitmap= lapizOscuroPro(intValues2,resizedBitmap.getWidth(), resizedBitmap.getHeight(),false,1.5f);
                                filteredBitmap =Bitmap.createScaledBitmap(tempBitmap, mImageWidth, mImageHeight, false);
                                tempBitmap.recycle();

                            }

                            break;

                        case 30:

                            // Effects 30 and 31 both read the shared intValues at the original
                            // size.
                            filteredBitmap = FilterFrameUtils.laplaceSketch(intValues ,mImageWidth,mImageHeight);

                            break;

                        case 31:

                            filteredBitmap = FilterFrameUtils.laplaceColors(intValues ,mImageWidth,mImageHeight);

                            break;

                        case 33:

                            sketchBlend65=50;
                            // The arguments 5, 50, 1, 1 here are reused by 95 and 104 to 110, with
                            // 100 as the second value there.
                            filteredBitmap=NativeFilters.opencvSuperPencilSketch3(originalImage,5,50,1,1);
                            break;

                        case 41:
                            filteredBitmap = applyOverlayOverlaySimple(ImageHelper.toGrayscale(originalImage), R.drawable.old_wooden_min2, PorterDuff.Mode.OVERLAY);
                            break;

                        case 42:
                            sketchBlend65=50;
                            // Effect 42 chains oil then sketch, and effect 43 uses only the oil
                            // step with different parameters.
                            filteredBitmap = NativeFilters.opencvSuperOil(originalImage,50,50);
                            filteredBitmap = NativeFilters.opencvSuperPencilSketch2(filteredBitmap,50,50);
                            break;

                        case 43:
                            sketchBlend65=50;
                            filteredBitmap = NativeFilters.opencvSuperOil(originalImage,50,55);
                            break;

                        case 44:
                            filteredBitmap = NativeFilters.opencvSuperPencilSketch2(originalImage,70,80);
                            // The sketch result becomes the base, and the rainbow drawable is
                            // blended in SCREEN mode.
                            filteredBitmap = applyOverlayOverlaySimple(filteredBitmap, R.drawable.rainbow11_min, PorterDuff.Mode.SCREEN);
                            break;

                        case 45:
                            // Effects 45 and 46 differ only in the paper drawable.
                            filteredBitmap = normalPencilTryDope(originalImage, PorterDuff.Mode.OVERLAY, true, R.drawable.paper_red_min);
                            break;

                        case 46:
                            filteredBitmap = normalPencilTryDope(originalImage, PorterDuff.Mode.OVERLAY, true, R.drawable.paper_colors_min);
                            break;

                        case 47:

                            // The texture has to be registered before the sketch call, which is
                            // why the order matters. It is sized to mImageWidth x mImageHeight, so
                            // those fields must describe originalImage.
                            NativeFilters.setSketchTexture2(getResources(),
                                    R.drawable.yetanother3_min,
                                    mImageWidth,
                                    mImageHeight);

                            filteredBitmap =NativeFilters.opencvSuperPencilSketch(originalImage,20,10);
                            break;

                        case 48:

                            NativeFilters.setSketchTexture2(getResources(),
                                    R.drawable.brick_sketch_min,
                                    mImageWidth,
                                    mImageHeight);

                            filteredBitmap =NativeFilters.opencvSuperPencilSketch(originalImage,20,0);
                            break;

                        case 49:

                            NativeFilters.setSketchTexture2(getResources(),
                                    R.drawable.brick_sketch_min,
                                    mImageWidth,
                                    mImageHeight);

                            filteredBitmap =NativeFilters.opencvSuperColorSketch(originalImage,20,0);

                            break;

                        case 50:

                            // Effects 50 and 51 produce the same grayscale result.
                            filteredBitmap = ImageHelper.toGrayscale(originalImage);
                            break;

                        case 51:

                            filteredBitmap = ImageHelper.toGrayscale(originalImage);
                            break;

                        case 90:

                            // Effect 90 blends the hatch onto the colour original, and 91 onto a
                            // grayscale copy.
                            filteredBitmap = applyOverlayOverlaySimple(originalImage, R.drawable.hatch4,PorterDuff.Mode.SCREEN);
                            break;

                        case 91:

                            filteredBitmap = applyOverlayOverlaySimple(ImageHelper.toGrayscale(originalImage), R.drawable.hatch4,PorterDuff.Mode.SCREEN);
                            break;

                        case 92:

                            filteredBitmap =NativeFilters.opencvSuperPencilSketch2(originalImage,27,0);

                            break;

                        case 94:
                            // Reads the shared intValues, so it works at full size with no 900px
                            // limit.
                            filteredBitmap = bumpFilter(intValues,mImageWidth,mImageHeight);
                            break;

                        case 95:
                            // The sketch is blended with the original in OVERLAY mode, which puts
                            // the original colours back under the strokes.
                            contrastPro=1.0f;
                            filteredBitmap=NativeFilters.opencvSuperPencilSketch3(originalImage,5,100,1,1);
                            filteredBitmap=ImageHelper.applyOverlay2Images(filteredBitmap, originalImage, PorterDuff.Mode.OVERLAY);
                            break;

                        case 96:
                            contrastPro=1.0f;
                            filteredBitmap=NativeFilters.opencvSuperPencilSketch2(originalImage,52, 20);
                            filteredBitmap=ImageHelper.applyOverlay2Images(filteredBitmap, originalImage, PorterDuff.Mode.OVERLAY);
                            break;

                        case 97:

                            sketchBlend65=100;
                            filteredBitmap = BitmapFilter.changeStyle(originalImage, 9, 100, 1,false,false,false,false);
                            // The texture is added in LIGHTEN mode, so it only shows where it is
                            // brighter than the sketch. Effects 99 and 103 use the same drawable
                            // and give the same output.
                            filteredBitmap=ImageHelper.applyOverlay(getResources(), filteredBitmap,PorterDuff.Mode.LIGHTEN, R.drawable.text_colors);
                            break;

                        case 98:

                            sketchBlend65=100;
                            filteredBitmap = BitmapFilter.changeStyle(originalImage, 9, 100, 1,false,false,false,false);
                            filteredBitmap=ImageHelper.applyOverlay(getResources(), filteredBitmap,PorterDuff.Mode.LIGHTEN, R.drawable.text_harts);
                            break;

                        case 99:

                            sketchBlend65=100;
                            filteredBitmap = BitmapFilter.changeStyle(originalImage, 9, 100, 1,false,false,false,false);
                            filteredBitmap=ImageHelper.applyOverlay(getResources(), filteredBitmap,PorterDuff.Mode.LIGHTEN, R.drawable.text_pencils2);
                            break;


                        case 100:

                            sketchBlend65=100;
                            filteredBitmap = BitmapFilter.changeStyle(originalImage, 9, 100, 1,false,false,false,false);
                            filteredBitmap=ImageHelper.applyOverlay(getResources(), filteredBitmap,PorterDuff.Mode.LIGHTEN, R.drawable.text_matrix33_min);
                            break;

                        case 101:

                            sketchBlend65=100;
                            filteredBitmap = BitmapFilter.changeStyle(originalImage, 9, 100, 1,false,false,false,false);
                            filteredBitmap=ImageHelper.applyOverlay(getResources(), filteredBitmap,PorterDuff.Mode.LIGHTEN, R.drawable.rainbow11_min);
                            break;

                        case 102:

                            sketchBlend65=100;
                            filteredBitmap = BitmapFilter.changeStyle(originalImage, 9, 100, 1,false,false,false,false);
                            filteredBitmap=ImageHelper.applyOverlay(getResources(), filteredBitmap,PorterDuff.Mode.LIGHTEN, R.drawable.texture_abstract_colors);
                            break;

                        case 103:

                            sketchBlend65=100;
                            filteredBitmap = BitmapFilter.changeStyle(originalImage, 9, 100, 1,false,false,false,false);
                            filteredBitmap=ImageHelper.applyOverlay(getResources(), filteredBitmap,PorterDuff.Mode.LIGHTEN, R.drawable.text_pencils2);
                            break;

                        case 104:

                            actualSelectedColor=-1;
                            // Effects 104 to 110 share this sketch and differ only in the texture,
                            // which is added in DARKEN mode so it only shows where it is darker.
                            filteredBitmap = NativeFilters.opencvSuperPencilSketch3(originalImage,5,100,1,1);
                            filteredBitmap=ImageHelper.applyOverlay(getResources(), filteredBitmap,PorterDuff.Mode.DARKEN, R.drawable.grunge1_min);
                            break;

                        case 105:

                            actualSelectedColor=-1;
                            filteredBitmap = NativeFilters.opencvSuperPencilSketch3(originalImage,5,100,1,1);
                            filteredBitmap=ImageHelper.applyOverlay(getResources(), filteredBitmap,PorterDuff.Mode.DARKEN, R.drawable.waterpaint_min);
                            break;

                        case 106:

                            actualSelectedColor=-1;
                            filteredBitmap = NativeFilters.opencvSuperPencilSketch3(originalImage,5,100,1,1);
                            filteredBitmap=ImageHelper.applyOverlay(getResources(), filteredBitmap,PorterDuff.Mode.DARKEN, R.drawable.texture35_min_2);
                            break;

                        case 107:

                            actualSelectedColor=-1;
                            filteredBitmap = NativeFilters.opencvSuperPencilSketch3(originalImage,5,100,1,1);
                            filteredBitmap=ImageHelper.applyOverlay(getResources(), filteredBitmap,PorterDuff.Mode.DARKEN, R.drawable.texture65_min);
                            break;

                        case 108:

                            actualSelectedColor=-1;
                            filteredBitmap = NativeFilters.opencvSuperPencilSketch3(originalImage,5,100,1,1);
                            filteredBitmap=ImageHelper.applyOverlay(getResources(), filteredBitmap,PorterDuff.Mode.DARKEN, R.drawable.texture107_min);
                            break;

                        case 109:

                            actualSelectedColor=-1;
                            filteredBitmap = NativeFilters.opencvSuperPencilSketch3(originalImage,5,100,1,1);
                            filteredBitmap=ImageHelper.applyOverlay(getResources(), filteredBitmap,PorterDuff.Mode.DARKEN, R.drawable.texture130_min_2);
                            break;


                        case 110:

                            actualSelectedColor=-1;
                            filteredBitmap = NativeFilters.opencvSuperPencilSketch3(originalImage,5,100,1,1);
                            filteredBitmap=ImageHelper.applyOverlay(getResources(), filteredBitmap,PorterDuff.Mode.DARKEN, R.drawable.texturewood15_big_min_2);
                            break;

                        case 111: {

                            actualSelectedColor=-1;
                            filteredBitmap = NativeFilters.opencvSuperPencilSketch2(originalImage,27,0);
                            // The inverted sketch is blended in OVERLAY mode with a copy saturated
                            // by 1.4, lower than the 1.8 used elsewhere.
                            filteredBitmap= ImageHelper.invert(filteredBitmap);
                            Bitmap colorSatHigher2 = ImageHelper.updateSat(originalImage, 1.4f);
                            filteredBitmap = ImageHelper.applyOverlay2Images(filteredBitmap, colorSatHigher2, PorterDuff.Mode.OVERLAY);
                            colorSatHigher2.recycle();
                            break;
                        }

                        case 200:
                            // A new bitmap rebuilt from the original pixels, so later edits to
                            // filteredBitmap never touch originalImage.
                            filteredBitmap = Bitmap.createBitmap(intValues, mImageWidth, mImageHeight, ImageHelper.getBitmapConfig(originalImage));
                            break;

                        case 250: {
                            sketchBlend65=50;
                            filteredBitmap = NativeFilters.opencvSuperPencilSketch2(originalImage,50,0);
                            // The edge image is negated and turned black and white, then used in
                            // DARKEN mode so only its dark lines mark the sketch.
                            Bitmap edgesImage = ImageHelper.blackAndWhite(ImageHelper.negative(CGENativeLibrary.filterImage_MultipleEffects(originalImage,"@style edge 1 1",1.0f)));
                            filteredBitmap = ImageHelper.applyOverlay2Images(filteredBitmap, edgesImage, PorterDuff.Mode.DARKEN);
                            edgesImage.recycle();
                            break;
                        }

                        case 270: {
                            // secondInstance is one shared GPUImage. Every GPU step must call
                            // setFilter right before getBitmapWithFilterApplied, or the filter
                            // from the previous step or effect is applied.
                            GPUImageSketchFilter sketchFilter = new GPUImageSketchFilter();
                            secondInstance.setFilter(sketchFilter);
                            Bitmap sketchImage = secondInstance.getBitmapWithFilterApplied(originalImage);
                            GPUImageSobelEdgeDetectionFilter sobelFilter = new GPUImageSobelEdgeDetectionFilter();
                            secondInstance.setFilter(sobelFilter);
                            filteredBitmap = secondInstance.getBitmapWithFilterApplied(originalImage);
                            GPUImageExclusionBlendFilter exclusionFilter = new GPUImageExclusionBlendFilter();
                            // With a blend filter, the bitmap given to setBitmap is the second
                            // input and the bitmap passed to getBitmapWithFilterApplied is the
                            // first. Here the edges are blended into the sketch.
                            exclusionFilter.setBitmap(filteredBitmap);
                            secondInstance.setFilter(exclusionFilter);
                            filteredBitmap = secondInstance.getBitmapWithFilterApplied(sketchImage);
                            // sketchImage can be recycled only after the last GPU pass that reads
                            // it.
                            sketchImage.recycle();
                            break;
                        }

                        case 271: {
                            GPUImageSketchFilter sketchFilter = new GPUImageSketchFilter();
                            secondInstance.setFilter(sketchFilter);
                            Bitmap sketchImage = secondInstance.getBitmapWithFilterApplied(originalImage);
                            // Black and white copy of the original, used as the difference layer
                            // against the GPU sketch.
                            filteredBitmap = ImageHelper.blackAndWhite(originalImage);
                            GPUImageDifferenceBlendFilter differenceFilter = new GPUImageDifferenceBlendFilter();
                            differenceFilter.setBitmap(filteredBitmap);
                            secondInstance.setFilter(differenceFilter);
                            filteredBitmap = secondInstance.getBitmapWithFilterApplied(sketchImage);
                            sketchImage.recycle();
                            break;
                        }

                        case 272: {
                            contrastPro = 3f;
                            // edgesPlain receives whatever filteredBitmap held before, so its
                            // second argument depends on the last effect run. Effects 278 and 280
                            // pass null instead.
                            filteredBitmap = edgesPlain(originalImage,filteredBitmap, 3f);
                            Bitmap effectImageGood1 = ImageHelper.blackAndWhite(originalImage);
                            GPUImageDarkenBlendFilter firstFilter2 = new GPUImageDarkenBlendFilter();
                            // The edges are the overlay and the black and white original is the
                            // base, so darken keeps the darker of the two at each pixel.
                            firstFilter2.setBitmap(filteredBitmap);
                            secondInstance.setFilter(firstFilter2);
                            filteredBitmap =secondInstance.getBitmapWithFilterApplied(effectImageGood1);
                            effectImageGood1.recycle();
                            break;
                        }

                        case 273: {
                            GPUImageSketchFilter sketchFilter = new GPUImageSketchFilter();
                            secondInstance.setFilter(sketchFilter);
                            Bitmap sketchImage = secondInstance.getBitmapWithFilterApplied(originalImage);
                            // The saturated copy stays as the overlay bitmap, and only the sketch
                            // is recycled.
                            filteredBitmap = ImageHelper.updateSat(originalImage, 1.8f);
                            GPUImageOverlayBlendFilter overlayFilter = new GPUImageOverlayBlendFilter();
                            overlayFilter.setBitmap(filteredBitmap);
                            secondInstance.setFilter(overlayFilter);
                            filteredBitmap = secondInstance.getBitmapWithFilterApplied(sketchImage);
                            sketchImage.recycle();
                            break;
                        }

                        case 274: {
                            contrastPro = 3f;
                            filteredBitmap = edgesPlain(originalImage,filteredBitmap, 3f);
                            Bitmap boostedBitmap = ImageHelper.updateSat(originalImage, 1.8f);
                            GPUImageDifferenceBlendFilter differenceFilter = new GPUImageDifferenceBlendFilter();
                            // The boosted colour copy is the blend layer, and the edges are the
                            // base image.
                            differenceFilter.setBitmap(boostedBitmap);
                            secondInstance.setFilter(differenceFilter);
                            filteredBitmap = secondInstance.getBitmapWithFilterApplied(filteredBitmap);
                            boostedBitmap.recycle();
                            break;
                        }

                        case 275: {
                            contrastPro=0.60f;
                            GPUImageLuminanceThresholdFilter secondFilter = new GPUImageLuminanceThresholdFilter();
                            // The threshold is set to the same 0.60 stored in contrastPro on the
                            // line before.
                            secondFilter.setThreshold(0.60f);
                            secondInstance.setFilter(secondFilter);
                            filteredBitmap =secondInstance.getBitmapWithFilterApplied(originalImage);

                            // The texture is decoded and scaled to the image size so the dissolve
                            // blend gets matching dimensions.
                            Bitmap wood = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.texture_pencil2), mImageWidth, mImageHeight, true);
                            GPUImageDissolveBlendFilter blendFilter = new GPUImageDissolveBlendFilter();
                            blendFilter.setBitmap(wood);
                            secondInstance.setFilter(blendFilter);
                            filteredBitmap =secondInstance.getBitmapWithFilterApplied(filteredBitmap);
                            wood.recycle();
                            break;
                        }

                        case 276: {

                            sketchBlend65=50;
                            // Edges come from a black and white copy and go into a colour burn
                            // blend over the sketch. Effect 278 swaps in edgesPlain edges at
                            // strength 4.
                            Bitmap applyEffect = CGENativeLibrary.filterImage_MultipleEffects(ImageHelper.blackAndWhite(originalImage),"@style edge 1 3",1.0f);
                            filteredBitmap = NativeFilters.opencvSuperPencilSketch3(originalImage,5,50,1,1);
                            GPUImageColorBurnBlendFilter colorFilter = new GPUImageColorBurnBlendFilter();
                            colorFilter.setBitmap(applyEffect);
                            secondInstance.setFilter(colorFilter);
                            filteredBitmap = secondInstance.getBitmapWithFilterApplied(filteredBitmap);
                            applyEffect.recycle();
                            break;
                        }

                        case 278: {
                            sketchBlend65=50;
                            Bitmap edgesImage = edgesPlain(originalImage, null, 4.0f);
                            filteredBitmap = NativeFilters.opencvSuperPencilSketch3(originalImage,5,50,1,1);
                            GPUImageColorBurnBlendFilter colorFilter = new GPUImageColorBurnBlendFilter();
                            colorFilter.setBitmap(edgesImage);
                            secondInstance.setFilter(colorFilter);
                            filteredBitmap = secondInstance.getBitmapWithFilterApplied(filteredBitmap);
                            edgesImage.recycle();
                            break;
                        }

                        case 279: {
                            // Effects 279 and 280 share this base and differ only in how the edge
                            // layer is made before the difference blend.
                            filteredBitmap = NativeFilters.opencvApplyTestC(originalImage,10,100);
                            Bitmap edgesImage = CGENativeLibrary.filterImage_MultipleEffects(ImageHelper.blackAndWhite(originalImage),"@style edge 1 3",1.0f);
                            GPUImageDifferenceBlendFilter differenceFilter = new GPUImageDifferenceBlendFilter();
                            differenceFilter.setBitmap(edgesImage);
                            secondInstance.setFilter(differenceFilter);
                            filteredBitmap = secondInstance.getBitmapWithFilterApplied(filteredBitmap);
                            edgesImage.recycle();
                            break;
                        }

                        case 280: {
                            filteredBitmap = NativeFilters.opencvApplyTestC(originalImage,10,100);
                            Bitmap edgesImage = edgesPlain(originalImage, null, 4.0f);
                            GPUImageDifferenceBlendFilter differenceFilter = new GPUImageDifferenceBlendFilter();
                            differenceFilter.setBitmap(edgesImage);
                            secondInstance.setFilter(differenceFilter);
                            filteredBitmap = secondInstance.getBitmapWithFilterApplied(filteredBitmap);
                            edgesImage.recycle();
                            break;
                        }

                        case 281:

                            // Uses arguments 2 and 3 in the last two places, like 282 to 293,
                            // instead of 1 and 1.
                            filteredBitmap =NativeFilters.opencvSuperPencilSketch3(originalImage,40,30,2,3);
                            break;

                        case 282: {

                            filteredBitmap = NativeFilters.opencvSuperPencilSketch3(originalImage,40,80,2,3);

                            GPUImagePosterizeFilter firstHalo = new GPUImagePosterizeFilter();
                            // Two colour levels reduce the original to a near two-tone mask, which
                            // is then darken-blended over the sketch.
                            firstHalo.setColorLevels(2);
                            secondInstance.setFilter(firstHalo);
                            Bitmap tempFirst =secondInstance.getBitmapWithFilterApplied(originalImage);

                            GPUImageDarkenBlendFilter secondPass = new GPUImageDarkenBlendFilter();
                            secondPass.setBitmap(tempFirst);
                            secondInstance.setFilter(secondPass);
                            filteredBitmap =secondInstance.getBitmapWithFilterApplied(filteredBitmap);
                            tempFirst.recycle();

                            break;
                        }

                        case 283: {
                            contrastPro = 3f;
                            filteredBitmap = NativeFilters.opencvSuperPencilSketch3(originalImage,40,40,2,3);
                            // The edge image is inverted on the GPU and multiplied over the
                            // sketch, so edges come out as dark lines. Effect 284 also removes
                            // saturation inside the same effect string.
                            Bitmap edgesImage = CGENativeLibrary.filterImage_MultipleEffects(originalImage,"@style edge 1 3",1.0f);
                            GPUImageColorInvertFilter invertFilter = new GPUImageColorInvertFilter();
                            secondInstance.setFilter(invertFilter);
                            Bitmap invertedEdges = secondInstance.getBitmapWithFilterApplied(edgesImage);
                            GPUImageMultiplyBlendFilter multiplyFilter = new GPUImageMultiplyBlendFilter();
                            multiplyFilter.setBitmap(invertedEdges);
                            secondInstance.setFilter(multiplyFilter);
                            filteredBitmap = secondInstance.getBitmapWithFilterApplied(filteredBitmap);
                            invertedEdges.recycle();
                            break;
                        }

                        case 284: {
                            filteredBitmap = NativeFilters.opencvSuperPencilSketch3(originalImage,40,40,2,3);
                            Bitmap edgesImage = CGENativeLibrary.filterImage_MultipleEffects(originalImage,"@adjust saturation 0 @style edge 1 3",1.0f);
                            GPUImageColorInvertFilter invertFilter = new GPUImageColorInvertFilter();
                            secondInstance.setFilter(invertFilter);
                            Bitmap invertedEdges = secondInstance.getBitmapWithFilterApplied(edgesImage);
                            GPUImageMultiplyBlendFilter multiplyFilter = new GPUImageMultiplyBlendFilter();
                            multiplyFilter.setBitmap(invertedEdges);
                            secondInstance.setFilter(multiplyFilter);
                            filteredBitmap = secondInstance.getBitmapWithFilterApplied(filteredBitmap);
                            invertedEdges.recycle();
                            break;
                        }

                        case 285: {
                            currentBlendColor=-1;
                            blendIntentity=0.5f;
                            // The background is scaled to the image size and made half transparent
                            // before blending. Effects 290 to 293 repeat this with another
                            // drawable and blend mode.
                            Bitmap background = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.zzurban_3), mImageWidth, mImageHeight, false);
                            Bitmap backgroundLowOpacity = gpuOpacity(0.5f, background);
                            filteredBitmap = NativeFilters.opencvSuperPencilSketch3(originalImage,40,50,2,3);
                            GPUImageHardLightBlendFilter firstFilter = new GPUImageHardLightBlendFilter();
                            firstFilter.setBitmap(backgroundLowOpacity);
                            secondInstance.setFilter(firstFilter);
                            filteredBitmap =secondInstance.getBitmapWithFilterApplied(filteredBitmap);
                            backgroundLowOpacity.recycle();
                            break;
                        }

                        case 290: {
                            currentBlendColor=-1;
                            blendIntentity=0.5f;
                            Bitmap background = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.back_mountain_min), mImageWidth, mImageHeight, false);
                            Bitmap backgroundLowOpacity = gpuOpacity(0.5f, background);
                            filteredBitmap = NativeFilters.opencvSuperPencilSketch3(originalImage,40,50,2,3);
                            GPUImageHardLightBlendFilter firstFilter = new GPUImageHardLightBlendFilter();
                            firstFilter.setBitmap(backgroundLowOpacity);
                            secondInstance.setFilter(firstFilter);
                            filteredBitmap =secondInstance.getBitmapWithFilterApplied(filteredBitmap);
                            backgroundLowOpacity.recycle();
                            break;
                        }

                        case 291: {
                            currentBlendColor=-1;
                            blendIntentity=0.5f;
                            Bitmap background = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.back_forrest_min), mImageWidth, mImageHeight, false);
                            Bitmap backgroundLowOpacity = gpuOpacity(0.5f, background);
                            filteredBitmap = NativeFilters.opencvSuperPencilSketch3(originalImage,40,50,2,3);
                            GPUImageDarkenBlendFilter darkenFilter = new GPUImageDarkenBlendFilter();
                            darkenFilter.setBitmap(backgroundLowOpacity);
                            secondInstance.setFilter(darkenFilter);
                            filteredBitmap =secondInstance.getBitmapWithFilterApplied(filteredBitmap);
                            backgroundLowOpacity.recycle();
                            break;
                        }

                        case 292: {
                            currentBlendColor=-1;
                            blendIntentity=0.5f;
                            Bitmap background = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.back_rainbow_min), mImageWidth, mImageHeight, false);
                            Bitmap backgroundLowOpacity = gpuOpacity(0.5f, background);
                            filteredBitmap = NativeFilters.opencvSuperPencilSketch3(originalImage,40,50,2,3);
                            GPUImageMultiplyBlendFilter multiplyFilter = new GPUImageMultiplyBlendFilter();
                            multiplyFilter.setBitmap(backgroundLowOpacity);
                            secondInstance.setFilter(multiplyFilter);
                            filteredBitmap =secondInstance.getBitmapWithFilterApplied(filteredBitmap);
                            backgroundLowOpacity.recycle();
                            break;
                        }

                        case 293: {
                            Bitmap background = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.back_rainbow_min), mImageWidth, mImageHeight, false);
                            Bitmap backgroundLowOpacity = gpuOpacity(0.5f, background);
                            filteredBitmap = NativeFilters.opencvSuperPencilSketch3(originalImage,40,50,2,3);
                            // -65536 is the ARGB int for opaque red (0xFFFF0000). The sketch is
                            // tinted with it before the multiply blend.
                            filteredBitmap = ImageHelper.tintImage2(filteredBitmap, -65536);
                            GPUImageMultiplyBlendFilter multiplyFilter = new GPUImageMultiplyBlendFilter();
                            multiplyFilter.setBitmap(backgroundLowOpacity);
                            secondInstance.setFilter(multiplyFilter);
                            filteredBitmap =secondInstance.getBitmapWithFilterApplied(filteredBitmap);
                            backgroundLowOpacity.recycle();
                            break;
                        }

                        case 301: {
                            // actualSelectedColor is reset to -1 before 301 to 305, and before 104
                            // to 111.
                            actualSelectedColor=-1;
                            GPUImageSketchFilter sketchFilter = new GPUImageSketchFilter();
                            secondInstance.setFilter(sketchFilter);
                            filteredBitmap = secondInstance.getBitmapWithFilterApplied(originalImage);
                            break;
                        }

                        case 302:
                            actualSelectedColor=-1;
                            filteredBitmap = edgesPro(originalImage, 2.0f, true);
                            break;

                        case 303:
                            actualSelectedColor=-1;
                            filteredBitmap = edgesNormal(originalImage, 2.0f, true);
                            break;

                        case 304:
                            filteredBitmap = CGENativeLibrary.filterImage_MultipleEffects(originalImage,"@style sketch 1 ",1.0f);
                            break;

                        case 305: {
                            actualSelectedColor=-1;
                            GPUImageThresholdEdgeDetectionFilter edgeFilter = new GPUImageThresholdEdgeDetectionFilter();
                            secondInstance.setFilter(edgeFilter);
                            filteredBitmap = secondInstance.getBitmapWithFilterApplied(originalImage);
                            break;
                        }

                        case 2000:
                            contrastPro=2.0f;
                            // The 2.0 just stored in contrastPro is passed straight in as the
                            // strength.
                            filteredBitmap = pencilDarkWithAdjust(originalImage, PorterDuff.Mode.OVERLAY, contrastPro);
                            break;

                        case 53:
                            sketchBlend65=50;
                            NativeFilters.setSketchTexture2(getResources(),
                                    R.drawable.yetanother3_min,
                                    mImageWidth,
                                    mImageHeight);

                            // Each toon case pairs a registered texture with a toon pass, then a
                            // colour or pencil sketch of the toon result. The texture must be
                            // registered first.
                            filteredBitmap =NativeFilters.opencvSuperToon(originalImage,20,90);
                            filteredBitmap=NativeFilters.opencvSuperColorSketch(filteredBitmap,50,20);
                            break;

                        case 54:
                            sketchBlend65=50;
                            NativeFilters.setSketchTexture2(getResources(),
                                    R.drawable.yetanother3_min,
                                    mImageWidth,
                                    mImageHeight);

                            filteredBitmap =NativeFilters.opencvSuperToon(originalImage,35,95);
                            filteredBitmap=NativeFilters.opencvSuperColorSketch(filteredBitmap,50,80);
                            break;

                        case 55:
                            sketchBlend65=50;
                            NativeFilters.setSketchTexture2(getResources(),
                                    R.drawable.yetanother3_min,
                                    mImageWidth,
                                    mImageHeight);

                            filteredBitmap =NativeFilters.opencvSuperToon(originalImage,20,90);
                            filteredBitmap =NativeFilters.opencvSuperPencilSketch(filteredBitmap,50,50);
                            break;

                        case 56:
                            sketchBlend65=50;
                            NativeFilters.setSketchTexture2(getResources(),
                                    R.drawable.yetanother3_min,
                                    mImageWidth,
                                    mImageHeight);

                            filteredBitmap =NativeFilters.opencvSuperToon(originalImage,35,95);
                            filteredBitmap =NativeFilters.opencvSuperPencilSketch(filteredBitmap,50,90);
                            break;

                        case 60:
                            sketchBlend65=50;
                            NativeFilters.setSketchTexture2(getResources(),
                                    R.drawable.z2_min,
                                    mImageWidth,
                                    mImageHeight);

                            filteredBitmap =NativeFilters.opencvSuperToon(originalImage,20,90);
                            filteredBitmap =NativeFilters.opencvSuperPencilSketch(filteredBitmap,50,0);
                            break;

                        case 61:
                            sketchBlend65=50;
                            NativeFilters.setSketchTexture2(getResources(),
                                    R.drawable.z2_min,
                                    mImageWidth,
                                    mImageHeight);

                            filteredBitmap =NativeFilters.opencvSuperToon(originalImage,20,90);
                            filteredBitmap=NativeFilters.opencvSuperColorSketch(filteredBitmap,50,0);

                            break;

                        case 62:
                            sketchBlend65=50;
                            NativeFilters.setSketchTexture2(getResources(),
                                    R.drawable.z5_5_min,
                                    mImageWidth,
                                    mImageHeight);

                            filteredBitmap =NativeFilters.opencvSuperToon(originalImage,20,90);
                            filteredBitmap =NativeFilters.opencvSuperPencilSketch(filteredBitmap,50,0);
                            break;

                        case 63:
                            sketchBlend65=50;
                            NativeFilters.setSketchTexture2(getResources(),
                                    R.drawable.z5_5_min,
                                    mImageWidth,
                                    mImageHeight);

                            filteredBitmap =NativeFilters.opencvSuperToon(originalImage,20,90);
                            filteredBitmap=NativeFilters.opencvSuperColorSketch(filteredBitmap,50,0);

                            break;

                        case 65:
                            sketchBlend65=50;
                            filteredBitmap =NativeFilters.opencvSuperPencilSketch2(originalImage,52,0);
                            break;

                        case 66:
                            sketchBlend65=50;
                            filteredBitmap =NativeFilters.opencvSuperPencilSketch2(originalImage,52,50);
                            break;

                        case 67:
                            sketchBlend65=50;
                            NativeFilters.setSketchTexture2(getResources(),
                                    R.drawable.z7_min,
                                    mImageWidth,
                                    mImageHeight);

                            filteredBitmap =NativeFilters.opencvSuperToon(originalImage,10,95);

                            filteredBitmap=NativeFilters.opencvSuperColorSketch(filteredBitmap,50,0);
                            break;

                        case 68:
                            sketchBlend65=50;
                            NativeFilters.setSketchTexture2(getResources(),
                                    R.drawable.z7_min,
                                    mImageWidth,
                                    mImageHeight);

                            filteredBitmap =NativeFilters.opencvSuperToon(originalImage,10,95);

                            filteredBitmap=NativeFilters.opencvSuperPencilSketch(filteredBitmap,50,0);
                            break;

                        case 69:
                            sketchBlend65=50;
                            NativeFilters.setSketchTexture2(getResources(),
                                    R.drawable.texture_glow2_min,
                                    mImageWidth,
                                    mImageHeight);

                            filteredBitmap =NativeFilters.opencvSuperToon(originalImage,10,95);
                            filteredBitmap=NativeFilters.opencvSuperColorSketch(filteredBitmap,50,0);
                            break;

                        case 70:
                            sketchBlend65=50;
                            NativeFilters.setSketchTexture2(getResources(),
                                    R.drawable.texture_glow2_min,
                                    mImageWidth,
                                    mImageHeight);

                            // Effects 70 and 72 use the gray toon variant in place of the colour
                            // toon used by 69 and 71.
                            filteredBitmap =NativeFilters.opencvSuperGrayToon(originalImage,10,95);
                            filteredBitmap=NativeFilters.opencvSuperColorSketch(filteredBitmap,50,0);
                            break;


                        case 71:
                            sketchBlend65=50;
                            NativeFilters.setSketchTexture2(getResources(),
                                    R.drawable.texture_col3_min,
                                    mImageWidth,
                                    mImageHeight);

                            filteredBitmap =NativeFilters.opencvSuperToon(originalImage,20,90);
                            filteredBitmap=NativeFilters.opencvSuperColorSketch(filteredBitmap,50,0);
                            break;

                        case 72:
                            sketchBlend65=50;
                            NativeFilters.setSketchTexture2(getResources(),
                                    R.drawable.texture_col3_min,
                                    mImageWidth,
                                    mImageHeight);

                            filteredBitmap =NativeFilters.opencvSuperGrayToon(originalImage,20,90);
                            filteredBitmap=NativeFilters.opencvSuperColorSketch(filteredBitmap,50,0);
                            break;

                        default:
                            break;

                }

                // View updates must happen on the UI thread. postExecuteMain shows the result, and
                // lastStep is set only after it has run.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        postExecuteMain();
                        // currentEffect is read again here rather than the captured actual.
                        // Nothing else changes it while the touch block is on.
                        if(currentEffect.getEffectId() != 200){
                            lastStep=2;
                        }else{
                            lastStep=1;
                        }

                    }
                });

            }
            }).start();
            }
            }
        });

        btnAddFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The star toggles membership: an id already in the list is removed, otherwise it
                // is added. A click before any effect is picked leaves currentEffect null.
                if(isEffectInFav(currentEffect.getEffectId())){

                    btnAddFav.setImageDrawable(ContextCompat.getDrawable(mContext, android.R.drawable.btn_star_big_off) );
                    // The toast text is built from the effect's label resource, so getLabel must
                    // return a valid string resource id.
                    Toast.makeText(mContext, getResources().getString(R.string.effect) + " " + getResources().getString(currentEffect.getLabel())+ " " +getResources().getString(R.string.removedfavs),Toast.LENGTH_SHORT).show();

                    for(Integer item:listaEfectosFavSave){
                        // item unboxes to int, so this compares values. remove(item) then takes an
                        // Integer, so it removes by value, not by index.
                        if(item==currentEffect.getEffectId()){
                            listaEfectosFavSave.remove(item);
                            // Breaking right after the removal avoids a
                            // ConcurrentModificationException, and only one copy of a duplicate id
                            // is removed.
                            break;
                        }
                    }
                }else{

                    // Only reached when the id is absent, so an id is never added twice from here.
                    listaEfectosFavSave.add(currentEffect.getEffectId());
                    Toast.makeText(mContext,getResources().getString(R.string.effect)+ " " +getResources().getString(currentEffect.getLabel())+ " " +getResources().getString(R.string.addedtofav),Toast.LENGTH_SHORT).show();
                    btnAddFav.setImageDrawable(ContextCompat.getDrawable(mContext, android.R.drawable.btn_star_big_on) );

                }

                // setFavs runs after the list change and before the flag refresh below.
                setFavs();

                // Every item's flag is rebuilt from the saved ids, so the strip matches the list
                // whatever it held before.
                for(EffectContainer item:listaEffectos){
                    item.setFav(false);

                    if(isEffectInFav(item.getEffectId())){
                        item.setFav(true);
                    }
                }
                // The adapter redraws so the new favourite flags appear in the strip.
                adapterEffectos.notifyDataSetChanged();
            }
        });
    }

}
