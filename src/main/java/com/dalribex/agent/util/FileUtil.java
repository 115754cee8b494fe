/*
 * Reads and writes whole UTF-8 text files in the app's private file area and hands out one fixed
 * temporary JPEG path. Failures never throw: writes log the exception and return, and reads return
 * null.
 */
package com.dalribex.agent.util;

import android.content.Context;

import com.dalribex.agent.Constants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileUtil {

    private static final String TAG = FileUtil.class.getSimpleName();

    /**
     * 写入应用私有文件，覆盖原内容。
     */
    public static void writeFile(Context context, String name, String content) {
        FileOutputStream fos = null;
        try {
            fos = context.openFileOutput(name, Context.MODE_PRIVATE);
            // Null content is written as an empty file; MODE_PRIVATE replaces whatever the file
            // held before.
            fos.write((content == null ? "" : content).getBytes("UTF-8"));
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 读取应用私有文件，文件不存在时返回 null。
     */
    public static String readFile(Context context, String name) {
        FileInputStream fis = null;
        try {
            fis = context.openFileInput(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = fis.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // An existing empty file returns "", which is distinct from the null returned for a
            // missing or unreadable file.
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 图片临时保存路径（JPEG）。
     */
    public static String resultPath() {
        File dir = new File(Constants.SAVED_IMAGE_DIR_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The file name is always the same, so each new image replaces the last one at this path;
        // Util.showImag drops cached copies for that reason.
        return new File(dir, "temp_image.jpg").getAbsolutePath();
    }
}
