package c.c.i;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the download library's request. d starts it on a background thread, saves the
 * body as dirPath/fileName, and reports progress (l) and the result on the main thread. A
 * cancelled download reports nothing more.
 */
public class a_2 {
    public final e_2 builder;
    public c.c.e l;
    public volatile boolean cancelled;

    public a_2(e_2 builder) {
        this.builder = builder;
    }

    public int d(final c.c.b_2 listener) {
        final int id = b.i.b.b_2.ids.incrementAndGet();
        b.i.b.b_2.running.put(id, this);
        new Thread() {
            @Override
            public void run() {
                download(id, listener);
            }
        }.start();
        return id;
    }

    private void download(final int id, final c.c.b_2 listener) {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(builder.url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() >= 400)
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + builder.url);
            final long total = connection.getContentLengthLong();
            new File(builder.dirPath).mkdirs();
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(new File(builder.dirPath, builder.fileName))) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (cancelled) return;
                    out.write(buffer, 0, n);
                    done += n;
                    final long downloaded = done;
                    if (l != null) main.post(() -> {
                        if (!cancelled) l.a(downloaded, total);
                    });
                }
            }
            main.post(() -> {
                if (cancelled) return;
                b.i.b.b_2.running.remove(id);
                listener.a();
            });
        } catch (final IOException e) {
            main.post(() -> {
                if (cancelled) return;
                b.i.b.b_2.running.remove(id);
                listener.b(new c.c.a_2(e));
            });
        }
    }
}
