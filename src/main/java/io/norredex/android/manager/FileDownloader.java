package io.norredex.android.manager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import io.norredex.android.api.DownloadService;
import io.norredex.android.network.DownloadCallback;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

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
        OkHttpClient client = new OkHttpClient.Builder().retryOnConnectionFailure(true)
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder().client(client)
                .baseUrl("https://www.service.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        DownloadService service = retrofit.create(DownloadService.class);
        service.downloadFile(url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(new Function<ResponseBody, File>() {
                    @Override
                    public File apply(ResponseBody resp) throws Exception {
                        return callback.download(resp, dir, fileName);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }
}
