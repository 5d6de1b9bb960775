/*
 * Builds and positions a RelativeLayout of touchable item holders from a layout spec. onMeasure
 * treats the view as landscape when width is at least height and portrait otherwise. Each change
 * of orientation calls rebuildChildren, which chooses a frame, stops the old animated image views
 * and creates one holder per item with a primary view and an optional secondary view. On a size
 * change onMeasure fits the frame's aspect ratio into the measured area and turns each item's
 * resolved geometry into RelativeLayout rules and margins. Weak references in primaryViews and
 * secondaryViews let visibility changes start and stop the animations without keeping the views
 * alive.
 */
package app.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.adchoices.AdChoicesHelper;
import app.binding.MainBinding;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Lays out the items of the layout frame that matches the current orientation.
 */
public final class AdWebView extends RelativeLayout {

  public final LayoutSpec layoutSpec;
  public final MainBinding resourceHolder;

  /**
   * Starts as UNSPECIFIED, so the first onMeasure always differs from it and triggers
   * rebuildChildren.
   */
  public Orientation orientation = Orientation.UNSPECIFIED;
  /**
   * Last measured size, used to recompute layout params only when the size changes. Both start at
   * 0, so a first measure of 0x0 skips the recomputation.
   */
  public int lastWidth = 0;
  public int lastHeight = 0;
  /**
   * Frame picked by the last rebuildChildren that found one; onMeasure reads its size for aspect
   * fitting.
   */
  public LayoutFrame currentFrame = null;
  /**
   * Created on first use and emptied on each rebuild after its views are stopped.
   */
  public ArrayList primaryViews = null;
  public ArrayList secondaryViews = null;

  public AdWebView(Context context, LayoutSpec layoutSpec, MainBinding resourceHolder) {
    super(context);

    this.layoutSpec = layoutSpec;
    this.resourceHolder = resourceHolder;
  }

