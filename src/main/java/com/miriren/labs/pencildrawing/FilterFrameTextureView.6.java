package com.miriren.labs.pencildrawing;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

import com.miriren.labs.pencildrawing.adapter.ColorsListAdapter;
import com.miriren.labs.pencildrawing.adapter.EffectsListAdapterCrop;
import com.miriren.labs.pencildrawing.domain.EffectContainer;
import com.miriren.labs.pencildrawing.lists.ListGenerator;
import com.miriren.labs.pencildrawing.widget.HorizontialListView;
import java.util.ArrayList;
import java.util.List;

public class FilterFrameTextureView extends AppCompatActivity {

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

    LinearLayout controlsColors;
    LinearLayout controlsBrightness;
    LinearLayout controlsContrast;
    LinearLayout controlsAutofix;
    LinearLayout controlsSharpen;
    LinearLayout controlsSaturate;
    LinearLayout controlsTemperature;
    LinearLayout controlsBlackWhite;
    LinearLayout controlsTint;
    LinearLayout controlsVignette;
    LinearLayout controlsHSL;
    LinearLayout controlsColorbalance;
    LinearLayout controlsExposure;
    LinearLayout controlsEmboss;
    LinearLayout controlsBlur;
    LinearLayout controlsHaze;
    LinearLayout controlsGamma;

    ImageButton btnUndo;



    EffectsListAdapterCrop adapterEnhancer;

    TextView txtColorsVal;
    TextView txtBrightVal;
    TextView txtContrastVal;
    TextView txtColorfixVal;
    TextView txtSharpenVal;
    TextView txtSaturateVal;
    TextView txtTempVal;
    TextView txtBlackVal;
    TextView txtWhiteVal;
    TextView txtVignetteVal;
    TextView txtHVal;
    TextView txtSVal;
    TextView txtLVal;
    TextView txtRedVal;
    TextView txtGreenVal;
    TextView txtBlueVal;
    TextView txtExposureVal;
    TextView txtEmbossVal;
    TextView txtBlurVal;

    TextView txtDistanceVal;
    TextView txtSlopeVal;
    TextView txtGammaVal;

    float valBright;
    float valColorsL;
    float valContrast;
    float autofixval;
    float valSharpen;
    float valSaturate;
    float valTemperature;
    float valBlackLevel;
    float valWhiteLevel;
    float valVignette;
    float valHLevels;
    float valSLevels;
    float valLLevels;
    float valRedLevels;
    float valGreenLevels;
    float valBlueLevels;
    float valExposure;
    float valEmbossLevels;
    float valBlurLevels;
    float valGammaLevels;

    float valDistnceLevels;
    float valSlopeLevels;

    private SeekBar seekbarColorsLevels;

    private SeekBar seekbarBrightness, seekbarContrast;
    private SeekBar seekbarAutofix;
    private SeekBar seekbarSharpen;
    private SeekBar seekbarSaturate;
    private SeekBar seekbarTemperature;
    private SeekBar seekbarBlackLevels;
    private SeekBar seekbarWhiteLevels;
    private SeekBar seekbarVignette;
    private SeekBar seekbarHLevels;
    private SeekBar seekbarSLevels;
    private SeekBar seekbarLLevels;
    private SeekBar seekbarRedLevels;
    private SeekBar seekbarGreenLevels;
    private SeekBar seekbarBlueLevels;
    private SeekBar seekbarExposure;
    private SeekBar seekbarEmboss;
    private SeekBar seekbarBlur;
    private SeekBar seekbarDistance, seekbarSlope;
    private SeekBar seekbarGamma;


    List<EffectContainer> listaEffectosEnhancer;
    /**
     * The enhancers currently switched on, with at most one entry per effect id. It is cleared by
     * the reset entry (id 100).
     */
    List<EffectContainer> listaSelectedEnhancers;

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
                            valColorsL = 1;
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

}
