/*
 * Lets the user browse lock-screen wallpapers in tabbed category pages, preview a set of them full
 * screen and save one as the wallpaper, or import a picture from the gallery. showPreview fills
 * the preview pager and turns on fullscreen. onClick and the first back press undo that, and the
 * next back press releases SkinManager and leaves. Import runs from checkStoragePermission to
 * openImagePicker to onActivityResult, which turns the returned Uri into a file path and hands it
 * to SkinCopyRunnable. Permission outcomes come back through onPermissionsResult.
 */
package com.fendatec.lockscreen.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.fendatec.lockscreen.adapter.TabPagerAdapter;
import com.fendatec.lockscreen.base.BaseActivity;
import com.fendatec.lockscreen.skinpicker.SkinCategoryFragment;
import com.fendatec.lockscreen.skinpicker.SkinListFragment;
import com.fendatec.lockscreen.util.AppUtils;
import com.fendatec.lockscreen.util.PasswordPageTracker;
import com.fendatec.lockscreen.util.PermissionDialogs;
import com.fendatec.lockscreen.util.PinCodeUtils;
import com.fendatec.lockscreen.util.AppSettings;
import com.fendatec.lockscreen.iphone12.R;
import com.fendatec.lockscreen.module.event.MainThreadBus;
import com.fendatec.lockscreen.module.event.RefreshLockSkinEvent;
import com.fendatec.lockscreen.module.event.SkinSelectedEvent;
import com.fendatec.lockscreen.module.skin.SkinExecutor;
import com.fendatec.lockscreen.module.skin.SkinManager;
import com.fendatec.lockscreen.module.skin.SkinUrl;
import com.fendatec.lockscreen.view.CustomToolbarLayout;
import com.fendatec.lockscreen.view.pager.PreviewPagerAdapter;
import com.fendatec.lockscreen.view.pager.ViewPagerFixed;
import com.lb.library.ToastUtils;
import com.lb.library.dialog.DialogParams;

import java.util.ArrayList;
import java.util.List;

