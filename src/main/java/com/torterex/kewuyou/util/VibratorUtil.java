/*
 * Vibrates the device for the given number of milliseconds through the system Vibrator service.
 */
package com.torterex.kewuyou.util;

import android.content.Context;
import android.os.Vibrator;

public class VibratorUtil {

    public static void vibrate(Context context,long milliseconds){
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(milliseconds);
    }

}
