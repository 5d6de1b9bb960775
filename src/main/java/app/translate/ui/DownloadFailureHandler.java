package app.translate.ui;

import android.content.SharedPreferences;
import android.util.Log;

import com.obbetor.alllanguagetranslator.presentation.fragments.home.SelectLanguageFragment;
import com.obbetor.alllanguagetranslator.presentation.fragments.setting.offlinepackages.FragmentOfflinePackages;

import base.BaseFragment;
import common.Log2;
import download.DownloadFailureListener;
import kotlin.Lazy;
import listeners.FailureCallback;
import manager.ModelDownloadManager;
import progress.DownloadProgress;

/**
 * If type is 0, target must be a SelectLanguageFragment. Any other value treats it as a
 * FragmentOfflinePackages, and a wrong target type fails the cast.
 */
public final class DownloadFailureHandler implements DownloadFailureListener, FailureCallback {
    public final int type;
    public final BaseFragment target;

    public DownloadFailureHandler(BaseFragment target, int i) {
        this.type = i;
        this.target = target;
    }

    public void onFailed() {
        int i = this.type;
        BaseFragment target = this.target;
        switch (i) {
            case 0:
                Log.d("onFailed", "onFailed");
                Lazy managerLazy = ModelDownloadManager.instance;
                DownloadProgress.get().reset();
                SelectLanguageFragment selectLanguageFragment = (SelectLanguageFragment) target;
                boolean running = SelectLanguageFragment.isRunning;
                selectLanguageFragment.observeRecent();
                SharedPreferences.Editor edit = Log2.editSharedPreferences(selectLanguageFragment.getAppPrefs().context, "app_data", 0, "getSharedPreferences(...)");
                // Blanks download_started_items in app_data after a failure. apply is called again
                // on the same editor below.
                edit.putString("download_started_items", "").apply();
                edit.apply();
                // Both branches set isRunning to true, whichever screen reported the failure.
                SelectLanguageFragment.isRunning = true;
                break;
            default:
                Log.d("onFailed", "onFailed");
                Lazy managerLazy2 = ModelDownloadManager.instance;
                DownloadProgress.get().reset();
                FragmentOfflinePackages fragmentOfflinePackages = (FragmentOfflinePackages) target;
                // Clears the offline screen's in-progress flag before the stored list is reset.
                FragmentOfflinePackages.setDownloadInProgress(fragmentOfflinePackages, false);
                SharedPreferences.Editor edit2 = Log2.editSharedPreferences(fragmentOfflinePackages.getAppPrefs().context, "app_data", 0, "getSharedPreferences(...)");
                edit2.putString("download_started_items", "").apply();
                edit2.apply();
                SelectLanguageFragment.isRunning = true;
                break;
        }
    }
}
