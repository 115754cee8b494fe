/*
 * Image helpers around the Universal Image Loader singleton, which must be initialised before use:
 * network, local file and drawable sources all become URI strings handed to one display routine.
 * The class also offers a blocking HTTP bitmap download, PNG encoding of bitmaps, Base64 encoding
 * and a check for all-CJK text.
 */
package com.dalribex.agent.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Util {

    private static final String TAG = Util.class.getSimpleName();

    /**
     * 加载网络图片，defaultRes 为 0 时使用 App 中的默认配置。
     */
    public static void showImagForInternet(String url, ImageView imageView, int defaultRes) {
        display(url, imageView, defaultRes);
    }

    /**
     * 加载本地图片文件。
     */
    public static void showImag(String localPath, ImageView imageView, int defaultRes) {
        // 同一路径会写入新照片（FileUtil.resultPath()），先丢掉缓存中的旧图
        String uri = "file://" + localPath;
        MemoryCacheUtils.removeFromCache(uri, ImageLoader.getInstance().getMemoryCache());
        DiskCacheUtils.removeFromCache(uri, ImageLoader.getInstance().getDiskCache());
        display(uri, imageView, defaultRes);
    }

    /**
     * 加载 drawable 资源。
     */
    public static void showImag(int drawableRes, ImageView imageView, int defaultRes) {
        display("drawable://" + drawableRes, imageView, defaultRes);
    }

    private static void display(String uri, ImageView imageView, int defaultRes) {
        // Any nonzero value serves as the loading, empty-URI and failure placeholder, with memory
        // and disk caching on; a new options object is built on each call.
        if (defaultRes == 0) {
            ImageLoader.getInstance().displayImage(uri, imageView);
        } else {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(defaultRes).showImageForEmptyUri(defaultRes)
                    .showImageOnFail(defaultRes).cacheInMemory(true).cacheOnDisk(true).build();
            ImageLoader.getInstance().displayImage(uri, imageView, options);
        }
    }

    public static String encryptBASE64(byte[] data) {
        // NO_WRAP yields a single line with no inserted line breaks.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * 下载图片，失败返回 null。需在子线程调用。
     */
    public static Bitmap GetLocalOrNetBitmap(String url) {
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            // Both timeouts are 10 seconds; any exception is logged and null is returned, and
            // decodeStream also returns null when the bytes are not a decodable image.
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            in = conn.getInputStream();
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public static byte[] getBitmapBytes(Bitmap bitmap, boolean needRecycle) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect. When needRecycle is true, the
        // bitmap is recycled after compressing and the caller must not draw or use it again.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (needRecycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    /**
     * 是否全部为中文字符。
     */
    public static boolean isChinese(String text) {
        if (text == null || text.length() == 0) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            // charAt works on UTF-16 units, so a character outside the Basic Multilingual Plane
            // arrives as surrogate halves and makes the result false, as do digits and
            // punctuation.
            Character.UnicodeBlock block = Character.UnicodeBlock.of(text.charAt(i));
            if (block != Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                    && block != Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                    && block != Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS) {
                return false;
            }
        }
        return true;
    }
}
