/*
 * Starts uCrop from the given Activity to crop sourceUri to a 1:1 square saved as JPEG at destUri;
 * the result comes back through that Activity's onActivityResult.
 */
package com.torterex.kewuyou.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import com.yalantis.ucrop.UCrop;

public class UCropHelper {
    public static void startCrop(Uri sourceUri, Uri destUri, Activity activity) {
        UCrop uCrop = UCrop.of(sourceUri, destUri);
        uCrop.withAspectRatio(1, 1);

        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);

        uCrop.withOptions(options);
        uCrop.start(activity);
    }

}
