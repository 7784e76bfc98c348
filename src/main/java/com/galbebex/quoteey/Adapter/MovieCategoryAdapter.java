/*
 * Fills item_movie cells with a movie's name and a thumbnail, which Glide loads from the URL the
 * model holds. A tap starts PostDetailsActivity with the movie's id under the "movie_id" extra,
 * the key the details screen must read. Category_home_adapter creates one instance of this adapter
 * per category row it binds, each over that category's movies.
 */
package com.galbebex.quoteey.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galbebex.quoteey.Activity.PostDetailsActivity;
import com.galbebex.quoteey.Model.Movie_model;
import com.galbebex.quoteey.R;

import java.util.List;

/**
 * Movie posters with their names; a tap opens the movie's details by its movie_id.
 */
public class MovieCategoryAdapter extends RecyclerView.Adapter<MovieCategoryAdapter.MyViewHolder> {

    private final List<Movie_model> movies;
    private final Context context;

    public MovieCategoryAdapter(List<Movie_model> movies, Context context) {
        this.movies = movies;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Movie_model movie = movies.get(position);
        holder.txtName.setText(movie.getName());
        // Glide is tied to the adapter's context, so the load follows that context's lifecycle.
        // Loading into a recycled ImageView replaces any request still pending for the movie it
        // showed before.
        Glide.with(context).load(movie.getThumbnail()).into(holder.imgThumbnail);
        // The listener is set again at each bind and captures this position's movie, so a recycled
        // cell opens the movie it now shows. The activity is started from the adapter's context
        // rather than from the tapped view's.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, PostDetailsActivity.class);
            intent.putExtra("movie_id", movie.getId());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgThumbnail;
        TextView txtName;

        public MyViewHolder(View view) {
            super(view);
            imgThumbnail = view.findViewById(R.id.imgThumbnail);
            txtName = view.findViewById(R.id.txtName);
        }
    }
}
