/*
 * Writes a multipart/form-data POST by hand: the constructor opens the connection and output
 * stream, each add call appends one boundary-delimited part, and readResponse writes the closing
 * delimiter and reads the reply. Calls must go construct, any number of adds, then readResponse
 * once, since it closes the writer and the stream beneath it. Text goes through the PrintWriter in
 * the given charset while file bytes go straight to the raw stream, so the writer is flushed
 * around each file to keep the bytes in order.
 */
package app.launcher;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * POSTs form fields and files as multipart/form-data over one HttpURLConnection. The parts are
 * streamed as they are added; readResponse() closes the request and returns the reply's lines.
 */
public class MultipartUploader {
    private static final String LINE_FEED = "\r\n";
    private final String boundary;
    private final String charset;
    private final HttpURLConnection httpConn;
    private final OutputStream outputStream;
    private final PrintWriter writer;

    public MultipartUploader(String requestURL, String charset) throws IOException {
        this.charset = charset;
        // The boundary is "===" plus the current time in ms, and it must not occur inside any
        // part's content.
        boundary = "===" + System.currentTimeMillis() + "===";
        httpConn = (HttpURLConnection) new URL(requestURL).openConnection();
        httpConn.setUseCaches(false);
        httpConn.setDoOutput(true);
        httpConn.setDoInput(true);
        httpConn.setRequestMethod("POST");
        // Streamed in chunks, so a video is not held in memory.
        httpConn.setChunkedStreamingMode(0);
        httpConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        outputStream = httpConn.getOutputStream();
        // Autoflush covers only println, printf and format, not append, so the add methods flush
        // themselves.
        writer = new PrintWriter(new OutputStreamWriter(outputStream, charset), true);
    }

    public void addFormField(String name, String value) {
        writer.append("--").append(boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"").append(name).append("\"").append(LINE_FEED);
        writer.append("Content-Type: text/plain; charset=").append(charset).append(LINE_FEED);
        writer.append(LINE_FEED);
        // Each part ends with CRLF, and the next delimiter line follows directly.
        writer.append(value).append(LINE_FEED);
        writer.flush();
    }

    public void addFilePart(String fieldName, File uploadFile) throws IOException {
        String fileName = uploadFile.getName();
        // Guessed from the file name's extension only; null falls back to application/octet-stream
        // below.
        String contentType = URLConnection.guessContentTypeFromName(fileName);
        FileInputStream inputStream = new FileInputStream(uploadFile);
        writer.append("--").append(boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"").append(fieldName)
                .append("\"; filename=\"").append(fileName).append("\"").append(LINE_FEED);
        writer.append("Content-Type: ").append(contentType != null ? contentType : "application/octet-stream").append(LINE_FEED);
        writer.append("Content-Transfer-Encoding: binary").append(LINE_FEED);
        writer.append(LINE_FEED);
        // The headers must reach the stream before the raw file bytes, which bypass the writer.
        writer.flush();
        byte[] buffer = new byte[8192];
        int bytesRead;
        while ((bytesRead = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, bytesRead);
        }
        outputStream.flush();
        inputStream.close();
        writer.append(LINE_FEED);
        writer.flush();
    }

    /** Ends the request and returns the reply's lines; a status other than 200 throws. */
    public List<String> readResponse() throws IOException {
        // The closing delimiter carries two trailing dashes, e.g. --===123===--; closing the
        // writer also closes the connection's output stream, which ends the chunked body.
        writer.append("--").append(boundary).append("--").append(LINE_FEED);
        writer.close();
        List<String> response = new ArrayList<>();
        // Blocks until the server answers; any status but 200, even 201 or 204, disconnects and
        // throws IOException.
        int status = httpConn.getResponseCode();
        if (status != HttpURLConnection.HTTP_OK) {
            httpConn.disconnect();
            throw new IOException("Server returned non-OK status: " + status);
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(httpConn.getInputStream(), charset));
        String line;
        while ((line = reader.readLine()) != null) {
            response.add(line);
        }
        reader.close();
        httpConn.disconnect();
        return response;
    }
}
