/*
 * Name and URL of one download link; the class offers only getters.
 */
package com.galbebex.quoteey.Model;

public class Download_link_Modal {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
