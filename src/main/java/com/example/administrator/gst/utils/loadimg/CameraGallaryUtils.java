/*
 * Gets one picture from the camera or the gallery, optionally center-crops it to the width:height
 * ratio and scales it to exactly width x height. It then writes the picture as a JPEG in the cache
 * directory and hands both the bitmap and the file to CameraGallaryBack. popSelectDialog remembers
 * a type and shows the choice popup, and a camera choice without permission asks for that
 * permission first. The host Activity must forward onActivityResult and onRequestPermissionsResult
 * here, because those calls reach only the Activity.
 */
package com.example.administrator.gst.utils.loadimg;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.example.administrator.gst.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照或从相册选图，按 宽:高 居中裁剪、缩放到 宽x高，存成 jpg 文件后交给 CameraGallaryBack。
 * 宿主 Activity 需把 onActivityResult(222 拍照 / 444 相册) 和 onRequestPermissionsResult 转给本类。
 */
public class CameraGallaryUtils {

    /**
     * The host's results are matched against these codes, so it must forward the results for them
     * unchanged.
     */
    private static final int REQUEST_CAMERA = 222;
    private static final int REQUEST_GALLERY = 444;
    private static final int REQUEST_PERMISSION_CAMERA = 777;

    private Activity mActivity;
    private int mWidth;
    private int mHeight;
    /**
     * Passed to Bitmap.compress after being capped at 100.
     */
    private int mQuality;
    /**
     * False unless setCrop(true) is called. When true the image is cropped and scaled; otherwise
     * it is saved at the size it arrived in.
     */
    private boolean mCrop;
    /**
     * Kept from popSelectDialog until the result arrives, so the callback reports the type from
     * the latest popSelectDialog call.
     */
    private int mType;
    private CameraGallaryBack mGallaryBack;

    public CameraGallaryUtils(Activity activity, int width, int height, int quality) {
        this.mActivity = activity;
        this.mWidth = width;
        this.mHeight = height;
        this.mQuality = quality;
    }

    public void setGallaryBack(CameraGallaryBack gallaryBack) {
        this.mGallaryBack = gallaryBack;
    }

    public void setCrop(boolean crop) {
        this.mCrop = crop;
    }

    /**
     * @param type   原样回传给 getImageAndFile
     * @param parent 弹窗所在的窗口视图
     * @param anchor 触发选择的控件
     */
    public void popSelectDialog(int type, View parent, View anchor) {
        mType = type;
        View content = LayoutInflater.from(mActivity).inflate(R.layout.pop_select_photo, null);
        // The popup is focusable, and it has a background drawable on the next line, so that back
        // or a touch outside it closes it.
        final PopupWindow pop = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        content.findViewById(R.id.tv_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                // The camera permission is checked at the moment of the tap. When it is missing,
                // the photo is taken later from onRequestPermissionsResult once the permission is
                // granted.
                if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                } else {
                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA);
                }
            }
        });
        content.findViewById(R.id.tv_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                mActivity.startActivityForResult(intent, REQUEST_GALLERY);
            }
        });
        content.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        pop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    private void takePhoto() {
        // Without an output URI the camera returns only a small thumbnail Bitmap under the "data"
        // extra, which onActivityResult reads.
        mActivity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or a null intent ends here without calling back.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap = null;
        // Each request code reads its own source. An unknown code leaves bitmap null and returns.
        if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
            bitmap = (Bitmap) data.getExtras().get("data");
        } else if (requestCode == REQUEST_GALLERY && data.getData() != null) {
            bitmap = decode(data.getData());
        }
        if (bitmap == null) {
            return;
        }
        if (mCrop) {
            bitmap = crop(bitmap);
        }
        // The timestamped name gives each result its own file in the cache directory.
        File file = new File(mActivity.getCacheDir(), "img_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, Math.min(mQuality, 100), out);
        } catch (IOException e) {
            // On a write failure the callback is not called at all.
            return;
        }
        if (mGallaryBack != null) {
            mGallaryBack.getImageAndFile(mType, bitmap, file);
        }
    }

    private Bitmap decode(Uri uri) {
        try (InputStream in = mActivity.getContentResolver().openInputStream(uri)) {
            // Decodes at full size. decodeStream returns null for data that is not an image, and
            // onActivityResult then returns early.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 居中截取 宽:高 的部分，再缩放到 宽x高
     */
    private Bitmap crop(Bitmap src) {
        // Picks the largest width:height window inside the source. With a 400x300 target and a
        // 1000x1000 source, ch = 750 fits, giving a 1000x750 window at y 125. With a 1000x500
        // source, ch would be 750 > 500, so ch = 500 and cw = 666, placed at x 167.
        int w = src.getWidth();
        int h = src.getHeight();
        int cw = w;
        // Integer division rounds down, so the window can be a pixel short of the exact ratio
        // before the final scale.
        int ch = w * mHeight / mWidth;
        if (ch > h) {
            ch = h;
            cw = h * mWidth / mHeight;
        }
        // The offsets split the leftover space evenly so the window is centered.
        Bitmap part = Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, cw, ch);
        // Filtering smooths the scale to exactly mWidth x mHeight, whether it scales up or down.
        return Bitmap.createScaledBitmap(part, mWidth, mHeight, true);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Takes the photo only when the first result is a grant. A denial or an empty result does
        // nothing.
        if (requestCode == REQUEST_PERMISSION_CAMERA && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takePhoto();
        }
    }

    /**
     * Receives the type given to popSelectDialog, the final bitmap and the JPEG file written from
     * it.
     */
    public interface CameraGallaryBack {
        void getImageAndFile(int type, Bitmap bitmap, File file);
    }
}
