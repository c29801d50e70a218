package commonutil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks a photo for the caller from the camera or the album, writes it as a JPEG file into the
 * app's cache and hands back the file and its Uri. With crop set the picture is cut to the
 * centred square (an avatar).
 */
public class RankingCallback {

    public interface ResultCallback {
        void onResult(File file, Uri imageUri);
    }

    private static final int REQUEST_CAMERA = 7101;
    private static final int REQUEST_ALBUM = 7102;

    private final Activity activity;
    private final ResultCallback callback;
    private final boolean crop;

    public RankingCallback(Activity activity, ResultCallback callback, boolean crop) {
        this.activity = activity;
        this.callback = callback;
        this.crop = crop;
    }

    public void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    public void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /** Takes the results of its own two requests; others are left alone. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap = null;
        try {
            if (requestCode == REQUEST_CAMERA) {
                // without an output Uri the camera returns the picture in the "data" extra
                Object extra = data.getExtras() != null ? data.getExtras().get("data") : null;
                if (extra instanceof Bitmap) {
                    bitmap = (Bitmap) extra;
                }
            } else if (requestCode == REQUEST_ALBUM && data.getData() != null) {
                InputStream in = activity.getContentResolver().openInputStream(data.getData());
                if (in != null) {
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                }
            } else {
                return;
            }
            if (bitmap == null) {
                return;
            }
            if (crop) {
                int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
                bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
            }
            File file = new File(activity.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            if (callback != null) {
                callback.onResult(file, Uri.fromFile(file));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
