/*
 * Starts the camera, gallery picker and crop screens for a result, each under its own request
 * code, so the calling activity can tell the replies apart in onActivityResult.
 */
package com.peldetec.wl.baby.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 拍照、选图、裁剪。请求码：1 拍照，2 图库，3 裁剪（见 TakePhotoPopup.handleActivityResult）
 */
public class PhotoUtil {

    public static void takePhoto(Activity activity, String outPath) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full-size photo to outPath, and the result Intent need not carry
        // the image.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(outPath)));
        activity.startActivityForResult(intent, 1);
    }

    public static void pickPhoto(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // setType clears the data URI given to the constructor, so the request carries only the
        // action and the image MIME type.
        intent.setType("image/*");
        activity.startActivityForResult(intent, 2);
    }

    public static void cropImageFile(String srcPath, Activity activity, String outPath) {
        cropImageUri(Uri.fromFile(new File(srcPath)), activity, outPath);
    }

    /**
     * 裁剪为 1:1 的 300x300 图片，写入 outPath
     */
    public static void cropImageUri(Uri uri, Activity activity, String outPath) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Lets the crop screen read a content URI it is handed, such as one returned by the
        // gallery.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        // With return-data false the cropped image is written to outPath instead of coming back
        // inside the result Intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(outPath)));
        // Passes the format's name, JPEG, as a string.
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, 3);
    }
}
