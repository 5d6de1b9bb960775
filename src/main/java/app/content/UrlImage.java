/*
 * Loads the image for one URL from a shared in-memory cache, a disk cache or the network; the flag
 * mm_external_cache_enabled chooses which cache is used. Every source feeds decodeStream, which
 * buffers the whole stream. It keeps the bytes and the parsed header when ImageHeaderParser
 * accepts them, and otherwise decodes a Bitmap. After a download, the Cache-Control max-age
 * decides whether DiskCacheWriter stores the bytes.
 */
package app.content;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import app.adchoices.AdChoicesHelper;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import mediation.MediationAd;
import media.ImageHeaderParser;
import tasks.DiskCacheWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * An image fetched from a {@code URL}. Data whose header parses cleanly is kept
 * as raw bytes; anything else is decoded into a {@link Bitmap}.
 */
public final class UrlImage {
    public static final ImageCache memoryCache;
    public static final AdChoicesHelper sharedLock;

    static {
        MediationAd mediationAd = new MediationAd(14);

        // The cache is wrapped in SynchronizedImageCache unless it already is one, since every
        // UrlImage shares this static instance.
        ImageCache cache = mediationAd;
        if (!(cache instanceof SynchronizedImageCache)) {
            cache = new SynchronizedImageCache(mediationAd);
        }

        memoryCache = cache;
        sharedLock = new AdChoicesHelper(20);
    }

    public final URL url;
    public Bitmap bitmap;
    public byte[] rawBytes;
    public GifHeader decodedHeader;

    public UrlImage(JsonValueReader reader) {
        // A value at token 6 is read directly as the URL. Otherwise the reader must be a
        // JsonTokenReader: the code expects token 3, reads the value under each "url" name (the
        // last one wins), skips all other values and expects token 4. With no "url" name, url
        // stays null.
        if (reader.peekToken() == 6) {
            url = reader.getUrl();
        } else {
            final JsonTokenReader tokenReader = (JsonTokenReader) reader;

            tokenReader.expectToken(3);

            URL parsedUrl = null;

            while (reader.hasNext()) {
                final String key = reader.nextName();
                if ("url".equals(key)) {
                    parsedUrl = reader.getUrl();
                    continue;
                }
                reader.skipValue();
            }

            tokenReader.expectToken(4);
            url = parsedUrl;
        }
    }

    public UrlImage(URL urlIn) {
        url = urlIn;
    }

    public final ByteArrayInputStream decodeStream(final InputStream inputStreamIn) throws IOException {
        final int READ_BUFFER = 4096;
        final ByteArrayOutputStream output = new ByteArrayOutputStream();
        final byte[] data = new byte[READ_BUFFER];

        /* read input stream */
        while (true) {
            // Reads to the end of the stream in 4096-byte chunks, so the whole image sits in
            // memory before any parsing.
            final int bytesRead = inputStreamIn.read(data);

            if (bytesRead == -1) {
                break;
            }

            output.write(data, 0, bytesRead);
        }
        output.close();
        final byte[] bytes = output.toByteArray();
        final ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
        final ImageHeaderParser reader = new ImageHeaderParser();

        if (bytes != null) {
            // Resets the parser's state and gives it a read-only little-endian view of the bytes,
            // starting at position 0.
            final ByteBuffer buf = ByteBuffer.wrap(bytes);
            reader.rawData = null;
            Arrays.fill((byte[]) reader.block, (byte) 0);
            reader.header = new GifHeader();
            reader.blockSize = 0;
            final ByteBuffer readOnly = buf.asReadOnlyBuffer();
            reader.rawData = readOnly;
            ((Buffer) readOnly).position(0);
            ((ByteBuffer) reader.rawData).order(ByteOrder.LITTLE_ENDIAN);
        } else {
            reader.rawData = null;
            ((GifHeader) reader.header).status = 2;
        }

        final GifHeader header = reader.parseHeader();

        // A header status of 0 keeps the raw bytes and header and leaves bitmap untouched; any
        // other status falls back to BitmapFactory.
        if (header.status != 0) {
            BitmapContentHandler.INSTANCE.getClass();
            Bitmap decoded = null;
            int attempt = 1;

            /* retry after garbage collection when memory runs out, up to 10 attempts */
            try {
                while (true) {
                    try {
                        decoded = (Object) stream instanceof FullReadInputStream
                                ? BitmapFactory.decodeStream(stream)
                                : BitmapFactory.decodeStream(new FullReadInputStream(stream));
                        break;
                    } catch (OutOfMemoryError e) {
                        // Attempts 1 through 9 handle a failure by collecting garbage, rewinding
                        // the buffered stream and retrying; the tenth failure is rethrown to the
                        // outer catch, which leaves decoded null. At most ten decodes run.
                        if (attempt >= 10) {
                            throw e;
                        }
                        System.gc();
                        stream.reset();
                        attempt++;
                    }
                }
            } catch (OutOfMemoryError e) {
                /* give up and leave the bitmap empty */
            } finally {
                // Closing a ByteArrayInputStream has no effect, so the reset below still works and
                // the stream returned to the caller still holds all the bytes read.
                stream.close();
            }

            // Null when every attempt ran out of memory or BitmapFactory could not decode the
            // data.
            this.bitmap = decoded;
            stream.reset();
        } else {
            rawBytes = bytes;
            decodedHeader = header;
        }

        return stream;
    }

