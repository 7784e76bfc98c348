package com.galbebex.quoteey.Model;

import java.util.List;

/**
 * A movie category with the movies it holds, as the category list returns it.
 */
public class Category_modal {
    private String name;
    private List<Movie_model> movies;

    public String getName() {
        return name;
    }

    public List<Movie_model> getMovies() {
        return movies;
    }
}
