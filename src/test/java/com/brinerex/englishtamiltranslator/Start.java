package com.brinerex.englishtamiltranslator;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start under Robolectric, its host here: the host has created MyApplication from the
 * manifest; this sets up the manifest's provider and opens TranslateActivity. Run it with
 * mvn -B test -Dtest=Start -DstrLang1=... (see README.md); its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    static ActivityController<TranslateActivity> launch(String strLang1, String strLang2, String tagLang1, String tagLang2, String fav) {
        // Android creates the manifest's content providers at process start; Robolectric does not.
        Robolectric.setupContentProvider(InitializationProvider.class,
                "com.brinerex.englishtamiltranslator.androidx-startup");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TranslateActivity.class)
                .putExtra("strLang1", strLang1).putExtra("strLang2", strLang2)
                .putExtra("tagLang1", tagLang1).putExtra("tagLang2", tagLang2).putExtra("Fav", fav);
        return Robolectric.buildActivity(TranslateActivity.class, intent).setup();
    }

    @Test
    public void start() throws Exception {
        TranslateActivity activity = launch(System.getProperty("strLang1", "Good morning"),
                System.getProperty("strLang2", "காலை வணக்கம்"), System.getProperty("tagLang1", "en"),
                System.getProperty("tagLang2", "ta"), System.getProperty("Fav", "0")).get();
        System.out.println("Title:  " + activity.getSupportActionBar().getTitle());
        System.out.println("Input:  " + ((TextView) activity.findViewById(R.id.tvOutput)).getText());
        System.out.println("Result: " + ((TextView) activity.findViewById(R.id.tvOutputResult)).getText());
        System.out.println("Banner: " + ((ViewGroup) activity.findViewById(R.id.banner_container)).getChildAt(0));
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/screen.png");
    }
}
