/*
 * Panel that shows the clock, date, a notification list and flashlight and camera shortcuts, and
 * reports a long enough drag in any direction to its SlideListener. Notification changes arrive as
 * Otto events on MainThreadBus while the view is attached and are passed to NotificationAdapter; a
 * TimeChangedEvent redraws the digit images. onInterceptTouchEvent routes gestures to
 * onTouchEvent, which shrinks and fades the content through setContentScale as the finger moves
 * and calls onSlideFinished when the drag ends far enough away. The torch state lives in torchOn
 * and is mirrored on the flash button, driven through CameraManager from Android M on and
 * FlashlightUtils below it.
 */
package com.fendatec.lockscreen.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.support.annotation.Keep;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatec.lockscreen.adapter.NotificationAdapter;
import com.squareup.otto.Subscribe;
import com.fendatec.lockscreen.iphone12.R;
import com.fendatec.lockscreen.module.event.NotificationListEvent;
import com.fendatec.lockscreen.module.event.MainThreadBus;
import com.fendatec.lockscreen.module.event.NotificationRemovedEvent;
import com.fendatec.lockscreen.module.event.NotificationPostedEvent;
import com.fendatec.lockscreen.module.event.NotificationRequest;
import com.fendatec.lockscreen.module.event.OpenCameraEvent;
import com.fendatec.lockscreen.module.event.LockViewInitEvent;
import com.fendatec.lockscreen.module.event.TimeChangedEvent;
import com.fendatec.lockscreen.module.event.AppNotificationsClearedEvent;
import com.fendatec.lockscreen.util.AppSettings;
import com.fendatec.lockscreen.util.FlashlightUtils;
import com.fendatec.lockscreen.util.PinCodeUtils;
import com.fendatec.lockscreen.view.decoration.NotificationListDecoration;
import com.lb.library.DisplayUtils;
import com.lb.library.ToastUtils;


public class SlideLayout extends LinearLayout implements View.OnClickListener, View.OnLongClickListener, Runnable {
    private ImageView flashButton;
    private ImageView cameraButton;
    private TextView weekText;
    /**
     * Torch state as this view last set it or was told; the flash button's selected state and
     * colour filter are kept in step with it.
     */
    private boolean torchOn = false;
    private CameraManager cameraManager;
    private TextView monthText;
    private ImageView timeDigit1;
    private ImageView timeDigit2;
    private ImageView timeDigit3;
    private ImageView timeDigit4;
    private View contentView;
    private View titleLayout;
    private TextView clearButton;
    private RecyclerView notificationList;
    private NotificationAdapter notificationAdapter;
    private SlideListener callback;
    private TextView demarcText;
    private View bottomLayout;
    /**
     * Start of the current gesture in this view's coordinates, recorded on ACTION_DOWN in
     * onTouchEvent.
     */
    float touchStartX;
    float touchStartY;
    /**
     * Hit flags set on each ACTION_DOWN in onInterceptTouchEvent and reused for the rest of that
     * gesture.
     */
    private boolean touchOnBottom;
    private boolean touchOnFlash;
    private boolean touchOnCamera;
    boolean detached;
    /**
     * Hint animation for trackView, built in the constructor and restarted by setVisibility.
     */
    AnimationSet slideAnimation;
    TextView trackView;

    public SlideLayout(Context context) {
        this(context, null);
    }

