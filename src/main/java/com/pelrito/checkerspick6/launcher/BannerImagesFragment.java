/*
 * Runs a banner slideshow from the "teamPopulatedImage" database node, ordered by child "order".
 * On every data change it clears the ViewFlipper and adds one ImageView per banner, each loaded by
 * Picasso and tagged with its BannerImage. When there is more than one banner it builds four slide
 * animations and a Timer that every 7 seconds posts a showNext to a main-thread handler. Touches
 * on an image go to onTouch, which treats a short press that stays within 15 dp as a tap and opens
 * the banner in BannerLinkActivity. onTouch also feeds a GestureDetector whose fling listener
 * flips forward or back on horizontal swipes. onResume starts loading, and onPause stops flipping
 * and cancels the timer.
 */
package com.pelrito.checkerspick6.launcher;

import app.base.UiUtils;

import org.parceler.Parcels;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;

import logging.Logger;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelrito.checkerspick6.Pick6App;
import com.pelrito.checkerspick6.R;
import com.squareup.picasso.Picasso;

import java.util.Timer;
import java.util.TimerTask;

public class BannerImagesFragment extends Fragment implements View.OnTouchListener {

    private View rootView;
    /**
     * Set once in onCreateView and used by the slideshow, fling and reset code.
     */
    public ViewFlipper flipper;
    private Timer slideshowTimer;
    private Handler handler;
    private Animation slideInFromRight;
    private Animation slideInFromLeft;
    private Animation slideOutToRight;
    private Animation slideOutToLeft;

    private GestureDetector gestureDetector;
    private ValueEventListener bannerListener;

