package com.miriren.labs.pencildrawing;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import androidx.appcompat.app.AppCompatActivity;

import cn.Ragnarok.BitmapFilter;
import com.miriren.labs.pencildrawing.adapter.EffectsListAdapterCrop;
import com.miriren.labs.pencildrawing.adapter.EffectsListFrame;
import com.miriren.labs.pencildrawing.adapter.SquareColorsListAdapter;
import com.miriren.labs.pencildrawing.domain.EffectContainer;
import com.miriren.labs.pencildrawing.lists.ListGenerator;
import com.miriren.labs.pencildrawing.widget.HorizontialListView;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBurnBlendFilter;

import org.wysaid.nativePort.CGENativeLibrary;

public class FilterFrameTextureView extends AppCompatActivity {

    Context mContext;
    private Bitmap originalImage;
    private Bitmap filteredBitmap;
    Bitmap copyImage;
    private ImageView imgFrame;
    private ImageView imgPlaceholder;
    static ViewGroup densityElementSmall;
    ViewGroup frameTint;
    SeekBar mSeekBarForDensitySmall;
    EffectsListAdapterCrop adapterEnhancer;
    List<EffectContainer> listaSelectedEnhancers;
    GPUImage secondInstance;

    float valContrast;
    float valSaturate;
    float valBright;
    float valTemperature;
    float valSharpen;
    float valVignette;
    float valExposure;
    float valEmbossLevels;
    float valSlopeLevels;
    float valDistnceLevels;
    float valBlackLevel;
    float valWhiteLevel;
    float valLLevels;
    float valHLevels;
    float valSLevels;
    float valColorsL;
    float valGreenLevels;
    float valRedLevels;
    float valBlueLevels;
    float valGammaLevels;
    float valBlurLevels;

    int colorTint = -1;

    EffectContainer selectedEffect = null;

    int colorFrame = -1;

    int resID = -1;

    Integer frameColor = null;

    private int mImageWidth;

    private int mImageHeight;

    float autofixval;

    int lastStep = 1;

    int lastColor = Color.BLUE;

