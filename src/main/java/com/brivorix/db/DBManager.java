/*
 * Copies the bundled city_data raw resource to city_data.db in the app's database directory. The
 * constructor must run first, because it sets the static DB_PATH that openDatabase reads.
 */
package com.brivorix.db;

import android.content.Context;

import com.brivorix.xueyao.brivorix.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

// 把 res/raw 里的城市数据库放到应用自己的数据库目录 DB_PATH
public class DBManager {
    public static String DB_PATH;
    private Context context;

    public DBManager(Context context) {
        this.context = context;
        // Only the parent directory of the full database path is kept, and every new instance
        // overwrites this static field.
        DB_PATH = context.getDatabasePath("city_data.db").getParent();
    }

    // 数据库文件不存在时才复制
    public void openDatabase() {
        File file = new File(DB_PATH, "city_data.db");
        if (file.exists()) {
            return;
        }
        // On a fresh install the databases directory may not exist; without it FileOutputStream
        // throws, and that IOException becomes a RuntimeException below.
        file.getParentFile().mkdirs();
        try {
            InputStream is = context.getResources().openRawResource(R.raw.city_data);
            FileOutputStream fos = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int count;
            // read returns -1 at the end of the stream, so the loop copies in chunks of at most
            // 8192 bytes until then.
            while ((count = is.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
            }
            fos.close();
            is.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
