package com.miriren.labs.pencildrawing;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.miriren.labs.pencildrawing.adapter.EffectsListAdapter;
import com.miriren.labs.pencildrawing.adapter.EffectsListAdapterCrop;
import com.miriren.labs.pencildrawing.adapter.EffectsListFrame;
import com.miriren.labs.pencildrawing.domain.EffectContainer;
import com.miriren.labs.pencildrawing.lists.ListGenerator;
import com.miriren.labs.pencildrawing.widget.HorizontialListView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.theartofdev.edmodo.cropper.CropImageView;
import java.util.List;

public class FilterFrameTextureView extends AppCompatActivity {
    CropImageView cropImageView2;
    AdView adView;
    static ViewGroup cropContent;
    private static String TAG;
    byte[] byteArray = null;
    private ImageView imgFrame;
    private ImageView imgPlaceholder;
    private Bitmap originalImage;
    private Bitmap filteredBitmap;
    Bitmap copyImage;
    private int mImageWidth;
    private int mImageHeight;
    List<EffectContainer> listaEffectos;
    List<EffectContainer> listaEffectosEnhancer;
    EffectsListAdapterCrop adapterEnhancer;
    EffectsListAdapter adapterEffectos;
    private SeekBar  seekbarBrightness;
    private SeekBar seekbarSaturate;
    private SeekBar seekbarContrast;
    private SeekBar seekbarSharpen;
    private SeekBar seekbarDistance;
    private SeekBar seekbarSlope;
    private SeekBar seekbarHLevels;
    private SeekBar seekbarTemperature;
    private SeekBar seekbarBlackLevels;
    private SeekBar seekbarWhiteLevels;
    private SeekBar seekbarColorsLevels;
    private SeekBar seekbarGamma;
    private SeekBar seekbarSLevels;
    private SeekBar seekbarLLevels;
    private SeekBar seekbarVignette;
    private SeekBar seekbarAutofix;
    EffectContainer currentEffect;
    float valBlackLevel;
    float valWhiteLevel;
    float valDistnceLevels;
    float valSlopeLevels;
    float valGammaLevels;
    float valHLevels;
    float valSLevels;
    float valLLevels;
    float valRedLevels;
    float valGreenLevels;
    float valBlueLevels;
    float valColorsL;
    EffectContainer theFrame;
    EffectsListFrame adapterFrame;
    List<EffectContainer> listaFrames;
    private Bitmap toonImage = null;
    int stepNum = 0;
    boolean rotateRight = true;
    int colorTint = Color.WHITE;
    int lastStep = 1;
    List<EffectContainer> listaSelectedEnhancers;
    Context mContext;

    private void loadBanner() {
        AdRequest adRequest =
                new AdRequest.Builder().build();
        // Get the adaptive banner size
        AdSize adSize = getAdSize();
        // Set the size into adView
        adView.setAdSize(adSize);
        // Load ad.
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The adaptive banner API takes width in dp, so pixels are divided by density; for example
        // 1080 px at density 3.0 gives 360 dp.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this, adWidth);
    }
    private boolean getNoAdsFromShared(){
        // Reads from the preference file named by TAG through mContext, which must be set before
        // this is called; a missing key means ads are shown.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(TAG, MODE_PRIVATE);
        boolean noAds = sharedPreferences.getBoolean("NoAds", false);
        return noAds;
    }

    private boolean getHighDefFromShared(){
        // Uses the same TAG preference file; a missing key means high definition is off.
        SharedPreferences sharedPreferences = this.getSharedPreferences(
                TAG, Context.MODE_PRIVATE);
        boolean highDef = sharedPreferences.getBoolean("FullHD", false);
        return highDef;
    }