  public final void rebuildChildren() {
    LayoutFrame selectedFrame = null;

    // An exact orientation match ends the search, while an UNSPECIFIED frame is kept as a
    // fallback, a later one replacing an earlier one. Example: with frames [UNSPECIFIED,
    // PORTRAIT], portrait selects the second and landscape the first.
    for (LayoutFrame frame : (ArrayList<LayoutFrame>) layoutSpec.frames) {
      if (frame.orientation == orientation) {
        selectedFrame = frame;
        break;
      }

      if (frame.orientation == Orientation.UNSPECIFIED) {
        selectedFrame = frame;
      }
    }

    removeAllViews();

    // Old animated views are marked cleared, stopped and given their clearTask through their
    // handler before the list is emptied, so the list then holds only views from this rebuild.
    if (primaryViews != null) {
      for (WeakReference ref : (ArrayList<WeakReference>) primaryViews) {
        AnimatedImageView imageView = (AnimatedImageView) ref.get();
        if (imageView != null) {
          imageView.animating = false;
          imageView.restartPending = false;
          imageView.cleared = true;
          imageView.stopAnimation();
          imageView.handler.post(imageView.clearTask);
        }
      }
      primaryViews.clear();
    }

    if (secondaryViews != null) {
      for (WeakReference ref : (ArrayList<WeakReference>) secondaryViews) {
        AnimatedImageView imageView = (AnimatedImageView) ref.get();
        if (imageView != null) {
          imageView.animating = false;
          imageView.restartPending = false;
          imageView.cleared = true;
          imageView.stopAnimation();
          imageView.handler.post(imageView.clearTask);
        }
      }
      secondaryViews.clear();
    }

    // With no matching frame the layout stays empty and currentFrame keeps its previous value.
    if (selectedFrame != null) {
      currentFrame = selectedFrame;

      final Context context = getContext();

      for (LayoutItem item : (ArrayList<LayoutItem>) selectedFrame.items) {
        RelativeLayout holder = new RelativeLayout(context);

        UrlImage primary = item.image;
        AnimatedImageView primaryVideoView = null;
        // An animated view is made only when the image has raw bytes; the bitmap alone is used as
        // the holder background further down.
        if (primary.rawBytes != null) {
          primaryVideoView = new AnimatedImageView(context);

          primaryVideoView.setScaleType(ImageView.ScaleType.FIT_XY);

          ImageHeader primaryHeader = primary.decodedHeader;
          byte[] bytes = primary.rawBytes;

          AdObjectParser video;
          // Any exception while wrapping or loading leaves the view without a decoder and skips
          // the animation setup. The view is still tracked and added to the holder.
          try {
            AdChoicesHelper converter = new AdChoicesHelper(19);
            ByteBuffer buffer = ByteBuffer.wrap(bytes);
            video = new AdObjectParser(converter);
            video.load(primaryHeader, buffer);
            primaryVideoView.decoder = video;
          } catch (Exception e) {
            primaryVideoView.decoder = null;
            video = null;
          }

          // Only a successfully loaded image starts or rewinds its animation.
          if (video != null) {
            // An animating view is simply started. Otherwise a decoder that is not on frame 0 and
            // has a frame count of at least 0 is reset to -1, and the view is marked
            // restartPending before starting.
            boolean startNow = primaryVideoView.animating;
            if (startNow) {
              primaryVideoView.startAnimation();
            } else if (video.frameIndex != 0 && -1 < video.header.frameCount) {
              video.frameIndex = -1;
              if (startNow) {
                // noop.
              } else {
                primaryVideoView.restartPending = true;
                primaryVideoView.startAnimation();
              }
            }
          }

          if (primaryViews == null) {
            primaryViews = new ArrayList();
          }

          primaryViews.add(new WeakReference(primaryVideoView));
        }

        // The pressed image is optional and goes through the same decoding and tracking as the
        // primary one.
        UrlImage secondary = item.pressedImage;
        AnimatedImageView secondaryVideoView = null;
        if (secondary != null && secondary.rawBytes != null) {
          secondaryVideoView = new AnimatedImageView(context);

          secondaryVideoView.setScaleType(ImageView.ScaleType.FIT_XY);

          ImageHeader secondaryHeader = secondary.decodedHeader;
          byte[] bytes = secondary.rawBytes;

          AdObjectParser video;
          try {
            AdChoicesHelper converter = new AdChoicesHelper(19);
            ByteBuffer buffer = ByteBuffer.wrap(bytes);
            video = new AdObjectParser(converter);
            video.load(secondaryHeader, buffer);
            secondaryVideoView.decoder = video;
          } catch (Exception e) {
            secondaryVideoView.decoder = null;
            video = null;
          }

          if (video != null) {
            boolean startNow = secondaryVideoView.animating;
            if (startNow) {
              secondaryVideoView.startAnimation();
            } else if (video.frameIndex != 0 && -1 < video.header.frameCount) {
              video.frameIndex = -1;
              if (startNow) {
                // noop.
              } else {
                secondaryVideoView.restartPending = true;
                secondaryVideoView.startAnimation();
              }
            }
          }

          if (secondaryViews == null) {
            secondaryViews = new ArrayList();
          }

          secondaryViews.add(new WeakReference(secondaryVideoView));
        }

        // The size below will be overwritten in onMeasure.
        LayoutParams holderParams = new LayoutParams(0, 0);

        // -1 is MATCH_PARENT in both directions, so each animated view fills its holder.
        ViewGroup.LayoutParams imageParams = new LayoutParams(-1, -1);

        Bitmap primaryImage = primary != null ? primary.bitmap : null;
        Bitmap secondaryImage = secondary != null ? secondary.bitmap : null;

        BitmapDrawable bitmap1 = primaryImage != null ? new BitmapDrawable(null, primaryImage) : null;
        BitmapDrawable bitmap2 =
            secondaryImage != null ? new BitmapDrawable(null, secondaryImage) : null;

        if (bitmap1 != null) {
          holder.setBackground(bitmap1);
        }

        // The primary view is marked animating and started as soon as it is added.
        if (primaryVideoView != null) {
          holder.addView(primaryVideoView, imageParams);
          primaryVideoView.animating = true;
          primaryVideoView.startAnimation();
        }

        if (secondaryVideoView != null) {
          holder.addView(secondaryVideoView, imageParams);
          // 4 is View.INVISIBLE, so the pressed view starts hidden. Both views and both drawables
          // are handed to the touch listener.
          secondaryVideoView.setVisibility(4);
        }

        holder.setOnTouchListener(
            new HolderClickListener(secondaryVideoView, bitmap2, primaryVideoView, bitmap1));
        holder.setOnClickListener(new TranslateLambda(this, secondaryVideoView, holder, primaryVideoView, item));
        // onMeasure reads this tag back to position the holder, so every child added here must
        // carry a LayoutItem tag.
        holder.setTag(item);

        addView(holder, holderParams);
      }
    }
  }

