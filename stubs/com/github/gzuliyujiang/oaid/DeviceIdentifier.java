// Stand-in for the OAID library (com.github.gzuliyujiang.oaid): no vendor identifier service is
// reachable here, so getOAID answers blank, which is what the library answers when none is
// available; the caller then falls back to its own device id.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public final class DeviceIdentifier {
    private DeviceIdentifier() {
    }

    public static String getOAID(Context context) {
        return "";
    }
}
