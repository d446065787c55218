/*
 * Reads the three paging counters from a reply's nested "pageInfo" object. Only the total has a
 * getter, and toString prints all three.
 */
package com.tc.dragonwell.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分页信息
 *
 */
public class PageInfo extends JsonUtils {

    int currentPage; // 当前页号

    int pageSize; // 每页记录数

    int totalItems; // 总记录数

    public PageInfo(JSONObject json) {
        try {
            // If "pageInfo" is absent, all counters keep the int default 0; if it is present, each
            // missing key reads as -1.
            JSONObject pageInfo = json.getJSONObject("pageInfo");
            currentPage = getInt("currentPage", pageInfo);
            pageSize = getInt("pageSize", pageInfo);
            totalItems = getInt("totalItems", pageInfo);

        } catch (JSONException e) {
        }
    }

    public int getTotal() {
        return totalItems;
    }

    @Override
    public String toString() {
        return "RequestPageInfo:{ CUR_PAGE = '" + currentPage
                + "',PAGE_SIZE = '" + pageSize + "',TOTAL_ITEMS = '"
                + totalItems + "'}";
    }

}
