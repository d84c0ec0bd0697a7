/*
 * Serves test files and drives the main looper for the tests. start() binds one HTTP server that
 * answers each path from stubs/wallpapers, waitUntil() turns the looper until a condition holds,
 * and launchGallery() joins the two. Test threads add paths to held and cut before a request, and
 * server threads remove them as they answer, so each entry shapes just one request.
 */
package com.cyvorio.new_pubg_wallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/**
 * Serves stubs/wallpapers on 127.0.0.1:8000, where the raw list points, and waits for the app's
 * threads. A path in held has its next request answered only after the download restart wait; a
 * path in cut has its next request send half its body and then stall past the read timeout.
 */
final class Host {
    /**
     * These are concurrent sets because server pool threads remove entries while test threads add
     * them.
     */
    static final Set<String> held = ConcurrentHashMap.newKeySet();
    static final Set<String> cut = ConcurrentHashMap.newKeySet();
    private static HttpServer server;

    /**
     * The synchronized null check makes repeat calls return without binding the port again.
     */
    static synchronized void start() throws IOException {
        if (server != null) return;
        try {
            // A backlog of 0 asks for the system default.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8000), 0);
        } catch (BindException e) {
            return; // already served, by another sandbox of this run
        }
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            try {
                // 12000 ms is above the 10000 ms read timeout that c.c.i.a_2 sets, so the client's
                // read fails before this reply comes.
                if (held.remove(path)) Thread.sleep(12000);
                // A path with no file throws NoSuchFileException, which is an IOException, so it
                // is answered with 404 and no body.
                byte[] body = Files.readAllBytes(Paths.get("stubs/wallpapers", path));
                // The announced length is the whole body, so in the cut case the client waits for
                // twice what it receives.
                exchange.sendResponseHeaders(200, body.length);
                if (cut.remove(path)) {
                    exchange.getResponseBody().write(body, 0, body.length / 2);
                    exchange.getResponseBody().flush();
                    Thread.sleep(12000);
                } else exchange.getResponseBody().write(body);
            } catch (IOException | InterruptedException e) {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        // A cached pool lets other requests be answered while a held or cut one sleeps.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    static void waitUntil(BooleanSupplier condition) {
        // The 20 s deadline is longer than the server's 12 s stalls, so one of them can finish
        // inside a single wait.
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            // This runs main-looper tasks due in the next 50 ms, such as Handler posts from
            // download threads, so their results land; the real sleep gives those threads time to
            // run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Starts MainActivity as a new process would find it, and waits for its first page.
     */
    static ActivityController<MainActivity> launchGallery() throws IOException {
        start();
        // ready is a static field, so it keeps its value between launches in the same run unless
        // it is cleared here.
        MainActivity.ready = false;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> controller.get().loadingLayout.getVisibility() == View.GONE);
        return controller;
    }
}
