// Stand-in for the Fetch2 downloader (com.tonyodev.fetch2): a small working downloader built on OkHttp.
package com.tonyodev.fetch2;

import android.os.Handler;
import android.os.Looper;

import com.tonyodev.fetch2core.DownloadBlock;
import com.tonyodev.fetch2core.Func;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs each accepted request as one plain GET on a daemon pool of the configured size, posting
 * listener events to the main thread; waiting-network, block, pause, resume, cancel, remove and
 * delete events are never sent, since the real library's calls to pause, resume, cancel and remove
 * are absent here.
 */
public class Fetch {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<FetchListener> listeners = new CopyOnWriteArrayList<>();
    private final ThreadPoolExecutor executor;

    private Fetch(FetchConfiguration configuration) {
        int limit = configuration.downloadConcurrentLimit;
        executor = new ThreadPoolExecutor(limit, limit, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), runnable -> {
            Thread thread = new Thread(runnable, "Fetch download");
            thread.setDaemon(true);
            return thread;
        });
        executor.allowCoreThreadTimeOut(true);
    }

    public static final class Impl {
        private Impl() {
        }

        public static Fetch getInstance(FetchConfiguration configuration) {
            return new Fetch(configuration);
        }
    }

    public Fetch addListener(FetchListener listener) {
        listeners.add(listener);
        return this;
    }

    /** Ends this instance: its listeners hear nothing more and its threads stop once idle. */
    public void close() {
        listeners.clear();
        executor.shutdown();
    }

    public Fetch enqueue(final Request request, final Func<Request> onEnqueued, final Func<Error> onError) {
        File parent = new File(request.getFile()).getAbsoluteFile().getParentFile();
        parent.mkdirs();
        if (!parent.isDirectory() || !parent.canWrite()) {
            mainHandler.post(() -> onError.call(Error.WRITE_PERMISSION_DENIED));
            return this;
        }
        final Download download = new Download(request);
        mainHandler.post(() -> onEnqueued.call(request));
        post(listener -> listener.onAdded(download));
        post(listener -> listener.onQueued(download, false));
        executor.execute(() -> run(download));
        return this;
    }

    private void run(final Download download) {
        post(listener -> listener.onStarted(download, Collections.<DownloadBlock>emptyList(), 1));
        okhttp3.Request httpRequest = new okhttp3.Request.Builder().url(download.getUrl()).build();
        try (Response response = CLIENT.newCall(httpRequest).execute()) {
            if (!response.isSuccessful()) {
                fail(download, Error.REQUEST_NOT_SUCCESSFUL, new IOException("HTTP " + response.code()));
                return;
            }
            ResponseBody body = response.body();
            download.total = body.contentLength();
            write(download, body.byteStream());
            post(listener -> listener.onCompleted(download));
        } catch (Exception e) {
            fail(download, e instanceof SocketTimeoutException ? Error.CONNECTION_TIMED_OUT : Error.UNKNOWN_IO_ERROR, e);
        }
    }

    private void write(final Download download, InputStream in) throws IOException {
        File file = new File(download.getFile());
        long start = System.currentTimeMillis();
        long lastPost = 0;
        int lastProgress = Integer.MIN_VALUE;
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
                download.downloaded += count;
                if (download.total > 0) {
                    download.progress = (int) (download.downloaded * 100 / download.total);
                }
                long now = System.currentTimeMillis();
                if (download.progress != lastProgress || now - lastPost >= 250) {
                    lastProgress = download.progress;
                    lastPost = now;
                    final long bytesPerSecond = download.downloaded * 1000 / Math.max(1, now - start);
                    final long eta = download.total > 0 && bytesPerSecond > 0
                            ? (download.total - download.downloaded) * 1000 / bytesPerSecond : -1;
                    post(listener -> listener.onProgress(download, eta, bytesPerSecond));
                }
            }
        } catch (IOException e) {
            file.delete();
            throw e;
        }
    }

    private void fail(final Download download, final Error error, final Throwable throwable) {
        post(listener -> listener.onError(download, error, throwable));
    }

    private void post(final Event event) {
        mainHandler.post(() -> {
            for (FetchListener listener : listeners) {
                event.send(listener);
            }
        });
    }

    private interface Event {
        void send(FetchListener listener);
    }
}
