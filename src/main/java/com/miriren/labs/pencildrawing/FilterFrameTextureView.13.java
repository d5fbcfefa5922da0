package com.miriren.labs.pencildrawing;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import com.miriren.labs.pencildrawing.adapter.GridEmoticsAdapter;
import com.miriren.labs.pencildrawing.domain.ClipArt;
import com.miriren.labs.pencildrawing.domain.EmoticElement;
import com.miriren.labs.pencildrawing.lists.ListGenerator;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.jabistudio.androidjhlabs.filter.ContrastFilter;
import com.jabistudio.androidjhlabs.filter.GrayscaleFilter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FilterFrameTextureView extends AppCompatActivity {

    static RelativeLayout emoticTexts;
    private static String TAG;

    GridEmoticsAdapter adapterComic;

    ViewGroup comicControls;
    private Bitmap finalAviary;
    Context mContext;

    private int mImageHeight;
    private int mImageWidth;

    InterstitialAd mInterstitialAd;
    private File mediaF;

    private List<EmoticElement> selectedElements;
    private int selectedEmotiNum;

    private boolean wasAdShown = false;
    boolean noads = false;
    String fileName = "IMG_";
    boolean wasImageSavedShared = false;
    boolean isJpeg = true;
    float sizeMultiple = 1;

    boolean wasModalDisplayed = false;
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


                // An interstitial is attempted only when noads is true; otherwise the modal is
                // shown straight away.
                if (noads) {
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
     * Only type 1 gives a file; any other type, or a folder that cannot be created, returns null.
     * The name uses the current time in milliseconds, for example IMG_1700000000000.jpeg.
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
        if (type == 1){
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

        path = getOutputMediaFile(1);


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
            String SimpleDateFormat = simpleDate.format(now);
            String outputFileName = fileName + System.currentTimeMillis() + outputFormat;
            String savelocation = Environment.DIRECTORY_PICTURES+ File.separator + TAG;

            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, outputFileName);
            contentValues.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/*");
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
            // gallery. In that case the deleted URI is still returned.
            if (imageUri != null) {
                ContentResolver resolver = mContext.getContentResolver();
                resolver.delete(imageUri, null, null);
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


}
