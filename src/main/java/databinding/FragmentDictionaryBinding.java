/*
 * Binds the dictionary screen's five child views (an input field, two language labels, and mic and
 * swap icons) to typed fields under a ConstraintLayout root. Both inflate overloads end in bind,
 * which looks each view up by id in a fixed order. bind either returns a fully populated binding
 * or throws, naming the first id it could not find. The fields are final, so one binding instance
 * describes one inflated view tree for its whole lifetime.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.obbetor.alllanguagetranslator.R;

/**
 * View binding for layout {@code fragment_dictionary}: the dictionary screen.
 */
public final class FragmentDictionaryBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edittxt;

  @NonNull
  public final TextView fromLangTxt;

  @NonNull
  public final ImageView micBtn;

  @NonNull
  public final ImageView swapBtn;

  @NonNull
  public final TextView toLangTxt;

  private FragmentDictionaryBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull EditText edittxt,
      @NonNull TextView fromLangTxt,
      @NonNull ImageView micBtn,
      @NonNull ImageView swapBtn,
      @NonNull TextView toLangTxt) {
    this.rootView = rootView;
    this.edittxt = edittxt;
    this.fromLangTxt = fromLangTxt;
    this.micBtn = micBtn;
    this.swapBtn = swapBtn;
    this.toLangTxt = toLangTxt;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDictionaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDictionaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passes false even when attaching, because with true the inflater returns the parent instead
    // of the inflated view, and bind needs the inflated root; the parent is still used to build
    // the root's layout params.
    View root = inflater.inflate(R.layout.fragment_dictionary, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDictionaryBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding that lookup's id,
    // so the code after the block runs only on failure.
    missingId: {
      id = R.id.edittxt;
      EditText edittxt = rootView.findViewById(id);
      if (edittxt == null) {
        break missingId;
      }

      id = R.id.fromLangTxt;
      TextView fromLangTxt = rootView.findViewById(id);
      if (fromLangTxt == null) {
        break missingId;
      }

      id = R.id.micBtn;
      ImageView micBtn = rootView.findViewById(id);
      if (micBtn == null) {
        break missingId;
      }

      id = R.id.swapBtn;
      ImageView swapBtn = rootView.findViewById(id);
      if (swapBtn == null) {
        break missingId;
      }

      id = R.id.toLangTxt;
      TextView toLangTxt = rootView.findViewById(id);
      if (toLangTxt == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root element is not a ConstraintLayout.
      return new FragmentDictionaryBinding(
          (ConstraintLayout) rootView,
          edittxt,
          fromLangTxt,
          micBtn,
          swapBtn,
          toLangTxt);
    }
    // getResourceName turns the numeric id into its full resource name so the exception message
    // says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
