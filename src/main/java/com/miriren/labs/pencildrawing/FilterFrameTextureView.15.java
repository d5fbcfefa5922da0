package com.miriren.labs.pencildrawing;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.miriren.labs.pencildrawing.widget.DrawViewExt;
import com.miriren.labs.pencildrawing.zoom.ZoomLayout;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

// Setup of the drawing tools: the pencil, emboss, blur and eraser modes, stroke width and alpha
// controls, and the blur style and radius controls.
public class FilterFrameTextureView extends AppCompatActivity {
    Button btnDrawMode;
    Button btnDrawActions;
    boolean isClear = false;
    ViewGroup embossBlurOp;
    DrawViewExt dv;
    LinearLayout drawingArea;
    LinearLayout linearContainerDraw;
    LinearLayout ll;
    ImageButton btnUndo;
    TextView txtSeekbarValue;
    TextView txtRadVal;
    Context mContext;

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
                                // use it.
                                mPaint.setColor(selectedColor);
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
        ll = findViewById(R.id.layDrawActions);

        btnDrawActions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the actions row hides the other two panels, so only one panel shows at a
                // time.
                linearContainerDraw.setVisibility(View.INVISIBLE);
                embossBlurOp.setVisibility(View.INVISIBLE);
                if (ll.getVisibility() == View.VISIBLE) {
                    ll.setVisibility(View.INVISIBLE);
                    btnDrawActions.setText(R.string.show_actions);
                } else {
                    ll.setVisibility(View.VISIBLE);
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
            ll.setVisibility(View.INVISIBLE);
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
                    ll.setVisibility(View.INVISIBLE);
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
                    ll.setVisibility(View.INVISIBLE);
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


    float blurRad = 10;
    MaskFilter mBlurMask;
    BlurMaskFilter.Blur maskFilterBlur = BlurMaskFilter.Blur.SOLID;
    ImageButton btnPencilMode, btnEmbossMode, btnBlurMode, btnEraseMode;
    SeekBar seekBlurRad;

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

        seekBlurRad = findViewById(R.id.seekbarRadius);
        seekBlurRad.setProgress(25);
        seekBlurRad.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps 0-100 % to a blur radius of 1-40
                blurRad = (float) ((float) 1 + ((double) progress / 100 * (40 - 1)));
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

    int modeStrokeWidth = 1;
    SeekBar seekbarDraw;

    int valStroke = 14;
    int valAlphaChannel = 255;
    /**
     * Holds the alpha as a percent (0-100) for the bar and label. valAlphaChannel holds the
     * matching 1-255 value.
     */
    long valAlphaChannelShow = 100;
    MaskFilter mEmboss;
    ZoomLayout zoomL;
    private Paint mPaint;
    private boolean activateDrawing = false;
}