    private void initializeCrop2(){
        cropContent = (ViewGroup) findViewById(R.id.cropImageContent);
        cropImageView2 = (CropImageView) findViewById(R.id.cropImageView);
        cropImageView2.setAutoZoomEnabled(true);
        cropImageView2.setImageBitmap(originalImage);//set the Bitmap
        cropImageView2.clearAspectRatio();//allow a free-form crop rectangle
        cropImageView2.setShowProgressBar(true);
        final TextView txtRotation = (TextView) findViewById(R.id.txtRotation);
        SeekBar seekbarRotation = (SeekBar) findViewById(R.id.seekbarRotation);
        // progress 360 is zero rotation
        seekbarRotation.setProgress(360);
        seekbarRotation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags rotate the image; the setProgress(360) call above also fires
                // this listener and must not rotate.
                if(fromUser){
                    // Progress runs around 360, so subtracting 360 gives a signed angle; for
                    // example progress 270 rotates by -90 degrees and progress 450 by +90.
                    int vProg = progress - 360;
                    txtRotation.setText(vProg + "\u00b0");
                    cropImageView2.rotateImage(vProg);

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        HorizontialListView listViewcrop = (HorizontialListView) findViewById(R.id.listViewCropAA);
        final List<EffectContainer> listaEffectosCrop = ListGenerator.generarListaCrop();
        final EffectsListAdapterCrop adapterCrop = new EffectsListAdapterCrop(listaEffectosCrop, getApplicationContext());
        listViewcrop.setAdapter(adapterCrop);
        listViewcrop.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                EffectContainer itemValue = (EffectContainer) parent.getItemAtPosition(position);

                // Selection is exclusive: everything is cleared first, then only the first item
                // with the clicked id is marked, even if ids repeat.
                for (EffectContainer ef : listaEffectosCrop) {
                    ef.setSelected(false);
                }

                for (EffectContainer ef : listaEffectosCrop) {
                    if(ef.getEffectId() == itemValue.getEffectId()){
                        ef.setSelected(true);
                        break;
                    }
                }

                // Each id maps to a fixed crop ratio (width, height); id 7 frees the rectangle and
                // id 10 hides the crop panel without cropping. Ids with no case leave the current
                // ratio unchanged.
                switch (itemValue.getEffectId()){
                    case 1:
                        cropImageView2.setFixedAspectRatio(true);
                        break;
                    case 2:
                        cropImageView2.setAspectRatio(1,1);
                        break;
                    case 3:
                        cropImageView2.setAspectRatio(4,3);
                        break;
                    case 4:
                        cropImageView2.setAspectRatio(3,4);
                        break;
                    case 5:
                        cropImageView2.setAspectRatio(16,9);
                        break;
                    case 6:
                        cropImageView2.setAspectRatio(9,16);
                        break;
                    case 7:
                        cropImageView2.clearAspectRatio();
                        break;
                    case 10:
                        cropContent.setVisibility(View.INVISIBLE);
                        break;
                    case 11:
                        cropImageView2.setAspectRatio(10,16);
                        break;
                    case 12:
                        cropImageView2.setAspectRatio(16,10);
                        break;
                    case 13:
                        cropImageView2.setAspectRatio(2,3);
                        break;
                    case 14:
                        cropImageView2.setAspectRatio(3,2);
                        break;
                    case 15:
                        cropImageView2.setAspectRatio(4,5);
                        break;
                    case 16:
                        cropImageView2.setAspectRatio(5,4);
                        break;
                    case 18:
                        cropImageView2.setAspectRatio(24,9);
                        break;

                    default:
                        break;
                }
                // Redraws the list so the new selection highlight shows.
                adapterCrop.notifyDataSetChanged();
            }

        });
        ImageButton btnRotate = (ImageButton) findViewById(R.id.btnRotateAA);
        btnRotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button sweeps forward in 90 degree steps until stepNum reaches 4 (a full
                // 360), then sweeps back with -90 steps until stepNum returns to 0, so stepNum
                // stays within 0 to 4.
                if(rotateRight){
                    cropImageView2.rotateImage(90);
                    stepNum++;
                    if(stepNum == 4){
                        rotateRight = false;
                    }

                }else{
                    cropImageView2.rotateImage(-90);
                    stepNum--;
                    if(stepNum == 0){
                        rotateRight = true;
                    }


                }

            }
        });
        ImageButton btnInvert = (ImageButton) findViewById(R.id.btnInvertAA);
        btnInvert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                cropImageView2.flipImageHorizontally();

            }
        });
        Button btnCrop2 = (Button) findViewById(R.id.btnCropImageAA);
        btnCrop2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rotation bookkeeping restarts at zero because the cropped image becomes the new
                // unrotated base.
                stepNum = 0;
                rotateRight = true;
                lastStep = 1;
                // The cropped bitmap replaces originalImage, so every later effect starts from the
                // crop; width and height are re-read here because the crop changes them.
                originalImage = rescaleIfNeeded(cropImageView2.getCroppedImage());
                mImageWidth = originalImage.getWidth();
                mImageHeight = originalImage.getHeight();

                imgPlaceholder.setImageBitmap(originalImage);
                // The previous toon result was built from the old image and cannot be reused, so
                // it is recycled to free its pixel memory before the reference is dropped.
                if(toonImage != null){
                    toonImage.recycle();
                    toonImage = null;
                }
                // Cached bytes, filtered and copied bitmaps all derive from the pre-crop image and
                // are cleared so none of them is shown or reused against the new one.
                byteArray = null;
                filteredBitmap = null;
                copyImage = null;
                cropContent.setVisibility(View.INVISIBLE);
                resetEffects();
                resetEnhancer();
                resetFrames();
            }
        });
    }
    private void resetFrames(){
        // Posted to the UI thread because it changes views and adapters, so callers may run it
        // from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (EffectContainer ef : listaFrames){
                    ef.setSelected(false);
                }
                imgFrame.setVisibility(View.INVISIBLE);
                // Clearing theFrame along with the hidden frame view means no frame is applied
                // until the user picks one again.
                theFrame = null;
                adapterFrame.notifyDataSetChanged();
                HorizontialListView lvFrames = (HorizontialListView)findViewById(R.id.listViewFrames);
                lvFrames.scrollTo(0);
            }
        });
    }
    private void resetEffects(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (EffectContainer ef : listaEffectos){
                    ef.setSelected(false);
                    // Every effect is deselected, then the item with id 100 is reselected as the
                    // default; currentEffect is cleared so no filter remains applied.
                    if(ef.getEffectId() == 100){
                        ef.setSelected(true);
                    }
                }
                adapterEffectos.notifyDataSetChanged();
                currentEffect = null;
            }
        });
    }
    private void resetEnhancer(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (EffectContainer ef : listaEffectosEnhancer){
                    ef.setSelected(false);
                    // Percent labels are blanked so the list shows no leftover values for the new
                    // image.
                    ef.setPercentage("");
                    if(ef.getEffectId() == 100){
                        ef.setSelected(true);
                    }
                }
                adapterEnhancer.notifyDataSetChanged();
                // Emptying the selected list keeps it in step with the cleared highlights;
                // listaSelectedEnhancers must already be created.
                listaSelectedEnhancers.clear();
                HorizontialListView listViewE2 = (HorizontialListView) findViewById(R.id.listViewEnhancer);
                listViewE2.scrollTo(0);
                // Slider positions and their stored values are reset together at the end of this
                // runnable so the UI and the values used for processing agree.
                resetSeekbarsEnhance();
            }
        });

    }
    private void resetSeekbarsEnhance(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Sliders whose neutral point is centered go to 50; sharpen, autofix and vignette
                // are one-sided and go to 0.
                seekbarSharpen.setProgress(0);
                seekbarAutofix.setProgress(0);
                seekbarColorsLevels.setProgress(50);
                seekbarBrightness.setProgress(50);
                seekbarContrast.setProgress(50);
                seekbarSaturate.setProgress(50);
                seekbarTemperature.setProgress(50);
                seekbarBlackLevels.setProgress(50);
                seekbarWhiteLevels.setProgress(50);
                seekbarVignette.setProgress(0);
                seekbarHLevels.setProgress(50);
                seekbarSLevels.setProgress(50);
                seekbarLLevels.setProgress(50);

                seekbarDistance.setProgress(50);
                seekbarSlope.setProgress(50);
                // These values are written directly because setProgress from code may not trigger
                // listeners that would update them; neutral is 0 for offsets and 1 for gamma and
                // colors multipliers.
                valDistnceLevels = 0f;
                valSlopeLevels = 0f;

                seekbarGamma.setProgress(50);
                valGammaLevels = 1f;
                // White is the no-tint color.
                colorTint = Color.WHITE;
                valBlackLevel = 0;
                valWhiteLevel = 0;
                valHLevels = 0f;
                valSLevels = 0f;
                valLLevels = 0f;
                valRedLevels = 0f;
                valGreenLevels = 0f;
                valBlueLevels = 0f;
                valColorsL = 1f;

                for (EffectContainer ef : listaEffectosEnhancer){
                    ef.setPercentage("");
                }
            }
        });

    }
}
