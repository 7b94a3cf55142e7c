package com.quanera.fye.api.client;

import com.quanera.fye.network.bean.CountryInfo;
import com.quanera.fye.network.bean.Data;
import com.quanera.fye.network.bean.ResponseBean;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import ou30070o.ou30070.Ou3007Oou30070O00_2;
import ou30070o.ou30070.u3007o08u30078888;
import ou30070o.ou30070.u3007u3007;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface RttApiService {
    //动态 URL
    @Ou3007Oou30070O00_2
    @Streaming
    Call<ResponseBody> postRaw(@Url String url);

    @u3007o08u30078888("/rtt2/api.php?c=1043&v=3.0&a=fye")
    Call<ResponseBean<Data>> fetchAccountInfo(@u3007u3007("t") String time, @Body RequestBody data);

    @u3007o08u30078888("/rtt2/api.php?c=1031&v=3.0&a=fye")
    Call<ResponseBean<Data>> fetchUserInfo(@u3007u3007("t") String time, @Body RequestBody data);

    @u3007o08u30078888("/rtt2/api.php?c=1017&v=3.0&a=fye")
    Call<HashMap<String, String>> fetchSettingsMap(@u3007u3007("t") String time, @Body RequestBody data);

    @u3007o08u30078888("/rtt2/api.php?c=1005&v=3.0&a=fye")
    Call<ResponseBean<Data>> fetchVoiceList(@u3007u3007("t") String time, @Body RequestBody data);

    @u3007o08u30078888("/rtt2/api.php?c=1086&v=3.0&a=fye")
    Call<ResponseBean<Data>> fetchLanguageList(@u3007u3007("t") String time, @Body RequestBody data);

    @u3007o08u30078888("/rtt2/api.php?c=1030&v=3.0&a=fye")
    Call<ResponseBean<Data>> fetchVoiceStyles(@u3007u3007("t") String time, @Body RequestBody data);

    @u3007o08u30078888("/rtt2/api.php?c=1042&v=3.0&a=fye")
    Call<ResponseBean<Data>> fetchTtsHistory(@u3007u3007("t") String time, @Body RequestBody data);

    @u3007o08u30078888("/rtt2/api.php?c=1102&v=3.0&a=fye")
    Call<ResponseBean<String>> fetchTokenString(@u3007u3007("t") String time, @Body RequestBody data);

    @u3007o08u30078888("/rtt2/api.php?c=1085&v=3.0&a=fye")
    Call<ResponseBean<Data>> fetchBalance(@u3007u3007("t") String time, @Body RequestBody data);

    @u3007o08u30078888("/rtt2/api.php?c=1070&v=3.0&a=fye")
    Call<ResponseBean<Data>> fetchOrderList(@u3007u3007("t") String time, @Body RequestBody data);

    @u3007o08u30078888("/rtt2/api.php?c=1010&v=3.0&a=fye")
    Call<ResponseBean<Data>> fetchTaskStatus(@u3007u3007("t") String time, @Body RequestBody data);

    @u3007o08u30078888("/rtt2/api.php?c=1084&v=3.0&a=fye")
    Call<ResponseBean<Data>> fetchPriceList(@u3007u3007("t") String time, @Body RequestBody data);

    @u3007o08u30078888("/rtt2/api.php?c=1080&v=3.0&a=fye")
    Call<ResponseBean<Data>> fetchCheckUpdate(@u3007u3007("t") String time, @Body RequestBody data);

    @u3007o08u30078888("/rtt2/api.php?c=1087&v=3.0&a=fye")
    Call<ResponseBean<Data>> fetchProductList(@u3007u3007("t") String time, @Body RequestBody data);

    @u3007o08u30078888("/rtt2/api.php?c=1091&v=3.0&a=fye")
    Call<ResponseBean<Data>> fetchNoticeList(@u3007u3007("t") String time, @Body RequestBody data);

    @u3007o08u30078888("/rtt2/api.php?c=1037&v=3.0&a=fye")
    Call<ResponseBean<Data>> fetchVersionInfo(@u3007u3007("t") String time, @Body RequestBody data);

    @u3007o08u30078888("/rtt2/api.php?c=1041&v=3.0&a=fye")
    Call<ResponseBean<Data>> fetchUserProfile(@u3007u3007("t") String time, @Body RequestBody data);

    @u3007o08u30078888("/rtt2/api.php?c=1087&v=3.0&a=fye")
    Call<ResponseBean<Data>> fetchPlanList(@u3007u3007("t") String time, @Body RequestBody data);

    //getPaypalClientToken
    @Ou3007Oou30070O00_2("/rtt2/paypal/bt/bt-get-client-token.php")
    Call<String> getPaypalClientToken();

    @u3007o08u30078888("/rtt2/api.php?c=1082&v=3.0&a=fye")
    Call<ResponseBean<Data>> fetchOrderDetail(@u3007u3007("t") String time, @Body RequestBody data);

    @u3007o08u30078888("/rtt2/api.php?c=1081&v=3.0&a=fye")
    Call<ResponseBean<Data>> fetchRecordList(@u3007u3007("t") String time, @Body RequestBody data);

    @u3007o08u30078888("/rtt2/api.php?c=1101&v=3.0&a=fye")
    Call<ResponseBean<Data>> fetchFeedbackList(@u3007u3007("t") String time, @Body RequestBody data);

    @u3007o08u30078888("/rtt2/api.php?c=1087&v=3.0&a=fye")
    Call<ResponseBean<List<CountryInfo>>> fetchCountryInfos(@u3007u3007("t") String time, @Body RequestBody data);

    @u3007o08u30078888("/rtt2/api.php?c=1083&v=3.0&a=fye")
    Call<ResponseBean<Data>> fetchVipInfo(@u3007u3007("t") String time, @Body RequestBody data);

    @u3007o08u30078888("/rtt2/api.php?c=1057&v=3.0&a=fye")
    Call<ResponseBean<Data>> fetchTranslateResult(@u3007u3007("t") String time, @Body RequestBody data);

}
