package com.quanera.fye.api.client;

import com.quanera.fye.network.bean.Data;
import com.quanera.fye.network.bean.ResponseBean;

import okhttp3.RequestBody;
import ou30070o.ou30070.u3007o08u30078888;
import ou30070o.ou30070.u3007u3007;
import retrofit2.Call;
import retrofit2.http.Body;

public interface AndttsApiService {

    @u3007o08u30078888("/andtts/tts/api/c=1001&v=2.2&a=wzzyy")
    Call<ResponseBean<Data>> fetchLoginInfo(@u3007u3007("t") String time, @Body RequestBody data);

    @u3007o08u30078888("/andtts/tts/api/c=1017&v=3.0&a=fye")
    Call<ResponseBean<Data>> fetchSettingsData(@u3007u3007("t") String time, @Body RequestBody data);

    @u3007o08u30078888("/andtts/tts/api/c=1012&v=3.0&a=fye")
    Call<ResponseBean<Data>> fetchVoiceOptions(@u3007u3007("t") String time, @Body RequestBody data);

    @u3007o08u30078888("/andtts/tts/api/c=1014&v=3.0&a=fye")
    Call<ResponseBean<Data>> fetchTtsConfig(@u3007u3007("t") String time, @Body RequestBody data);

}
