/*
 * Starts an album pick or a camera capture for the host activity and turns the result the host
 * forwards to handleResult into a JPEG under the app's avatar folder. Either source is decoded
 * twice, bounds first and then a downsampled bitmap, which is optionally cut to a centred square,
 * written at quality 90 and handed to the listener with its file Uri. takePhoto must run before a
 * camera result is handled, since it sets the file the camera writes.
 */
package app.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Picks a photo from the album or the camera for the avatar. The host hands its activity results
 * to handleResult; the chosen image is saved as a JPEG file (cut to a centred square when
 * squareCrop is set) and reported with its file and uri.
 */
public class PhotoPicker {

    public interface OnPhotoPickedListener {
        void onPhotoSelected(File photoFile, Uri avatarUri);
    }

    /**
     * handleResult checks requestCode against these two; any other code is dropped.
     */
    public static final int REQUEST_ALBUM = 0x5101;
    public static final int REQUEST_CAMERA = 0x5102;

    /** The app's FileProvider (files-path "."), through which the camera writes its picture. */
    private static final String AUTHORITY = "com.evdanix.cet.update.fileprovider";
    /**
     * While halving again keeps the longer side at or above this, the sample size doubles.
     */
    private static final int MAX_SIDE = 720;

    private final Activity activity;
    private final OnPhotoPickedListener listener;
    private final boolean squareCrop;
    /**
     * Set by takePhoto; each capture reuses the same camera.jpg path.
     */
    private File cameraFile;

    public PhotoPicker(Activity activity, OnPhotoPickedListener listener, boolean squareCrop) {
        this.activity = activity;
        this.listener = listener;
        this.squareCrop = squareCrop;
    }

    public void pickFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    public void takePhoto() {
        File dir = new File(activity.getFilesDir(), "avatar");
        dir.mkdirs();
        cameraFile = new File(dir, "camera.jpg");
        // A FileProvider content Uri with write and read grants lets the camera app write into
        // this private file.
        Uri output = FileProvider.getUriForFile(activity, AUTHORITY, cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /** Results of other requests, or cancelled ones, are ignored. */
    public void handleResult(int resultCode, int requestCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        Bitmap bitmap = null;
        // Album results carry the image Uri in data; camera results are read from the file set by
        // takePhoto, and only if that file exists.
        if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
            bitmap = decode(data.getData());
        } else if (requestCode == REQUEST_CAMERA && cameraFile != null && cameraFile.exists()) {
            bitmap = decode(Uri.fromFile(cameraFile));
        }
        if (bitmap == null) {
            return;
        }
        if (squareCrop) {
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            // Example: 1000x750 gives side 750 and offsets (125, 0), keeping the middle 750x750.
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        }
        File out = new File(new File(activity.getFilesDir(), "avatar"), "avatar_" + System.currentTimeMillis() + ".jpg");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            return;
        }
        listener.onPhotoSelected(out, Uri.fromFile(out));
    }

    private Bitmap decode(Uri uri) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        if (!read(uri, bounds)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Example: for 4000x3000, 4000/2 and 4000/4 are at least 720, so the size reaches 4;
        // 4000/8 is 500 and stops it, decoding about 1000x750.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        return readBitmap(uri, options);
    }

    private boolean read(Uri uri, BitmapFactory.Options options) {
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
            // Bounds decoding fills only the sizes; sizes not above zero mean no readable image,
            // and decode then returns null.
            return options.outWidth > 0 && options.outHeight > 0;
        } catch (IOException | SecurityException e) {
            return false;
        }
    }

    private Bitmap readBitmap(Uri uri, BitmapFactory.Options options) {
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
