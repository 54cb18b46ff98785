/*
 * Sends a multipart/form-data POST over HttpURLConnection, writing each part straight onto the
 * connection's stream. The constructor opens and configures the connection, applies signing
 * headers and opens the output stream. After it, callers write any number of text and file parts
 * and then call readResponse once, which writes the closing boundary, closes the writer and reads
 * the reply. Part headers go through a UTF-8 PrintWriter while file bytes go straight to the raw
 * stream, so the writer is flushed before raw bytes to keep them in order.
 */
package com.alnoro.jallator.utilities.networking;

import android.net.Uri;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.alnoro.wrenda.commonlibrary.data.AppInfo;
import com.alnoro.wrenda.commonlibrary.retrofit.sign.APISignUtil;
import com.alnoro.wrenda.commonlibrary.tools.device.FileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

import okhttp3.internal.Util;

public class MultipartWithHttpConnection {

    public final HttpURLConnection connection;
    public final OutputStream outputStream;
    public final PrintWriter writer;

    /**
     * The map is passed with the URL to the signing helper. Throws IOException if the URL is
     * malformed or the connection or stream cannot be opened.
     */
    public MultipartWithHttpConnection(String requestURL, HashMap str) throws IOException {
        URL url = new URL(requestURL);
        // Firebase Performance wraps the connection so the request is recorded.
        connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

        // Both timeouts are 600,000 ms, which is 10 minutes.
        connection.setConnectTimeout(600000);
        connection.setReadTimeout(600000);
        connection.setUseCaches(false);
        connection.setDoOutput(true);

        connection.setDoInput(true);
        // The boundary "*****" must match the "--*****" delimiters written in every part and in
        // readResponse.
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=*****");
        connection.setRequestProperty("User-Agent", "JallaTor");
        connection.setRequestProperty("Uploading", "httpurlconnection");
        connection.setRequestProperty("Connection", "close");
        // Headers must be set before getOutputStream, because the connection rejects request
        // properties once it is connected.
        APISignUtil.applySignHeaders(requestURL, this.connection, str);
        this.outputStream = this.connection.getOutputStream();
        // Autoflush does not apply to append, so every method flushes by hand.
        this.writer = new PrintWriter(new OutputStreamWriter(this.outputStream, "UTF-8"), true);
    }

    public final void writeFilePart(String fieldName, String uploadFile) throws IOException {

        File sampleFile;
        // For a content URI, the resolved path supplies only the file name; the bytes are read
        // through the ContentResolver below. A null resolved path makes new File throw
        // NullPointerException.
        if (FileUtil.isContentPath(uploadFile)) {
            Uri uploadUri = Uri.parse(uploadFile);
            String path = FileUtil.getRealPathFromURI(AppInfo.getApplication(), uploadUri);
            sampleFile = new File(path);
        } else {
            sampleFile = new File(uploadFile);
        }
        String fileName = sampleFile.getName();

        this.writer.append("--*****").append("\r\n");
        StringBuilder sb = new StringBuilder();
        sb.append("Content-Disposition: form-data; name=\"");
        sb.append(fieldName);
        sb.append("\"; filename=\"");
        sb.append(fileName);
        sb.append("\"");
        this.writer.append(sb.toString()).append("\r\n");
        StringBuilder contentType = new StringBuilder();
        contentType.append("Content-Type: ");
        contentType.append(URLConnection.guessContentTypeFromName(fileName));
        this.writer.append(contentType.toString()).append("\r\n");
        this.writer.append("Content-Transfer-Encoding: binary").append("\r\n");
        this.writer.append("\r\n");
        // Flushed so the part headers reach the stream before the raw file bytes.
        this.writer.flush();

        sampleFile.length();
        InputStream inputStream;
        if (FileUtil.isContentPath(uploadFile)) {
            Uri uploadUri = Uri.parse(uploadFile);
            inputStream = AppInfo.getApplication().getContentResolver().openInputStream(uploadUri);
        } else {
            inputStream = new FileInputStream(sampleFile);
        }
        try {
            byte[] buffer = new byte[4096];
            int bytesRead = -1;

            // Copies in 4096-byte chunks until read returns -1 at the end of the file.
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                this.outputStream.write(buffer, 0, bytesRead);
            }
            this.outputStream.flush();
            // On success the input is closed before the part's trailing CRLF; on any failure it is
            // closed and the error rethrown.
            Util.closeQuietly(inputStream);
            this.writer.append("\r\n");
            this.writer.flush();
        } catch (Throwable th) {
            Util.closeQuietly(inputStream);
            throw th;
        }
    }

    public final void writeTextPart(String fieldName, String value) {
        this.writer.append("--*****").append("\r\n");
        StringBuilder sb = new StringBuilder();
        sb.append("Content-Disposition: form-data; name=\"");
        sb.append(fieldName);
        sb.append("\"");
        this.writer.append(sb.toString()).append("\r\n");
        this.writer.append("Content-Type: text/plain; charset=UTF-8").append("\r\n");
        this.writer.append("\r\n");
        // A null value is appended as the text "null".
        this.writer.append(value).append("\r\n");
        this.writer.flush();
    }

    public final String readResponse() throws IOException {
        // The closing boundary ends the body; closing the writer also closes the output stream
        // before the response code is read.
        this.writer.append("--*****--").append("\r\n");
        this.writer.flush();
        this.writer.close();

        int responseCode;
        try {
            responseCode = this.connection.getResponseCode();
        } catch (IOException e) {
            this.connection.disconnect();
            throw e;
        }
        // Only 200 is accepted; any other code, 201 or 204 included, disconnects and throws with
        // the code in the message.
        if (responseCode == HttpURLConnection.HTTP_OK) {
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(this.connection.getInputStream()));
            try {
                StringBuilder response = new StringBuilder();
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    // Lines are joined with "\n", so "a\r\nb" comes back as "a\nb\n".
                    response.append(line);
                    response.append("\n");
                }
                return response.toString();
            } finally {
                reader.close();
                Util.closeQuietly(this.outputStream);
                this.connection.disconnect();
            }
        } else {
            this.connection.disconnect();
            throw new IOException("Server returned non-OK status: " + responseCode);
        }
    }
}
