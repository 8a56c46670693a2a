/*
 * An ImageView that shows a picture fetched from a URL and keeps a PNG copy in an imageCache
 * folder under the app cache dir, named by the URL's MD5 hex. setImageUrl cancels any earlier task
 * and starts a new AsyncTask. doInBackground returns the cached bitmap or downloads it with
 * retries, and onPostExecute sets the result on the main thread. The task holds the view only
 * weakly, so a pending download does not keep the view alive.
 */
package com.prilelor.gameapi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.obnetia.framework.util.DcLogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class NetImageView extends ImageView {

    private DownloadTask downloadTask;

    public NetImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NetImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setImageUrl(String url) {
        // cancel(false) lets a running download go on, but AsyncTask then calls onCancelled
        // instead of onPostExecute. This keeps a stale result from an earlier URL off the view.
        if (downloadTask != null && !downloadTask.isCancelled()) {
            downloadTask.cancel(false);
        }
        File picCacheDir = new File(getContext().getCacheDir(), "imageCache");

        downloadTask = new DownloadTask(picCacheDir.getAbsolutePath(), this);
        downloadTask.execute(url);
    }

    private final static class DownloadTask extends AsyncTask<String, Void, Bitmap> {

        private String mFolder;
        private WeakReference<ImageView> weakReference;

        DownloadTask(String folder, ImageView imageView) {
            this.mFolder = folder;
            this.weakReference = new WeakReference<>(imageView);
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            // Only the first argument is read; setImageUrl passes exactly one URL.
            String param = strings[0];
            Bitmap result = null;


            File folderFile = new File(mFolder);
            if (!folderFile.exists()) {
                if (!folderFile.mkdirs()) {
                    DcLogUtil.e("文件夹创建失败：" + mFolder);
                }
            }

            // The same URL gives the same file name, so repeated calls for one URL reuse the
            // cached copy.
            File targetFile = new File(folderFile, md5(param));
            // A missing file, a zero-byte file left by an earlier failed download, or an
            // undecodable file all decode to null and lead to a fresh download. The stale file is
            // deleted and recreated empty first.
            if ( (result = decodeCachedImage(targetFile.getAbsolutePath())) == null ) {
                if (targetFile.exists()) {
                    if (!targetFile.delete()) {
                        DcLogUtil.e("文件删除失败：" + targetFile.getAbsolutePath());
                    }
                }

                try {
                    if (!targetFile.createNewFile()) {
                        DcLogUtil.e("文件创建失败：" + targetFile.getAbsolutePath());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    DcLogUtil.e("文件创建失败：" + targetFile.getAbsolutePath());
                }

                // Up to 3 attempts. An IOException waits 1 s before the next try; a non-200
                // response, or a body that is no image, retries at once.
                int tryTime = 3;
                while (tryTime > 0) {
                    try {
                        URL url = new URL(param);
                        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                        if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            InputStream inputStream = urlConnection.getInputStream();
                            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                            inputStream.close();
                            if (bitmap != null) {
                                OutputStream ous = new FileOutputStream(targetFile);
                                // The decoded bitmap is re-encoded as PNG rather than copying the
                                // downloaded bytes. PNG is lossless, so the quality value 100 has
                                // no effect. result is set and the loop left only after the file
                                // is written.
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, ous);
                                ous.flush();
                                ous.close();
                                result = bitmap;
                                break;
                            }
                        }
                        // a non-200 response also counts as a failed attempt
                        urlConnection.disconnect();
                        tryTime--;
                    } catch (IOException e) {
                        e.printStackTrace();
                        tryTime--;
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                        if (tryTime == 0) {
                            DcLogUtil.e("图片下载失败：" + param);
                        }
                    }
                }
            } else {
                DcLogUtil.d("图片已存在：" + targetFile.getAbsolutePath());
            }
            // Null when all three attempts fail; onPostExecute then leaves the view's current
            // image as it is.
            return result;
        }

        /**
         * Hashes the string's bytes in the platform default charset and hex-encodes the 16-byte
         * digest into 32 lowercase characters.
         */
        public String md5(String string) {
            byte[] hash;
            try {
                hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
            }
            catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                return "";
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                // Masking maps a negative byte into 0..255, so -1 becomes 255 and prints as ff. A
                // single digit such as 0x0a prints as a and is padded to 0a, so every byte takes
                // two characters.
                int i = b & 0xFF;
                String tmp = Integer.toHexString(i);
                if (tmp.length() == 1) {
                    tmp = "0" + tmp;
                }
                hex.append(tmp);
            }
            return hex.toString();
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (bitmap != null) {
                // If the view was garbage collected during the download, the bitmap is dropped.
                if (weakReference.get() != null) {
                    weakReference.get().setImageBitmap(bitmap);
                }
            }
        }

        private Bitmap decodeCachedImage(String filePath) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This pass reads only the header, filling outWidth and outHeight without allocating
            // pixels. Both stay -1 when the file is missing, empty or not an image, and then the
            // null bitmap from this pass is returned.
            options.inJustDecodeBounds = true;
            Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
            if (!options.mCancel && options.outWidth != -1 && options.outHeight != -1) {
                bitmap = BitmapFactory.decodeFile(filePath);
            }
            return bitmap;
        }
    }
}
