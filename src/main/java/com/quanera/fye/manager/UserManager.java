/*
 * Persists the logged-in user's `UserInfo` in Hawk under the single key `KEY_USER_INFO`. Each
 * instance method first initialises Hawk if needed. A user counts as logged in only when a record
 * is stored and its `userid` is non-empty.
 */
package com.quanera.fye.manager;

import android.content.Context;

import com.quanera.fye.BaseApplication;
import com.quanera.fye.network.bean.UserInfo;
import com.quanera.fye.utils.StringUtil;
import com.orhanobut.hawk.Hawk;

public class UserManager {

  private static UserManager instance;

  /**
   * Set only by the constructor, so `initHawk` needs an instance to have been created before it
   * can build Hawk with this context.
   */
  private static Context appContext;

  public static String KEY_USER_INFO = "userInfo";


  public UserManager() {
    appContext = BaseApplication.getInstance();
  }

  public static UserManager getInstance() {
    if (instance == null) {
      synchronized (UserManager.class) {
        if (instance == null) {
          instance = new UserManager();
        }
      }
    }
    return instance;
  }

  public static void initHawk() {
    if (!Hawk.isBuilt()) {
      Hawk.init(appContext).build();
    }
  }

  public void clearUserInfo() {

    initHawk();

    if (Hawk.contains(KEY_USER_INFO)) {
      Hawk.delete(KEY_USER_INFO);
    }

  }

  public boolean isLoggedIn() {

    initHawk();

    if (Hawk.contains(KEY_USER_INFO)) {
      return !StringUtil.isEmpty(getUserInfo().userid);
    } else {
      return false;
    }
  }

  public void saveUserInfo(UserInfo userInfo) {

    initHawk();

    Hawk.put(KEY_USER_INFO, userInfo);
  }

  public UserInfo getUserInfo() {

    initHawk();

    // Returns a new empty `UserInfo` when nothing is stored, rather than null.
    return Hawk.get(KEY_USER_INFO, new UserInfo());
  }


}
