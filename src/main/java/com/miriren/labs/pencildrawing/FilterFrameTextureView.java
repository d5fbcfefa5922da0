package com.miriren.labs.pencildrawing;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import com.miriren.labs.pencildrawing.adapter.EffectsListAdapter;
import com.miriren.labs.pencildrawing.adapter.EffectsListAdapterCrop;
import com.miriren.labs.pencildrawing.adapter.EffectsListFrame;
import com.miriren.labs.pencildrawing.adapter.GridEmoticsAdapter;
import com.miriren.labs.pencildrawing.domain.ClipArt;
import com.miriren.labs.pencildrawing.domain.EffectContainer;
import com.miriren.labs.pencildrawing.domain.EmoticElement;
import com.miriren.labs.pencildrawing.domain.TextoElement;
import com.miriren.labs.pencildrawing.widget.DrawViewExt;
import com.miriren.labs.pencildrawing.widget.HorizontialListView;
import com.miriren.labs.pencildrawing.widget.TouchImageView;
import com.miriren.labs.pencildrawing.zoom.ZoomLayout;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * Single-screen editor: holds the picked image, its derived bitmaps and every control panel. The
 * keep* flags decide which edits survive loading a new image.
 */
public class FilterFrameTextureView extends AppCompatActivity {


    private final static int MEDIA_TYPE_IMAGE = 1;

    // load the native library
    static {
        // Must run before any native method of this class is called; a missing library fails class
        // loading with UnsatisfiedLinkError.
        System.loadLibrary("cartooneditor");
    }
    /**
     * Values for lastStep, recording which bitmap was shown last, so a reload can pick the base
     * for re-applying enhancers.
     */
    private static final int LAST_ORIGINAL = 1;
    private static final int LAST_EFFECT = 2;
    private static final int LAST_ENHANCER = 3;
    private static String TAG = "PencilDrawingArt";
    private int mImageWidth;
    private int mImageHeight;
    Context mContext;
    static List<TextoElement> listaTextos;
    static RelativeLayout emoticTexts;
    static ViewGroup cropContent;
    float valColorsL;
    private Bitmap finalImage;
    private ImageView imgPlaceholder;
    MaskFilter mEmboss;
    MaskFilter mBlurMask;
    private Bitmap toonImage = null;
    AdView adView;
    private Paint mPaint;
    byte[] byteArray = null;
    CropImageView cropImageView2;
    private Bitmap finalAviary;
    List<EffectContainer> listaFrames;
    private int selectedEmotiNum;
    private GridEmoticsAdapter adapterPlaces;
    private GridEmoticsAdapter adapterHands;
    private GridEmoticsAdapter adapterAnimals;
    private GridEmoticsAdapter adapterFood;
    private GridEmoticsAdapter adapterCars;
    private GridEmoticsAdapter adapterObj;
    private GridEmoticsAdapter adapterFaces;
    List<EffectContainer> listaEffectos;
    List<EffectContainer> listaEffectosEnhancer;
    List<EffectContainer> listaEfectosFav;
    List<Integer> listaEfectosFavSave;
    List<EffectContainer> listaEffectosUnmutable = new ArrayList<>();
    EffectsListFrame adapterFrame;
    EffectsListAdapter adapterEffectos;
    EffectsListAdapterCrop adapterEnhancer;
    GridEmoticsAdapter adapterComic;

