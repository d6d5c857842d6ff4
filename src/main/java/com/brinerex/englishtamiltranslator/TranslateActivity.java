/*
 * Screen that shows a source text and its translation, both passed in by Intent extras, with a
 * banner ad added at load. Buttons copy the translation to the clipboard, share it through a
 * chooser, toggle its favorite record through FavoritesDbHelper, and speak either text. Speaking
 * works in two steps: a tap replaces that side's TextToSpeech engine, and the engine's init
 * listener sets the language from the source or target tag and then speaks. Favorite state starts
 * from the "Fav" extra and flips with each tap, and onDestroy stops and shuts down any engine that
 * was created.
 */
package com.brinerex.englishtamiltranslator;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.DrawableCompat;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.safedk.android.utils.Logger;

import common.AdConfig;
import common.FavoritesDbHelper;

import java.util.Locale;

public class TranslateActivity extends AppCompatActivity {
    private TextToSpeech inputTts; // For speaking the input text
    private TextToSpeech outputTts; // For speaking the result text

    /**
     * "1" means the pair is stored as a favorite, and any other value counts as not a favorite.
     */
    private String favFlag;
    /**
     * The language tags serve both as the favorite record's language pair and as the language
     * codes for the two speech engines.
     */
    private String sourceTag;
    private String targetTag;
    private FavoritesDbHelper dbHelper;
    private TextView resultText;
    private TextView inputText;


    /**
     * Set in onCreate before loadBannerAd runs, because loadBannerAd adds the ad view to it.
     */
    private LinearLayout bannerContainer;
    // Method to build the back icon programmatically
    private Drawable buildBackIcon() {
        // The back arrow comes from the appcompat resources and is tinted white to match the white
        // title text set in onCreate.
        Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
        Drawable wrappedArrow = DrawableCompat.wrap(upArrow);
        upArrow.mutate();
        DrawableCompat.setTint(wrappedArrow, Color.WHITE);

        return wrappedArrow;
    }

