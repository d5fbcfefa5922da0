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
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.AdapterView;
import com.miriren.labs.pencildrawing.adapter.EffectsListFooter;
import com.miriren.labs.pencildrawing.lists.ListGenerator;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import android.content.ActivityNotFoundException;
import android.content.SharedPreferences;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import cn.Ragnarok.BitmapFilter;
import com.jabistudio.androidjhlabs.filter.util.AndroidUtils;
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
import android.util.DisplayMetrics;
import android.view.Display;
import com.google.android.gms.ads.AdSize;
import com.miriren.labs.pencildrawing.adapter.ColorsListAdapter;
import com.miriren.labs.pencildrawing.adapter.SquareColorsListAdapter;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import androidx.core.content.ContextCompat;
import com.jabistudio.androidjhlabs.filter.ContrastFilter;
import com.jabistudio.androidjhlabs.filter.EdgeFilter;
import com.jabistudio.androidjhlabs.filter.LaplaceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorDodgeBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOpacityFilter;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import com.miriren.labs.pencildrawing.adapter.GridAdapterFonts;
import com.miriren.labs.pencildrawing.domain.FontCustom;
import com.miriren.labs.pencildrawing.domain.ShadowTextElement;
import com.miriren.labs.pencildrawing.widget.StrokedTextView;
import android.app.Activity;
import android.graphics.ColorFilter;
import android.graphics.PorterDuffXfermode;
import android.view.inputmethod.InputMethodManager;
import com.jabistudio.androidjhlabs.filter.BumpFilter;
import com.jabistudio.androidjhlabs.filter.PosterizeFilter;
import com.jabistudio.androidjhlabs.filter.QuantizeFilter;
import java.util.Iterator;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.widget.GridView;
import androidx.core.content.FileProvider;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.jabistudio.androidjhlabs.filter.GrayscaleFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import com.miriren.labs.pencildrawing.move.OnSwipeTouchListener;
import android.graphics.EmbossMaskFilter;
import android.widget.AdapterView.OnItemClickListener;
import android.app.Dialog;
import android.graphics.Point;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.ListView;
import com.miriren.labs.pencildrawing.adapter.GridAdapter;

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
    //IMAGE
    private int mImageWidth;
    private int mImageHeight;
    /** Context of the activity. **/
    Context mContext;
    static List<TextoElement> listaTextos;
    // =============================
    // ADD TEXT VIEW
    // =============================
    /**
     * Static, so this view outlives the activity instance that set it; each onCreate overwrites it
     * with the current layout's view.
     */
    static RelativeLayout emoticTexts; //Capa para agregar fonts de Textos
    //Control types panels for drawing and cropping
    static ViewGroup cropContent;
    float valColorsL;
    private Bitmap finalImage;
    private ImageView imgPlaceholder;
    MaskFilter mEmboss;
    MaskFilter mBlurMask;
    /**
     * Cached cartoon base shared by effects 3, 4, 7 and 8. It is built from originalImage on first
     * use and not rebuilt afterwards, so it must be cleared if originalImage is replaced.
     */
    private Bitmap toonImage = null;
    AdView adView;
    private Paint mPaint;
    /**
     * Cached NV21 bytes of originalImage, needed only to build toonImage. It follows the same
     * lazy, build-once rule as toonImage.
     */
    byte[] byteArray = null;
    CropImageView cropImageView2;
    /**
     * Composed result shown in the preview window. It is recycled before each new composition, so
     * nothing else may keep a reference to it.
     */
    private Bitmap finalAviary;
    List<EffectContainer> listaFrames;
    /**
     * Number of stickers currently picked across all categories, shown in txtSelectedNum.
     */
    private int selectedEmotiNum;
    /** Adapter for places stickers (emoticons) **/
    private GridEmoticsAdapter adapterPlaces;
    /** Adapter for hands stickers (emoticons) **/
    private GridEmoticsAdapter adapterHands;
    /** Adapter for animals stickers (emoticons) **/
    private GridEmoticsAdapter adapterAnimals;
    /** Adapter for food stickers (emoticons) **/
    private GridEmoticsAdapter adapterFood;
    /** Adapter for cars stickers (emoticons) **/
    private GridEmoticsAdapter adapterCars;
    /** Adapter for objects stickers (emoticons) **/
    private GridEmoticsAdapter adapterObj;
    /** Adapter for faces stickers (emoticons) **/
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

    /**
     * True only while the drawing tool is open; it is passed to dv so touches draw instead of
     * panning.
     */
    private boolean activateDrawing = false;
    DrawViewExt dv;
    /**
     * Stickers picked across every category, in the order they were picked.
     */
    private List<EmoticElement> selectedElements;
    private Bitmap filteredBitmap;
    Bitmap copyImage;
    private boolean wasAdShown = false;
    EffectContainer theFrame;
    private Uri selectedUri;
    int stepNum = 0;
    private Bitmap originalImage;
    boolean rotateRight = true;
    private ViewGroup aviaryResult; //TOAST
    /**
     * Read once in onCreate; when true, no banner or interstitial is created and both ad
     * containers are hidden.
     */
    boolean noads = false;
    /**
     * Default name prefix, kept when reading the image metadata throws.
     */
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
                    // Read-only descriptor, closed also when decoding throws; the outer catch then
                    // ends the activity.
                    try (ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(selectedUri, "r")) {
                        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                        originalImage = SingletonHelper.setPic2(fileDescriptor, lowResAlways);
                    }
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
     * The tint colour applied by the filter. It starts as white until a colour in the tint list is
     * tapped.
     */
    int colorTint = Color.WHITE;
    /**
     * The effect whose panel and percentage the bars and the undo button act on. It is null until
     * the first tap in the effect list.
     */
    EffectContainer selectedEffect = null;
    TextView mainTitle;
    GPUImage secondInstance;
    /**
     * The enhancers currently switched on, with at most one entry per effect id. It is cleared by
     * the reset entry (id 100).
     */
    List<EffectContainer> listaSelectedEnhancers;
    List<ClipArtText2> allTextElements;
    EffectContainer currentEffect;
    private TouchImageView contenedorResultado;
    int colorFrame = Color.WHITE;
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
     *
     * Set to 2 after any effect except 200 and back to 1 after effect 200, once the result has
     * been posted.
     */
    int lastStep = LAST_ORIGINAL;
    boolean isJpeg = true;
    float sizeMultiple = 1f;
    boolean wasModalDisplayed = false;
    RelativeLayout contenedorTotal;
    ZoomLayout zoomL;
    // Alignment code: 1 = left, 2 = center, 3 = right
    int gravityVal = 2;
    boolean isClear = false;
    int modeStrokeWidth = 1;
    int valStroke = 14;
    int valAlphaChannel = 255;
    /**
     * Alpha as shown to the user, 0–100, while valAlphaChannel holds the same setting on the 0–255
     * scale.
     *
     * Holds the alpha as a percent (0-100) for the bar and label. valAlphaChannel holds the
     * matching 1-255 value.
     */
    long valAlphaChannelShow = 100;
    BlurMaskFilter.Blur maskFilterBlur = BlurMaskFilter.Blur.SOLID;
    float blurRad = 10.0f;
    int sketchBlend65;
    static boolean isInverted = false;
    float valEmbossLevels;
    float autofixval;
    /**
     * Blend opacity in the range 0.0..1.0, set from the intensity slider.
     */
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
    /**
     * ARGB int for opaque black (0xFF000000). Effects 285 to 292 change it to -1, which is opaque
     * white (0xFFFFFFFF).
     */
    int currentBlendColor = Color.BLACK;
    ViewGroup drawingPanel;
    ViewGroup blendIntensityControls;
    ViewGroup comicControls;
    ViewGroup grungeTint;
    ViewGroup frameTint;
    ViewGroup embossBlurOp;
    ViewGroup strengthControls;
    ViewGroup textControl;
    /**
     * Container of the sticker picker, hidden after stickers are added. It is not assigned in this
     * class, so it must be set before the add button is used.
     */
    ViewGroup emoticonsControls;
    //controls
    ViewGroup enhanceControls;
    //Frame panels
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
    //Control Types panels Horizontal Listivew
    HorizontialListView horizontalListViewFrames;
    LinearLayout layDrawActions;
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
    //Text formatting panels
    LinearLayout linearNewTextFormat;
    ImageView imgNewText;
    FrameLayout layAd1;
    LinearLayout layAd2;
    LinearLayout linearNewTextAdd;
    ImageButton btnAddFav;

    InterstitialAd mInterstitialAd;
    SeekBar mSeekBarForDensitySmall;



    /*
     * Editing screen for one image: loads the picture named by the launching intent, then switches
     * between tool panels (filters, crop, frames, text, emoticons, enhance, comic, drawing) from a
     * footer list, and composes the result into a preview window.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before any findViewById below, or every lookup returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_texture);
        mContext = this;

              // ads
        layAd1 = (FrameLayout)findViewById(R.id.layAdView1);

        layAd2 = (LinearLayout)findViewById(R.id.layAdView2);

        imgPlaceholder = (ImageView) findViewById(R.id.imgTest);


        Intent intent = getIntent();

        // Ad containers are hidden before any ad work starts, so an ad-free user never sees them
        // flash.
        noads = getNoAdsFromShared();

        if (noads) {
            layAd1.setVisibility(View.GONE);
            layAd2.setVisibility(View.GONE);
        }

        // Shared and viewed images arrive from other apps; any other launch is expected to carry a
        // "path" extra holding a URI string.
        String action = intent.getAction();
        String type = intent.getType();

        try {

            // type may be null for a send or view without a MIME type; startsWith then throws, and
            // the outer NullPointerException catch skips loading and finishes, as a failed decode
            // does.
            if ((Intent.ACTION_SEND.equals(action) || Intent.ACTION_VIEW.equals(action))
                    && type.startsWith("image/")) {
                // VIEW carries the image in the intent data, SEND in the EXTRA_STREAM extra.
                if (Intent.ACTION_VIEW.equals(action)) {
                    selectedUri = intent.getData();
                } else {
                    selectedUri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
                }

            } else {
                // If there are no extras or no "path" key, this throws NullPointerException, which
                // the outer catch turns into a message and finish, leaving originalImage null.
                selectedUri = Uri.parse(intent.getExtras().getString("path"));
            }

            try {

                // Chooses between a full-size and a reduced decode; read from shared preferences.
                boolean fullSize = getHighDefFromShared();

                try {
                    // Metadata failure is ignored on purpose, so the file name is not required to
                    // load the image.
                    fileName = SingletonHelper.dumpImageMetaData(selectedUri, mContext);

                } catch (Exception e) {

                }

                // Opened read-only and closed right after decoding. The bitmap no longer needs the
                // descriptor once setPic2 returns.
                try (ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(selectedUri, "r")) {
                    originalImage = SingletonHelper.setPic2(parcelFileDescriptor.getFileDescriptor(), fullSize);
                }

                // Stored so later steps can refer to the source resolution.
                mImageHeight = originalImage.getHeight();
                mImageWidth = originalImage.getWidth();

                imgPlaceholder.setImageBitmap(originalImage);


                // Created only after a successful decode. On failure the screen shows a toast and
                // finishes.
                this.secondInstance = new GPUImage(mContext);

            } catch (Exception e) {
                Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_LONG).show();
                // finish() does not stop onCreate; the setup code below still runs, with
                // originalImage left null.
                finish();
            }
        }catch (NullPointerException  n){
            Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_LONG).show();
            finish();
        }






        // load ad




        wasAdShown = false;

        // The banner is attached to layAd1 before loadBanner, so the ad has a parent when it
        // loads.
        if (!noads) {
            adView = new AdView(this);
            adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
            layAd1.addView(adView);
            loadBanner();

            // Loads asynchronously. Until onAdLoaded fires, mInterstitialAd stays null, so any
            // later show must check it.
            InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    // The mInterstitialAd reference will be null until
                    // an ad is loaded.
                    mInterstitialAd = interstitialAd;



                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {


                    // Cleared so a failed load is never shown.
                    mInterstitialAd = null;
                }
            });



        }








        mainTitle = (TextView)findViewById(R.id.txtTitleFilter);
        aviaryResult = (ViewGroup)findViewById(R.id.resultWindow);

        contenedorResultado = (TouchImageView)findViewById(R.id.imgResultImage);

        finalAviary = null;

        // Composes the final image: hides every tool panel and overlay control, resets zoom and
        // drawing, then renders into the preview window.
        Button btnNext = (Button)findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                btnAddFav.setVisibility(View.GONE);
                linearNewTextFormat.setVisibility(View.GONE);
                linearColor.setVisibility(View.GONE);
                linearStroke.setVisibility(View.GONE);
                linearAlpha.setVisibility(View.GONE);
                linearSpacing.setVisibility(View.GONE);
                linearNewTextAdd.setVisibility(View.GONE);
                linearShadow.setVisibility(View.GONE);
                densityElementSmall.setVisibility(View.GONE);

                strengthControls.setVisibility(View.GONE);
                blendIntensityControls.setVisibility(View.GONE);

                grungeTint.setVisibility(View.GONE);
                frameTint.setVisibility(View.INVISIBLE);

                drawingPanel.setVisibility(View.GONE);
                controlsAutofix.setVisibility(View.INVISIBLE);
                controlsSharpen.setVisibility(View.INVISIBLE);
                controlsColors.setVisibility(View.INVISIBLE);
                controlsBrightness.setVisibility(View.INVISIBLE);
                controlsContrast.setVisibility(View.INVISIBLE);
                controlsTint.setVisibility(View.INVISIBLE);
                controlsExposure.setVisibility(View.INVISIBLE);
                controlsHSL.setVisibility(View.GONE);
                controlsColorbalance.setVisibility(View.GONE);
                controlsVignette.setVisibility(View.INVISIBLE);
                controlsBlackWhite.setVisibility(View.INVISIBLE);
                controlsTemperature.setVisibility(View.INVISIBLE);
                controlsSaturate.setVisibility(View.INVISIBLE);

                btnUndo.setVisibility(View.GONE);



                // Zoom is reset before composing, so the capture is taken at scale 1 and not at
                // the zoomed view.
                zoomL.zoomTo(1f, false);


                drawingPanel.setVisibility(View.INVISIBLE);
                drawingArea.setBackgroundColor(Color.TRANSPARENT);
                activateDrawing = false;
                zoomL.setIntercept(true);
                mainTitle.setText(R.string.app_name);


                btnDrawActions.setVisibility(View.GONE);
                btnDrawMode.setVisibility(View.GONE);
                dividorDraw.setVisibility(View.GONE);





                // Drawing is turned off so touches on the preview cannot add strokes.
                dv.setActivateDrawing(activateDrawing);


                // The previous result is recycled before being replaced, to release its pixel
                // memory. The isRecycled check stops a second recycle.
                if (finalAviary != null && !finalAviary.isRecycled()){
                    finalAviary.recycle();
                }

                finalAviary = generateFinalImage3();

                // Zoom is reset before the new bitmap is set, so the preview opens fitted and not
                // at the old image's zoom.
                contenedorResultado.resetZoom();
                contenedorResultado.setImageBitmap(finalAviary);
                aviaryResult.setVisibility(View.VISIBLE);

                // The second banner is requested only when the preview opens, and only for users
                // with ads.
                if (!noads) {
                    AdView mAdView = (AdView) findViewById(R.id.adView2);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mAdView.loadAd(adRequest);
                }

            }
        });

        ImageButton btnBack = (ImageButton)findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back from the preview just hides it. The edit state below is kept, so the user
                // can go on editing.
                if (aviaryResult.getVisibility() == View.VISIBLE){
                    aviaryResult.setVisibility(View.INVISIBLE);
                }
            }
        });

        ImageButton btnBackMain = (ImageButton)findViewById(R.id.btnBackMain);
        btnBackMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Leaving discards all edits, so the user must confirm. setCancelable(false) means
                // only the buttons can close the dialog.
                final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage(R.string.changes_lost)
                        .setCancelable(false)
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                               finish();


                            }
                        })
                        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                final AlertDialog alert = builder.create();
                alert.show();

            }
        });



        progressShow = (ViewGroup)findViewById(R.id.progressShow);

        imgFrame = (ImageView) findViewById(R.id.imgFrame);

        textControl = (ViewGroup)findViewById(R.id.textControls);

        emoticTexts = (RelativeLayout) findViewById(R.id.emoticonsTextArea);


        enhanceControls = (ViewGroup)findViewById(R.id.enhanceControls);
        emoticonsControls = (ViewGroup)findViewById(R.id.emoticonsControls);
        drawingPanel = (ViewGroup)findViewById(R.id.drawingv);
        comicControls = (ViewGroup)findViewById(R.id.comicControls);


        contenedorTotal = (RelativeLayout) findViewById(R.id.imagesContainer);
        // A tap on empty image area deselects any active text or sticker elements.
        contenedorTotal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                discardActiveElements(false);
            }
        });
        final TextView selectedCount = (TextView)findViewById(R.id.txtSelectedNumComic);
        final TextView numero = (TextView)findViewById(R.id.txtSelectedNum);


        // Order matters: each initializer looks up and wires its own views, and the footer handler
        // below relies on fields they set (zoomL, dv, drawingArea, adapters, selectedElements).
        // initializeEffects receives originalImage, which is null if loading failed.
        initializeCrop2();
        initializeEffects(originalImage);
        initializeEffectStrength();
        initializeFrames();
        initializeTextMove();
        initializeEnhancer();
        initializeShareSave();
        initializeDrawingNew();
        initializeDensitySmall();

        initializeEmoticons();
        initializeComic();
        initializeBlendIntensity();

        initializeAviaryWindow();

        emoticTexts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                discardActiveElements(false);
            }
        });


        dividorDraw = findViewById(R.id.divisorDraw);


        // Footer List Effects
        HorizontialListView listViewFooter = (HorizontialListView) findViewById(R.id.listViewFooter);

        // The footer shows one entry per tool. Its effect id selects the case in the switch below.
        List<EffectContainer> listaFooter = ListGenerator.generarListaFooter();




        EffectsListFooter footerAdapter = new EffectsListFooter(listaFooter, getApplicationContext());
        listViewFooter.setAdapter(footerAdapter);

        // Presionar el footer
        listViewFooter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {



                // Shared setup for every tool: show the overlays, restore the frame if one was
                // chosen, hide the drawing buttons and the comic panel, and reset zoom to 1.
                EffectContainer iExploracion = (EffectContainer) parent.getItemAtPosition(position);


                emoticTexts.setVisibility(View.VISIBLE);
                // Drawing mode hides the frame. It is shown again only if a frame was actually
                // chosen.
                if (imgFrame.getVisibility() == View.INVISIBLE && theFrame != null){
                    imgFrame.setVisibility(View.VISIBLE);
                }

                btnDrawActions.setVisibility(View.GONE);
                btnDrawMode.setVisibility(View.GONE);
                dividorDraw.setVisibility(View.GONE);

                btnAddFav.setVisibility(View.GONE);
                comicControls.setVisibility(View.INVISIBLE);
                zoomL.zoomTo(1f, false);
                // Every tool leaves drawing and puts the text layer back on top, as Back does;
                // the drawing case turns drawing on again.
                dv.setActivateDrawing(false);
                zoomL.setIntercept(true);
                emoticTexts.bringToFront();


                imgPlaceholder.setVisibility(View.VISIBLE);


                // Ids 5 and 9 have no case. Picking them applies only the shared setup above.
                switch (iExploracion.getEffectId()) {


                    case 1:


                        cropContent.setVisibility(View.INVISIBLE);
                        horizontalListViewFrames.setVisibility(View.INVISIBLE);
                        textControl.setVisibility(View.INVISIBLE);
                        enhanceControls.setVisibility(View.INVISIBLE);
                        emoticonsControls.setVisibility(View.INVISIBLE);
                        drawingPanel.setVisibility(View.INVISIBLE);
                        drawingArea.setBackgroundColor(Color.TRANSPARENT);
                        activateDrawing = false;
                        mainTitle.setText(R.string.filters);
                        horizontalListViewEffects.setVisibility(View.VISIBLE);


                        break;

                    case 2: //Crop

                        horizontalListViewEffects.setVisibility(View.INVISIBLE);
                        horizontalListViewFrames.setVisibility(View.INVISIBLE);
                        textControl.setVisibility(View.INVISIBLE);
                        enhanceControls.setVisibility(View.INVISIBLE);
                        emoticonsControls.setVisibility(View.INVISIBLE);
                        drawingPanel.setVisibility(View.INVISIBLE);
                        drawingArea.setBackgroundColor(Color.TRANSPARENT);
                        activateDrawing = false;
                        cropContent.setVisibility(View.VISIBLE);

                        break;


                    case 3: //Frames

                        horizontalListViewEffects.setVisibility(View.INVISIBLE);
                        cropContent.setVisibility(View.INVISIBLE);
                        textControl.setVisibility(View.INVISIBLE);
                        enhanceControls.setVisibility(View.INVISIBLE);
                        emoticonsControls.setVisibility(View.INVISIBLE);
                        drawingPanel.setVisibility(View.INVISIBLE);
                        drawingArea.setBackgroundColor(Color.TRANSPARENT);
                        activateDrawing = false;
                        mainTitle.setText(R.string.frames);



                        horizontalListViewFrames.setVisibility(View.VISIBLE);

                        break;
                    case 4: //Text

                        horizontalListViewEffects.setVisibility(View.INVISIBLE);
                        cropContent.setVisibility(View.INVISIBLE);
                        horizontalListViewFrames.setVisibility(View.INVISIBLE);
                        enhanceControls.setVisibility(View.INVISIBLE);
                        emoticonsControls.setVisibility(View.INVISIBLE);
                        drawingPanel.setVisibility(View.INVISIBLE);
                        drawingArea.setBackgroundColor(Color.TRANSPARENT);
                        activateDrawing = false;

                        mainTitle.setText(R.string.texts);
                        textControl.setVisibility(View.VISIBLE);

                        break;

                    case 6: //Emoticons

                        horizontalListViewEffects.setVisibility(View.INVISIBLE);
                        cropContent.setVisibility(View.INVISIBLE);
                        horizontalListViewFrames.setVisibility(View.INVISIBLE);
                        enhanceControls.setVisibility(View.INVISIBLE);
                        textControl.setVisibility(View.INVISIBLE);
                        drawingPanel.setVisibility(View.INVISIBLE);
                        drawingArea.setBackgroundColor(Color.TRANSPARENT);
                        activateDrawing = false;
                        // Selection is cleared both on the items and in the list, and every
                        // category adapter is refreshed, so no grid keeps showing an old
                        // checkmark.
                        for(EmoticElement el : selectedElements){
                            el.setSelected(false);
                        }
                        adapterFaces.notifyDataSetChanged();
                        adapterFood.notifyDataSetChanged();

                        adapterAnimals.notifyDataSetChanged();
                        adapterCars.notifyDataSetChanged();
                        adapterObj.notifyDataSetChanged();
                        adapterPlaces.notifyDataSetChanged();
                        adapterHands.notifyDataSetChanged();

                        numero.setText("0");
                        selectedEmotiNum = 0;
                        selectedElements.clear();


                        // The overlay layer is raised so new stickers sit above the image and the
                        // zoom layer.
                        emoticTexts.bringToFront();
                        emoticonsControls.setVisibility(View.VISIBLE);


                        break;
                    case 7: //Enhancer

                        horizontalListViewEffects.setVisibility(View.INVISIBLE);
                        cropContent.setVisibility(View.INVISIBLE);
                        horizontalListViewFrames.setVisibility(View.INVISIBLE);
                        textControl.setVisibility(View.INVISIBLE);
                        emoticonsControls.setVisibility(View.INVISIBLE);
                        drawingPanel.setVisibility(View.INVISIBLE);
                        drawingArea.setBackgroundColor(Color.TRANSPARENT);
                        activateDrawing = false;

                        mainTitle.setText(R.string.enhance);
                        enhanceControls.setVisibility(View.VISIBLE);

                        break;
                    case 8:
                        // Comic

                        horizontalListViewEffects.setVisibility(View.INVISIBLE);
                        cropContent.setVisibility(View.INVISIBLE);
                        horizontalListViewFrames.setVisibility(View.INVISIBLE);
                        textControl.setVisibility(View.INVISIBLE);
                        enhanceControls.setVisibility(View.INVISIBLE);
                        emoticonsControls.setVisibility(View.INVISIBLE);
                        drawingPanel.setVisibility(View.INVISIBLE);
                        drawingArea.setBackgroundColor(Color.TRANSPARENT);
                        activateDrawing = false;
                        // Same reset as emoticons, but only the comic grid and its counter are
                        // refreshed.
                        for(EmoticElement el : selectedElements){
                            el.setSelected(false);
                        }
                        adapterComic.notifyDataSetChanged();




                        selectedCount.setText("0");
                        selectedEmotiNum = 0;
                        selectedElements.clear();


                        emoticTexts.bringToFront();
                        comicControls.setVisibility(View.VISIBLE);


                        break;
                    case 10: //Drawing

                        horizontalListViewEffects.setVisibility(View.INVISIBLE);
                        cropContent.setVisibility(View.INVISIBLE);
                        horizontalListViewFrames.setVisibility(View.INVISIBLE);
                        textControl.setVisibility(View.INVISIBLE);
                        enhanceControls.setVisibility(View.INVISIBLE);
                        emoticonsControls.setVisibility(View.INVISIBLE);
                        comicControls.setVisibility(View.INVISIBLE);

                        // Offsets of the letterboxed bitmap inside imgPlaceholder: index 0 is
                        // vertical, index 1 horizontal. Twice each is taken away to get the drawn
                        // image size. For example, a 1080x1500 view with offsets {210, 0} gives a
                        // 1080x1080 canvas.
                        int[] bitmapSize = FilterFrameUtils.getBitmapOffset(imgPlaceholder, true);

                        // size of the displayed bitmap inside the view, without the offsets on each side
                        int viewImgWidth2 = imgPlaceholder.getWidth() - (bitmapSize[1]*2);
                        int viewImgHeight2 = imgPlaceholder.getHeight() - (bitmapSize[0] *2);



                        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(viewImgWidth2, viewImgHeight2);






                        // Hidden while its size and background change, so the old background is
                        // never shown at the new size.
                        drawingArea.setVisibility(View.INVISIBLE);
                        // The current composition becomes the drawing background, so strokes sit
                        // over the edited image and not the original.
                        Bitmap res =generateFinalLight();
                        drawingArea.setLayoutParams(lp2);
                        drawingArea.setBackground(new BitmapDrawable(mContext.getResources(), res));
                        drawingPanel.setVisibility(View.VISIBLE);
                        drawingArea.setVisibility(View.VISIBLE);


                        mainTitle.setText(R.string.draw);
                        activateDrawing = true;
                        zoomL.setIntercept(true);

                        dv.setActivateDrawing(activateDrawing);

                        btnDrawMode.setText(R.string.mode_draw);
                        btnDrawActions.setVisibility(View.VISIBLE);
                        dividorDraw.setVisibility(View.VISIBLE);
                        btnDrawMode.setVisibility(View.VISIBLE);


                        layDrawActions.setVisibility(View.VISIBLE);
                        linearContainerDraw.setVisibility(View.INVISIBLE);
                        embossBlurOp.setVisibility(View.INVISIBLE);

                        // The zoom layer is brought to the front so it receives the touches used
                        // for drawing. The placeholder, overlays and frame are then hidden,
                        // because the background bitmap already contains them.
                        zoomL.bringToFront();


                        imgPlaceholder.setVisibility(View.INVISIBLE);
                        emoticTexts.setVisibility(View.INVISIBLE);
                        imgFrame.setVisibility(View.INVISIBLE);

                        break;
                }
            }
        });


    }

    /**
     * These strings are the stored preference keys; renaming one drops any choice already saved
     * under the old name.
     */
    private static final String KEEP_EMOJIS = "KeepEmojis";
    private static final String KEEP_TEXTS = "KeepTexts";
    private static final String KEEP_FRAME = "KeepFrame";
    private static final String KEEP_EFFECTS = "KeepEffects";
    private static final String KEEP_DRAWING = "KeepDraw";



    private void initializeAviaryWindow(){

        // The flags are loaded before any button can open the options dialog, which reads them to
        // seed its checkboxes.
        populateKeeps();

        ImageButton setButton = findViewById(R.id.btnNewImage);
        // Returning true consumes the long press, so the click listener below does not also fire
        // and open the picker.
        setButton.setOnLongClickListener(v -> {
            showModalConfig();
            return true;
        });

        ImageButton setConfigButton = findViewById(R.id.btnNewImageConfig);
        setConfigButton.setOnClickListener(v -> showModalConfig());

        setButton.setOnClickListener(v -> {
            // While the current image has not been saved or shared, a confirmation dialog is shown
            // instead of the picker.
            if (!wasImageSavedShared) {
                AlertDialog.Builder dlg = new AlertDialog.Builder(mContext);
                dlg.setMessage(R.string.changes_lost_nosave)
                        .setCancelable(false)
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                openImagePicker();
                            }
                        })
                        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                //  Action for 'NO' Button
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = dlg.create();
                alert.show();
            } else {
                openImagePicker();
            }
        });
    }

    private void openImagePicker() {
        try {
            // A generic content request is tried first; the catch branch only runs when no
            // activity can handle it.
            Intent pickImageIntent = new Intent(Intent.ACTION_GET_CONTENT);
            pickImageIntent.setType("image/*");
            someActivityResultLauncher.launch(pickImageIntent);

        } catch (ActivityNotFoundException e) {
            // No content picker available: fall back to the gallery picker
            Intent pickImageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // The fallback gallery intent also asks for read access to the returned image
            // URI.
            pickImageIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            someActivityResultLauncher.launch(pickImageIntent);
        }
    }

    /**
     * Shows the keep options dialog. Checkboxes start from the current fields, and only the OK
     * button writes back. Closing the dialog any other way leaves both the fields and the stored
     * preferences unchanged.
     */
    private void showModalConfig() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_new_image_select, null);
        builder.setView(dialogView);

        final CheckBox checkKeepTexts = dialogView.findViewById(R.id.checkKeepTexts);
        checkKeepTexts.setChecked(keepTexts);

        final CheckBox checkKeepEmojis = dialogView.findViewById(R.id.checkKeepEmojis);
        checkKeepEmojis.setChecked(keepEmojis);

        final CheckBox checkKeepFrame = dialogView.findViewById(R.id.checkKeepFrame);
        checkKeepFrame.setChecked(keepFrame);

        final CheckBox checkKeepEffects = dialogView.findViewById(R.id.checkKeepEffects);
        checkKeepEffects.setChecked(keepEffects);

        final CheckBox checkKeepDraw = dialogView.findViewById(R.id.checkKeepDraw);
        checkKeepDraw.setChecked(keepDrawing);


        // The fields are updated before setKeepElements because that method persists the fields,
        // not the checkboxes.
        builder.setNegativeButton(R.string.ok,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                keepEmojis = checkKeepEmojis.isChecked();
                keepTexts = checkKeepTexts.isChecked();
                keepFrame = checkKeepFrame.isChecked();
                keepEffects = checkKeepEffects.isChecked();
                keepDrawing = checkKeepDraw.isChecked();
                setKeepElements();
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Loads the keep flags from the same preferences file and keys that setKeepElements writes. A
     * missing key reads as false, so on first run nothing is kept.
     */
    private void populateKeeps(){
        SharedPreferences userDetails = getSharedPreferences(TAG, MODE_PRIVATE);
        keepEmojis = userDetails.getBoolean(KEEP_EMOJIS, false);
        keepTexts = userDetails.getBoolean(KEEP_TEXTS, false);
        keepFrame = userDetails.getBoolean(KEEP_FRAME, false);
        keepEffects = userDetails.getBoolean(KEEP_EFFECTS, false);
        keepDrawing = userDetails.getBoolean(KEEP_DRAWING, false);
    }

    /**
     * Writes all five flags in one editor. apply() commits to memory at once and to disk in the
     * background, so the fields and preferences match as soon as this returns.
     */
    private void setKeepElements(){
        SharedPreferences.Editor usersDetailsEdit = getSharedPreferences(TAG, MODE_PRIVATE).edit();
        usersDetailsEdit.putBoolean(KEEP_EMOJIS, keepEmojis);
        usersDetailsEdit.putBoolean(KEEP_TEXTS, keepTexts);
        usersDetailsEdit.putBoolean(KEEP_FRAME, keepFrame);
        usersDetailsEdit.putBoolean(KEEP_EFFECTS, keepEffects);
        usersDetailsEdit.putBoolean(KEEP_DRAWING, keepDrawing);
        usersDetailsEdit.apply();
    }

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
                filteredBitmap = BitmapFilter.changeStyle(croppedBitmap, BitmapFilter.BLOCK_STYLE, sketchBlend65, 1, false, false, false, false);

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
                filteredBitmap = BitmapFilter.changeStyle(croppedBitmap, BitmapFilter.BLOCK_STYLE, sketchBlend65, 8, true, false, false, false);
                break;
            case 21:
                filteredBitmap = BitmapFilter.changeStyle(croppedBitmap, BitmapFilter.BLOCK_STYLE, sketchBlend65, 8, false, false, true, false);

                break;
            case 22:
                filteredBitmap = BitmapFilter.changeStyle(croppedBitmap, BitmapFilter.BLOCK_STYLE, sketchBlend65, 8, false, false, false, true);
                break;
            case 24:
                filteredBitmap = lapizDetalle(AndroidUtils.bitmapToIntArray(croppedBitmap), mImageWidth, mImageHeight, true);
                break;
            case 25:
                filteredBitmap = BitmapFilter.changeStyle(croppedBitmap, BitmapFilter.BLOCK_STYLE, sketchBlend65, 8, false, true, false, false);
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
                filteredBitmap = BitmapFilter.changeStyle(croppedBitmap, BitmapFilter.BLOCK_STYLE, sketchBlend65, 1, false, false, false, false);
                filteredBitmap = ImageHelper.applyOverlay(getResources(), filteredBitmap, PorterDuff.Mode.LIGHTEN, R.drawable.text_colors);
                break;
            case 98:

                filteredBitmap = BitmapFilter.changeStyle(croppedBitmap, BitmapFilter.BLOCK_STYLE, sketchBlend65, 1, false, false, false, false);
                filteredBitmap = ImageHelper.applyOverlay(getResources(), filteredBitmap, PorterDuff.Mode.LIGHTEN, R.drawable.text_harts);
                break;
            case 99:
                filteredBitmap = BitmapFilter.changeStyle(croppedBitmap, BitmapFilter.BLOCK_STYLE, sketchBlend65, 1, false, false, false, false);
                filteredBitmap = ImageHelper.applyOverlay(getResources(), filteredBitmap, PorterDuff.Mode.LIGHTEN, R.drawable.text_pencils2);
                break;
            case 100:
                filteredBitmap = BitmapFilter.changeStyle(croppedBitmap, BitmapFilter.BLOCK_STYLE, sketchBlend65, 1, false, false, false, false);
                filteredBitmap = ImageHelper.applyOverlay(getResources(), filteredBitmap, PorterDuff.Mode.LIGHTEN, R.drawable.text_matrix33_min);
                break;
            case 101:

                filteredBitmap = BitmapFilter.changeStyle(croppedBitmap, BitmapFilter.BLOCK_STYLE, sketchBlend65, 1, false, false, false, false);
                filteredBitmap = ImageHelper.applyOverlay(getResources(), filteredBitmap, PorterDuff.Mode.LIGHTEN, R.drawable.rainbow11_min);

                break;
            case 102:
                filteredBitmap = BitmapFilter.changeStyle(croppedBitmap, BitmapFilter.BLOCK_STYLE, sketchBlend65, 1, false, false, false, false);
                filteredBitmap = ImageHelper.applyOverlay(getResources(), filteredBitmap, PorterDuff.Mode.LIGHTEN, R.drawable.texture_abstract_colors);
                break;
            case 103:
                filteredBitmap = BitmapFilter.changeStyle(croppedBitmap, BitmapFilter.BLOCK_STYLE, sketchBlend65, 1, false, false, false, false);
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
                Bitmap edgesImage = CGENativeLibrary.filterImage_MultipleEffects(croppedBitmap,
                        "@style edge 1 1",1.0f);
                // The edge image is made negative and then black and white before darkening the
                // sketch.
                edgesImage=ImageHelper.negative(edgesImage);
                edgesImage = ImageHelper.blackAndWhite(edgesImage);
                filteredBitmap= ImageHelper.applyOverlay2Images(filteredBitmap, edgesImage,PorterDuff.Mode.DARKEN);
                edgesImage.recycle();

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

                GPUImageDifferenceBlendFilter gpuImageDifferenceBlendFilterG=new GPUImageDifferenceBlendFilter();
                gpuImageDifferenceBlendFilterG.setBitmap(filteredBitmap);
                secondInstance.setFilter(gpuImageDifferenceBlendFilterG);

                filteredBitmap= secondInstance.getBitmapWithFilterApplied(tempBitmap);

                tempBitmap.recycle();

                break;
            case 272:

                // edgesPlain receives the current filteredBitmap, which is the result of the
                // previous call.
                filteredBitmap= edgesPlain(croppedBitmap,filteredBitmap,contrastPro);
                tempBitmap = ImageHelper.blackAndWhite(croppedBitmap);
                GPUImageDarkenBlendFilter  gpuImageDarkenBlendFilter1=new GPUImageDarkenBlendFilter();
                gpuImageDarkenBlendFilter1.setBitmap(filteredBitmap);
                secondInstance.setFilter(gpuImageDarkenBlendFilter1);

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
                GPUImageDifferenceBlendFilter differenceFilter= new GPUImageDifferenceBlendFilter();
                differenceFilter.setBitmap(tempBitmap);
                secondInstance.setFilter(differenceFilter);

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

                 GPUImageDissolveBlendFilter dissolveFilter=
                        new GPUImageDissolveBlendFilter();

                dissolveFilter.setBitmap(tempBitmap);

                secondInstance.setFilter(dissolveFilter);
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

                GPUImageDarkenBlendFilter gpuImageDarkenBlendFilter3=new GPUImageDarkenBlendFilter();
                gpuImageDarkenBlendFilter3.setBitmap(tempBitmap);

                secondInstance.setFilter(gpuImageDarkenBlendFilter3);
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

                GPUImageMultiplyBlendFilter gpuImageMultiplyBlendFilterT=new GPUImageMultiplyBlendFilter();
                gpuImageMultiplyBlendFilterT.setBitmap(tempBitmap);
                secondInstance.setFilter(gpuImageMultiplyBlendFilterT);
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

                GPUImageHardLightBlendFilter hardLightBlendFilterT =new
                        GPUImageHardLightBlendFilter();

                hardLightBlendFilterT.setBitmap(templateImage4);

                secondInstance.setFilter(hardLightBlendFilterT);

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

                GPUImageHardLightBlendFilter hardLightBlendFilterT2 =new
                        GPUImageHardLightBlendFilter();

                hardLightBlendFilterT2.setBitmap(templateImage7);

                secondInstance.setFilter(hardLightBlendFilterT2);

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

                GPUImageDarkenBlendFilter darkenBlendFilterT3 =new
                        GPUImageDarkenBlendFilter();

                darkenBlendFilterT3.setBitmap(templateImage7);

                secondInstance.setFilter(darkenBlendFilterT3);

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

                GPUImageMultiplyBlendFilter multiplyBlendFilterT4 =new
                        GPUImageMultiplyBlendFilter();

                multiplyBlendFilterT4.setBitmap(templateImage7);

                secondInstance.setFilter(multiplyBlendFilterT4);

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
    }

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
            int appliedAngle = 0;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags rotate the image; the setProgress(360) call above also fires
                // this listener and must not rotate.
                if(fromUser){
                    // Progress runs around 360, so subtracting 360 gives a signed angle; for
                    // example progress 270 turns the image to -90 degrees and progress 450 to +90.
                    // rotateImage is relative, so it gets the change from the angle last applied.
                    int vProg = progress - 360;
                    txtRotation.setText(vProg + "\u00b0");
                    cropImageView2.rotateImage(vProg - appliedAngle);
                    appliedAngle = vProg;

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
                lastStep = LAST_ORIGINAL;
                // The cropped bitmap replaces originalImage, so every later effect starts from the
                // crop; width and height are re-read here because the crop changes them.
                originalImage = rescaleIfNeeded(cropImageView2.getCroppedImage());
                mImageWidth = originalImage.getWidth();
                mImageHeight = originalImage.getHeight();

                imgPlaceholder.setImageBitmap(originalImage);
                cropImageView2.setImageBitmap(originalImage);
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
                // The colour and border rows of the cleared frame are hidden with it.
                frameTint.setVisibility(View.INVISIBLE);
                densityElementSmall.setVisibility(View.INVISIBLE);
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
                    // Every effect is deselected, then "original" (id 200), the image left shown,
                    // is reselected; currentEffect is cleared so no filter remains applied.
                    if(ef.getEffectId() == 200){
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
                // listeners that would update them; neutral is 0 for offsets and 1 for gamma, and
                // the colors level takes 2, the value at the centre of its bar.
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
                valColorsL = 2f;

                for (EffectContainer ef : listaEffectosEnhancer){
                    ef.setPercentage("");
                }
            }
        });

    }

    /**
     * Finds the enhancer views, sets up the effect and colour lists, and attaches
     * the seek bar and undo listeners that drive the filter.
     */
    private void initializeEnhancer(){

        controlsColors = findViewById(R.id.linearColorsLevel);
        controlsBrightness = findViewById(R.id.linearBrightControls);
        controlsContrast = findViewById(R.id.linearContrastControls);
        controlsAutofix = findViewById(R.id.linearAutofixControls);
        controlsSharpen = findViewById(R.id.linearSharpenControls);
        controlsSaturate = findViewById(R.id.linearSaturationControls);
        controlsTemperature = findViewById(R.id.linearTemperatureControls);
        controlsBlackWhite = findViewById(R.id.linearBlackWhiteControls);
        controlsTint = findViewById(R.id.linearTint);
        controlsVignette = findViewById(R.id.linearVignetteControls);
        controlsHSL = findViewById(R.id.linearHSL);
        controlsColorbalance = findViewById(R.id.linearColorbalance);
        controlsExposure = findViewById(R.id.linearExposure);
        controlsEmboss = findViewById(R.id.linearEmbossControls);
        controlsBlur = findViewById(R.id.linearBlurControls);
        controlsHaze = findViewById(R.id.linearHAZE);
        controlsGamma = findViewById(R.id.linearGammaControls);

        btnUndo = findViewById(R.id.btnUndoEffect);

        txtColorsVal = findViewById(R.id.txtColorsVal);
        txtBrightVal = findViewById(R.id.txtBrightVal);
        txtContrastVal = findViewById(R.id.txtContrastVal);
        txtColorfixVal = findViewById(R.id.txtColorfixVal);
        txtSharpenVal = findViewById(R.id.txtSharpenVal);
        txtSaturateVal = findViewById(R.id.txtSaturateVal);
        txtTempVal = findViewById(R.id.txtTempVal);
        txtBlackVal = findViewById(R.id.txtBlackLevelsVal);
        txtWhiteVal = findViewById(R.id.txtWhiteLevelsVal);
        txtVignetteVal = findViewById(R.id.txtvignetteVal);
        txtHVal = findViewById(R.id.txtHLevelVal);
        txtSVal = findViewById(R.id.txtSLevelVal);
        txtLVal = findViewById(R.id.txtLLevelVal);
        txtRedVal = findViewById(R.id.txtRedLevelVal);
        txtGreenVal = findViewById(R.id.txtGreenLevelVal);
        txtBlueVal = findViewById(R.id.txtBlueLevelVal);
        txtExposureVal = findViewById(R.id.txtExposureVal);
        txtEmbossVal = findViewById(R.id.txtEmbossVal);
        txtBlurVal = findViewById(R.id.txtBlurVal);
        txtDistanceVal = findViewById(R.id.txtHazeDistanceVal);
        txtSlopeVal = findViewById(R.id.txtHazeSlopeVal);
        txtGammaVal = findViewById(R.id.txtGammaVal);

        HorizontialListView listTextColorsTint = (HorizontialListView) findViewById(R.id.listViewTextColorsFix);
        List<Integer> listaColorsTint = ListGenerator.generarListaColorsLight();
        ColorsListAdapter adapterColorsTint = new ColorsListAdapter(listaColorsTint,getApplicationContext());
        listTextColorsTint.setAdapter(adapterColorsTint);
        listTextColorsTint.setOnItemClickListener(new AdapterView.OnItemClickListener(){


            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                // The tint list holds colour ints, so the item is unboxed into colorTint. The
                // filter reruns at once, with no undo step for the tint.
                Integer itemSelected  = (Integer) parent.getItemAtPosition(position);
                colorTint = itemSelected;


                executeFilter();

            }
        });

        listaSelectedEnhancers = new ArrayList<>();
        seekbarColorsLevels = (SeekBar)findViewById(R.id.seekBarColorsLevel);
        seekbarAutofix = (SeekBar)findViewById(R.id.seekBarAutofix);
        seekbarSharpen = (SeekBar)findViewById(R.id.seekBarSharpen);


        seekbarBrightness = (SeekBar)findViewById(R.id.seekBarBrightnessNew);
        seekbarContrast = (SeekBar)findViewById(R.id.seekBarContrastNew);
        seekbarSaturate = (SeekBar)findViewById(R.id.seekBarSaturation);
        seekbarTemperature = (SeekBar)findViewById(R.id.seekBarTemperature);
        seekbarBlackLevels = (SeekBar)findViewById(R.id.seekBarBlackLevels);
        seekbarWhiteLevels = (SeekBar)findViewById(R.id.seekBarWhiteLevels);
        seekbarVignette = (SeekBar)findViewById(R.id.seekBarVignette);
        seekbarHLevels = (SeekBar)findViewById(R.id.seekBarHLevel);
        seekbarSLevels = (SeekBar)findViewById(R.id.seekBarSLevels);
        seekbarLLevels = (SeekBar)findViewById(R.id.seekBarLLevels);
        seekbarRedLevels = (SeekBar)findViewById(R.id.seekBarRedLevel);
        seekbarGreenLevels = (SeekBar)findViewById(R.id.seekBarGreenLevels);
        seekbarBlueLevels = (SeekBar)findViewById(R.id.seekBarBlueLevels);
        seekbarExposure = (SeekBar)findViewById(R.id.seekBarExposure);
        seekbarEmboss = (SeekBar)findViewById(R.id.seekBarEmboss);
        seekbarBlur = (SeekBar)findViewById(R.id.seekBarBlur);
        seekbarDistance = (SeekBar)findViewById(R.id.seekBarHazeDistance);
        seekbarSlope = (SeekBar)findViewById(R.id.seekBarHazeSlope);
        seekbarGamma = (SeekBar)findViewById(R.id.seekbarGamma);



        HorizontialListView listViewEnhancer = (HorizontialListView) findViewById(R.id.listViewEnhancer);

        listaEffectosEnhancer = ListGenerator.generarListaEnhancer();

        adapterEnhancer = new EffectsListAdapterCrop(listaEffectosEnhancer,getApplicationContext());

        listViewEnhancer.setAdapter(adapterEnhancer);

        listViewEnhancer.setOnItemClickListener(new AdapterView.OnItemClickListener(){


            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                // The tapped item becomes the target of the bar listeners and of undo. Bar moves
                // write their percentage label onto this item, whichever bar is moved.
                EffectContainer itemSelected  = (EffectContainer) parent.getItemAtPosition(position);
                selectedEffect = itemSelected;

                // Effect id 100 resets all enhancers
                if(itemSelected.getEffectId()!=100) {
                    boolean exists = false;
                    for (EffectContainer effect : listaSelectedEnhancers) {
                        if (itemSelected.getEffectId() == effect.getEffectId()) {
                            exists = true;
                            break;
                        }
                    }

                    // Each effect id is added at most once. Tapping an effect that is already
                    // selected turns it off only when it has no extra controls. An effect with
                    // extras stays selected, so tapping it again just reopens its panel; it is
                    // removed through the undo button instead.
                    if (!exists) {
                        listaSelectedEnhancers.add(itemSelected);
                        itemSelected.setSelected(true);
                    }else{
                        if(!itemSelected.isHasExtras()) {
                            itemSelected.setSelected(false);
                            listaSelectedEnhancers.remove(itemSelected);
                        }
                    }
                    // Every panel is hidden first, and then only the one matching the tapped id is
                    // shown, so at most one control panel is visible at a time. The HSL and colour
                    // balance panels use GONE and give up their layout space, while the others use
                    // INVISIBLE and keep theirs.
                    if(itemSelected.isHasExtras()){
                        controlsAutofix.setVisibility(View.INVISIBLE);
                        controlsSharpen.setVisibility(View.INVISIBLE);
                        controlsColors.setVisibility(View.INVISIBLE);
                        controlsBrightness.setVisibility(View.INVISIBLE);
                        controlsContrast.setVisibility(View.INVISIBLE);
                        controlsTint.setVisibility(View.INVISIBLE);
                        controlsHSL.setVisibility(View.GONE);
                        controlsColorbalance.setVisibility(View.GONE);
                        controlsVignette.setVisibility(View.INVISIBLE);
                        controlsBlackWhite.setVisibility(View.INVISIBLE);
                        controlsTemperature.setVisibility(View.INVISIBLE);
                        controlsHaze.setVisibility(View.INVISIBLE);
                        controlsGamma.setVisibility(View.INVISIBLE);
                        controlsSaturate.setVisibility(View.INVISIBLE);
                        controlsExposure.setVisibility(View.INVISIBLE);
                        controlsEmboss.setVisibility(View.INVISIBLE);
                        controlsBlur.setVisibility(View.INVISIBLE);
                        btnUndo.setVisibility(View.VISIBLE);
                        switch (itemSelected.getEffectId()){
                            case 1:
                                controlsAutofix.setVisibility(View.VISIBLE);
                                break;
                            case 3:
                                controlsVignette.setVisibility(View.VISIBLE);
                                break;
                            case 9:

                                controlsSharpen.setVisibility(View.VISIBLE);
                                break;
                            case 25:
                                controlsColors.setVisibility(View.VISIBLE);

                                break;
                            case 17:
                                controlsTint.setVisibility(View.VISIBLE);

                                break;

                            case 11:
                                controlsBrightness.setVisibility(View.VISIBLE);
                                break;
                            case 12:
                                controlsContrast.setVisibility(View.VISIBLE);
                                break;
                            case 13:
                                controlsSaturate.setVisibility(View.VISIBLE);
                                break;
                            case 14:
                                controlsTemperature.setVisibility(View.VISIBLE);
                                break;
                            case 15:
                                controlsBlackWhite.setVisibility(View.VISIBLE);
                                break;

                            case 23:
                                controlsHSL.setVisibility(View.VISIBLE);
                                break;

                            case 24:
                                controlsColorbalance.setVisibility(View.VISIBLE);
                                break;

                            case 26:
                                controlsExposure.setVisibility(View.VISIBLE);
                                break;
                            case 29:
                                controlsEmboss.setVisibility(View.VISIBLE);
                                break;
                            case 30:
                                controlsBlur.setVisibility(View.VISIBLE);
                                break;
                            case 31:
                                controlsHaze.setVisibility(View.VISIBLE);
                                break;
                            case 32:
                                controlsGamma.setVisibility(View.VISIBLE);
                                break;

                        }


                    }else{
                        // Effects without extras have no bar to undo, so the undo button is hidden
                        // for them.
                        btnUndo.setVisibility(View.INVISIBLE);
                    }



                }else{
                    // Every effect's percentage label is cleared, and the selected flag is set on
                    // the reset entry alone, before the adapter is refreshed below.
                    for (EffectContainer effect : listaEffectosEnhancer) {
                        effect.setPercentage("");
                        if (effect.getEffectId() == itemSelected.getEffectId()) {
                            effect.setSelected(true);
                        } else {
                            effect.setSelected(false);
                        }
                    }

                    listaSelectedEnhancers.clear();
                    resetSeekbarsEnhance();
                }

                // The adapter must be notified because selection flags and percentages were
                // changed directly on the shared list items.
                adapterEnhancer.notifyDataSetChanged();

                executeFilter();
            }
        });

        // Set effects to reset each seekbar

        btnUndo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedEffect stays null until the first tap in the effect list, so undo does
                // nothing before then. Ids with no case here skip the reset but are still removed
                // from the selection if they are present.
                if(selectedEffect!=null){
                    switch (selectedEffect.getEffectId()){
                        case 1:
                            seekbarAutofix.setProgress(0);
                            autofixval = 0.1f;
                            controlsAutofix.setVisibility(View.INVISIBLE);

                            break;
                        case 9:
                            valSharpen = 0;
                            seekbarSharpen.setProgress(0);
                            controlsSharpen.setVisibility(View.INVISIBLE);
                            break;
                        case 25:
                            valColorsL = 2;
                            seekbarColorsLevels.setProgress(50);
                            controlsColors.setVisibility(View.GONE);

                            break;


                        case 11:
                            valBright = 0;
                            seekbarBrightness.setProgress(50);
                            controlsBrightness.setVisibility(View.INVISIBLE);

                            break;
                        case 12:
                            valContrast = 1;
                            seekbarContrast.setProgress(50);
                            controlsContrast.setVisibility(View.INVISIBLE);

                            break;
                        case 13:
                            valSaturate = 1;
                            seekbarSaturate.setProgress(50);
                            controlsSaturate.setVisibility(View.INVISIBLE);

                            break;
                        case 14:
                            valTemperature = 0;
                            seekbarTemperature.setProgress(50);
                            controlsTemperature.setVisibility(View.INVISIBLE);

                            break;
                        case 15:

                            valBlackLevel = 0;
                            valWhiteLevel = 0;
                            seekbarBlackLevels.setProgress(50);
                            seekbarWhiteLevels.setProgress(50);
                            controlsBlackWhite.setVisibility(View.INVISIBLE);
                            break;
                        case 3:
                            seekbarVignette.setProgress(0);
                            valVignette = 1.0f;
                            controlsVignette.setVisibility(View.INVISIBLE);

                            break;
                        case 23:
                            valHLevels = 0.0f;
                            valSLevels = 0.0f;
                            valLLevels = 0.0f;
                            seekbarHLevels.setProgress(50);
                            seekbarSLevels.setProgress(50);
                            seekbarLLevels.setProgress(50);
                            controlsHSL.setVisibility(View.GONE);
                            break;

                        case 24:
                            valRedLevels = 0.0f;
                            valGreenLevels = 0.0f;
                            valBlueLevels = 0.0f;
                            seekbarRedLevels.setProgress(50);
                            seekbarGreenLevels.setProgress(50);
                            seekbarBlueLevels.setProgress(50);
                            controlsColorbalance.setVisibility(View.GONE);

                            break;

                        case 26:
                            valExposure = 0.0f;
                            seekbarExposure.setProgress(50);
                            controlsExposure.setVisibility(View.GONE);

                            break;
                        case 29:
                            valEmbossLevels = 1.0f;
                            seekbarEmboss.setProgress(0);
                            controlsEmboss.setVisibility(View.GONE);
                            break;
                        case 30:
                            valBlurLevels = 0.0f;
                            seekbarBlur.setProgress(0);
                            controlsBlur.setVisibility(View.GONE);
                            break;
                        case 31:
                            // Undo assigns each value and then moves its bar. The bar listeners
                            // are attached by now, so if the progress really changes,
                            // onProgressChanged runs and recomputes the value from the new
                            // progress, overwriting the assignment just made. The value left after
                            // undo is the one the bar's formula gives for the reset position.
                            valDistnceLevels = 0.0f;
                            valSlopeLevels = 0.0f;
                            seekbarDistance.setProgress(50);
                            seekbarSlope.setProgress(50);
                            controlsHaze.setVisibility(View.GONE);
                            break;
                        case 32:
                            valGammaLevels = 1;
                            seekbarGamma.setProgress(50);
                            controlsGamma.setVisibility(View.GONE);

                            break;
                    }
                    // This matches on effect id, clears the entry's selection and label, and
                    // removes at most one entry.
                    for(EffectContainer effectTemp : listaSelectedEnhancers){
                        if(selectedEffect.getEffectId()==effectTemp.getEffectId()) {
                            effectTemp.setSelected(false);
                            effectTemp.setPercentage("");
                            // Removing inside a for-each is only tolerated because the loop breaks
                            // straight after. Continuing to iterate after remove would throw
                            // ConcurrentModificationException.
                            listaSelectedEnhancers.remove(effectTemp);
                            break;
                        }
                    }

                    adapterEnhancer.notifyDataSetChanged();

                    executeFilter();


                }
            }
        });



        autofixval = 0.1f;
        // The progress is set before the listener is attached, so this call fires no callback, and
        // the starting value assigned above stays in place until the user moves the bar. Every bar
        // below follows the same order; attaching the listener first would make the formula
        // overwrite the starting value.
        seekbarAutofix.setProgress(0);
        seekbarAutofix.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // All the bar formulas assume a bar maximum of 100. The value runs from 0.1 at
                // progress 0 to 2.0 at 100; for example, 50 gives 0.1 + 0.5 * 1.9 = 1.05. The
                // label shows the raw progress as a percentage.
                autofixval = (float) (0.1f + (progress / 100.0) * 1.9f);
                txtColorfixVal.setText(progress + "%");
                if(selectedEffect!=null){
                    selectedEffect.setPercentage(progress + "%");
                }



            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The filter reruns only when the finger is lifted. onProgressChanged only updates
                // the stored value and the labels, so dragging does not trigger a filter pass on
                // every tick.
                executeFilter();
            }
        });

        valSharpen = 0.0f;
        seekbarSharpen.setProgress(0);
        seekbarSharpen.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The value runs linearly from 0 to 20; progress 25 gives 5.0.
                valSharpen = (float) (0.0f + (progress / 100.0) * 20.0f);
                txtSharpenVal.setText(progress + "%");
                if(selectedEffect!=null){
                    selectedEffect.setPercentage(progress + "%");
                }


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                executeFilter();
            }
        });


        valColorsL = 2f;
        seekbarColorsLevels.setProgress(50);
        seekbarColorsLevels.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The value runs from 1.0 to 3.0, and the starting progress of 50 gives 2.0. The
                // label maps 0..100 onto -100%..100%; progress 75 shows 50%.
                valColorsL = (float) (1.0f + (progress / 100.0) * 2.0f);
                txtColorsVal.setText(Math.round(-100 + (progress / 100.0) * 200.0) + "%");
                if(selectedEffect!=null){
                    selectedEffect.setPercentage(Math.round(-100 + (progress / 100.0) * 200.0) + "%");
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                executeFilter();
            }
        });

        valBright = 0f;
        seekbarBrightness.setProgress(50);
        seekbarBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The value runs from -1 to 1 and is 0 at the centre position 50. Progress 25
                // gives -0.5 and the label shows -50%.
                valBright = (float) (-1.0f + (progress / 100.0) * 2.0f);
                txtBrightVal.setText(Math.round(-100 + (progress / 100.0) * 200.0) + "%");
                if(selectedEffect!=null){
                    selectedEffect.setPercentage(Math.round(-100 + (progress / 100.0) * 200.0) + "%");
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                executeFilter();
            }
        });

        valContrast = 1f;
        seekbarContrast.setProgress(50);
        seekbarContrast.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The value runs from 0 to 2 and is 1 at the centre, which matches the starting
                // value 1.
                valContrast = (float) (0.0f + (progress / 100.0) * 2.0f);
                txtContrastVal.setText(Math.round(-100 + (progress / 100.0) * 200.0) + "%");
                if(selectedEffect!=null){
                    selectedEffect.setPercentage(Math.round(-100 + (progress / 100.0) * 200.0) + "%");
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                executeFilter();
            }
        });

        valSaturate = 1f;
        seekbarSaturate.setProgress(50);
        seekbarSaturate.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The value runs from -0.2 to 2.2. At progress 50 it is -0.2 + 0.5 * 2.4 = 1.0,
                // which matches the starting value.
                valSaturate = (float) (-0.2f + (progress / 100.0) * 2.4f);
                txtSaturateVal.setText(Math.round(-100 + (progress / 100.0) * 200.0) + "%");
                if(selectedEffect!=null){
                    selectedEffect.setPercentage(Math.round(-100 + (progress / 100.0) * 200.0) + "%");
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                executeFilter();
            }
        });

        valTemperature = 0f;
        seekbarTemperature.setProgress(50);
        seekbarTemperature.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The value runs from -1 to 1 and is 0 at the centre.
                valTemperature = (float) (-1.0f + (progress / 100.0) * 2.0f);
                txtTempVal.setText(Math.round(-100 + (progress / 100.0) * 200.0) + "%");
                if(selectedEffect!=null){
                    selectedEffect.setPercentage(Math.round(-100 + (progress / 100.0) * 200.0) + "%");
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                executeFilter();
            }
        });

        valBlackLevel = 0f;
        seekbarBlackLevels.setProgress(50);
        seekbarBlackLevels.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The value runs from -150 to 150 and is 0 at the centre. Progress 60 gives 30,
                // while the label shows 20%.
                valBlackLevel = (float) (-150.0f + (progress / 100.0) * 300.0f);
                txtBlackVal.setText(Math.round(-100 + (progress / 100.0) * 200.0) + "%");
                if(selectedEffect!=null){
                    // Black and white levels share one panel with two bars, so no single
                    // percentage is stored on the list item.
                    selectedEffect.setPercentage("");
                }


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                executeFilter();
            }
        });

        valWhiteLevel = 0f;
        seekbarWhiteLevels.setProgress(50);
        seekbarWhiteLevels.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                valWhiteLevel = (float) (-150.0f + (progress / 100.0) * 300.0f);
                txtWhiteVal.setText(Math.round(-100 + (progress / 100.0) * 200.0) + "%");

                if(selectedEffect!=null){
                    selectedEffect.setPercentage("");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                executeFilter();
            }
        });

        valVignette = 1.0f;
        seekbarVignette.setProgress(0);
        seekbarVignette.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The value decreases as the bar moves right: progress 0 gives 1.1 and progress
                // 100 gives 0.1. The label shows the raw progress as a percentage.
                valVignette = (float) (1.1f + (-1.0f * (progress / 100.0)));
                txtVignetteVal.setText(Math.round(0 + (progress / 100.0) * 100.0) + "%");
                if(selectedEffect!=null){
                    selectedEffect.setPercentage(Math.round(0 + (progress / 100.0) * 100.0) + "%");
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                executeFilter();
            }
        });


        valHLevels = 0.0f;
        valSLevels = 0.0f;
        valLLevels = 0.0f;
        seekbarHLevels.setProgress(50);
        seekbarHLevels.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The H, S and L values each run from -1 to 1 and are 0 at the centre. Their
                // starting values are all set here, ahead of the S and L bars.
                valHLevels = (float) (-1.0f + (progress / 100.0) * 2.0f);
                txtHVal.setText(Math.round(-100 + (progress / 100.0) * 200.0) + "%");
                if(selectedEffect!=null){
                    // HSL has three bars, so no single percentage is stored on the list item.
                    selectedEffect.setPercentage("");
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                executeFilter();
            }
        });

        seekbarSLevels.setProgress(50);
        seekbarSLevels.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                valSLevels = (float) (-1.0f + (progress / 100.0) * 2.0f);
                txtSVal.setText(Math.round(-100 + (progress / 100.0) * 200.0) + "%");
                if(selectedEffect!=null){
                    selectedEffect.setPercentage("");
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                executeFilter();
            }
        });

        seekbarLLevels.setProgress(50);
        seekbarLLevels.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                valLLevels = (float) (-1.0f + (progress / 100.0) * 2.0f);
                txtLVal.setText(Math.round(-100 + (progress / 100.0) * 200.0) + "%");
                if(selectedEffect!=null){
                    selectedEffect.setPercentage("");
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                executeFilter();
            }
        });

        valRedLevels = 0.0f;
        valGreenLevels = 0.0f;
        valBlueLevels = 0.0f;
        seekbarRedLevels.setProgress(50);
        seekbarRedLevels.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The value runs from -1 to 1, but the label shows the raw progress. The centre
                // position therefore displays 50% while the value is 0.
                valRedLevels = (float) (-1.0f + (progress / 100.0) * 2.0f);
                txtRedVal.setText(Math.round(0 +(progress / 100.0) * 100.0) + "%");
                if(selectedEffect!=null){
                    selectedEffect.setPercentage("");
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                executeFilter();
            }
        });


        seekbarGreenLevels.setProgress(50);
        seekbarGreenLevels.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                valGreenLevels = (float) (-1.0f + (progress / 100.0) * 2.0f);
                txtGreenVal.setText(Math.round(0 + (progress / 100.0) * 100.0) + "%");
                if(selectedEffect!=null){
                    selectedEffect.setPercentage("");
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                executeFilter();
            }
        });

        seekbarBlueLevels.setProgress(50);
        seekbarBlueLevels.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                valBlueLevels = (float) (-1.0f + (progress / 100.0) * 2.0f);
                txtBlueVal.setText(Math.round(0 + (progress / 100.0) * 100.0) + "%");
                if(selectedEffect!=null){
                    selectedEffect.setPercentage("");
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                executeFilter();
            }
        });

        valExposure = 0.0f;
        seekbarExposure.setProgress(50);
        seekbarExposure.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The value runs from -2 to 2 and is 0 at the centre. Progress 75 gives 1.0 and
                // the label shows 50%.
                valExposure = (float) (-2.0f + (progress / 100.0) * 4.0f);
                txtExposureVal.setText(Math.round(-100 +(progress / 100.0) * 200.0) + "%");
                if(selectedEffect!=null){
                    selectedEffect.setPercentage(Math.round(-100 +(progress / 100.0) * 200.0) + "%");
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                executeFilter();
            }
        });

        valEmbossLevels = 1.0f;
        seekbarEmboss.setProgress(0);
        seekbarEmboss.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The value runs from 1 to 4, so progress 0 gives 1.0, the starting value.
                valEmbossLevels = (float) (1.0f + (progress / 100.0) * 3.0f);
                txtEmbossVal.setText(Math.round(0 +(progress / 100.0) * 100.0) + "%");
                if(selectedEffect!=null){
                    selectedEffect.setPercentage(Math.round(0 +(progress / 100.0) * 100.0) + "%");
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                executeFilter();
            }
        });

        valBlurLevels = 0.0f;
        seekbarBlur.setProgress(0);
        seekbarBlur.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The value runs from 0 to 1; progress 40 gives 0.4 and the label shows 40%.
                valBlurLevels = (float) (0.0f + (progress / 100.0) * 1.0f);
                txtBlurVal.setText(Math.round(0 +(progress / 100.0) * 100.0) + "%");
                if(selectedEffect!=null){
                    selectedEffect.setPercentage(Math.round(0 +(progress / 100.0) * 100.0) + "%");
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                executeFilter();
            }
        });

        valDistnceLevels = 0.0f;
        valSlopeLevels = 0.0f;
        seekbarDistance.setProgress(50);
        seekbarDistance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The distance and slope values each run from -0.5 to 0.5 and are 0 at the centre.
                // Both starting values are set here.
                valDistnceLevels = (float) (-0.5f + (progress / 100.0) * 1.0f);
                txtDistanceVal.setText(Math.round(-100 +(progress / 100.0) * 200.0) + "%");
                if(selectedEffect!=null){
                    // Haze has two bars, so no single percentage is stored on the list item.
                    selectedEffect.setPercentage("");
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                executeFilter();
            }
        });

        seekbarSlope.setProgress(50);
        seekbarSlope.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                valSlopeLevels = (float) (-0.5f + (progress / 100.0) * 1.0f);
                txtSlopeVal.setText(Math.round(-100 +(progress / 100.0) * 200.0) + "%");
                if(selectedEffect!=null){
                    selectedEffect.setPercentage("");
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                executeFilter();
            }
        });

        valGammaLevels = 1.0f;
        seekbarGamma.setProgress(50);
        seekbarGamma.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The value runs from 0 to 2 and is 1 at the centre, which matches the starting
                // value 1.0.
                valGammaLevels = (float) (0.0f + (progress / 100.0) * 2.0f);
                txtGammaVal.setText(Math.round(-100 +(progress / 100.0) * 200.0) + "%");
                if(selectedEffect!=null){
                    selectedEffect.setPercentage(Math.round(-100 +(progress / 100.0) * 200.0) + "%");
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                executeFilter();
            }
        });


    }

    /**
     * Rebuilds the working bitmap from a source, then runs every selected enhancer in list order
     * on a background thread and shows the result. With lastStep 1 it always starts from
     * originalImage; otherwise it starts from the last filtered result when there is one. The copy
     * is mutable and uses the original's config, so a failed copy of filteredBitmap falls back to
     * a fresh copy of the original.
     */
    private synchronized void executeFilter() {

        if(lastStep == LAST_ORIGINAL){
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
        lastStep = LAST_ENHANCER;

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
                try {
                for (EffectContainer e : listaSelectedEnhancers) {
                    copyImage = applyEnhancer(copyImage, e.getEffectId());
                }
                } catch (Exception | OutOfMemoryError e) {
                    showFilterFailed();
                }
                // View updates and clearing FLAG_NOT_TOUCHABLE must run on the UI thread. The
                // window stays untouchable until this runnable runs, so an exception in the loop
                // above is caught and the runnable still runs.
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
                copy2 = BitmapFilter.changeStyle(bitmap, BitmapFilter.LOMO_STYLE);
                return copy2;
            case 20:
                copy2 = BitmapFilter.changeStyle(bitmap, BitmapFilter.HDR_STYLE);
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
                copy2 = CGENativeLibrary.filterImage_MultipleEffects
                        (bitmap, "@blur lerp " + valBlurLevels, 1.0f);
                return copy2;
            // This blend is built from originalImage rather than from the incoming bitmap, so
            // earlier enhancers in the chain do not affect the saturated layer. That layer is
            // recycled only after getBitmapWithFilterApplied has produced the result.
            case 25: // saturated original color-burn blended over the bitmap
                Bitmap res = CGENativeLibrary.filterImage_MultipleEffects
                        (originalImage, "@adjust saturation " + valColorsL, 1.0f);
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
     * initial colorFrame, the color is opaque white.
     */
    private void addFrameFromDensity(int resourceID) {
        Bitmap newBitmap = Bitmap.createBitmap(originalImage.getWidth(), originalImage.getHeight(),
                ImageHelper.getBitmapConfig(originalImage));
        Canvas canvas = new Canvas(newBitmap);
        Bitmap decodedFrame = BitmapFactory.decodeResource(this.getResources(), resourceID);
        // Scaling without filtering keeps the border edges hard. The decoded bitmap and the scaled
        // one are only temporary and are recycled once drawn.
        Bitmap scaledFrame = Bitmap.createScaledBitmap(decodedFrame, originalImage.getWidth(), originalImage.getHeight(), false);
        Paint paint = new Paint();
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(colorFrame, PorterDuff.Mode.SRC_IN);
        paint.setColorFilter(colorFilter);
        canvas.drawBitmap(scaledFrame,0,0,paint);
        decodedFrame.recycle();
        scaledFrame.recycle();
        imgFrame.setImageBitmap(newBitmap);
    }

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
                EffectContainer selectedFrame = (EffectContainer) parent.getItemAtPosition(position);
                // Primero actualizamos todos a false.
                for (EffectContainer e : listaFrames) {
                    // All items are cleared first so that exactly one frame, the first with a
                    // matching id, stays marked as selected.
                    e.setSelected(false);
                }
                // Actualizamos el frame seleccionado.
                for (EffectContainer e : listaFrames) {
                    if (e.getEffectId() == selectedFrame.getEffectId()) {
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
                Integer color = (Integer) parent.getItemAtPosition(position);
                imgFrame.setImageBitmap(applyFrame(color));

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
        Bitmap decodedFrame = BitmapFactory.decodeResource(this.getResources(), theFrame.getThumbnail());
        Bitmap scaledFrame = Bitmap.createScaledBitmap(decodedFrame, originalImage.getWidth(), originalImage.getHeight(), false);

        if (color != null) {
            // scaledFrame is reassigned to the tinted result, so the untinted scaled bitmap is not
            // the one recycled below.
            scaledFrame = ImageHelper.tintImage(scaledFrame, color);
        }

        canvas.drawBitmap(scaledFrame,0,0,null);
        decodedFrame.recycle();
        scaledFrame.recycle();
        return newBitmap;
    }

    /*
     * Activity that shows a horizontal strip of effects and applies the one the user picks to
     * originalImage on a worker thread. The result lands in filteredBitmap. Favourites are kept in
     * listaEfectosFavSave as effect ids.
     */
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

                        // If a filter fails, the catch below tells the user and postExecuteMain
                        // still runs, so the spinner and the touch block are lifted.
                        try {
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
                            filteredBitmap = BitmapFilter.changeStyle(originalImage, BitmapFilter.BLOCK_STYLE, 100, 1,false,false,false,false);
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
                            filteredBitmap = BitmapFilter.changeStyle(originalImage, BitmapFilter.BLOCK_STYLE, 100, 8,true,false,false,false);
                            break;

                        case 21:
                            sketchBlend65=100;
                            filteredBitmap = BitmapFilter.changeStyle(originalImage, BitmapFilter.BLOCK_STYLE, 100, 8,false,false,true,false);
                            break;

                        case 22:
                            sketchBlend65=100;
                            filteredBitmap = BitmapFilter.changeStyle(originalImage, BitmapFilter.BLOCK_STYLE, 100, 8,false,false,false,true);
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

                            filteredBitmap = BitmapFilter.changeStyle(originalImage, BitmapFilter.BLOCK_STYLE, 100, 8,false,true,false,false);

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
                            filteredBitmap = BitmapFilter.changeStyle(originalImage, BitmapFilter.BLOCK_STYLE, 100, 1,false,false,false,false);
                            // The texture is added in LIGHTEN mode, so it only shows where it is
                            // brighter than the sketch. Effects 99 and 103 use the same drawable
                            // and give the same output.
                            filteredBitmap=ImageHelper.applyOverlay(getResources(), filteredBitmap,PorterDuff.Mode.LIGHTEN, R.drawable.text_colors);
                            break;

                        case 98:

                            sketchBlend65=100;
                            filteredBitmap = BitmapFilter.changeStyle(originalImage, BitmapFilter.BLOCK_STYLE, 100, 1,false,false,false,false);
                            filteredBitmap=ImageHelper.applyOverlay(getResources(), filteredBitmap,PorterDuff.Mode.LIGHTEN, R.drawable.text_harts);
                            break;

                        case 99:

                            sketchBlend65=100;
                            filteredBitmap = BitmapFilter.changeStyle(originalImage, BitmapFilter.BLOCK_STYLE, 100, 1,false,false,false,false);
                            filteredBitmap=ImageHelper.applyOverlay(getResources(), filteredBitmap,PorterDuff.Mode.LIGHTEN, R.drawable.text_pencils2);
                            break;


                        case 100:

                            sketchBlend65=100;
                            filteredBitmap = BitmapFilter.changeStyle(originalImage, BitmapFilter.BLOCK_STYLE, 100, 1,false,false,false,false);
                            filteredBitmap=ImageHelper.applyOverlay(getResources(), filteredBitmap,PorterDuff.Mode.LIGHTEN, R.drawable.text_matrix33_min);
                            break;

                        case 101:

                            sketchBlend65=100;
                            filteredBitmap = BitmapFilter.changeStyle(originalImage, BitmapFilter.BLOCK_STYLE, 100, 1,false,false,false,false);
                            filteredBitmap=ImageHelper.applyOverlay(getResources(), filteredBitmap,PorterDuff.Mode.LIGHTEN, R.drawable.rainbow11_min);
                            break;

                        case 102:

                            sketchBlend65=100;
                            filteredBitmap = BitmapFilter.changeStyle(originalImage, BitmapFilter.BLOCK_STYLE, 100, 1,false,false,false,false);
                            filteredBitmap=ImageHelper.applyOverlay(getResources(), filteredBitmap,PorterDuff.Mode.LIGHTEN, R.drawable.texture_abstract_colors);
                            break;

                        case 103:

                            sketchBlend65=100;
                            filteredBitmap = BitmapFilter.changeStyle(originalImage, BitmapFilter.BLOCK_STYLE, 100, 1,false,false,false,false);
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
                            // The sketch is tinted opaque red before the multiply blend.
                            filteredBitmap = ImageHelper.tintImage2(filteredBitmap, Color.RED);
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
                } catch (Exception | OutOfMemoryError e) {
                    showFilterFailed();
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
                            lastStep=LAST_EFFECT;
                        }else{
                            lastStep=LAST_ORIGINAL;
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

    private void getFavs() {
        SharedPreferences prefs = getSharedPreferences(TAG, MODE_PRIVATE);
        String favString = prefs.getString("favs","");
        // An empty stored value means no favourites, so parsing is skipped. Any segment that is
        // not an integer makes parseInt throw NumberFormatException.
        if (!favString.equals("")) {
            // The string has the form written by setFavs, e.g. "3_7_". split drops the trailing
            // empty piece, so this gives ["3","7"].
            String[] res = favString.split("_");
            for (String s: res) {
                int effectId = Integer.parseInt(s);
                // Ids are appended without clearing the list first, so loading twice adds each id
                // twice.
                listaEfectosFavSave.add(effectId);
            }
        }
    }

    private void setFavs() {
        SharedPreferences prefs = mContext.getSharedPreferences(TAG, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String favString = "";
        // Every id is followed by "_", so [3,7] becomes "3_7_". An empty list stores "", which
        // getFavs reads as no favourites.
        for (Integer f:listaEfectosFavSave) {
            favString+=f+"_";
        }
        editor.putString("favs", favString);
        // apply() writes to disk in the background and does not report failure.
        editor.apply();
    }

    private boolean isEffectInFav(int id) {
        for (Integer i:listaEfectosFavSave) {
            // i is unboxed here, so this compares id values rather than Integer object identity.
            if (i==id)  return true;
        }
        return false;
    }

    /** Called from a filter worker whose work threw: tells the user on the UI thread. */
    private void showFilterFailed() {
        runOnUiThread(() -> Toast.makeText(FilterFrameTextureView.this, R.string.something_wrong, Toast.LENGTH_LONG).show());
    }

    private void postExecuteMain() {
        progressShow.setVisibility(View.INVISIBLE);
        // Touch input is accepted again only once the filtered result is ready.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        adapterEffectos.notifyDataSetChanged();

        if (filteredBitmap!=null) {
            imgPlaceholder.setImageBitmap(filteredBitmap);
        }

        // All optional panels are hidden first, so each branch below only has to make its own
        // panel visible.
        strengthControls.setVisibility(View.GONE);
        grungeTint.setVisibility(View.GONE);
        blendIntensityControls.setVisibility(View.GONE);

        if (currentEffect.isBlendEffect()) {
            blendIntensityControls.setVisibility(View.VISIBLE);
            // 0.5 matches a seek bar progress of 50. The blend colour goes back to opaque black
            // for each new effect.
            blendIntentity=.5f;
            currentBlendColor=Color.BLACK;
            seekBlendIntensity.setProgress(50);
        }

        // Ids 104 to 249, except 200, get the tint panel instead of the strength bar, even if they
        // have extras.
        if (currentEffect!=null && currentEffect.getEffectId() >= 104 && currentEffect.getEffectId() < 250 && currentEffect.getEffectId()!=200) {
            strengthControls.setVisibility(View.GONE);
            grungeTint.setVisibility(View.VISIBLE);
        } else if (currentEffect!=null && currentEffect.isHasExtras()){
            strengthControls.setVisibility(View.VISIBLE);
            grungeTint.setVisibility(View.GONE);

            // Every branch starts at 50% except ids 95 and 96. The label text must match the bar
            // progress.
            if (currentEffect.getEffectId() == 65 || currentEffect.getEffectId() == 82) {
                seekBarStrength.setProgress(50);
                txtStrengthEffect.setText("50%");

            } else if (currentEffect.getEffectId() == 53 || currentEffect.getEffectId() == 55 || currentEffect.getEffectId() == 60 || currentEffect.getEffectId() == 61){
                seekBarStrength.setProgress(50);
                txtStrengthEffect.setText("50%");

            } else if (currentEffect.getEffectId() == 42 || currentEffect.getEffectId() == 43 || currentEffect.getEffectId() == 20|| currentEffect.getEffectId() == 21|| currentEffect.getEffectId() == 10|| currentEffect.getEffectId() == 22 || currentEffect.getEffectId() == 25){
                seekBarStrength.setProgress(50);
                txtStrengthEffect.setText("50%");

            } else if (currentEffect.getEffectId() == 54 || currentEffect.getEffectId() == 56){
                seekBarStrength.setProgress(50);
                txtStrengthEffect.setText("50%");

            } else if (currentEffect.getEffectId() == 28 || currentEffect.getEffectId() == 29 || currentEffect.getEffectId() == 27 || currentEffect.getEffectId() == 283){
                seekBarStrength.setProgress(50);
                txtStrengthEffect.setText("50%");

            } else if (currentEffect.getEffectId() == 95 || currentEffect.getEffectId() == 96){
                // these effects start at zero strength
                seekBarStrength.setProgress(0);
                txtStrengthEffect.setText("0%");


            } else if (currentEffect.getEffectId() >=97 && currentEffect.getEffectId() <=103) {
                seekBarStrength.setProgress(50);
                txtStrengthEffect.setText("50%");

            } else if (currentEffect.getEffectId() >= 250 && currentEffect.getEffectId() <= 252) {
                seekBarStrength.setProgress(50);
                txtStrengthEffect.setText("50%");

            } else if (currentEffect.getEffectId() == 272 || currentEffect.getEffectId() == 274 || currentEffect.getEffectId() == 275 || currentEffect.getEffectId() == 276 || currentEffect.getEffectId() == 277 || currentEffect.getEffectId() == 278) {
                seekBarStrength.setProgress(50);
                txtStrengthEffect.setText("50%");

            } else { // normal effect
                seekBarStrength.setProgress(50);
                txtStrengthEffect.setText("50%");
            }
        } else {
            strengthControls.setVisibility(View.GONE);
            grungeTint.setVisibility(View.GONE);
        }

        // This check runs last so the tint panel can be shown even after the branches above hid
        // it.
        if (currentEffect.isShowColorControls()) {
            grungeTint.setVisibility(View.VISIBLE);
        }

        // Enhancer values and their seek bars are reset for every newly applied effect.
        resetEnhancer();
        resetSeekbarsEnhance();
    }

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
        Bitmap blockStyle = BitmapFilter.changeStyle(pencilBase, BitmapFilter.BLOCK_STYLE, 100, 8, false, false, false, false);
        EffectContainer normalBlock = new EffectContainer(10, R.string.block);
        normalBlock.setHasExtras(true);
        try {
            normalBlock.setPreview(blockStyle);
        } catch (Exception e) {
        }

        EffectContainer darkBlock = new EffectContainer(20, R.string.block1);
        darkBlock.setHasExtras(true);
        try {
            darkBlock.setPreview(BitmapFilter.changeStyle(pencilBase, BitmapFilter.BLOCK_STYLE, 100, 8, true, false, false, false));
        } catch (Exception e) {
        }

        EffectContainer lightBlock = new EffectContainer(21, R.string.block2);
        lightBlock.setHasExtras(true);
        try {
            lightBlock.setPreview(BitmapFilter.changeStyle(pencilBase, BitmapFilter.BLOCK_STYLE, 100, 8, false, false, true, false));
        } catch (Exception e) {
        }


        EffectContainer darkBlock2 = new EffectContainer(22, R.string.block3);
        darkBlock2.setHasExtras(true);
        try {
            darkBlock2.setPreview(BitmapFilter.changeStyle(pencilBase, BitmapFilter.BLOCK_STYLE, 100, 8, false, false, false, true));
        } catch (Exception e) {
        }


        EffectContainer lightBlock2 = new EffectContainer(25, R.string.block4);
        lightBlock2.setHasExtras(true);
        try {
            lightBlock2.setPreview(BitmapFilter.changeStyle(pencilBase, BitmapFilter.BLOCK_STYLE, 100, 8, false, true, false, false));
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
        Bitmap saturatedBase = ImageHelper.updateSat(pencilBase, 1.8f);
        EffectContainer sketchColor = new EffectContainer(273, R.string.sketchcolor);
        try {
            GPUImageFilter newfilterInvert = new GPUImageOverlayBlendFilter();
            ((GPUImageOverlayBlendFilter) newfilterInvert).setBitmap(saturatedBase);
            secondInstance.setFilter(newfilterInvert);
            sketchColor.setPreview(secondInstance.getBitmapWithFilterApplied(drawBlend));
        } catch (Exception e) {
        }

        EffectContainer magicSketch = new EffectContainer(274, R.string.magicsketch);
        magicSketch.setHasExtras(true);
        try {
            GPUImageFilter newfilterInvert = new GPUImageDifferenceBlendFilter();
            ((GPUImageDifferenceBlendFilter) newfilterInvert).setBitmap(saturatedBase);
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
            pencil4blendImg55R.setPreview(pencilBase);
        }
        EffectContainer pencil4blendImg55G = new EffectContainer(291, R.string.blend_forrest);
        pencil4blendImg55G.setBlendEffect(true);
        try {
            pencil4blendImg55G.setPreview(applyOverlayOverlaySimple(drawBlend, R.drawable.back_forrest_small, PorterDuff.Mode.MULTIPLY));
        } catch (Exception e) {
            pencil4blendImg55G.setPreview(pencilBase);
        }
        EffectContainer pencil4blendImg55B = new EffectContainer(292, R.string.blend_rainblow);
        pencil4blendImg55B.setBlendEffect(true);
        try {
            pencil4blendImg55B.setPreview(applyOverlayOverlaySimple(drawBlend, R.drawable.back_rainbow_small, PorterDuff.Mode.MULTIPLY));
        } catch (Exception e) {
            pencil4blendImg55B.setPreview(pencilBase);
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
        listaBloques.add(sketchColor);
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


        // full copy, including the original, built anew for each image
        listaEffectosUnmutable.clear();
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

    /*
     * Activity for placing and styling text over an image. Each text element pairs an outlined text
     * view with its saved style values.
     */
    // Looks up the text toolbar views and wires the panels for new text, format, color, outline, alpha, spacing and shadow.
    private void initializeTextMove()   {
        imgNewText =  findViewById(R.id.imgFootNewText);
        imgFormat =  findViewById(R.id.imgFootFormat);
        imgColor =  findViewById(R.id.imgFootColor);
        imgOutline =  findViewById(R.id.imgFootOutline);
        imgShadow =  findViewById(R.id.imgFootShadow);
        imgAlpha =  findViewById(R.id.imgFootAlpha);
        imgSpacing =  findViewById(R.id.imgFootSpacing);

        txtFootFormat =  findViewById(R.id.txtFootFormat);
        txtFootColor =  findViewById(R.id.txtFootColor);
        txtFootOutline =  findViewById(R.id.txtFootOutline);
        txtFootShadow =  findViewById(R.id.txtFootShadow);
        txtFootAlpha =  findViewById(R.id.txtFootAlpha);
        txtFootSpacing =  findViewById(R.id.txtFootSpacing);

        linearNewTextFormat =  findViewById(R.id.linearNewTextFormat);
        linearNewTextAdd =  findViewById(R.id.linearAddText);
        linearColor =  findViewById(R.id.linearNewTextColor);
        linearStroke =  findViewById(R.id.linearNewTextStroke);
        linearAlpha =  findViewById(R.id.linearNewTextAlpha);
        linearSpacing =  findViewById(R.id.linearNewLineSpacing);
        linearShadow =  findViewById(R.id.linearNewShadow);

        // These lists are created fresh each time this runs. The text list is static, so any
        // earlier elements are no longer tracked.
        listaTextos = new ArrayList<>();

        // These colors are resolved once here and captured by every tab handler below for its
        // highlight.
        final int bullGreen = ContextCompat.getColor( mContext, R.color.bullGreen);
        final int silver2  = ContextCompat.getColor( mContext, R.color.silver3);

        allTextElements = new ArrayList<>();

        editTextPro =  findViewById(R.id.editTextNew);

        txtNewText =  findViewById(R.id.txtNewText);
        linearNewText = findViewById(R.id.linearNewText);
        linearNewText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tab first clears the footer highlight, then marks itself in green on
                // silver and shows only its own panel. Every handler keeps this order so that
                // exactly one panel is visible.
                removeAllFromText();
                linearNewText.setBackgroundColor( silver2);
                txtNewText.setTextColor( bullGreen);
                imgNewText.setColorFilter( bullGreen);
                linearNewTextFormat.setVisibility( View.GONE);
                linearColor.setVisibility( View.GONE);
                linearStroke.setVisibility( View.GONE);
                linearAlpha.setVisibility( View.GONE);
                linearSpacing.setVisibility( View.GONE);
                linearShadow.setVisibility( View.GONE);

                linearNewTextAdd.setVisibility( View.VISIBLE);

                editTextPro.requestFocus();
                // This listener is installed again on every tap of the new-text tab, which
                // replaces the previous one instead of stacking.
                editTextPro.setOnFocusChangeListener( new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(final View v, boolean hasFocus) {
                        if( hasFocus){
                            // After focus arrives, it is checked again 150 ms later and taken back
                            // if it was lost in the meantime, so the text field stays ready for
                            // typing while the panel appears.
                            v.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if( ! v.hasFocus()){
                                        v.requestFocus();
                                    }
                                }
                            }, 150);
                        }
                    }
                });

                ImageButton button = findViewById( R.id.btnDoneTextNew);
                button.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextoElement activeTex = getActiveElement();
                        // With no active element, the done button creates a new text. With one, it
                        // only replaces that element's text. Empty input is ignored in both cases,
                        // so it can neither create a blank element nor clear an existing one.
                        if(  activeTex == null){
                            ///crear un nuevo texto
                            String texto = editTextPro.getText().toString();
                            if( !texto.isEmpty()){
                                TextoElement newTex = new TextoElement();
                                ShadowTextElement shadow = new ShadowTextElement();
                                newTex.setShadowText( shadow);

                                ClipArtText2 clipText = new ClipArtText2( mContext);
                                SpannableString contentText = new SpannableString( texto);

                                StrokedTextView strokeTxv = clipText.getTextVContent();
                                strokeTxv.setText( contentText);
                                // New text starts at 26 sp, black with a white outline. The shadow
                                // holder is attached now, so the shadow sliders can read and write
                                // radius, offsets and color for every element made here.
                                strokeTxv.setTextSize( 26);
                                strokeTxv.setStrokeColor( Color.WHITE);
                                strokeTxv.setTextColor( Color.BLACK);

                                // The view goes on screen before the element is marked active and
                                // listed. The element keeps both the outline text view and its
                                // clip wrapper, because later edits go through the text view.
                                emoticTexts.addView( clipText);

                                newTex.setActiveElement( true);
                                newTex.setStroketTV( strokeTxv);
                                newTex.setClip2( clipText);

                                listaTextos.add( newTex);
                            }
                        }else{
                            ///cambiar texto existente
                            String texto = editTextPro.getText().toString();
                            if( !texto.isEmpty()){
                                StrokedTextView strokeTxv = activeTex.getStroketTV();
                                // An underlined element keeps its underline on the new text.
                                SpannableString edited = new SpannableString( texto);
                                if( activeTex.isUnderline()){
                                    edited.setSpan( new UnderlineSpan(), 0, edited.length(), 0);
                                }
                                strokeTxv.setText( edited);
                            }
                        }
                        // The keyboard is closed on every done press, including when nothing was
                        // created or changed.
                        hideKeyboard( FilterFrameTextureView.this);
                    }
                });
            }
        });

        final HorizontialListView horizonFonts = findViewById(R.id.listViewFonts);
        List<FontCustom> fonts = ListGenerator.generateListaFonts();
        GridAdapterFonts fontsAdapter = new GridAdapterFonts( getApplicationContext(), fonts);
        horizonFonts.setAdapter( fontsAdapter);
        imgAlignPro = findViewById( R.id.imgTxtAlignPro);

        linearFormat = findViewById( R.id.linearFormat);
        linearFormat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeAllFromText();
                txtFootFormat.setTextColor(bullGreen);
                imgFormat.setColorFilter( bullGreen);
                linearFormat.setBackgroundColor( silver2);
                linearNewTextAdd.setVisibility( View.GONE);
                linearStroke.setVisibility( View.GONE);
                linearColor.setVisibility( View.GONE);
                linearAlpha.setVisibility( View.GONE);
                linearSpacing.setVisibility( View.GONE);
                linearShadow.setVisibility( View.GONE);
                linearNewTextFormat.setVisibility( View.VISIBLE);

                // Item and click listeners are set each time the format tab is tapped, so each tap
                // replaces the previous handlers. The controls have no handler until the tab has
                // been opened once.
                horizonFonts.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
                        TextoElement activeText = getActiveElement();
                        if( activeText !=  null) {
                            FontCustom currentFont = ( FontCustom) adapter.getItemAtPosition(position);
                            // The font file is loaded from assets by the item's full name on every
                            // tap. The typeface is also stored on the element, because the bold
                            // and italics toggles rebuild their style from it.
                            Typeface tf = Typeface.createFromAsset( mContext.getAssets(), currentFont.getFullName());
                            activeText.getStroketTV().setTypeface( tf);
                            activeText.setTypeface( tf);
                        }else{
                            Toast.makeText( mContext, R.string.select_create, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                LinearLayout linealineado = findViewById( R.id.linearAlignText);
                linealineado.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextoElement activeText = getActiveElement();
                        if( activeText != null) {
                            int index = activeText.getGravity();
                            // Alignment cycles 1 (start), 2 (center), 3 (end) and back to 1. Any
                            // stored value other than 1 or 2, including 3, 0 or a negative, sends
                            // the next step to 1 or a step the switch does not handle. Only 1 to 3
                            // change the view, but the raw next index is stored either way.
                            int nextIndex = ( index == 3) ? 1 : index + 1;

                            switch( nextIndex){
                                case 1:
                                    imgAlignPro.setImageResource( R.drawable.txt_align_left);
                                    activeText.getStroketTV().setGravity( Gravity.START);
                                    break;
                                case 2:
                                    imgAlignPro.setImageResource( R.drawable.txt_align_center);
                                    activeText.getStroketTV().setGravity( Gravity.CENTER);
                                    break;
                                case 3:
                                    imgAlignPro.setImageResource( R.drawable.txt_align_right);
                                    activeText.getStroketTV().setGravity( Gravity.END);
                                    break;
                            }
                            activeText.setGravity( nextIndex);
                        }else{
                            Toast.makeText( mContext, R.string.select_create, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                LinearLayout linesubrrayado = findViewById( R.id.linearUnderline);
                linesubrrayado.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextoElement activeText = getActiveElement();
                        if( activeText != null) {
                            // The new span is built from the plain string, so any spans on the
                            // current text are dropped. Leaving the span off in the "off" branch
                            // is therefore enough to clear the underline.
                            SpannableString subrrayado = new SpannableString( activeText.getStroketTV().getText().toString());
                            if( !activeText.isUnderline()){
                                subrrayado.setSpan( new UnderlineSpan(), 0, subrrayado.length(), 0);
                                activeText.setUnderline( true);
                            }else{
                                activeText.setUnderline( false);
                            }
                            activeText.getStroketTV().setText( subrrayado);
                        }else{
                            Toast.makeText( mContext, R.string.select_create, Toast.LENGTH_SHORT).show();
                        }

                    }
                });

                LinearLayout linecursiva = findViewById( R.id.linearItalics);
                linecursiva.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextoElement activeTex = getActiveElement();
                        if( activeTex != null) {
                            // Copying the current text, not its plain string, keeps spans such as
                            // the underline. Resetting to the base typeface first means the style
                            // below starts from the element's own font, not a style left from an
                            // earlier toggle.
                            SpannableString txt = new SpannableString( activeTex.getStroketTV().getText());
                            activeTex.getStroketTV().setText( txt);
                            // The style is rebuilt from both flags each time, so bold and italics
                            // combine: italics on while bold is set gives BOLD_ITALIC, and turning
                            // italics off keeps BOLD.
                            activeTex.getStroketTV().setTypeface( activeTex.getTypeface());
                            if( !activeTex.isItalics()){
                                if( activeTex.isBold()){
                                    activeTex.getStroketTV().setTypeface( activeTex.getTypeface(), Typeface.BOLD_ITALIC);
                                }else{
                                    activeTex.getStroketTV().setTypeface( activeTex.getTypeface(), Typeface.ITALIC);
                                }
                                activeTex.setItalics( true);
                            }else{
                                activeTex.setItalics( false);
                                if( activeTex.isBold()){
                                    activeTex.getStroketTV().setTypeface( activeTex.getTypeface(), Typeface.BOLD);
                                }else{
                                    // Plain, non-bold text needs no style call here, because the
                                    // base typeface was already restored above.
                                    activeTex.getStroketTV().setText( txt);
                                }
                            }
                        }else{
                            Toast.makeText( mContext, R.string.select_create, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                LinearLayout linebold = findViewById( R.id.linearBold);
                linebold.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextoElement activeTex = getActiveElement();
                        if( activeTex != null) {
                            // Same as the italics toggle, but for bold. Spans are kept, the base
                            // font is restored, and then the style is rebuilt from both flags.
                            SpannableString txt = new SpannableString( activeTex.getStroketTV().getText());
                            activeTex.getStroketTV().setText( txt);
                            activeTex.getStroketTV().setTypeface( activeTex.getTypeface());
                            if( !activeTex.isBold()){
                                if( activeTex.isItalics()){
                                    activeTex.getStroketTV().setTypeface( activeTex.getTypeface(), Typeface.BOLD_ITALIC);
                                }else{
                                    activeTex.getStroketTV().setTypeface( activeTex.getTypeface(), Typeface.BOLD);
                                }
                                activeTex.setBold( true);
                            }else{
                                activeTex.setBold( false);
                                if( activeTex.isItalics()){
                                    activeTex.getStroketTV().setTypeface( activeTex.getTypeface(), Typeface.ITALIC);
                                }else{
                                    // With italics off, the base typeface set above already gives
                                    // plain text.
                                    activeTex.getStroketTV().setText( txt);
                                }
                            }
                        }else{
                            Toast.makeText( mContext, R.string.select_create, Toast.LENGTH_SHORT).show();
                        }

                    }
                });

                LinearLayout lineshadow = findViewById( R.id.linearShadows);
                lineshadow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextoElement activeTex = getActiveElement();
                        if( activeTex != null) {
                            if( !activeTex.isShadows()){
                                // A fixed light-gray shadow: radius 2, offset 6,6. It does not use
                                // the shadow panel's stored radius, offsets or color.
                                activeTex.getStroketTV().setShadowLayer( 2, 6, 6, Color.parseColor("#d3d3d3"));
                                activeTex.setShadows( true);
                            }else{
                                activeTex.setShadows( false);
                                // A zero radius removes the shadow layer entirely.
                                activeTex.getStroketTV().setShadowLayer( 0, 0, 0, 0);
                            }
                        }else{
                            Toast.makeText( mContext, R.string.select_create, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

        HorizontialListView horizonColors = findViewById( R.id.listViewColorsSquare);
        List<Integer> lista = ListGenerator.generarListaColors();
        // One adapter feeds the text, outline and shadow color strips, so all three always offer
        // the same colors.
        final SquareColorsListAdapter squareAdapter = new SquareColorsListAdapter( lista, getApplicationContext());
        horizonColors.setAdapter( squareAdapter);

        linearColorPro = findViewById( R.id.linearColor);
        linearColorPro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeAllFromText();
                txtFootColor.setTextColor(bullGreen);
                imgColor.setColorFilter( bullGreen);
                linearColorPro.setBackgroundColor( silver2);
                linearNewTextFormat.setVisibility( View.GONE);
                linearStroke.setVisibility( View.GONE);
                linearNewTextAdd.setVisibility( View.GONE);
                linearAlpha.setVisibility( View.GONE);
                linearSpacing.setVisibility( View.GONE);
                linearColor.setVisibility( View.VISIBLE);
                linearShadow.setVisibility( View.GONE);

                horizonColors.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                        Integer color = ( Integer) adapterView.getItemAtPosition( position);
                        // A false result means no element was active, and that is shown as the
                        // same prompt used elsewhere.
                        if( !changeColorToActive( color) ){
                            Toast.makeText( mContext, R.string.select_create, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                ImageButton btnFrame = findViewById( R.id.btnSquareColorPick);
                btnFrame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextoElement activeTexto = getActiveElement();
                        if( activeTexto != null) {
                            ColorPickerDialogBuilder
                                    .with( FilterFrameTextureView.this)
                                    .setTitle( getResources().getString( R.string.text_color_pick))
                                    .initialColor( activeTexto.getStroketTV().getCurrentTextColor())
                                    .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                                    .density( 12)
                                    .lightnessSliderOnly()
                                    .setOnColorSelectedListener(new OnColorSelectedListener() {
                                        @Override
                                        public void onColorSelected( int selectedColor) {
                                        }
                                    })
                                    .setNegativeButton( getResources().getString( R.string.cancel), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick( DialogInterface dialogInterface, int i) {
                                        }
                                    })
                                    .setPositiveButton( getResources().getString( R.string.apply), new ColorPickerClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                            // The selected color is applied to the view only. No
                                            // color value is stored on the element here.
                                            activeTexto.getStroketTV().setTextColor( selectedColor);
                                        }
                                    })
                                    .build()
                                    .show();
                        }else{
                            Toast.makeText( mContext, R.string.select_create, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });


        HorizontialListView horizonColorsStroke = findViewById( R.id.listViewColorsSquareStroke);
        horizonColorsStroke.setAdapter( squareAdapter);

        seekStrokeWidth = findViewById( R.id.seekbarStrokeWidth);
        txtStrokeWidth = findViewById( R.id.txtStrokeWidth);

        linearStrokePro = findViewById( R.id.linearOutline);
        linearStrokePro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeAllFromText();
                txtFootOutline.setTextColor(bullGreen);
                imgOutline.setColorFilter( bullGreen);
                linearStrokePro.setBackgroundColor( silver2);
                linearNewTextFormat.setVisibility( View.GONE);
                linearNewTextAdd.setVisibility( View.GONE);
                linearColor.setVisibility( View.GONE);
                linearAlpha.setVisibility( View.GONE);
                linearSpacing.setVisibility( View.GONE);
                linearShadow.setVisibility( View.GONE);
                linearStroke.setVisibility( View.VISIBLE);

                horizonColorsStroke.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        TextoElement activeTexto = getActiveElement();
                        if( activeTexto != null) {
                            Integer color = (Integer) adapterView.getItemAtPosition( position);
                            // Changing the outline needs an explicit redraw, unlike text color, so
                            // each stroke change is followed by invalidate.
                            activeTexto.getStroketTV().setStrokeColor( color);
                            activeTexto.getStroketTV().invalidate();
                        }else{
                            Toast.makeText( mContext, R.string.select_create, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                seekStrokeWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        TextoElement activeTexto = getActiveElement();
                        // Only user drags apply. Programmatic setProgress calls, such as the panel
                        // resets, leave the active element untouched.
                        if( fromUser) {
                            if (activeTexto != null) {
                                txtStrokeWidth.setText( progress + "");
                                // The slider position maps linearly onto a stroke width of 0.01 to
                                // 4.0, which keeps a thin stroke even at position 0: 0 gives 0.01,
                                // 50 gives 2.005 and 100 gives 4.0. The element stores the raw
                                // slider position, not the width, so anything restoring the slider
                                // must use that stored value directly.
                                activeTexto.getStroketTV().setStrokeWidth( (float) (0.01f + ((3.99f) * (progress/ 100.0))));
                                activeTexto.getStroketTV().invalidate();
                                activeTexto.setStrokeWidth( progress);
                            }else{
                                Toast.makeText( mContext, R.string.select_create, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });

                ImageButton btnColor = findViewById( R.id.btnSquareColorPickStroke);
                btnColor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextoElement activeText = getActiveElement();
                        if( activeText != null) {
                            ColorPickerDialogBuilder
                                    .with( FilterFrameTextureView.this)
                                    .setTitle( getResources().getString( R.string.pick_color))
                                    .initialColor( activeText.getStroketTV().getStrokeColor())
                                    .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                                    .density( 12)
                                    .lightnessSliderOnly()
                                    .setOnColorSelectedListener(new OnColorSelectedListener() {
                                        @Override
                                        public void onColorSelected( int selectedColor) {
                                        }
                                    })
                                    .setNegativeButton( getResources().getString( R.string.cancel), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick( DialogInterface dialogInterface, int i) {
                                        }
                                    })
                                    .setPositiveButton( getResources().getString( R.string.apply), new ColorPickerClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                            // The outline color from the picker is applied only on
                                            // apply, then redrawn.
                                            activeText.getStroketTV().setStrokeColor( selectedColor);
                                            activeText.getStroketTV().invalidate();
                                        }
                                    })
                                    .build()
                                    .show();
                        }else{
                            Toast.makeText( mContext, R.string.select_create, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

        txtAlpha = findViewById( R.id.txtAlphaVal);
        seekAlpha = findViewById( R.id.seekbarAlpha);
        linearAlphaPro = findViewById( R.id.linearAlpha);
        linearAlphaPro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeAllFromText();
                txtFootAlpha.setTextColor(bullGreen);
                imgAlpha.setColorFilter( bullGreen);
                linearAlphaPro.setBackgroundColor( silver2);
                linearNewTextFormat.setVisibility( View.GONE);
                linearNewTextAdd.setVisibility( View.GONE);
                linearColor.setVisibility( View.GONE);
                linearStroke.setVisibility( View.GONE);
                linearSpacing.setVisibility( View.GONE);
                linearShadow.setVisibility( View.GONE);
                linearAlpha.setVisibility( View.VISIBLE);

                // Opening the panel always shows 100 on the slider, whatever the active element's
                // stored alpha is. The element is changed only when the user moves the slider.
                seekAlpha.setProgress( 100);
                txtAlpha.setText( "100");

                seekAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        TextoElement activeTexto = getActiveElement();
                        if( fromUser) {
                            if( activeTexto != null) {
                                txtAlpha.setText( progress + "");
                                // Progress 0 to 100 maps straight to view alpha 0.0 to 1.0: 50
                                // gives half transparent. The element keeps the 0 to 100 value.
                                activeTexto.getStroketTV().setAlpha( (float) (0.0f + ((1f) * (progress/ 100.0))));
                                activeTexto.setAlpha( progress);
                            }else{
                                Toast.makeText( mContext, R.string.select_create, Toast.LENGTH_SHORT).show();
                            }

                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
            }
        });

        txtLetter =  findViewById( R.id.txtLetterSpacingVal);
        seekLetter =  findViewById( R.id.seekbarLetterSpacing);
        txtLine =  findViewById( R.id.txtLineSpacingVal);
        seekLine =  findViewById( R.id.seekbarLineSpacing);

        linearSpacingPro = findViewById( R.id.linearSpacing);
        linearSpacingPro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeAllFromText();
                txtFootSpacing.setTextColor(bullGreen);
                imgSpacing.setColorFilter( bullGreen);
                linearSpacingPro.setBackgroundColor( silver2);
                linearNewTextFormat.setVisibility( View.GONE);
                linearNewTextAdd.setVisibility( View.GONE);
                linearColor.setVisibility( View.GONE);
                linearStroke.setVisibility( View.GONE);
                linearAlpha.setVisibility( View.GONE);
                linearShadow.setVisibility( View.GONE);
                linearSpacing.setVisibility( View.VISIBLE);

                seekLetter.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        TextoElement activeText = getActiveElement();
                        if( fromUser) {
                            if( activeText != null) {
                                txtLetter.setText( progress + "");
                                // Letter spacing is in ems: position 100 gives 0.6 em, 50 gives
                                // 0.3 em, and 0 gives none.
                                activeText.getStroketTV().setLetterSpacing( (float) (0.0f + ((0.6f) * (progress/ 100.0))));
                                activeText.setLetterSpacing( progress);
                            }else{
                                Toast.makeText( mContext, R.string.select_create, Toast.LENGTH_SHORT).show();
                            }

                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });

                // Like alpha, the slider is reset on opening and does not show the element's
                // stored line spacing. The letter-spacing slider is not reset.
                seekLine.setProgress( 0);
                seekLine.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        TextoElement activeText = getActiveElement();
                        if( fromUser) {
                            if( activeText != null) {
                                txtLine.setText( progress + "");
                                // Each position adds extra pixels between lines with the
                                // multiplier fixed at 1.0: 100 gives 60 px, 50 gives 30 px and 0
                                // gives the normal spacing.
                                activeText.getStroketTV().setLineSpacing( (float) (0.0f + ((60.0f) * (progress/ 100.0))), 1.0f);
                                activeText.setLineSpacing( progress);
                            }else{
                                Toast.makeText( mContext, R.string.select_create, Toast.LENGTH_SHORT).show();
                            }

                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });

            }
        });

        seekDx =  findViewById( R.id.seekbarXDir);
        seekDy =  findViewById( R.id.seekbarYDir);
        seekShadowRad =  findViewById( R.id.seekbarRadius);
        txtShadowX =  findViewById( R.id.txtXDir);
        txtShadowY =  findViewById( R.id.txtYDir);
        txtRad =  findViewById( R.id.txtShadowRad);

        HorizontialListView horizonShadowColors = findViewById( R.id.listViewShadowColor);
        horizonShadowColors.setAdapter( squareAdapter);

        linearShadowPro = findViewById( R.id.linearShadowPro);
        linearShadowPro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeAllFromText();
                txtFootShadow.setTextColor(bullGreen);
                imgShadow.setColorFilter( bullGreen);
                linearShadowPro.setBackgroundColor( silver2);
                linearNewTextFormat.setVisibility( View.GONE);
                linearNewTextAdd.setVisibility( View.GONE);
                linearColor.setVisibility( View.GONE);
                linearStroke.setVisibility( View.GONE);
                linearAlpha.setVisibility( View.GONE);
                linearSpacing.setVisibility( View.GONE);
                linearShadow.setVisibility( View.VISIBLE);

                // Both offset sliders are reset to the zero point on opening, but the element's
                // stored dx and dy stay as they are until a slider is dragged.
                seekDx.setProgress( 20);
                seekDx.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        TextoElement activeText = getActiveElement();
                        if (fromUser) {
                            if( activeText != null) {
                                // This reduces to progress minus 20, so the slider's middle means
                                // no offset: position 0 gives -20, 20 gives 0 and 40 gives +20.
                                // That is why the slider is set to 20 when the panel opens. The
                                // shown value is rounded, but the exact float is applied and
                                // stored.
                                float dx = 40.0f * (float) (progress/ 40.0) + 0.0f - 20 ;
                                txtShadowX.setText( "" + (Math.round(dx)));
                                // Every shadow control rebuilds the whole layer from the stored
                                // radius, offsets and color, changing just one of them. The stored
                                // values must therefore stay current, or a later change brings
                                // back stale ones.
                                activeText.getStroketTV().setShadowLayer( activeText.getShadowText().getRadius(),  dx, activeText.getShadowText().getDy(), activeText.getShadowText().getColor());
                                activeText.getShadowText().setDx( dx);
                            }else{
                                Toast.makeText( mContext, R.string.select_create, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });

                seekDy.setProgress( 20);
                seekDy.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        TextoElement activeText = getActiveElement();
                        if( fromUser) {
                            if( activeText != null) {
                                // Same mapping as the X offset: progress minus 20, so 0 gives -20,
                                // 20 gives 0 and 40 gives +20. The stored dx is kept as is, so
                                // both offsets stay in the shadow layer.
                                float dy = 40.0f * (float) (progress/ 40.0) + 0.0f - 20 ;
                                txtShadowY.setText( "" + (Math.round(dy)));
                                activeText.getStroketTV().setShadowLayer( activeText.getShadowText().getRadius(),  activeText.getShadowText().getDx(), dy, activeText.getShadowText().getColor());
                                activeText.getShadowText().setDy( dy);
                            }else{
                                Toast.makeText( mContext, R.string.select_create, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });

                seekShadowRad.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        TextoElement activeText = getActiveElement();
                        if( fromUser) {
                            if( activeText != null) {
                                // The radius runs the opposite way to the slider: position 0 gives
                                // 25, 30 gives 13 and 60 gives 1. Both the radius and the raw
                                // position are stored, because the position cannot be read back
                                // from the radius once 25 is replaced below.
                                float rad = -24.0f * (float) (progress/ 60.0) + 25.0f;
                                // The slider's first position turns the shadow off, not making it
                                // widest, because a shadow layer with radius 0 is removed. The
                                // exact comparison holds only at progress 0, where the product is
                                // exactly 0.
                                if( rad == 25.0f){
                                    rad = 0;
                                }
                                txtRad.setText( "" + (Math.round(rad)));
                                activeText.getStroketTV().setShadowLayer( rad,  activeText.getShadowText().getDx(), activeText.getShadowText().getDy(), activeText.getShadowText().getColor());
                                activeText.getShadowText().setRadius( rad);
                                activeText.getShadowText().setRadioProgress( progress);
                            }else{
                                Toast.makeText( mContext, R.string.select_create, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });

                horizonShadowColors.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        TextoElement activeText = getActiveElement();
                        if( activeText != null) {
                            Integer color = ( Integer) adapterView.getItemAtPosition( position);
                            // The color is stored with the other shadow parts, so later slider
                            // moves keep it.
                            activeText.getStroketTV().setShadowLayer( activeText.getShadowText().getRadius(), activeText.getShadowText().getDx(), activeText.getShadowText().getDy(), color);
                            activeText.getShadowText().setColor( color);
                        }else{
                            Toast.makeText( mContext, R.string.select_create, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * A throwaway View is used when nothing has focus so that there is still a window token to
     * pass.
     */
    private static void hideKeyboard(Activity activity) {  //hide keyboard
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    private void removeAllFromText(){
        linearNewText.setBackgroundColor(Color.TRANSPARENT);
        imgNewText.setColorFilter(null);
        imgFormat.setColorFilter(null);
        imgColor.setColorFilter(null);
        imgOutline.setColorFilter(null);
        imgShadow.setColorFilter(null);
        imgAlpha.setColorFilter(null);
        imgSpacing.setColorFilter(null);
        txtNewText.setTextColor(Color.WHITE);
        txtFootFormat.setTextColor(Color.WHITE);
        txtFootColor.setTextColor(Color.WHITE);
        txtFootOutline.setTextColor(Color.WHITE);
        txtFootShadow.setTextColor(Color.WHITE);
        txtFootAlpha.setTextColor(Color.WHITE);
        txtFootSpacing.setTextColor(Color.WHITE);
        linearFormat.setBackgroundColor(Color.TRANSPARENT);
        linearColorPro.setBackgroundColor(Color.TRANSPARENT);
        linearStrokePro.setBackgroundColor(Color.TRANSPARENT);
        linearAlphaPro.setBackgroundColor(Color.TRANSPARENT);
        linearSpacingPro.setBackgroundColor(Color.TRANSPARENT);
        linearShadowPro.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Only the first active element is recoloured. It returns false when no element is active, so
     * the caller can tell that nothing changed.
     */
    private boolean changeColorToActive(Integer color){
        for(TextoElement element: listaTextos){
            if (element.isActiveElement()){
                element.getStroketTV().setTextColor(color);
                return true;
            }
        }
        return false;
    }

    /**
     * Clears the selection on every text element and resets the text editor controls to their
     * defaults: alpha 100, shadow offset sliders 20, everything else 0. With hasNew true the text
     * panel is kept or made visible so a new text can be entered; with false all text sub-panels
     * are hidden.
     */
    private void discardActiveElements(boolean hasNew){
        Iterator<TextoElement> iterator = listaTextos.iterator();

        while (iterator.hasNext()){
            TextoElement element = iterator.next();
            element.setActiveElement(false);
            // bringToFront is applied in list order, so after the loop the z-order of the text
            // views follows listaTextos.
            element.getStroketTV().bringToFront();
        }

        if(!hasNew){
            removeAllFromText();
            linearNewTextFormat.setVisibility(LinearLayout.GONE);
            linearColor.setVisibility(LinearLayout.GONE);
            linearStroke.setVisibility(LinearLayout.GONE);
            linearAlpha.setVisibility(LinearLayout.GONE);
            linearSpacing.setVisibility(LinearLayout.GONE);
            linearShadow.setVisibility(LinearLayout.GONE);
            linearNewTextAdd.setVisibility(LinearLayout.GONE);
            if(textControl.getVisibility()==View.VISIBLE){
                mainTitle.setText(R.string.app_name);
                textControl.setVisibility(View.INVISIBLE);
            }
        }
        if(hasNew){
            if(textControl.getVisibility()==View.INVISIBLE) {
                mainTitle.setText(R.string.texts);
                textControl.setVisibility(View.VISIBLE);
            }
        }

        txtNewText.setText(R.string.new_text);
        editTextPro.setText("");
        imgAlignPro.setImageResource(R.drawable.txt_align_left);
        seekStrokeWidth.setProgress(0);
        txtStrokeWidth.setText("0");
        txtAlpha.setText("100");
        seekAlpha.setProgress(100);
        txtLetter.setText("0");
        seekLetter.setProgress(0);
        txtLine.setText("0");
        seekLine.setProgress(0);
        seekDx.setProgress(20);
        seekDy.setProgress(20);
        seekShadowRad.setProgress(0);
        txtShadowX.setText("0");
        txtShadowY.setText("0");
        txtRad.setText("0");

        for(int i=0; i<emoticTexts.getChildCount();i++){
            if (emoticTexts.getChildAt(i) instanceof ClipArt){
                ClipArt.class.cast(emoticTexts.getChildAt(i)).disableAll();
            }
            if (emoticTexts.getChildAt(i) instanceof ClipArtText2){
                ClipArtText2.class.cast(emoticTexts.getChildAt(i)).disableAll();
            }
        }

        densityElementSmall.setVisibility(ViewGroup.INVISIBLE);
        grungeTint.setVisibility(ViewGroup.GONE);
        frameTint.setVisibility(ViewGroup.INVISIBLE);
        horizontalListViewFrames.setVisibility(ViewGroup.INVISIBLE);
        strengthControls.setVisibility(ViewGroup.GONE);
        blendIntensityControls.setVisibility(ViewGroup.GONE);
        horizontalListViewEffects.setVisibility(ViewGroup.INVISIBLE);
        mainTitle.setText(R.string.app_name);
        // When an enhance sub-control is open, only those controls are hidden and enhanceControls
        // itself stays as it is. When none is open, the whole enhance panel is hidden instead.
        if(controlsAutofix.getVisibility()==View.VISIBLE || controlsSharpen.getVisibility()==View.VISIBLE || controlsColors.getVisibility()==View.VISIBLE ||
                controlsBrightness.getVisibility()==View.VISIBLE || controlsSaturate.getVisibility()==View.VISIBLE || controlsTemperature.getVisibility()==View.VISIBLE ||
                controlsVignette.getVisibility()==View.VISIBLE || controlsTint.getVisibility()==View.VISIBLE || controlsExposure.getVisibility()==View.VISIBLE || controlsEmboss.getVisibility()==View.VISIBLE
                || controlsBlur.getVisibility()==View.VISIBLE || controlsHaze.getVisibility()==View.VISIBLE || controlsGamma.getVisibility()==View.VISIBLE || controlsHSL.getVisibility()==View.VISIBLE
                || controlsColorbalance.getVisibility() == View.VISIBLE || controlsBlackWhite.getVisibility() == View.VISIBLE || controlsContrast.getVisibility() == View.VISIBLE){

            controlsAutofix.setVisibility(View.INVISIBLE);
            controlsSharpen.setVisibility(View.INVISIBLE);
            controlsColors.setVisibility(View.INVISIBLE);
            controlsBrightness.setVisibility(View.INVISIBLE);
            controlsContrast.setVisibility(View.INVISIBLE);
            controlsExposure.setVisibility(View.INVISIBLE);
            controlsEmboss.setVisibility(View.INVISIBLE);
            controlsBlur.setVisibility(View.INVISIBLE);
            controlsTint.setVisibility(View.INVISIBLE);
            controlsHSL.setVisibility(View.GONE);
            controlsColorbalance.setVisibility(View.GONE);
            controlsVignette.setVisibility(View.INVISIBLE);
            controlsHaze.setVisibility(View.INVISIBLE);
            controlsGamma.setVisibility(View.INVISIBLE);
            controlsBlackWhite.setVisibility(View.INVISIBLE);
            controlsTemperature.setVisibility(View.INVISIBLE);
            controlsSaturate.setVisibility(View.INVISIBLE);
            btnUndo.setVisibility(View.GONE);
            btnAddFav.setVisibility(View.GONE);
        }else{
            enhanceControls.setVisibility(ViewGroup.INVISIBLE);
            btnUndo.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the base image alone, with no overlays or frame. lastStep picks the source:
     * LAST_ORIGINAL uses the original, LAST_EFFECT uses filteredBitmap, LAST_ENHANCER uses
     * copyImage. A missing bitmap or a failed draw falls back to the original.
     */
    private Bitmap generateFinalLight(){
        Bitmap finalBitmap = Bitmap.createBitmap(mImageWidth, mImageHeight, ImageHelper.getBitmapConfig(originalImage));
        Canvas canvas = new Canvas(finalBitmap);
        // Both bitmaps are drawn unscaled at (0,0), so the filtered and copied images are expected
        // to have mImageWidth x mImageHeight.
        if(lastStep == LAST_ORIGINAL){
            canvas.drawBitmap(originalImage, 0, 0, null);
        } else {
            try {
                if(lastStep == LAST_EFFECT && filteredBitmap !=null){
                    canvas.drawBitmap(filteredBitmap, 0, 0, null);
                } else if(lastStep == LAST_ENHANCER && copyImage!=null){
                    canvas.drawBitmap(copyImage, 0, 0, null);
                } else {
                    canvas.drawBitmap(originalImage, 0, 0, null);
                }
            } catch (Exception e){
                canvas.drawBitmap(originalImage, 0, 0, null);
            }
        }

        return finalBitmap;
    }

    private Bitmap generateFinalImage3() {
        // The frame, placeholder and zoom layer are hidden so the snapshot of contenedorTotal
        // holds only the overlay layers; all are shown again at the end, and the frame only when
        // one is applied.
        imgFrame.setVisibility(View.INVISIBLE);
        imgPlaceholder.setVisibility(View.INVISIBLE);
        zoomL.setVisibility(View.INVISIBLE);
        // This runs before the view snapshot so selection borders and editing handles on text and
        // clip art are turned off and do not end up in the exported image.
        discardActiveElements(false);

        int[] imageDimens = FilterFrameUtils.getBitmapOffset(imgPlaceholder, true);
        int x = imageDimens[1];
        int y = imageDimens[0];

        // The final bitmap has the source image size, not the on-screen size; overlays drawn later
        // are scaled to mImageWidth x mImageHeight to match.
        Bitmap finalBitmap = Bitmap.createBitmap(mImageWidth, mImageHeight, ImageHelper.getBitmapConfig(originalImage));
        Canvas canvas = new Canvas(finalBitmap);
        if(lastStep == LAST_ORIGINAL){
            canvas.drawBitmap(originalImage, 0, 0, null);
        } else {
            try {
                if(lastStep == LAST_EFFECT && filteredBitmap !=null){
                    canvas.drawBitmap(filteredBitmap, 0, 0, null);
                } else if(lastStep == LAST_ENHANCER && copyImage!=null){
                    canvas.drawBitmap(copyImage, 0, 0, null);
                } else {
                    canvas.drawBitmap(originalImage, 0, 0, null);
                }
            } catch (Exception e){
                canvas.drawBitmap(originalImage, 0, 0, null);
            }
        }

        emoticTexts.setVisibility(View.VISIBLE);

        //Generar Grunges
        Bitmap grungeBitmap = getBitmapFromView(contenedorTotal);
        int width2 = grungeBitmap.getWidth();
        int height2 = grungeBitmap.getHeight();

        // The snapshot includes the letterbox margins around the displayed image; imageDimens[1]
        // is the horizontal and imageDimens[0] the vertical margin, trimmed from both sides. For a
        // 1080x1500 view with margins 40 and 150, grunged is 1000x1200.
        Bitmap grunged =  Bitmap.createBitmap(width2-imageDimens[1]*2, height2-imageDimens[0]*2, ImageHelper.getBitmapConfig(originalImage));
        Canvas canvas2 = new Canvas(grunged);
        // Negative offsets shift the snapshot so its image area starts at (0,0) of grunged.
        canvas2.drawBitmap(grungeBitmap, -imageDimens[1], -imageDimens[0], null);
        if(dv.hasBitmap() && dv.getLastImage()!=null){
            canvas2.drawBitmap(dv.getLastImage(), 0,0,null);
        }
            // The on-screen overlay is stretched to the full image size without filtering and
            // drawn over the base, so texts and strokes keep their relative position at export
            // resolution.
            Bitmap bitmap2 = Bitmap.createScaledBitmap(grunged, mImageWidth, mImageHeight, false);
            canvas.drawBitmap(bitmap2, 0, 0, null);

        //Draw Frame
        if(theFrame!=null && theFrame.getEffectId()!=100){
            if(theFrame.getEffectId()==60 && resID!=-1){
                Bitmap overlay = BitmapFactory.decodeResource(getResources(), resID);
                Bitmap overlay2 = Bitmap.createScaledBitmap(overlay, mImageWidth, mImageHeight, false);
                Paint paint = new Paint();
                ColorFilter filter = new PorterDuffColorFilter(colorFrame, PorterDuff.Mode.SRC_IN);
                paint.setColorFilter(filter);
                canvas.drawBitmap(overlay2, 0, 0, paint);
                overlay.recycle();
                overlay2.recycle();
            } else {
                Bitmap overlay = BitmapFactory.decodeResource(getResources(), theFrame.getThumbnail());
                Bitmap overlay2 = Bitmap.createScaledBitmap(overlay, mImageWidth, mImageHeight, false);
                if(frameColor!=null){
                    overlay2 = ImageHelper.tintImage(overlay2, frameColor);
                }
                canvas.drawBitmap(overlay2, 0, 0, null);
                overlay.recycle();
                overlay2.recycle();
            }
            imgFrame.setVisibility(View.VISIBLE);
        }
        imgPlaceholder.setVisibility(View.VISIBLE);
        zoomL.setVisibility(View.VISIBLE);
        return finalBitmap;
    }

    /**
     * Renders the view at its current laid-out size. A view that has not been laid out has width
     * or height 0, and createBitmap throws for that.
     */
    public Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Returns null after starting MainActivity3 when rescaling throws, so callers must handle a
     * null result.
     */
    private Bitmap rescaleIfNeeded(Bitmap inBitmap) {
        try {
            return SingletonHelper.rescaleIfNeeded(inBitmap);
        }catch (Exception e){
            startActivity(new Intent(FilterFrameTextureView.this, MainActivity3.class));
                return null;
            }
    }


    /**
     * Only the posterize filter is applied to the pixels; the quantize filter that is configured
     * here is never run.
     */
    private Bitmap quantize(int[] pixels, int width, int height){
        QuantizeFilter filter = new QuantizeFilter();
        filter.setNumColors(50);
        PosterizeFilter filter2 = new PosterizeFilter();
        int[] pixels2 = filter2.filter(pixels, width, height);

        return Bitmap.createBitmap(pixels2, width, height, Bitmap.Config.ARGB_8888);
    }
    private Bitmap bumpFilter(int[] pixels, int width, int height){
        BumpFilter filter = new BumpFilter();
        int[] pixels2 = filter.filter(pixels, width, height);
        return Bitmap.createBitmap(pixels2, width, height, Bitmap.Config.ARGB_8888);
    }
    /**
     * Multiplies the dark pencil result with the built-in paper texture, stretched to the source
     * size, using the given blend mode.
     */
    private Bitmap pencilDarkWithAdjust(Bitmap src, PorterDuff.Mode mode, float adjust) {
        int[] pixels = AndroidUtils.bitmapToIntArray(src);
        int width=src.getWidth();
        int height=src.getHeight();
        Bitmap toblur = BitmapFactory.decodeResource(getResources(), R.drawable.yetanother3_min);
        Bitmap toblur2 = Bitmap.createScaledBitmap(toblur, width, height, true);
        Bitmap bluredBitmap = lapizOscuroPro(pixels, width, height, true, adjust);

        Canvas canvas = null;
        //Start merging bitmaps
        Bitmap bmOverlay = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bluredBitmap, 0, 0, null);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(mode));
        canvas.drawBitmap(toblur2, 0, 0, paint);
        bmOverlay.prepareToDraw();
        bluredBitmap.recycle();
        toblur2.recycle();
        return bmOverlay;
    }
    /**
     * texturized selects dark pencil style 2, otherwise style 4, each applied per tile on a 2x2
     * grid before the paper texture is blended on top.
     */
    private Bitmap normalPencilTry(int width, int height, Bitmap src, PorterDuff.Mode mode, boolean texturized) {
        Bitmap toblur = BitmapFactory.decodeResource(getResources(), R.drawable.yetanother3_min);
        Bitmap toblur2 = Bitmap.createScaledBitmap(toblur, width, height, true);
        Bitmap bluredBitmap;
        if(texturized){
            bluredBitmap = splitImage(4, 2, src);
        } else {
            bluredBitmap = splitImage(4, 4, src);

        }
        Canvas canvas = null;
        //Start merging bitmaps
        Bitmap bmOverlay = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bluredBitmap, 0, 0, null);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(mode));
        canvas.drawBitmap(toblur2, 0, 0, paint);
        bmOverlay.prepareToDraw();
        bluredBitmap.recycle();
        toblur.recycle();
        toblur2.recycle();
        return bmOverlay;
    }

    /**
     * This reuses the filteredBitmap field as scratch space and leaves it null on return, so a
     * later generateFinalLight or generateFinalImage3 with lastStep LAST_EFFECT falls back to the
     * original image.
     */
    private Bitmap normalPencilTryDope(Bitmap src, PorterDuff.Mode mode, boolean texturized, int texture) {
        int width=src.getWidth();
        int height=src.getHeight();
        Bitmap toblur = BitmapFactory.decodeResource(getResources(), texture);
        Bitmap toblur2 = Bitmap.createScaledBitmap(toblur, width, height, true);
        if(texturized){
            filteredBitmap = splitImage(4, 2, src);
        } else {
            filteredBitmap = splitImage(4, 4, src);

        }

        Canvas canvas = null;
        //Start merging bitmaps
        Bitmap bmOverlay = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(filteredBitmap, 0, 0, null);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(mode));
        canvas.drawBitmap(toblur2, 0, 0, paint);
        bmOverlay.prepareToDraw();
        filteredBitmap.recycle();
        filteredBitmap=null;
        toblur.recycle();
        toblur2.recycle();
        return bmOverlay;
    }
    /**
     * Same scratch use of filteredBitmap as normalPencilTryDope, with the texture given as a
     * drawable resource id. The field is null on return.
     */
    private Bitmap normalPencilTrySample(PorterDuff.Mode mode, Bitmap src, boolean multiple, int texture) {
        int width=src.getWidth();
        int height=src.getHeight();
        Bitmap toblur = BitmapFactory.decodeResource(getResources(), texture);
        Bitmap toblur2 = Bitmap.createScaledBitmap(toblur, width, height, true);

        int[] pixels = AndroidUtils.bitmapToIntArray(src);
        filteredBitmap = lapizOscuro(pixels, width, height, multiple);

        Canvas canvas = null;
        //Start merging bitmaps
        Bitmap bmOverlay = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(filteredBitmap, 0, 0, null);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(mode));
        canvas.drawBitmap(toblur2, 0, 0, paint);
        bmOverlay.prepareToDraw();
        filteredBitmap.recycle();
        filteredBitmap=null;
        toblur.recycle();
        toblur2.recycle();
        return bmOverlay;
    }

    /**
     * Splits bm into a grid, runs the pencil style chosen by items on each tile separately, and
     * reassembles them. Any items value outside 1..6 leaves the tile unfiltered and copied as is.
     */
    private Bitmap splitImage( int piece, int items, Bitmap bm) {
        ArrayList<Bitmap> pieces = new ArrayList<>(piece);

        // cut the bitmap into a square grid of piece tiles
        int cols = (int) Math.sqrt(piece);
        int rows = (int) Math.sqrt(piece);
        // Integer division drops the remainder: a 1001x801 bitmap with piece 4 gives 500x400
        // tiles, so every tile stays inside bm.
        int chunkHeight = bm.getHeight() / rows;
        int chunkWidth = bm.getWidth() / cols;
        int yCoord = 0;
        for (int x = 0; x < rows; x++) {
            int xCoord = 0;
            for (int y = 0; y < cols; y++) {
                pieces.add(Bitmap.createBitmap(bm, xCoord, yCoord, chunkWidth, chunkHeight));
                xCoord += chunkWidth;
            }
            yCoord += chunkHeight;
        }
        Bitmap output = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), ImageHelper.getBitmapConfig(bm));
        Canvas can = new Canvas(output);
        int contador=0;
        // filter each tile with the chosen pencil style and draw it back in place
        for (int x=0; x<rows; x++) {
            for (int y = 0; y < cols; y++){
                int[] pixels = AndroidUtils.bitmapToIntArray(pieces.get(contador));
                switch (items){
                    default: break;
                    case 1: pieces.set(contador, lapiz(pixels, chunkWidth, chunkHeight, true)); break;
                    case 2: pieces.set(contador, lapizOscuro(pixels, chunkWidth, chunkHeight, true)); break;
                    case 3: pieces.set(contador, lapiz(pixels, chunkWidth, chunkHeight, false)); break;
                    case 4: pieces.set(contador, lapizOscuro(pixels, chunkWidth, chunkHeight, false)); break;
                    case 5: pieces.set(contador, lapizOscuroTrue(pixels, chunkWidth, chunkHeight, true)); break;
                    case 6: pieces.set(contador, quantize(pixels, chunkWidth, chunkHeight)); break;
                }
                can.drawBitmap(pieces.get(contador), chunkWidth*y, chunkHeight*x, null);
                contador++;
            }
        }
        // Both the cut tiles and their filtered replacements live in pieces at this point; output
        // already holds their pixels, so recycling them here is what frees them.
        for(Bitmap tile : pieces){
            tile.recycle();
        }
        return output;
    }
    /**
     * Pencil sketch: the inverted source is blurred and then colour-dodged back over the source.
     * When inverted is false the source is used in colour and never converted to grayscale.
     */
    private Bitmap lapiz(int[] source, final int width, final int height, boolean inverted) {
        int [] inverse = source;
        if (inverted) {
            final GrayscaleFilter grayscaleFilter = new GrayscaleFilter();
            inverse = grayscaleFilter.filter(source, width, height);
            // Both arrays are filtered separately, so the inverted base and the dodge layer each
            // hold their own grayscale copy.
            source = grayscaleFilter.filter(source, width, height);
        }
        Bitmap sourceBitmap = Bitmap.createBitmap(source, width, height, Bitmap.Config.ARGB_8888);
        Bitmap  invertedBitmap = ImageHelper.createInvertedBitmap(sourceBitmap);
        Bitmap blurred = fastblur(invertedBitmap, 7);
        Bitmap srcBm = Bitmap.createBitmap(inverse, width, height, Bitmap.Config.ARGB_8888);
        Bitmap resultFoto = ImageHelper.ColorDodgeBlend(blurred, srcBm, false);
        // The blurred and source bitmaps are recycled after blending, so the blend must not return
        // either of them. The sourceBitmap and invertedBitmap copies are left for the garbage
        // collector.
        blurred.recycle();
        srcBm.recycle();
        return resultFoto;
    }

    /**
     * Detail variant: the source is always converted to grayscale whatever the inverted flag says,
     * and the blend is called with true.
     */
    private Bitmap lapizDetalle(int[] source, final int width, final int height, boolean inverted) {
        final GrayscaleFilter grayscaleFilter = new GrayscaleFilter();
        int [] inverse = grayscaleFilter.filter(source, width, height);


        int[] selectionZone = grayscaleFilter.filter(source, width, height);
        Bitmap sourceBitmap = Bitmap.createBitmap(selectionZone, width, height, Bitmap.Config.ARGB_8888);
        Bitmap  invertedBitmap = ImageHelper.createInvertedBitmap(sourceBitmap);
        Bitmap blurred = fastblur(invertedBitmap, 7);
        Bitmap srcBm = Bitmap.createBitmap(inverse, width, height, Bitmap.Config.ARGB_8888);
        Bitmap resultFoto = ImageHelper.ColorDodgeBlend(blurred, srcBm, true);
        blurred.recycle();
        srcBm.recycle();
        return resultFoto;
    }

    /**
     * Dark variant: contrast is raised by a fixed 1.35 for the dodge layer only. The inverted and
     * blurred base still comes from the original source.
     */
    private Bitmap lapizOscuro(int[] source, final int width, final int height, boolean inverted) {
        final ContrastFilter contrastFilter = new ContrastFilter();
        contrastFilter.setContrast(1.35f);
        int[] selectionZone = contrastFilter.filter(source, width, height);

        int [] inverse = selectionZone;
        if (inverted) {
            final GrayscaleFilter grayscaleFilter = new GrayscaleFilter();

            inverse = grayscaleFilter.filter(selectionZone, width, height);
            source = grayscaleFilter.filter(source, width, height);
        }
        Bitmap sourceBitmap = Bitmap.createBitmap(source, width, height, Bitmap.Config.ARGB_8888);
        Bitmap  invertedBitmap = ImageHelper.createInvertedBitmap(sourceBitmap);
        Bitmap blurred = fastblur(invertedBitmap, 7);
        Bitmap srcBm = Bitmap.createBitmap(inverse, width, height, Bitmap.Config.ARGB_8888);
        Bitmap resultFoto = ImageHelper.ColorDodgeBlend(blurred, srcBm, false);
        blurred.recycle();
        srcBm.recycle();
        return resultFoto;
    }


    /**
     * Same as lapizOscuro, but the contrast factor comes from the caller instead of the fixed
     * 1.35.
     */
    private Bitmap lapizOscuroPro(int[] source, final int width, final int height, boolean inverted, float contrast) {
        final ContrastFilter contrastFilter = new ContrastFilter();
        contrastFilter.setContrast(contrast);
        int[] selectionZone = contrastFilter.filter(source, width, height);

        int [] inverse = selectionZone;
        if (inverted) {
            final GrayscaleFilter grayscaleFilter = new GrayscaleFilter();

            inverse = grayscaleFilter.filter(selectionZone, width, height);
            source = grayscaleFilter.filter(source, width, height);
        }
        Bitmap sourceBitmap = Bitmap.createBitmap(source, width, height, Bitmap.Config.ARGB_8888);
        Bitmap  invertedBitmap = ImageHelper.createInvertedBitmap(sourceBitmap);
        Bitmap blurred = fastblur(invertedBitmap, 7);
        Bitmap srcBm = Bitmap.createBitmap(inverse, width, height, Bitmap.Config.ARGB_8888);
        Bitmap resultFoto = ImageHelper.ColorDodgeBlend(blurred, srcBm, false);
        blurred.recycle();
        srcBm.recycle();
        return resultFoto;
    }

    /**
     * Same pipeline as lapiz, but the blend is called with true.
     */
    private Bitmap lapizOscuroTrue(int[] source, final int width, final int height, boolean inverted) {
        int [] inverse = source;
        if (inverted) {
            final GrayscaleFilter grayscaleFilter = new GrayscaleFilter();

            inverse = grayscaleFilter.filter(source, width, height);
            source = grayscaleFilter.filter(source, width, height);
        }
        Bitmap sourceBitmap = Bitmap.createBitmap(source, width, height, Bitmap.Config.ARGB_8888);
        Bitmap  invertedBitmap = ImageHelper.createInvertedBitmap(sourceBitmap);
        Bitmap blurred = fastblur(invertedBitmap, 7);
        Bitmap srcBm = Bitmap.createBitmap(inverse, width, height, Bitmap.Config.ARGB_8888);
        Bitmap resultFoto = ImageHelper.ColorDodgeBlend(blurred, srcBm, true);
        blurred.recycle();
        srcBm.recycle();
        return resultFoto;
    }



    /**
     * Delegates to the native OpenCV blur; every pencil variant passes a radius of 7, so changing
     * it here changes none of them.
     */
    public Bitmap fastblur(Bitmap sentBitmap, int radius) {

        return NativeFilters.opencvApplyBlur(sentBitmap, radius);

    }

    /**
     * The result has the requested width and height. The overlay drawable is stretched to that
     * size and composited over the bitmap with the given Porter-Duff mode.
     */
    private Bitmap applyOverlayOverlay( Bitmap bitmap, int width, int height, int drawableImage, PorterDuff.Mode overlayEffect) {
        Bitmap bmOverlay = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Bitmap bmOverlayTemp = BitmapFactory.decodeResource(getResources(), drawableImage);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bmOverlayTemp, width, height, true);
        Canvas c = new Canvas(bmOverlay);
        c.drawBitmap(bitmap, 0, 0, null);
        Paint p = new Paint();
        p.setXfermode(new PorterDuffXfermode(overlayEffect));
        c.drawBitmap(scaledBitmap, 0, 0, p);
        bmOverlay.prepareToDraw();
        // Both the decoded and the scaled overlay are recycled; only bmOverlay goes back to the
        // caller.
        bmOverlayTemp.recycle();
        scaledBitmap.recycle();
        return bmOverlay;
    }

    /**
     * The size is taken from the input bitmap. Here only the scaled overlay is recycled and the
     * decoded resource is not.
     */
    private Bitmap applyOverlayOverlaySimple( Bitmap bitmap, int drawableImage, PorterDuff.Mode overlayEffect) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap bmOverlay = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Bitmap bmOverlayTemp = BitmapFactory.decodeResource(getResources(), drawableImage);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bmOverlayTemp, width, height, true);
        Canvas c = new Canvas(bmOverlay);
        c.drawBitmap(bitmap, 0, 0, null);
        Paint p = new Paint();
        p.setXfermode(new PorterDuffXfermode(overlayEffect));
        c.drawBitmap(scaledBitmap, 0, 0, p);
        bmOverlay.prepareToDraw();
        scaledBitmap.recycle();

        return bmOverlay;
    }

    /**
     * The format and size are restored from preferences before the button labels are built, so the
     * labels show the saved choice.
     */
    private void initializeShareSave() {
        sizeMultiple = getSizeFormat();
        isJpeg = getSaveFormat();

        final Button btnFormatNew = (Button) findViewById(R.id.btnFormat);

        if (isJpeg) {
            btnFormatNew.setText(getString(R.string.save_format) + "\n" + "JPEG");
        } else {
            btnFormatNew.setText(getString(R.string.save_format) + "\n" + "PNG");
        }

        btnFormatNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isJpeg) {
                    btnFormatNew.setText(getString(R.string.save_format) + "\n" + "PNG");
                    isJpeg = false;
                } else {
                    isJpeg = true;
                    btnFormatNew.setText(getString(R.string.save_format) + "\n" + "JPEG");
                }


            }
        });


        final Button btnSize = (Button) findViewById(R.id.btnSizePick);
        // These first labels use the mImageWidth and mImageHeight fields, while the click handler
        // uses finalAviary's real size. For 1000x800 the mild label reads w:750 h:600 and the low
        // label reads w:500 h:400.
        String sizeAlta = getString(R.string.save_size) + "\n" + getString(R.string.alta) + " (w:" + mImageWidth + " h:" + mImageHeight + ")";
        String sizeMild = getString(R.string.save_size) + "\n" + getString(R.string.mild) + " (w:" + Math.round(mImageWidth*0.75) + " h:" + Math.round(mImageHeight*0.75) + ")";
        String sizeBaja = getString(R.string.save_size) + "\n" + getString(R.string.baja) + " (w:" + Math.round(mImageWidth*0.5) + " h:" + Math.round(mImageHeight*0.5) + ")";

        // The exact float comparisons work because sizeMultiple only ever holds 1, 0.75 or 0.5,
        // and all three are exact in binary. Any other stored value falls into the low-size
        // branch.
        if (sizeMultiple == 1) {
            btnSize.setText(sizeAlta);
        } else if (sizeMultiple == 0.75 ) {
            btnSize.setText(sizeMild);
        } else {
            btnSize.setText(sizeBaja);
        }

        btnSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sizeAlta = getString(R.string.save_size) + "\n" + getString(R.string.alta) + " (w:" + finalAviary.getWidth() + " h:" + finalAviary.getHeight() + ")";
                String sizeMild = getString(R.string.save_size) + "\n" + getString(R.string.mild) + " (w:" + Math.round(finalAviary.getWidth()*0.75) + " h:" + Math.round(finalAviary.getHeight()*0.75) + ")";
                String sizeBaja = getString(R.string.save_size) + "\n" + getString(R.string.baja) + " (w:" + Math.round(finalAviary.getWidth()*0.5) + " h:" + Math.round(finalAviary.getHeight()*0.5) + ")";

                // Clicks cycle 1 → 0.5 → 0.75 → 1, so each label shows the size the next save will
                // use.
                if (sizeMultiple == 1) {
                    btnSize.setText(sizeBaja);
                    sizeMultiple = 0.5f;
                } else if (sizeMultiple == 0.75 ) {
                    btnSize.setText(sizeAlta);
                    sizeMultiple = 1;
                } else {
                    btnSize.setText(sizeMild);
                    sizeMultiple = 0.75f;
                }
            }
        });



        Button btnShare = (Button) findViewById(R.id.btnShare);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wasImageSavedShared = true;
                // From Android Q on, images are written through MediaStore; older versions write a
                // file path directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    createShareIntentNewAndroid();
                } else {
                    createShareIntent(false);
                }


            }
        });

        Button btnSave = (Button) findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wasImageSavedShared = true;
                // The format and size are saved only when Save is pressed; sharing does not store
                // them.
                setSizeFormat();
                setSaveFormat();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    saveNewAndroid();

                } else {
                    saveImageToLocal(true, true);
                }


                // An interstitial is attempted only for users with ads; without ads the modal is
                // shown straight away.
                if (!noads) {
                    showInterstital();
                } else {
                    createModalSimple();
                }
                setWasAdShown();

            }
        });

    }

    /**
     * Despite its name, this stores false under "AdShown" in preferences. The wasAdShown field is
     * left unchanged.
     */
    private void setWasAdShown() {
        SharedPreferences prefs = mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("AdShown", false);
        editor.apply();
    }

    private float getSizeFormat() {
        SharedPreferences prefs = getSharedPreferences(TAG, MODE_PRIVATE);
        return prefs.getFloat("sizeMultiple", 1);
    }

    private boolean getSaveFormat() {
        SharedPreferences prefs = getSharedPreferences(TAG, MODE_PRIVATE);
        return prefs.getBoolean("isJpeg", true);
    }


    private void setSizeFormat() {
        SharedPreferences prefs = getSharedPreferences(TAG, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat("sizeMultiple", sizeMultiple);
        editor.apply();
    }

    private void setSaveFormat() {

        SharedPreferences prefs = getSharedPreferences(TAG, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isJpeg", isJpeg);
        editor.apply();
    }
    /**
     * Shows the interstitial at most once per activity instance. The callbacks make sure the modal
     * follows the ad.
     */
    public void showInterstital() {
        try {
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Dismissal may arrive off the UI thread, so the modal is posted to it.
                    // wasModalDisplayed keeps it from appearing twice.
                    FilterFrameTextureView.this.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (!wasModalDisplayed) {
                                createModalSimple();
                                wasModalDisplayed = true;
                            }

                        }
                    });
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    if (!wasModalDisplayed) {
                        createModalSimple();
                        wasModalDisplayed = true;
                    }
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // The ad reference is dropped once it has shown, because an interstitial can
                    // only be shown once.
                    mInterstitialAd = null;
                }
            });
            if (!wasAdShown) {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(this);
                    wasAdShown = true;
                }
            } else {
                wasModalDisplayed=true;
                createModalSimple();
            }

            // Covers the case where no ad was loaded (mInterstitialAd is null): nothing was shown,
            // so the modal appears at once.
            if (!wasModalDisplayed && !wasAdShown) {
                createModalSimple();
            }
        } catch (Exception e) {
            createModalSimple();
        }



    }

    /**
     * Only MEDIA_TYPE_IMAGE gives a file; any other type, or a folder that cannot be created,
     * returns null. The name uses the current time in milliseconds, for example IMG_1700000000000.jpeg.
     */
    private File getOutputMediaFile(int type){
        // The folder is Pictures/ followed by TAG, which matches the RELATIVE_PATH used on the
        // MediaStore path.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), TAG);

        // Create the storage directory if it does not exist
        if (! mediaStorageDir.exists()){
            if (! mediaStorageDir.mkdirs()){
                return null;
            }
        }

        String outputFormat = ".jpeg";
        if (!isJpeg) {
            outputFormat =".png";
        }
        String outputFileName = fileName + System.currentTimeMillis() + outputFormat;
        // Create a media file name
        File mediaFile;
        if (type == MEDIA_TYPE_IMAGE){
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + outputFileName);

        } else {
            return null;
        }

        return mediaFile;
    }




    /**
     * Used before Android Q. It saves a copy of finalAviary scaled by sizeMultiple; for example,
     * at 0.75 a 1000x800 image becomes 750x600. It returns quietly on any failure, leaving mediaF
     * unchanged.
     */
    private void saveImageToLocal(boolean showModal, boolean sendBroadCast) {
        File path = null;

        path = getOutputMediaFile(MEDIA_TYPE_IMAGE);


        if (path == null) return;
        try {
            // The image is saved from a copy so that recycling it afterwards leaves finalAviary
            // usable.
            Bitmap saveImageSaved = Bitmap.createBitmap(finalAviary);

            FileOutputStream fos = new FileOutputStream(path);

            // Use the compress method on the BitMap object to write image to
            // the OutputStream
            if ((sizeMultiple != 1f)){
                saveImageSaved = Bitmap.createScaledBitmap(saveImageSaved, Math.round(saveImageSaved.getWidth()*sizeMultiple), Math.round(saveImageSaved.getHeight()*sizeMultiple), false);
            }

            if (isJpeg) {
                saveImageSaved.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            } else {
                // PNG is lossless, so the quality value of 50 has no effect on it.
                saveImageSaved.compress(Bitmap.CompressFormat.PNG, 50, fos);
            }
            fos.flush();
            fos.close();
            saveImageSaved.recycle();
            // mediaF is set only after a successful write. Both the gallery scan and the share
            // intent read it.
            mediaF = path;
            // When sharing, the file is not broadcast to the media scanner.
            if (!sendBroadCast)return;
            galleryAddPic(null);

        } catch (Exception e){
        }




    }

    /**
     * With a null uri, this scans the last file saved to mediaF.
     */
    private void galleryAddPic(Uri uri) {
        try {
            final Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            if (uri == null) {
                uri = Uri.fromFile(mediaF);
            }
            mediaScanIntent.setData(uri);
            sendBroadcast(mediaScanIntent);
        } catch (Exception e) {

        }
    }

    private void createShareIntent(boolean showModal) {
        // Cleared first, so a failed save shares nothing rather than an earlier file.
        mediaF = null;
        saveImageToLocal(showModal, false);
        Uri outputFileUri = null;
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        try {
            // This authority must match the provider declared in the manifest, or getUriForFile
            // throws and the fallback is used.
            outputFileUri = FileProvider.getUriForFile(this, "com.miriren.labs.pencildrawing.provider", mediaF);
        } catch (Exception e) {
            try {
                outputFileUri = Uri.fromFile(mediaF);
            } catch (Exception e2) {
                outputFileUri = null;
            }

        }

        if (outputFileUri != null) {
            shareIntent.putExtra(Intent.EXTRA_STREAM, outputFileUri);
            shareIntent.setType("image/*");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_to)));
        } else {
            Toast.makeText(this, R.string.share_not, Toast.LENGTH_LONG).show();
        }
    }

    private void createShareIntentNewAndroid() {
        Uri outputFileUri = saveNewAndroid();
        if (outputFileUri != null) {
            // This sets a default, empty VM policy for the whole process, not just for this share.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());

            Intent share = new Intent(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_STREAM, outputFileUri);
            share.setType("image/*");
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share, getString(R.string.share_to)));
        }
    }


    /**
     * Android Q and later: inserts a MediaStore row under Pictures/TAG and writes the scaled,
     * compressed image into it. It returns the new URI, or null if the insert failed.
     */
    private Uri saveNewAndroid() {
        Uri imageUri = null;
        OutputStream fos = null;
        try {
            String outputFormat = ".jpeg";
            if (!isJpeg) {
                outputFormat =".png";
            }

            final Date now = new Date(System.currentTimeMillis());
            SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String timeStamp = simpleDate.format(now);
            String outputFileName = fileName + System.currentTimeMillis() + outputFormat;
            String savelocation = Environment.DIRECTORY_PICTURES+ File.separator + TAG;

            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, outputFileName);
            contentValues.put(MediaStore.Images.ImageColumns.MIME_TYPE, isJpeg ? "image/jpeg" : "image/png");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, savelocation);


            ContentResolver resolver = mContext.getContentResolver();
            imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (imageUri == null) {
                return null;
            }

            fos = resolver.openOutputStream(imageUri);

            Bitmap saveImageSaved = Bitmap.createBitmap(finalAviary);

            if ((sizeMultiple != 1f)){
                saveImageSaved = Bitmap.createScaledBitmap(saveImageSaved, Math.round(saveImageSaved.getWidth()*sizeMultiple), Math.round(saveImageSaved.getHeight()*sizeMultiple), false);
            }

            if (isJpeg) {
                saveImageSaved.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            } else {
                saveImageSaved.compress(Bitmap.CompressFormat.PNG, 50, fos);
            }

            galleryAddPic(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            saveImageSaved.recycle();


        } catch (IOException e) {

            // An I/O failure deletes the half-created row so no empty entry is left in the
            // gallery, and null is returned in place of the deleted URI.
            if (imageUri != null) {
                ContentResolver resolver = mContext.getContentResolver();
                resolver.delete(imageUri, null, null);
                imageUri = null;
            }

        } finally {
            // The stream is closed in all cases, even when compress or openOutputStream fails.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {

            }
        }
        return imageUri;
    }


    /**
     * Sets up the clip-art picker. selectedElements and selectedEmotiNum are toggled together on
     * each tap, so the count always matches the list.
     */
    private void initializeComic() {


        final TextView txtSelectedNumComic = (TextView) findViewById(R.id.txtSelectedNumComic);
        final TextView txtSelectedComic = (TextView) findViewById(R.id.txtSelectedComic);

        SingletonHelper.changeTypeFace(mContext, txtSelectedComic);
        SingletonHelper.changeTypeFace(mContext, txtSelectedNumComic);

        GridView gridView = (GridView) findViewById(R.id.gridViewComic );

        List<EmoticElement> ListaEmotics = ListGenerator.generarListaComic(mContext);

        adapterComic = new GridEmoticsAdapter(getApplicationContext(), ListaEmotics);


        gridView.setAdapter(adapterComic);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, final View v, final int position, long id){

                EmoticElement emoticSelected = (EmoticElement)parent.getItemAtPosition(position);

                // Toggling flips the element's own selected flag, which the adapter reads when it
                // redraws.
                if (emoticSelected.isSelected()) {
                    selectedEmotiNum--;
                    emoticSelected.setSelected(false);
                    selectedElements.remove(emoticSelected);
                } else {
                    selectedEmotiNum++;
                    selectedElements.add(emoticSelected);
                    emoticSelected.setSelected(true);
                }

                adapterComic.notifyDataSetChanged();

                txtSelectedNumComic.setText(String.format("%s", selectedEmotiNum));
            }
        });

        Button btnAdd = (Button) findViewById(R.id.btnAddComics);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Active elements are discarded first, so the newly added clip art is the only
                // active set.
                discardActiveElements(false);
                for (EmoticElement emotic : selectedElements) {
                    // The list is checked against the flag again, so only elements still selected
                    // are added.
                    if (emotic.isSelected()) {
                        ClipArt clp = new ClipArt(mContext, emotic.getDrawableId());
                        emoticTexts.addView(clp);
                        clp.setActive(true);
                    }

                }
                comicControls.setVisibility(RelativeLayout.INVISIBLE);

            }
        });

        SingletonHelper.changeTypeFace(mContext, btnAdd);

    }
	
    /*
     * Activity for picking sticker images by category and adding them to a drawing as ClipArt views.
     * It also shows the "saved" dialog.
     */
	/**
	 * Builds all seven sticker grids, their category tabs, swipe paging and the add button.
	 * mContext must be set before this runs, because the typefaces, the lists and the clip arts
	 * all use it.
	 */
	private void initializeEmoticons()
	{
		//hold the selected count
		TextView txtSelecetedNum = (TextView)findViewById(R.id.txtSelectedNum);
		//Change typeface of the labels
		TextView txtSelectedEmoti = (TextView)findViewById(R.id.txtSelectedEmoti);
		// Applies the shared typeface to the two selection labels.
		SingletonHelper.changeTypeFace(mContext, txtSelectedEmoti);
		SingletonHelper.changeTypeFace(mContext, txtSelecetedNum);
		//init the grids
		selectedEmotiNum = 0;
		final GridView gridFaces = (GridView)findViewById(R.id.gridViewEmotics);
		final GridView gridFood = (GridView)findViewById(R.id.gridViewFood);
		final GridView gridAnimals = (GridView)findViewById(R.id.gridViewAnimals);
		final GridView gridCars = (GridView)findViewById(R.id.gridViewCars);
		final GridView gridObjects = (GridView)findViewById(R.id.gridViewObjects);
		final GridView gridPlaces = (GridView)findViewById(R.id.gridViewPlaces);
		final GridView gridHands = (GridView)findViewById(R.id.gridViewHands);
		
		//Generar listados
		List<EmoticElement> facesList = ListGenerator.generarListaFaces(mContext);
		List<EmoticElement> foodList = ListGenerator.generarListaFood(mContext);

		List<EmoticElement> abstList = ListGenerator.generarListaNature(mContext);
		List<EmoticElement> objectList = ListGenerator.generarListaActivity(mContext);

		List<EmoticElement> carsList = ListGenerator.generarListaTravel(mContext);

		List<EmoticElement> objectsList = ListGenerator.generarListaObjects(mContext);
		List<EmoticElement> placeList = ListGenerator.generarListaAnimales(mContext);

		//Create an adapter for face sticker
		adapterFaces = new GridEmoticsAdapter(getApplicationContext(), facesList);
		gridFaces.setAdapter(adapterFaces);
		// The hands grid gets placeList, which is built by generarListaAnimales.
		adapterHands = new GridEmoticsAdapter(getApplicationContext(), placeList);
		gridHands.setAdapter(adapterHands);

		//Food:
		adapterFood= new GridEmoticsAdapter(getApplicationContext(), abstList);
		gridFood.setAdapter(adapterFood);
		adapterAnimals= new GridEmoticsAdapter(getApplicationContext(), foodList);
		gridAnimals.setAdapter(adapterAnimals);

		//cars:
		adapterCars= new GridEmoticsAdapter(getApplicationContext(), objectList);
		gridCars.setAdapter(adapterCars);
		adapterObj= new GridEmoticsAdapter(getApplicationContext(), carsList);
		gridObjects.setAdapter(adapterObj);
		adapterPlaces= new GridEmoticsAdapter(getApplicationContext(), objectsList);
		gridPlaces.setAdapter(adapterPlaces);
		
		//ImageView for the Emotiocons type. 1 = normal 2= clicked
		final ImageView imEmoticonsFaces = (ImageView)findViewById(R.id.imEmojiFaces);
		final ImageView imEmoticonsFaces2 = (ImageView)findViewById(R.id.imEmojiFaces2);

		final ImageView imEmoticonsHands = (ImageView)findViewById(R.id.imEmojiHands);
		final ImageView imEmoticonsHands2 = (ImageView)findViewById(R.id.imEmojiHands2);

		final ImageView imEmoticonsFood = (ImageView)findViewById(R.id.imEmojiFood);
		final ImageView imEmoticonsFood2 = (ImageView)findViewById(R.id.imEmojiFood2);

		final ImageView imEmoticonsAnimals = (ImageView)findViewById(R.id.imEmojiAnimals);
		final ImageView imEmoticonsAnimals2 = (ImageView)findViewById(R.id.imEmojiAnimals2);

		final ImageView imEmoticonsCars = (ImageView)findViewById(R.id.imEmojiCars);
		final ImageView imEmoticonsCars2 = (ImageView)findViewById(R.id.imEmojiCars2);

		final ImageView imEmoticonsObjects = (ImageView)findViewById(R.id.imEmojiObjects);
		final ImageView imEmoticonsObjects2 = (ImageView)findViewById(R.id.imEmojiObjects2);

		final ImageView imEmoticonsPlaces = (ImageView)findViewById(R.id.imEmojiPlaces);
		final ImageView imEmoticonsPlaces2 = (ImageView)findViewById(R.id.imEmojiPlaces2);

		//On click show only the grid of the clicked category
		//FACES
		imEmoticonsFaces.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listed grids are changed together with their "2" highlight icons. A new
				// category has to be added to every tab listener and to the swipe chain, or two
				// grids can end up visible together.
				gridFaces.setVisibility(View.VISIBLE);
				gridFood.setVisibility(View.INVISIBLE);
				gridAnimals.setVisibility(View.INVISIBLE);
				gridCars.setVisibility(View.INVISIBLE);
				gridObjects.setVisibility(View.INVISIBLE);
				gridPlaces.setVisibility(View.INVISIBLE);

				imEmoticonsFaces2.setVisibility(View.VISIBLE);
				imEmoticonsFood2.setVisibility(View.INVISIBLE);
				imEmoticonsAnimals2.setVisibility(View.INVISIBLE);
				imEmoticonsCars2.setVisibility(View.INVISIBLE);
				imEmoticonsObjects2.setVisibility(View.INVISIBLE);
				imEmoticonsPlaces2.setVisibility(View.INVISIBLE);
				gridHands.setVisibility(View.INVISIBLE);
				imEmoticonsHands2.setVisibility(View.INVISIBLE);

			}
		});

		//HANDS
		imEmoticonsHands.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Same pattern as the Faces tab, with Hands as the only visible grid and
				// highlight.
				gridFaces.setVisibility(View.INVISIBLE);
				gridFood.setVisibility(View.INVISIBLE);
				gridAnimals.setVisibility(View.INVISIBLE);
				gridCars.setVisibility(View.INVISIBLE);
				gridObjects.setVisibility(View.INVISIBLE);
				gridPlaces.setVisibility(View.INVISIBLE);
				gridHands.setVisibility(View.VISIBLE);
				imEmoticonsFaces2.setVisibility(View.INVISIBLE);
				imEmoticonsFood2.setVisibility(View.INVISIBLE);
				imEmoticonsAnimals2.setVisibility(View.INVISIBLE);
				imEmoticonsCars2.setVisibility(View.INVISIBLE);
				imEmoticonsObjects2.setVisibility(View.INVISIBLE);
				imEmoticonsPlaces2.setVisibility(View.INVISIBLE);
				imEmoticonsHands2.setVisibility(View.VISIBLE);
			}
		});

		//FOOD
		imEmoticonsFood.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gridFaces.setVisibility(View.INVISIBLE);
				gridFood.setVisibility(View.VISIBLE);
				gridAnimals.setVisibility(View.INVISIBLE);
				gridCars.setVisibility(View.INVISIBLE);
				gridObjects.setVisibility(View.INVISIBLE);
				gridPlaces.setVisibility(View.INVISIBLE);

				imEmoticonsFaces2.setVisibility(View.INVISIBLE);
				imEmoticonsFood2.setVisibility(View.VISIBLE);
				imEmoticonsAnimals2.setVisibility(View.INVISIBLE);
				imEmoticonsCars2.setVisibility(View.INVISIBLE);
				imEmoticonsObjects2.setVisibility(View.INVISIBLE);
				imEmoticonsPlaces2.setVisibility(View.INVISIBLE);
				gridHands.setVisibility(View.INVISIBLE);
				imEmoticonsHands2.setVisibility(View.INVISIBLE);
			}
		});

		//ANIMALS
		imEmoticonsAnimals.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gridFaces.setVisibility(View.INVISIBLE);
				gridFood.setVisibility(View.INVISIBLE);
				gridAnimals.setVisibility(View.VISIBLE);
				gridCars.setVisibility(View.INVISIBLE);
				gridObjects.setVisibility(View.INVISIBLE);
				gridPlaces.setVisibility(View.INVISIBLE);

				imEmoticonsFaces2.setVisibility(View.INVISIBLE);
				imEmoticonsFood2.setVisibility(View.INVISIBLE);
				imEmoticonsAnimals2.setVisibility(View.VISIBLE);
				imEmoticonsCars2.setVisibility(View.INVISIBLE);
				imEmoticonsObjects2.setVisibility(View.INVISIBLE);
				imEmoticonsPlaces2.setVisibility(View.INVISIBLE);
				gridHands.setVisibility(View.INVISIBLE);
				imEmoticonsHands2.setVisibility(View.INVISIBLE);
			}
		});

		//cars
		imEmoticonsCars.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gridFaces.setVisibility(View.INVISIBLE);
				gridFood.setVisibility(View.INVISIBLE);
				gridAnimals.setVisibility(View.INVISIBLE);
				gridCars.setVisibility(View.VISIBLE);
				gridObjects.setVisibility(View.INVISIBLE);
				gridPlaces.setVisibility(View.INVISIBLE);

				imEmoticonsFaces2.setVisibility(View.INVISIBLE);
				imEmoticonsFood2.setVisibility(View.INVISIBLE);
				imEmoticonsAnimals2.setVisibility(View.INVISIBLE);
				imEmoticonsCars2.setVisibility(View.VISIBLE);
				imEmoticonsObjects2.setVisibility(View.INVISIBLE);
				imEmoticonsPlaces2.setVisibility(View.INVISIBLE);
				gridHands.setVisibility(View.INVISIBLE);
				imEmoticonsHands2.setVisibility(View.INVISIBLE);

			}
		});

		//objects
		imEmoticonsObjects.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gridFaces.setVisibility(View.INVISIBLE);
				gridFood.setVisibility(View.INVISIBLE);
				gridAnimals.setVisibility(View.INVISIBLE);
				gridCars.setVisibility(View.INVISIBLE);
				gridObjects.setVisibility(View.VISIBLE);
				gridPlaces.setVisibility(View.INVISIBLE);

				imEmoticonsFaces2.setVisibility(View.INVISIBLE);
				imEmoticonsFood2.setVisibility(View.INVISIBLE);
				imEmoticonsAnimals2.setVisibility(View.INVISIBLE);
				imEmoticonsCars2.setVisibility(View.INVISIBLE);
				imEmoticonsObjects2.setVisibility(View.VISIBLE);
				imEmoticonsPlaces2.setVisibility(View.INVISIBLE);
				gridHands.setVisibility(View.INVISIBLE);
				imEmoticonsHands2.setVisibility(View.INVISIBLE);

			}
		});
		//places
		imEmoticonsPlaces.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gridFaces.setVisibility(View.INVISIBLE);
				gridFood.setVisibility(View.INVISIBLE);
				gridAnimals.setVisibility(View.INVISIBLE);
				gridCars.setVisibility(View.INVISIBLE);
				gridObjects.setVisibility(View.INVISIBLE);
				gridPlaces.setVisibility(View.VISIBLE);

				imEmoticonsFaces2.setVisibility(View.INVISIBLE);
				imEmoticonsFood2.setVisibility(View.INVISIBLE);
				imEmoticonsAnimals2.setVisibility(View.INVISIBLE);
				imEmoticonsCars2.setVisibility(View.INVISIBLE);
				imEmoticonsObjects2.setVisibility(View.INVISIBLE);
				imEmoticonsPlaces2.setVisibility(View.VISIBLE);
				gridHands.setVisibility(View.INVISIBLE);
				imEmoticonsHands2.setVisibility(View.INVISIBLE);
			}
		});

		// Every grid's item listener adds to and removes from this one list, so it collects picks
		// from all categories at once.
		selectedElements = new ArrayList<EmoticElement>();
		
		//Faces
		gridFaces.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// Selection state lives on the EmoticElement itself, so a pick survives switching
				// categories and the grid draws it from the element's flag.
				EmoticElement emoticSelected = (EmoticElement)parent.getItemAtPosition(position);
				// The element's own flag decides the direction, so an element is added to the list
				// at most once and removed only if it was added. selectedEmotiNum therefore stays
				// equal to selectedElements.size().
				if(emoticSelected.isSelected())
				{
					selectedEmotiNum--;
					emoticSelected.setSelected(false);
					selectedElements.remove(emoticSelected);
				}
				else
				{
					selectedEmotiNum++;
					selectedElements.add(emoticSelected);
					emoticSelected.setSelected(true);
				}

				// Only this grid's adapter is refreshed, since the toggled element belongs to this
				// grid's list.
				adapterFaces.notifyDataSetChanged();
				// The count is turned into a String on purpose. Passing the int alone would pick
				// the setText(int) overload and look it up as a resource id.
				txtSelecetedNum.setText(selectedEmotiNum+"");

			}
		});
		//Food
		gridFood.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				EmoticElement emoticSelected = (EmoticElement)parent.getItemAtPosition(position);
				if(emoticSelected.isSelected())
				{
					selectedEmotiNum--;
					emoticSelected.setSelected(false);
					selectedElements.remove(emoticSelected);
				}
				else
				{
					selectedEmotiNum++;
					selectedElements.add(emoticSelected);
					emoticSelected.setSelected(true);
				}

				adapterFood.notifyDataSetChanged();
				txtSelecetedNum.setText(selectedEmotiNum+"");

			}
		});
		//Animals
		gridAnimals.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				EmoticElement emoticSelected = (EmoticElement)parent.getItemAtPosition(position);
				if(emoticSelected.isSelected())
				{
					selectedEmotiNum--;
					emoticSelected.setSelected(false);
					selectedElements.remove(emoticSelected);
				}
				else
				{
					selectedEmotiNum++;
					selectedElements.add(emoticSelected);
					emoticSelected.setSelected(true);
				}

				adapterAnimals.notifyDataSetChanged();
				txtSelecetedNum.setText(selectedEmotiNum+"");

			}
		});
		//Cars
		gridCars.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				EmoticElement emoticSelected = (EmoticElement)parent.getItemAtPosition(position);
				if(emoticSelected.isSelected())
				{
					selectedEmotiNum--;
					emoticSelected.setSelected(false);
					selectedElements.remove(emoticSelected);
				}
				else
				{
					selectedEmotiNum++;
					selectedElements.add(emoticSelected);
					emoticSelected.setSelected(true);
				}

				adapterCars.notifyDataSetChanged();
				txtSelecetedNum.setText(selectedEmotiNum+"");

			}
		});
		//Objects
		gridObjects.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				EmoticElement emoticSelected = (EmoticElement)parent.getItemAtPosition(position);
				if(emoticSelected.isSelected())
				{
					selectedEmotiNum--;
					emoticSelected.setSelected(false);
					selectedElements.remove(emoticSelected);
				}
				else
				{
					selectedEmotiNum++;
					selectedElements.add(emoticSelected);
					emoticSelected.setSelected(true);
				}

				adapterObj.notifyDataSetChanged();
				txtSelecetedNum.setText(selectedEmotiNum+"");

			}
		});
		//Places
		gridPlaces.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				EmoticElement emoticSelected = (EmoticElement)parent.getItemAtPosition(position);
				if(emoticSelected.isSelected())
				{
					selectedEmotiNum--;
					emoticSelected.setSelected(false);
					selectedElements.remove(emoticSelected);
				}
				else
				{
					selectedEmotiNum++;
					selectedElements.add(emoticSelected);
					emoticSelected.setSelected(true);
				}

				adapterPlaces.notifyDataSetChanged();
				txtSelecetedNum.setText(selectedEmotiNum+"");

			}
		});

		//Hands
		gridHands.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				EmoticElement emoticSelected = (EmoticElement)parent.getItemAtPosition(position);
				if(emoticSelected.isSelected())
				{
					selectedEmotiNum--;
					emoticSelected.setSelected(false);
					selectedElements.remove(emoticSelected);
				}
				else
				{
					selectedEmotiNum++;
					selectedElements.add(emoticSelected);
					emoticSelected.setSelected(true);
				}

				adapterHands.notifyDataSetChanged();
				txtSelecetedNum.setText(selectedEmotiNum+"");

			}
		});

		//Set a swipe listener on each grid to load
		//the previous or the next category (swipe left or right)
		gridFaces.setOnTouchListener(new OnSwipeTouchListener() {
			// Swipes page through the categories in the order Faces, Hands, Food, Animals, Cars,
			// Objects, Places. Each swipe swaps only two grids and two highlights, so it relies on
			// the swiped grid being the only one visible.
			@Override
			public boolean onSwipeRight() {
				// Faces is the first page, so a right swipe changes nothing but still consumes the
				// gesture.
				return true; //First category
			}
			@Override
			public boolean onSwipeLeft() {
				// Only the grid being left and the grid being entered are touched. The other five
				// keep whatever visibility the tab clicks last gave them.
				gridFaces.setVisibility(View.INVISIBLE);
				imEmoticonsFaces2.setVisibility(View.INVISIBLE);
				gridHands.setVisibility(View.VISIBLE);
				imEmoticonsHands2.setVisibility(View.VISIBLE);
				return true;
			}
		});
		gridHands.setOnTouchListener(new OnSwipeTouchListener() {
			@Override
			public boolean onSwipeRight() {
				gridFaces.setVisibility(View.VISIBLE);
				imEmoticonsFaces2.setVisibility(View.VISIBLE);
				gridHands.setVisibility(View.INVISIBLE);
				imEmoticonsHands2.setVisibility(View.INVISIBLE);
				return true;
			}
			@Override
			public boolean onSwipeLeft() {
				gridFood.setVisibility(View.VISIBLE);
				imEmoticonsFood2.setVisibility(View.VISIBLE);
				gridHands.setVisibility(View.INVISIBLE);
				imEmoticonsHands2.setVisibility(View.INVISIBLE);
				return true;
			}
		});
		gridFood.setOnTouchListener(new OnSwipeTouchListener() {
			@Override
			public boolean onSwipeRight() {
				gridHands.setVisibility(View.VISIBLE);
				imEmoticonsHands2.setVisibility(View.VISIBLE);
				gridFood.setVisibility(View.INVISIBLE);
				imEmoticonsFood2.setVisibility(View.INVISIBLE);
				return true;
			}
			@Override
			public boolean onSwipeLeft() {
				gridAnimals.setVisibility(View.VISIBLE);
				imEmoticonsAnimals2.setVisibility(View.VISIBLE);
				gridFood.setVisibility(View.INVISIBLE);
				imEmoticonsFood2.setVisibility(View.INVISIBLE);
				return true;
			}
		});
		gridAnimals.setOnTouchListener(new OnSwipeTouchListener() {
			@Override
			public boolean onSwipeRight() {
				gridFood.setVisibility(View.VISIBLE);
				imEmoticonsFood2.setVisibility(View.VISIBLE);
				gridAnimals.setVisibility(View.INVISIBLE);
				imEmoticonsAnimals2.setVisibility(View.INVISIBLE);
				return true;
			}
			@Override
			public boolean onSwipeLeft() {
				gridCars.setVisibility(View.VISIBLE);
				imEmoticonsCars2.setVisibility(View.VISIBLE);
				gridAnimals.setVisibility(View.INVISIBLE);
				imEmoticonsAnimals2.setVisibility(View.INVISIBLE);
				return true;
			}
		});
		gridCars.setOnTouchListener(new OnSwipeTouchListener() {
			@Override
			public boolean onSwipeRight() {
				gridAnimals.setVisibility(View.VISIBLE);
				imEmoticonsAnimals2.setVisibility(View.VISIBLE);
				gridCars.setVisibility(View.INVISIBLE);
				imEmoticonsCars2.setVisibility(View.INVISIBLE);
				return true;
			}
			@Override
			public boolean onSwipeLeft() {
				gridObjects.setVisibility(View.VISIBLE);
				imEmoticonsObjects2.setVisibility(View.VISIBLE);
				gridCars.setVisibility(View.INVISIBLE);
				imEmoticonsCars2.setVisibility(View.INVISIBLE);
				return true;
			}
		});

		gridObjects.setOnTouchListener(new OnSwipeTouchListener() {
			@Override
			public boolean onSwipeRight() {
				gridCars.setVisibility(View.VISIBLE);
				imEmoticonsCars2.setVisibility(View.VISIBLE);
				gridObjects.setVisibility(View.INVISIBLE);
				imEmoticonsObjects2.setVisibility(View.INVISIBLE);
				return true;
			}
			@Override
			public boolean onSwipeLeft() {
				gridPlaces.setVisibility(View.VISIBLE);
				imEmoticonsPlaces2.setVisibility(View.VISIBLE);
				gridObjects.setVisibility(View.INVISIBLE);
				imEmoticonsObjects2.setVisibility(View.INVISIBLE);
				return true;
			}
		});
		gridPlaces.setOnTouchListener(new OnSwipeTouchListener() {
			@Override
			public boolean onSwipeRight() {
				gridObjects.setVisibility(View.VISIBLE);
				imEmoticonsObjects2.setVisibility(View.VISIBLE);
				gridPlaces.setVisibility(View.INVISIBLE);
				imEmoticonsPlaces2.setVisibility(View.INVISIBLE);
				return true;
			}

			@Override
			public boolean onSwipeLeft() {
				// Places is the last page, so a left swipe changes nothing but still consumes the
				// gesture.
				return true;
			}
		});

		// The add button places every picked sticker on the drawing and then closes the picker.
		final Button btnAddImages = (Button)findViewById(R.id.btnAddEmoticons);
		
		btnAddImages.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The list holds only elements whose flag is true. The isSelected() check keeps
				// that rule in force if a flag is cleared from elsewhere.
				for(EmoticElement emotic : selectedElements)
				{
					if(emotic.isSelected())
					{
						// Each selected sticker becomes a new ClipArt placed on emoticTexts. The
						// selection is not cleared afterwards, so pressing the button again adds
						// the same stickers a second time.
						ClipArt el = new ClipArt(mContext, emotic.getDrawableId());
						// emoticTexts is static and is not assigned in this class. It must already
						// hold the drawing layout before this button is pressed.
						emoticTexts.addView(el);
						el.setActive(true);
					}
				
				}
				// Hides the sticker picker once the chosen stickers are on the canvas.
				emoticonsControls.setVisibility(View.INVISIBLE);
			}
		});
		
		//Change typeface
		SingletonHelper.changeTypeFace(mContext, btnAddImages);
		
	}

	/**
	 * Show the simple "saved" dialog
	 */
	public void createModalSimple ()
	{
		// The inflated layout has no parent because the dialog supplies its own container.
		LayoutInflater inflater = getLayoutInflater();

		// Create the AlertDialog
		AlertDialog.Builder myAlert = new AlertDialog.Builder(mContext);
		// The only button is the negative one, labelled with R.string.ok. It cancels the dialog,
		// which dismisses it and does nothing else.
		myAlert.setView(inflater.inflate(R.layout.dialog_saved_simple, null)).setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		// The builder is created with mContext, so mContext must be an Activity context that is
		// still showing, or the dialog window cannot be added.
		myAlert.create().show();
	}

    // Setup of the drawing tools: the pencil, emboss, blur and eraser modes, stroke width and alpha
    // controls, and the blur style and radius controls.
    private void initializeDrawingNew() {
        embossBlurOp = findViewById(R.id.embossBlurOp);
        zoomL = findViewById(R.id.cocoD);
        btnDrawMode = findViewById(R.id.btnDrawMode);
        btnDrawActions = findViewById(R.id.btnDrawActions);
        // The drawing view is made in code and added to the drawing area. It gets this paint
        // before any tool is chosen.
        dv = new DrawViewExt(this);
        drawingArea = findViewById(R.id.drawingArea);
        drawingArea.addView(dv);
        dv.setDrawingCacheEnabled(true);

        // Emboss settings: light direction {1,1,1}, ambient 0.4, specular 6, blur radius 3.5.
        mEmboss = new EmbossMaskFilter(new float[]{1, 1, 1},
                0.4f, 6, 3.5f);
        // Built with the field defaults, radius 10 and SOLID. The blur controls replace it later.
        mBlurMask = new BlurMaskFilter(blurRad, maskFilterBlur);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        // This starting color must match the swatch fill and the picker's initial color below.
        mPaint.setColor(Color.parseColor("#8e97a8"));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(valStroke);
        dv.setPaint(mPaint);
        // A 60x60 swatch filled with the start color, used as the picker button's icon. Apply
        // refills this same bitmap and sets it again.
        final Bitmap color = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        color.eraseColor(Color.parseColor("#8e97a8"));

        final ImageButton showColorPicker = findViewById(R.id.btnPickColor);
        showColorPicker.setImageBitmap(color);
        showColorPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The strength panel is hidden so it does not stay open under the dialog.
                linearContainerDraw.setVisibility(View.INVISIBLE);
                ColorPickerDialogBuilder
                        .with(FilterFrameTextureView.this)
                        .setTitle(getResources().getString(R.string.pickcolor))
                        .initialColor(Color.parseColor("#8e97a8"))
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
                                // The color is set on the shared paint object, so the next strokes
                                // use it; setColor also sets the alpha, so the tool's alpha is kept.
                                int alpha = mPaint.getAlpha();
                                mPaint.setColor(selectedColor);
                                mPaint.setAlpha(alpha);
                                color.eraseColor(selectedColor);
                                showColorPicker.setImageBitmap(color);
                            }
                        })
                        .build()
                        .show();
            }
        });

        final ImageButton btnRedo = findViewById(R.id.btnRedo);
        btnRedo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dv.onClickRedo();
            }
        });

        ImageButton undoButton = findViewById(R.id.btnUndo);
        undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dv.onClickUndo();
            }
        });

        ImageButton btnRemoveDraw = findViewById(R.id.btnRemoveDraw);
        btnRemoveDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
                alertDialogBuilder
                        .setMessage(R.string.delete_draw)
                        .setCancelable(false)
                        .setPositiveButton(R.string.yes,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dv.clearDrawing();
                                    }
                                })
                        .setNegativeButton(R.string.no,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });

        btnDrawMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In draw mode the zoom layout is told to intercept, and pan mode turns it off.
                // The same flag goes to the drawing view so both agree.
                if (activateDrawing) {
                    activateDrawing = false;
                    btnDrawMode.setText(R.string.mode_pan);
                    zoomL.setIntercept(false);

                } else {
                    activateDrawing = true;
                    btnDrawMode.setText(R.string.mode_draw);
                    zoomL.setIntercept(true);
                }
                dv.setActivateDrawing(activateDrawing);
            }
        });
        layDrawActions = findViewById(R.id.layDrawActions);

        btnDrawActions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the actions row hides the other two panels, so only one panel shows at a
                // time.
                linearContainerDraw.setVisibility(View.INVISIBLE);
                embossBlurOp.setVisibility(View.INVISIBLE);
                if (layDrawActions.getVisibility() == View.VISIBLE) {
                    layDrawActions.setVisibility(View.INVISIBLE);
                    btnDrawActions.setText(R.string.show_actions);
                } else {
                    layDrawActions.setVisibility(View.VISIBLE);
                    btnDrawActions.setText(R.string.hide_actions);
                }
            }
        });

        btnPencilMode = findViewById(R.id.btnPencilMode);
        btnPencilMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preProcess();
                btnPencilMode.setColorFilter(Color.GREEN);
                mPaint.setMaskFilter(null);
                mPaint.setStrokeWidth(valStroke);
                mPaint.setAlpha(valAlphaChannel);
                dv.setPaint(mPaint);
                dv.setClear(isClear);
            }
        });

        btnEmbossMode = findViewById(R.id.btnEmbossMode);
        btnEmbossMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preProcess();
                btnEmbossMode.setColorFilter(Color.GREEN);
                // The one emboss filter built at setup is shared. Only width and alpha come from
                // the current settings.
                mPaint.setMaskFilter(mEmboss);
                mPaint.setStrokeWidth(valStroke);
                mPaint.setAlpha(valAlphaChannel);
                dv.setPaint(mPaint);
                dv.setClear(isClear);
            }
        });

        btnBlurMode = findViewById(R.id.btnBlurMode);
        btnBlurMode.setOnClickListener(v -> {
            linearContainerDraw.setVisibility(View.INVISIBLE);
            layDrawActions.setVisibility(View.INVISIBLE);
            btnDrawActions.setText(R.string.show_actions);
            preProcess();
            btnBlurMode.setColorFilter(Color.GREEN);
            // mBlurMask holds the latest radius and style chosen in the blur panel.
            mPaint.setMaskFilter(mBlurMask);
            mPaint.setStrokeWidth(valStroke);
            mPaint.setAlpha(valAlphaChannel);
            dv.setPaint(mPaint);
            dv.setClear(isClear);
            // The blur options panel is shown only after preProcess has hidden all panels.
            embossBlurOp.setVisibility(View.VISIBLE);
        });

        btnEraseMode = findViewById(R.id.btnEraseMode);
        btnEraseMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preProcess();
                btnEraseMode.setColorFilter(Color.GREEN);
                // CLEAR clears pixels where the stroke passes instead of painting them. isClear
                // tells the view it is erasing, and preProcess turns it back to false for the
                // other modes.
                mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                // Eraser alpha is fixed at 128 and does not use valAlphaChannel.
                mPaint.setAlpha(128);
                isClear = true;
                dv.setPaint(mPaint);
                dv.setClear(isClear);
            }
        });

        // linearContainerDraw is assigned here. The listeners above only use it when clicked,
        // which happens after this method has run.
        linearContainerDraw = findViewById(R.id.linearDrawStrength);
        final TextView txtSeekbarName = findViewById(R.id.txtDrawEffectTitle);
        txtSeekbarValue = findViewById(R.id.txtDrawEffectNum2);
        seekbarDraw = findViewById(R.id.seekBarDraw);
        seekbarDraw.setProgress(valStroke);
        seekbarDraw.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the values. The buttons call setProgress to load a stored
                // value, and that call must not rewrite valStroke or the alpha with the wrong
                // mode's number.
                if (fromUser) {
                    // modeStrokeWidth picks what the shared seekbar edits: 1 means stroke width in
                    // px, 2 means alpha in percent.
                    switch (modeStrokeWidth) {
                        case 1:
                            valStroke = progress;
                            txtSeekbarValue.setText(valStroke + " px");
                            break;
                        case 2:
                            // Maps 0-100 % to an alpha of 1-255
                            valAlphaChannel = Math.round((float) ((double) progress / 100 * 254 + 1));
                            // The shown percentage equals the progress value itself. It is stored
                            // as a long because Math.round(double) returns long.
                            valAlphaChannelShow = Math.round((double) progress / 100 * 100 + 0);
                            txtSeekbarValue.setText(valAlphaChannelShow + "%");
                            break;
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The paint is updated once, when the drag ends, not on every progress step. Both
                // width and alpha are pushed, whichever one the bar edited.
                mPaint.setStrokeWidth(valStroke);
                mPaint.setAlpha(valAlphaChannel);
                dv.setPaint(mPaint);
            }
        });

        ImageButton btnStrokeWidth = findViewById(R.id.btnStrokeWidth);
        btnStrokeWidth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                embossBlurOp.setVisibility(View.INVISIBLE);
                // A second click on the same button while its panel is showing hides the panel.
                // Otherwise the shared bar is switched to stroke width and loaded with the stored
                // value before the mode is set.
                if (linearContainerDraw.getVisibility() != View.VISIBLE || modeStrokeWidth != 1) {
                    txtSeekbarName.setText(R.string.strokewidth);
                    linearContainerDraw.setVisibility(View.VISIBLE);
                    layDrawActions.setVisibility(View.INVISIBLE);
                    btnDrawActions.setText(R.string.show_actions);
                    seekbarDraw.setProgress(valStroke);
                    txtSeekbarValue.setText(valStroke + " px");
                    modeStrokeWidth = 1;
                } else {
                    linearContainerDraw.setVisibility(View.INVISIBLE);
                }
            }
        });


        ImageButton btnStrokeAlpha = findViewById(R.id.btnStrokeAlpha);
        btnStrokeAlpha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                embossBlurOp.setVisibility(View.INVISIBLE);
                // This does the same as the width button, but for alpha. The bar is loaded with
                // the percent value, not the 1-255 alpha.
                if (linearContainerDraw.getVisibility() != View.VISIBLE || modeStrokeWidth != 2) {
                    txtSeekbarName.setText(R.string.strokealpha);
                    linearContainerDraw.setVisibility(View.VISIBLE);
                    layDrawActions.setVisibility(View.INVISIBLE);
                    btnDrawActions.setText(R.string.show_actions);
                    seekbarDraw.setProgress((int) valAlphaChannelShow);
                    txtSeekbarValue.setText(valAlphaChannelShow + " %");
                    modeStrokeWidth = 2;
                } else {
                    linearContainerDraw.setVisibility(View.INVISIBLE);
                }
            }
        });

        // This must run after mPaint exists, because its listeners set mask filters on it.
        setBlurOp();
    }

    /**
     * Puts the tools back to the same defaults the fields start with: width 14, alpha 255 shown as
     * 100%, SOLID blur and a 25% radius bar. It also clears all tool highlights and paint effects.
     */
    void resetDraw() {
        valAlphaChannel=255;
        valAlphaChannelShow=100;
        valStroke=14;
        modeStrokeWidth=1;
        isClear = false;
        seekbarDraw.setProgress(valStroke);
        txtSeekbarValue.setText(valStroke + " px");
        btnPencilMode.clearColorFilter();
        btnEmbossMode.clearColorFilter();
        btnEraseMode.clearColorFilter();
        btnBlurMode.clearColorFilter();
        mPaint.setMaskFilter(null);
        mPaint.setXfermode(null);
        mPaint.setAlpha(255);
        maskFilterBlur = BlurMaskFilter.Blur.SOLID;
        Button button = findViewById(R.id.btnBlurStyle);
        button.setText(getString(R.string.blur_solid));
        // setProgress here runs onProgressChanged, which sets blurRad from 25%. The line after it
        // then sets blurRad to 10.
        seekBlurRad.setProgress(25);
        txtRadVal.setText("25%");
        blurRad = 10;
        mBlurMask = new BlurMaskFilter(blurRad, maskFilterBlur);
        mPaint.setStrokeWidth(valStroke);
    }

    /**
     * Every tool button calls this first. It removes all highlights, hides the option panels,
     * forces draw mode, and strips the mask filter, xfermode and alpha from the paint. Each mode
     * then starts from a plain paint and adds only its own effect.
     */
    void preProcess() {
        btnPencilMode.clearColorFilter();
        btnEmbossMode.clearColorFilter();
        btnEraseMode.clearColorFilter();
        btnBlurMode.clearColorFilter();
        linearContainerDraw.setVisibility(View.INVISIBLE);
        embossBlurOp.setVisibility(View.INVISIBLE);
        // Choosing a tool always switches out of pan mode. The zoom layout and the view get the
        // same flag so touches reach the drawing.
        activateDrawing = true;
        btnDrawMode.setText(R.string.mode_draw);
        zoomL.setIntercept(activateDrawing);
        dv.setActivateDrawing(activateDrawing);
        mPaint.setMaskFilter(null);
        mPaint.setXfermode(null);
        mPaint.setAlpha(255);
        isClear = false;
    }

    private void setBlurOp() {
        Button button = findViewById(R.id.btnBlurStyle);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click moves the style one step through the cycle SOLID, NORMAL, INNER,
                // OUTER and back to SOLID. The label follows the style.
                if (maskFilterBlur == BlurMaskFilter.Blur.SOLID) {
                    maskFilterBlur = BlurMaskFilter.Blur.NORMAL;
                    button.setText(getString(R.string.blur_normal));
                } else if (maskFilterBlur == BlurMaskFilter.Blur.NORMAL) {
                    maskFilterBlur = BlurMaskFilter.Blur.INNER;
                    button.setText(getString(R.string.blur_inner));
                } else if (maskFilterBlur == BlurMaskFilter.Blur.INNER) {
                    maskFilterBlur = BlurMaskFilter.Blur.OUTER;
                    button.setText(getString(R.string.blur_outer));
                } else {
                    maskFilterBlur = BlurMaskFilter.Blur.SOLID;
                    button.setText(getString(R.string.blur_solid));
                }
                // The filter is rebuilt with the new style and the radius it already has.
                mBlurMask = new BlurMaskFilter(blurRad, maskFilterBlur);
                mPaint.setMaskFilter(mBlurMask);
            }
        });

        txtRadVal = findViewById(R.id.txtRadVal);

        seekBlurRad = findViewById(R.id.seekbarBlurRadius);
        seekBlurRad.setProgress(25);
        seekBlurRad.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps 0-100 % to a blur radius of 1-40
                blurRad = (float) (1 + ((double) progress / 100 * (40 - 1)));
                txtRadVal.setText(progress + "%");

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A BlurMaskFilter cannot be changed after it is built, so a new one is made from
                // the current radius and style and set on the paint.
                mBlurMask = new BlurMaskFilter(blurRad, maskFilterBlur);
                mPaint.setMaskFilter(mBlurMask);
            }
        });
    }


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
                    try {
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
                                    colorLayer.recycle();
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
                    } catch (Exception | OutOfMemoryError e) {
                        showFilterFailed();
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


    /**
     * This wires up the tint color list, the color-picker button and the strength slider.
     * Releasing the slider triggers a full re-render of the selected effect from originalImage.
     */
    private void initializeEffectStrength(){




        grungeTint=(ViewGroup) findViewById(R.id.adjustTintGrunge);
        HorizontialListView listViewGrungeColors=(HorizontialListView) findViewById(R.id.listViewGrungeColors);
        List<Integer> colorList= ListGenerator.generarListaColorsLight();
        SquareColorsListAdapter adapter=new SquareColorsListAdapter(colorList,getApplicationContext());
        listViewGrungeColors.setAdapter(adapter);
        listViewGrungeColors.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Integer colorItem= (Integer) parent.getItemAtPosition(position);
                // A tap on a preset color records it in actualSelectedColor before re-rendering,
                // as the picker's apply path below does.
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
                                actualSelectedColor=selectedColor;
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
                    float progressPercent=Math.round((float)(progress/100.0*100+0));

                    txtStrengthEffect.setText(Math.round(progressPercent)+"%");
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
                            try {
                            int effectId=currentEffect.getEffectId();


                            //switch  EFFECTS
                            switch (effectId){


                                case 10:
                                    filteredBitmap=BitmapFilter.changeStyle(originalImage,BitmapFilter.BLOCK_STYLE,sketchBlend65,1,false,false,false,false);

                                    break;
                                case 25:


                                    filteredBitmap= BitmapFilter.changeStyle(originalImage,BitmapFilter.BLOCK_STYLE,sketchBlend65,8,false,true,false,false);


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

                                    Bitmap	pencilEdges		=CGENativeLibrary.filterImage_MultipleEffects(originalImage,filterConfigPencil,1.0f);
                                    GPUImageColorInvertFilter filterInverted=new GPUImageColorInvertFilter();


                                    secondInstance.setFilter(filterInverted);
                                    // The edge image is inverted first and then multiplied over
                                    // the pencil sketch. Swapping these two steps would multiply
                                    // by the uninverted edges.
                                    pencilEdges=secondInstance.getBitmapWithFilterApplied(pencilEdges);
                                    GPUImageMultiplyBlendFilter	filterMul=new GPUImageMultiplyBlendFilter();
                                    filterMul.setBitmap(pencilEdges);
                                    secondInstance.setFilter(filterMul);
                                    filteredBitmap=secondInstance.getBitmapWithFilterApplied(filteredBitmap);

                                    // pencilEdges is recycled only after the multiply pass has
                                    // finished reading it.
                                    pencilEdges.recycle();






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

                                    filteredBitmap=     BitmapFilter.changeStyle(originalImage,BitmapFilter.BLOCK_STYLE,sketchBlend65,8,true,false,false,false);




                                    break;
                                case 21:

                                    filteredBitmap=     BitmapFilter.changeStyle(originalImage,BitmapFilter.BLOCK_STYLE,sketchBlend65,8,false,false,true,false);






                                    break;
                                case 22:
                                    filteredBitmap=     BitmapFilter.changeStyle(originalImage,BitmapFilter.BLOCK_STYLE,sketchBlend65,8,false,false,false,true);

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
                                    filteredBitmap= BitmapFilter.changeStyle(originalImage,BitmapFilter.BLOCK_STYLE,sketchBlend65,1,false,false,false,false);
                                    filteredBitmap=ImageHelper.applyOverlay(getResources(),filteredBitmap, PorterDuff.Mode.LIGHTEN,R.drawable.text_colors);


                                    break;


                                case 98:
                                    filteredBitmap= BitmapFilter.changeStyle(originalImage,BitmapFilter.BLOCK_STYLE,sketchBlend65,1,false,false,false,false);
                                    filteredBitmap=ImageHelper.applyOverlay(getResources(),filteredBitmap, PorterDuff.Mode.LIGHTEN,R.drawable.text_harts);


                                    break;
                                case 99:


                                    filteredBitmap= BitmapFilter.changeStyle(originalImage,BitmapFilter.BLOCK_STYLE,sketchBlend65,1,false,false,false,false);
                                    filteredBitmap=ImageHelper.applyOverlay(getResources(),filteredBitmap, PorterDuff.Mode.LIGHTEN, R.drawable.text_pencils2);




                                    break;
                                case 100:

                                    filteredBitmap= BitmapFilter.changeStyle(originalImage,BitmapFilter.BLOCK_STYLE,sketchBlend65,1,false,false,false,false);
                                    filteredBitmap=ImageHelper.applyOverlay(getResources(),filteredBitmap, PorterDuff.Mode.LIGHTEN,R.drawable.text_matrix33_min);


                                    break;



                                case 101:

                                    filteredBitmap= BitmapFilter.changeStyle(originalImage,BitmapFilter.BLOCK_STYLE,sketchBlend65,1,false,false,false,false);
                                    filteredBitmap=ImageHelper.applyOverlay(getResources(),filteredBitmap, PorterDuff.Mode.LIGHTEN,R.drawable.rainbow11_min);


                                    break;
                                case 102:


                                    filteredBitmap= BitmapFilter.changeStyle(originalImage,BitmapFilter.BLOCK_STYLE,sketchBlend65,1,false,false,false,false);
                                    filteredBitmap=ImageHelper.applyOverlay(getResources(),filteredBitmap, PorterDuff.Mode.LIGHTEN,R.drawable.texture_abstract_colors);


                                    break;
                                case 103:

                                    filteredBitmap= BitmapFilter.changeStyle(originalImage,BitmapFilter.BLOCK_STYLE,sketchBlend65,1,false,false,false,false);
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
                            } catch (Exception | OutOfMemoryError e) {
                                showFilterFailed();
                            }
                            // Both the spinner and the touch block are undone here on every path.
                            // This includes effect ids with no matching case, which leave
                            // filteredBitmap unchanged.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {


                                    progressShow.setVisibility(View.INVISIBLE);
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                    // The result is shown only when non-null. lastStep becomes
                                    // LAST_EFFECT either way.
                                    if(filteredBitmap!=null){

                                        imgPlaceholder.setImageBitmap(filteredBitmap);


                                    }
                                    lastStep=LAST_EFFECT;

                                }
                            });

                        }
                    }).start();


                }

            }
        });



    }

	/**
	 * Wires the blend panel: a color list whose taps re-run the current blend, and a slider whose
	 * release re-runs it with the new intensity. Initial intensity 0.5 matches the slider's
	 * starting progress of 50.
	 */
	private void initializeBlendIntensity()
	{
		blendIntensityControls = (ViewGroup) findViewById(R.id.blendIntensity);
                txtBlendIntensity = (TextView) findViewById(R.id.txtBlendIntensity);
                seekBlendIntensity = (SeekBar) findViewById(R.id.seekBarBlendIntensity);
		final HorizontialListView listViewB = (HorizontialListView) findViewById(R.id.listViewBlendColors);
		List<Integer> values2 = ListGenerator.generarListaColors();
		// The first entry of the generated color list is dropped, so position 0 in this adapter is
		// the generator's second color.
		values2.remove(0);
		listViewB.setAdapter(new SquareColorsListAdapter(values2, getApplicationContext()));
		
		listViewB.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				currentBlendColor = (Integer) parent.getItemAtPosition(pos);
				// Nothing is rendered until an effect has been chosen; the picked color is kept
				// and used by the next blend.
				if (currentEffect!= null) {
					blendEffect(currentEffect.getEffectId());
				}
			}
		});
		

		blendIntentity = 0.5f;
		seekBlendIntensity.setProgress(50);
		seekBlendIntensity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
				// Rendering runs only when the finger lifts, not on every progress step, because
				// each blend decodes a resource and runs a full sketch pass.
				if (currentEffect!= null) {
					blendEffect(currentEffect.getEffectId());
				}
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser)
			{
				// Maps progress 0..100 linearly to 0.0..1.0 (factorA offset, factorB scale); e.g.
				// progress 35 gives intensity 0.35 and the label "35%".
				double factorA = 0;
				double factorB = 1.0;
				double progressDouble = (double) progress / 100;
				blendIntentity = (float) (factorA + (factorB * progressDouble));
				txtBlendIntensity.setText(Math.round((factorA + factorB * progressDouble) * 100) + "%");
			}
		});
	}


	/**
	 * Renders effect 285, 290, 291 or 292 on a worker thread: a scaled background at the chosen
	 * opacity is blended over a tinted pencil sketch of the original image, and the result goes to
	 * the placeholder. Any other id leaves filteredBitmap as it was.
	 */
	private void blendEffect(final int effectId)
	{
		// Shows the spinner and blocks touches on the whole window so no second blend starts while
		// this one runs; both are undone on the UI thread when the work ends.
		progressShow.setVisibility(View.VISIBLE);
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		
		new Thread(new Runnable() {
			@Override
			public void run()
			{
				// Every case follows the same order: scale background to the image size, apply
				// opacity, sketch and tint the original, then blend with the opaque-adjusted
				// background as the filter's second bitmap.
				Bitmap blendOption1 = null;
				Bitmap blendOption2 = null;
				Bitmap opacified1 = null;
			try {
			switch (effectId)
			{
				case 290:
				{
					// The background is scaled to mImageWidth x mImageHeight so it lines up pixel
					// for pixel with the sketch in the two-input blend.
					opacified1 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.back_mountain_min), mImageWidth, mImageHeight, false);
					GPUImageOpacityFilter ffilter = new GPUImageOpacityFilter();
					ffilter.setOpacity(blendIntentity);
					secondInstance.setFilter(ffilter);
					blendOption1 = secondInstance.getBitmapWithFilterApplied(opacified1);
					// Sketch parameters are the same fixed values in all four cases; only the
					// background resource and the blend mode differ.
					blendOption2 = NativeFilters.opencvSuperPencilSketch3(originalImage, 40, 50, 2, 3);
					if (currentBlendColor != -1)
						blendOption2 = ImageHelper.tintImage2(blendOption2, currentBlendColor);
					GPUImageHardLightBlendFilter ffilterm = new GPUImageHardLightBlendFilter();
					ffilterm.setBitmap(blendOption1);
					secondInstance.setFilter(ffilterm);
					filteredBitmap = secondInstance.getBitmapWithFilterApplied(blendOption2);
					// The opacity output is recycled once the blend has produced filteredBitmap,
					// since the blend filter held it only as input.
					blendOption1.recycle();
				}
					break;
				case 292:
				{
					// Same steps as 290, with a multiply blend.
					opacified1 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.back_rainbow_min), mImageWidth, mImageHeight, false);
					GPUImageOpacityFilter ffilter = new GPUImageOpacityFilter();
					ffilter.setOpacity(blendIntentity);
					secondInstance.setFilter(ffilter);
					blendOption1 = secondInstance.getBitmapWithFilterApplied(opacified1);
					blendOption2 = NativeFilters.opencvSuperPencilSketch3(originalImage, 40, 50, 2, 3);
					if (currentBlendColor != -1)
						blendOption2 = ImageHelper.tintImage2(blendOption2, currentBlendColor);
					GPUImageMultiplyBlendFilter ffilterm2 = new GPUImageMultiplyBlendFilter();
					ffilterm2.setBitmap(blendOption1);
					secondInstance.setFilter(ffilterm2);
					filteredBitmap = secondInstance.getBitmapWithFilterApplied(blendOption2);
					blendOption1.recycle();
				}
					break;
				case 291:
				{
					// Same steps as 290, with a darken blend.
					opacified1 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.back_forrest_min), mImageWidth, mImageHeight, false);
					GPUImageOpacityFilter ffilter = new GPUImageOpacityFilter();
					ffilter.setOpacity(blendIntentity);
					secondInstance.setFilter(ffilter);
					blendOption1 = secondInstance.getBitmapWithFilterApplied(opacified1);
					blendOption2 = NativeFilters.opencvSuperPencilSketch3(originalImage, 40, 50, 2, 3);
					if (currentBlendColor != -1)
						blendOption2 = ImageHelper.tintImage2(blendOption2, currentBlendColor);
					GPUImageDarkenBlendFilter ffilterm = new GPUImageDarkenBlendFilter();
					ffilterm.setBitmap(blendOption1);
					secondInstance.setFilter(ffilterm);
					filteredBitmap = secondInstance.getBitmapWithFilterApplied(blendOption2);
					blendOption1.recycle();
				}
					break;
				case 285:
				{
					opacified1 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.zzurban_3), mImageWidth, mImageHeight, false);
					// Same steps as 290, with opacity applied through gpuOpacity instead of an
					// inline filter.
					blendOption1 = gpuOpacity(blendIntentity,opacified1);
					blendOption2 = NativeFilters.opencvSuperPencilSketch3(originalImage, 40, 50, 2, 3);
					if (currentBlendColor != -1)
						blendOption2 = ImageHelper.tintImage2(blendOption2, currentBlendColor);
					GPUImageHardLightBlendFilter filter = new GPUImageHardLightBlendFilter();
					filter.setBitmap(blendOption1);
					secondInstance.setFilter(filter);
					filteredBitmap = secondInstance.getBitmapWithFilterApplied(blendOption2);
					blendOption1.recycle();
				}
					break;
				default:
					
					break;
				}
			} catch (Exception | OutOfMemoryError e) {
				showFilterFailed();
			}

				// View changes must happen on the UI thread, so the result is posted back before
				// the placeholder is touched.
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						// With no blended result the original image is shown instead.
						if (filteredBitmap == null)
						{
							imgPlaceholder.setImageBitmap(originalImage);
							
						} else
						{
							imgPlaceholder.setImageBitmap(filteredBitmap);
						}
						imgPlaceholder.invalidate();
						progressShow.setVisibility(View.INVISIBLE);
						// Restores touch input that was blocked when the blend started.
						getWindow().clearFlags(
								WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
					}

				});
			}
		}).start();
	}
	

	/**
	 * Edge detection through CGE, then inverted and converted to black and white, giving dark
	 * lines on a light ground. The dest argument is overwritten before use, so its incoming value
	 * plays no part.
	 */
	private Bitmap edgesPlain(Bitmap source, Bitmap dest, float edgeStrength)
	{
		dest = CGENativeLibrary.filterImage_MultipleEffects(source, "@style edge 1 " + edgeStrength, 1);
		dest = ImageHelper.negative(dest);
		dest = ImageHelper.blackAndWhite(dest);
		return dest;
	}
	
	/**
	 * Same pipeline as the three-argument form; the returned bitmap is the processed result.
	 */
	private Bitmap edgesPlain(Bitmap source, float edgeStrength)
	{
		source = CGENativeLibrary.filterImage_MultipleEffects(source, "@style edge 1 " + edgeStrength, 1);
		source = ImageHelper.negative(source);
		source = ImageHelper.blackAndWhite(source);
		return source;
	}
	// END ADD TEXT VIEW

	@Override
	public void onResume() {
		super.onResume();
	}


	/**
	 * Back closes one layer of UI per press: first the result toast and intensity sliders, then
	 * any open adjustment slider, then the tool panels with a zoom and drawing reset, and only
	 * when nothing is open asks whether to leave.
	 */
	@Override
	public void onBackPressed()
	{
		//Text
		linearNewTextFormat.setVisibility(View.GONE);
		linearColor.setVisibility(View.GONE);
		linearStroke.setVisibility(View.GONE);
		linearAlpha.setVisibility(View.GONE);
		linearSpacing.setVisibility(View.GONE);
		linearNewTextAdd.setVisibility(View.GONE);
		linearShadow.setVisibility(View.GONE);
		//Special Frames chooser or designer
		densityElementSmall.setVisibility(View.GONE);
		grungeTint.setVisibility(View.GONE);
		frameTint.setVisibility(View.INVISIBLE);
		
		//Result toast and intensity sliders
		if (aviaryResult.getVisibility() == View.VISIBLE || strengthControls.getVisibility() == View.VISIBLE
				|| blendIntensityControls.getVisibility() == View.VISIBLE) {
			aviaryResult.setVisibility(View.INVISIBLE);
			strengthControls.setVisibility(View.GONE);
			blendIntensityControls.setVisibility(View.GONE);
		}
		else if //check if all closed
			
		( controlsAutofix.getVisibility() != View.VISIBLE && controlsSharpen.getVisibility() != View.VISIBLE && controlsColors.getVisibility() != View.VISIBLE &&
			controlsBrightness.getVisibility() != View.VISIBLE && controlsSaturate.getVisibility() != View.VISIBLE && controlsTemperature.getVisibility() != View.VISIBLE && controlsVignette.getVisibility() != View.VISIBLE	&& controlsTint.getVisibility() != View.VISIBLE &&
			controlsExposure.getVisibility() != View.VISIBLE && controlsEmboss.getVisibility() != View.VISIBLE && controlsHaze.getVisibility() != View.VISIBLE && controlsGamma.getVisibility() != View.VISIBLE
			&& 	controlsBlur.getVisibility() != View.VISIBLE && controlsHSL.getVisibility() != View.VISIBLE && controlsColorbalance.getVisibility() != View.VISIBLE 	&& controlsBlackWhite.getVisibility() != View.VISIBLE && controlsContrast.getVisibility() != View.VISIBLE)	
        { 
			// Tool panels are hidden only when no adjustment slider is open, so a slider must be
			// dismissed before its panel.
			if (cropContent.getVisibility() == View.VISIBLE || drawingPanel.getVisibility() == View.VISIBLE || horizontalListViewFrames.getVisibility() == View.VISIBLE    
					|| horizontalListViewEffects.getVisibility() == View.VISIBLE 
					|| textControl.getVisibility() == View.VISIBLE
					|| enhanceControls.getVisibility() == View.VISIBLE
					|| comicControls.getVisibility() == View.VISIBLE
					|| emoticonsControls.getVisibility() == View.VISIBLE
				 ) 

           {  //TO HIDE HERE
			 cropContent.setVisibility(View.INVISIBLE);
			 
			horizontalListViewFrames.setVisibility(View.INVISIBLE);
			 
			horizontalListViewEffects.setVisibility(View.INVISIBLE);
			textControl.setVisibility(View.INVISIBLE);
			enhanceControls.setVisibility(View.INVISIBLE);
			
				emoticonsControls.setVisibility(View.INVISIBLE);
				comicControls.setVisibility(View.INVISIBLE);
			 drawingPanel.setVisibility(View.INVISIBLE);
			
			btnDrawActions.setVisibility(View.GONE);
			btnDrawMode.setVisibility(View.GONE);
			dividorDraw.setVisibility(View.GONE);
			 					// END OF TO HIDE HERE 

			//RESET VIEW AND ZOOM
			zoomL.zoomTo(1.0f, false);
    drawingArea.setBackgroundColor(Color.TRANSPARENT);
			activateDrawing = false;
			dv.setActivateDrawing(activateDrawing);
			zoomL.setIntercept(true);
			// Keeps the text layer above the image views after the panels are closed.
			emoticTexts.bringToFront();
			mainTitle.setText(R.string.app_name);

			 imgFrame.setVisibility(View.VISIBLE);
			 imgPlaceholder.setVisibility(View.VISIBLE);
			emoticTexts.setVisibility(View.VISIBLE);

			}
         
           else
            {  //STANDARD DIALOG EXIT

				// Reached only when every panel and slider is closed; leaving discards unsaved
				// changes, so the user confirms first and the dialog cannot be dismissed outside
				// its buttons.
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setMessage(R.string.changes_lost)
						.setCancelable(false)
						.setPositiveButton(R.string.yes,(new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										FilterFrameTextureView.this.finish();
									}
								}))
						.setNegativeButton(R.string.no,(new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.cancel();
									}
								}));
				AlertDialog alert = builder.create();
				alert.show();
			}}
             else if (controlsAutofix.getVisibility() == View.VISIBLE || controlsSharpen.getVisibility() == View.VISIBLE || controlsColors.getVisibility() == View.VISIBLE ||
     		controlsBrightness.getVisibility() == View.VISIBLE || controlsSaturate.getVisibility() == View.VISIBLE || controlsTemperature.getVisibility() == View.VISIBLE || controlsVignette.getVisibility() == View.VISIBLE	|| controlsTint.getVisibility() == View.VISIBLE ||
     		controlsExposure.getVisibility() == View.VISIBLE || controlsEmboss.getVisibility() == View.VISIBLE || controlsHaze.getVisibility() == View.VISIBLE || controlsGamma.getVisibility() == View.VISIBLE
     		|| 	controlsBlur.getVisibility() == View.VISIBLE || controlsHSL.getVisibility() == View.VISIBLE || controlsColorbalance.getVisibility() == View.VISIBLE || controlsBlackWhite.getVisibility() == View.VISIBLE
     		 || controlsContrast.getVisibility() == View.VISIBLE)
             {
				 //GONE POP-UP SLIDER
    			 	controlsAutofix.setVisibility(View.INVISIBLE);
					controlsSharpen.setVisibility(View.INVISIBLE);
					controlsColors.setVisibility(View.INVISIBLE);
				     controlsBrightness.setVisibility(View.INVISIBLE);
				     controlsContrast.setVisibility(View.INVISIBLE);
				     controlsTint.setVisibility(View.INVISIBLE);	
				     controlsExposure.setVisibility(View.INVISIBLE);
				     controlsEmboss.setVisibility(View.INVISIBLE);
	                 controlsBlur.setVisibility(View.INVISIBLE);
	                 
	                 // These sliders are set to GONE rather than INVISIBLE, so they also give up
	                 // their layout space.
	                 controlsHSL.setVisibility(View.GONE);
	                 controlsHaze.setVisibility(View.GONE);
	                 controlsGamma.setVisibility(View.GONE);
	                 controlsColorbalance.setVisibility(View.GONE);
				     controlsVignette.setVisibility(View.INVISIBLE);
	                 controlsBlackWhite.setVisibility(View.INVISIBLE);
				     controlsTemperature.setVisibility(View.INVISIBLE);
				     controlsSaturate.setVisibility(View.INVISIBLE);
			// Undo is tied to the adjustment sliders and disappears with them.
			btnUndo.setVisibility(View.GONE);
			  	  //END OF GONE POP-UP SLIDER
             }
	}



    public class ClipArtText2 extends RelativeLayout {
        int basex, basey;
        int pivx, pivy;
        int basew, baseh;
        int margl, margt;
        float startDegree;
        boolean freeze = false;

        public LayoutInflater mInflater;
        RelativeLayout layGroup, layBg;
        StrokedTextView textVContent;
        ImageButton btndel, btnrot, btnscl, btnConfig;
        ImageView imgring;
        Context cntx;
        RelativeLayout.LayoutParams layoutParams;

        public ClipArtText2(Context context) {
            super(context);
            cntx = context;

            layGroup = this;

            basex = 0;
            basey = 0;
            pivx = 0;
            pivy = 0;

            mInflater = (LayoutInflater) cntx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mInflater.inflate(R.layout.clipart_text, this, true);

            btndel = (ImageButton) findViewById(R.id.del);
            btnrot = (ImageButton) findViewById(R.id.rotate);
            btnscl = (ImageButton) findViewById(R.id.sacle);
            btnConfig = (ImageButton) findViewById(R.id.config);
            imgring = (ImageView) findViewById(R.id.image);

            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;

            // The initial box is a third of the screen width plus 50 wide, and half of that third
            // plus 70 high. On a screen 1080 wide that gives 410 by 250, placed at margins of 390
            // and height/2 - 260.
            layoutParams = new RelativeLayout.LayoutParams(width/3+50, width/3/2+70);
            layoutParams.setMargins(width/2-150, height/2-260, 0, 0);
            layGroup.setLayoutParams(layoutParams);

            textVContent = (StrokedTextView) findViewById(R.id.clipart_txt);

            this.setOnTouchListener(new OnTouchListener() {
                final GestureDetector gestureDetector = new GestureDetector(cntx, new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        return false;
                    };
                });

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int x, y;
                    visiball();
                    if (!freeze) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                layGroup.invalidate();
                                gestureDetector.onTouchEvent(event);
                                layGroup.bringToFront();
                                layGroup.performClick();
                                // The grab offset is the finger position minus the current
                                // margins, so moving keeps the same point of the clip under the
                                // finger instead of jumping its corner to the touch.
                                basex = (int) (event.getRawX() - layoutParams.leftMargin);
                                basey = (int) (event.getRawY() - layoutParams.topMargin);

                                // Every other element is deactivated before the touched one is
                                // marked active, so at most one element in listaTextos is active
                                // after a touch on a clip.
                                discardActiveElements(true);
                                v.bringToFront();
                                if (v instanceof ClipArtText2) {
                                    for (TextoElement el : listaTextos) {
                                        // The touched view is matched by equality against each
                                        // element's clip; an element with no matching clip is
                                        // never activated, and a null clip here would throw.
                                        if (el.getClip2().equals(v)) {
                                            el.setActiveElement(true);
                                            // The shared edit box is only refilled when it is on
                                            // screen, so a hidden box keeps its previous contents.
                                            if (editTextPro.getVisibility() == View.VISIBLE) {
                                                editTextPro.setText(el.getStroketTV().getText());
                                                txtNewText.setText(R.string.edit_text);
                                            }
                                            // The integer codes match gravityVal: 1 is left, 2 is
                                            // center, 3 is right; any other value leaves the
                                            // alignment icon unchanged.
                                            switch (el.getGravity()) {
                                                case 1:
                                                    imgAlignPro.setImageResource(R.drawable.txt_align_left);
                                                    break;
                                                case 2:
                                                    imgAlignPro.setImageResource(R.drawable.txt_align_center);
                                                    break;
                                                case 3:
                                                    imgAlignPro.setImageResource(R.drawable.txt_align_right);
                                                    break;
                                            }
                                            seekStrokeWidth.setProgress(el.getStrokeWidth());
                                            txtStrokeWidth.setText(el.getStrokeWidth()+"");
                                            txtAlpha.setText(el.getAlpha()+"");
                                            seekAlpha.setProgress(el.getAlpha());
                                            txtLetter.setText(el.getLetterSpacing()+"");
                                            seekLetter.setProgress(el.getLetterSpacing());
                                            txtLine.setText(el.getLineSpacing()+"");
                                            seekLine.setProgress(el.getLineSpacing());

                                            // Shadow offsets are stored signed but the seek bars
                                            // start at zero, so 20 is added; a dx of -5 sets
                                            // progress 15, and a dx of 20 sets progress 40.
                                            seekDx.setProgress(Math.round(el.getShadowText().getDx()+20));
                                            seekDy.setProgress(Math.round(el.getShadowText().getDy()+20));
                                            seekShadowRad.setProgress(el.getShadowText().getRadioProgress());
                                            // The labels show the signed offset itself, without
                                            // the +20 shift used for the seek bar position.
                                            txtShadowX.setText(Math.round(el.getShadowText().getDx() )+"");
                                            txtShadowY.setText(Math.round(el.getShadowText().getDy() )+"");
                                        }
                                    }
                                }
                                break;
                            case MotionEvent.ACTION_MOVE:
                                x = (int) event.getRawX();
                                y = (int) event.getRawY();

                                layBg = (RelativeLayout) getParent();
                                // The clip may slide off the parent by up to two thirds of its own
                                // size on the left and top, and at most to where one third remains
                                // visible on the right and bottom. With a clip 300 wide in a
                                // parent 1080 wide, leftMargin is accepted only between -200 and
                                // 980 exclusive. A move outside the range on one axis still
                                // applies the other axis.
                                if (x - basex > -(layGroup.getWidth() * 2 / 3) && x - basex < (layBg.getWidth() - layGroup.getWidth() / 3)) {
                                    layoutParams.leftMargin = x - basex;
                                }
                                if (y - basey > -(layGroup.getHeight() * 2 / 3) && y - basey < (layBg.getHeight() - layGroup.getHeight() / 3)) {
                                    layoutParams.topMargin = y - basey;
                                }

                                // The large negative right and bottom margins stop RelativeLayout
                                // from shrinking the clip when it is pushed past the parent's
                                // right or bottom edge.
                                layoutParams.rightMargin = -9999999;
                                layoutParams.bottomMargin = -9999999;

                                layGroup.setLayoutParams(layoutParams);
                                break;
                        }
                    }
                    return true;
                }
            });

            btnscl.setOnTouchListener(new OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    if (!freeze) {
                        int x = (int) event.getRawX();
                        int y = (int) event.getRawY();
                        layoutParams = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                layGroup.invalidate();
                                basex = x;
                                basey = y;
                                basew = layGroup.getWidth();
                                baseh = layGroup.getHeight();
                                int[] location = new int[2];
                                layGroup.getLocationOnScreen(location);

                                margl = layoutParams.leftMargin;
                                margt = layoutParams.topMargin;
                                break;
                            case MotionEvent.ACTION_MOVE:
                                // The drag angle is folded into 0 to 360 degrees so it can be
                                // compared with the view rotation, which the later subtraction
                                // uses.
                                float rot = (float) Math.toDegrees(Math.atan2(y - basey, x - basex));
                                if (rot < 0) {
                                    rot = 360 + rot;
                                }
                                int dx = x - basex;
                                int dy = y - basey;
                                // The drag is projected onto the clip's own rotated axes, so
                                // scaling follows the box's sides rather than the screen axes.
                                int dxh = (int) (Math.sqrt(dx * dx + dy * dy) * Math.cos(Math.toRadians(rot - layGroup.getRotation())));
                                int dyh = (int) (Math.sqrt(dx * dx + dy * dy) * Math.sin(Math.toRadians(rot - layGroup.getRotation())));
                                // Size grows by twice the projected drag because the margins are
                                // moved back by the same amount, keeping the clip centred. A 20 px
                                // drag along the width turns a width of 300 into 340 and moves
                                // leftMargin back by 20.
                                int newW = basew + dxh * 2;
                                int newH = baseh + dyh * 2;
                                // Width and height each have a lower limit of 151 px; a drag that
                                // would go smaller leaves that axis unchanged while the other may
                                // still change.
                                if (newW > 150) {
                                    layoutParams.width = newW;
                                    layoutParams.leftMargin = margl - dxh;
                                }
                                if (newH > 150) {
                                    layoutParams.height = newH;
                                    layoutParams.topMargin = margt - dyh;
                                }
                                layGroup.setLayoutParams(layoutParams);

                                layGroup.performLongClick();
                                break;
                            case MotionEvent.ACTION_UP:
                                break;
                        }
                        return true;
                    } else {
                        // When frozen the handler returns true, so the touch is still consumed and
                        // nothing moves.
                        return freeze;
                    }
                }
            });

            btnrot.setOnTouchListener(new OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    if (!freeze) {
                        layoutParams = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();
                        layBg = (RelativeLayout) getParent();
                        int[] location = new int[2];
                        layBg.getLocationOnScreen(location);
                        // Touch points are turned into coordinates relative to the parent, the
                        // same space as the margins used for the pivot.
                        int x = (int) event.getRawX() - location[0];
                        int y = (int) event.getRawY() - location[1];
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                layGroup.invalidate();
                                startDegree = layGroup.getRotation();
                                // The pivot is the centre of the clip, taken from its margins and
                                // current size when the finger goes down.
                                pivx = layoutParams.leftMargin + getWidth() / 2;
                                pivy = layoutParams.topMargin + getHeight() / 2;
                                basex = x - pivx;
                                // The y difference is flipped so that atan2 works with y pointing
                                // upward.
                                basey = pivy - y;
                                break;
                            case MotionEvent.ACTION_MOVE:
                                int px = pivx;
                                int py = pivy;
                                // The rotation is the angle turned since the finger went down,
                                // added to the rotation at that moment. Negative angles are moved
                                // into 0 to 360, and the sum is taken modulo 360, so turning from
                                // 350 by 30 degrees gives 20.
                                int da = (int) (Math.toDegrees(Math.atan2(basey, basex)) - Math.toDegrees(Math.atan2(py - y, x - px)));
                                if (da < 0) {
                                    da = 360 + da;
                                }
                                layGroup.setRotation((startDegree + da) % 360);

                                break;
                            case MotionEvent.ACTION_UP:
                                break;
                        }
                        return true;
                    } else {
                        return freeze;
                    }
                }
            });

            btndel.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (!freeze) {
                        layBg = (RelativeLayout) getParent();
                        // The parent is clicked before the clip is removed, so its click handler
                        // runs while the clip is still attached.
                        layBg.performClick();
                        // Removing the view does not take the matching element out of listaTextos.
                        layBg.removeView(layGroup);
                    }
                }
            });

            btnConfig.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    final Dialog dialog = new Dialog(FilterFrameTextureView.this);

                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.text_options);

                    // The dialog edits whichever element is active when it opens; if none is
                    // active this is null and the following calls would throw.
                    final TextoElement activeElement=getActiveElement();
                    final TextView previewText = (TextView) dialog.findViewById(R.id.txtPreviewText);
                    final EditText currentText = (EditText) dialog.findViewById(R.id.editTextA);
                    final CheckBox chkItalics = (CheckBox) dialog.findViewById(R.id.checkBoxItalics);
                    final CheckBox chkUnderline = (CheckBox) dialog.findViewById(R.id.checkBoxUnderline);
                    final CheckBox checkBoxBold = (CheckBox) dialog.findViewById(R.id.checkBoxBold);

                    final ImageButton btnAlignLeft = (ImageButton) dialog.findViewById(R.id.btnAlignLeft);
                    final ImageButton btnAlignCenter = (ImageButton) dialog.findViewById(R.id.btnAlignCenter);
                    final ImageButton btnAlignRight = (ImageButton) dialog.findViewById(R.id.btnAlignRight);
                    btnAlignCenter.clearColorFilter();
                    btnAlignLeft.clearColorFilter();
                    btnAlignRight.clearColorFilter();

                    btnAlignCenter.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v){
                            btnAlignCenter.setColorFilter(Color.GREEN);
                            btnAlignLeft.clearColorFilter();
                            btnAlignRight.clearColorFilter();
                            gravityVal=2;
                        }
                    });

                    btnAlignLeft.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v){
                            btnAlignCenter.clearColorFilter();
                            btnAlignLeft.setColorFilter(Color.GREEN);
                            btnAlignRight.clearColorFilter();
                            gravityVal=1;
                        }
                    });

                    btnAlignRight.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v){
                            btnAlignCenter.clearColorFilter();
                            btnAlignLeft.clearColorFilter();
                            btnAlignRight .setColorFilter(Color.GREEN);
                            gravityVal=3;
                        }
                    });

                    // The text is cleared and the hint set first; both are replaced just below by
                    // the element's current text.
                    currentText.setText("");
                    currentText.setHint(R.string.type_here);

                    checkBoxBold.setChecked(activeElement.isBold());
                    chkItalics.setChecked(activeElement.isItalics());
                    chkUnderline.setChecked(activeElement.isUnderline());

                    currentText.setText(activeElement.getStroketTV().getText());
                    previewText.setText(activeElement.getStroketTV().getText());
                    previewText.setTypeface(activeElement.getTypeface());

                    gravityVal = activeElement.getGravity();
                    switch (activeElement.getGravity()){
                        case 1:
                            btnAlignLeft.setColorFilter(Color.GREEN);
                            break;
                        case 2:
                            btnAlignCenter .setColorFilter(Color.GREEN);
                            break;
                        case 3:
                            btnAlignRight.setColorFilter(Color.GREEN);
                            break;

                        default:
                            break;
                    }


                    ListView lvListaFonts = (ListView) dialog.findViewById(R.id.listview_txt);
                    List<FontCustom> mListTxt = ListGenerator.generateListaFonts();
                    lvListaFonts.setAdapter(new GridAdapter(getApplicationContext(), mListTxt));
                    lvListaFonts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
                            FontCustom selFont2 = (FontCustom) adapter.getItemAtPosition(position);
                            // The font is loaded from the app assets using the entry's full name,
                            // but it only reaches the element when Accept is pressed.
                            Typeface font = Typeface.createFromAsset(mContext.getAssets(), selFont2.getFullName());
                            previewText.setTypeface(font);
                            FilterFrameTextureView.hideKeyboard(FilterFrameTextureView.this);
                        }
                    });

                    Button btnClose = (Button) dialog.findViewById(R.id.btnCloseDialog);
                    btnClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    Button btnAccept = (Button) dialog.findViewById(R.id.btnAcceptDialog);
                    btnAccept.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String cadinter=currentText.getText().toString();
                            // An empty entry keeps the old text instead of blanking the clip;
                            // style changes still apply.
                            if (!cadinter.isEmpty()){
                                activeElement.getStroketTV().setText(cadinter);
                            }
                            activeElement.setTypeface(previewText.getTypeface());
                            activeElement.setBold(checkBoxBold .isChecked());
                            activeElement.setItalics(chkItalics .isChecked());
                            activeElement.setUnderline(chkUnderline .isChecked());

                            // The span is built from the text as it stands after the possible
                            // update above, so underline covers the new text.
                            SpannableString ss = new SpannableString(activeElement.getStroketTV().getText());
                            // The plain typeface is set first, so when neither bold nor italic is
                            // chosen the clip falls back to the regular style.
                            activeElement.getStroketTV().setTypeface(activeElement.getTypeface());

                            if (activeElement .isUnderline()){
                                // The underline covers the whole text. Without the flag the text
                                // is rebuilt with no span, which removes an earlier underline.
                                ss.setSpan(new UnderlineSpan(), 0, ss.length(), 0);
                            }

                            if (activeElement.isBold()){
                                if (activeElement.isItalics()) {
                                    activeElement.getStroketTV().setTypeface(activeElement.getTypeface(), Typeface.BOLD_ITALIC);
                                }else{
                                    activeElement.getStroketTV().setTypeface(activeElement.getTypeface(), Typeface.BOLD);
                                }
                            } else if (activeElement.isItalics()){
                                activeElement.getStroketTV().setTypeface(activeElement.getTypeface(),Typeface.ITALIC );
                            }
                            activeElement.getStroketTV().setText(ss);

                            // gravityVal is loaded from the element when the dialog opens, so it
                            // keeps the element's alignment unless an alignment button is pressed.
                            switch (gravityVal){
                                case 2:
                                    activeElement.getStroketTV().setGravity(Gravity.CENTER);
                                    break;
                                case 1:
                                    activeElement.getStroketTV().setGravity(Gravity.START);
                                    break;
                                case 3:
                                    activeElement.getStroketTV().setGravity(Gravity.END);
                                    break;

                            }

                            activeElement.setGravity(gravityVal);

                            activeElement.getStroketTV().invalidate();
                            dialog.dismiss();

                        }
                    });

                    dialog.show();
                }
            });
        }

        /**
         * Hides every handle and the ring; visiball shows them again, and every touch on the clip
         * calls it.
         */
        public void disableAll() {
            btndel.setVisibility(View.INVISIBLE);
            findViewById(R.id.txtDel).setVisibility(View.INVISIBLE);
            btnrot.setVisibility(View.INVISIBLE);
            btnscl.setVisibility(View.INVISIBLE);
            btnConfig.setVisibility(View.INVISIBLE);
            imgring.setVisibility(View.INVISIBLE);
        }

        public void setLocation() {
            layBg = (RelativeLayout) getParent();
            RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();
            // The random position keeps a 400 px band free at the right and bottom of the parent;
            // a parent smaller than 400 px gives a negative margin.
            parms.topMargin = (int) (Math.random() * (layBg.getHeight() - 400));
            parms.leftMargin = (int) (Math.random() * (layBg.getWidth() - 400));
            layGroup.setLayoutParams(parms);
        }

        public void visiball() {
            btndel.setVisibility(View.VISIBLE);
            findViewById(R.id.txtDel).setVisibility(View.VISIBLE);
            btnrot.setVisibility(View.VISIBLE);
            btnscl.setVisibility(View.VISIBLE);
            btnConfig.setVisibility(View.VISIBLE);
            imgring.setVisibility(View.VISIBLE);
        }

        public StrokedTextView getTextVContent() {
            return textVContent;
        }

        public void setTextVContent(StrokedTextView textVContent) {
            this.textVContent = textVContent;
        }
    }
}
