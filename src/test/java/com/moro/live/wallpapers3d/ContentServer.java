/*
 * Serves files under stubs/content over HTTP on the loopback interface, so download code gets real
 * bytes with no outside network. start creates one server per JVM on a free port and caches its
 * base URL. pointApp rewrites the WallpaperUrls fields to that base. Request paths map onto files
 * under ROOT; anything outside ROOT, or not a regular file, gets a 404 with no body.
 */
package com.moro.live.wallpapers3d;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import app.url.WallpaperUrls;

/** Serves stubs/content, the stand-in for the wallpaper host, over loopback; the tests and the launcher share it. */
public final class ContentServer {
    /**
     * A relative path resolves against the working directory, so tests must run where
     * stubs/content exists.
     */
    static final Path ROOT = Paths.get("stubs/content").toAbsolutePath().normalize();
    static String base;

    /**
     * Synchronized, and base stays null until the first call, so callers share one server instead
     * of each binding a port.
     */
    public static synchronized String start() throws Exception {
        if (base == null) {
            // Port 0 lets the system pick a free port; a backlog of 0 means the system default.
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> {
                // Runs of slashes collapse and the leading one is dropped, so resolve treats the
                // path as relative: "//4KPhoto//1.jpg" becomes ROOT/4KPhoto/1.jpg. normalize
                // removes ".." steps.
                Path file = ROOT.resolve(exchange.getRequestURI().getPath().replaceAll("/+", "/").substring(1)).normalize();
                // Checked after normalize, so a path climbing out of ROOT with ".." is answered
                // 404.
                boolean found = file.startsWith(ROOT) && Files.isRegularFile(file);
                byte[] body = found ? Files.readAllBytes(file) : new byte[0];
                // A length of -1 sends the 404 with no body; a 200 declares the exact file size.
                exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            server.start();
            // The cached base always ends in "/", and the later URL building relies on that.
            base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        }
        return base;
    }

    /** Points the app at the server, as the setting that replaces the wallpaper host. */
    public static void pointApp() throws Exception {
        // Order matters: wallpaperRoot is built from host, and thumbRoot from wallpaperRoot.
        WallpaperUrls.host = start();
        WallpaperUrls.wallpaperRoot = WallpaperUrls.host + WallpaperUrls.wallpaperPath;
        WallpaperUrls.thumbRoot = WallpaperUrls.wallpaperRoot + WallpaperUrls.thumbFolder;
    }
}
