/*
 * Lets a WebView file chooser collect an image. showChooser opens a three-option dialog where
 * option 0 takes a photo, option 1 picks from the gallery and option 2 cancels, and it requests
 * runtime permissions first when any are missing. The camera, gallery, video and crop flows only
 * start activities for result. The Uris they record and the stored ValueCallback objects are
 * exposed through getters for the code that handles those results. resetCallbacks answers the
 * callbacks with null when the user backs out or cancels.
 */
package pay.util;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.webkit.ValueCallback;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.lifecycle.Component;
import pay.clientZfb.R;

@NBSInstrumented
public class PhotoChooser {
    /**
     * 拍照保存文件的 file:// Uri
     */
    public Uri cameraUri;
    /**
     * 通过 FileProvider 生成的拍照输出 Uri
     */
    public Uri imageUri;
    /**
     * 裁剪输出文件的 file:// Uri
     */
    public Uri cropUri;
    private ValueCallback<Uri> uploadCallback;
    private ValueCallback<Uri[]> uploadCallbackArray;
    public int fileIndex = 0;
    /**
     * Photos taken below API 21 are saved in this folder on external storage, and openCamera
     * creates it on first use.
     */
    private static final File captureDir = new File(Environment.getExternalStorageDirectory().getPath() + "/h5test");
    Activity activity;

    PhotoPickerDialog dialog;

    public PhotoChooser(Activity activity) {
        this.activity = activity;
    }

    /**
     * Names are IMG_ followed by the date and the time to the second, then .jpg. The quotes keep
     * IMG literal in the pattern.
     */
    private String generateFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return sdf.format(date) + ".jpg";
    }

    /**
     * 按目标尺寸采样解码并缩放图片
     */
    public Bitmap decodeSampledBitmap(String path,
            int reqWidth, int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into outWidth and outHeight, without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        NBSBitmapFactoryInstrumentation.decodeFile(path, options);

        final int height = options.outHeight;
        final int width = options.outWidth;
        float heightScale = 0;
        float widthScale = 0;
        // Both scales stay 0 when the image already fits, which makes inSampleSize 0, and the
        // decoder treats values below 1 as 1. For example, a 4000x3000 image with a 1000x1000
        // target gives scales 4 and 3, so inSampleSize is 4 and the decode is 1000x750.
        if (width > reqWidth || height > reqHeight) {
            widthScale = width / (float) reqWidth;
            heightScale = height / (float) reqHeight;
        }

        options.inJustDecodeBounds = false;
        options.inSampleSize = (int) Math.max(widthScale, heightScale);

        WeakReference<Bitmap> bitmapWeakReference = new WeakReference<>(NBSBitmapFactoryInstrumentation.decodeFile(path, options));
        // createScaledBitmap then stretches the result to exactly reqWidth by reqHeight, so the
        // 1000x750 decode from the example becomes 1000x1000 and the source aspect ratio is not
        // kept.
        return Bitmap.createScaledBitmap(bitmapWeakReference.get(), reqWidth, reqHeight, true);
    }

    public void showChooser() {
        // A dialog that exists and is not showing is reused; otherwise a new dialog is built and
        // all its listeners are attached before it is shown.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        } else {
            dialog = new PhotoPickerDialog(activity,R.style.UIKit_Dialog_Fixed);
            dialog.setListener(new Component.Listener() {
                @Override public void onCancel(Component component) {
                    // Cancelling the dialog, like pressing back, answers the pending callbacks
                    // with null so they are not left without an answer.
                    resetCallbacks();
                }

                @Override public void onAttach(Component component) {

                }

                @Override public void onDetach(Component component) {
                    
                }
            });
            dialog.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        resetCallbacks();
                        return true;
                    }
                    return false;


                }
            });
            dialog.setClickListener(new PhotoPickerDialog.OptionClickListener() {

                @Override public void onClick(int index) {
                    if (index == 0) {
                        // The camera needs the camera and both storage permissions. If any is
                        // missing, all three are requested and the camera is not opened here. The
                        // request code lets the activity's permission result handler tell this
                        // request from the gallery one.
                        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                                && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            openCamera();
                        } else {ActivityCompat.requestPermissions(activity,
                                new String[] {
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE }, 10001);
                        }


                    } else if (index == 1) {
                        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            openGallery();
                        } else {ActivityCompat.requestPermissions(activity,
                                new String[] {
                                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE }, 10002);
                        }

                    } else if (index == 2) {
                        resetCallbacks();
                    }

                }
            });
            dialog.show();
        }
    }

    public void openCamera() {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (!captureDir.exists()) {
            captureDir.mkdirs();
        }

        // The file is created empty ahead of time. An IOException is only printed, and the Uri is
        // still built from the path.
        File captureFile = new File(captureDir, generateFileName());
        if (!captureFile.exists()) {
            try {
                captureFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        cameraUri = Uri.fromFile(captureFile);

        if (Build.VERSION.SDK_INT < 21) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            activity.startActivityForResult(Intent.createChooser(intent, "File Chooser"), 50);
        } else {
            File file = new File(activity.getExternalCacheDir(), "image.png");
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            imageUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            activity.startActivityForResult(intent, 50);
        }

    }

    public void openVideoCapture() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Requests the camera-facing extra with value 1, and EXTRA_DURATION_LIMIT is in seconds,
        // so recording stops after 5 seconds. Results come back with request code 70.
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0.5);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 5);
        activity.startActivityForResult(intent, 70);
    }

    public void cropImage(Uri uri, int x, int y, int requestCode) {
        // fileIndex is part of the output name, so callers change it with setFileIndex to keep
        // earlier crops from being overwritten.
        File file = new File(activity.getExternalCacheDir(), "temporary" + fileIndex + ".png");
        Intent intent = new Intent("com.android.camera.action.CROP");
        Uri outputUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // The crop output goes to this content Uri; cropUri below still points at the same
            // file.
            outputUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file);
            intent.setClipData(ClipData.newRawUri("output", outputUri));
        }
        cropUri = Uri.fromFile(file);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", x);
        intent.putExtra("aspectY", y);
        // x and y set only the aspect ratio; the output size is always 320 by 320 pixels.
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri != null ? outputUri : cropUri);
        activity.startActivityForResult(intent, requestCode);
    }

    public Uri getCropUri() {
        return cropUri;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public int getFileIndex() {
        return fileIndex;
    }

    public void openGallery() {
        // Gallery picks return with request code 60, distinct from 50 for the camera and 70 for
        // video, so the result handler can tell them apart.
        Intent i = new Intent(Intent.ACTION_PICK, null);
        i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(Intent.createChooser(i, "File Chooser"), 60);
    }

    public Uri getCameraUri() {
        return cameraUri;
    }

    public ValueCallback<Uri> getUploadCallback() {
        return uploadCallback;
    }

    public ValueCallback<Uri[]> getUploadCallbackArray() {
        return uploadCallbackArray;
    }

    public void resetCallbacks() {
        // Answering with null tells the WebView that no file was chosen.
        if (uploadCallback != null) {
            uploadCallback.onReceiveValue(null);
        }
        if (uploadCallbackArray != null) {
            uploadCallbackArray.onReceiveValue(null);
        }
    }

    /**
     * This only affects the file name used by the next cropImage call.
     */
    public void setFileIndex(int fileIndex) {
        this.fileIndex = fileIndex;
    }

    public void setUploadCallback(ValueCallback<Uri> uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    public void setUploadCallbackArray(ValueCallback<Uri[]> callback) {
        uploadCallbackArray = callback;
    }
}
