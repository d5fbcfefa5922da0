package com.miriren.labs.pencildrawing;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

import cn.Ragnarok.BitmapFilter;
import com.miriren.labs.pencildrawing.adapter.SquareColorsListAdapter;
import com.miriren.labs.pencildrawing.domain.EffectContainer;
import com.miriren.labs.pencildrawing.lists.ListGenerator;
import com.miriren.labs.pencildrawing.widget.HorizontialListView;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.jabistudio.androidjhlabs.filter.util.AndroidUtils;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDarkenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDifferenceBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDissolveBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLuminanceThresholdFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOverlayBlendFilter;

import org.wysaid.nativePort.CGENativeLibrary;

public class FilterFrameTextureView extends AppCompatActivity {

    private ImageView imgPlaceholder;
    private Bitmap originalImage;
    private Bitmap filteredBitmap;
    private int mImageWidth;
    private int mImageHeight;

    int sketchBlend65;



    int lastStep = 1;

    float contrastPro = 1.35f;


    int actualSelectedColor = Color.WHITE;
    int lastColor = Color.BLUE;

    ViewGroup grungeTint;


    private ViewGroup progressShow;


    ViewGroup strengthControls;
    TextView txtStrengthEffect;
    SeekBar seekBarStrength;

    EffectContainer currentEffect;


    GPUImage secondInstance;


