/*
 * Copies the database bundled as a raw resource into the app's databases directory under
 * CookieDBManager.dbName. checkDataBase reports whether that file already exists, so callers can
 * test it before copyDataBase replaces the file.
 */
package com.dalribex.agent.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.dalribex.agent.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把 res/raw/cars 预置数据库拷贝到 CookieDBManager 打开它的位置。
 */
@SuppressLint("SdCardPath")
public class DataBaseUtil {

    private final Context mContext;
    private final String dbPath;

    public DataBaseUtil(Context context) {
        mContext = context;
        // 与 CookieDBManager 打开 cars.sqlite 的路径相同
        dbPath = "/data/data/" + context.getPackageName() + "/databases/";
    }

    /**
     * 数据库文件是否已存在。
     */
    public boolean checkDataBase() {
        return new File(dbPath + CookieDBManager.dbName).exists();
    }

    /**
     * Creates the directory if needed and overwrites any existing file at that path, so calling it
     * again discards everything written to the database since the last copy.
     */
    public void copyDataBase() throws IOException {
        File dir = new File(dbPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        InputStream in = mContext.getResources().openRawResource(R.raw.cars);
        OutputStream out = new FileOutputStream(dbPath + CookieDBManager.dbName);
        try {
            byte[] buffer = new byte[4096];
            int len;
            // Streams in 4096-byte chunks until read reports the end of the resource.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } finally {
            out.close();
            in.close();
        }
    }
}
