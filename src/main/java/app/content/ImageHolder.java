/*
 * Holds one Bitmap, null until a caller assigns it.
 */
package app.content;

import android.graphics.Bitmap;

public final class ImageHolder
{
    public Bitmap bitmap = null;
}
