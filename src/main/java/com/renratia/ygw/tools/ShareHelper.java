/*
 * Turns remote URLs and bitmaps into local files, then hands them to other apps through the system
 * share chooser, the media store or the WeChat SDK. The download methods follow one pattern: an
 * optional guard (permissions or an empty URL), a new LoadingView stored in the static field and
 * shown, then a FileDownloader request whose callbacks dismiss that field and either pass the file
 * path on or show an error. shareFile is the common end point, choosing a MIME type from the
 * extension and a Uri scheme from the API level. Every method is static, and the only state shared
 * between calls is loadingView.
 */
package com.renratia.ygw.tools;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.renratia.ygw.R;
import com.renratia.ygw.base.loading.LoadingView;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ShareHelper {
    /**
     * Holds the loading view of the most recent call. Each call overwrites it, and every success or
     * failure callback dismisses whatever this field holds when that callback runs.
     */
    public static LoadingView loadingView;

    /**
     * @param path 分享单个文件
     */
    public static void shareFileByPath(Activity activity, String path) {
        // The path is wrapped as-is, without an existence check. On API 24 and up,
        // FileProvider.getUriForFile throws IllegalArgumentException for a file outside the
        // provider's configured paths.
        shareFile(activity, new File(path));
    }


    /**
     * 分享单个文件，Android 7.0 及以上通过 FileProvider 生成 content Uri。
     */
    public static void shareFile(Context context, File file) {
        // ACTION_SEND carries a single stream, so only one file can be shared per call.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);

        // 根据文件扩展名设置分享的MIME类型
        String mimeType = getMimeType(file);
        // When getMimeType returns null, as for "notes" or "backup.zip", the wildcard lets every
        // share target appear in the chooser.
        shareIntent.setType(mimeType != null ? mimeType : "*/*");

        // 获取文件的 Uri（如果是 Android 7.0+，使用 FileProvider）
        Uri fileUri;
        // The authority is the package name plus ".provider", and it must match the provider
        // authority declared in the manifest. The read grant lets the receiving app open the
        // content Uri. Below API 24 a plain file Uri is sent and no grant is added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 使用 FileProvider 来为文件生成一个内容 Uri，避免 FileUriExposedException
            fileUri = FileProvider.getUriForFile(
                    context,
                    context.getPackageName() + ".provider", // 需要在 AndroidManifest.xml 中定义
                    file);
            // 授予目标应用临时访问权限
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // Android 7.0 以下直接使用 Uri.fromFile()
            fileUri = Uri.fromFile(file);
        }

        // 将文件 Uri 放入分享Intent
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);

        // 设置分享时的主题（可选）
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, file.getName());
        // Both extras carry only the file name, so targets that ignore EXTRA_STREAM still show
        // which file was meant.
        shareIntent.putExtra(Intent.EXTRA_TEXT, "分享文件: " + file.getName());

        // 启动分享Intent
        context.startActivity(Intent.createChooser(shareIntent, "发送资料"));
    }

    /**
     * Takes the text after the last dot and lowercases it, so "Report.PDF" gives "pdf" and
     * application/pdf. "data.tar.gz" gives "gz", and "name." gives an empty extension; both fall
     * to default and return null.
     */
    private static String getMimeType(File file) {
        String fileName = file.getName();
        // 检查是否包含点号
        if (fileName.contains(".")) {
            // 获取最后一个点号后面的部分作为扩展名，并转换为小写
            String extension = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
            switch (extension) {
                // 文档类型
                case "doc":
                case "docx":
                    // The newer Office extensions map to the same types as their older ones, so
                    // docx, xlsx and pptx share doc, xls and ppt types.
                    return "application/msword";
                case "xls":
                case "xlsx":
                    return "application/vnd.ms-excel";
                case "ppt":
                case "pptx":
                    return "application/vnd.ms-powerpoint";
                case "pdf":
                    return "application/pdf";
                case "txt":
                    return "text/plain";

                // 图片类型
                case "jpg":
                case "jpeg":
                case "png":
                    return "image/*";

                // 视频类型
                case "mp4":
                    return "video/*";

                // 应用类型
                case "apk":
                    return "application/vnd.android.package-archive";

                // 如果不认识，返回 null
                default:
                    return null;
            }
        } else {
            // 如果没有扩展名，返回 null
            return null;
        }
    }


    /**
     * mkdirs also creates missing parent directories. It returns true only if it created the
     * directory, and false if the path exists as a regular file.
     */
    private static boolean createDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists() || !dir.isDirectory()) {
            return dir.mkdirs();
        }
        return true;
    }

    /**
     * mkdir creates only the last path segment, so it fails when a parent is missing. An existing
     * path returns true even if it is a file.
     */
    public static boolean mkdirIfAbsent(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            if (dir.mkdir()) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    public static String getExternalDir(Context context, final String dirPath) {
        // For dirPath "zrk_png" the result is the app's external files directory followed by
        // "/external_storage_root/zrk_png/".
        String parentDir = context.getExternalFilesDir(null) + "/external_storage_root";
        final String dir = parentDir + "/" + dirPath + "/";
        // The cast requires the Context to be a FragmentActivity, or a ClassCastException is
        // thrown. The directory is created only when PermissionHelper invokes the listener:
        // mkdirIfAbsent runs first, and if it fails, for example because parents are missing,
        // createDirectory retries with mkdirs.
        PermissionHelper.requestPermissions((FragmentActivity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new ViewChangeListener() {
                    @Override
                    public void onViewChange(int viewId, Object... msg) {
                        if (!mkdirIfAbsent(dir)) {
                            createDirectory(dir);
                        }
                    }
                }
        );
        // The path, with its trailing slash, is returned whether or not the listener has run yet.
        return dir;
    }

    /**
     * When the permission check fails, the method returns without showing anything and without
     * ever calling the callback.
     */
    public static void downloadFiles(Activity activity, List<String> fileLinks, final ResultCallback callback) {
        if (!PermissionHelper.checkPermissions((FragmentActivity) activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})) {
            return;
        } else {
            loadingView = new LoadingView(activity);
            loadingView.show();

            FileDownloader.getInstance().downloadAll(fileLinks, new FileDownloader.BatchCallback() {
                @Override
                public void onComplete(boolean allSuccess, List<String> filePaths) {
                    // The view is dismissed either way. The callback gets 100 and the files when
                    // all links downloaded, else -1 and null after a message.
                    loadingView.dismiss();
                    if (allSuccess) {
                        callback.onResult(100, filePaths);
                    } else {
                        ErrorHandler.showError("下载失败");
                        // The failure result is -1, together with whatever list the downloader
                        // passed as filePaths.
                        callback.onResult(-1, filePaths);
                    }
                }
            });

        }


    }

    /**
     * After the permission check passes, the document is downloaded and the downloaded path goes
     * to shareFileByPath, so the user picks an app from the system share chooser.
     */
    public static void openDocumentAs(Activity activity, String documentUrl, String chooseTitle) {
        if (!PermissionHelper.checkPermissions((FragmentActivity) activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})) {
            return;
        } else {
            loadingView = new LoadingView(activity);
            loadingView.show();
            // onStart and onProgress are empty, so the loading view stays up without progress
            // until success or failure.
            FileDownloader.getInstance().download(documentUrl, new FileDownloader.DownloadListener() {
                @Override
                public void onStart(String url, String path) {

                }

                @Override
                public void onProgress(String url, String filePath, int progress, int totalSize) {

                }

                @Override
                public void onSuccess(String url, String filePath) {
                    // The view is dismissed before the chooser opens, so it does not sit over the
                    // chooser. The activity is the captured method parameter.
                    loadingView.dismiss();
                    shareFileByPath(activity, filePath);
                }

                @Override
                public void onFailure(String url, String path) {
                    loadingView.dismiss();
                    ErrorHandler.showError("下载失败");
                }
            });

        }


    }

    /**
     * Follows the same permission check, download and share path as openDocumentAs.
     */
    public static void openDocument(Activity activity, String documentUrl) {
        if (!PermissionHelper.checkPermissions((FragmentActivity) activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})) {
            return;
        } else {
            loadingView = new LoadingView(activity);
            loadingView.show();
            FileDownloader.getInstance().download(documentUrl, new FileDownloader.DownloadListener() {
                @Override
                public void onStart(String url, String path) {

                }

                @Override
                public void onProgress(String url, String filePath, int progress, int totalSize) {

                }

                @Override
                public void onSuccess(String url, String filePath) {
                    loadingView.dismiss();
                    shareFileByPath(activity, filePath);
                }

                @Override
                public void onFailure(String url, String path) {
                    loadingView.dismiss();
                    ErrorHandler.showError("下载失败");
                }
            });

        }


    }

    // 保存图片到相册
    public static void saveImage(Activity activity, String url) {
        // A null or empty URL returns silently. No storage permission check is made here, unlike
        // the document methods.
        if (TextUtils.isEmpty(url)) {
            return;
        } else {
            loadingView = new LoadingView(activity);
            loadingView.show();
            FileDownloader.getInstance().download(url, new FileDownloader.DownloadListener() {
                @Override
                public void onStart(String url, String path) {

                }

                @Override
                public void onProgress(String url, String filePath, int progress, int totalSize) {

                }

                @Override
                public void onSuccess(String url, String filePath) {
                    loadingView.dismiss();
                    File file = new File(filePath);
                    // 创建文件的父目录（如果不存在）
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    // 将图片保存到媒体库，使其在相册中可见
                    try {
                        // insertImage reads the downloaded file into the media store, titled with
                        // the app name, and throws FileNotFoundException when the path does not
                        // exist. Its returned Uri is not used.
                        MediaStore.Images.Media.insertImage(activity.getContentResolver(), file.getAbsolutePath(), activity.getString(R.string.app_name), "");
                        // 通知媒体库扫描新保存的图片
                        Uri uri = Uri.fromFile(file);
                        // The scan request points at the downloaded file through a file Uri.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        activity.sendBroadcast(intent);

                        // The success message is shown through the same ErrorHandler.showError
                        // call as the failure messages.
                        ErrorHandler.showError("保存成功");

                    } catch (FileNotFoundException e) {
                        ErrorHandler.showError("保存失败");
                    }
                }

                @Override
                public void onFailure(String url, String path) {
                    loadingView.dismiss();
                    ErrorHandler.showError("保存失败");
                }
            });
        }

    }

    /**
     * Same download-then-share path as openDocument, but guarded by an empty-URL check instead of
     * permissions.
     */
    public static void openFile(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        } else {
            loadingView = new LoadingView(activity);
            loadingView.show();
            FileDownloader.getInstance().download(url, new FileDownloader.DownloadListener() {
                @Override
                public void onStart(String url, String path) {

                }

                @Override
                public void onProgress(String url, String filePath, int progress, int totalSize) {

                }

                @Override
                public void onSuccess(String url, String filePath) {
                    loadingView.dismiss();
                    shareFileByPath(activity, filePath);
                }

                @Override
                public void onFailure(String url, String path) {
                    loadingView.dismiss();
                    ErrorHandler.showError("下载失败");
                }
            });
        }
    }

    /**
     * Guarded by an empty-URL check, then downloads and shares through shareFileByPath exactly as
     * openFile does.
     */
    public static void openFileInCache(Activity activity, String url, String filePath) {
        if (TextUtils.isEmpty(url)) {
            return;
        } else {
            loadingView = new LoadingView(activity);
            loadingView.show();
            String appCacheDir = activity.getCacheDir().getPath() + File.separator;
            FileDownloader.getInstance().download(url, new FileDownloader.DownloadListener() {
                @Override
                public void onStart(String url, String path) {

                }

                @Override
                public void onProgress(String url, String filePath, int progress, int totalSize) {

                }

                @Override
                public void onSuccess(String url, String filePath) {
                    loadingView.dismiss();
                    shareFileByPath(activity, filePath);
                }

                @Override
                public void onFailure(String url, String path) {
                    loadingView.dismiss();
                    ErrorHandler.showError("下载失败");
                }
            });
        }
    }

    //保存jpeg
    public static void saveBitmapAsJpeg(Context context, Bitmap bitmapImage) {
        // getExternalDir casts the Context to FragmentActivity, so this method needs one too. The
        // file name is TimeUtils.generateFileName() plus ".jpeg".
        String path = ShareHelper.getExternalDir(context, "zrk_png");
        File imageFile = new File(path, TimeUtils.generateFileName() + ".jpeg");
        try {
            // An IOException from opening, writing or closing the stream, or a
            // FileNotFoundException from insertImage, lands in the catch and shows the failure
            // message.
            FileOutputStream fos = new FileOutputStream(imageFile);
            // 将位图压缩为 JPEG 格式并写入文件
            bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            // 将图片保存到媒体库，使其在相册中可见
            MediaStore.Images.Media.insertImage(context.getContentResolver(), imageFile.getAbsolutePath(), context.getString(R.string.app_name), "");
            // 通知媒体库扫描新保存的图片
            Uri uri = Uri.fromFile(imageFile);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            context.sendBroadcast(intent);

            ErrorHandler.showError("保存成功");

        } catch (IOException e) {
            ErrorHandler.showError("保存失败");
        }
    }

    //分享bitmap
    public static void shareBitmap(Context mContext, Bitmap bitmap) {
        // insertImage returns the new entry's Uri as a string, or null. Uri.parse(null) throws
        // NullPointerException, which the catch-all swallows, so any failure leaves uri null.
        Uri uri = null;
        try {
            uri = Uri.parse(MediaStore.Images.Media.insertImage(mContext.getContentResolver(), bitmap, TimeUtils.generateFileName(), null));
        } catch (Exception e) {

        }

        if (uri == null) {
            // The method returns with no message when the bitmap could not be inserted.
            return;
        }

        // 分享本地图片
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // 添加图片
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The Uri is a media store content Uri, so no FileProvider or read-grant flag is used
        // here.
        intent.setType("image/*");
        mContext.startActivity(Intent.createChooser(intent, "分享图片"));


    }

    //分享到微信
    public static void shareWebpageToWeChat(Context context, String appId, String url, String title, String description, Bitmap bitmap) {
        // 初始化微信 API
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);

        // Without WeChat installed, the user sees a message and no request is built.
        if (!api.isWXAppInstalled()) {
            ErrorHandler.showError("您还没有安装微信");
            return;
        }

        // 创建网页对象
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;

        // 创建消息对象
        WXMediaMessage message = new WXMediaMessage(webpageObject);
        message.title = title;
        message.description = description;
        message.setThumbImage(bitmap);  // 使用传入的 bitmap 作为缩略图

        // 构造请求
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction string comes back in the SDK's response, and every call here uses the
        // same value.
        req.transaction = "webpage";
        req.message = message;
        // WXSceneSession sends the link to a chat rather than posting it to Moments.
        req.scene = SendMessageToWX.Req.WXSceneSession; // 分享给好友

        // 发送请求
        api.sendReq(req);
    }

    /**
     * A request is sent only when the installed WeChat reports an API level at or above the SDK's
     * customer-service constant. Otherwise the method does nothing and gives no feedback.
     */
    public static void openWeChatCustomerService(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        // 仅在微信版本支持打开客服聊天时发送请求
        if (api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = "YOUR_CORP_ID";
            req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";
            api.sendReq(req);
        }
    }

}