public class ActivitySkinLockScreenOS12 extends BaseActivity implements View.OnClickListener {
    /**
     * Request code that checkStoragePermission passes; onPermissionsResult matches it and opens
     * the picker once access is granted.
     */
    private final int permissionRequestCode = 1203;
    private final int pickRequestCode = 12;
    private View previewLayout;
    private PreviewPagerAdapter previewAdapter;
    ViewPagerFixed previewViewPager;
    private TextView weekText;
    private TextView monthText;
    public static final String[] storagePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * A file-scheme Uri yields its own path at once. Any other Uri is queried for the MediaStore
     * DATA column, and the first row is read. The method returns null when the resolver gives no
     * cursor or when any step throws. The finally block closes the cursor on every exit, including
     * the early returns.
     */
    private static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        try {
            if (ContentResolver.SCHEME_FILE.equals(contentUri.getScheme())) {
                return contentUri.getPath();
            }

            cursor = context.getContentResolver().query(contentUri, projection, null, null, null);
            if (cursor != null) {
                int column_index = cursor
                        .getColumnIndex(projection[0]);
                cursor.moveToFirst();
                return cursor.getString(column_index);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * The result arrives in onActivityResult under pickRequestCode; if no activity can handle the
     * intent, the exception is printed and nothing else happens.
     */
    private void openImagePicker() {
        try {
            Intent choosePictureIntent = new Intent(Intent.ACTION_PICK, null);
            // We specify that we only want images.
            choosePictureIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(choosePictureIntent, pickRequestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both branches check storagePermissions again rather than reading the list. For 1203 a grant
     * opens the picker and a refusal shows the rationale; for 1204 only a refusal has an effect.
     * Any other code gets only the superclass call.
     */
    @Override
    public void onPermissionsResult(int i, List list) {
        super.onPermissionsResult(i, list);
        switch (i) {
            case permissionRequestCode: {
                boolean granted = com.lb.library.permission.PermissionUtils.hasPermissions(this, storagePermissions);
                if (granted) {
                    openImagePicker();
                } else {
                    showPermissionRationale(i, list);
                }
                break;
            }
            case 1204: {
                boolean granted = com.lb.library.permission.PermissionUtils.hasPermissions(this, storagePermissions);
                if (!granted) {
                    showPermissionRationale(i, list);
                }
                break;
            }
        }
    }

    /**
     * The pager is hidden while its data and position change, and the jump is made without
     * animation. SetVisibleRunnable is posted on the pager, so it runs on a later pass of the UI
     * thread. FLAG_FULLSCREEN is OR-ed in here; onBackPressed clears the same bit.
     */
    public final void showPreview(List<SkinUrl> list, int position) {
        previewViewPager.setVisibility(View.GONE);
        previewAdapter.setData(list);
        previewViewPager.setCurrentItem(position, false);
        previewViewPager.post(new SetVisibleRunnable(this));
        previewLayout.setVisibility(View.VISIBLE);
        weekText.setText(PinCodeUtils.getWeekText());
        monthText.setText(PinCodeUtils.getDateText(this));
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(params);
    }

    /**
     * Filters into a new list, so the caller's list is left as it was. The position is the skin's
     * last index in the filtered list by SkinUrl's equals, and it is -1 if the filter dropped the
     * skin.
     */
    public final void showPreviewForUrl(List<SkinUrl> list, SkinUrl skinUrl) {
        List<SkinUrl> previewList = new ArrayList<>();
        for (SkinUrl skin : list) {
            // Skins of type 2 are only shown when their state is 3
            if (skin.type != 2 || SkinManager.getDownloadState(skin) == 3) {
                previewList.add(skin);
            }
        }
        showPreview(previewList, previewList.lastIndexOf(skinUrl));
    }

    @Override
    public void showPermissionRationale(int requestCode, List perms) {
        super.showPermissionRationale(requestCode, perms);
        // The dialog carries the same request code this method was called with.
        DialogParams dialog = PermissionDialogs.createStorageDialog(this);
        dialog.message = getResources().getString(R.string.permissions_storage_msg);
        new com.lb.library.permission.PermissionDialogBuilder(this).setDialogParams(dialog).setRequestCode(requestCode).build().show();
    }

    /**
     * When checkOrRequestPermissions returns false, no picker opens here; it can then open only
     * from onPermissionsResult under permissionRequestCode.
     */
    public final void checkStoragePermission() {
        if (AppUtils.checkOrRequestPermissions(this, storagePermissions, permissionRequestCode)) {
            openImagePicker();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not read, so a non-null data intent for the pick code is the only gate. An
        // unresolvable path shows the skin_result_null toast; otherwise the copy is handed to
        // SkinExecutor's executor instead of running in this callback.
        if (data != null && requestCode == pickRequestCode) {
            try {
                String path = getRealPathFromUri(this.getApplicationContext(), data.getData());
                if (path == null) {
                    ToastUtils.show(this, R.string.skin_result_null);
                    return;
                }
                SkinCopyRunnable copyRunnable = new SkinCopyRunnable(this, path);
                SkinExecutor.getExecutor().execute(copyRunnable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back acts in two stages: while the overlay is visible it only hides it and clears the
        // fullscreen bit. The next press releases SkinManager and closes. onDestroy releases
        // SkinManager again, so release can run twice on this path.
        if (previewLayout != null && previewLayout.getVisibility() == View.VISIBLE) {
            previewLayout.setVisibility(View.GONE);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(params);
        } else {
            SkinManager.release();
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Close leads to onBackPressed, which only hides the overlay while it is visible.
        if (viewId != R.id.preview_close) {
            if (viewId == R.id.preview_select) {
                // Saves the page at the pager's current index as the wallpaper path and announces
                // it with RefreshLockSkinEvent, and with SkinSelectedEvent so the lists move the
                // check mark. The overlay then closes through onBackPressed.
                AppSettings.getInstance().setWallpaperPath(((SkinUrl) previewAdapter.getPages().get(previewViewPager.getCurrentItem())).path);
                MainThreadBus.getInstance().post(new RefreshLockSkinEvent());
                MainThreadBus.getInstance().post(new SkinSelectedEvent());
                onBackPressed();
            }
        } else {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int contentViewId = R.layout.activity_skin;
        setContentView(contentViewId);
        initBaseViews();
        CustomToolbarLayout toolbarLayout = (CustomToolbarLayout) findViewById(R.id.custom_toolbar_layout);
        toolbarLayout.setupBackToolbar(this, getResources().getString(R.string.main_lock_screen_wallpaper));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        ViewPagerFixed viewPager = (ViewPagerFixed) findViewById(R.id.view_pager);
        // Titles and pages are paired by index, so both lists must keep the same length and order.
        // The numbers given to newInstance do not follow tab order, and the last title goes with
        // SkinListFragment.
        List<String> pageTitles = new ArrayList<>();
        List<Fragment> pages = new ArrayList<>();
        pageTitles.add(getString(R.string.skin_recomed));
        pageTitles.add(getString(R.string.skin_ambilight));
        pageTitles.add(getString(R.string.skin_dreamland));
        pageTitles.add(getString(R.string.skin_texture));
        pageTitles.add(getString(R.string.skin_natural));
        pageTitles.add(getString(R.string.skin_animal));
        pageTitles.add(getString(R.string.skin_peaceful));
        pageTitles.add(getString(R.string.skin_modern));
        pageTitles.add(getString(R.string.skin_custom));
        pages.add(SkinCategoryFragment.newInstance(0));
        pages.add(SkinCategoryFragment.newInstance(4));
        pages.add(SkinCategoryFragment.newInstance(3));
        pages.add(SkinCategoryFragment.newInstance(7));
        pages.add(SkinCategoryFragment.newInstance(5));
        pages.add(SkinCategoryFragment.newInstance(1));
        pages.add(SkinCategoryFragment.newInstance(6));
        pages.add(SkinCategoryFragment.newInstance(2));
        pages.add(new SkinListFragment());

        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(new TabPagerAdapter(this.getSupportFragmentManager(), pages, pageTitles));
        // showPreview and onClick use these fields without null checks, so they depend on onCreate
        // having run.
        previewLayout = findViewById(R.id.skin_preview_layout);
        previewViewPager = (ViewPagerFixed) findViewById(R.id.preview_viewpager);
        previewAdapter = new PreviewPagerAdapter(this);
        previewViewPager.setAdapter(previewAdapter);
        monthText = (TextView) findViewById(R.id.lock_month);
        weekText = (TextView) findViewById(R.id.lock_week);
        findViewById(R.id.preview_close).setOnClickListener(this);
        findViewById(R.id.preview_select).setOnClickListener(this);
        PasswordPageTracker.trackPage(this);
    }

    @Override
    protected void onDestroy() {
        SkinManager.release();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system's grant results, with this activity, to the lb library's
        // PermissionUtils.
        com.lb.library.permission.PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