  @Override
  public final void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    AdParser.release((AdParser) resourceHolder.parser);
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);

    // A square size counts as landscape.
    if (width >= height) {
      if (orientation != Orientation.LANDSCAPE) {
        orientation = Orientation.LANDSCAPE;
        rebuildChildren();
      }
    } else {
      if (orientation != Orientation.PORTRAIT) {
        orientation = Orientation.PORTRAIT;
        rebuildChildren();
      }
    }

    if (lastWidth != width || lastHeight != height) {
      lastWidth = width;
      lastHeight = height;

      float availableWidth = width;
      float availableHeight = height;

      float startX = 0;
      float startY = 0;

      LayoutFrame frame = currentFrame;
      if (frame != null) {
        PointF bounds = frame.size;
        if (bounds != null) {
          float boundsHeight = bounds.y;

          float boundsWidth = bounds.x;
          // Fit the frame's aspect ratio into the measured size and center it.
          float preferredHeight = availableWidth * boundsHeight / boundsWidth;
          // Example: a 1000x1000 area with a 200x100 frame gives preferredHeight 500 and ratio
          // 0.5, so startY is 250 and the content area becomes 1000x500. A ratio of exactly 1
          // leaves the measured area unchanged.
          float heightRatio = preferredHeight / availableHeight;
          if (heightRatio < 1) {
            startY = (availableHeight - preferredHeight) / 2;
            availableHeight = preferredHeight;
          } else if (heightRatio > 1) {
            // Example: a 1000x400 area with the same frame gives ratio 1.25, so preferredWidth is
            // 800 and startX is 100.
            float preferredWidth = boundsWidth * availableHeight / boundsHeight;
            startX = (availableWidth - preferredWidth) / 2;
            availableWidth = preferredWidth;
          }
        }
      }

      float sizeX = availableWidth;
      float sizeY = availableHeight;

      int size = getChildCount();
      for (int i = 0; i < size; i++) {
        View child = getChildAt(i);
        LayoutParams params = (LayoutParams) child.getLayoutParams();
        LayoutItem item = (LayoutItem) child.getTag();

        // Item geometry is resolved against the fitted area, not the full measured size.
        float itemX = item.x.resolve(sizeX, sizeY);
        float itemY = item.y.resolve(sizeX, sizeY);

        float itemWidth = item.width.resolve(sizeX, sizeY);
        float itemHeight = item.height.resolve(sizeX, sizeY);

        // These are RelativeLayout verbs: 14 CENTER_HORIZONTAL, 15 CENTER_VERTICAL, 9
        // ALIGN_PARENT_LEFT, 10 ALIGN_PARENT_TOP, 11 ALIGN_PARENT_RIGHT and 12
        // ALIGN_PARENT_BOTTOM.
        int horizontalAlign = item.horizontalRule;
        int verticalAlign = item.verticalRule;

        // Centering is done by shifting the item by half the spare space and then aligning it to
        // the left, so the startX offset still applies. Example: sizeX 800, width 200 and x 0 give
        // a left margin of 300 plus startX.
        if (horizontalAlign == 14) {
          itemX += (sizeX - itemWidth) / 2;
          horizontalAlign = 9;
        }

        if (verticalAlign == 15) {
          itemY += (sizeY - itemHeight) / 2;
          verticalAlign = 10;
        }

        params.addRule(horizontalAlign, RelativeLayout.TRUE);
        params.addRule(verticalAlign, RelativeLayout.TRUE);

        params.width = Math.round(itemWidth);
        params.height = Math.round(itemHeight);

        // Right and bottom alignment use the offset as a margin from the far edge, still adding
        // startX or startY.
        if (horizontalAlign == 9) {
          params.leftMargin = Math.round(itemX + startX);
        } else if (horizontalAlign == 11) {
          params.rightMargin = Math.round(itemX + startX);
        }

        if (verticalAlign == 10) {
          params.topMargin = Math.round(itemY + startY);
        } else if (verticalAlign == 12) {
          params.bottomMargin = Math.round(itemY + startY);
        }
      }
    }

    // The parent measure runs last, so it sees the params updated above.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  public final void onVisibilityChanged(View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);

    // On becoming visible, every holder returns to its primary image: pressed views are hidden and
    // stopped, and primary views are shown and restarted. When hidden, all views only stop.
    if (visibility == View.VISIBLE) {
      if (secondaryViews != null) {
        for (WeakReference ref : (ArrayList<WeakReference>) secondaryViews) {
          AnimatedImageView imageView = (AnimatedImageView) ref.get();
          if (imageView != null) {
            imageView.setVisibility(View.INVISIBLE);
            imageView.stopAnimation();
          }
        }
      }
      if (primaryViews != null) {
        for (WeakReference ref : (ArrayList<WeakReference>) primaryViews) {
          AnimatedImageView imageView = (AnimatedImageView) ref.get();
          if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.animating = true;
            imageView.startAnimation();
          }
        }
      }
    } else {
      if (primaryViews != null) {
        for (WeakReference ref : (ArrayList<WeakReference>) primaryViews) {
          AnimatedImageView imageView = (AnimatedImageView) ref.get();
          if (imageView != null) {
            imageView.stopAnimation();
          }
        }
      }
      if (secondaryViews != null) {
        for (WeakReference ref : (ArrayList<WeakReference>) secondaryViews) {
          AnimatedImageView imageView = (AnimatedImageView) ref.get();
          if (imageView != null) {
            imageView.stopAnimation();
          }
        }
      }
    }
  }
}
