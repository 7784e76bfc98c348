/*
 * A movie's id, name and thumbnail URL; the id is what a tap passes on as movie_id.
 */
package com.galbebex.quoteey.Model;

public class Movie_model {
    private String id;
    private String name;
    private String thumbnail;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