    public final void load() throws IOException {
        /* the in-memory cache is used only while the external cache is disabled */
        final boolean externalCacheEnabled = ConfigManager.INSTANCE.configObservable.getBoolean("mm_external_cache_enabled");
        final boolean useMemoryCache = !externalCacheEnabled;

        if (useMemoryCache) {
            final ImageCache imagecache = memoryCache;
            // The cached object is cast to Bitmap, so the memory cache must hold only bitmaps; a
            // hit returns without touching disk or network.
            bitmap = (Bitmap) imagecache.fetch(url);
            if (bitmap != null) {
                return;
            }
        }

        InputStream streamIn = null;

        if (externalCacheEnabled) {
            final DiskImageCache diskCache = DiskImageCache.INSTANCE;
            File file = null;

            if (diskCache.context != null) {
                // The lookup runs under the disk cache's lock. The directory is created lazily
                // inside getCacheDir, and anything at that path that is not a directory is deleted
                // before mkdirs.
                synchronized (diskCache) {
                    final String cacheFileName = diskCache.fileNameFor(url);
                    if (diskCache.directory == null) {
                        final File cacheDirectory = diskCache.context.getCacheDir();
                        diskCache.directory = new File(cacheDirectory, "tapjoy_mm_cache");
                    }
                    if (!diskCache.directory.isDirectory()) diskCache.directory.delete();
                    if (!diskCache.directory.exists()) diskCache.directory.mkdirs();

                    /* remove expired cache file */
                    file = new File(diskCache.directory, cacheFileName);
                    if (file.exists()) {
                        final long ts = ClockSync.now();
                        final long expires = diskCache.expiries.getLong(cacheFileName, 0L);
                        // A file with no recorded expiry reads as 0, counts as expired and is
                        // deleted without editing the stores; a stored time before now also
                        // removes the expiry and metadata entries.
                        if (expires < ts) {
                            /* removing the expired one */
                            if (expires != 0) {
                                diskCache.expiries.edit().remove(cacheFileName).commit();
                                diskCache.metadata.edit().remove(cacheFileName).commit();
                            }
                            file.delete();
                            file = null;
                        }
                    } else {
                        file = null;
                    }
                }
            }

            /* a valid cached file exists: decode it */
            if (file != null) {
                try {
                    streamIn = new FileInputStream(file);
                    decodeStream(streamIn);
                } catch (IOException ex) {
                    /* unreadable cache file: fall back to the network */
                } finally {
                    IoUtils.closeQuietly(streamIn);
                }

                // A cache hit needs either result; a file that decodes to neither, or that throws
                // IOException while being read, is deleted and the image is downloaded instead.
                if (bitmap != null || rawBytes != null) {
                    if (useMemoryCache && bitmap != null) {
                        memoryCache.store(url, bitmap);
                    }
                    return;
                }
                file.delete();
            }
        }

        /* not in the disk cache: download it */
        long diskCacheTimeout = 0L;

        final URLConnection conn = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

        final String cacheControl = conn.getHeaderField("Cache-Control");

        if (!TextUtils.isEmpty(cacheControl)) {
            final String[] directives = cacheControl.split(",");
            final int directiveCount = directives.length;

            // Only the first max-age directive counts, matched case-sensitively: "public,
            // max-age=86400" gives 86400, and a non-numeric value gives 0.
            for (int count = 0; count < directiveCount; ++count) {
                final String directive = directives[count].trim();
                if (directive.startsWith("max-age=")) {
                    final String maxAgeValue = directive.substring(8);

                    try {
                        final long maxAge = Long.parseLong(maxAgeValue);
                        diskCacheTimeout = maxAge;
                    } catch (NumberFormatException ex) {
                        diskCacheTimeout = 0L;
                    }
                    break;
                }
            }
        }

        // IOExceptions from opening or reading the response propagate out of load; if decoding
        // fails, the stream is still closed quietly.
        streamIn = conn.getInputStream();

        final ByteArrayInputStream downloaded;
        try {
            downloaded = decodeStream(streamIn);
        } finally {
            IoUtils.closeQuietly(streamIn);
        }
        final DiskImageCache fc = DiskImageCache.INSTANCE;

        fc.getClass();

        // max-age is in seconds, so only responses cacheable for at least an hour that decoded to
        // something are written, asynchronously on the cache executor. For example, max-age=600
        // skips the disk, while 86400 submits a DiskCacheWriter with the downloaded bytes.
        if (diskCacheTimeout >= 3600L && externalCacheEnabled && (bitmap != null || rawBytes != null) && fc.context != null) {
            fc.executor.submit(new DiskCacheWriter(fc, url, downloaded, diskCacheTimeout));
        }

        // Raw-byte images never go into the memory cache; only decoded bitmaps do, and only while
        // the external cache is off.
        if (useMemoryCache && bitmap != null) {
            final ImageCache imagecache = memoryCache;
            imagecache.store(url, bitmap);
        }
    }
}
