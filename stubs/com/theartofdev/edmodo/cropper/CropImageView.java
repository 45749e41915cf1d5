/*
 * Small working replacement for the image cropper's view (no registry serves the library). It
 * shows the image a Uri gives it; there is no crop handle, so the crop window holds the whole
 * image. The image is decoded on the calling thread.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class CropImageView extends ImageView {

    private Bitmap bitmap;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setImageUriAsync(Uri uri) {
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            Log.w("CropImageView", "Cannot load " + uri, e);
            bitmap = null;
        }
        setImageBitmap(bitmap);
    }

    /** Returns the crop window's image scaled down to fit inside reqWidth x reqHeight. */
    public Bitmap getCroppedImage(int reqWidth, int reqHeight, RequestSizeOptions options) {
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min(1f, Math.min(reqWidth / (float) bitmap.getWidth(), reqHeight / (float) bitmap.getHeight()));
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public enum RequestSizeOptions {
        RESIZE_INSIDE
    }
}
