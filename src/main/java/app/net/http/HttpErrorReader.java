/*
 * Wraps an HttpURLConnection so that a failed request can be described as text and the connection
 * released through close, for example in try-with-resources.
 */
package app.net.http;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

import logging.AppLog;

public final class HttpErrorReader implements Closeable {
    /**
     * Typed as Object but set only from the constructor's HttpURLConnection, so each use casts it
     * back.
     */
    public final Object connection;

    public HttpErrorReader(HttpURLConnection connection) {
        this.connection = connection;
    }

    @Override
    public final void close() {
        ((HttpURLConnection) this.connection).disconnect();
    }

    // Returns null for a 2xx response, otherwise the URL, status code and error body.
    public final String getErrorMessage() {
        HttpURLConnection conn = (HttpURLConnection) this.connection;
        try {
            // If the status can't be read, the IOException is dropped and the message is built
            // anyway; a second failure of getResponseCode below goes to the outer catch, which
            // returns the exception's message.
            if (conn.getResponseCode() / 100 == 2) {
                return null;
            }
        } catch (IOException ignored) {
        }

        StringBuilder errorResponseBuilder = new StringBuilder();
        try {
            // For a 404 the text starts as "Unable to fetch <url>. Failed with 404" and a newline.
            errorResponseBuilder.append("Unable to fetch ")
                    .append(conn.getURL())
                    .append(". Failed with ")
                    .append(conn.getResponseCode())
                    .append("\n");

            HttpURLConnection errorConn = (HttpURLConnection) this.connection;
            InputStream errorStream = errorConn.getErrorStream();
            // Without an error body, only that first line is returned.
            if (errorStream == null) {
                return errorResponseBuilder.toString();
            }
            // Decodes with the platform default charset, since none is given.
            BufferedReader errorReader = new BufferedReader(new InputStreamReader(errorStream));

            try {
                StringBuilder errorLines = new StringBuilder();
                while (true) {
                    String line = errorReader.readLine();
                    if (line == null) {
                        break;
                    }
                    // Each line is rejoined with '\n', so a non-empty body ends in a newline and
                    // CRLF endings become LF.
                    errorLines.append(line).append('\n');
                }
                try {
                    errorReader.close();
                } catch (Exception ignored) {
                }
                errorResponseBuilder.append(errorLines.toString());
                return errorResponseBuilder.toString();
            } catch (Throwable t) {
                try {
                    errorReader.close();
                } catch (Exception ignored) {
                }
                throw t;
            }
        } catch (IOException e) {
            AppLog.warning("get error failed ", e);
            // The returned message may be null if the exception carries none.
            return e.getMessage();
        }
    }
}
