/*
 * Lets the user pick a screen-off delay from a list of rows and applies it on leaving. onCreate
 * reads the stored lock timeout, finds the matching entry of the delayTime array and checks that
 * row. Each row gets an ItemClickListener holding its index. onBackPressed converts the selected
 * entry to milliseconds and writes it to both AppSettings and the system screen-off timeout.
 */
package com.fendatec.lockscreen.activity;

import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatec.lockscreen.base.BaseActivity;
import com.fendatec.lockscreen.util.AppSettings;
import com.fendatec.lockscreen.iphone12.R;
import com.fendatec.lockscreen.view.CustomToolbarLayout;

public class DelayActivityLockScreenOS12 extends BaseActivity {
    /**
     * The length 7 here only sizes the row arrays below. onCreate swaps in the resource array, but
     * the row arrays keep seven slots.
     */
    private int[] delayTimes = new int[7];
    ImageView[] checkImages = new ImageView[delayTimes.length];
    private LinearLayout[] rowLayouts = new LinearLayout[delayTimes.length];
    private ViewGroup rootView;
    private CustomToolbarLayout toolbar;
    private int originalTimeout;
    /**
     * Index of the checked row; it stays 0 when no entry matches the stored timeout.
     */
    int selectedIndex;

    // Marks only the selected row as checked.
    static void updateCheckImages(DelayActivityLockScreenOS12 activity) {
        for (int i = 0; i < activity.checkImages.length; i++) {
            activity.checkImages[i].setImageResource(i == activity.selectedIndex ? R.drawable.radio_true : R.drawable.radio_false);
        }
    }

    /**
     * Any exception, such as a refused settings write, is printed and ignored, so AppSettings can
     * end up holding a value the system never took.
     */
    private void setScreenOffTimeout(int timeout) {
        try {
            Settings.System.putInt(this.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, timeout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Follows the same seconds/minutes rule onCreate uses to find the row. A value of 5 at
        // index 3 gives 5 * 1000 * 60 = 300000 ms, while 15 at index 1 gives 15000 ms.
        if (selectedIndex > 1) {
            AppSettings.getInstance().setLockTimeout(delayTimes[selectedIndex] * 1000 * 60);
            this.setScreenOffTimeout(delayTimes[selectedIndex] * 1000 * 60);
        } else {
            this.setScreenOffTimeout(delayTimes[selectedIndex] * 1000);
            AppSettings.getInstance().setLockTimeout(delayTimes[selectedIndex] * 1000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delay);
        initBaseViews();

        toolbar = (CustomToolbarLayout) findViewById(R.id.custom_toolbar_layout);
        toolbar.setupBackToolbar(this, this.getResources().getString(R.string.main_screen_delay));

        // Each entry is converted the same way onBackPressed converts it. If several match, the
        // last one wins; if none match, the first row stays checked.
        originalTimeout = AppSettings.getInstance().getLockTimeout();
        delayTimes = getResources().getIntArray(R.array.delayTime);
        // The first two entries are seconds, the rest minutes
        for (int i2 = 0; i2 < delayTimes.length; i2++) {
            if (i2 > 1) {
                if (delayTimes[i2] * 1000 * 60 == originalTimeout) {
                    selectedIndex = i2;
                }
            } else {
                if (delayTimes[i2] * 1000 == originalTimeout) {
                    selectedIndex = i2;
                }
            }
        }

        rootView = (ViewGroup) findViewById(R.id.delay_rootview);
        // One row per child of delay_rootview, in child order, so the layout needs at least seven
        // children. A row past the end of delayTimes keeps the text its layout gives it.
        for (int i = 0; i < checkImages.length; i++) {
            View child = rootView.getChildAt(i);
            rowLayouts[i] = (LinearLayout) child.findViewById(R.id.layout);
            checkImages[i] = (ImageView) child.findViewById(R.id.check_image);
            checkImages[i].setImageResource(i == selectedIndex ? R.drawable.radio_true : R.drawable.radio_false);
            rowLayouts[i].setOnClickListener(new ItemClickListener(this, i));
            if (i < delayTimes.length) {
                if (i < 2) {
                    ((TextView) child.findViewById(R.id.name)).setText(delayTimes[i] + " " + getString(R.string.delay_second));
                } else {
                    ((TextView) child.findViewById(R.id.name)).setText(delayTimes[i] + " " + getString(R.string.minute));
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
