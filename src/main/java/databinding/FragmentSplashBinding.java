/*
 * Binds the splash layout's rotating image, logo and progress bar under a ConstraintLayout root,
 * and implements ViewBinding so it can be passed around through that interface. Both inflate
 * overloads go through bind, which looks up the three views without any null checks.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.imageview.ShapeableImageView;
import com.obbetor.alllanguagetranslator.R;
import com.obbetor.alllanguagetranslator.customViews.HorizontalRotationImageView;

/** View binding for layout fragment_splash. */
public final class FragmentSplashBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final HorizontalRotationImageView rotationImage;
    @NonNull public final ShapeableImageView splashLogo;
    @NonNull public final ProgressBar progressBar;

    private FragmentSplashBinding(@NonNull ConstraintLayout rootView, @NonNull HorizontalRotationImageView rotationImage,
            @NonNull ShapeableImageView splashLogo, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.rotationImage = rotationImage;
        this.splashLogo = splashLogo;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_splash, parent, false);
        // A true attachToParent with a null parent throws here; false leaves attaching to the
        // caller.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentSplashBinding bind(@NonNull View rootView) {
        // A view missing from the layout reaches the constructor as null and is stored as is, so
        // the failure shows up later at first use rather than here. Each generic findViewById
        // result is cast to its parameter type, so a view of the wrong class throws
        // ClassCastException. A root that is not a ConstraintLayout throws the same way.
        return new FragmentSplashBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.rotationImage),
                rootView.findViewById(R.id.splashLogo),
                rootView.findViewById(R.id.progressBar));
    }
}
