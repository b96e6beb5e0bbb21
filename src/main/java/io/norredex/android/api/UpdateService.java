/*
 * Declares a single form-encoded POST to latest that sends fromPlatform and gets the newest
 * AppVersion in a RespRet; AppUpdater calls it with 0.
 */
package io.norredex.android.api;

import io.reactivex.Observable;
import io.norredex.android.model.AppVersion;
import io.norredex.android.network.RespRet;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UpdateService {

    @FormUrlEncoded
    @POST("latest")
    Observable<RespRet<AppVersion>> getLatestVersion(@Field("fromPlatform") int fromPlatform);
}
