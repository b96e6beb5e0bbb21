/*
 * Observer for file downloads. download writes a response body to a file while calling onProgress,
 * onNext forwards each emitted File to onSuccess, and errors go to onFailure. Subclasses supply
 * the three callbacks.
 */
package io.norredex.android.network;

import io.reactivex.Observer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

public abstract class DownloadCallback implements Observer {

    @Override
    public void onNext(Object o) {
        // Each emitted value must be a File; anything else fails the cast with a
        // ClassCastException.
        dispatchSuccess((File) o);
    }

    public void dispatchSuccess(File file) {
        onSuccess(file);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    @Override
    public void onComplete() {

    }

    public abstract void onSuccess(File file);

    public abstract void onProgress(int progress, long total);

    public abstract void onFailure(Throwable t);


    /**
     * Creates destFileDir if missing, copies the body in 2048-byte chunks and returns the written
     * file. IO failures propagate to the caller after both streams are closed.
     */
    public File download(ResponseBody responseBody, String destFileDir, String destFileName) throws IOException {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        try {
            is = responseBody.byteStream();
            long total = responseBody.contentLength();
            File file = new File(destFileDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            File dest = new File(file, destFileName);
            fos = new FileOutputStream(dest);
            long sum = 0;
            while ((len = is.read(buf)) != -1) {
                sum += len;
                fos.write(buf, 0, len);
                // without a content length (-1) there is no progress to report
                if (total > 0) {
                    // A whole percentage computed in long arithmetic, so large files do not
                    // overflow; for a total of 4096, one 2048-byte read gives 50.
                    int progress = (int) (sum * 100 / total);
                    onProgress(progress, total);
                }
            }
            // Closing here makes a failed flush surface as an IOException before the file is
            // returned. The second close in finally then has no further effect.
            fos.close();
            return dest;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

    }


}
