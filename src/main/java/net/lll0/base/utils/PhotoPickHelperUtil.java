// The app's base library class (net.lll0), written from its callers in com.mirelor.cmyj.
package net.lll0.base.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import net.lll0.base.utils.log.MyLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Camera, crop and compress helper. The camera and the crop app write into MediaStore entries
 * (other apps cannot write the app's private files); the app reads copies of them made in its
 * cache dir. The entries are removed once copied (crop) or when the next one is made (camera).
 * Results go to the Activity or Fragment given to the constructor.
 */
public class PhotoPickHelperUtil {

    private static final int MAX_SIDE = 1280;
    private static final int MAX_BYTES = 200 * 1024;

    private final Activity activity;
    private final Fragment fragment;
    private Uri captureUri;
    private Uri cropUri;
    private File photoFile;
    private File cropFile;
    private File currentPhotoFileCache;

    public PhotoPickHelperUtil(Activity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public PhotoPickHelperUtil(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    /** Starts the camera; the picture is then available through getPhotoFile(). */
    public void getPicFromCapture(int requestCode) {
        release(captureUri);
        captureUri = newImageUri("capture");
        photoFile = null;
        if (captureUri == null) {
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(intent, requestCode);
    }

    /** Crops the last camera picture; the result is then available through getCropFIle(). */
    public void doCropPhoto(int requestCode) {
        if (captureUri != null) {
            start(getCropImageIntent(captureUri), requestCode);
        }
    }

    /** A square crop intent for the given picture, writing to a new entry read by getCropFIle(). */
    public Intent getCropImageIntent(Uri source) {
        release(cropUri);
        cropUri = newImageUri("crop");
        cropFile = null;
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        if (cropUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
            ClipData clip = ClipData.newRawUri("output", cropUri);
            if (source != null) {
                clip.addItem(new ClipData.Item(source));
            }
            intent.setClipData(clip);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    /** The cropped picture as a cache file, or null if the crop wrote nothing. */
    public File getCropFIle() {
        if (cropFile == null && cropUri != null) {
            cropFile = copyToCache(cropUri, "crop_");
            if (cropFile != null) {
                release(cropUri);
                cropUri = null;
            }
        }
        return cropFile;
    }

    /** The camera picture as a cache file, or null if the camera wrote nothing. */
    public File getPhotoFile() {
        if (photoFile == null && captureUri != null) {
            photoFile = copyToCache(captureUri, "photo_");
        }
        return photoFile;
    }

    /** The last file written by compressImage, or null. */
    public File getCurrentPhotoFileCache() {
        return currentPhotoFileCache;
    }

    /** Decodes a picture file scaled down so its longer side is at most 1280 px. */
    public Bitmap compressImageFromFile(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }

    /** Writes the bitmap as a JPEG of at most about 200 KB into the cache dir; see getCurrentPhotoFileCache(). */
    public File compressImage(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > MAX_BYTES && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        File file = new File(context().getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(file)) {
            out.writeTo(os);
            currentPhotoFileCache = file;
            return file;
        } catch (Exception e) {
            MyLog.e("PhotoPickHelperUtil compress: " + e);
            return null;
        }
    }

    private Context context() {
        return activity != null ? activity : fragment.requireContext();
    }

    private void start(Intent intent, int requestCode) {
        try {
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        } catch (Exception e) {
            MyLog.e("PhotoPickHelperUtil start: " + e);
        }
    }

    private Uri newImageUri(String prefix) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, prefix + "_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try {
            return context().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            MyLog.e("PhotoPickHelperUtil insert: " + e);
            return null;
        }
    }

    /** Copies the entry into the cache dir; null if it was empty or unreadable. */
    private File copyToCache(Uri uri, String prefix) {
        ContentResolver resolver = context().getContentResolver();
        File file = new File(context().getCacheDir(), prefix + System.currentTimeMillis() + ".jpg");
        try (InputStream in = resolver.openInputStream(uri); OutputStream os = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
        } catch (Exception e) {
            MyLog.e("PhotoPickHelperUtil copy: " + e);
            file.delete();
            return null;
        }
        if (file.length() == 0) {
            file.delete();
            return null;
        }
        return file;
    }

    /** Removes a MediaStore entry made by this helper once it is no longer needed. */
    private void release(Uri uri) {
        if (uri == null) {
            return;
        }
        try {
            context().getContentResolver().delete(uri, null, null);
        } catch (Exception e) {
            MyLog.e("PhotoPickHelperUtil delete: " + e);
        }
    }
}
