package com.miriren.labs.pencildrawing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Home screen, opened by Splash and by the editor: the user picks an image, and the editor opens
 * it from the "path" extra, the picked URI as a string.
 */
public class MainActivity3 extends AppCompatActivity {

    // Runs on the main thread after the picker returns. Anything but an OK result with data is
    // ignored.
    ActivityResultLauncher<Intent> pickImageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            // A cancelled picker returns RESULT_CANCELED, and a picker may also return no intent.
            // In either case nothing opens.
            if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                Intent intent = new Intent(MainActivity3.this, FilterFrameTextureView.class);
                // The extra holds the content URI as a string, not a file path.
                intent.putExtra("path", result.getData().getData().toString());
                startActivity(intent);
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);

        Button btnPickImage = (Button) findViewById(R.id.btnPickImage);
        btnPickImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pickImageIntent = new Intent(Intent.ACTION_GET_CONTENT);
                pickImageIntent.setType("image/*");
                // The launcher was registered while the activity was being built.
                // registerForActivityResult must run before the activity starts, so the
                // registration cannot move into this click.
                pickImageLauncher.launch(pickImageIntent);
            }
        });
    }
}
