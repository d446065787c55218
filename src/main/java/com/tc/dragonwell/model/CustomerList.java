/*
 * Parses a customer list response. The ApiResponse constructor takes the whole JSON object with
 * the argument 1, and bizData is then read as an array whose objects each become a Customer, kept
 * in array order.
 */
package com.tc.dragonwell.model;

import com.tc.dragonwell.api.ApiResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerList extends ApiResponse {
    ArrayList<Customer> customers = new ArrayList<Customer>();

    public CustomerList() {
    }

    public CustomerList(String jsonResponse) throws JSONException {
        super(new JSONObject(jsonResponse), 1);

        // The cast throws ClassCastException if bizData is not an array; an empty array leaves the
        // list empty.
        JSONArray dataArray = (JSONArray)bizData;
        for (int i = 0; i < dataArray.length(); i++) {
            Customer customer = new Customer(dataArray.getJSONObject(i));

            customers.add(customer);
        }
    }

    public ArrayList<Customer> getCustomers() {
        return customers;
    }

    public String toString() {
        String str = "CustomerList[";
        for (int i = 0; i < customers.size(); i++) {
            str += "Customer{" + customers.get(i).toString() + "}";
        }
        return "Topic{" + "---" + status.toString() + "---"
                + str + "---" + pageInfo.toString() + "---"
                + bizData.toString() + '\'' + '}';
    }
}
