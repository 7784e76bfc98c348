/*
 * Response envelope that Gson fills for the Banner endpoint: a numeric status code, a message and
 * a list of home banners, exposed read-only.
 */
package com.galbebex.quoteey.response;

import com.google.gson.annotations.SerializedName;
import com.galbebex.quoteey.response.Homebanner.HomeBannerResponse;

import java.util.Collection;
import java.util.List;

public class ResponseData {
    @SerializedName("statuscode")
    private int statuscode;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private List<HomeBannerResponse> data;

    public int getStatuscode() {
        return statuscode;
    }

    /**
     * Returns the backing list itself, typed as a wildcard Collection so it can go straight into
     * addAll; it is null when the JSON has no data key.
     */
    public Collection<? extends HomeBannerResponse> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
