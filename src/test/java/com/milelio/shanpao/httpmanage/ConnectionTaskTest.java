/*
 * Robolectric tests of ConnectionTask, run through the shared ThreadPool against a local
 * HttpServer. They cover a file download with and without a resume point, multipart uploads of
 * several files or one, an image GET decoded to a Bitmap, and a form POST plus a 404. Results come
 * back as messages to a main-looper handler, whose copies pile up in got. Because the work runs on
 * pool threads, each test waits on a message code or an item's status. The server starts once on a
 * free port and stops after the class.
 */
package com.milelio.shanpao.httpmanage;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.milelio.shanpao.model.bean.DownloadItem;
import com.milelio.shanpao.model.bean.UploadItem;
import com.milelio.shanpao.net.ThreadPool;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import c.gg.chuantouhua.c.Await;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTaskTest {

    private static HttpServer server;
    private static String base;
    /**
     * 150000 bytes, served whole by /blob.
     */
    private static final byte[] BLOB = new byte[150000];

    @BeforeClass
    public static void serve() throws Exception {
        // Every byte is 7 except the first; because the first byte is distinct, a saved file whose
        // bytes are shifted by any offset can no longer equal the blob.
        Arrays.fill(BLOB, (byte) 7);
        BLOB[0] = 1;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Sends the full blob with status 200 and never looks at a Range header.
        server.createContext("/blob", ex -> {
            ex.sendResponseHeaders(200, BLOB.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(BLOB);
            }
        });
        // answers with the part headers it received, so the test sees what was sent
        server.createContext("/upload", ex -> {
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            try (InputStream is = ex.getRequestBody()) {
                is.transferTo(in);
            }
            // The reply begins with the request's Content-Type, followed by one name=... fragment
            // per part in the order the parts arrived, each followed by a '|'.
            StringBuilder names = new StringBuilder(ex.getRequestHeaders().getFirst("Content-Type")).append('|');
            // ISO-8859-1 maps each byte to one char, so the binary file bodies cannot break the
            // line split.
            for (String line : in.toString("ISO-8859-1").split("\r\n")) {
                if (line.startsWith("Content-Disposition")) {
                    names.append(line.substring(line.indexOf("name="))).append('|');
                }
            }
            byte[] out = names.toString().getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        // Answers with a 3 by 2 PNG encoded on the fly.
        server.createContext("/img", ex -> {
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(3, 2, java.awt.image.BufferedImage.TYPE_INT_RGB);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", png);
            ex.sendResponseHeaders(200, png.size());
            try (OutputStream os = ex.getResponseBody()) {
                png.writeTo(os);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
    }

    private final List<Message> got = new ArrayList<>();
    /**
     * A handler on the main looper; each message is copied with Message.obtain because the
     * original is recycled after dispatch.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            got.add(Message.obtain(msg));
        }
    };

    @Test
    public void downloadsToFileWithProgress() throws Exception {
        // The sub directory does not exist yet, so the download has to create the parent folder.
        File target = new File(Files.createTempDirectory("dl").toFile(), "sub/blob.bin");
        DownloadItem item = new DownloadItem();
        item.savePath = target.getPath();
        item.msgHandler = handler;
        ThreadPool.getInstance().addTask(new ConnectionTask(item, base + "/blob"));
        // The status reaches finish and the percent reaches 100 once the 150000 bytes are written;
        // message 3002 is awaited separately because it can arrive after the status changes.
        Await.until(() -> item.status == DownloadItem.STATUS_DOWNLOAD_FINISH);
        assertArrayEquals(BLOB, Files.readAllBytes(target.toPath()));
        assertEquals(100, item.downloadPercent);
        Await.until(() -> got.stream().anyMatch(m -> m.what == 3002));
    }

    @Test
    public void resumedDownloadAnsweredInFullSavesTheBody() throws Exception {
        // a download resumes from byte 1000, but the server sends the whole file: the file must equal it
        File target = new File(Files.createTempDirectory("dl").toFile(), "blob.bin");
        // The first 1000 bytes are already on disk and the task is told to resume from there;
        // since /blob answers 200 with all 150000 bytes, appending would give 151000 bytes and
        // fail the compare.
        Files.write(target.toPath(), Arrays.copyOf(BLOB, 1000));
        DownloadItem item = new DownloadItem();
        item.savePath = target.getPath();
        item.msgHandler = handler;
        ConnectionTask t = new ConnectionTask(item, base + "/blob");
        t.setBreakPoint(1000);
        t.setBreakPointHeader();
        ThreadPool.getInstance().addTask(t);
        Await.until(() -> item.status == DownloadItem.STATUS_DOWNLOAD_FINISH);
        assertArrayEquals(BLOB, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void uploadsFilesAsMultipartAndReportsSuccess() throws Exception {
        File dir = Files.createTempDirectory("up").toFile();
        Map<String, File> files = new LinkedHashMap<>();
        for (String n : new String[] {"a.jpg", "cover.jpg"}) {
            File f = new File(dir, n);
            Files.write(f.toPath(), new byte[30000]);
            // The cover file goes under the key cover and the other file under its own name; the
            // reply shows the cover sent as cover_img and the other file as img.
            files.put(n.startsWith("cover") ? "cover" : n, f);
        }
        UploadItem item = new UploadItem();
        item.paramsMap = new HashMap<>();
        item.paramsMap.put("item_id", "9");
        item.fileMap = files;
        item.uploadName = "img";
        item.uploadNameCover = "cover_img";
        item.savePath = "saved";
        item.msgHandler = handler;
        // Message 4003 is awaited before message 300 is read; the obj of 300 is the body the
        // upload endpoint echoed.
        ThreadPool.getInstance().addTask(new ConnectionTask(item, base + "/upload", null, 1));
        Await.until(() -> got.stream().anyMatch(m -> m.what == 4003));
        String reply = (String) got.stream().filter(m -> m.what == 300).findFirst().get().obj;
        // The boundary is 0xKhTmLbOuNdArY, and the item_id parameter comes as the first part,
        // ahead of the files.
        assertTrue(reply, reply.startsWith("multipart/form-data;boundary=0xKhTmLbOuNdArY|name=\"item_id\"|"));
        assertTrue(reply, reply.contains("name=\"img\";filename=\"a.jpg\""));
        assertTrue(reply, reply.contains("name=\"cover_img\";filename=\"cover.jpg\""));
        assertEquals(UploadItem.STATUS_UPLOAD_FINISH, item.status);
        assertTrue(got.stream().anyMatch(m -> m.what == 4002));
    }

    @Test
    public void singleUploadAndImageGet() throws Exception {
        // A single upload uses uploadFilePath and uploadName instead of the file map; the reply
        // shows the user_id part directly followed by the avatar file part.
        File one = new File(Files.createTempDirectory("up1").toFile(), "one.jpg");
        Files.write(one.toPath(), new byte[20000]);
        UploadItem item = new UploadItem();
        item.paramsMap = new HashMap<>();
        item.paramsMap.put("user_id", "3");
        item.uploadFilePath = one.getPath();
        item.uploadName = "avatar";
        item.msgHandler = handler;
        ThreadPool.getInstance().addTask(new ConnectionTask(item, base + "/upload", null));
        Await.until(() -> got.stream().anyMatch(m -> m.what == 4003));
        String reply = (String) got.stream().filter(m -> m.what == 300).findFirst().get().obj;
        assertTrue(reply, reply.contains("name=\"user_id\"|name=\"avatar\";filename=\"one.jpg\""));
        assertTrue(got.stream().anyMatch(m -> m.what == 4002));

        // The handler-only constructor does a GET whose image arrives as message 302, holding a
        // Bitmap of the served 3 by 2 size.
        ThreadPool.getInstance().addTask(new ConnectionTask(handler, base + "/img"));
        Await.until(() -> got.stream().anyMatch(m -> m.what == 302));
        android.graphics.Bitmap bmp = (android.graphics.Bitmap) got.stream().filter(m -> m.what == 302).findFirst().get().obj;
        assertEquals(3, bmp.getWidth());
        assertEquals(2, bmp.getHeight());
    }

    @Test
    public void jsonPostReturnsBodyAndBadStatusReportsError() {
        // A one-element array lets the anonymous listener count errors reported from the pool
        // thread.
        final int[] errors = {0};
        IStatusListener listener = new IStatusListener() {
            @Override
            public void onConnError(int code, String msg) {
                errors[0]++;
            }

            @Override
            public void onCancle(int code, String msg) {
            }

            @Override
            public void onTimeOut(int code, String msg) {
            }
        };
        ConnectionTask ok = new ConnectionTask(listener, 5000, 5000, handler, ConnectionTask.CONNECT_TYPE_JSON, false);
        ok.setHttpUrl(base + "/upload");
        ok.setDataBuf("a=1".getBytes());
        ThreadPool.getInstance().addTask(ok);
        Await.until(() -> got.stream().anyMatch(m -> m.what == 300));
        // /upload echoes the request's Content-Type, so the first message shows that this
        // JSON-type task posted as application/x-www-form-urlencoded.
        assertTrue(((String) got.get(0).obj).startsWith("application/x-www-form-urlencoded"));

        // An unknown path gets the server's 404, which must reach onConnError exactly once.
        ConnectionTask missing = new ConnectionTask(listener, 5000, 5000, handler, ConnectionTask.CONNECT_TYPE_JSON, true);
        missing.setHttpUrl(base + "/nothing-here");
        ThreadPool.getInstance().addTask(missing);
        Await.until(() -> errors[0] == 1);
    }
}
