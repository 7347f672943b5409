/*
 * Runs one HTTP request on a thread-pool worker through runTask, and picks how to send and read it
 * by connectType. JSON and upload replies go to a Handler as message 300, bitmaps are decoded and
 * sent as message 302, downloads are written into a file from a byte offset, and uploads are
 * streamed as multipart bodies before the status code is read. Control flows runTask →
 * connetionProcess → readData → one reader, and failures land in runTask's catch blocks, which
 * pick setConnError, canceledCallback or silence; clearNet always runs last. Other threads set the
 * canceled, paused and isTimeOut flags through cancelConnect, onCancelTask, update and
 * onTaskResponse, and the worker checks them between chunks, throwing InterruptedException.
 * Setters such as setTimer, setTimeoutTask, setDataBuf and setBreakPointHeader only take effect if
 * called before runTask.
 */
package com.milelio.shanpao.httpmanage;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;

import com.milelio.shanpao.model.bean.DownloadItem;
import com.milelio.shanpao.model.bean.UploadItem;
import com.milelio.shanpao.tool.PhoneUtil;
import com.utils.threadpool.TaskObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.json.JSONException;

public class ConnectionTask implements TaskObject, Observer {
    public static final int CONNECT_TYPE_BITMAP = 2;
    public static final int CONNECT_TYPE_DOWNLOAD = 1;
    public static final int CONNECT_TYPE_JSON = 0;
    public static final int CONNECT_TYPE_UPLOAD = 3;
    public static final int CONNECT_TYPE_UPLOAD_MORE = 5;
    /**
     * Chunk size in bytes for reading the JSON and download response bodies.
     */
    private static final int DATA_BUFFER_LEN = 51200;
    public static final int GET = 1;
    public static final int POST = 0;
    private Application application;
    private HttpClient client;
    private HttpURLConnection conn;
    private RandomAccessFile file;
    private HttpEntity form_entity;
    private int responseCode;
    /**
     * A timeout is scheduled only when a Timer has been supplied through setTimer; the task run on
     * it comes from setTimeoutTask.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Set by onTaskResponse when the timeout task fires; the worker checks it between chunks and
     * uses it to drop the socket errors that closeNet causes.
     */
    private boolean isTimeOut = false;
    /**
     * Written from other threads (cancelConnect, onCancelTask, update) and polled by the worker,
     * hence volatile.
     */
    private volatile boolean canceled = false;
    /**
     * A paused interruption makes runTask skip every callback, so a paused task ends quietly.
     */
    private volatile boolean paused = false;
    private int requestType = POST;
    /**
     * Delay in milliseconds passed to Timer.schedule; 10000 by default and 60000 in the download
     * and upload constructors.
     */
    private int timeout = 10000;
    /**
     * Request body; it is written only when requestType is POST and this is non-null.
     */
    private byte[] dataBuf = null;
    private int connect_timeout = 5000;
    private int read_timeout = 10000;
    /**
     * Response stream, kept in a field so that clearNet and closeNet, which closeNet's timeout
     * path calls from another thread, can close it.
     */
    private InputStream is = null;
    private int connectType = CONNECT_TYPE_JSON;
    /**
     * Only the "RANGE" key is ever read from this table, in connetionProcess and useUrlConnection.
     */
    private Hashtable<String, String> sendHead = null;
    /**
     * Byte offset where a resumed download starts writing; it is reset to 0 when the server
     * answers 200 instead of 206.
     */
    private long breakpoint = 0;
    /**
     * Set to true by readFileData, uploadFile and uploadFiles; runTask fires the success callback
     * only when it is true and no exception escaped.
     */
    private boolean isDownloadSuccess = false;
    String des_key;
    private Context context = null;
    /**
     * A value of 1 sends uploadItem.fileMap through uploadFiles; any other value uploads the
     * single uploadFilePath through uploadFile.
     */
    private int moreFilesType = 0;
    private UploadItem uploadItem = null;
    private DownloadItem downItem = null;
    private Handler handler = null;
    private String httpUrl;
    private IStatusListener statusListener = null;
    private String filename = null;
    private String filepath = null;
    private String[] files = null;

    public ConnectionTask() {
    }

    /**
     * Image fetch: a GET whose decoded Bitmap is sent to the handler as message 302.
     */
    public ConnectionTask(Handler handler, String httpUrl) {
        this.handler = handler;
        this.httpUrl = httpUrl;
        this.requestType = GET;
        this.connectType = CONNECT_TYPE_BITMAP;
    }

