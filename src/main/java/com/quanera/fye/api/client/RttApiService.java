/*
 * Declares the rtt2 Retrofit endpoints served through RttServiceProvider's client. Fixed-path
 * methods carry a c= command code in the path's query plus a t query parameter.
 * DesCryptoInterceptor picks that code out, encrypts the body with it and decrypts the reply
 * before Gson maps it. The @Url methods take a full URL, so they are encrypted only when that URL
 * has its own c= part.
 */
package com.quanera.fye.api.client;

import com.quanera.fye.network.bean.CountryInfo;
import com.quanera.fye.network.bean.Data;
import com.quanera.fye.network.bean.ResponseBean;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface RttApiService {
    //命令请求：url 为 ApiConfig.getBaseUrl()，body 为 ApiHelper.buildRequest 的 JSON
    @POST
    Call<ResponseBean<Data>> post(@Url String url, @Body RequestBody data);

    //NationRateList 的 get-nation-prefix：data 为国家列表
    @POST
    Call<ResponseBean<List<CountryInfo>>> getNationRateList(@Url String url, @Body RequestBody data);

    //返回键值对的命令请求（GrayControl）
    @POST
    Call<HashMap<String, String>> postRequest(@Url String url, @Body RequestBody data);

    //动态 URL
    @GET
    @Streaming
    Call<ResponseBody> postRaw(@Url String url);

    /**
     * The leading slash resolves the path from the host root of the base URL, dropping any path
     * the base URL carries. The final query reads c=1043&v=3.0&a=fye&t=<time>.
     */
    @POST("/rtt2/api.php?c=1043&v=3.0&a=fye")
    Call<ResponseBean<Data>> fetchAccountInfo(@Query("t") String time, @Body RequestBody data);

    @POST("/rtt2/api.php?c=1031&v=3.0&a=fye")
    Call<ResponseBean<Data>> fetchUserInfo(@Query("t") String time, @Body RequestBody data);

    /**
     * Uses the same c=1017 as AndttsApiService.fetchSettingsData but decodes the reply as a flat
     * string map, so nested objects in the decrypted JSON cannot be mapped.
     */
    @POST("/rtt2/api.php?c=1017&v=3.0&a=fye")
    Call<HashMap<String, String>> fetchSettingsMap(@Query("t") String time, @Body RequestBody data);

    @POST("/rtt2/api.php?c=1005&v=3.0&a=fye")
    Call<ResponseBean<Data>> fetchVoiceList(@Query("t") String time, @Body RequestBody data);

    @POST("/rtt2/api.php?c=1086&v=3.0&a=fye")
    Call<ResponseBean<Data>> fetchLanguageList(@Query("t") String time, @Body RequestBody data);

    @POST("/rtt2/api.php?c=1030&v=3.0&a=fye")
    Call<ResponseBean<Data>> fetchVoiceStyles(@Query("t") String time, @Body RequestBody data);

    @POST("/rtt2/api.php?c=1042&v=3.0&a=fye")
    Call<ResponseBean<Data>> fetchTtsHistory(@Query("t") String time, @Body RequestBody data);

    /**
     * The reply's data is decoded as a plain String rather than Data.
     */
    @POST("/rtt2/api.php?c=1102&v=3.0&a=fye")
    Call<ResponseBean<String>> fetchTokenString(@Query("t") String time, @Body RequestBody data);

    @POST("/rtt2/api.php?c=1085&v=3.0&a=fye")
    Call<ResponseBean<Data>> fetchBalance(@Query("t") String time, @Body RequestBody data);

    @POST("/rtt2/api.php?c=1070&v=3.0&a=fye")
    Call<ResponseBean<Data>> fetchOrderList(@Query("t") String time, @Body RequestBody data);

    @POST("/rtt2/api.php?c=1010&v=3.0&a=fye")
    Call<ResponseBean<Data>> fetchTaskStatus(@Query("t") String time, @Body RequestBody data);

    @POST("/rtt2/api.php?c=1084&v=3.0&a=fye")
    Call<ResponseBean<Data>> fetchPriceList(@Query("t") String time, @Body RequestBody data);

    @POST("/rtt2/api.php?c=1080&v=3.0&a=fye")
    Call<ResponseBean<Data>> fetchCheckUpdate(@Query("t") String time, @Body RequestBody data);

    /**
     * c=1087 is shared with fetchPlanList and fetchCountryInfos. All three send the same command
     * and differ only in the type Gson maps the reply into.
     */
    @POST("/rtt2/api.php?c=1087&v=3.0&a=fye")
    Call<ResponseBean<Data>> fetchProductList(@Query("t") String time, @Body RequestBody data);

    @POST("/rtt2/api.php?c=1091&v=3.0&a=fye")
    Call<ResponseBean<Data>> fetchNoticeList(@Query("t") String time, @Body RequestBody data);

    @POST("/rtt2/api.php?c=1037&v=3.0&a=fye")
    Call<ResponseBean<Data>> fetchVersionInfo(@Query("t") String time, @Body RequestBody data);

    @POST("/rtt2/api.php?c=1041&v=3.0&a=fye")
    Call<ResponseBean<Data>> fetchUserProfile(@Query("t") String time, @Body RequestBody data);

    /**
     * Identical request to fetchProductList, with the same command and reply type.
     */
    @POST("/rtt2/api.php?c=1087&v=3.0&a=fye")
    Call<ResponseBean<Data>> fetchPlanList(@Query("t") String time, @Body RequestBody data);

    //getPaypalClientToken
    @GET("/rtt2/paypal/bt/bt-get-client-token.php")
    Call<String> getPaypalClientToken();

    @POST("/rtt2/api.php?c=1082&v=3.0&a=fye")
    Call<ResponseBean<Data>> fetchOrderDetail(@Query("t") String time, @Body RequestBody data);

    @POST("/rtt2/api.php?c=1081&v=3.0&a=fye")
    Call<ResponseBean<Data>> fetchRecordList(@Query("t") String time, @Body RequestBody data);

    @POST("/rtt2/api.php?c=1101&v=3.0&a=fye")
    Call<ResponseBean<Data>> fetchFeedbackList(@Query("t") String time, @Body RequestBody data);

    /**
     * Decodes the c=1087 reply's data as a list of CountryInfo, the same type getNationRateList
     * uses for the dynamic-URL form.
     */
    @POST("/rtt2/api.php?c=1087&v=3.0&a=fye")
    Call<ResponseBean<List<CountryInfo>>> fetchCountryInfos(@Query("t") String time, @Body RequestBody data);

    @POST("/rtt2/api.php?c=1083&v=3.0&a=fye")
    Call<ResponseBean<Data>> fetchVipInfo(@Query("t") String time, @Body RequestBody data);

    @POST("/rtt2/api.php?c=1057&v=3.0&a=fye")
    Call<ResponseBean<Data>> fetchTranslateResult(@Query("t") String time, @Body RequestBody data);

}
