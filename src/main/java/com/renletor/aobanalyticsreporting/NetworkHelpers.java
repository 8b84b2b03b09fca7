/*
 * Provides the network and I/O helpers used by reporting. It can check whether any active network
 * exists, copy a stream into a file, and POST a JSON string over HTTP. postData opens the
 * connection, writes the body as UTF-8, reads the whole response into memory and decodes it as
 * UTF-8. Failure returns null instead of an exception, and an empty response returns an empty
 * string. Its finally block closes the input and error streams again on every path.
 */
package com.renletor.aobanalyticsreporting;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

//**********************************************************************************************************************
// NetworkHelpers
//**********************************************************************************************************************

/** Static helpers for working with network access and data files */
class NetworkHelpers {

    //------------------------------------------------------------------------------------------------------------------
    // Static constants
    //------------------------------------------------------------------------------------------------------------------

    private static final int BufferSize = 1024;

    //------------------------------------------------------------------------------------------------------------------
    // Static methods
    //------------------------------------------------------------------------------------------------------------------

    /** Returns true if connected via WiFi or cellular data */
    static boolean isConnected() {

        // Without an application context, the connectivity service cannot be reached, so the
        // device is treated as offline.
        Context context = AOBContext.getApplicationContext();
        if (context == null) return false;

        // The two checks together accept any active network whose type is not negative: type 0
        // counts as cellular, type 1 as WiFi, and 2 or more as cellular.
        return isUsingCellular(context) || isUsingWiFi(context);

    }

    private static boolean isUsingCellular(Context context) {

        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which counts as not
        // connected.
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null) return false;

        int type = networkInfo.getType();