    /**
     * General request; the type comes from netType and the method stays POST unless isGet is true.
     */
    public ConnectionTask(IStatusListener statusListener, int connect_timeout, int read_timeout, Handler handler, int netType, boolean isGet) {
        this.statusListener = statusListener;
        this.connect_timeout = connect_timeout;
        this.read_timeout = read_timeout;
        this.handler = handler;
        this.connectType = netType;
        if (isGet) {
            this.requestType = GET;
        }
    }

    public ConnectionTask(IStatusListener statusListener, int connect_timeout, int read_timeout, Handler handler, int netType, boolean isGet, String filename, String filepath) {
        this.statusListener = statusListener;
        this.connect_timeout = connect_timeout;
        this.read_timeout = read_timeout;
        this.handler = handler;
        this.connectType = netType;
        if (isGet) {
            this.requestType = GET;
        }
        this.filename = filename;
        this.filepath = filepath;
    }

    public ConnectionTask(IStatusListener statusListener, int connect_timeout, int read_timeout, Handler handler, int netType, boolean isGet, String filename, String[] files) {
        this.statusListener = statusListener;
        this.connect_timeout = connect_timeout;
        this.read_timeout = read_timeout;
        this.handler = handler;
        this.connectType = netType;
        if (isGet) {
            this.requestType = GET;
        }
        this.filename = filename;
        this.files = files;
    }

    /**
     * Sets the delay of the timeout task instead of the two connection timeouts.
     */
    public ConnectionTask(IStatusListener statusListener, int timeout, Handler handler, int netType, boolean isGet) {
        this.statusListener = statusListener;
        this.timeout = timeout;
        this.handler = handler;
        this.connectType = netType;
        if (isGet) {
            this.requestType = GET;
        }
    }

    /**
     * Download task; the body is written to downItem.savePath, with a longer 60000 ms timeout.
     */
    public ConnectionTask(DownloadItem downItem, String httpUrl) {
        this.httpUrl = httpUrl;
        this.downItem = downItem;
        this.connectType = CONNECT_TYPE_DOWNLOAD;
        this.timeout = 60000;
        this.requestType = GET;
    }

    /**
     * Single-file upload task; context is used for the APP_VERSION header.
     */
    public ConnectionTask(UploadItem uploadItem, String httpUrl, Context context) {
        this.httpUrl = httpUrl;
        this.uploadItem = uploadItem;
        this.connectType = CONNECT_TYPE_UPLOAD;
        this.timeout = 60000;
        this.requestType = POST;
        this.context = context;
    }

    /**
     * Like the upload constructor above, but type 1 selects the multi-file body built by
     * uploadFiles.
     */
    public ConnectionTask(UploadItem uploadItem, String httpUrl, Context context, int type) {
        this.httpUrl = httpUrl;
        this.uploadItem = uploadItem;
        this.connectType = CONNECT_TYPE_UPLOAD;
        this.timeout = 60000;
        this.requestType = POST;
        this.moreFilesType = type;
        this.context = context;
    }

    public void setFormData(HttpEntity entity) {
        this.form_entity = entity;
    }

