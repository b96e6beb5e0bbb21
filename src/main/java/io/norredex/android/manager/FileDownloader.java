package io.norredex.android.manager;

import io.reactivex.c.h;

import java.io.File;
import java.util.concurrent.TimeUnit;

import io.norredex.android.api.DownloadService;
import io.norredex.android.network.DownloadCallback;

import okhttp3.ac;
import okhttp3.x;

import retrofit2.adapter.rxjava2.g;
import retrofit2.m;

public class FileDownloader {

    private static final int TIMEOUT_SECONDS = 15;

    /**
     * Downloads the file at the given url and hands the response body to the callback,
     * which also receives the result.
     *
     * @param url        file url
     * @param dir        passed on to the callback together with the response body
     * @param fileName   passed on to the callback together with the response body
     * @param callback   callback of download
     */
    public static void download(String url, final String dir, final String fileName, final DownloadCallback callback) {
        x client = new x.a_2().c(true)
                .a(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .c();
        m retrofit = new m.a_2().a(client)
                .a("https://www.service.example")
                .a(g.a())
                .c();
        DownloadService service = retrofit.a(DownloadService.class);
        service.downloadFile(url)
                .c(io.reactivex.f.b.b())
                .a(io.reactivex.f.b.a())
                .u(new h<ac, File>() {
                    @Override
                    public File a(ac resp) throws Exception {
                        return callback.download(resp, dir, fileName);
                    }
                })
                .a(io.reactivex.a.b.a_2.a())
                .d(callback);
    }
}
