// Stand-in for the Qiyu customer-service SDK (com.qiyukf), which no public Maven registry serves:
// the identity handed to customer service.
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    public String authToken;
    /** JSON list of the user's details. */
    public String data;
}
