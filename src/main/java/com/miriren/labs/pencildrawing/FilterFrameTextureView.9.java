package com.miriren.labs.pencildrawing;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.miriren.labs.pencildrawing.adapter.EffectsListAdapter;
import com.miriren.labs.pencildrawing.domain.EffectContainer;
import java.util.List;

public class FilterFrameTextureView extends AppCompatActivity {

    ViewGroup blendIntensityControls;
    TextView txtStrengthEffect;
    List<Integer> listaEfectosFavSave;
    SeekBar seekBarStrength;
    ViewGroup strengthControls;
    SeekBar seekBlendIntensity;
    EffectsListAdapter adapterEffectos;
    private Bitmap filteredBitmap;
    EffectContainer currentEffect;
    private static String TAG;
    private ViewGroup progressShow;
    private ImageView imgPlaceholder;
    Context mContext;
    float blendIntentity;
    int currentBlendColor = 0xFF000000;
    ViewGroup grungeTint;

    private void getFavs() {
        SharedPreferences prefs = getSharedPreferences(TAG, MODE_PRIVATE);
        String favString = prefs.getString("favs","");
        // An empty stored value means no favourites, so parsing is skipped. Any segment that is
        // not an integer makes parseInt throw NumberFormatException.
        if (!favString.equals("")) {
            // The string has the form written by setFavs, e.g. "3_7_". split drops the trailing
            // empty piece, so this gives ["3","7"].
            String[] res = favString.split("_");
            for (String s: res) {
                int effectId = Integer.parseInt(s);
                // Ids are appended without clearing the list first, so loading twice adds each id
                // twice.
                listaEfectosFavSave.add(effectId);
            }
        }
    }

    private void setFavs() {
        SharedPreferences prefs = mContext.getSharedPreferences(TAG, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String favString = "";
        // Every id is followed by "_", so [3,7] becomes "3_7_". An empty list stores "", which
        // getFavs reads as no favourites.
        for (Integer f:listaEfectosFavSave) {
            favString+=f+"_";
        }
        editor.putString("favs", favString);
        // apply() writes to disk in the background and does not report failure.
        editor.apply();
    }

    private boolean isEffectInFav(int id) {
        for (Integer i:listaEfectosFavSave) {
            // i is unboxed here, so this compares id values rather than Integer object identity.
            if (i==id)  return true;
        }
        return false;
    }

    private void postExecuteMain() {
        progressShow.setVisibility(View.INVISIBLE);
        // Touch input is accepted again only once the filtered result is ready.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        adapterEffectos.notifyDataSetChanged();

        if (filteredBitmap!=null) {
            imgPlaceholder.setImageBitmap(filteredBitmap);
        }

        // All optional panels are hidden first, so each branch below only has to make its own
        // panel visible.
        strengthControls.setVisibility(View.GONE);
        grungeTint.setVisibility(View.GONE);
        blendIntensityControls.setVisibility(View.GONE);

        if (currentEffect.isBlendEffect()) {
            blendIntensityControls.setVisibility(View.VISIBLE);
            // 0.5 matches a seek bar progress of 50. The blend colour goes back to opaque black
            // for each new effect.
            blendIntentity=.5f;
            currentBlendColor=0xFF000000;
            seekBlendIntensity.setProgress(50);
        }

        // Ids 104 to 249, except 200, get the tint panel instead of the strength bar, even if they
        // have extras.
        if (currentEffect!=null && currentEffect.getEffectId() >= 104 && currentEffect.getEffectId() < 250 && currentEffect.getEffectId()!=200) {
            strengthControls.setVisibility(View.GONE);
            grungeTint.setVisibility(View.VISIBLE);
        } else if (currentEffect!=null && currentEffect.isHasExtras()){
            strengthControls.setVisibility(View.VISIBLE);
            grungeTint.setVisibility(View.GONE);

            // Every branch starts at 50% except ids 95 and 96. The label text must match the bar
            // progress.
            if (currentEffect.getEffectId() == 65 || currentEffect.getEffectId() == 82) {
                seekBarStrength.setProgress(50);
                txtStrengthEffect.setText("50%");

            } else if (currentEffect.getEffectId() == 53 || currentEffect.getEffectId() == 55 || currentEffect.getEffectId() == 60 || currentEffect.getEffectId() == 61){
                seekBarStrength.setProgress(50);
                txtStrengthEffect.setText("50%");

            } else if (currentEffect.getEffectId() == 42 || currentEffect.getEffectId() == 43 || currentEffect.getEffectId() == 20|| currentEffect.getEffectId() == 21|| currentEffect.getEffectId() == 10|| currentEffect.getEffectId() == 22 || currentEffect.getEffectId() == 25){
                seekBarStrength.setProgress(50);
                txtStrengthEffect.setText("50%");

            } else if (currentEffect.getEffectId() == 54 || currentEffect.getEffectId() == 56){
                seekBarStrength.setProgress(50);
                txtStrengthEffect.setText("50%");

            } else if (currentEffect.getEffectId() == 28 || currentEffect.getEffectId() == 29 || currentEffect.getEffectId() == 27 || currentEffect.getEffectId() == 283){
                seekBarStrength.setProgress(50);
                txtStrengthEffect.setText("50%");

            } else if (currentEffect.getEffectId() == 95 || currentEffect.getEffectId() == 96){
                // these effects start at zero strength
                seekBarStrength.setProgress(0);
                txtStrengthEffect.setText("0%");


            } else if (currentEffect.getEffectId() >=97 && currentEffect.getEffectId() <=103) {
                seekBarStrength.setProgress(50);
                txtStrengthEffect.setText("50%");

            } else if (currentEffect.getEffectId() >= 250 && currentEffect.getEffectId() <= 252) {
                seekBarStrength.setProgress(50);
                txtStrengthEffect.setText("50%");

            } else if (currentEffect.getEffectId() == 272 || currentEffect.getEffectId() == 274 || currentEffect.getEffectId() == 275 || currentEffect.getEffectId() == 276 || currentEffect.getEffectId() == 277 || currentEffect.getEffectId() == 278) {
                seekBarStrength.setProgress(50);
                txtStrengthEffect.setText("50%");

            } else { // normal effect
                seekBarStrength.setProgress(50);
                txtStrengthEffect.setText("50%");
            }
        } else {
            strengthControls.setVisibility(View.GONE);
            grungeTint.setVisibility(View.GONE);
        }

        // This check runs last so the tint panel can be shown even after the branches above hid
        // it.
        if (currentEffect.isShowColorControls()) {
            grungeTint.setVisibility(View.VISIBLE);
        }

        // Enhancer values and their seek bars are reset for every newly applied effect.
        resetEnhancer();
        resetSeekbarsEnhance();
    }

}