    /**
     * Rebuilds the working bitmap from a source, then runs every selected enhancer in list order
     * on a background thread and shows the result. With lastStep 1 it always starts from
     * originalImage; otherwise it starts from the last filtered result when there is one. The copy
     * is mutable and uses the original's config, so a failed copy of filteredBitmap falls back to
     * a fresh copy of the original.
     */
    private synchronized void executeFilter() {

        if(lastStep == 1){
            copyImage = originalImage.copy(ImageHelper
                    .getBitmapConfig(originalImage), true);
        }
        else if(filteredBitmap!=null){
            try{
                copyImage = filteredBitmap.copy(ImageHelper
                        .getBitmapConfig(originalImage), true);
            }
            catch (Exception e){
                copyImage = originalImage.copy(ImageHelper
                        .getBitmapConfig(originalImage), true);
            }
        }
        else {
            copyImage = originalImage.copy(ImageHelper
                    .getBitmapConfig(originalImage), true);
        }

        // From here on, later calls take the filteredBitmap branch rather than restarting from the
        // original.
        lastStep = 3;

        // ----------------- aplicar Enhancers
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // Applying the Enhancers
        final Thread t = new Thread(new Runnable() {
            // Enhancers are applied in the order of listaSelectedEnhancers, and each one's output
            // feeds the next. So reordering the list changes the final image whenever the effects
            // do not commute, for example blur before or after sharpen.
            @Override
            public void run() {
                // Aplicando los efectos seleccionados
                for (EffectContainer e : listaSelectedEnhancers) {
                    copyImage = applyEnhancer(copyImage, e.getEffectId());
                }
                // View updates and clearing FLAG_NOT_TOUCHABLE must run on the UI thread. The
                // window stays untouchable until this runnable runs, so an exception in the loop
                // above would leave touches blocked.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imgPlaceholder.setImageBitmap(copyImage);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                        /*** Asignamos los valores de cada efecto a la lista de Enhancers ***/
                        for (EffectContainer e : listaSelectedEnhancers) {
                            // Only the entry whose id matches selectedEffect takes its percentage,
                            // and the loop stops at the first match. When selectedEffect is null,
                            // no entry changes, but the adapter is still refreshed.
                            if (selectedEffect != null &&
                                    selectedEffect.getEffectId() == e.getEffectId()) {
                                // Si coinciden actualizamos el valor
                                e.setPercentage(selectedEffect.getPercentage());
                                break;
                            }
                        }
                        adapterEnhancer.notifyDataSetChanged();
                    }
                });
            }
        });
        t.start();
    }

    /**
     * Maps an effect id to one transform of the bitmap. Most cases read the current val* fields at
     * call time, so a value changed while the worker thread runs may be picked up partway through
     * the chain. Every case returns at once. The input bitmap is not recycled here, so the caller
     * keeps ownership of it.
     */
    private Bitmap applyEnhancer(Bitmap bitmap, int effectId) {
        // Unknown effect ids leave the bitmap unchanged
        Bitmap copy2 = bitmap;
        switch (effectId) {

            case 6: // negative
                copy2 = ImageHelper.negative(bitmap);
                return copy2;
            case 9: // sharpen
                copy2 = CGENativeLibrary.filterImage_MultipleEffects
                        (bitmap, "@adjust sharpen " + valSharpen, 1.0f);
                return copy2;
            case 12: // contrast
                copy2 = CGENativeLibrary.filterImage_MultipleEffects
                        (bitmap, "@adjust contrast " + valContrast, 1.0f);
                return copy2;
            case 26: // exposure
                copy2 = CGENativeLibrary.filterImage_MultipleEffects
                        (bitmap, "@adjust exposure " + valExposure, 1.0f);
                return copy2;
            case 3: // vignette
                copy2 = CGENativeLibrary.filterImage_MultipleEffects
                        (bitmap, "@vignette 0 " + valVignette, 1.0f);
                return copy2;
            case 14: // white balance
                copy2 = CGENativeLibrary.filterImage_MultipleEffects
                        (bitmap, "@adjust whitebalance " + valTemperature + " 1", 1.0f);
                return copy2;
            case 4: // sepia
                copy2 = ImageHelper.setSepiaColorFilter(bitmap);
                return copy2;
            case 1: // beautify face
                // The face filter also receives the stored image width and height, so mImageWidth
                // and mImageHeight must match the bitmap passed in.
                copy2 = CGENativeLibrary.filterImage_MultipleEffects
                        (bitmap, "@beautify face " + autofixval + " " + mImageWidth + " " + mImageHeight, 1.0f);
                return copy2;
            case 19:
                copy2 = BitmapFilter.changeStyle(bitmap, 13);
                return copy2;
            case 20:
                copy2 = BitmapFilter.changeStyle(bitmap, 14);
                return copy2;
            case 17: // tint
                copy2 = ImageHelper.tintImage(bitmap, colorTint);
                return copy2;
            case 21: // black and white
                copy2 = ImageHelper.blackAndWhite(bitmap);
                return copy2;
            case 13: // saturation
                copy2 = ImageHelper.updateSat(bitmap, valSaturate);
                return copy2;
            case 11: // brightness
                copy2 = CGENativeLibrary.filterImage_MultipleEffects
                        (bitmap, "@adjust brightness " + valBright, 1.0f);
                return copy2;
            case 23: // hsl
                copy2 = CGENativeLibrary.filterImage_MultipleEffects
                        (bitmap, "@adjust hsl " + valHLevels + " " + valSLevels + " " + valLLevels, 1.0f);
                return copy2;
            case 10: // fixed hsl preset
                copy2 = CGENativeLibrary.filterImage_MultipleEffects
                        (bitmap, "@adjust hsl 0.02 -0.31 -0.17", 1.0f);
                return copy2;
            case 5: // invert
                copy2 = ImageHelper.invert(bitmap);
                return copy2;
            case 24: // color balance
                copy2 = CGENativeLibrary.filterImage_MultipleEffects
                        (bitmap, "@adjust colorbalance " + valRedLevels + " " + valGreenLevels + " " + valBlueLevels, 1.0f);
                return copy2;
            case 15: // shadow / highlight
                copy2 = CGENativeLibrary.filterImage_MultipleEffects
                        (bitmap, "@adjust shadowhighlight " + valBlackLevel + " " + valWhiteLevel, 1.0f);
                return copy2;
            case 32: // levels
                copy2 = CGENativeLibrary.filterImage_MultipleEffects
                        (bitmap, "@adjust level 0 1 " + valGammaLevels, 1.0f);
                // The first two arguments, 0 and 1, keep the full input range, so only the gamma
                // comes from the user value.
                return copy2;
            case 27: // edge
                copy2 = CGENativeLibrary.filterImage_MultipleEffects
                        (bitmap, "@style edge 1 1", 1.0f);
                return copy2;
            case 28: // edge
                copy2 = CGENativeLibrary.filterImage_MultipleEffects
                        (bitmap, "@style edge 1 5", 1.0f);
                return copy2;
            case 31: // haze
                copy2 = CGENativeLibrary.filterImage_MultipleEffects
                        (bitmap, "@style haze " + valDistnceLevels + " " + valSlopeLevels + " 1 1 1", 1.0f);
                return copy2;
            case 29: // emboss
                copy2 = CGENativeLibrary.filterImage_MultipleEffects
                        (bitmap, "@style emboss " + valEmbossLevels + " 1 0", 1.0f);
                return copy2;
            case 30: // blur
                String config = "@blur lerp " + valBlurLevels;
                copy2 = CGENativeLibrary.filterImage_MultipleEffects
                        (bitmap, config, 1.0f);
                return copy2;
            // This blend is built from originalImage rather than from the incoming bitmap, so
            // earlier enhancers in the chain do not affect the saturated layer. That layer is
            // recycled only after getBitmapWithFilterApplied has produced the result.
            case 25: // saturated original color-burn blended over the bitmap
                String config2 = "@adjust saturation " + valColorsL;
                Bitmap res = CGENativeLibrary.filterImage_MultipleEffects
                        (originalImage, config2, 1.0f);
                // Res will be blend with bitmap
                GPUImageColorBurnBlendFilter filter = new GPUImageColorBurnBlendFilter();
                filter.setBitmap(res);
                // secondInstance is shared, so its filter is replaced on every call; it must
                // already be created before this case runs.
                secondInstance.setFilter(filter);
                copy2 = secondInstance.getBitmapWithFilterApplied(bitmap);
                res.recycle();
                return copy2;
            default:
                return copy2;


        }
    }

    private void initializeDensitySmall() {
        ImageButton btnPickColor;

        densityElementSmall = (ViewGroup) findViewById(R.id.densityContentSmall);
        mSeekBarForDensitySmall = (SeekBar) findViewById(R.id.seekBarForDensityCoco);
        mSeekBarForDensitySmall.setProgress(0);
        // With a max of 19, progress runs from 0 to 19, which selects frame_border_0 through
        // frame_border_19.
        mSeekBarForDensitySmall.setMax(19);
        mSeekBarForDensitySmall.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar,
                                          int progress, boolean fromUser) {
                    String nomResource = "frame_border_" + progress;
                    // getIdentifier returns 0 when no drawable has that name; resID then becomes
                    // 0, not -1, and is still passed on.
                    resID = getResources().getIdentifier(nomResource,
                            "drawable", mContext.getPackageName());
                    addFrameFromDensity(resID);


            }
        });


        btnPickColor = (ImageButton) findViewById(R.id.btnPickColorCoco);
        btnPickColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ColorPickerDialogBuilder
                        .with(FilterFrameTextureView.this)
                        .setTitle(getResources().getString(R.string.pick_color))
                        .initialColor(Color.WHITE)
                        .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                        .density(12)
                        .lightnessSliderOnly()
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {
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
                                // The chosen color is stored even when no border has been picked
                                // yet, so the next border selection uses it. The frame is redrawn
                                // now only if a border resource is already known.
                                colorFrame = selectedColor;
                                if (resID != -1) {
                                    addFrameFromDensity(resID);
                                }
                            }
                        })
                        .build()
                        .show();
            }
        });
    }


    /**
     * Draws the border resource stretched to the original image size, with every visible pixel
     * recolored to colorFrame. SRC_IN keeps the border's alpha and replaces its color. With the
     * initial colorFrame of -1, the color is opaque white.
     */
    private void addFrameFromDensity(int resourceID) {
        Bitmap newBitmap = Bitmap.createBitmap(originalImage.getWidth(), originalImage.getHeight(),
                ImageHelper.getBitmapConfig(originalImage));
        Canvas canvas = new Canvas(newBitmap);
        Bitmap bitmap1 = BitmapFactory.decodeResource(this.getResources(), resourceID);
        // Scaling without filtering keeps the border edges hard. The decoded bitmap and the scaled
        // one are only temporary and are recycled once drawn.
        Bitmap auxnewbit2 = Bitmap.createScaledBitmap(bitmap1, originalImage.getWidth(), originalImage.getHeight(), false);
        Paint paint = new Paint();
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(colorFrame, PorterDuff.Mode.SRC_IN);
        paint.setColorFilter(colorFilter);
        canvas.drawBitmap(auxnewbit2,0,0,paint);
        bitmap1.recycle();
        auxnewbit2.recycle();
        imgFrame.setImageBitmap(newBitmap);
    }

    HorizontialListView horizontalListViewFrames;
    EffectContainer theFrame;
    List<EffectContainer> listaFrames;
    EffectsListFrame adapterFrame;

    private void initializeFrames() {
        frameTint = (ViewGroup) findViewById(R.id.adjustTintFrame);
        horizontalListViewFrames = (HorizontialListView) findViewById(R.id.listViewFrames);
        listaFrames = ListGenerator.generarListaFrames();

        adapterFrame = new EffectsListFrame(listaFrames, getApplicationContext());
        horizontalListViewFrames.setAdapter(adapterFrame);

        // On click
        horizontalListViewFrames.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Selecting a frame resets frameColor to null and hides the density and tint
                // panels. Only the panels that apply to the new frame are then shown again.
                theFrame = (EffectContainer) parent.getItemAtPosition(position);

                densityElementSmall.setVisibility(View.INVISIBLE);

                frameColor = null;
                frameTint.setVisibility(View.INVISIBLE);
                if (theFrame.isHasExtras()) {
                    frameTint.setVisibility(View.VISIBLE);
                }

                // Actualiza la vista
                EffectContainer temp = (EffectContainer) parent.getItemAtPosition(position);
                // Primero actualizamos todos a false.
                for (EffectContainer e : listaFrames) {
                    // All items are cleared first so that exactly one frame, the first with a
                    // matching id, stays marked as selected.
                    e.setSelected(false);
                }
                // Actualizamos el frame seleccionado.
                for (EffectContainer e : listaFrames) {
                    if (e.getEffectId() == temp.getEffectId()) {
                        e.setSelected(true);
                        break;
                    }
                }
                // Frame 60 uses the density border resources
                if (theFrame.getEffectId() == 60) {
                    densityElementSmall.setVisibility(View.VISIBLE);
                }
                // Frame 100 means no frame
                if(theFrame.getEffectId() != 100) {
                    imgFrame.setVisibility(View.VISIBLE);
                    // Frame 60 reuses the last density border only when one has already been
                    // chosen. Otherwise it falls through to applyFrame, which draws its thumbnail
                    // resource untinted.
                    if(theFrame.getEffectId() == 60 && resID != -1){
                        addFrameFromDensity(resID);
                    }
                    else {
                        imgFrame.setImageBitmap(applyFrame(null));
                    }
                } else{
                    // If it's none it will hide the image.
                    imgFrame.setVisibility(View.INVISIBLE);
                    imgFrame.setBackgroundColor(Color.TRANSPARENT);
                    // Setting theFrame to null means that a later color tap goes to applyFrame
                    // with no frame, and theFrame.getThumbnail() there would then be called on
                    // null.
                    theFrame =null;
                }


                adapterFrame.notifyDataSetChanged();
            }
        });

        // Agregando adapter de colores
        HorizontialListView listViewFramesColors = (HorizontialListView) findViewById(R.id.listViewFramesColors);

        List<Integer> listaSquareColors =  ListGenerator.generarListaColors();
        SquareColorsListAdapter adapterContainer = new SquareColorsListAdapter(listaSquareColors, getApplicationContext());
        listViewFramesColors.setAdapter(adapterContainer);
        // Setting the on click for this views
        listViewFramesColors.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A color tapped from the list is applied to the current frame through applyFrame,
                // which needs theFrame to be non-null.
                Integer temp = (Integer) parent.getItemAtPosition(position);
                imgFrame.setImageBitmap(applyFrame(temp));

            }
        });

        ImageButton btnSquareColorFrameTint;

        btnSquareColorFrameTint = (ImageButton) findViewById(R.id.btnSquareColorFrameTint);
        btnSquareColorFrameTint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ColorPickerDialogBuilder
                        .with(FilterFrameTextureView.this)
                        .setTitle(getResources().getString(R.string.tint_color))
                        .initialColor(lastColor)
                        .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                        .density(12)
                        .lightnessSliderOnly()
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {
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
                                imgFrame.setImageBitmap(applyFrame(selectedColor));
                            }
                        })
                        .build()
                        .show();
            }
        });
    }

    /**
     * Builds a frame overlay at the original image size from theFrame's thumbnail drawable,
     * optionally tinted. The given color, or null, is stored in frameColor before drawing, so
     * frameColor always reflects the last overlay built.
     */
    private Bitmap applyFrame(Integer color) {
        frameColor = color;
        Bitmap newBitmap = Bitmap.createBitmap(originalImage.getWidth(), originalImage.getHeight(),
                ImageHelper.getBitmapConfig(originalImage));
        Canvas canvas = new Canvas(newBitmap);
        Bitmap bitmap1 = BitmapFactory.decodeResource(this.getResources(), theFrame.getThumbnail());
        Bitmap auxnewbit2 = Bitmap.createScaledBitmap(bitmap1, originalImage.getWidth(), originalImage.getHeight(), false);

        if (color != null) {
            // auxnewbit2 is reassigned to the tinted result, so the untinted scaled bitmap is not
            // the one recycled below.
            auxnewbit2 = ImageHelper.tintImage(auxnewbit2, color);
        }

        canvas.drawBitmap(auxnewbit2,0,0,null);
        bitmap1.recycle();
        auxnewbit2.recycle();
        return newBitmap;
    }

}
