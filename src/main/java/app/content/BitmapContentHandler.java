/*
 * Decodes a URL connection's body into a Bitmap. The whole stream is buffered first, and each
 * decode reads from a fresh in-memory copy. On OutOfMemoryError it requests garbage collection and
 * retries. After the tenth failure the error is rethrown and caught by the outer handler, so the
 * caller gets null instead of an error.
 */
package app.content;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ContentHandler;
import java.net.URLConnection;

public final class BitmapContentHandler extends ContentHandler
{
    public static final BitmapContentHandler INSTANCE = new BitmapContentHandler();

    @Override
    public final Object getContent(URLConnection urlConnection)
            throws IOException {
        int i = 1;
        Bitmap bitmap = null;

        InputStream is = urlConnection.getInputStream();
        try {
            // The stream is read once so that every decode attempt starts from the first byte.
            byte[] data = readFully(is);
            // Attempt counter i starts at 1. After nine OutOfMemoryErrors i reaches 10, and the
            // tenth failure rethrows to the catch at the end.
            do {
                try {
                    Bitmap bitmap1;
                    InputStream in = new ByteArrayInputStream(data);
                    if (in instanceof FullReadInputStream) {
                        bitmap1 = BitmapFactory.decodeStream(in);
                    } else {
                        bitmap1 = BitmapFactory.decodeStream(new FullReadInputStream(in));
                    }

                    bitmap = bitmap1;
                    break;
                } catch (OutOfMemoryError oome) {
                    if (i >= 10) {
                        throw oome;
                    }

                    System.gc();
                    i++;
                }
            } while (true);
        } catch (OutOfMemoryError e) {
            bitmap = null;
        } finally {
            // The connection stream is closed on every path, including a null result.
            is.close();
        }

        return bitmap;
    }

    /**
     * Copies the stream in 8 KB chunks until read returns -1. An empty body yields a zero-length
     * array.
     */
    private static byte[] readFully(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = is.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }


}