    private boolean activateDrawing = false;
    DrawViewExt dv;
    private List<EmoticElement> selectedElements;
    private Bitmap filteredBitmap;
    Bitmap copyImage;
    private boolean wasAdShown = false;
    EffectContainer theFrame;
    private Uri selectedUri;
    int stepNum = 0;
    private Bitmap originalImage;
    boolean rotateRight = true;
    private ViewGroup aviaryResult;
    boolean noads = false;
    String fileName = "IMG_";
    boolean keepEmojis = false;
    boolean keepTexts = false;
    boolean keepFrame = false;
    boolean keepEffects = false;
    boolean keepDrawing = false;
    boolean wasImageSavedShared = false;
    // This launcher will execute after having picked an image from gallery
    ActivityResultLauncher<Intent> someActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        // Runs on the main thread after the picker returns. Anything but RESULT_OK is ignored
        // without a message.
        @Override public void onActivityResult(ActivityResult result) {
            // Aqui você pode lidar com o resultado da atividade aberta.
            if (result.getResultCode() == RESULT_OK) {
                Intent data = result.getData();
                // An OK result with no Intent has no URI to open, so it only warns and keeps the
                // current image.
                if (data == null) {
                    Toast.makeText(FilterFrameTextureView.this, R.string.error_img, Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    // A new image counts as not yet saved or shared, whatever happened to the
                    // previous one.
                    wasImageSavedShared = false;
                    selectedUri = data.getData();
                    boolean lowResAlways = getHighDefFromShared();
                    try {
                        // Failing to read the metadata is ignored, so fileName keeps its previous
                        // value, at first "IMG_".
                        fileName = SingletonHelper.dumpImageMetaData(selectedUri, mContext);
                    } catch (Exception e) {
                    }
                    // Read-only descriptor. If an exception is thrown before close(), it is never
                    // closed and the outer catch ends the activity.
                    ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(selectedUri, "r");
                    FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                    originalImage = SingletonHelper.setPic2(fileDescriptor, lowResAlways);
                    parcelFileDescriptor.close();
                    // Image size is taken from the decoded bitmap, which may be downscaled when
                    // lowResAlways is set, not from the file's own size.
                    mImageHeight = originalImage.getHeight();
                    mImageWidth = originalImage.getWidth();
                    cropImageView2.setImageBitmap(originalImage);
                    // Clears every bitmap derived from the previous image so nothing built for the
                    // old size is reused.
                    filteredBitmap = null;
                    toonImage = null;
                    byteArray = null;
                    finalAviary = null;
                    copyImage = null;
                    stepNum = 0;
                    rotateRight = true;
                    HorizontialListView horizontalListViewFooter = findViewById(R.id.listViewFooter);
                    // Scrolls the footer back to the start so the effect list lines up with the
                    // newly built thumbnails.
                    horizontalListViewFooter.scrollTo(0);
                    // The effect list is rebuilt from the new image before the keep* branches
                    // below read or reset effect state.
                    initializeEffects(originalImage);
                    aviaryResult.setVisibility(View.GONE);
                    enhanceControls.setVisibility(View.INVISIBLE);
                    if (!keepDrawing) {
                        dv.clearDrawing();
                        resetDraw();
                    }
                    if (!keepFrame) {
                        resetFrames();
                    } else {
                        // Id 100 is skipped here, so no frame bitmap is rebuilt for it. Otherwise
                        // the kept frame is redrawn at the new image size.
                        if (theFrame != null && theFrame.getEffectId() != 100) {
                            Bitmap myBitmap3 = Bitmap.createBitmap(originalImage.getWidth(), originalImage.getHeight(), ImageHelper.getBitmapConfig(originalImage));
                            Canvas canvasFinal2 = new Canvas(myBitmap3);
                            // Id 60 with a resource set draws resID recolored. SRC_IN keeps the
                            // frame's alpha and replaces its color with colorFrame.
                            if (theFrame.getEffectId() == 60 && resID != -1) {
                                Bitmap d = BitmapFactory.decodeResource(getResources(), resID);
                                // Scaled without filtering to exactly the image size, so the
                                // aspect ratio is not kept. A 1000x500 image stretches the frame
                                // to 1000x500.
                                Bitmap bf = Bitmap.createScaledBitmap(d, mImageWidth, mImageHeight, false);
                                final Paint paint = new Paint();
                                paint.setColorFilter(new PorterDuffColorFilter(colorFrame, PorterDuff.Mode.SRC_IN)); // cor da moldura
                                canvasFinal2.drawBitmap(bf, 0, 0, paint);
                                // Both sources are recycled after drawing. myBitmap3 keeps its own
                                // pixels.
                                d.recycle();
                                bf.recycle();
                            } else {
                                Bitmap d = BitmapFactory.decodeResource(getResources(), theFrame.getThumbnail());
                                Bitmap bf = Bitmap.createScaledBitmap(d, mImageWidth, mImageHeight, false);
                                // A null frameColor means no tint was picked, and the frame keeps
                                // its drawn colors.
                                if (frameColor != null) {
                                    bf = ImageHelper.tintImage(bf, frameColor);
                                }
                                canvasFinal2.drawBitmap(bf, 0, 0, null);
                                d.recycle();
                                bf.recycle();
                            }
                            imgFrame.setImageBitmap(myBitmap3);
                        }
                    }
                    // Deletar textos e figurinhas
                    if (!keepTexts) {
                        // Walks backwards because removeView shifts later indices. Going forward
                        // would skip the child right after each removed one.
                        for (int i = emoticTexts.getChildCount() - 1; i >= 0; i--) {
                            if (emoticTexts.getChildAt(i) instanceof ClipArtText2) {
                                emoticTexts.removeView(emoticTexts.getChildAt(i));
                            }
                        }
                        // Only when texts are discarded is the list cleared, so a kept text stays
                        // in both the layout and listaTextos.
                        listaTextos.clear();
                    }
                    if (!keepEmojis) {
                        // Only ClipArt children are removed here. Texts were handled above, so
                        // emojis and texts can be kept or dropped independently.
                        for (int i = emoticTexts.getChildCount() - 1; i >= 0; i--) {
                            if (emoticTexts.getChildAt(i) instanceof ClipArt) {
                                emoticTexts.removeView(emoticTexts.getChildAt(i));
                            }
                        }
                    }

                    if (!keepEffects) {
                        // Reset enhancers and effects
                        resetEnhancer();
                        // Effects are reset and the original is shown, so lastStep must be
                        // LAST_ORIGINAL to match the screen.
                        resetEffects();
                        imgPlaceholder.setImageBitmap(originalImage);
                        lastStep = LAST_ORIGINAL;
                    } else {
                        // aplicar os efeitos do ultimo estado
                        runOnUiThread(() -> {
                            // Blocks touches while effects are reapplied. It is already on the UI
                            // thread, so runOnUiThread runs the lambda at once, before the work
                            // below.
                            getWindow().setFlags(
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        });
                        // Aplicar current effect
                        if (currentEffect != null) {
                            // The current effect is reapplied to the new original. Its result is
                            // expected in filteredBitmap, which the next branch reads.
                            applyEffectFinal(currentEffect.getEffectId(), originalImage);
                        }
                        // Picks the base for the enhancers. It is the original when that was last
                        // shown or the filtered bitmap is gone, and a copy in every case, so
                        // enhancers never change originalImage or filteredBitmap.
                        if (lastStep == LAST_ORIGINAL) {
                            copyImage = originalImage.copy(ImageHelper.getBitmapConfig(originalImage), true);
                        } else if (filteredBitmap != null && !filteredBitmap.isRecycled()) {
                            try {
                                copyImage = filteredBitmap.copy(ImageHelper.getBitmapConfig(originalImage), true);
                            } catch (Exception oe) {
                                // If copying the filtered result fails, it falls back to the
                                // original instead of aborting the reload.
                                copyImage = originalImage.copy(ImageHelper.getBitmapConfig(originalImage), true);
                            }
                        } else {
                            copyImage = originalImage.copy(ImageHelper.getBitmapConfig(originalImage), true);
                        }
                        // Enhancers are applied one after another in list order, each taking the
                        // previous result, so their order changes the output.
                        for (EffectContainer enhancer : listaSelectedEnhancers) {
                            copyImage = applyEnhancer(copyImage, enhancer.getEffectId());
                        }
                        runOnUiThread(() -> {
                            // Touch is re-enabled only on this path. An exception thrown between
                            // setting and clearing the flag ends in the catch, and the activity
                            // finishes anyway.
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            imgPlaceholder.setImageBitmap(copyImage);
                        });
                    }
                } catch (Exception e) {
                    // Any failure to open or decode the image closes the editor, not only this
                    // picker result.
                    Toast.makeText(FilterFrameTextureView.this, R.string.no_file, Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        }
    });
    private File mediaF;
    TextView txtStrengthEffect;
    TextView txtNewText;
    EditText editTextPro;
    TextView txtSeekbarValue;
    /**
     * -1 acts as the "no color chosen" marker, the same as for colorFrame and resID below.
     */
    int colorTint = -1;
    EffectContainer selectedEffect = null;
    TextView mainTitle;
    GPUImage secondInstance;
    List<EffectContainer> listaSelectedEnhancers;
    List<ClipArtText2> allTextElements;
    EffectContainer currentEffect;
    private TouchImageView contenedorResultado;
    int colorFrame = -1;
    /**
     * Only consulted for frame id 60, and only when it has been set away from -1.
     */
    int resID = -1;
    /**
     * Nullable on purpose: null means "keep the frame's own colors" rather than a color value.
     */
    Integer frameColor = null;
    boolean generateFinal = true;
    /**
     * Starts at LAST_ORIGINAL because a freshly loaded image shows no effect.
     */
    int lastStep = LAST_ORIGINAL;
    boolean isJpeg = true;
    float sizeMultiple = 1f;
    boolean wasModalDisplayed = false;
    RelativeLayout contenedorTotal;
    ZoomLayout zoomL;
    int gravityVal = 2;
    boolean isClear = false;
    int modeStrokeWidth = 1;
    int valStroke = 14;
    int valAlphaChannel = 255;
    /**
     * Alpha as shown to the user, 0–100, while valAlphaChannel holds the same setting on the 0–255
     * scale.
     */
    long valAlphaChannelShow = 100;
    BlurMaskFilter.Blur maskFilterBlur = BlurMaskFilter.Blur.SOLID;
    float blurRad = 10.0f;
    int sketchBlend65;
    static boolean isInverted = false;
    float valEmbossLevels;
    float autofixval;
    float blendIntentity;
    float valExposure;
    float valGammaLevels;
    float valVignette;
    float valHLevels;
    float valLLevels;
    float valSLevels;
    float valRedLevels;
    float valGreenLevels;
    float valBlueLevels;
    float valBlackLevel;
    float valWhiteLevel; float valContrast;
    float valBlurLevels;
    float valSharpen;
    float contrastPro = 1.35f;
    float valTemperature;
    float valBright;
    float valSaturate;
    float valSlopeLevels;
    float valDistnceLevels;
    private SeekBar seekbarAutofix;
    private SeekBar seekbarEmboss;
    private SeekBar seekbarBlur;
    private SeekBar seekbarSlope;
    private SeekBar seekbarDistance;
    private SeekBar seekbarContrast;
    private SeekBar seekbarBlackLevels;
    private SeekBar seekbarWhiteLevels;
    private SeekBar seekbarSaturate;
    private SeekBar seekbarExposure;
    private SeekBar seekbarVignette;
    private SeekBar seekbarRedLevels;
    private SeekBar seekbarGreenLevels;
    private SeekBar seekbarBlueLevels;
    private SeekBar seekbarColorsLevels;
    private SeekBar seekbarGamma;
    private SeekBar seekbarHLevels;
    private SeekBar seekbarLLevels;
    private SeekBar seekbarSLevels;
    private SeekBar seekbarSharpen;
    private SeekBar seekbarBrightness;
    private SeekBar seekbarTemperature;
    int actualSelectedColor = Color.WHITE;
    int lastColor = Color.BLUE;
    int currentBlendColor = Color.BLACK;
    ViewGroup drawingPanel;
    ViewGroup blendIntensityControls;
    ViewGroup comicControls;
    ViewGroup grungeTint;
    ViewGroup frameTint;
    ViewGroup embossBlurOp;
    ViewGroup strengthControls;
    ViewGroup textControl;
    ViewGroup emoticonsControls;
    ViewGroup enhanceControls;
    static ViewGroup densityElementSmall;
    LinearLayout controlsColorbalance;
    LinearLayout controlsContrast;
    LinearLayout controlsHSL;
    LinearLayout controlsBlur;
    LinearLayout controlsEmboss;
    LinearLayout controlsSharpen;
    LinearLayout controlsVignette;
    LinearLayout controlsHaze;
    LinearLayout controlsTemperature;
    LinearLayout controlsTint;
    LinearLayout controlsSaturate;
    LinearLayout controlsGamma;
    LinearLayout controlsExposure;
    LinearLayout controlsColors;
    LinearLayout controlsAutofix;
    LinearLayout controlsBlackWhite;
    LinearLayout controlsBrightness;
    private ViewGroup progressShow;
    SeekBar seekBarStrength;
    SeekBar seekLine;
    SeekBar seekLetter;
    SeekBar seekBlurRad;
    SeekBar seekDy;
    SeekBar seekDx;
    SeekBar seekShadowRad;
    SeekBar seekAlpha;
    SeekBar seekStrokeWidth;
    SeekBar seekBlendIntensity;
    TextView txtLine;
    TextView txtLetter;
    TextView txtShadowX;
    TextView txtBlurVal;
    TextView txtShadowY;
    TextView txtRad;
    TextView txtFootColor;
    TextView txtFootAlpha;
    TextView txtAlpha;
    TextView txtStrokeWidth;
    TextView txtFootSpacing;
    TextView txtFootShadow;
    TextView txtFootOutline;
    TextView txtFootFormat;
    TextView txtEmbossVal;
    TextView txtRadVal;
    TextView txtGammaVal;
    TextView txtWhiteVal;
    TextView txtBlackVal;
    TextView txtVignetteVal;
    TextView txtExposureVal;
    TextView txtSaturateVal;
    TextView txtSharpenVal;
    TextView txtContrastVal;
    TextView txtDistanceVal;
    TextView txtSlopeVal;
    TextView txtRedVal;
    TextView txtGreenVal;
    TextView txtBlueVal;
    TextView txtColorsVal;
    TextView txtHVal;
    TextView txtLVal;
    TextView txtSVal;
    TextView txtColorfixVal;
    TextView txtTempVal;
    TextView txtBrightVal;
    TextView txtBlendIntensity;
    ImageView imgColor;
    ImageView imgFormat;
    ImageView imgSpacing;
    ImageView imgOutline;
    ImageView imgShadow;
    ImageView imgAlpha;
    ImageView imgAlignPro;
    LinearLayout linearContainerDraw;
    LinearLayout drawingArea;
    private ImageView imgFrame;
    Button btnDrawMode;
    ImageButton btnEraseMode;
    ImageButton btnBlurMode;
    ImageButton btnEmbossMode;
    ImageButton btnPencilMode;
    SeekBar seekbarDraw;
    ImageButton btnUndo;
    HorizontialListView horizontalListViewEffects;
    HorizontialListView horizontalListViewFrames;
    LinearLayout ll;
    View dividorDraw;
    Button btnDrawActions;
    LinearLayout linearColor;
    LinearLayout linearFormat;
    LinearLayout linearSpacing;
    LinearLayout linearStroke;
    LinearLayout linearShadowPro;
    LinearLayout linearAlphaPro;
    LinearLayout linearAlpha;
    LinearLayout linearColorPro;
    LinearLayout linearShadow;
    LinearLayout linearStrokePro;
    LinearLayout linearSpacingPro;
    LinearLayout linearNewText;
    LinearLayout linearNewTextFormat;
    ImageView imgNewText;
    FrameLayout layAd1;
    LinearLayout layAd2;
    LinearLayout linearNewTextAdd;
    ImageButton btnAddFav;

    InterstitialAd mInterstitialAd;
    SeekBar mSeekBarForDensitySmall;
}
