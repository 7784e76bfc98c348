/*
 * A watch link's name and URL together with its movie's id, all read only through getters.
 */
package com.galbebex.quoteey.Model;

public class Watch_link_Modal {
    private String name;
    private String url;
    private String movie_id;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getMovie_id() {
        return movie_id;
    }
}
