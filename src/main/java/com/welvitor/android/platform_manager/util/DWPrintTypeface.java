/*
 * Downloads a font file once into a jbw folder on external storage, running off the main thread as
 * an AsyncTask whose first string parameter is the download URL. The Boolean result is true when
 * the file already exists with a non-zero length or when the copy finishes. It is false when
 * storage is not mounted, the URL is empty, or an I/O step fails.
 */
package com.welvitor.android.platform_manager.util;

import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class DWPrintTypeface extends AsyncTask<String, Void, Boolean> {

    @Override
    protected Boolean doInBackground(String... params) {
        // Only a mounted external storage state goes on; any other state falls straight through to
        // the false return at the end.
        boolean state = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        if (state) {
            String url = params[0];
            InputStream in = null;
            FileOutputStream out = null;
            try {
                File dir = new File(Environment.getExternalStorageDirectory() + "/jbw/");
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                File file = new File(dir, "/SourceHanSansCN-Normal.otf");
                // A cached file of length zero counts as absent, so it is downloaded again and the
                // new output stream overwrites it.
                if (file.exists()) {
                    if (file.length() > 0) {
                        return true;
                    }
                }
                if (!TextUtils.isEmpty(url)) {
                    URL mUrl = new URL(url);
                    URLConnection conn = mUrl.openConnection();
                    in = conn.getInputStream();

                    // Copies in 256-byte chunks until read returns -1 at end of stream.
                    byte[] buffer = new byte[256];
                    out = new FileOutputStream(file);

                    int read;

                    // A failed read or write deletes the partial file so a later run will not
                    // treat it as cached, then rethrows so the outer catch logs it and the method
                    // returns false.
                    try {
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    } catch (IOException e) {
                        file.delete();
                        throw e;
                    }
                    return true;
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return false;
    }

}
