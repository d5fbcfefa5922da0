package com.miriren.labs.pencildrawing;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.miriren.labs.pencildrawing.adapter.SquareColorsListAdapter;
import com.miriren.labs.pencildrawing.domain.EffectContainer;
import com.miriren.labs.pencildrawing.lists.ListGenerator;
import com.miriren.labs.pencildrawing.widget.DrawViewExt;
import com.miriren.labs.pencildrawing.widget.HorizontialListView;
import com.miriren.labs.pencildrawing.widget.StrokedTextView;
import com.miriren.labs.pencildrawing.zoom.ZoomLayout;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDarkenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHardLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOpacityFilter;

import org.wysaid.nativePort.CGENativeLibrary;

public class FilterFrameTextureView extends AppCompatActivity
{
	DrawViewExt dv;

	private Bitmap originalImage;
	private Bitmap filteredBitmap;
	//IMAGE
	private int mImageWidth;
	private int mImageHeight;
	Context mContext;
	TextView mainTitle;

	ZoomLayout zoomL;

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
				double progressDouble = (double) progress / (double) 100;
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
	
	private boolean activateDrawing = false;
	LinearLayout drawingArea;
	//Control types panels for drawing and cropping
	static ViewGroup cropContent;
	private ImageView imgPlaceholder;
	private ViewGroup aviaryResult; //TOAST
	ViewGroup drawingPanel;
	Button btnDrawMode, btnDrawActions;
	View dividorDraw;
	ImageButton btnUndo;
	//Control Types panels Horizontal Listivew
	HorizontialListView horizontalListViewFrames;
	HorizontialListView horizontalListViewEffects;
	private ViewGroup progressShow;
	//controls
	ViewGroup enhanceControls;
	ViewGroup textControl;
	ViewGroup comicControls;
	ViewGroup emoticonsControls;
	ViewGroup strengthControls;
	LinearLayout controlsSharpen, controlsEmboss, controlsBlur, controlsColors, controlsBrightness, controlsContrast,
			controlsAutofix, controlsSaturate, controlsTemperature, controlsTint, controlsBlackWhite,
			controlsExposure, controlsHaze, controlsVignette, controlsGamma, controlsColorbalance, controlsHSL;
	//Text formatting panels
	LinearLayout linearNewTextFormat, linearColor, linearStroke, linearAlpha, linearSpacing, linearNewTextAdd, linearShadow;
	//Frame panels
	static ViewGroup densityElementSmall;
	ViewGroup grungeTint;
	ViewGroup frameTint;
	int currentBlendColor = Color.BLACK;
	EffectContainer currentEffect;
	private ImageView imgFrame;
	/**
	 * Blend opacity in the range 0.0..1.0, set from the intensity slider.
	 */
	float blendIntentity;
	TextView txtBlendIntensity;
	SeekBar seekBlendIntensity;
	GPUImage secondInstance;
	ViewGroup blendIntensityControls;

	// =============================
	// ADD TEXT VIEW
	// =============================
	static RelativeLayout emoticTexts;
	public class ClipArtText2 extends RelativeLayout
	{
		public LayoutInflater mInflater;
		RelativeLayout layGroup, layBg;
		LayoutParams layoutParams;
		ImageView imgring;
		StrokedTextView textVContent;
		//Animation ring btnimages

		ImageButton  btnrot ,btnConfig,btnscl, btndel;
		float startDegree;
		int basex, pivx, pivy, basey;
		int margl, margt, baseh, basew;
		boolean  freeze =false;
		Context cntx;

		public ClipArtText2(Context context)
		{
			super(context);
		}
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

}
