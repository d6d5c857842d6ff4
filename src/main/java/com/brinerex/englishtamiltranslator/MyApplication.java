/*
 * Application subclass that installs multidex support and, when created, logs the call and hands
 * off to the static initializeApp. initializeApp runs the base Application.onCreate first,
 * installs multidex again, sets the ad SDK's mediation provider to "max", starts the SDK and then
 * creates the AppOpenManager.
 */
package com.brinerex.englishtamiltranslator;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class MyApplication extends MultiDexApplication {
    private static void onSdkInitialized(AppLovinSdkConfiguration configuration) {
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        android.support.multidex.MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/brinerex/englishtamiltranslator/MyApplication;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        initializeApp(this);
    }

    public static void initializeApp(MyApplication app) {
        // The base Application.onCreate runs here, before the ad SDK is started and before
        // AppOpenManager is created.
        app.callSuperOnCreate();
        MultiDex.install(app);

        AppLovinSdk.getInstance( app ).setMediationProvider( "max" );
        // The completion callback forwards to onSdkInitialized, which has an empty body, so
        // nothing else waits on SDK readiness.
        AppLovinSdk.initializeSdk( app, configuration -> onSdkInitialized(configuration) );

        new AppOpenManager(app);
    }

    /**
     * Lets the static initializeApp reach the superclass onCreate, since a static method cannot
     * use super itself.
     */
    private void callSuperOnCreate() {
        super.onCreate();
    }
}
