/*
 * Binds the phrase-book language list so callers reach its back button, ad slot, recycler and the
 * text showing the chosen language. Both inflate overloads inflate detached and end in bind, which
 * looks up the four IDs in order and throws a NullPointerException naming the first one missing.
 * The ad slot is an included layout, wrapped by FragmentFeatureBinding.bind before the recycler
 * and the text are checked.
 */
package databinding;

import adbinding.FragmentFeatureBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.obbetor.alllanguagetranslator.R;

/**
 * View binding for layout {@code select_phrase_language}: the language list of the phrase book.
 */
public final class SelectPhraseLanguageBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * Binding of the included ad layout, not the bare view.
   */
  @NonNull
  public final FragmentFeatureBinding nativeContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView selectedLanguage;

  /**
   * Private so instances only come out of bind, with every view already found.
   */
  private SelectPhraseLanguageBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton,
      @NonNull FragmentFeatureBinding nativeContainer,
      @NonNull RecyclerView recyclerView,
      @NonNull TextView selectedLanguage) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.nativeContainer = nativeContainer;
    this.recyclerView = recyclerView;
    this.selectedLanguage = selectedLanguage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectPhraseLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectPhraseLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; addView below throws when
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.select_phrase_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectPhraseLanguageBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out here with id set to that view, so the throw below names it; a
    // missing backButton is reported before any later ID.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.nativeContainer;
      View nativeContainerView = rootView.findViewById(id);
      if (nativeContainerView == null) {
        break missingId;
      }
      FragmentFeatureBinding nativeContainer = FragmentFeatureBinding.bind(nativeContainerView);

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.selectedLanguage;
      TextView selectedLanguage = rootView.findViewById(id);
      if (selectedLanguage == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new SelectPhraseLanguageBinding(
          (ConstraintLayout) rootView,
          backButton,
          nativeContainer,
          recyclerView,
          selectedLanguage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
