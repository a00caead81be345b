/*
 * Receives a LoadingImageView's fetch outcome: the view, a success flag and the bitmap.
 */
package com.cyneno.android.components.loadingimageview;

import android.graphics.Bitmap;

public interface ILoadingImageViewListener {
	public void imageDownLoadCompleted(LoadingImageView loadingImageView,
			boolean isDownLoadSuccessful, Bitmap bitmap);
}
