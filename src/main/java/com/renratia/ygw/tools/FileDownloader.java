package com.renratia.ygw.tools;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renratia.ygw.app.MyApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载管理器
 * 基于OkHttp实现，支持单个下载和多任务下载
 * 采用单例模式，提供下载监听和批量下载功能
 */
public class FileDownloader {

    // 单例实例
    private static FileDownloader instance;
    // OkHttp客户端
    private OkHttpClient client;
    // 下载目录
    private File cacheDir;
    // 正在进行的下载任务
    private ConcurrentHashMap<String, Call> activeCalls = new ConcurrentHashMap<>();

    /**
     * 私有构造函数，初始化OkHttp客户端
     */
    private FileDownloader() {
        client = new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    /**
     * 根据URL解析文件路径
     * @param url 文件URL
     * @return 文件本地路径
     */
    private String resolveFilePath(String url) {
        // 从URL中提取文件名
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        // 使用缓存目录或默认路径
        if (cacheDir != null) {
            return new File(cacheDir, fileName).getAbsolutePath();
        }
        // When cacheDir is unset, files go under this fixed download path.
        return "/sdcard/Download/" + fileName;
    }

    /**
     * 获取单例实例
     */
    public static FileDownloader getInstance() {
        // Double-checked locking. The inner check stops a thread that waited on the lock from
        // building a second instance.
        if (instance == null) {
            synchronized (FileDownloader.class) {
                if (instance == null) {
                    instance = new FileDownloader();
                }
            }
        }
        return instance;
    }

    /**
     * 下载回调接口
     */
    public interface DownloadListener {
        /**
         * 下载开始回调
         * @param url 文件URL
         * @param path 本地文件路径
         */
        void onStart(String url, String path);

        /**
         * 下载成功回调
         * @param url 文件URL
         * @param path 本地文件路径
         */
        void onSuccess(String url, String path);

        /**
         * 下载进度回调
         * @param url 文件URL
         * @param path 本地文件路径
         * @param progress 进度百分比
         * @param totalSize 总大小(KB)
         */
        void onProgress(String url, String path, int progress, int totalSize);

        /**
         * 下载失败回调
         * @param url 文件URL
         * @param path 本地文件路径
         */
        void onFailure(String url, String path);
    }

    /**
     * 批量下载回调接口
     */
    public interface BatchCallback {
        /**
         * 批量下载完成回调
         * @param allSuccess 是否全部成功
         * @param paths 下载成功的本地路径列表
         */
        void onComplete(boolean allSuccess, List<String> paths);
    }

    /**
     * 下载单个文件
     * @param url 文件URL
     * @param callback 下载回调
     */
    public void download(String url, DownloadListener callback) {
        // The file name is the text after the last "/", so "a/x.png" and "b/x.png" both map to
        // x.png and share one local file. A URL with no "/" uses the whole string as the name.
        String path = resolveFilePath(url);
        Request request = new Request.Builder()
                .url(MyApp.pointed(HttpUrl.get(url)))
                .get()
                .build();

        Call call = client.newCall(request);
        // Calls are keyed by URL, so starting the same URL again replaces the earlier entry.
        // Finishing tasks remove their entry by URL.
        activeCalls.put(url, call);
        // The DownloadTask constructor posts the start message, so onStart is queued before any
        // network callback can post progress or a result.
        call.enqueue(new DownloadTask(url, path, callback));
    }

    /**
     * 多任务下载
     * @param urls 文件URL列表
     * @param callback 批量下载回调
     */
    public void downloadAll(List<String> urls, BatchCallback callback) {
        // A null or empty list returns without ever invoking the batch callback.
        if (urls == null || urls.isEmpty()) {
            return;
        }

        AtomicInteger completed = new AtomicInteger(0);
        AtomicInteger failed = new AtomicInteger(0);
        // each link's place in the list holds its file once it is downloaded
        List<String> successPaths = new ArrayList<>(urls);

        for (String url : urls) {

            download(url, new DownloadListener() {
                @Override
                public void onSuccess(String url, String localPath) {
                    // The listener methods run on the main looper through DownloadTask's handler.
                    // The lock still guards the shared list.
                    synchronized (successPaths) {
                        successPaths.set(urls.indexOf(url), localPath);
                    }
                    // The batch completes once every link has ended, successes and failures
                    // counted alike: all-success with the files, else false and null. For
                    // example, with 3 URLs it fires when the third download ends.
                    if (completed.incrementAndGet() == urls.size()) {
                        callback.onComplete(failed.get() == 0, failed.get() == 0 ? successPaths : null);
                    }
                }
                @Override
                public void onFailure(String url, String path) {
                    // The failed counter is used as a flag. Once it is set, the batch completes
                    // as failed.
                    failed.set(1);
                    if (completed.incrementAndGet() == urls.size()) {
                        callback.onComplete(false, null);
                    }
                }
                @Override public void onStart(String url, String path) {}
                @Override public void onProgress(String url, String path, int progress, int totalSize) {}
            });
        }
    }

    /**
     * 下载任务实现
     */
    private class DownloadTask implements Callback {
        private String url;
        private String path;
        private DownloadListener listener;
        private Handler handler;

        /**
         * 构造函数
         * @param url 文件URL
         * @param path 本地文件路径
         * @param listener 下载回调
         */
        public DownloadTask(String url, String path, DownloadListener listener) {
            this.url = url;
            this.path = path;
            this.listener = listener;
            // 使用主线程Handler更新UI
            this.handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 1: // 开始
                            listener.onStart(url, path);
                            break;
                        case 2: // 进度
                            listener.onProgress(url, path, msg.arg1, msg.arg2);
                            break;
                        case 3: // 成功
                            listener.onSuccess(url, path);
                            break;
                        case 4: // 失败
                            listener.onFailure(url, path);
                            break;
                    }
                }
            };
            handler.sendEmptyMessage(1);
        }

        /**
         * 发送消息到主线程
         */
        private void postMessage(int what, int arg1, int arg2) {
            Message msg = handler.obtainMessage(what, arg1, arg2);
            handler.sendMessage(msg);
        }

        @Override
        public void onFailure(Call call, IOException e) {
            postMessage(4, 0, 0);
            activeCalls.remove(url);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // 确保目录存在
            File file = new File(path);
            // The parent directory must exist before FileOutputStream opens the file, or opening
            // it throws.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }

            // When the server answers an error status (such as 404) or no body, failure is
            // reported and no file is written.
            if (!response.isSuccessful() || response.body() == null) {
                response.close();
                postMessage(4, 0, 0);
                activeCalls.remove(url);
                return;
            }

            // 获取文件总大小
            long totalLength = response.body().contentLength();
            // 获取输入流
            InputStream is = response.body().byteStream();
            try {
                // 创建文件输出流
                FileOutputStream fos = new FileOutputStream(file);
                // 缓冲区
                byte[] buffer = new byte[2048];
                int len;
                // Counts bytes written so far, for the progress calculation.
                long current = 0;

                // 读取并写入文件
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    current += len;
                    // 计算进度
                    if (totalLength > 0) {
                        // Multiplying in long before dividing keeps the percent from truncating to 0.
                        // For example, 512000 of 2048000 bytes gives 25.
                        int progress = (int) (current * 100 / totalLength);
                        // arg2 is the total in KB, for example 2048000 / 1024 = 2000. When the length
                        // is unknown (0 or less), no progress is posted but success still is.
                        postMessage(2, progress, (int) totalLength / 1024);
                    }
                }

                // 关闭流
                fos.close();
                // Both streams are closed before success is posted.
                is.close();
            } catch (IOException e) {
                // A file that cannot be opened or written, or a connection that drops, ends the
                // download as a failure.
                response.close();
                postMessage(4, 0, 0);
                activeCalls.remove(url);
                return;
            }
            // 通知成功
            postMessage(3, 0, 0);
            // 清理任务
            activeCalls.remove(url);
        }
    }
}