    public void setDesKey(String key) {
        this.des_key = key;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public void setBreakPoint(long breakpoint) {
        this.breakpoint = breakpoint;
    }

    public long getBreakPoint() {
        return this.breakpoint;
    }

    /**
     * Must be called after setBreakPoint and before runTask; a breakpoint of 1024 gives
     * "bytes=1024-", which asks for everything from byte 1024 to the end.
     */
    public void setBreakPointHeader() {
        if (this.sendHead == null) {
            this.sendHead = new Hashtable<>();
        }
        StringBuffer breakPointStr = new StringBuffer();
        breakPointStr.append("bytes=");
        breakPointStr.append(this.breakpoint);
        breakPointStr.append("-");
        this.sendHead.put("RANGE", breakPointStr.toString());
    }

    /**
     * Stops the timer first, so a timeout firing late does not also report for a task that is
     * being canceled.
     */
    public void cancelConnect() {
        stopTimeoutTimer();
        this.canceled = true;
    }

    public boolean isCanceled() {
        return this.canceled;
    }

    /**
     * Only sets the flag; the worker notices it at the start of connetionProcess or at the next
     * chunk check.
     */
    public void pausedConnect() {
        this.paused = true;
    }

    public boolean isPaused() {
        return this.paused;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    @Override // com.utils.threadpool.TaskObject
    public void runTask() {
        // Every failure is turned into a callback here, so nothing propagates to the pool thread;
        // clearNet runs in finally on every path.
        try {
            // The start callback reaches only downItem; upload tasks call it too, but
            // startDownloadCallback ignores uploadItem.
            if (this.connectType == CONNECT_TYPE_DOWNLOAD || this.connectType == CONNECT_TYPE_UPLOAD) {
                this.isDownloadSuccess = false;
                startDownloadCallback();
            }
            connetionProcess();
            // isDownloadSuccess is set by a finished download, uploadFile or uploadFiles.
            if ((this.connectType == CONNECT_TYPE_DOWNLOAD || this.connectType == CONNECT_TYPE_UPLOAD) && this.isDownloadSuccess) {
                successDownloadCallback();
            }
        } catch (SecurityException se) {
            hanlderException(se);
        } catch (InterruptedIOException e) {
            // A canceled task reports onCancle, a paused one reports nothing, and any other
            // interruption is reported as a connection error.
            if (this.canceled) {
                canceledCallback();
            } else if (!this.paused) {
                if (this.isTimeOut) {
                    hanlderException(e);
                } else {
                    hanlderException(e);
                }
            }
        } catch (InterruptedException e) {
            if (this.canceled) {
                canceledCallback();
            } else if (!this.paused) {
                if (this.isTimeOut) {
                    hanlderException(e);
                } else {
                    hanlderException(e);
                }
            }
        } catch (SocketException e) {
            if (!this.isTimeOut) {
                hanlderException(e);
            }
        } catch (UnsupportedEncodingException e) {
            setConnError(this.responseCode, e.getMessage());
        } catch (JSONException e) {
            setConnError(this.responseCode, e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            if (!this.isTimeOut && !this.canceled) {
                hanlderException(e);
            }
        } catch (Exception e) {
            e.printStackTrace();
            hanlderException(e);
        } catch (Error e) {
            setConnError(this.responseCode, e.toString());
        } finally {
            clearNet();
        }
    }

    /**
     * Only a download item receives the start notification.
     */
    private void startDownloadCallback() {
        if (this.downItem != null) {
            this.downItem.startDownloadCallback();
        }
    }

    /**
     * The check is made after the body was fully handled, so a cancel that arrives during the last
     * chunk still stops the success callback.
     */
    private void successDownloadCallback() {
        if (!isCanceled()) {
            if (this.downItem != null) {
                this.downItem.successDownloadCallback();
            }
            if (this.uploadItem != null) {
                this.uploadItem.successDownloadCallback();
            }
        }
    }

    /**
     * The exception text is passed on, but setConnError sends listeners an empty string.
     */
    private void hanlderException(Exception exception) {
        exception.printStackTrace();
        setConnError(this.responseCode, exception.toString());
    }

    /**
     * Throws on pause, cancel or timeout and on any status other than 200 or 206; on success it
     * leaves the body handled by readData.
     */
    private void connetionProcess() throws Exception, Error {
        // Started before the connection is opened, so the timeout covers connect, body upload and
        // response reading together.
        startTimeoutTimer();
        if (this.paused) {
            throw new InterruptedException();
        }
        URL url = new URL(this.httpUrl);
        this.conn = (HttpURLConnection) url.openConnection();
        this.conn.setUseCaches(false);
        if (this.requestType == POST) {
            this.conn.setRequestMethod("POST");
        } else {
            this.conn.setRequestMethod("GET");
        }
        // Sends the resume range built by setBreakPointHeader, if any.
        if (this.sendHead != null && this.sendHead.containsKey("RANGE")) {
            this.conn.addRequestProperty("RANGE", this.sendHead.get("RANGE"));
        }
        // Form-encoded bodies carry the device headers from PhoneUtil plus an exact Content-Length
        // taken from dataBuf.
        if (this.requestType == POST && this.dataBuf != null) {
            this.conn.setDoOutput(true);
            this.conn.setRequestProperty("Charset", "UTF-8");
            this.conn.setRequestProperty("PC_TYPE", PhoneUtil.getPhoneBrand());
            this.conn.setRequestProperty("SYS_TYPE", PhoneUtil.getPlatformSystem());
            this.conn.setRequestProperty("SYS_VERSION", PhoneUtil.getPlatformVersion());
            this.conn.setRequestProperty("APP_VERSION", PhoneUtil.getAppVersion(this.context));
            this.conn.setRequestProperty("Content-Length", String.valueOf(this.dataBuf.length));
            this.conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            DataOutputStream outStream = new DataOutputStream(this.conn.getOutputStream());
            outStream.write(this.dataBuf);
            outStream.flush();
            outStream.close();
            // Checked after the body is written, so a cancel during the write is seen before
            // waiting for the response.
            if (this.canceled || this.paused || this.isTimeOut) {
                throw new InterruptedException();
            }
        }
        // Uploads write their multipart body before getResponseCode, because asking for the status
        // sends the request.
        if (this.connectType == CONNECT_TYPE_UPLOAD) {
            if (this.moreFilesType == 1) {
                uploadFiles();
            } else {
                uploadFile();
            }
        }
        this.responseCode = this.conn.getResponseCode();
        switch (this.responseCode) {
            // For a download, 200 means the server ignored the Range header and is sending the
            // whole file, so the offset goes back to 0; the case then falls through to the 206
            // handling on purpose.
            case HttpURLConnection.HTTP_OK:
                if (this.connectType == CONNECT_TYPE_DOWNLOAD) {
                    this.breakpoint = 0;
                }
            case HttpURLConnection.HTTP_PARTIAL:
                if (this.canceled || this.paused || this.isTimeOut) {
                    throw new InterruptedException();
                }
                readData();
                return;
            // Any other status, for example 404, becomes an IOException with the code in its
            // message.
            default:
                throw new IOException("Connection response " + ("status not OK:" + this.responseCode));
        }
    }

    // Multipart upload: form fields first, then every file of the file map, then the closing boundary.
    public void uploadFiles() throws Exception {
        // Switches the connection to a multipart POST with the same device headers as the form
        // body; this must happen before getOutputStream opens the body.
        this.conn.setDoInput(true);
        this.conn.setDoOutput(true);
        this.conn.setUseCaches(false);
        this.conn.setRequestMethod("POST");
        String end = "\r\n";
        String twoHyphens = "--";
        // Fixed multipart boundary; the file bytes are written raw, so the boundary must not occur
        // inside them.
        String boundary = "0xKhTmLbOuNdArY";
        this.conn.setRequestProperty("Connection", "Keep-Alive");
        this.conn.setRequestProperty("Charset", "UTF-8");
        this.conn.setRequestProperty("PC_TYPE", PhoneUtil.getPhoneBrand());
        this.conn.setRequestProperty("SYS_TYPE", PhoneUtil.getPlatformSystem());
        this.conn.setRequestProperty("SYS_VERSION", PhoneUtil.getPlatformVersion());
        this.conn.setRequestProperty("APP_VERSION", PhoneUtil.getAppVersion(this.context));
        this.conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
        this.conn.setUseCaches(false);
        // A missing uploadItem is treated like an interruption, so runTask reports it through the
        // interruption branch.
        if (this.canceled || this.paused || this.isTimeOut || this.uploadItem == null) {
            throw new InterruptedException();
        }
        DataOutputStream ds = new DataOutputStream(this.conn.getOutputStream());
        // Each field comes out as "--0xKhTmLbOuNdArY\r\nContent-Disposition: form-data;
        // name=\"k\"\r\n\r\nv\r\n"; paramsMap must not be null.
        for (Map.Entry<String, String> entry : this.uploadItem.paramsMap.entrySet()) {
            ds.writeBytes(twoHyphens + boundary + end);
            ds.writeBytes("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"");
            ds.writeBytes(end + end);
            // String.getBytes uses the platform default charset, which is UTF-8 on Android.
            ds.write(entry.getValue().getBytes());
            ds.writeBytes(end);
        }
        // With a null fileMap the body holds only the fields and the closing boundary, and the
        // upload still counts as a success.
        if (this.uploadItem.fileMap != null) {
            for (Map.Entry<String, File> fileEntry : this.uploadItem.fileMap.entrySet()) {
                ds.writeBytes(twoHyphens + boundary + end);
                // entries whose key contains "cover" go under the cover field name
                if (fileEntry.getKey() != null && fileEntry.getKey().contains("cover")) {
                    ds.writeBytes("Content-Disposition: form-data; name=\"" + this.uploadItem.uploadNameCover
                            + "\";filename=\"" + fileEntry.getValue().getName() + "\"");
                } else {
                    ds.writeBytes("Content-Disposition: form-data; name=\"" + this.uploadItem.uploadName
                            + "\";filename=\"" + fileEntry.getValue().getName() + "\"");
                }
                ds.writeBytes(end);
                ds.writeBytes("Content-Type: application/octet-stream");
                ds.writeBytes(end);
                ds.writeBytes("Content-Transfer-Encoding: binary");
                ds.writeBytes(end + end);
                // Each file is streamed in 1024-byte chunks and closed in finally, even when a
                // chunk check throws.
                FileInputStream fStream = new FileInputStream(fileEntry.getValue());
                try {
                    long totalLength = fileEntry.getValue().length();
                    int bufferSize = 1024;
                    byte[] buffer = new byte[bufferSize];
                    int size = 0;
                    while (true) {
                        int length = fStream.read(buffer);
                        if (length == -1) {
                            break;
                        }
                        // Checked after each read and before the write, so the chunk read at the
                        // moment of cancellation is never sent.
                        if (this.canceled || this.paused || this.isTimeOut) {
                            throw new InterruptedException();
                        }
                        ds.write(buffer, 0, length);
                        // Progress is per file: a 2500-byte file reports 1024, 2048 and then 2500
                        // out of 2500, and the count starts again for the next file.
                        size += length;
                        if (this.uploadItem != null) {
                            this.uploadItem.onProgressChanged(size, totalLength);
                        }
                    }
                } finally {
                    fStream.close();
                }
                ds.writeBytes(end);
            }
        } else {
            Log.d("ConnectTask", "file map is empty");
        }
        // The closing boundary "--0xKhTmLbOuNdArY--\r\n" ends the multipart body.
        ds.writeBytes(twoHyphens + boundary + twoHyphens + end);
        ds.flush();
        ds.close();
        // The file map is cleared once sent, so running this task again would upload only the form
        // fields.
        this.uploadItem.fileMap = null;
        // Marks success before the status is read; runTask still fires the success callback only
        // if connetionProcess then gets 200 or 206.
        this.isDownloadSuccess = true;
        Log.d("tag", "" + this.isDownloadSuccess);
    }

    // Multipart upload: form fields first, then the single file at uploadFilePath if it exists.
    public void uploadFile() throws Exception {
        this.conn.setDoInput(true);
        this.conn.setDoOutput(true);
        this.conn.setUseCaches(false);
        this.conn.setRequestMethod("POST");
        String end = "\r\n";
        String twoHyphens = "--";
        String boundary = "0xKhTmLbOuNdArY";
        this.conn.setRequestProperty("Connection", "Keep-Alive");
        this.conn.setRequestProperty("Charset", "UTF-8");
        this.conn.setRequestProperty("PC_TYPE", PhoneUtil.getPhoneBrand());
        this.conn.setRequestProperty("SYS_TYPE", PhoneUtil.getPlatformSystem());
        this.conn.setRequestProperty("SYS_VERSION", PhoneUtil.getPlatformVersion());
        this.conn.setRequestProperty("APP_VERSION", PhoneUtil.getAppVersion(this.context));
        this.conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
        this.conn.setUseCaches(false);
        // Same header setup and interruption check as uploadFiles, before the body stream is
        // opened.
        if (this.canceled || this.paused || this.isTimeOut || this.uploadItem == null) {
            throw new InterruptedException();
        }
        DataOutputStream ds = new DataOutputStream(this.conn.getOutputStream());
        for (Map.Entry<String, String> entry : this.uploadItem.paramsMap.entrySet()) {
            ds.writeBytes(twoHyphens + boundary + end);
            ds.writeBytes("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"");
            ds.writeBytes(end + end);
            ds.write(entry.getValue().getBytes());
            ds.writeBytes(end);
        }
        // Checked again between the fields and the file part, so a cancel during the fields stops
        // before the file is read.
        if (this.canceled || this.paused || this.isTimeOut || this.uploadItem == null) {
            throw new InterruptedException();
        }
        // A null uploadFilePath makes the File constructor throw NullPointerException, which
        // runTask reports as a connection error.
        File uploadFile = new File(this.uploadItem.uploadFilePath);
        // A missing file is skipped without error: the body holds only the fields and the
        // terminator, and the task still counts as a success.
        if (uploadFile != null && uploadFile.exists()) {
            ds.writeBytes(twoHyphens + boundary + end);
            ds.writeBytes("Content-Disposition: form-data; name=\"" + this.uploadItem.uploadName + "\";filename=\""
                    + uploadFile.getName() + "\"");
            ds.writeBytes(end);
            ds.writeBytes("Content-Type: application/octet-stream");
            ds.writeBytes(end);
            ds.writeBytes("Content-Transfer-Encoding: binary");
            ds.writeBytes(end + end);
            FileInputStream fStream = new FileInputStream(uploadFile);
            try {
                // totalLength is read once before streaming, so each progress call reports bytes
                // sent so far against that fixed size.
                long totalLength = uploadFile.length();
                int bufferSize = 1024;
                byte[] buffer = new byte[bufferSize];
                int size = 0;
                while (true) {
                    int length = fStream.read(buffer);
                    if (length == -1) {
                        break;
                    }
                    if (this.canceled || this.paused || this.isTimeOut) {
                        throw new InterruptedException();
                    }
                    ds.write(buffer, 0, length);
                    size += length;
                    if (this.uploadItem != null) {
                        this.uploadItem.onProgressChanged(size, totalLength);
                    }
                }
            } finally {
                fStream.close();
            }
            ds.writeBytes(end);
        }
        ds.writeBytes(twoHyphens + boundary + twoHyphens + end);
        ds.flush();
        ds.close();
        // Success is only provisional here, because connetionProcess still has to see a 200 or
        // 206.
        this.isDownloadSuccess = true;
    }

    /**
     * Reads a whole response entity into memory; both requestType branches send message 300 with
     * the string as obj, and the POST branch also sets arg1 and arg2 to 0.
     */
    private void readJsonData(HttpResponse httpResponse) throws Exception, InterruptedException, UnsupportedEncodingException, JSONException {
        HttpEntity httpEntity = httpResponse.getEntity();
        // This local stream shadows the is field, so it is closed in this method's finally and not
        // by clearNet.
        InputStream is = httpEntity.getContent();
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream();
            byte[] d = new byte[DATA_BUFFER_LEN];
            while (true) {
                int ch = is.read(d);
                if (ch == -1) {
                    break;
                } else if (this.canceled) {
                    bos.toByteArray();
                    bos.close();
                    throw new InterruptedException();
                } else {
                    bos.write(d, 0, ch);
                    if (this.canceled) {
                        bos.toByteArray();
                        bos.close();
                        throw new InterruptedException();
                    }
                }
            }
            byte[] data = bos.toByteArray();
            String str = new String(data, "UTF-8");
            if (this.requestType == GET) {
                if (this.handler != null) {
                    this.handler.sendMessage(this.handler.obtainMessage(300, str));
                }
                return;
            }
            if (this.handler != null) {
                this.handler.sendMessage(this.handler.obtainMessage(300, 0, 0, str));
            }
        } finally {
            if (bos != null) {
                bos.close();
            }
            if (is != null) {
                is.close();
            }
        }
    }

    /**
     * Same request flow as connetionProcess, but without the device headers, the upload step or
     * the breakpoint reset on 200.
     */
    private void useUrlConnection() throws Exception, Error {
        if (this.paused) {
            throw new InterruptedException();
        }
        URL url = new URL(this.httpUrl);
        String proxy_value = "";
        if (!proxy_value.equals("")) {
            Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxy_value, 80));
            this.conn = (HttpURLConnection) url.openConnection(proxy);
        } else {
            this.conn = (HttpURLConnection) url.openConnection();
        }
        this.conn.setUseCaches(false);
        if (this.requestType == POST) {
            this.conn.setRequestMethod("POST");
        } else {
            this.conn.setRequestMethod("GET");
        }
        if (this.sendHead != null && this.sendHead.containsKey("RANGE")) {
            this.conn.addRequestProperty("RANGE", this.sendHead.get("RANGE"));
        }
        // Only a POST with a body set through setDataBuf sends one; otherwise the request goes out
        // with no body.
        if (this.requestType == POST && this.dataBuf != null) {
            this.conn.setDoOutput(true);
            this.conn.setRequestProperty("Charset", "UTF-8");
            this.conn.setRequestProperty("Content-Length", String.valueOf(this.dataBuf.length));
            this.conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            DataOutputStream outStream = new DataOutputStream(this.conn.getOutputStream());
            outStream.write(this.dataBuf);
            outStream.flush();
            outStream.close();
            if (this.canceled || this.paused || this.isTimeOut) {
                throw new InterruptedException();
            }
        }
        // Only 200 and 206 lead on to reading the body; any other code throws IOException, which
        // runTask reports.
        this.responseCode = this.conn.getResponseCode();
        switch (this.responseCode) {
            case HttpURLConnection.HTTP_OK:
            case HttpURLConnection.HTTP_PARTIAL:
                if (this.canceled || this.paused || this.isTimeOut) {
                    throw new InterruptedException();
                }
                readData();
                return;
            default:
                throw new IOException("Connection response " + ("status not OK:" + this.responseCode));
        }
    }

    private void readData() throws Exception, IOException, InterruptedException, UnsupportedEncodingException, JSONException {
        // Any unknown type returns without reading the body.
        long fileLenght = this.conn.getContentLength();
        this.is = this.conn.getInputStream();
        // CONNECT_TYPE_UPLOAD_MORE has no case here, so for that type the body is not read at all.
        switch (this.connectType) {
            case CONNECT_TYPE_JSON:
            case CONNECT_TYPE_UPLOAD:
                // Upload replies go through the JSON reader so the server's text reaches
                // uploadItem.msgHandler.
                readJsonData(fileLenght);
                return;
            case CONNECT_TYPE_DOWNLOAD:
                readFileData(fileLenght);
                return;
            default:
                return;
            case CONNECT_TYPE_BITMAP:
                readBitmapData();
                return;
        }
    }

    // 下载：从断点处写入 downItem.savePath，每块报告进度
    private void readFileData(long dataLen) throws Exception {
        File saveFile = new File(this.downItem.savePath);
        // Creates missing parent folders so RandomAccessFile can create the file.
        if (saveFile.getParentFile() != null) {
            saveFile.getParentFile().mkdirs();
        }
        // Mode "rw" creates the file if it is absent and keeps existing bytes, so earlier content
        // before the breakpoint survives.
        this.file = new RandomAccessFile(saveFile, "rw");
        try {
            this.file.seek(this.breakpoint);
            // With breakpoint 1000 and a 206 Content-Length of 4000, total is 5000; with an
            // unknown length, total is -1 and progress reports done as its own total.
            long total = dataLen < 0 ? -1 : this.breakpoint + dataLen;
            long done = this.breakpoint;
            byte[] d = new byte[DATA_BUFFER_LEN];
            int ch;
            while ((ch = this.is.read(d)) != -1) {
                // Checked after each read and before the write, so the chunk read at the moment of
                // interruption is dropped and the file ends at the last full write.
                if (this.canceled || this.paused || this.isTimeOut) {
                    throw new InterruptedException();
                }
                this.file.write(d, 0, ch);
                done += ch;
                this.downItem.onProgressChanged(done, total < 0 ? done : total);
            }
            // Trims bytes left over from older, longer content: an 8000-byte file fully
            // re-downloaded as 5000 bytes ends at 5000.
            this.file.setLength(done);
            this.isDownloadSuccess = true;
        } finally {
            this.file.close();
            // Cleared so nothing can write through a handle that is already closed.
            this.file = null;
        }
    }

    /**
     * Decodes the whole body; BitmapFactory gives null for data it cannot decode, and a read error
     * also leaves bitmap null, so message 302 can carry null. The handler must be set, which the
     * bitmap constructor does.
     */
    private void readBitmapData() {
        Bitmap bitmap = null;
        if (this.is != null) {
            try {
                byte[] bt = getBytes(this.is);
                bitmap = BitmapFactory.decodeByteArray(bt, 0, bt.length);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            try {
                this.is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.handler.sendMessage(this.handler.obtainMessage(302, bitmap));
        }
    }

    /**
     * Buffers the stream in memory until EOF and returns every byte read.
     */
    private byte[] getBytes(InputStream is) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] b = new byte[1024];
        while (true) {
            int len = is.read(b, 0, 1024);
            if (len != -1) {
                baos.write(b, 0, len);
                baos.flush();
            } else {
                byte[] bytes = baos.toByteArray();
                return bytes;
            }
        }
    }

    /**
     * Buffers the whole body, decodes it as UTF-8 and sends it as message 300 to the handler and,
     * for uploads, to uploadItem.msgHandler; cancel and timeout are checked per chunk, pause is
     * not.
     */
    private void readJsonData(long dataLen) throws Exception, InterruptedException, UnsupportedEncodingException, JSONException {
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream();
            byte[] d = new byte[DATA_BUFFER_LEN];
            while (true) {
                int ch = this.is.read(d);
                if (ch == -1) {
                    break;
                } else if (this.canceled || this.isTimeOut) {
                    bos.toByteArray();
                    bos.close();
                    throw new InterruptedException();
                } else {
                    bos.write(d, 0, ch);
                    if (this.canceled || this.isTimeOut) {
                        bos.toByteArray();
                        bos.close();
                        throw new InterruptedException();
                    }
                }
            }
            byte[] data = bos.toByteArray();
            String str = new String(data, "UTF-8");
            if (this.handler != null) {
                this.handler.sendMessage(this.handler.obtainMessage(300, str));
            }
            // Upload replies also go to the item's own handler; msgHandler must be non-null
            // whenever uploadItem is set.
            if (this.uploadItem != null) {
                this.uploadItem.msgHandler.sendMessage(this.uploadItem.msgHandler.obtainMessage(300, str));
            }
        } finally {
            if (bos != null) {
                bos.close();
            }
        }
    }

    /**
     * Both fields are nulled in finally even when closing throws, so a second call finds nothing
     * left to close.
     */
    private void clearNet() {
        try {
            if (this.is != null) {
                this.is.close();
            }
            if (this.conn != null) {
                this.conn.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.is = null;
            this.conn = null;
        }
    }

    // Closes the stream and connection but leaves both fields set, so the worker thread never
    // meets a null field.
    private void closeNet() {
        // Each field is read once into a local, so a concurrent clearNet that nulls the fields
        // mid-call cannot cause a NullPointerException here.
        InputStream in = this.is;
        HttpURLConnection c = this.conn;
        try {
            if (in != null) {
                in.close();
            }
            if (c != null) {
                c.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The exception text is dropped and listeners get an empty string; the upload item is told
     * even after a cancel, but the status listener is not.
     */
    private void setConnError(int responseCode, String exception) {
        if (this.connectType == CONNECT_TYPE_UPLOAD) {
            if (this.uploadItem != null) {
                this.uploadItem.onError(responseCode, "");
            }
        }
        if (this.statusListener != null && !isCanceled()) {
            this.statusListener.onConnError(responseCode, "");
        }
    }

    /**
     * Exactly one party is told: the upload item for uploads, otherwise the download item,
     * otherwise the status listener if the task is not canceled.
     */
    private void setTimeOut(int responseCode, String exception) {
        if (this.connectType == CONNECT_TYPE_UPLOAD) {
            if (this.uploadItem != null) {
                this.uploadItem.onTimeout();
            }
        } else if (this.downItem != null) {
            this.downItem.onTimeout();
        } else if (this.statusListener != null && !isCanceled()) {
            this.statusListener.onTimeOut(responseCode, "");
        }
    }

    /**
     * The listener is nulled after the call, so it hears onCancle at most once and later error or
     * timeout calls skip it; the request type is passed as the code.
     */
    private void canceledCallback() {
        if (this.statusListener != null) {
            this.statusListener.onCancle(this.requestType, "");
            this.statusListener = null;
        }
    }

    public void setDataBuf(byte[] dataBuf) {
        this.dataBuf = dataBuf;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    @Override // com.utils.threadpool.TaskObject
    public void onCancelTask() {
        this.canceled = true;
    }

    public String getHttpUrl() {
        return this.httpUrl;
    }

    /**
     * A null argument is ignored and the timer already set is kept.
     */
    public void setTimer(Timer timer) {
        if (timer != null) {
            this.timer = timer;
        }
    }

    @Override // com.utils.threadpool.TaskObject
    public void onTaskResponse(int code) {
        switch (code) {
            case 1:
            case 2:
                // CONNECT_TYPE_UPLOAD_MORE gets no timeout callback, but it is still flagged and
                // its connection is still closed.
                if (this.connectType == CONNECT_TYPE_JSON || this.connectType == CONNECT_TYPE_DOWNLOAD || this.connectType == CONNECT_TYPE_BITMAP || this.connectType == CONNECT_TYPE_UPLOAD) {
                    setTimeOut(this.responseCode, "TIMEOUT");
                }
                // Closing the connection makes the worker's blocked read or write fail; runTask
                // then drops the socket and IO errors because isTimeOut is set.
                this.isTimeOut = true;
                closeNet();
                return;
            default:
                return;
        }
    }

    @Override // com.utils.threadpool.TaskObject
    public void setTimeoutTask(TimerTask timeoutTask) {
        this.timerTask = timeoutTask;
    }

    @Override // com.utils.threadpool.TaskObject
    public void startTimeoutTimer() {
        if (this.timer != null) {
            this.timer.schedule(this.timerTask, this.timeout);
        }
    }

    @Override // com.utils.threadpool.TaskObject
    public void stopTimeoutTimer() {
        // Cancels only the task; the shared Timer keeps running for other tasks.
        if (this.timerTask != null) {
            this.timerTask.cancel();
        }
    }

    @Override // java.util.Observer
    public void update(Observable observable, Object data) {
        int key = ((Integer) data).intValue();
        switch (key) {
            case 0:
                cancelConnect();
                canceledCallback();
                break;
        }
        observable.deleteObserver(this);
    }
}
