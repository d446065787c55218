/*
 * Parses a JSON reply and keeps three url strings from its business object, each with a getter.
 */
package com.tc.dragonwell.model;

import com.tc.dragonwell.api.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class UrlData extends ApiResponse {

   String mobileUrl;
   String dwUrl;
   String etlUrl;

   public UrlData(String jsonstr)throws JSONException
   {
        super(new JSONObject(jsonstr), 0);
        JSONObject biz = (JSONObject) super.bizData;
        // JSON keys are case-sensitive, so these three keys must match the reply exactly:
        // mobileUrl in camel case, etlurl and dwurl in lower case.
        this.mobileUrl = getString("mobileUrl", biz);
       this.etlUrl = getString("etlurl", biz);
       this.dwUrl = getString("dwurl", biz);

   }


    public String getDwUrl() {
        return dwUrl;
    }

    public String getEtlUrl() {
        return etlUrl;
    }

    public String getMobileUrl() {
        return mobileUrl;
    }

    public String toString(){
        // Prints mobileUrl and etlUrl but not dwUrl.
        return "UrlData{"+"---"+ super.status.toString()+"---"+"mobileurl="+mobileUrl + ",etlurl="+ etlUrl + super.pageInfo.toString()+"---}";
    }

}
