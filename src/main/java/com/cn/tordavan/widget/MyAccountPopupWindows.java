/*
 * Popup offering camera, gallery or cancel, whose chosen image ends up as a file path passed to
 * OnSelectPhotoListener. Camera and gallery each start an activity from the host Activity, which
 * must forward its onActivityResult here. A camera shot or a gallery copy then goes through
 * onImageReady, which either reports it at once or starts a crop screen and reports that screen's
 * output instead. cameraFile and cropFile carry the target files across these round trips, so the
 * same popup instance must receive the results.
 */
package com.cn.tordavan.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cn.tordavan.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选择图片的弹窗：拍照或从相册选择，可选裁剪；结果由调用的Activity转发onActivityResult
 */
public class MyAccountPopupWindows extends PopupWindow {

	/**
	 * 选图成功的回调
	 */
	public interface OnSelectPhotoListener {
		/**
		 * Receives the absolute path of the final file: the crop output when cropping ran,
		 * otherwise the camera file or the gallery copy.
		 */
		void onSucceed(String path);
	}

	// Codes away from the caller's own request codes, since the caller forwards every result.
	private static final int REQUEST_TAKE_PHOTO = 2001;
	private static final int REQUEST_PICK_PHOTO = 2002;
	private static final int REQUEST_CROP_PHOTO = 2003;

	/**
	 * Host that starts the camera, gallery and crop screens and supplies the storage dirs.
	 */
	private Activity activity;
	/**
	 * When false, no crop screen is started and the first image is reported directly.
	 */
	private boolean crop;
	/**
	 * Passed to the crop screen as outputX and outputY.
	 */
	private int outX;
	private int outY;
	/**
	 * Crop frame ratio passed as aspectX and aspectY, e.g. 1 and 1 for a square.
	 */
	private int aspectX;
	private int aspectY;
	private OnSelectPhotoListener listener;

	/**
	 * Shared by all instances and raised once for each file name.
	 */
	private static int fileSeq = 0;

	/** File the camera writes into. */
	private File cameraFile;
	/** File the crop screen writes into. */
	private File cropFile;

	public MyAccountPopupWindows(Activity activity, boolean crop, int outX, int outY,
			int aspectX, int aspectY, OnSelectPhotoListener listener) {
		super(activity);
		this.activity = activity;
		this.crop = crop;
		this.outX = outX;
		this.outY = outY;
		this.aspectX = aspectX;
		this.aspectY = aspectY;
		this.listener = listener;

		// Inflated with a null root because popup content has no parent until the popup is shown.
		View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_select_photo, null);
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// A background is needed for outside touches and the back key to dismiss the popup.
		setBackgroundDrawable(new ColorDrawable(0x00000000));

		contentView.findViewById(R.id.but_take_photo).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Dismissed first, so the popup is gone before the other screen opens.
						dismiss();
						takePhoto();
					}
				});
		contentView.findViewById(R.id.but_pick_photo).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
						pickPhoto();
					}
				});
		contentView.findViewById(R.id.but_cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
	}

	private void takePhoto() {
		// A fresh file for each shot; the path is kept so the result handler can find what the
		// camera wrote.
		cameraFile = newImageFile();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT set, the image goes to that file, which is why the result handler
		// checks the file and not the returned intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
		activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
	}

	private void pickPhoto() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		// Any image type may be picked; the returned Uri is later copied to a local file.
		intent.setType("image/*");
		activity.startActivityForResult(intent, REQUEST_PICK_PHOTO);
	}

	/**
	 * 处理拍照、相册、裁剪的结果；其他请求码忽略
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case REQUEST_TAKE_PHOTO:
				// A missing or empty file means the camera wrote nothing, so nothing is reported.
				if (cameraFile != null && cameraFile.exists() && cameraFile.length() > 0) {
					onImageReady(cameraFile);
				}
				break;
			case REQUEST_PICK_PHOTO:
				if (data != null && data.getData() != null) {
					// The picked image is copied so that the later steps, crop included, get a
					// plain file path.
					File file = copyToFile(data.getData());
					if (file != null) {
						onImageReady(file);
					}
				}
				break;
			case REQUEST_CROP_PHOTO:
				// cropFile is the file set in onImageReady, which the crop screen wrote into
				// through EXTRA_OUTPUT.
				if (cropFile != null && cropFile.exists()) {
					succeed(cropFile);
				}
				break;
			default:
				break;
		}
	}

	private void onImageReady(File file) {
		if (!crop) {
			succeed(file);
			return;
		}
		// A new file for the crop output, so the source image is not overwritten.
		cropFile = newImageFile();
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(Uri.fromFile(file), "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("outputX", outX);
		intent.putExtra("outputY", outY);
		intent.putExtra("aspectX", aspectX);
		intent.putExtra("aspectY", aspectY);
		intent.putExtra("scale", true);
		// With return-data false, no bitmap travels back in the result intent; the output goes to
		// the file instead.
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
		// resolveActivity returns null when no installed activity handles the crop action;
		// startActivityForResult would otherwise throw ActivityNotFoundException.
		if (intent.resolveActivity(activity.getPackageManager()) == null) {
			// No crop screen on this device.
			succeed(file);
			return;
		}
		activity.startActivityForResult(intent, REQUEST_CROP_PHOTO);
	}

	private void succeed(File file) {
		if (listener != null) {
			// With no listener, the result is dropped silently.
			listener.onSucceed(file.getAbsolutePath());
		}
	}

	/**
	 * Streams the Uri's bytes into a new image file in 8192-byte chunks. Returns null if the
	 * stream cannot be opened or a read or write fails.
	 */
	private File copyToFile(Uri uri) {
		File file = newImageFile();
		InputStream in = null;
		OutputStream out = null;
		try {
			in = activity.getContentResolver().openInputStream(uri);
			if (in == null) {
				return null;
			}
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return file;
		} catch (IOException e) {
			// Removes the half-written copy so no partial image is left behind.
			file.delete();
			return null;
		} finally {
			// Both streams close in finally, each guarded, so one failing close does not skip the
			// other.
			closeQuietly(in);
			closeQuietly(out);
		}
	}

	private static void closeQuietly(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
			}
		}
	}

	/** A new file in the app's external pictures dir, or its cache dir when there is none. */
	private File newImageFile() {
		File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		// A dir that is missing and cannot be created also falls back to the cache dir.
		if (dir == null || (!dir.exists() && !dir.mkdirs())) {
			dir = activity.getCacheDir();
		}
		// The counter keeps two files made in the same millisecond apart (e.g. a copy and its crop).
		return new File(dir, "IMG_" + System.currentTimeMillis() + "_" + (fileSeq++) + ".jpg");
	}
}