    private void loadBannerAd() {
        MaxAdView adView;

        adView = new MaxAdView( AdConfig.bannerAdUnitId, this );
        // Get banner height in pixels
        int heightPx = getResources().getDimensionPixelSize(R.dimen.banner_height);
        // The view fills the width, and its height is the banner_height dimension converted to
        // pixels.
        adView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                heightPx,
                Gravity.BOTTOM
        ));

        adView.setBackgroundColor(Color.WHITE);
        bannerContainer.addView(adView);
        // The ad request starts only after the view has been added to the container.
        adView.loadAd();
    }




    /**
     * Enabled from construction and registered in onCreate, so system back simply finishes this
     * activity.
     */
    OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {

            finish();
        }
    };

    /**
     * Called only from InputTtsInitListener after the language is set; QUEUE_FLUSH drops any
     * speech still queued on this engine.
     */
    private void speakInput() {
        // Use inputTts to speak the input text (inputText)
        inputTts.speak(inputText.getText().toString(), TextToSpeech.QUEUE_FLUSH, null, null);
    }

    /**
     * Each tap shuts down the previous engine and builds a new one; speech starts from the init
     * listener once the engine is ready, not here.
     */
    protected void initInputTts() {
        // Initialize for inputText speaking
        if (inputTts != null) inputTts.shutdown();
        inputTts = new TextToSpeech(this, new InputTtsInitListener());
    }

    /**
     * Same pattern as initInputTts, applied to the translation: the old engine is shut down, and
     * OutputTtsInitListener speaks once the new one is ready.
     */
    protected void initOutputTts() {
        // Initialize for outputText speaking
        if (outputTts != null) outputTts.shutdown();
        outputTts = new TextToSpeech(this, new OutputTtsInitListener());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translate);
        bannerContainer = findViewById(R.id.banner_container);
        loadBannerAd();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(buildBackIcon());
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }


        dbHelper = new FavoritesDbHelper(this.getApplicationContext());

        // getStringExtra returns null for any extra the launching intent did not include.
        String strLang1 = getIntent().getStringExtra("strLang1");
        String strLang2 = getIntent().getStringExtra("strLang2");
        sourceTag = getIntent().getStringExtra("tagLang1");
        targetTag = getIntent().getStringExtra("tagLang2");
        favFlag = getIntent().getStringExtra("Fav");

        FloatingActionButton speakInputTtsButton = findViewById(R.id.btnToSpeachTra1);
        FloatingActionButton copyResultButton = findViewById(R.id.btnCopyTra);
        FloatingActionButton shareResultButton = findViewById(R.id.btnShareTra);
        FloatingActionButton addToFavButton = findViewById(R.id.btnAddToFavoritesTra);
        FloatingActionButton speakOutputTtsButton = findViewById(R.id.btnToSpeachTra2);

        // tvOutput holds the source text and tvOutputResult holds the translation, and both take
        // their size in sp from AdConfig.textSize.
        inputText = findViewById(R.id.tvOutput);
        inputText.setTextSize(TypedValue.COMPLEX_UNIT_SP, AdConfig.textSize);
        inputText.setText(strLang1);

        resultText = findViewById(R.id.tvOutputResult);
        resultText.setTextSize(TypedValue.COMPLEX_UNIT_SP, AdConfig.textSize);
        resultText.setText(strLang2);

        addToFavButton.setOnClickListener(new FavoriteClickListener());

        // The title is the two language names from resources joined by "  -  ", made bold and
        // white through HTML font markup.
        String  title = getString(R.string.lang1);
        String  title1 = getString(R.string.lang2);
        getSupportActionBar().setTitle(Html
                .fromHtml("<font color='#ffffff'><b>" + title+"  -  "+title1 + "</b></font>"));

        copyResultButton.setOnClickListener(new CopyClickListener());
        shareResultButton.setOnClickListener(new ShareClickListener());

        speakOutputTtsButton.setOnClickListener(new InitOutputTtsClickListener());
        speakInputTtsButton.setOnClickListener(new InitInputTtsClickListener());

        // Passing this activity ties the callback to its lifecycle.
        getOnBackPressedDispatcher().addCallback(this, backCallback);
        
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public void onDestroy() {
        // stop halts any speech in progress and shutdown releases the engine; the null checks
        // cover engines whose speak button was never tapped.
        if (inputTts != null) {
            inputTts.stop();
            inputTts.shutdown();
        }
        if (outputTts != null) {
            outputTts.stop();
            outputTts.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow closes the screen just like back, and the call still falls through to
        // super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called from OutputTtsInitListener once the target language is set.
     */
    protected void speakResult() {
        outputTts.speak(resultText.getText().toString(), TextToSpeech.QUEUE_FLUSH, null, null);
    }

    @Override
    public View onCreateView(@Nullable String name, @NonNull Context context, @NonNull AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);

    }

    /**
     * Toggles the favorite record for the current pair, which is made of the trimmed source text,
     * the trimmed translation and both language tags. For example, when favFlag is "1",
     * setFavorite gets "0", favFlag becomes "0" and a removal toast shows, so a second tap writes
     * "1".
     */
    class FavoriteClickListener implements View.OnClickListener {
        public void onClick(View view) {
            dbHelper.open();
            String resultStr = resultText.getText().toString();

            // An empty translation returns before any write or toast.
            if (resultStr.length() == 0)
                return;

            String message = "";
            // favFlag follows each write, so the next tap on this screen stores the other value.
            if (favFlag.equalsIgnoreCase("1")) {
                dbHelper.setFavorite(inputText.getText().toString().trim(),
                        resultText.getText().toString().trim(), sourceTag, targetTag, "0");
                favFlag = "0";
                message = "Successfully removed from favorite";
                Toast.makeText(TranslateActivity.this, message, Toast.LENGTH_SHORT).show();
            } else {
                dbHelper.setFavorite(inputText.getText().toString().trim(),
                        resultText.getText().toString().trim(), sourceTag, targetTag, "1");
                favFlag = "1";
                message = "Successfully added to favorite";
                Toast.makeText(TranslateActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Puts the whole translation on the clipboard as plain text under the label "Text Label" and
     * confirms with a toast.
     */
    class CopyClickListener implements View.OnClickListener {
        public void onClick(View view) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Text Label", resultText.getText().toString());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getApplicationContext(), "Copied to Clipboard!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the translation as text/plain with the subject "Share translated text", through a
     * chooser titled with the app name.
     */
    class ShareClickListener implements View.OnClickListener {
        public void onClick(View view) {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share translated text");
            sendIntent.putExtra(Intent.EXTRA_TEXT, resultText.getText().toString());
            startActivitySafely(TranslateActivity.this,
                    Intent.createChooser(sendIntent, getResources().getString(R.string.app_name)));
        }

        // Logs the call and skips a null intent
        public static void startActivitySafely(Context context, Intent intent) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
            if (intent == null) {
                return;
            }
            context.startActivity(intent);
        }
    }

    /**
     * Runs when the output engine finishes starting, and a failed status does nothing. Missing
     * language data or an unsupported language shows a toast instead of speaking.
     */
    class OutputTtsInitListener implements TextToSpeech.OnInitListener {
        public void onInit(int status) {
            if (status == TextToSpeech.SUCCESS) {
                // The whole target tag is passed to Locale as its language code.
                int result = outputTts.setLanguage(new Locale(targetTag));
                if (result == TextToSpeech.LANG_MISSING_DATA ||
                        result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Toast.makeText(getApplicationContext(), "This Language is not supported", Toast.LENGTH_SHORT).show();
                } else {
                    speakResult();
                }
            }
        }
    }

    /**
     * Mirrors OutputTtsInitListener for the input engine, using sourceTag and speakInput.
     */
    class InputTtsInitListener implements TextToSpeech.OnInitListener {
        public void onInit(int status) {
            if (status == TextToSpeech.SUCCESS) {
                int result = inputTts.setLanguage(new Locale(sourceTag));
                if (result == TextToSpeech.LANG_MISSING_DATA ||
                        result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Toast.makeText(getApplicationContext(), "This Language is not supported", Toast.LENGTH_SHORT).show();
                } else {
                    speakInput();
                }
            }
        }
    }

    /**
     * Each tap rebuilds the engine, so speech comes from the init listener and not from this
     * handler.
     */
    class InitOutputTtsClickListener implements View.OnClickListener {
        public void onClick(View view) {
            initOutputTts();
        }
    }

    class InitInputTtsClickListener implements View.OnClickListener {
        public void onClick(View view) {
            initInputTts();
        }
    }
}
