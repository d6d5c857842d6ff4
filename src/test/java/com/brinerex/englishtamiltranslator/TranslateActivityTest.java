package com.brinerex.englishtamiltranslator;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.database.Cursor;
import android.speech.tts.TextToSpeech;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.material.internal.VisibilityAwareImageButton;

import common.AdConfig;
import common.FavoritesDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TranslateActivityTest {
    private TranslateActivity open(String result, String fav) {
        return Start.launch("Good morning", result, "en", "ta", fav).get();
    }

    @Test
    public void appStartJoinsTheAppOpenManagerToTheForeground() throws Exception {
        open("Vanakkam", "0");
        LifecycleRegistry lifecycle = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        assertTrue(lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED));
        Field observers = LifecycleRegistry.class.getDeclaredField("mObserverMap");
        observers.setAccessible(true);
        boolean joined = false;
        for (Object entry : (Iterable<?>) observers.get(lifecycle)) {
            joined |= ((Map.Entry<?, ?>) entry).getKey() instanceof AppOpenManager;
        }
        assertTrue(joined);
    }

    @Test
    public void screenShowsBothTextsTitleAndBanner() {
        TranslateActivity activity = open("Vanakkam", "0");
        TextView result = activity.findViewById(R.id.tvOutputResult);
        assertEquals("Good morning", ((TextView) activity.findViewById(R.id.tvOutput)).getText().toString());
        assertEquals("Vanakkam", result.getText().toString());
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, AdConfig.textSize,
                activity.getResources().getDisplayMetrics()), result.getTextSize(), 0.01f);
        assertEquals("English - Tamil", activity.getSupportActionBar().getTitle().toString());
        assertTrue(((ViewGroup) activity.findViewById(R.id.banner_container)).getChildAt(0) instanceof MaxAdView);
    }

    private ShadowTextToSpeech speak(TranslateActivity activity, int button) {
        activity.findViewById(button).performClick();
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts;
    }

    @Test
    public void speakButtonsSpeakTheirOwnTextInTheirOwnLanguage() {
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en"));
        ShadowTextToSpeech.addLanguageAvailability(new Locale("ta"));
        TranslateActivity activity = open("Vanakkam", "0");
        ShadowTextToSpeech input = speak(activity, R.id.btnToSpeachTra1);
        assertEquals("Good morning", input.getLastSpokenText());
        assertEquals("en", input.getCurrentLanguage().getLanguage());
        ShadowTextToSpeech output = speak(activity, R.id.btnToSpeachTra2);
        assertEquals("Vanakkam", output.getLastSpokenText());
        assertEquals("ta", output.getCurrentLanguage().getLanguage());
    }

    @Test
    public void unsupportedLanguageToastsInsteadOfSpeaking() {
        assertNull(speak(open("Vanakkam", "0"), R.id.btnToSpeachTra2).getLastSpokenText());
        assertEquals("This Language is not supported", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyAndShareHandOnTheResult() {
        TranslateActivity activity = open("Vanakkam", "0");
        activity.findViewById(R.id.btnCopyTra).performClick();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("Vanakkam", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to Clipboard!", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btnShareTra).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.app_name), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("Vanakkam", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Share translated text", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    private String favorites() {
        Cursor rows = new FavoritesDbHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT input || '|' || result || '|' || source_tag || '|' || target_tag || '|' || fav"
                        + " FROM favorites", null);
        String all = "";
        while (rows.moveToNext()) {
            all += rows.getString(0) + ";";
        }
        rows.close();
        return all;
    }

    @Test
    public void favoriteAddsThePairAndOpenedAsFavoriteRemovesIt() {
        open("Vanakkam", "0").findViewById(R.id.btnAddToFavoritesTra).performClick();
        assertEquals("Good morning|Vanakkam|en|ta|1;", favorites());
        assertEquals("Successfully added to favorite", ShadowToast.getTextOfLatestToast());
        open("Vanakkam", "1").findViewById(R.id.btnAddToFavoritesTra).performClick();
        assertEquals("Good morning|Vanakkam|en|ta|0;", favorites());
        assertEquals("Successfully removed from favorite", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favoriteOfAnEmptyResultStoresNothing() {
        open("", "0").findViewById(R.id.btnAddToFavoritesTra).performClick();
        assertEquals("", favorites());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void backAndHomeCloseTheScreenAndDestroyShutsSpeechDown() {
        TranslateActivity activity = open("Vanakkam", "0");
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
        ActivityController<TranslateActivity> controller = Start.launch("Hi", "Vanakkam", "en", "ta", "0");
        shadowOf(controller.get()).clickMenuItem(android.R.id.home);
        assertTrue(controller.get().isFinishing());
        ShadowTextToSpeech tts = speak(controller.get(), R.id.btnToSpeachTra1);
        controller.destroy();
        assertTrue(tts.isShutdown());
    }

    @Test
    public void visibilityAwareImageButtonRemembersOnlyTheVisibilityCallersSet() {
        VisibilityAwareImageButton button = new VisibilityAwareImageButton(RuntimeEnvironment.getApplication(), null, 0) {
        };
        button.setVisibility(INVISIBLE);
        button.internalSetVisibility(GONE, false);
        assertEquals(GONE, button.getVisibility());
        assertEquals(INVISIBLE, button.getUserSetVisibility());
    }
}
