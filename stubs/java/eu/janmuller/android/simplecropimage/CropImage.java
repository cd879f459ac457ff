// Stand-in for the SimpleCropImage library's CropImage activity, written from this project's callers.
package eu.janmuller.android.simplecropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.InputStream;

/**
 * Crops the picture given as the intent's data to the asked aspect (aspectX:aspectY, centred),
 * scales it to outputX x outputY when asked ("scale"), and returns it as the "data" extra when
 * "return-data" is set. No cropping gestures: it finishes at once.
 */
public class CropImage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bitmap picture = null;
        try {
            InputStream in = getContentResolver().openInputStream(intent.getData());
            try {
                picture = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (picture == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        int aspectX = intent.getIntExtra("aspectX", 0);
        int aspectY = intent.getIntExtra("aspectY", 0);
        if (aspectX > 0 && aspectY > 0) {
            int width = picture.getWidth();
            int height = picture.getHeight();
            if ((long) width * aspectY > (long) height * aspectX) {
                width = (int) ((long) height * aspectX / aspectY);
            } else {
                height = (int) ((long) width * aspectY / aspectX);
            }
            picture = Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2,
                    (picture.getHeight() - height) / 2, Math.max(1, width), Math.max(1, height));
        }

        int outputX = intent.getIntExtra("outputX", 0);
        int outputY = intent.getIntExtra("outputY", 0);
        if (intent.getBooleanExtra("scale", false) && outputX > 0 && outputY > 0) {
            picture = Bitmap.createScaledBitmap(picture, outputX, outputY, true);
        }

        Intent result = new Intent();
        if (intent.getBooleanExtra("return-data", false)) {
            result.putExtra("data", picture);
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
