// Stand-in for SafeDK's DexBridge, which no registry serves: SafeDK's ad monitoring is not rebuilt,
// so its hook before Application.onCreate does nothing.
package com.safedk.android.internal;

import android.content.Context;

public class DexBridge {
    public static void appClassOnCreateBefore(Context context) {
    }
}
