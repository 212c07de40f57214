/*
 * Offers a choice between taking and picking a photo, then drives the crop step and hands back the
 * cropped file's path. Button clicks go to TakePhotoClickListener, which launches the camera or
 * the gallery. The owning activity forwards its results to handleActivityResult, which crops the
 * camera file or the picked URI into one output file. When the crop result arrives, that file's
 * path goes to the callback. Every path sits under a cache directory resolved once in the
 * constructor.
 */
package com.peldetec.wl.baby.activity.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.util.PhotoUtil;

import java.io.IOException;

/**
 *  选择照片的入口
 *
 */
public class TakePhotoPopup extends PopupWindow {
	View contentView;
	String storageDir = "";
	Activity activity = null;
	private Button takePhotoButton;
	private Button pickPhotoButton;
	private Button cancelButton;


	private final String tempPhotoSuffix = "/temp.jpg";
	private final String outPhotoSuffix = "/outPic.jpg";

	private StringResultListener callback = null;


	public TakePhotoPopup(Activity context, StringResultListener callback) {
		super(context);

		try {
			// If resolving the canonical path throws, storageDir keeps its initial value, and the
			// later paths are built from it.
			storageDir = com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(context).getCanonicalPath();
		} catch (IOException e) {
			e.printStackTrace();
		}
		activity = context;
		this.callback = callback;

		contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_take_photo, null);
		takePhotoButton = (Button) contentView.findViewById(R.id.btn_take_photo);
		pickPhotoButton = (Button) contentView.findViewById(R.id.btn_pick_photo);
		cancelButton =  (Button) contentView.findViewById(R.id.btn_cancel);

		cancelButton.setOnClickListener(new TakePhotoCancelListener(this));
		pickPhotoButton.setOnClickListener(pickClickListener);
		takePhotoButton.setOnClickListener(pickClickListener);

		setContentView(contentView);

		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		setFocusable(true);

		setAnimationStyle(R.style.AnimBottom);

		// Translucent black backdrop behind the sheet.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		setBackgroundDrawable(dw);

		contentView.setOnTouchListener(new TakePhotoTouchListener(this));
	}

	/**
	 * Instance initializers run before the constructor body, so this listener already exists when
	 * the buttons are wired above.
	 */
	View.OnClickListener pickClickListener = new TakePhotoClickListener(this);

	public void handleActivityResult(int requestCode,int resultCode,Intent data) {
		// Cancelled or failed results are ignored for every request code.
		if (resultCode == Activity.RESULT_OK) {
			Uri uri = null;
			switch (requestCode)
			{
				case 1://从相机返回，裁剪图片
					PhotoUtil.cropImageFile(storageDir + tempPhotoSuffix,activity, storageDir + outPhotoSuffix);
					break;
				case 2://从图库选择照片后的结果，裁剪图片
					if (data != null) {
						uri = data.getData();
					}
					if (uri == null) {
						Toast.makeText(activity,"选择图片文件出错", Toast.LENGTH_LONG)
								.show();
					} else {
						PhotoUtil.cropImageUri(uri,activity, storageDir + outPhotoSuffix);
					}
					break;
				case 3:
					if (callback != null) {
						callback.onValueSelected(storageDir + outPhotoSuffix);
					}
					break;
				default: break;
			}
		}
	}
}
