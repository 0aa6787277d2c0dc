/*
 * Base for the app's activities, holding state shared across them in static fields. Each instance
 * registers itself in activities by class name in onCreate and removes that entry in onDestroy.
 * onResume records the current activity, and GameBox.initialize runs on the first onCreate of the
 * process. Helpers switch a screen between loading, content and reload views. Others open
 * activities, return to HomeActivity when the registry holds only one entry, show a single
 * no-network dialog, or shut the app down.
 */
package com.jr.gamecenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.jr.gamecenter.GameBox;
import com.jr.gamecenter.R;
import com.jr.gamecenter.service.DownloadNotifier;
import com.jr.gamecenter.service.DownloadService;
import com.jr.gamecenter.widget.CommonDialog;
import com.jr.gamecenter.widget.DialogBuilder;

import java.util.HashMap;
import java.util.Map;

public class BaseActivity extends FragmentActivity {
    /**
     * Returns null when the current layout has no view with this id, so the state helpers below
     * can be used with layouts that lack some of these views.
     */
    private View setViewVisibility(int viewId, int visibility) {
        View view = findViewById(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
        return view;
    }

    /**
     * Each of the three state helpers leaves exactly one of loading, content root and reload view
     * visible, among those present.
     */
    protected void showLoading() {
        setViewVisibility(R.id.content_loading_view, View.VISIBLE);
        setViewVisibility(R.id.content_layout_root, View.GONE);
        setViewVisibility(R.id.content_reload_view, View.GONE);
    }

    protected void showReloadView(View.OnClickListener listener) {
        setViewVisibility(R.id.content_loading_view, View.GONE);
        setViewVisibility(R.id.content_layout_root, View.GONE);
        // The listener is attached only when the reload view exists.
        View reloadView = setViewVisibility(R.id.content_reload_view, View.VISIBLE);
        if (reloadView != null) {
            reloadView.setOnClickListener(listener);
        }
    }

    protected void showContent() {
        setViewVisibility(R.id.content_loading_view, View.GONE);
        setViewVisibility(R.id.content_layout_root, View.VISIBLE);
        setViewVisibility(R.id.content_reload_view, View.GONE);
    }

    /**
     * Empty hook that subclasses override; HomeActivity uses it to retry protocol setup.
     */
    protected void onContentReady() {
    }

    public final void showNoNetworkDialog() {
        // dialogShowing is static, so at most one no-network dialog is raised across all
        // activities until the flag is cleared; HomeActivity.onDestroy clears it.
        if(!dialogShowing) {
            dialogShowing = true;
            DialogBuilder builder = new DialogBuilder();
            DialogButtonListener listener = new DialogButtonListener(
                    this);
            // The dialog can't be cancelled, so it is closed only through its buttons. One
            // listener serves the positive, neutral and exit buttons, and the dialog is kept in
            // the static noNetworkDialog.
            builder.setTitle(R.string.IDS_MENU_SAVE)
                    .setTitle(R.string.IDS_NONETWORK_TITLE)
                    .setMessage(R.string.IDS_NONETWORK_MESSAGE)
                    .setPositiveListener(listener)
                    .setNeutralListener(listener)
                    .setNegativeButton(R.string.IDS_MENU_EXIT, listener)
                    .setNotCancelable()
                    .setOnDismissListener(new DialogDismissListener(this));
            noNetworkDialog = builder.show(this);
        }
    }

    public final void openActivity(Class activityClass) {
        Intent intent = new Intent(this, activityClass);
        startActivity(intent);
    }

    protected final void returnToHome() {
        // Home opens when at most one activity is registered, normally the one that is closing.
        if (activities.size() <= 1) {
            openActivity(HomeActivity.class);
        }
    }

    protected final void exitApp() {
        // Finishes every registered activity, stops downloads and their notifications, then ends
        // the process; System.exit must stay last or the steps after it never run.
        for (Map.Entry<String, Activity> entry : activities.entrySet()) {
            Activity activity = entry.getValue();
            activity.finish();
        }
        DownloadService.stop(this);
        DownloadNotifier.cancelAllNotifications();
        System.exit(0);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling finishes this activity, home is opened if nothing else
        // is registered.
        super.onBackPressed();
        returnToHome();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keyed by class name, so a second instance of the same class overwrites the first entry,
        // and either instance's onDestroy removes that single entry.
        activities.put(getClass().getName(), this);
        // The flag is static, so GameBox.initialize runs once per process, not once per activity.
        if (!gameBoxInitialized) {
            GameBox.initialize();
            gameBoxInitialized = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activities.remove(getClass().getName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Assigned only here, so it still points at the last resumed activity after that activity
        // pauses or is destroyed.
        currentActivity = this;
    }

    protected static HashMap<String, Activity> activities = new HashMap<String, Activity>();
    protected static Activity currentActivity = null;
    protected static CommonDialog noNetworkDialog = null;
    protected static boolean dialogShowing = false;
    protected static boolean gameBoxInitialized = false;

    /**
     * Uses request code 1 for every launch; extras are copied only when not null.
     */
    public static void launchActivityForResult(Activity activity, Class clazz, Bundle extras) {
        Intent intent = new Intent(activity, clazz);
        if(extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivityForResult(intent, 1);
    }

    public static void launchActivity(Context context, Class clazz, Bundle extras) {
        Intent intent = new Intent(context, clazz);
        if(extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }
}
