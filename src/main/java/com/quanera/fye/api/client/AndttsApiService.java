/*
 * Declares four Retrofit POST endpoints under the andtts path. Each takes a time string, sent as
 * query parameter t, and a prebuilt RequestBody, and returns a Call whose reply Gson decodes into
 * ResponseBean<Data>. Proxies come from AndttsServiceProvider.getService.
 */
package com.quanera.fye.api.client;

import com.quanera.fye.network.bean.Data;
import com.quanera.fye.network.bean.ResponseBean;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Body;

public interface AndttsApiService {

    @POST("/andtts/tts/api/c=1001&v=2.2&a=wzzyy")
    Call<ResponseBean<Data>> fetchLoginInfo(@Query("t") String time, @Body RequestBody data);

    @POST("/andtts/tts/api/c=1017&v=3.0&a=fye")
    Call<ResponseBean<Data>> fetchSettingsData(@Query("t") String time, @Body RequestBody data);

    @POST("/andtts/tts/api/c=1012&v=3.0&a=fye")
    Call<ResponseBean<Data>> fetchVoiceOptions(@Query("t") String time, @Body RequestBody data);

    @POST("/andtts/tts/api/c=1014&v=3.0&a=fye")
    Call<ResponseBean<Data>> fetchTtsConfig(@Query("t") String time, @Body RequestBody data);

}
