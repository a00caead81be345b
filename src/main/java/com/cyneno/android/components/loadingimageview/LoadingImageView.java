/*
 * Shows a rotating loading drawable while an image is fetched by URL through AQuery, then replaces
 * it with the result. setImageFromUrl first asks AQuery's cache and shows a hit at once. On a miss
 * it starts an asynchronous fetch and the spinner animation, and the callback stops the animation,
 * shows the bitmap or the default image and reports to the listener. isImageLoadingSuccessful
 * becomes true once a fetch has finished, even with no bitmap, and isImageNull tells whether a
 * bitmap is on screen.
 */
package com.cyneno.android.components.loadingimageview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.dorvotra.android.R;

public class LoadingImageView extends ImageView {
    private Animation rotateContinuously = null;
    /**
     * Context used to load the rotation animation; it starts as the view's own context and
     * setActivity can replace it.
     */
    private Context parentActivity = null;
    private int index = -1;
    private AQuery aq = null;
    private boolean isImageLoadingSuccessful = false;
    /**
     * Stays true until a bitmap is shown, and is set back to true when a fetch begins without a
     * cache hit.
     */
    private boolean isImageNull = true;
    private ILoadingImageViewListener loadingImageViewListener = null;

    /**
     * Shown when a fetch returns no bitmap.
     */
    private int defaultImage = R.drawable.blank;

    public LoadingImageView(Context context) {
        super(context);
        commonSetUp();
    }

    public LoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        commonSetUp();
    }

    public LoadingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        commonSetUp();
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    private void commonSetUp() {
        parentActivity = getContext();
        isImageLoadingSuccessful = false;
        setScaleType(ScaleType.CENTER_INSIDE);
        setImageResource(R.drawable.loading1);
    }

    public void setLoadingImageResource(int id) {
        setImageResource(id);
    }

    /**
     * Stops the spinner and puts the loading drawable back; both result paths call this before
     * setting their own image.
     */
    public void reset() {
        clearAnimation();
        setImageResource(R.drawable.loading1);

    }

    /**
     * Loads the animation with parentActivity rather than the passed context, then starts it
     * without changing the image.
     */
    public void init(Context activity) {
        rotateContinuously = AnimationUtils.loadAnimation(parentActivity,
                R.anim.rotate_continuously);
        rotateContinuously.setInterpolator(new LinearInterpolator());
        startAnimation(rotateContinuously);
    }

    /**
     * Does nothing while parentActivity is null; otherwise shows the loading drawable and spins
     * it.
     */
    public void startCustomAnimation() {

        if (parentActivity != null) {
            setImageResource(R.drawable.loading1);
            rotateContinuously = AnimationUtils.loadAnimation(parentActivity,
                    R.anim.rotate_continuously);
            rotateContinuously.setInterpolator(new LinearInterpolator());
            startAnimation(rotateContinuously);
        }
    }

    public void setActivity(Activity activity) {
        this.parentActivity = activity;
    }

    /**
     * Clearing the flag first makes isImageLoadingSuccessful read false until this request ends.
     */
    public void setImageFromUrl(String url) {
        isImageLoadingSuccessful = false;
        if (aq == null) {
            // One AQuery per view, created on first use and reused for later URLs.
            aq = new AQuery(this);
        }
        try {
            Bitmap bp = aq.getCachedImage(url);

            // On a cache hit the image is shown synchronously, and the listener is told before
            // this method returns.
            if (bp != null) {
                reset();
                this.setScaleType(ScaleType.FIT_CENTER);
                this.setImageBitmap(bp);
                isImageLoadingSuccessful = true;
                isImageNull = false;
                if (loadingImageViewListener != null) {
                    loadingImageViewListener.imageDownLoadCompleted(this, true,
                            bp);
                }
            } else {
                isImageNull = true;
                BitmapAjaxCallback bitmapAjaxCallback = new BitmapAjaxCallback() {
                    // Both outcomes clear the spinner and set the success flag; a null bitmap
                    // shows defaultImage and reports failure with a null bitmap.
                    @Override
                    public void callback(String url, ImageView iv, Bitmap bm,
                                         AjaxStatus status) {
                        ((LoadingImageView) iv).reset();
                        iv.setScaleType(ScaleType.FIT_CENTER);
                        // Set even when bm is null, because the flag means the request ended, not
                        // that an image arrived.
                        isImageLoadingSuccessful = true;

                        if (bm != null) {
                            isImageNull = false;
                            iv.setImageBitmap(bm);
                            if (loadingImageViewListener != null) {
                                loadingImageViewListener.imageDownLoadCompleted(
                                        LoadingImageView.this, true, bm);
                            }

                        } else {
                            isImageNull = true;
                            iv.setImageResource(defaultImage);
                            postInvalidate();
                            if (loadingImageViewListener != null) {
                                loadingImageViewListener.imageDownLoadCompleted(
                                        LoadingImageView.this, false, null);
                            }
                        }

                    }
                };

                // The arguments after the URL are AQuery's memory-cache and file-cache switches, a
                // target width of 512 and a fallback image id of 0.
                aq.image(url, false, true, 512, 0, bitmapAjaxCallback);
                // The spinner starts after the request is queued and runs until the callback calls
                // reset.
                startCustomAnimation();
            }
        } catch (Exception e) {
            // An exception is only printed, and the view keeps whatever image and flags it had at
            // that point.
            e.printStackTrace();
        }

    }

    public boolean isImageLoadingSuccessful() {
        return isImageLoadingSuccessful;
    }

    public void setLoadingImageViewListener(
            ILoadingImageViewListener loadingImageViewListener) {
        this.loadingImageViewListener = loadingImageViewListener;
    }

    public boolean isImageNull() {
        return isImageNull;
    }

    /**
     * Affects only fetches that finish after this call, since the callback reads defaultImage when
     * it runs.
     */
    public void setDefaultImage(int default_image) {
        this.defaultImage = default_image;

    }

}
