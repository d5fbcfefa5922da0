package com.miriren.labs.pencildrawing;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import androidx.appcompat.app.AppCompatActivity;

public class FilterFrameTextureView extends AppCompatActivity {

    private static String TAG;

    /**
     * These strings are the stored preference keys; renaming one drops any choice already saved
     * under the old name.
     */
    private static final String KEEP_EMOJIS = "KeepEmojis";
    private static final String KEEP_TEXTS = "KeepTexts";
    private static final String KEEP_FRAME = "KeepFrame";
    private static final String KEEP_EFFECTS = "KeepEffects";
    private static final String KEEP_DRAWING = "KeepDraw";

    Context mContext;
    boolean keepEmojis = false;
    boolean keepTexts = false;
    boolean keepFrame = false;
    boolean keepEffects = false;
    boolean keepDrawing = false;
    boolean wasImageSavedShared = false;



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
        });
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
}
