package com.ixsario.housekeeping.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;

/**
 * Picks a photo from the album (16) or the camera (17), then crops it (18) or compresses it
 * (also answered as 18). Files are written under dirPath.
 */
public class TakePhotoUtils {

    public static final int REQUEST_ALBUM = 16;
    public static final int REQUEST_CAMERA = 17;
    public static final int REQUEST_RESULT = 18;
    /**
     * Longest side of a compressed photo.
     */
    private static final int MAX_SIDE = 1280;

    private Activity activity;
    private String dirPath;
    /**
     * Where the camera writes the photo.
     */
    private File cameraFile;
    /**
     * The cropped or compressed photo.
     */
    private File resultFile;

    public TakePhotoUtils(Activity activity, String dirPath) {
        this.activity = activity;
        this.dirPath = dirPath;
    }

    /**
     * 相册选择, answered with 16.
     */
    public void fromLocalGetImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * 拍照 into a file under dirPath, answered with 17.
     */
    public void takePhoto() {
        cameraFile = new File(getDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getShareUri(cameraFile));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Crops the picked image, answered with 18.
     */
    public void startActivityForResultAlbum(Uri uri) {
        startCrop(uri);
    }

    /**
     * Crops the taken photo, answered with 18.
     */
    public void startActivityForResultCamera() {
        if (cameraFile != null) {
            startCrop(getShareUri(cameraFile));
        }
    }

    /**
     * The cropped file; it does not exist if cropping wrote nothing.
     */
    public File startActivityForResultResult() {
        return resultFile == null ? new File("") : resultFile;
    }

    /**
     * Compresses the picked image, then answers 18.
     */
    public void startActivityForResultAlbumCompress(Uri uri) {
        compress(uri);
    }

    /**
     * Compresses the taken photo, then answers 18.
     */
    public void startActivityForResultCameraCompress() {
        if (cameraFile != null) {
            compress(Uri.fromFile(cameraFile));
        }
    }

    /**
     * The compressed file; it does not exist if compressing failed.
     */
    public File startActivityForCompressResult() {
        return resultFile == null ? new File("") : resultFile;
    }

    private File getDir() {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Uri handed to the camera and crop apps: from Android 7 a file:// Uri may not leave the app,
     * so the FileProvider of authority package name + ".fileprovider" (res/xml/takephoto_paths)
     * serves it.
     */
    private Uri getShareUri(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    private void startCrop(Uri uri) {
        resultFile = new File(getDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getShareUri(resultFile));
        activity.startActivityForResult(intent, REQUEST_RESULT);
    }

    /**
     * Scales the image down to MAX_SIDE and writes it as a JPEG under dirPath. No screen is
     * involved, so the activity's result 18 is delivered directly, after the current one.
     */
    private void compress(Uri uri) {
        resultFile = new File(getDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = activity.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();

            int sample = 1;
            while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = activity.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();

            if (bitmap != null) {
                FileOutputStream out = new FileOutputStream(resultFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                out.close();
                bitmap.recycle();
            }
        } catch (Exception e) {
            // resultFile stays missing, the caller says so
            resultFile.delete();
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliverResult();
            }
        });
    }

    /**
     * Calls the activity's onActivityResult(18, RESULT_OK, null).
     */
    private void deliverResult() {
        if (activity.isFinishing()) {
            return;
        }
        try {
            Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            method.setAccessible(true);
            method.invoke(activity, REQUEST_RESULT, Activity.RESULT_OK, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