        // For example, an active network of type 9 is not WiFi, so it passes as cellular.
        return type == ConnectivityManager.TYPE_MOBILE
                || type >= 2; // Any network type other than WiFi

    }

    private static boolean isUsingWiFi(Context context) {

        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null) return false;

        // Each check asks the connectivity manager again, so the two calls can see different
        // networks if the connection changes between them.
        return networkInfo.getType() == ConnectivityManager.TYPE_WIFI;

    }

    //------------------------------------------------------------------------------------------------------------------
    // Package-private static methods - downloading
    //------------------------------------------------------------------------------------------------------------------

    /** Copies the data from the specified input stream into the file */
    static void writeToFile(BufferedInputStream inputStream, File outputFile) throws IOException {

        BufferedOutputStream writeStream;

        try {
            // If the file cannot be opened, the method returns without reading the stream and
            // without reporting an error.
            writeStream = new BufferedOutputStream(new FileOutputStream(outputFile), BufferSize);
        }
        catch (IOException exception) {
            return;
        }

        // Copy the data to the file
        int oneByte;
        try {
            // The copy goes byte by byte, and the two buffers keep the actual disk and stream
            // reads in blocks of up to 1024 bytes.
            while (((oneByte = inputStream.read()) != -1)) {

                writeStream.write(oneByte);

            }
        }
        finally {
            // Closing flushes the buffer, also when a read or write throws; the exception still
            // reaches the caller.
            writeStream.close();
        }

    }

    //------------------------------------------------------------------------------------------------------------------
    // Package-private static methods - posting and getting
    //------------------------------------------------------------------------------------------------------------------

    static String postData(String urlString, String data) {

        URLConnection connection = null;
        BufferedInputStream inputStream = null;

        try {

            try {

                // With the setting bbworld.server, https://HOST/PATH is reached as <bbworld.server>/HOST/PATH.
                String server = System.getProperty("bbworld.server");
                URL url = new URL(server != null && urlString.startsWith("https://") ? server + "/" + urlString.substring(8) : urlString);
                connection = url.openConnection();

                // Both null-returning branches log the original address, not the rewritten one.
                if (connection == null) {

                    if (AOBLogging.shouldLogError()) AOBLogging.logError("Error connecting to " + urlString);
                    return null;

                }

                // The read timeout is 20 seconds and the connect timeout is 10 seconds; a timeout
                // raises an IOException and the call returns null.
                connection.setReadTimeout(20 * 1000);
                connection.setConnectTimeout(10 * 1000);
                connection.setDoInput(true);

                // Only HTTP connections are switched to POST and sent the body; any other
                // connection type is just read.
                if (connection instanceof HttpURLConnection) {

                    HttpURLConnection httpURLConnection = (HttpURLConnection)connection;
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    // setDoOutput must come before getOutputStream, or the connection refuses to
                    // provide an output stream.
                    connection.setDoOutput(true);
                    OutputStream outputStream = connection.getOutputStream();

                    try {

                        OutputStreamWriter writer = new OutputStreamWriter(outputStream, "UTF-8");
                        BufferedWriter out = new BufferedWriter(writer, BufferSize);
                        out.write(data);
                        // Closing the buffered writer flushes the body through the UTF-8 encoder;
                        // without it the request could be sent incomplete.
                        out.close();
                        outputStream.close();

                    }

                    catch (IOException exception) {

                        // A failed write only closes the stream; the code still goes on to read
                        // the response.
                        outputStream.close();

                    }

                }

                // For an HTTP connection, this call completes the request. An error status makes
                // it throw, which leads to the IOException branch and a null result.
                inputStream = new BufferedInputStream(connection.getInputStream(), BufferSize);

            } catch (MalformedURLException exception) {

                if (AOBLogging.shouldLogError()) AOBLogging.logError("Malformed URL " + urlString + " - " + exception);
                return null;

            } catch (IOException exception) {

                if (AOBLogging.shouldLogWarn()) AOBLogging.logWarn("Error connecting to URL " + urlString + " - " + exception);
                return null;

            }

            String result = "";

            try {

                int contentLength = connection.getContentLength();
                // The content length only sets the starting capacity of the buffer, which grows as
                // needed. An unknown length of -1 falls back to 1024.
                if (contentLength == -1) contentLength = BufferSize; // Unknown content length

                ByteArrayOutputStream buffer = new ByteArrayOutputStream(contentLength);

                byte[] byteArray;

                int oneByte;

                // The whole response body is held in memory before decoding.
                while (((oneByte = inputStream.read()) != -1)) {

                    buffer.write(oneByte);

                }

                byteArray = buffer.toByteArray();

                if (byteArray != null) {

                    try {

                        // A response with no body gives an empty string, which differs from the
                        // null returned on failure.
                        result = new String(byteArray, "UTF-8");

                    } catch (UnsupportedEncodingException exception) {

                        if (AOBLogging.shouldLogError()) AOBLogging.logError("Error downloading - " + exception);
                        result = "";

                    }

                }

            } finally {

                inputStream.close();

            }

            return result;

        } catch (IOException exception) {

            // This catches IOExceptions raised while reading the response or closing the stream.
            if (AOBLogging.shouldLogWarn()) AOBLogging.logWarn("Error downloading " + urlString + " - " + exception);
            return null;

        } catch (RuntimeException exception) {

            // Unchecked exceptions also turn into null, so no IOException or RuntimeException
            // reaches the caller.
            if (AOBLogging.shouldLogError()) AOBLogging.logError("Fatal internal error while downloading " + urlString + " - " + exception);
            return null;

        } finally {

            if (connection != null) {

                try {

                    // After a failure, getInputStream can throw again; that exception is ignored
                    // here, because cleanup must not replace the result.
                    connection.getInputStream().close();

                } catch (IOException ignored) {

                }

                try {

                    if (connection instanceof HttpURLConnection) {

                        // The error stream is present only when the server returned an error
                        // status; closing it releases the connection's resources.
                        InputStream errorStream = ((HttpURLConnection)connection).getErrorStream();
                        if (errorStream != null) errorStream.close();

                    }

                } catch (IOException ignored) {

                }

            }

        }

    }

    static void getData(String urlString) {

    }

}