    /**
     * This wires up the tint color list, the color-picker button and the strength slider.
     * Releasing the slider triggers a full re-render of the selected effect from originalImage.
     */
    private void initializeEffectStrength(){




        grungeTint=(ViewGroup) findViewById(R.id.adjustTintGrunge);
        HorizontialListView listViewEffects=(HorizontialListView) findViewById(R.id.listViewGrungeColors);
        List<Integer> colorList= ListGenerator.generarListaColorsLight();
        SquareColorsListAdapter adapter=new SquareColorsListAdapter(colorList,getApplicationContext());
        listViewEffects.setAdapter(adapter);
        listViewEffects.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Integer colorItem= (Integer) parent.getItemAtPosition(position);
                // A tap on a preset color records it in actualSelectedColor before re-rendering.
                // The picker's apply path below calls processGrungeWaterColor without updating
                // actualSelectedColor or lastColor.
                actualSelectedColor=colorItem;


                processGrungeWaterColor(colorItem);
            }
        });


        ImageButton btnPickColor=(ImageButton) findViewById(R.id.btnSquareColorPickTint);
        btnPickColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ColorPickerDialogBuilder
                        .with(FilterFrameTextureView.this)
                        .setTitle(getResources().getString(R.string.text_color_pick))
                        .initialColor(lastColor)
                        .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                        .density(12)
                        .lightnessSliderOnly()
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {
                                // callback when a color is selected from the color wheel
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setPositiveButton(getResources().getString(R.string.apply), new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {

                                processGrungeWaterColor(selectedColor);

                            }
                        })
                        .build()
                        .show();

            }
        });


        strengthControls=(ViewGroup) findViewById(R.id.strengthControls);

        txtStrengthEffect=(TextView) findViewById(R.id.txtStrengthEffect);
        seekBarStrength=(SeekBar) findViewById(R.id.seekBarEffectStrength);
        seekBarStrength.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


                // With no effect selected, sliding changes neither the parameters nor the label.
                if(currentEffect!=null) {

                    // map the slider position to the parameter used by the selected effect id
                    switch (currentEffect.getEffectId()) {


                        case 10:
                            // For ids 10, 25, 20–22 and 97–103 the value is progress plus 50. For
                            // example, progress 30 gives sketchBlend65 = 80, and progress 0 gives
                            // 50.
                            sketchBlend65 = Math.round((float)(progress / 100.0 * 100 +50) );
                            break;
                        case 25:
                            sketchBlend65 = Math.round((float)(progress / 100.0 * 100 +50) );
                            break;
                        case 53:
                            // For these ids the value is just the rounded progress. For example,
                            // progress 42 gives 42.
                            sketchBlend65 = Math.round((float)(progress / 100.0 * 100 +0) );
                            break;
                        case 55:
                            sketchBlend65 = Math.round((float)(progress / 100.0 * 100 +0) );
                            break;
                        case 272:
                            // contrastPro runs linearly from 1 upward, gaining 4 per 100 steps of
                            // progress. For example, progress 50 gives 1 + 0.5 * 4 = 3.0.
                            contrastPro=(float)(1 + (progress/100.0) * 4);
                            break;
                        case 283:
                            // This range starts at 0, so progress 0 gives contrastPro 0. Progress
                            // 50 gives 3.5. The value ends up in the "@style edge 1 <n>" config
                            // string in case 283.
                            contrastPro=(float)(0 + (progress/100.0) * 7.0);
                            break;
                        case 2000:
                            // Progress 50 gives 1 + 0.5 * 2 = 2.0. The value is passed to
                            // pencilDarkWithAdjust as its last argument.
                            contrastPro=(float)(1 + (progress/100.0) * 2);
                            break;
                        case 62:
                            sketchBlend65 = Math.round((float)(progress / 100.0 * 100 +0) );
                            break;
                        case 63:
                            sketchBlend65 = Math.round((float)(progress / 100.0 * 100 +0) );
                            break;
                        case 65:
                            sketchBlend65 = Math.round((float)(progress / 100.0 * 100 +0) );
                            break;
                        case 66:
                            sketchBlend65 = Math.round((float)(progress / 100.0 * 100 +0) );
                            break;
                        case 71:
                            sketchBlend65 = Math.round((float)(progress / 100.0 * 100 +0) );
                            break;
                        case 72:
                            sketchBlend65 = Math.round((float)(progress / 100.0 * 100 +0) );
                            break;
                        case 82:
                            sketchBlend65 = Math.round((float) (progress / 100.0 * 100 + 0));
                            break;
                        case 83:
                            sketchBlend65 = Math.round((float) (progress / 100.0 * 100 + 0));
                            break;
                        case 274:
                            contrastPro=(float)(1 + (progress/100.0) * 4);
                            break;
                        case 275:
                            // This value is used as the GPUImage luminance threshold in case 275.
                            // Progress 0 gives 0.1, progress 50 gives about 0.5, and progress 100
                            // gives about 0.9.
                            contrastPro=(float)(0.1f + (progress/100.0) * 0.79999995f);
                            break;
                        case 20:
                            sketchBlend65 = Math.round((float)(progress / 100.0 * 100 +50) );
                            break;
                        case 21:
                            sketchBlend65 = Math.round((float)(progress / 100.0 * 100 +50) );
                            break;
                        case 22:
                            sketchBlend65 = Math.round((float)(progress / 100.0 * 100 +50) );
                            break;
                        case 27:

                            // For ids 27, 28, 29, 95 and 96 the slider sets both contrastPro and
                            // sketchBlend65. Only contrastPro is read by those cases below. For
                            // example, progress 25 gives contrastPro 1.75 and sketchBlend65 25
                            // here.
                            contrastPro=(float)(1 + (progress/100.0) * 3);
                            sketchBlend65 = Math.round((float)(progress / 100.0 * 100 +0) );



                            break;
                        case 28:

                            contrastPro=(float)(1 + (progress/100.0) * 3);
                            sketchBlend65 = Math.round((float)(progress / 100.0 * 100 +0) );



                            break;
                        case 29:

                            contrastPro=(float)(1 + (progress/100.0) * 1);
                            sketchBlend65 = Math.round((float)(progress / 100.0 * 100 +0) );



                            break;
                        case 95:

                            // Progress 20 gives 1 + 0.2 * 5 = 2.0. That value is used as the
                            // saturation factor in cases 95 and 96.
                            contrastPro=(float)(1 + (progress/100.0) * 5);
                            sketchBlend65 = Math.round((float)(progress / 100.0 * 100 +0) );


                            break;
                        case 96:

                            contrastPro=(float)(1 + (progress/100.0) * 5);
                            sketchBlend65 = Math.round((float)(progress / 100.0 * 100 +0) );


                            break;
                        case 97:
                            sketchBlend65 = Math.round((float)(progress / 100.0 * 100 +50) );

                            break;
                        case 98:
                            sketchBlend65 = Math.round((float)(progress / 100.0 * 100 +50) );

                            break;
                        case 99:
                            sketchBlend65 = Math.round((float)(progress / 100.0 * 100 +50) );

                            break;
                        case 100:
                            sketchBlend65 = Math.round((float)(progress / 100.0 * 100 +50) );
                            break;
                        case 101:
                            sketchBlend65 = Math.round((float)(progress / 100.0 * 100 +50) );
                            break;
                        case 102:
                            sketchBlend65 = Math.round((float)(progress / 100.0 * 100 +50) );
                            break;
                        case 103:
                            sketchBlend65 = Math.round((float)(progress / 100.0 * 100 +50) );
                            break;




                        // Ids without their own case, such as 33, 42, 43, 53–72 and 276–278, take
                        // the raw progress as sketchBlend65.
                        default:
                            sketchBlend65 = Math.round((float)(progress / 100.0 * 100 +0) );
                            break;
                    }
                    // The label always shows the raw progress as a percentage, whatever mapping
                    // the effect uses. For example, progress 30 shows "30%" even when
                    // sketchBlend65 is 80.
                    float progressShow=Math.round((float)(progress/100.0*100+0));

                    txtStrengthEffect.setText(Math.round(progressShow)+"%");
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {



                // Releasing the slider with no effect selected starts no work and leaves the
                // current image as it is.
                if(currentEffect!=null){


                    // The filter work runs on a new thread so the UI thread stays responsive.
                    // Every view change is posted back through runOnUiThread, because views may
                    // only be touched on the UI thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {


                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // This shows the spinner and sets FLAG_NOT_TOUCHABLE so the
                                    // window ignores touches while the bitmap is being rebuilt.
                                    // The flag is cleared only in the closing runOnUiThread block
                                    // after the switch.
                                    progressShow.setVisibility(View.VISIBLE);

                                    getWindow().setFlags(
                                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }
                            });

                            // The effect id is read once on the worker thread. The switch below
                            // then uses the sketchBlend65 and contrastPro values that
                            // onProgressChanged last stored.
                            int effectId=currentEffect.getEffectId();


                            //switch  EFFECTS
                            switch (effectId){


                                case 10:
                                    filteredBitmap=BitmapFilter.changeStyle(originalImage,9,sketchBlend65,1,false,false,false,false);

                                    break;
                                case 25:


                                    filteredBitmap= BitmapFilter.changeStyle(originalImage,9,sketchBlend65,8,false,true,false,false);


                                    break;
                                case 33:

                                    filteredBitmap= NativeFilters.opencvSuperPencilSketch3(originalImage,5,sketchBlend65,1,1);


                                    break;
                                case 250:

                                    filteredBitmap=  NativeFilters.opencvSuperPencilSketch2(originalImage,sketchBlend65,0);
                                    // The edge map from CGE is negated and converted to grayscale,
                                    // then darkened onto the sketch. edg is recycled only after
                                    // applyOverlay2Images has produced the new bitmap from it.
                                    Bitmap edg	=ImageHelper.blackAndWhite(ImageHelper.negative(CGENativeLibrary.filterImage_MultipleEffects(originalImage,"@style edge 1 1",1.0f)));

                                    Bitmap filteredBitmap2=ImageHelper.applyOverlay2Images(filteredBitmap,edg, PorterDuff.Mode.DARKEN);
                                    edg.recycle();
                                    filteredBitmap=filteredBitmap2;


                                    break;
                                case 272:

                                    // edgesPlain receives the bitmap currently shown as its second
                                    // argument. The result is then used as the blend layer of a
                                    // darken filter over a black-and-white copy of the original.
                                    filteredBitmap=edgesPlain(originalImage,filteredBitmap,contrastPro);
                                    Bitmap bw2	=ImageHelper.blackAndWhite(originalImage);


                                    GPUImageDarkenBlendFilter filterDarken=new GPUImageDarkenBlendFilter();
                                    filterDarken.setBitmap(filteredBitmap);
                                    // secondInstance is shared by every case. Each case sets its
                                    // own filter right before getBitmapWithFilterApplied, so no
                                    // filter carries over from a previous effect.
                                    secondInstance.setFilter(filterDarken);
                                    filteredBitmap=secondInstance.getBitmapWithFilterApplied(bw2);
                                    // bw2 is recycled only after the GPU pass has returned a new
                                    // bitmap from it.
                                    bw2.recycle();


                                    break;
                                case 283:

                                    filteredBitmap=NativeFilters.opencvSuperPencilSketch3(originalImage,40,40,2,3);






                                    // The float is appended as text. For example, contrastPro 3.5
                                    // gives "@style edge 1 3.5".
                                    String	filterConfigPencil="@style edge 1 "+contrastPro;

                                    Bitmap	bwWploto		=CGENativeLibrary.filterImage_MultipleEffects(originalImage,filterConfigPencil,1.0f);
                                    GPUImageColorInvertFilter filterInverted=new GPUImageColorInvertFilter();


                                    secondInstance.setFilter(filterInverted);
                                    // The edge image is inverted first and then multiplied over
                                    // the pencil sketch. Swapping these two steps would multiply
                                    // by the uninverted edges.
                                    bwWploto=secondInstance.getBitmapWithFilterApplied(bwWploto);
                                    GPUImageMultiplyBlendFilter	filterMul=new GPUImageMultiplyBlendFilter();
                                    filterMul.setBitmap(bwWploto);
                                    secondInstance.setFilter(filterMul);
                                    filteredBitmap=secondInstance.getBitmapWithFilterApplied(filteredBitmap);

                                    // bwWploto is recycled only after the multiply pass has
                                    // finished reading it.
                                    bwWploto.recycle();






                                    break;
                                case 2000:
                                    filteredBitmap=pencilDarkWithAdjust(originalImage, PorterDuff.Mode.OVERLAY, contrastPro);

                                    break;
                                case 42:
                                    // Case 42 runs oil first and then pencil sketch on that oil
                                    // output. Case 43 stops after the oil step.
                                    filteredBitmap=NativeFilters.opencvSuperOil(originalImage,sketchBlend65,50);
                                    filteredBitmap=NativeFilters.opencvSuperPencilSketch2(filteredBitmap,50,50);

                                    break;
                                case 43:
                                    filteredBitmap=NativeFilters.opencvSuperOil(originalImage,sketchBlend65,55);

                                    break;
                                case 82:



                                    // The saturated copy is made from the original and used as the
                                    // overlay layer. It is recycled after the overlay so only the
                                    // blended result is kept.
                                    Bitmap negtThick	=ImageHelper.updateSat(originalImage,1.8f);
                                    filteredBitmap=  NativeFilters.opencvSuperPencilSketch2(originalImage,sketchBlend65,0);

                                    filteredBitmap=ImageHelper.applyOverlay2Images(filteredBitmap,negtThick, PorterDuff.Mode.OVERLAY);
                                    negtThick.recycle();
                                    break;
                                case 83:
                                    Bitmap satur=ImageHelper.updateSat(originalImage,1.8f);
                                    // In case 83 the slider value goes to the third argument, with
                                    // 50 fixed in the second. Case 82 uses the reverse placement.
                                    filteredBitmap= NativeFilters.opencvSuperPencilSketch2(originalImage,50,sketchBlend65);
                                    filteredBitmap=ImageHelper.applyOverlay2Images(filteredBitmap,satur, PorterDuff.Mode.OVERLAY);
                                    satur.recycle();
                                    break;
                                case 20:

                                    filteredBitmap=     BitmapFilter.changeStyle(originalImage,9,sketchBlend65,8,true,false,false,false);




                                    break;
                                case 21:

                                    filteredBitmap=     BitmapFilter.changeStyle(originalImage,9,sketchBlend65,8,false,false,true,false);






                                    break;
                                case 22:
                                    filteredBitmap=     BitmapFilter.changeStyle(originalImage,9,sketchBlend65,8,false,false,false,true);

                                    break;
                                case 27:
                                    // sat2 is created before the size test and recycled in both
                                    // branches, so each path frees it after its overlay.
                                    Bitmap sat2=  ImageHelper.updateSat(originalImage,2.0f);

                                    // Images wider or taller than 900 are reduced with resize2
                                    // before the per-pixel int array is built. They are then
                                    // scaled back to mImageWidth × mImageHeight, so the overlay
                                    // with full-size sat2 matches in size.
                                    if(mImageWidth>900||mImageHeight>900) {
                                        Bitmap nativeResized2 = SingletonHelper.resize2(originalImage, 900, 900);
                                        int[] data=  AndroidUtils.bitmapToIntArray(nativeResized2);

                                        Bitmap temp_pencil=		lapizOscuroPro(data,nativeResized2.getWidth(),nativeResized2.getHeight(),true,contrastPro);

                                        // In case 27 the upscale uses filter=false, while cases 28
                                        // and 29 pass true.
                                        filteredBitmap=Bitmap.createScaledBitmap(temp_pencil,mImageWidth,mImageHeight,false);
                                        // temp_pencil is no longer needed once the scaled copy
                                        // exists.
                                        temp_pencil.recycle();
                                        filteredBitmap=ImageHelper.applyOverlay2Images(filteredBitmap, sat2, PorterDuff.Mode.OVERLAY);
                                        sat2.recycle();

                                    }else{
                                        int[] data=  AndroidUtils.bitmapToIntArray(originalImage);
                                        // For images of 900 pixels or less on both sides, the
                                        // full-size pixel array is processed directly. The fourth
                                        // argument here is false, while the reduced branch above
                                        // passes true.
                                        filteredBitmap=	lapizOscuroPro(data,mImageWidth,mImageHeight,false,contrastPro);
                                        filteredBitmap=ImageHelper.applyOverlay2Images(filteredBitmap, sat2, PorterDuff.Mode.OVERLAY);
                                        sat2.recycle();



                                    }



                                    break;
                                case 28:

                                    // Case 28 follows the same size rule as case 27 but adds no
                                    // saturation overlay. It passes true as the fourth argument of
                                    // lapizOscuroPro in both branches.
                                    if(mImageWidth>900||mImageHeight>900) {
                                        Bitmap nativeResized2 = SingletonHelper.resize2(originalImage, 900, 900);
                                        int[] data=  AndroidUtils.bitmapToIntArray(nativeResized2);

                                        Bitmap temp_pencil=		lapizOscuroPro(data,nativeResized2.getWidth(),nativeResized2.getHeight(),true,contrastPro);

                                        filteredBitmap=Bitmap.createScaledBitmap(temp_pencil,mImageWidth,mImageHeight,true);
                                        temp_pencil.recycle();

                                    }else{
                                        int[] data=  AndroidUtils.bitmapToIntArray(originalImage);
                                        filteredBitmap=	lapizOscuroPro(data,mImageWidth,mImageHeight,true,contrastPro);
                                    }

                                    break;
                                case 29:

                                    // Case 29 passes false as the fourth argument in both
                                    // branches. Otherwise it matches case 28.
                                    if(mImageWidth>900||mImageHeight>900) {
                                        Bitmap nativeResized2 = SingletonHelper.resize2(originalImage, 900, 900);
                                        int[] data=  AndroidUtils.bitmapToIntArray(nativeResized2);

                                        Bitmap temp_pencil=		lapizOscuroPro(data,nativeResized2.getWidth(),nativeResized2.getHeight(),false,contrastPro);

                                        filteredBitmap=Bitmap.createScaledBitmap(temp_pencil,mImageWidth,mImageHeight,true);
                                        temp_pencil.recycle();

                                    }else{
                                        int[] data=  AndroidUtils.bitmapToIntArray(originalImage);
                                        filteredBitmap=	lapizOscuroPro(data,mImageWidth,mImageHeight,false,contrastPro);
                                    }

                                    break;

                                case 53:

                                    // The sketch texture is set at the image's size before the
                                    // toon and sketch calls. The later color-sketch step is the
                                    // one that receives sketchBlend65.
                                    NativeFilters.setSketchTexture2(getResources(),R.drawable.yetanother3_min,mImageWidth, mImageHeight);
                                    filteredBitmap= NativeFilters.opencvSuperToon(originalImage,20,90);
                                    filteredBitmap=NativeFilters.opencvSuperColorSketch(filteredBitmap,sketchBlend65,20);





                                    break;

                                case  54:
                                    NativeFilters.setSketchTexture2(getResources(),R.drawable.yetanother3_min,mImageWidth, mImageHeight);


                                    filteredBitmap=NativeFilters.opencvSuperToon(originalImage,35,95);
                                    filteredBitmap=NativeFilters.opencvSuperColorSketch(filteredBitmap,sketchBlend65,90);

                                    break;


                                case 55:
                                    NativeFilters.setSketchTexture2(getResources(),R.drawable.yetanother3_min,mImageWidth, mImageHeight);
                                    filteredBitmap=NativeFilters.opencvSuperToon(originalImage,20,90);
                                    filteredBitmap=NativeFilters.opencvSuperPencilSketch(filteredBitmap,sketchBlend65,20);

                                    break;
                                case 56:
                                    NativeFilters.setSketchTexture2(getResources(),R.drawable.yetanother3_min,mImageWidth, mImageHeight);
                                    filteredBitmap=NativeFilters.opencvSuperToon(originalImage,35,95);
                                    filteredBitmap=NativeFilters.opencvSuperPencilSketch(filteredBitmap,sketchBlend65,90);


                                    break;


                                case 60:
                                    // Cases 60–72 follow the same texture-then-toon-then-sketch
                                    // order with different textures. They pass 0 as the last
                                    // sketch argument.
                                    NativeFilters.setSketchTexture2(getResources(),R.drawable.z2_min,mImageWidth, mImageHeight);
                                    filteredBitmap=NativeFilters.opencvSuperToon(originalImage,20,90);
                                    filteredBitmap=NativeFilters.opencvSuperPencilSketch(filteredBitmap,sketchBlend65,0);




                                    break;
                                case 61:
                                    NativeFilters.setSketchTexture2(getResources(),R.drawable.z2_min,mImageWidth, mImageHeight);
                                    filteredBitmap=NativeFilters.opencvSuperToon(originalImage,20,90);
                                    filteredBitmap=NativeFilters.opencvSuperColorSketch(filteredBitmap,sketchBlend65,0);



                                    break;


                                case 62:
                                    NativeFilters.setSketchTexture2(getResources(),R.drawable.z5_5_min,mImageWidth, mImageHeight);
                                    filteredBitmap=NativeFilters.opencvSuperToon(originalImage,20,90);
                                    filteredBitmap=NativeFilters.opencvSuperPencilSketch(filteredBitmap,sketchBlend65,0);


                                    break;
                                case 63:
                                    NativeFilters.setSketchTexture2(getResources(),R.drawable.z5_5_min,mImageWidth, mImageHeight);
                                    filteredBitmap=NativeFilters.opencvSuperToon(originalImage,20,90);
                                    filteredBitmap=NativeFilters.opencvSuperColorSketch(filteredBitmap,sketchBlend65,0);




                                    break;

                                case  65:



                                    filteredBitmap= NativeFilters.opencvSuperPencilSketch2(originalImage,sketchBlend65,0);


                                    break;

                                case 66:

                                    filteredBitmap= NativeFilters.opencvSuperPencilSketch2(originalImage,52,sketchBlend65);

                                    break;

                                case 67:
                                    NativeFilters.setSketchTexture2(getResources(),R.drawable.z7_min,mImageWidth, mImageHeight);

                                    filteredBitmap=NativeFilters.opencvSuperToon(originalImage,10,95);
                                    filteredBitmap=NativeFilters.opencvSuperColorSketch(filteredBitmap,sketchBlend65,0);

                                    break;
                                case 68:
                                    NativeFilters.setSketchTexture2(getResources(),R.drawable.z7_min,mImageWidth, mImageHeight);
                                    filteredBitmap=NativeFilters.opencvSuperToon(originalImage,10,95);
                                    filteredBitmap=NativeFilters.opencvSuperPencilSketch(filteredBitmap,sketchBlend65,0);


                                    break;
                                case 69:
                                    NativeFilters.setSketchTexture2(getResources(),R.drawable.texture_glow2_min,mImageWidth, mImageHeight);
                                    filteredBitmap=NativeFilters.opencvSuperToon(originalImage,10,95);
                                    filteredBitmap=NativeFilters.opencvSuperColorSketch(filteredBitmap,sketchBlend65,0);


                                    break;
                                case 70:
                                    NativeFilters.setSketchTexture2(getResources(),R.drawable.texture_glow2_min,mImageWidth, mImageHeight);
                                    filteredBitmap=NativeFilters.opencvSuperGrayToon(originalImage,10,95);
                                    filteredBitmap=NativeFilters.opencvSuperColorSketch(filteredBitmap,sketchBlend65,0);


                                    break;

                                case 71:
                                    NativeFilters.setSketchTexture2(getResources(),R.drawable.texture_col3_min,mImageWidth, mImageHeight);
                                    filteredBitmap=NativeFilters.opencvSuperToon(originalImage,20,90);
                                    filteredBitmap=NativeFilters.opencvSuperColorSketch(filteredBitmap,sketchBlend65,0);



                                    break;

                                case 72:
                                    NativeFilters.setSketchTexture2(getResources(),R.drawable.texture_col3_min,mImageWidth, mImageHeight);

                                    filteredBitmap=NativeFilters.opencvSuperGrayToon(originalImage,20,90);
                                    filteredBitmap=NativeFilters.opencvSuperColorSketch(filteredBitmap,sketchBlend65,0);


                                    break;
                                case 95:
                                    // Case 95 ignores sketchBlend65 and uses fixed values for the
                                    // sketch. Only the saturation factor follows the slider.
                                    Bitmap blackPencil5=NativeFilters.opencvSuperPencilSketch3(originalImage,5,100,1,1);
                                    Bitmap	negt2=	ImageHelper.updateSat(originalImage,contrastPro);

                                    filteredBitmap=ImageHelper.applyOverlay2Images(blackPencil5,negt2, PorterDuff.Mode.OVERLAY);



                                    negt2.recycle();




                                    break;
                                case 96:
                                    filteredBitmap=NativeFilters.opencvSuperPencilSketch2(originalImage,52,20);
                                    Bitmap	satur96=	ImageHelper.updateSat(originalImage,contrastPro);

                                    filteredBitmap=ImageHelper.applyOverlay2Images(filteredBitmap,satur96, PorterDuff.Mode.OVERLAY);

                                    satur96.recycle();

                                    break;
                                case 97:
                                    // Cases 97–103 draw the same style sketch and then lighten a
                                    // drawable texture over it. Because lighten keeps the brighter
                                    // pixel, the texture mostly shows in the dark strokes.
                                    filteredBitmap= BitmapFilter.changeStyle(originalImage,9,sketchBlend65,1,false,false,false,false);
                                    filteredBitmap=ImageHelper.applyOverlay(getResources(),filteredBitmap, PorterDuff.Mode.LIGHTEN,R.drawable.text_colors);


                                    break;


                                case 98:
                                    filteredBitmap= BitmapFilter.changeStyle(originalImage,9,sketchBlend65,1,false,false,false,false);
                                    filteredBitmap=ImageHelper.applyOverlay(getResources(),filteredBitmap, PorterDuff.Mode.LIGHTEN,R.drawable.text_harts);


                                    break;
                                case 99:


                                    filteredBitmap= BitmapFilter.changeStyle(originalImage,9,sketchBlend65,1,false,false,false,false);
                                    filteredBitmap=ImageHelper.applyOverlay(getResources(),filteredBitmap, PorterDuff.Mode.LIGHTEN, R.drawable.text_pencils2);




                                    break;
                                case 100:

                                    filteredBitmap= BitmapFilter.changeStyle(originalImage,9,sketchBlend65,1,false,false,false,false);
                                    filteredBitmap=ImageHelper.applyOverlay(getResources(),filteredBitmap, PorterDuff.Mode.LIGHTEN,R.drawable.text_matrix33_min);


                                    break;



                                case 101:

                                    filteredBitmap= BitmapFilter.changeStyle(originalImage,9,sketchBlend65,1,false,false,false,false);
                                    filteredBitmap=ImageHelper.applyOverlay(getResources(),filteredBitmap, PorterDuff.Mode.LIGHTEN,R.drawable.rainbow11_min);


                                    break;
                                case 102:


                                    filteredBitmap= BitmapFilter.changeStyle(originalImage,9,sketchBlend65,1,false,false,false,false);
                                    filteredBitmap=ImageHelper.applyOverlay(getResources(),filteredBitmap, PorterDuff.Mode.LIGHTEN,R.drawable.texture_abstract_colors);


                                    break;
                                case 103:

                                    filteredBitmap= BitmapFilter.changeStyle(originalImage,9,sketchBlend65,1,false,false,false,false);
                                    filteredBitmap=ImageHelper.applyOverlay(getResources(),filteredBitmap, PorterDuff.Mode.LIGHTEN,R.drawable.text_pencils2);

                                    break;

                                case 274:

                                    // As in case 272, the bitmap currently shown is handed to
                                    // edgesPlain. Here the result is difference-blended with a
                                    // saturated copy of the original.
                                    filteredBitmap=edgesPlain(originalImage,filteredBitmap,contrastPro);
                                    Bitmap negt= ImageHelper.updateSat(originalImage, 1.8f);

                                    GPUImageDifferenceBlendFilter filterDiffBlend=new GPUImageDifferenceBlendFilter();
                                    filterDiffBlend.setBitmap(negt);
                                    secondInstance.setFilter(filterDiffBlend);
                                    filteredBitmap=secondInstance.getBitmapWithFilterApplied(filteredBitmap);

                                    negt.recycle();


                                    break;
                                case 275:
                                    // The luminance threshold is the contrastPro mapped for id
                                    // 275, about 0.1 to 0.9.
                                    GPUImageLuminanceThresholdFilter filterThreshold=new GPUImageLuminanceThresholdFilter();
                                    filterThreshold.setThreshold(contrastPro);
                                    secondInstance.setFilter(filterThreshold);


                                    filteredBitmap=secondInstance.getBitmapWithFilterApplied(originalImage);


                                    // The pencil texture is decoded and stretched to the image
                                    // size so it can act as the dissolve layer. It is recycled
                                    // after the blend.
                                    Bitmap pencil=BitmapFactory.decodeResource(getResources(), R.drawable.texture_pencil2);
                                    pencil=	Bitmap.createScaledBitmap(pencil,mImageWidth,mImageHeight, true);

                                    GPUImageDissolveBlendFilter filterDis=new GPUImageDissolveBlendFilter();
                                    filterDis.setBitmap(pencil);
                                    secondInstance.setFilter(filterDis);

                                    filteredBitmap=secondInstance.getBitmapWithFilterApplied(filteredBitmap);
                                    pencil.recycle();

                                    break;
                                case 276:
                                    // The edge pass runs on a black-and-white copy of the
                                    // original. That intermediate copy is passed inline and never
                                    // recycled here; only bToast2 is.
                                    Bitmap bToast2 = CGENativeLibrary.filterImage_MultipleEffects(ImageHelper.blackAndWhite(originalImage),"@style edge 1 3",1.0f);
                                    filteredBitmap= NativeFilters.opencvSuperPencilSketch3(originalImage,5,sketchBlend65,1,1);


                                    GPUImageColorBurnBlendFilter filterCG5 = new GPUImageColorBurnBlendFilter();
                                    filterCG5.setBitmap(bToast2);
                                    secondInstance.setFilter(filterCG5);
                                    filteredBitmap=secondInstance.getBitmapWithFilterApplied(filteredBitmap);
                                    bToast2.recycle();

                                    break;

                                case 277:
                                    Bitmap bToast3 = CGENativeLibrary.filterImage_MultipleEffects(ImageHelper.blackAndWhite(originalImage),"@style edge 1 3",1.0f);
                                    filteredBitmap= NativeFilters.opencvSuperPencilSketch3(originalImage,5,sketchBlend65,1,1);


                                    GPUImageOverlayBlendFilter filterCG6 = new GPUImageOverlayBlendFilter();
                                    filterCG6.setBitmap(bToast3);
                                    secondInstance.setFilter(filterCG6);
                                    filteredBitmap=secondInstance.getBitmapWithFilterApplied(filteredBitmap);
                                    bToast3.recycle();

                                    break;
                                case 278:
                                    // Case 278 builds its burn layer with edgesPlain at a fixed
                                    // 3.5 and null as the second argument, instead of using the
                                    // CGE edge style.
                                    Bitmap bToast4 = edgesPlain(originalImage,null,3.5f);


                                    filteredBitmap= NativeFilters.opencvSuperPencilSketch3(originalImage,5,sketchBlend65,1,1);


                                    GPUImageColorBurnBlendFilter filterCG7 = new GPUImageColorBurnBlendFilter();
                                    filterCG7.setBitmap(bToast4);
                                    secondInstance.setFilter(filterCG7);
                                    filteredBitmap=secondInstance.getBitmapWithFilterApplied(filteredBitmap);
                                    bToast4.recycle();

                                    break;


                            }
                            // Both the spinner and the touch block are undone here on every path.
                            // This includes effect ids with no matching case, which leave
                            // filteredBitmap unchanged.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {


                                    progressShow.setVisibility(View.INVISIBLE);
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                    // The result is shown only when non-null. lastStep becomes 2
                                    // either way.
                                    if(filteredBitmap!=null){

                                        imgPlaceholder.setImageBitmap(filteredBitmap);


                                    }
                                    lastStep=2;

                                }
                            });

                        }
                    }).start();


                }

            }
        });



    }








}
