package com.miriren.labs.pencildrawing;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import com.miriren.labs.pencildrawing.adapter.EffectsListFooter;
import com.miriren.labs.pencildrawing.adapter.GridEmoticsAdapter;
import com.miriren.labs.pencildrawing.domain.EffectContainer;
import com.miriren.labs.pencildrawing.domain.EmoticElement;
import com.miriren.labs.pencildrawing.lists.ListGenerator;
import com.miriren.labs.pencildrawing.widget.DrawViewExt;
import com.miriren.labs.pencildrawing.widget.HorizontialListView;
import com.miriren.labs.pencildrawing.widget.TouchImageView;
import com.miriren.labs.pencildrawing.zoom.ZoomLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * Editing screen for one image: loads the picture named by the launching intent, then switches
 * between tool panels (filters, crop, frames, text, emoticons, enhance, comic, drawing) from a
 * footer list, and composes the result into a preview window.
 */
public class FilterFrameTextureView extends AppCompatActivity {


    /**
     * Static, so this view outlives the activity instance that set it; each onCreate overwrites it
     * with the current layout's view.
     */
    static RelativeLayout emoticTexts;
    static ViewGroup cropContent;

    AdView adView;

    /**
     * Composed result shown in the preview window. It is recycled before each new composition, so
     * nothing else may keep a reference to it.
     */
    private Bitmap finalAviary;
    private ViewGroup aviaryResult;
    private TouchImageView contenedorResultado;
    private Bitmap originalImage;

    TextView mainTitle;
    private int mImageWidth, mImageHeight;
    private Uri selectedUri;
    private ViewGroup progressShow;
    private ImageView imgFrame;
    private ImageView imgPlaceholder;
    GPUImage secondInstance;
    ViewGroup textControl;
    ViewGroup drawingPanel;



    static ViewGroup densityElementSmall;


    HorizontialListView horizontalListViewEffects;
    HorizontialListView horizontalListViewFrames;
    View dividorDraw;
    LinearLayout drawingArea;



    ViewGroup strengthControls;
    ViewGroup blendIntensityControls;

    RelativeLayout contenedorTotal;
    ZoomLayout zoomL;


    private List<EmoticElement> selectedElements;
    private int selectedEmotiNum;

    EffectContainer theFrame;
    DrawViewExt dv;


    LinearLayout linearColor, linearNewTextFormat, linearStroke, linearAlpha, linearSpacing,
            linearNewTextAdd, linearShadow, controlsColors, controlsAutofix, controlsTint
            , controlsContrast, controlsBrightness, controlsSharpen, controlsBlackWhite,
            controlsExposure, controlsSaturate, controlsHSL, controlsColorbalance, controlsVignette,
            controlsTemperature;

    ViewGroup enhanceControls, emoticonsControls;

    ViewGroup comicControls;

    private GridEmoticsAdapter adapterAnimals;
    private GridEmoticsAdapter adapterCars;
    private GridEmoticsAdapter adapterFaces;
    private GridEmoticsAdapter adapterFood;
    private GridEmoticsAdapter adapterHands;
    private GridEmoticsAdapter adapterPlaces;
    private GridEmoticsAdapter adapterObj;
    GridEmoticsAdapter adapterComic;


    Button btnDrawActions;
    Button btnDrawMode;


    ImageButton btnUndo;
    ImageButton btnAddFav;

    LinearLayout linearContainerDraw;
    FrameLayout layAd1;
    LinearLayout ll, layAd2;
    ViewGroup  embossBlurOp, grungeTint, frameTint;
    /**
     * True only while the drawing tool is open; it is passed to dv so touches draw instead of
     * panning.
     */
    private boolean activateDrawing = false;
    Context mContext ;

    InterstitialAd mInterstitialAd;
    private boolean wasAdShown = false;

    /**
     * Read once in onCreate; when true, no banner or interstitial is created and both ad
     * containers are hidden.
     */
    boolean noads = false;

    /**
     * Default name prefix, kept when reading the image metadata throws.
     */
    String fileName = "IMG_";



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
            // the outer NullPointerException catch skips loading entirely.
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
                // the outer catch swallows, leaving originalImage null.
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
                ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(selectedUri, "r");
                originalImage = SingletonHelper.setPic2(parcelFileDescriptor.getFileDescriptor(), fullSize);

                parcelFileDescriptor.close();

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

        ImageButton btnMoreCopy = (ImageButton)findViewById(R.id.btnBack);
        btnMoreCopy.setOnClickListener(new View.OnClickListener() {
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


        dividorDraw = (View) findViewById(R.id.divisorDraw);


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
                // chosen, hide the drawing buttons, and reset zoom to 1.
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
                zoomL.zoomTo(1f, false);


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


                        ll.setVisibility(View.VISIBLE);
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






}
