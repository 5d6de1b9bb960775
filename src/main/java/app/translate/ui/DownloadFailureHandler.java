/*
 * Handles a failed download for one of two screens chosen by mode. Both branches log, refresh the
 * Queues manager, update the host fragment, clear "download_started_items" in the "app_data"
 * preferences and set SelectLanguageFragment.isRunning to true; the offline-packages branch also
 * clears its in-progress flag and shows a failure toast.
 */
package app.translate.ui;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.obbetor.alllanguagetranslator.R;
import com.obbetor.alllanguagetranslator.presentation.fragments.home.SelectLanguageFragment;
import com.obbetor.alllanguagetranslator.presentation.fragments.setting.offlinepackages.FragmentOfflinePackages;

import base.BaseFragment;
import download.DownloadFailureListener;
import provider.Queues;

public final class DownloadFailureHandler implements DownloadFailureListener {
    /**
     * 0 means host is a SelectLanguageFragment; any other value means a FragmentOfflinePackages,
     * and a mismatched pair fails with ClassCastException in onFailed.
     */
    public final int mode;
    public final BaseFragment host;

    public DownloadFailureHandler(BaseFragment target, int i) {
        this.mode = i;
        this.host = target;
    }

    @Override
    public void onFailed() {
        int i = this.mode;
        BaseFragment target = this.host;
        switch (i) {
            case 0:
                Log.d("onFailed", "onFailed");
                Queues.manager().refresh();
                SelectLanguageFragment selectLanguageFragment = (SelectLanguageFragment) target;
                boolean running = SelectLanguageFragment.isRunning;
                selectLanguageFragment.observeRecent();
                // Mode 0 is Context.MODE_PRIVATE; writing an empty string resets the stored value.
                SharedPreferences.Editor edit = selectLanguageFragment.getAppPrefs().getContext().getSharedPreferences("app_data", 0).edit();
                edit.putString("download_started_items", "").apply();
                edit.apply();
                SelectLanguageFragment.isRunning = true;
                break;
            default:
                Log.d("onFailed", "onFailed");
                Queues.manager().refresh();
                FragmentOfflinePackages fragmentOfflinePackages = (FragmentOfflinePackages) target;
                FragmentOfflinePackages.setDownloadInProgress(fragmentOfflinePackages, false);
                SharedPreferences.Editor edit2 = fragmentOfflinePackages.getAppPrefs().getContext().getSharedPreferences("app_data", 0).edit();
                edit2.putString("download_started_items", "").apply();
                edit2.apply();
                // The toast uses the fragment's context from getAppPrefs, as the preference write
                // does.
                Toast.makeText(fragmentOfflinePackages.getAppPrefs().getContext(), R.string.offline_download_failed, Toast.LENGTH_SHORT).show();
                SelectLanguageFragment.isRunning = true;
                break;
        }
    }
}
