/*
 * Keeps an in-memory list of expense items and refetches it from the server when needed. A refetch
 * happens when the remote version (from `GrayControlManager`) is newer than the stored one (in
 * `PreferenceStore`), when the last fetch is over 30 minutes old, or when the list is empty. A
 * successful fetch caches each item's price under `coins_<id>`, records the fetch time in seconds,
 * and stores `latestCount` as the cached version. The fetch is asynchronous, so `getExpenses`
 * returns the previous list until the response arrives.
 */
package com.quanera.fye.manager;

import com.quanera.fye.api.ApiHelper;
import com.quanera.fye.api.HttpClient;
import com.quanera.fye.api.client.ResultCallback;
import com.quanera.fye.api.client.RttServiceProvider;
import com.quanera.fye.config.PreferenceStore;
import com.quanera.fye.network.bean.ExpensesInfo;
import com.quanera.fye.network.bean.ResponseBean;
import com.quanera.fye.utils.SPUtils;
import com.ixleno.baseutils.util.ApiConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ExpensesManager {
  private static ExpensesManager instance;

  /**
   * The remote version read by the last `refresh`, or 0 before any `refresh`; a successful fetch
   * or `setExpenses` stores it as the cached version.
   */
  private int latestCount = 0;

  // 缓存的消费项版本
  private int cachedCount = 0;
  private List<ExpensesInfo> expenses = new ArrayList();

  public ExpensesManager() {
  }

  public static ExpensesManager getInstance() {
    if (instance == null) {
      synchronized (ExpensesManager.class) {
        if (instance == null) {
          instance = new ExpensesManager();
        }
      }
    }
    return instance;
  }

  private void fetchExpenses() {
    HashMap map = new HashMap();
    map.put("valid", "1");
    String json = ApiHelper.buildRequest("ExpensesInfo", map);
    okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(MediaType.parse("application/json"), json);
    // Only `onResponse` changes state, so a failed request leaves the list, the timestamp and the
    // version untouched and the next `refresh` tries again.
    HttpClient.enqueue(
            RttServiceProvider.getService().post(ApiConfig.getBaseUrl(), requestBody),
            new ResultCallback() {

              @Override
              public void onResponse(ResponseBean responseBean) {
                expenses = responseBean.expenses;
                for (int i = 0; i < expenses.size(); i++) {
                  SPUtils.put("coins_" + expenses.get(i).id, expenses.get(i).price);
                }
                // Stored in seconds, to match the 30 * 60 second window checked in `refresh`.
                SPUtils.put("expenses_time", System.currentTimeMillis() / 1000);
                // 更新缓存中的版本号
                PreferenceStore.getInstance().setExpensesVersion(latestCount);
              }

              @Override
              public void onError(String errorMsg) {
              }

              @Override
              public void onResult(String result, String errorMsg) {
              }
            }
    );
  }


  public List<ExpensesInfo> getExpenses() {
    return expenses;
  }

  /**
   * Example: a stored version of 3 and a remote version of 5 trigger a fetch. With both at 5 and
   * the last fetch 2000 seconds ago, the age check (more than 1800) triggers one. With both at 5
   * and a fetch 100 seconds ago, a fetch happens only if the list is empty.
   */
  public void refresh() {
    cachedCount = PreferenceStore.getInstance().getExpensesVersion();
    latestCount = GrayControlManager.getInstance().getExpensesVersion();
    // 最新版本高于缓存版本时重新拉取
    if (latestCount > cachedCount) {
      fetchExpenses();
    } else {
      long spTime = (long) SPUtils.get("expenses_time", 0L);
      if (System.currentTimeMillis() / 1000 - spTime > 30 * 60) {
        // 获取当前版本数据
        fetchExpenses();
      } else {
        if (expenses == null || expenses.size() == 0) {
          fetchExpenses();
        }
      }
    }
  }

  /**
   * Marks the given list as current without updating `expenses_time` or the `coins_` price
   * entries.
   */
  public void setExpenses(List<ExpensesInfo> recChargeInfos) {
    this.expenses = recChargeInfos;
    PreferenceStore.getInstance().setExpensesVersion(latestCount);
  }
}
