/*
 * Binds the offline packages screen: a back icon, a heading text, and two RecyclerViews for the
 * downloaded and available lists, under a LinearLayout root. Its one inflate overload makes the
 * caller state the parent and whether to attach, then passes the new tree to bind. bind checks
 * every required view and throws with the missing id's resource name rather than return a partial
 * binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.obbetor.alllanguagetranslator.R;

/**
 * View binding for layout {@code fragment_offline_packages}: the offline packages screen, with the
 * downloaded languages (shown only when there are some) above the languages still to download.
 */
public final class FragmentOfflinePackagesBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView downloadedLanguagesModel;

  @NonNull
  public final RecyclerView rvDownloadedModels;

  @NonNull
  public final RecyclerView rvAvailableModels;

  private FragmentOfflinePackagesBinding(
      @NonNull LinearLayout rootView,
      @NonNull ImageView backButton,
      @NonNull TextView downloadedLanguagesModel,
      @NonNull RecyclerView rvDownloadedModels,
      @NonNull RecyclerView rvAvailableModels) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.downloadedLanguagesModel = downloadedLanguagesModel;
    this.rvDownloadedModels = rvDownloadedModels;
    this.rvAvailableModels = rvAvailableModels;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * There is no single-argument overload here; pass null and false to inflate without a parent.
   */
  @NonNull
  public static FragmentOfflinePackagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the inflated root; attaching happens separately
    // below, and a true flag with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_offline_packages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOfflinePackagesBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in field order; the first null jumps past the return to the throw, leaving id
    // set to the view that was missing.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.downloadedLanguagesModel;
      TextView downloadedLanguagesModel = rootView.findViewById(id);
      if (downloadedLanguagesModel == null) {
        break missingId;
      }

      id = R.id.rvDownloadedModels;
      RecyclerView rvDownloadedModels = rootView.findViewById(id);
      if (rvDownloadedModels == null) {
        break missingId;
      }

      id = R.id.rvAvailableModels;
      RecyclerView rvAvailableModels = rootView.findViewById(id);
      if (rvAvailableModels == null) {
        break missingId;
      }

      // The layout's root element must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentOfflinePackagesBinding(
          (LinearLayout) rootView,
          backButton,
          downloadedLanguagesModel,
          rvDownloadedModels,
          rvAvailableModels);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
