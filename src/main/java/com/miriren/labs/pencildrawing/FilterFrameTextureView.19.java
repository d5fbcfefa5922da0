package com.miriren.labs.pencildrawing;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.miriren.labs.pencildrawing.adapter.GridAdapter;
import com.miriren.labs.pencildrawing.domain.FontCustom;
import com.miriren.labs.pencildrawing.domain.TextoElement;
import com.miriren.labs.pencildrawing.lists.ListGenerator;
import com.miriren.labs.pencildrawing.widget.StrokedTextView;
import java.util.List;

public class FilterFrameTextureView extends AppCompatActivity {

    EditText editTextPro;

    SeekBar seekLine,seekLetter,seekStrokeWidth, seekAlpha, seekShadowRad, seekDx, seekDy;
    TextView txtNewText, txtLine,txtLetter, txtStrokeWidth, txtAlpha, txtShadowX, txtShadowY;
    ImageView imgAlignPro;
    Context mContext;
    static List<TextoElement> listaTextos;
    // Alignment code: 1 = left, 2 = center, 3 = right
    int gravityVal=2;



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
                                int[] l = new int[2];
                                layGroup.getLocationOnScreen(l);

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
                                int dyh = (int) (Math.sqrt(dxh * dxh + dy * dy) * Math.sin(Math.toRadians(rot - layGroup.getRotation())));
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
                                int a = (int) (Math.toDegrees(Math.atan2(basey, basex)) - Math.toDegrees(Math.atan2(py - y, x - px)));
                                if (a < 0) {
                                    a = 360 + a;
                                }
                                layGroup.setRotation((float) ((startDegree + a) % 360));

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

                    Button b = (Button) dialog.findViewById(R.id.btnCloseDialog);
                    b.setOnClickListener(new View.OnClickListener() {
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

                            // gravityVal is shared by the whole activity. It keeps the last choice
                            // from any dialog unless an alignment button is pressed, and it is not
                            // loaded from the element when the dialog opens.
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
