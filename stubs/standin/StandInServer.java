/*
 * Stand-in for the servers the app talks to, which can't be had here: the community API
 * (https://api.example/api.php), the shop (http://shop.example/), the toolkit's wallet server,
 * Qiniu uploads and the logistics query. One plain JDK HTTP server on a free loopback port;
 * each part keeps its own state in memory and computes its replies from earlier calls.
 * start() points the app's settings (system properties) at it.
 */
package standin;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

public class StandInServer {

    private static HttpServer server;

    /** Starts the server once and (every call) points the app's host settings at it; returns the port. */
    public static synchronized int start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/api.php", new CommunityApi());
            server.createContext("/post/", new CommunityApi());
            server.createContext("/shop/", new ShopApi());
            server.createContext("/mall/", new ShopApi());
            server.createContext("/exp/", new LogisticsApi());
            server.createContext("/wallet/", new WalletApi());
            server.createContext("/qiniu", new QiniuApi());
            server.createContext("/files/", new QiniuApi());
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        // each Robolectric sandbox (e.g. @GraphicsMode NATIVE) loads its own copy of this class and server:
        // point the shared settings at the server whose state the calling test sees
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("chuantouhua.api.url", base + "/api.php");
        System.setProperty("chuantouhua.post.url", base + "/post/");
        System.setProperty("chuantouhua.shop.url", base + "/shop/");
        System.setProperty("chuantouhua.mallweb.url", base + "/mall/");
        System.setProperty("chuantouhua.wuliu.url", base + "/exp/index");
        System.setProperty("chuantouhua.wallet.url", base + "/wallet/");
        System.setProperty("chuantouhua.qiniu.url", base + "/qiniu");
        System.setProperty("chuantouhua.files.url", base + "/files/");
        return server.getAddress().getPort();
    }

    public static String baseUrl() {
        return "http://127.0.0.1:" + start();
    }

    public static void main(String[] args) throws Exception {
        System.out.println("stand-in server on " + baseUrl());
        Thread.currentThread().join();
    }
}
