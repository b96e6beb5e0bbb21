package io.norredex.android.api;

import io.reactivex.z;

import okhttp3.ac;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadService {
    @Streaming
    @GET
    z<ac> downloadFile(@Url String fileUrl);
}
