/*
 * Draws one half of a bitmap stretched over the whole view. setImageBitmap computes both halves
 * and picks the source rectangle from showRightHalf at that moment, so a later change to
 * showRightHalf takes effect only on the next setImageBitmap. onDraw draws nothing until both a
 * bitmap and a source rectangle exist.
 */
package app.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

/**
 * A simple view that shows half of an image.
 */
public final class SplitImageView extends View {

  /**
   * Filled with the drawing bounds on each draw instead of being allocated there.
   */
  public final Rect destRect;
  public Bitmap bitmap;
  public Rect leftHalf;
  public Rect rightHalf;
  public Rect sourceRect;
  public boolean showRightHalf;

  public SplitImageView(Context context) {
    super(context);
    showRightHalf = false;
    bitmap = null;
    rightHalf = null;
    leftHalf = null;
    sourceRect = null;
    destRect = new Rect();
  }

  @Override
  public final void onDraw(Canvas canvas) {
    Rect source = sourceRect;
    if (source == null) {
      return;
    }

    Bitmap bytes = bitmap;
    if (bytes == null) {
      return;
    }

    Rect dest = destRect;
    getDrawingRect(dest);
    canvas.drawBitmap(bytes, source, dest, null);
  }

  public void setImageBitmap(Bitmap bitmap) {
    this.bitmap = bitmap;

    int width = bitmap.getWidth();
    int height = this.bitmap.getHeight();

    // Example: a 101-pixel-wide bitmap splits at 50, giving a left half 50 pixels wide and a right
    // half 51 pixels wide.
    this.leftHalf = new Rect(0, 0, width / 2, height);
    this.rightHalf = new Rect(width / 2, 0, width, height);

    this.sourceRect = this.showRightHalf ? this.rightHalf : this.leftHalf;
  }
}
