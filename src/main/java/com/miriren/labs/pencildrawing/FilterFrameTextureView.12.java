package com.miriren.labs.pencildrawing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.miriren.labs.pencildrawing.domain.ClipArt;
import com.miriren.labs.pencildrawing.domain.EffectContainer;
import com.miriren.labs.pencildrawing.domain.TextoElement;
import com.miriren.labs.pencildrawing.widget.DrawViewExt;
import com.miriren.labs.pencildrawing.widget.HorizontialListView;
import com.miriren.labs.pencildrawing.zoom.ZoomLayout;
import com.jabistudio.androidjhlabs.filter.BumpFilter;
import com.jabistudio.androidjhlabs.filter.PosterizeFilter;
import com.jabistudio.androidjhlabs.filter.QuantizeFilter;
import com.jabistudio.androidjhlabs.filter.util.AndroidUtils;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FilterFrameTextureView extends AppCompatActivity {
    ZoomLayout zoomL;
    RelativeLayout contenedorTotal;
    static RelativeLayout emoticTexts; //Capa para agregar fonts de Textos
    static ViewGroup densityElementSmall;
    EditText editTextPro;
    SeekBar seekAlpha, seekShadowRad, seekStrokeWidth, seekDx, seekDy, seekLetter, seekLine;
    ImageView imgAlignPro, imgOutline,imgSpacing,imgColor,imgAlpha,imgShadow,imgFormat,imgNewText;
    TextView mainTitle, txtShadowX, txtShadowY, txtRad,txtNewText,txtFootFormat,txtFootColor,txtFootOutline,txtFootShadow,txtFootAlpha,txtFootSpacing,
            txtStrokeWidth,txtAlpha,txtLetter,txtLine;
    LinearLayout linearNewText,linearStroke,linearShadow,linearNewTextAdd,linearColor,linearAlpha,linearSpacing,linearFormat,linearStrokePro,linearShadowPro,
            linearNewTextFormat,linearColorPro,linearAlphaPro,linearSpacingPro;
    private ImageView imgPlaceholder;
    HorizontialListView horizontalListViewEffects,horizontalListViewFrames;
    ViewGroup frameTint,grungeTint,strengthControls,textControl,
            blendIntensityControls;
    EffectContainer theFrame;
    ViewGroup enhanceControls;
    ImageButton btnAddFav,btnUndo;
    LinearLayout controlsAutofix,controlsColors,controlsHSL,controlsColorbalance,controlsBlur,controlsBlackWhite,controlsBrightness,controlsContrast,controlsEmboss,controlsExposure,
            controlsSharpen,controlsTemperature,controlsTint,controlsVignette,controlsHaze,controlsGamma,controlsSaturate;
    private ImageView imgFrame;
    DrawViewExt dv;
    private int mImageWidth,mImageHeight;
    private Bitmap originalImage,filteredBitmap;
    Bitmap copyImage;
    int colorFrame=-1,resID=-1;
    Integer frameColor = null;
    static List<TextoElement> listaTextos;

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


    int lastStep=1;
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
     * Builds the base image alone, with no overlays or frame. lastStep picks the source: 1 uses
     * the original, 2 uses filteredBitmap, 3 uses copyImage. A missing bitmap or a failed draw
     * falls back to the original.
     */
    private Bitmap generateFinalLight(){
        Bitmap finalBitmap = Bitmap.createBitmap(mImageWidth, mImageHeight, ImageHelper.getBitmapConfig(originalImage));
        Canvas canvas = new Canvas(finalBitmap);
        // Both bitmaps are drawn unscaled at (0,0), so the filtered and copied images are expected
        // to have mImageWidth x mImageHeight.
        if(lastStep == 1){
            canvas.drawBitmap(originalImage, 0, 0, null);
        } else {
            try {
                if(lastStep == 2 && filteredBitmap !=null){
                    canvas.drawBitmap(filteredBitmap, 0, 0, null);
                } else if(lastStep == 3 && copyImage!=null){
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
        if(lastStep == 1){
            canvas.drawBitmap(originalImage, 0, 0, null);
        } else {
            try {
                if(lastStep == 2 && filteredBitmap !=null){
                    canvas.drawBitmap(filteredBitmap, 0, 0, null);
                } else if(lastStep == 3 && copyImage!=null){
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
     * later generateFinalLight or generateFinalImage3 with lastStep 2 falls back to the original
     * image.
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
        for(Bitmap lol : pieces){
            lol.recycle();
        }
        return output;
    }
}
