package com.miriren.labs.pencildrawing;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import com.miriren.labs.pencildrawing.adapter.GridAdapterFonts;
import com.miriren.labs.pencildrawing.adapter.SquareColorsListAdapter;
import com.miriren.labs.pencildrawing.domain.FontCustom;
import com.miriren.labs.pencildrawing.domain.ShadowTextElement;
import com.miriren.labs.pencildrawing.domain.TextoElement;
import com.miriren.labs.pencildrawing.lists.ListGenerator;
import com.miriren.labs.pencildrawing.widget.HorizontialListView;
import com.miriren.labs.pencildrawing.widget.StrokedTextView;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity for placing and styling text over an image. Each text element pairs an outlined text
 * view with its saved style values.
 */
public class FilterFrameTextureView extends AppCompatActivity {

    LinearLayout linearNewText, linearNewTextFormat, linearFormat, linearColor, linearColorPro, linearStroke, linearStrokePro, linearAlpha, linearAlphaPro, linearSpacing, linearSpacingPro, linearShadow,linearShadowPro;
    ImageView imgNewText, imgFormat, imgColor, imgOutline, imgShadow, imgAlpha, imgSpacing;
    TextView txtNewText, txtFootFormat,  txtFootColor, txtFootOutline, txtFootShadow, txtFootAlpha, txtFootSpacing, txtAlpha, txtLetter, txtLine, txtShadowX, txtShadowY, txtRad, txtStrokeWidth;
    Context mContext;

    List<ClipArtText2> allTextElements;
    static RelativeLayout emoticTexts;
    EditText editTextPro;
    ImageView imgAlignPro;
    static List<TextoElement> listaTextos;
    SeekBar seekAlpha, seekStrokeWidth, seekLine, seekLetter, seekDx, seekDy, seekShadowRad;

    LinearLayout linearNewTextAdd;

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
                                strokeTxv.setText( texto);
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

}