    public SlideLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.layout_slide, this);
        contentView = findViewById(R.id.slide_content);
        titleLayout = findViewById(R.id.notification_title_layout);
        clearButton = (TextView) findViewById(R.id.clear);
        clearButton.setOnClickListener(this);
        monthText = (TextView) findViewById(R.id.lock_month);
        weekText = (TextView) findViewById(R.id.lock_week);
        demarcText = (TextView) findViewById(R.id.fragment_demarc);
        timeDigit1 = (ImageView) findViewById(R.id.lock_time_num1);
        timeDigit2 = (ImageView) findViewById(R.id.lock_time_num2);
        timeDigit3 = (ImageView) findViewById(R.id.lock_time_num3);
        timeDigit4 = (ImageView) findViewById(R.id.lock_time_num4);
        flashButton = (ImageView) findViewById(R.id.slide_flash_light);
        flashButton.setOnLongClickListener(this);
        flashButton.setOnClickListener(this);
        // Runs before cameraButton and cameraManager are looked up; setTorchState touches only
        // flashButton and torchOn.
        setTorchState(torchOn);
        cameraButton = (ImageView) findViewById(R.id.slide_camera);
        cameraButton.setOnLongClickListener(this);
        trackView = (TextView) findViewById(R.id.colorTrackView);
        notificationList = (RecyclerView) findViewById(R.id.notification_recyclerView);
        bottomLayout = findViewById(R.id.bottom_layout);
        // true makes the set's decelerate interpolator apply to all three child animations.
        slideAnimation = new AnimationSet(true);
        slideAnimation.setInterpolator(new DecelerateInterpolator(3));
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -DisplayUtils.dpToPx(getContext(), 40));
        translateAnimation.setDuration(4000);
        AlphaAnimation appearAnimation = new AlphaAnimation(0, 1);
        appearAnimation.setDuration(4000);
        AlphaAnimation disappearAnimation = new AlphaAnimation(1, 0);
        disappearAnimation.setDuration(1000);
        // The fade-out begins once the 4000 ms rise and fade-in end, so the hint rises 40dp,
        // appears, and is fully gone at 5000 ms.
        disappearAnimation.setStartOffset(4000);
        slideAnimation.addAnimation(translateAnimation);
        slideAnimation.addAnimation(appearAnimation);
        slideAnimation.addAnimation(disappearAnimation);
        slideAnimation.setAnimationListener(new SlideAnimationListener(this));
        // Queues run() instead of calling it, so the hint starts from the message loop, not inside
        // the constructor.
        postDelayed(this, 0);
        monthText.setText(PinCodeUtils.getDateText(getContext()));
        weekText.setText(PinCodeUtils.getWeekText());
        notificationAdapter = new NotificationAdapter(getContext(), titleLayout);
        notificationList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        notificationList.addItemDecoration(new NotificationListDecoration());
        notificationList.setAdapter(notificationAdapter);
        notificationList.setNestedScrollingEnabled(false);
        updateTimeDisplay();
        // cameraManager must be assigned before setTorch runs, because the M branch of setTorch
        // calls it. Below M the current state is read from FlashlightUtils instead of the saved
        // setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            boolean torch = AppSettings.getInstance().isTorchOn();
            setTorch(torch);
        } else {
            setTorch(FlashlightUtils.isFlashlightOn());
        }
    }

    /**
     * Splits the current time into four digits and shows each as a drawable. In 24-hour mode 9:05
     * gives 0, 9, 0, 5 from hour and minute by division and remainder.
     */
    private void updateTimeDisplay() {
        int num1;
        int num2;
        int num3;
        int num4;
        if (AppSettings.getInstance().is24HourFormat()) {
            demarcText.setVisibility(View.GONE);
            Time t = new Time();
            t.setToNow();
            num1 = t.hour / 10;
            num2 = t.hour % 10;
            num3 = t.minute / 10;
            num4 = t.minute % 10;
        } else {
            demarcText.setVisibility(View.VISIBLE);
            // The 24-hour time is compared as a string and must be strictly above 12:00: 12:00
            // shows the forenoon text and 12:01 the afternoon text, which holds for zero-padded
            // HH:mm text.
            demarcText.setText(PinCodeUtils.getTime24().compareTo("12:00") > 0 ?
                    (getResources().getString(R.string.afternoon)) : (getResources().getString(R.string.forenoon)));
            // Reads the characters at 0, 1, 3 and 4, skipping index 2, so "07:45" gives 0, 7, 4,
            // 5; a non-digit at any of them makes parseInt throw NumberFormatException.
            num1 = Integer.parseInt(PinCodeUtils.getTime12().substring(0, 1));
            num2 = Integer.parseInt(PinCodeUtils.getTime12().substring(1, 2));
            num3 = Integer.parseInt(PinCodeUtils.getTime12().substring(3, 4));
            num4 = Integer.parseInt(PinCodeUtils.getTime12().substring(4, 5));
        }
        timeDigit1.setImageResource(PinCodeUtils.getDigitDrawable(num1));
        timeDigit2.setImageResource(PinCodeUtils.getDigitDrawable(num2));
        timeDigit3.setImageResource(PinCodeUtils.getDigitDrawable(num3));
        timeDigit4.setImageResource(PinCodeUtils.getDigitDrawable(num4));
    }

    /**
     * Tests the point against the view's rectangle in window coordinates, edges included; a null
     * view is never hit.
     */
    private static boolean isPointInView(View view, float x, float y) {
        if (null == view) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);
        float left = location[0];
        float top = location[1];
        float right = left + view.getWidth();
        float bottom = top + view.getHeight();
        return y >= top && y <= bottom && x >= left && x <= right;
    }

    /**
     * Switches the torch and the flash button together. From M it calls CameraManager with camera
     * id "0"; below M it opens the flashlight only when the device reports a camera flash and on
     * is true, and otherwise closes it. If the hardware call throws, the exception is printed and
     * torchOn and the button keep their old state, since they are updated after the call.
     */
    private void setTorch(boolean on) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (on) {
                    cameraManager.setTorchMode("0", on);
                    flashButton.setSelected(true);
                    flashButton.setColorFilter(Color.BLACK);
                    torchOn = true;
                } else {
                    cameraManager.setTorchMode("0", on);
                    flashButton.setSelected(false);
                    flashButton.setColorFilter(null);
                    torchOn = false;
                }
            } else {
                if (getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH) && on) {
                    FlashlightUtils.openFlashlight();
                    flashButton.setSelected(true);
                    flashButton.setColorFilter(Color.BLACK);
                    torchOn = true;
                } else {
                    FlashlightUtils.closeFlashlight();
                    flashButton.setSelected(false);
                    flashButton.setColorFilter(null);
                    torchOn = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setCallback(SlideListener callback) {
        this.callback = callback;
    }

    /**
     * Updates only torchOn and the button, with no hardware call, and only from M on; below M the
     * call has no effect. The null check allows calls before flashButton is found.
     */
    public final void setTorchState(boolean on) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            torchOn = on;
            if (flashButton != null) {
                flashButton.setSelected(torchOn);
                if (torchOn) {
                    flashButton.setColorFilter(Color.BLACK);
                } else {
                    flashButton.setColorFilter(null);
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered before posting, so this view's handlers are live by the time
        // LockViewInitEvent goes out.
        MainThreadBus.getInstance().register(this);
        MainThreadBus.getInstance().post(new LockViewInitEvent());
    }

    @Override
    public void onClick(View v) {
        // Only the clear button is handled; the flash button's tap also arrives here and falls
        // through, so the torch toggles only on long press.
        if (v.getId() == R.id.clear) {
            // Empties the list at once, then asks the service to cancel each app's first
            // notification.
            notificationAdapter.setNotifications(null);
            MainThreadBus.getInstance().post(new NotificationRequest());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        MainThreadBus.getInstance().unregister(this);
        detached = true;
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Hit flags are computed only on ACTION_DOWN and reused for later events of the gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchOnBottom = isPointInView(bottomLayout, event.getX(), event.getY());
            touchOnFlash = isPointInView(flashButton, event.getX(), event.getY());
            touchOnCamera = isPointInView(cameraButton, event.getX(), event.getY());
        }
        // A gesture that starts inside bottomLayout but not on the flash or camera button goes
        // straight to onTouchEvent, whose true result makes this layout take it from its children
        // and record the start point; any other gesture takes the default path.
        return !touchOnBottom || touchOnFlash || touchOnCamera ? super.onInterceptTouchEvent(event) : onTouchEvent(event);
    }

    /**
     * Returns true in every case, so the long press is consumed and no click follows.
     */
    @Override
    public boolean onLongClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.slide_camera:
                    // Turns the torch off first if it is on, then posts OpenCameraEvent either
                    // way.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && torchOn) {
                        cameraManager.setTorchMode("0", false);
                        flashButton.setSelected(false);
                        flashButton.setColorFilter(null);
                        torchOn = false;
                    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && torchOn) {
                        FlashlightUtils.closeFlashlight();
                        flashButton.setSelected(false);
                        flashButton.setColorFilter(null);
                        torchOn = false;
                    }
                    MainThreadBus.getInstance().post(new OpenCameraEvent());
                    break;
                case R.id.slide_flash_light:
                    // Toggles the torch. From M a device without a camera flash gets the no-flash
                    // toast; below M a null from openFlashlight or a missing flash closes the
                    // flashlight and shows the permission or no-flash toast, and any exception
                    // shows the permission toast. State changes only after the hardware call
                    // returns.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        try {
                            if (!torchOn) {
                                if (getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                                    cameraManager.setTorchMode("0", true);
                                    flashButton.setSelected(true);
                                    flashButton.setColorFilter(Color.BLACK);
                                    torchOn = true;
                                } else {
                                    ToastUtils.showToast(getContext(), getResources().getString(R.string.tips_no_fight));
                                }
                            } else {
                                cameraManager.setTorchMode("0", false);
                                flashButton.setSelected(false);
                                flashButton.setColorFilter(null);
                                torchOn = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (!torchOn) {
                        try {
                            if (FlashlightUtils.openFlashlight() != null && getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                                flashButton.setSelected(true);
                                flashButton.setColorFilter(Color.BLACK);
                                torchOn = true;
                            } else {
                                FlashlightUtils.closeFlashlight();
                                if (getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                                    ToastUtils.showToast(getContext(), getResources().getString(R.string.tips_no_permission));
                                } else {
                                    ToastUtils.showToast(getContext(), getResources().getString(R.string.tips_no_fight));
                                }
                            }
                        } catch (Exception e) {
                            ToastUtils.showToast(getContext(), getResources().getString(R.string.tips_no_permission));
                            e.printStackTrace();
                        }
                    } else {
                        FlashlightUtils.closeFlashlight();
                        flashButton.setSelected(false);
                        flashButton.setColorFilter(null);
                        torchOn = false;
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float deltaY;
        float deltaX;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = event.getY();
                touchStartX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                deltaY = event.getY() - touchStartY;
                deltaX = event.getX() - touchStartX;
                // Straight-line distance, so any direction counts. Scale falls linearly from 1 at
                // 0 px to 0.75 at 600 px and stays there: 240 px gives 0.9.
                float slideDistance = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
                if (slideDistance >= 600) {
                    setContentScale(0.75f);
                } else {
                    setContentScale(1.0f - slideDistance / 2400f);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                deltaY = event.getY() - touchStartY;
                deltaX = event.getX() - touchStartX;
                // Truncated to int; only a distance above 300 px with a callback set finishes the
                // slide, resetting the content to full size before the callback and cancelling the
                // hint animation.
                int slideProgress = (int) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
                if (slideProgress > 300) {
                    if (callback != null) {
                        setContentScale(1);
                        callback.onSlideFinished();
                        if (slideAnimation != null) {
                            slideAnimation.cancel();
                        }
                    }
                } else {
                    // Animates the contentScale property from 1 to 1, which puts the content back
                    // to full size through setContentScale.
                    ObjectAnimator.ofFloat(this, "contentScale", 1, 1).start();
                }
                break;
        }
        // Always true, so the rest of a gesture that reaches here keeps coming here.
        return true;
    }

    /**
     * Bus handler; drops all notifications of the package.
     */
    @Subscribe
    public void onAppNotificationsCleared(AppNotificationsClearedEvent event) {
        notificationAdapter.removeAppNotifications(event.getPackageName());
    }

    /**
     * Bus handler; adds the notification, or replaces the one with its id.
     */
    @Subscribe
    public void onNotificationPosted(NotificationPostedEvent message) {
        notificationAdapter.addOrUpdateNotification(message.getPackageName(), message.getInfo());
    }

    /**
     * Bus handler; removes by package name and notification id.
     */
    @Subscribe
    public void onNotificationRemoved(NotificationRemovedEvent message) {
        notificationAdapter.removeNotification(message.getPackageName(), message.getId());
    }

    /**
     * Posted once from the constructor: shows trackView and starts the hint animation.
     */
    @Override
    public void run() {
        trackView.setVisibility(View.VISIBLE);
        trackView.startAnimation(slideAnimation);
    }

    @Keep
    public void setContentScale(float scale) {
        contentView.setScaleY(scale);
        contentView.setScaleX(scale);
        float alpha = (scale * 4 - 3f);
        contentView.setAlpha(alpha);
        if (callback != null) {
            callback.onContentAlphaChanged(alpha);
        }
    }

    /**
     * Every call, GONE included, cancels and restarts the hint animation; the null check covers
     * calls made before the constructor has built it.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (slideAnimation != null) {
            slideAnimation.cancel();
            slideAnimation.start();
        }
    }

    @Subscribe
    public void updateTime(TimeChangedEvent message) {
        updateTimeDisplay();
    }

    /**
     * Replaces the whole list with the delivered notifications.
     */
    @Subscribe
    public void onNotificationList(NotificationListEvent message) {
        notificationAdapter.setNotifications(message.getNotifications());
    }


}
