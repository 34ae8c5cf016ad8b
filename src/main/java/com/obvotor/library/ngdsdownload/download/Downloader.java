package com.obvotor.library.ngdsdownload.download;

import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载引擎：任务排队后用 HTTP 下载到文件，已有部分时用 Range 续传，下载完校验 md5。
 * 状态码：0 下载中，1 排队中，2 已暂停，3 已完成，4 失败。
 */
public class Downloader {

    /** 任务状态变化的回调，在下载线程里调用 */
    public interface OnStatusListener {
        void onStatusChanged(String url, int status, int errorCode);
    }

    public static final int ERROR_NETWORK = 1;
    public static final int ERROR_HTTP = 2;
    public static final int ERROR_CHECKSUM = 3;

    private static final int MAX_RUNNING = 2;

    private static Downloader instance = null;

    private final ExecutorService executor = Executors.newFixedThreadPool(MAX_RUNNING);
    private final Map<String, Task> tasks = new ConcurrentHashMap<String, Task>();
    private volatile OnStatusListener listener;

    public static synchronized Downloader getInstance() {
        if (instance == null) {
            instance = new Downloader();
        }
        return instance;
    }

    public void setListener(OnStatusListener listener) {
        this.listener = listener;
    }

    public synchronized void addTask(String url, String filePath, int totalSize, String md5,
                                     HashMap<String, String> headers) {
        Task previous = tasks.get(url);
        if (previous != null && previous.isActive()) {
            return;
        }
        if (previous != null) {
            // a task still stopping hands the file on without reporting
            previous.silent = true;
        }
        Task task = new Task(url, filePath, totalSize, md5, headers, previous);
        tasks.put(url, task);
        task.report(1, 0);
        executor.execute(task);
    }

    public void pauseTask(String url) {
        Task task = tasks.get(url);
        if (task != null && task.isActive()) {
            task.stop();
        }
    }

    public synchronized void removeTask(String url) {
        Task task = tasks.get(url);
        if (task != null) {
            task.silent = true;
            task.stop();
            if (task.done.getCount() == 0) {
                tasks.remove(url);
            }
        }
    }

    public boolean isActive(String url) {
        Task task = tasks.get(url);
        return task != null && task.isActive();
    }

    public int getStatus(String url) {
        Task task = tasks.get(url);
        return task == null ? -1 : task.status;
    }

    public int getProgress(String url) {
        Task task = tasks.get(url);
        return task == null || task.totalSize <= 0 ? 0 : (int) (task.downloadedSize * 100 / task.totalSize);
    }

    public long getDownloadedSize(String url) {
        Task task = tasks.get(url);
        return task == null ? 0 : task.downloadedSize;
    }

    /** 字节/秒 */
    public long getSpeed(String url) {
        Task task = tasks.get(url);
        return task == null || task.status != 0 ? 0 : task.speed;
    }

    private class Task implements Runnable {

        private final String url;
        private final String filePath;
        private final String md5;
        private final HashMap<String, String> headers;
        private Task previous;
        private final CountDownLatch done = new CountDownLatch(1);
        private volatile long totalSize;
        private volatile long downloadedSize;
        private volatile long speed;
        private volatile int status;
        private volatile boolean stopped;
        private volatile boolean silent;

        Task(String url, String filePath, int totalSize, String md5, HashMap<String, String> headers, Task previous) {
            this.url = url;
            this.filePath = filePath;
            this.totalSize = totalSize;
            this.md5 = md5;
            this.headers = headers;
            this.previous = previous;
        }

        boolean isActive() {
            return !stopped && (status == 0 || status == 1);
        }

        /** the download loop ends at its next read */
        void stop() {
            stopped = true;
        }

        void report(int status, int errorCode) {
            this.status = status;
            OnStatusListener l = listener;
            if (!silent && l != null) {
                l.onStatusChanged(url, status, errorCode);
            }
        }

        @Override
        public void run() {
            int result;
            int errorCode = 0;
            try {
                if (previous != null) {
                    previous.done.await();
                    previous = null;
                }
                if (!stopped) {
                    report(0, 0);
                }
                errorCode = download();
                result = errorCode == 0 ? 3 : 4;
            } catch (InterruptedException e) {
                result = 2;
            } finally {
                done.countDown();
            }
            report(stopped ? 2 : result, stopped ? 0 : errorCode);
            synchronized (Downloader.this) {
                // a removed task leaves the map once it has stopped writing
                if (silent && tasks.get(url) == this) {
                    tasks.remove(url);
                }
            }
        }

        /** 返回 0 表示成功，否则为错误码 */
        private int download() {
            File file = new File(filePath);
            HttpURLConnection conn = null;
            InputStream in = null;
            OutputStream out = null;
            try {
                if (stopped) {
                    return 0;
                }
                file.getParentFile().mkdirs();
                downloadedSize = file.length();
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(15 * 1000);
                conn.setReadTimeout(30 * 1000);
                if (headers != null) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        conn.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                if (downloadedSize > 0) {
                    conn.setRequestProperty("Range", "bytes=" + downloadedSize + "-");
                }
                int code = conn.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    return ERROR_HTTP;
                }
                if (code == HttpURLConnection.HTTP_OK) {
                    // the server sends the whole file again
                    downloadedSize = 0;
                }
                long length = conn.getContentLength();
                if (length > 0) {
                    totalSize = downloadedSize + length;
                }
                in = conn.getInputStream();
                out = new FileOutputStream(file, downloadedSize > 0);
                byte[] buffer = new byte[8192];
                long mark = System.currentTimeMillis();
                long markSize = downloadedSize;
                int n;
                while (!stopped && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    downloadedSize += n;
                    long now = System.currentTimeMillis();
                    if (now - mark >= 1000) {
                        speed = (downloadedSize - markSize) * 1000 / (now - mark);
                        mark = now;
                        markSize = downloadedSize;
                    }
                }
                out.close();
                out = null;
                if (!stopped && !TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(Utils.md5(file))) {
                    // a damaged file is not resumed
                    file.delete();
                    return ERROR_CHECKSUM;
                }
                return 0;
            } catch (IOException e) {
                return ERROR_NETWORK;
            } finally {
                close(in);
                close(out);
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        private void close(Closeable closeable) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
