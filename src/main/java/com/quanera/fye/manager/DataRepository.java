/*
 * Keeps the country list and the per-scene translation language lists cached in CountryManager and
 * LanguageManager, refreshing them from the server when the stored timestamp is over 30 minutes
 * old or the cache is empty. The public load methods decide whether to refresh; the private fetch
 * methods post an asynchronous JSON request and, on a response, save the data and store the
 * current time in seconds through SPUtils. Error and result callbacks do nothing, so a failed
 * request leaves the timestamp unchanged and the next load tries again.
 */
package com.quanera.fye.manager;

import com.quanera.fye.api.ApiHelper;
import com.quanera.fye.api.HttpClient;
import com.quanera.fye.api.client.ResultCallback;
import com.quanera.fye.api.client.RttServiceProvider;
import com.quanera.fye.network.bean.Data;
import com.quanera.fye.network.bean.ResponseBean;
import com.quanera.fye.utils.SPUtils;
import com.ixleno.baseutils.util.ApiConfig;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.MediaType;

public class DataRepository {
    /**
     * Created lazily by getInstance.
     */
    private static DataRepository instance;
    
    /**
     * Requests the nation prefix list with case "get-nation-prefix".
     */
    private void fetchNationList() {
        HashMap<String, String> nationParams = new HashMap<>();
        nationParams.put("case", "get-nation-prefix");
        String nationRequestBody = ApiHelper.buildRequest("NationRateList", nationParams);
        RequestBody nationBody = RequestBody.create(MediaType.parse("application/json"), nationRequestBody);
        HttpClient.enqueue(
            RttServiceProvider.getService().getNationRateList(ApiConfig.getBaseUrl(), nationBody), 
            new ResultCallback() {
                @Override
                public void onError(String e) {}

                @Override
                public void onResult(String status, String tip) {}

                @Override
                public void onResponse(ResponseBean responseBean) {
                    // The response data is cast to a raw List and wrapped in a Data object's
                    // nations field before saving.
                    List nationList = (List) responseBean.data;
                    Data d = new Data();
                    d.nations = nationList;
                    CountryManager.getInstance().saveCountry(d);
                    // Stored in seconds to match the comparison in loadNationData.
                    SPUtils.put("country_time", System.currentTimeMillis() / 1000);
                }
            }
        );
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static DataRepository getInstance() {
        if (instance == null) {
            synchronized (DataRepository.class) {
                if (instance == null) {
                    instance = new DataRepository();
                }
            }
        }
        return instance;
    }

    /**
     * sceneType goes into the request and into the cache and timestamp keys, so each scene
     * refreshes on its own.
     */
    private void fetchTranslateList(final int sceneType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("case", "get-all");
        map.put("scene_type", sceneType + "");
        String requestBody = ApiHelper.buildRequest("NationTranslateNew", map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), requestBody);
        HttpClient.enqueue(
            RttServiceProvider.getService().post(ApiConfig.getBaseUrl(), body),
             new ResultCallback() {
                @Override
                public void onError(String e) {}

                @Override
                public void onResult(String status, String tip) {}

                @Override
                public void onResponse(ResponseBean responseBean) {
                     Data lan = (Data) responseBean.data;
                     LanguageManager.getInstance().saveLanguage(lan, sceneType);
                     // Each scene has its own key, e.g. scene 3 uses "trans_time3".
                     SPUtils.put("trans_time" + sceneType, System.currentTimeMillis() / 1000);
                }
            }
        );
    }


    public void loadTranslateData(int sceneType) {
        // A missing key gives 0, so on first use the age is far above 1800 and a fetch happens.
        long time = (long) SPUtils.get("trans_time" + sceneType, 0l);
        long t = System.currentTimeMillis() / 1000;
        // Stored 1000 and now 2900 gives 1900 > 1800, so the cache is cleared and refetched; now
        // 2700 gives 1700, so a fetch happens only if nothing is cached. After clearing,
        // getLanguage may return null until the response arrives.
        if (t - time > 1800) {
            LanguageManager.getInstance().clearLanguage(sceneType);
            fetchTranslateList(sceneType);
        } else {
            if (LanguageManager.getInstance().getLanguage(sceneType) == null) {
                fetchTranslateList(sceneType);
            }
        }
    }




    /**
     * Same 1800-second rule as loadTranslateData, applied to the single country cache.
     */
    public void loadNationData() {
        long time = (long) SPUtils.get("country_time", 0l);
        long t = System.currentTimeMillis() / 1000;
        if (t - time > 1800) {
            CountryManager.getInstance().clearCountry();
            fetchNationList();
        } else {
            if (CountryManager.getInstance().getCountry() == null) {
                fetchNationList();
            }
        }
    }
}