    /**
     * Tap tracking: ACTION_DOWN records where and when the press started and marks it a tap
     * candidate; moving more than 15 dp clears the flag until the next press.
     */
    private boolean tapCandidate;
    private float touchDownX;
    private float touchDownY;
    private long touchDownTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_banner_images, container, false);
        // Created on the thread running onCreateView, the main thread, so runnables posted from
        // the timer thread touch the views there.
        handler = new Handler();

        flipper = rootView.findViewById(R.id.fragment_banner_images_viewFlipper);
        // The cast requires the flipper's parent to be a LinearLayout; otherwise it throws
        // ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) flipper.getLayoutParams();
        params.weight = 0.5f;
        flipper.setLayoutParams(params);

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();

        Logger.debug("onDestroy");
        // Stops auto-flipping, the timer and the banner listener while paused. onResume reloads
        // the banners, which rebuilds all three.
        if (flipper != null) {
            flipper.stopFlipping();
        }

        if (slideshowTimer != null) {
            slideshowTimer.cancel();
        }

        if (bannerListener != null) {
            FirebaseDatabase.getInstance().getReference().child("teamPopulatedImage").removeEventListener(bannerListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("onResume");
        loadBannerImages();
    }

    private void addImageView(BannerImage bannerImage) {

        Logger.debug("addImageViewsToViewFlipper %s", bannerImage.getImage());

        // Stays 0 when the fragment is not attached to an activity.
        int banner_height = 0;
        Activity a = getActivity();
        if (a != null) {
            int h;
            // API 30 and up read the current window bounds; older releases fall back to the
            // display metrics.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                //Windowmanager - > Windowmetrics - > bounds
                WindowManager wm = a.getWindowManager();
                final WindowMetrics windowMetrics = wm.getCurrentWindowMetrics();
                final Rect bounds = windowMetrics.getBounds();
                h = bounds.height();
            } else {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                a.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                h = displayMetrics.heightPixels;
            }
            // Banners take 30% of the window height, rounded, so a 2400 px window gives 720 px.
            banner_height = (int) Math.round(h * .30);
        }


        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, banner_height, 0.5f);

        // Built with the application context from Pick6App rather than the activity.
        ImageView imageView = new ImageView(Pick6App.getInstance());
        imageView.setLayoutParams(params);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setOnTouchListener(this);
        // The tag lets onTouch find which banner a touched view shows.
        imageView.setTag(bannerImage);
        flipper.addView(imageView);

        // Picasso loads the image asynchronously, so the view stays empty until the download
        // finishes.
        Picasso.get().load(bannerImage.getImage()).into(imageView);
    }

    /**
     * Straight-line distance in pixels, converted to dp: dx 30 and dy 40 give 50 px, which is 25
     * dp at density 2.0.
     */
    private float distanceDp(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        return pxToDp((float) Math.sqrt(dx * dx + dy * dy));
    }

    private void loadBannerImages() {

        // A new detector is made on each load and replaces the one onTouch uses.
        gestureDetector = new GestureDetector(Pick6App.getInstance(), new FlingListener());

        bannerListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                // Runs on every data change and first clears the old views, timer and animations,
                // so repeated updates do not stack duplicate images or timers.
                resetSlideshow();

                if (snapshot.exists()) {

                    // Animations and the timer are set up only for two or more banners, so a
                    // single banner stays still; the first automatic switch comes 7 s later, after
                    // the images below are added.
                    if (snapshot.getChildrenCount() > 1) {
                        createAnimations();
                        scheduleSlideshow();
                    }

                    // With orderByChild, children come in ascending "order" value, and that
                    // becomes the flipper's order.
                    for (DataSnapshot child : snapshot.getChildren()) {
                        BannerImage banner = child.getValue(BannerImage.class);
                        addImageView(banner);
                    }

                } else {
                    Logger.debug("getBannerImages : addBaseImage called");
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Logger.error("getBannerImages : Failed : %s", error.getMessage());
                UiUtils.showAuthError(rootView, error);
            }
        };

        DatabaseReference ref = FirebaseDatabase.getInstance().getReference();

        DatabaseReference bannerImageRef = ref.child("teamPopulatedImage");
        // addValueEventListener delivers the current data once and then again after each change.
        bannerImageRef.orderByChild("order").addValueEventListener(bannerListener);

    }

    private class FlingListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true for the down event keeps the detector tracking the gesture, so
            // onFling can be reported.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            Logger.debug("MyGestureDetector : onFling");
            final float SWIPE_MIN_DISTANCE = 120;
            final float SWIPE_THRESHOLD_VELOCITY = 200;
            final float MAX_DISTANCE_PERMITTED_DP = 250;

            // MotionEvent coordinates are in pixels, so these limits compare pixel distances: more
            // than 250 px of vertical travel is not treated as a horizontal swipe.
            if (Math.abs(e1.getY() - e2.getY()) > MAX_DISTANCE_PERMITTED_DP)
                return false;

            // A leftward swipe of more than 120 px at over 200 px/s shows the next banner; for
            // example, moving from x 500 to x 300 covers 200 px.
            if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

                // move to next page
                flipper.setInAnimation(slideInFromRight);
                flipper.setOutAnimation(slideOutToLeft);
                flipper.showNext();

            } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                // move to previous page
                flipper.setInAnimation(slideInFromLeft);
                flipper.setOutAnimation(slideOutToRight);
                flipper.showPrevious();
            }

            // The base implementation returns false, so the fling is not reported as consumed.
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    ;

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // getAction is not masked, so only single-pointer action codes match these cases.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownTime = System.currentTimeMillis();
                touchDownX = event.getX();
                touchDownY = event.getY();
                tapCandidate = true;
                break;

            case MotionEvent.ACTION_UP:
                long upTime = System.currentTimeMillis();
                long clickDurationMs = upTime - touchDownTime;
                // Opens the link only for a press shorter than 1000 ms that never moved past the
                // tap limit, on a view tagged with a banner.
                if (clickDurationMs < 1000 && tapCandidate && v.getTag() instanceof BannerImage) {
                    openBannerLink((BannerImage) v.getTag());
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (tapCandidate) {
                    final float MAX_DISTANCE_DP = 15;
                    float currentDx = event.getX();
                    float currentDy = event.getY();
                    float dpDistanceFromDown = distanceDp(touchDownX, touchDownY, currentDx, currentDy);
                    if (dpDistanceFromDown > MAX_DISTANCE_DP) {
                        tapCandidate = false;
                    }
                }
                break;
        }

        Logger.debug("mGestureMotion event : " + gestureDetector);
        // Every event also reaches the gesture detector, and its answer is returned. Because
        // onDown returns true, the down event is consumed and the later events of the gesture keep
        // arriving here.
        return gestureDetector.onTouchEvent(event);
    }

    private void openBannerLink(BannerImage bannerImage) {

        // Logs a "slider_image_clicked" analytics event carrying the banner's link, header and
        // image.
        Bundle eventParams = new Bundle();
        eventParams.putString("slider_link", bannerImage.getLink());
        eventParams.putString("slider_header", bannerImage.getHeader());
        eventParams.putString("slider_image", bannerImage.getImage());

        // requireActivity throws if the fragment is no longer attached.
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(requireActivity());
        analytics.logEvent("slider_image_clicked", eventParams);

        Bundle bundle = new Bundle();
        // The keys "Banner" and "Bundle" match what BannerLinkActivity reads.
        bundle.putParcelable("Banner", Parcels.wrap(bannerImage));

        Intent intent = new Intent(getActivity(), BannerLinkActivity.class);
        intent.putExtra("Bundle", bundle);
        startActivity(intent);
    }

    private void createAnimations() {
        final int DURATION_MS = 500;

        // RELATIVE_TO_PARENT 1.0 is one full parent width, so this slides in from just past the
        // right edge to rest. Each of the four animations lasts 500 ms and all share one
        // accelerating interpolator.
        slideInFromRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        slideInFromRight.setDuration(DURATION_MS);
        final AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
        slideInFromRight.setInterpolator(accelerateInterpolator);

        slideInFromLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        slideInFromLeft.setDuration(DURATION_MS);
        slideInFromLeft.setInterpolator(accelerateInterpolator);

        slideOutToRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        slideOutToRight.setDuration(DURATION_MS);
        slideOutToRight.setInterpolator(accelerateInterpolator);

        slideOutToLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        slideOutToLeft.setDuration(DURATION_MS);
        slideOutToLeft.setInterpolator(accelerateInterpolator);
    }

    private float pxToDp(float px) {
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Divides by the display density, so 90 px at density 3.0 is 30 dp.
        return px / metrics.density;
    }

    private void clearAnimations() {
        // Clearing both animations makes the views added next appear without a slide.
        flipper.setInAnimation(null);
        flipper.setOutAnimation(null);
    }

    private void removeImagesFromFlipper() {
        if (flipper != null) {
            Logger.debug("removeImagesFromViewFlipper()");
            flipper.removeAllViews();
        } else {
            Logger.debug("mViewFlipper == null");
        }
    }

    private void cancelTimer() {
        if (slideshowTimer != null) {
            slideshowTimer.cancel();
            // A cancelled Timer cannot schedule again, so scheduleSlideshow always makes a new
            // one.
            slideshowTimer.purge();
        }
    }

    private void scheduleSlideshow() {

        final Runnable switchImages = new Runnable() {

            @Override
            public void run() {
                flipper.setInAnimation(slideInFromRight);
                flipper.setOutAnimation(slideOutToLeft);
                flipper.showNext();
            }
        };

        // Define a timer schedule the slideshow.
        slideshowTimer = new Timer();
        TimerTask schedule = new TimerTask() {
            @Override
            public void run() {
                // A TimerTask runs on the timer's own thread; posting to the handler moves the
                // flip onto the main thread, where views may be changed.
                handler.post(switchImages);
            }
        };

        final long UPDATE_FREQUENCY_MS = 7000;
        // The first switch comes after 7000 ms, then one every 7000 ms.
        slideshowTimer.schedule(schedule, UPDATE_FREQUENCY_MS, UPDATE_FREQUENCY_MS);
    }

    private void resetSlideshow() {
        // The timer is stopped before the views are removed and the animations cleared.
        cancelTimer();
        flipper.stopFlipping();
        removeImagesFromFlipper();
        clearAnimations();
    }

}
