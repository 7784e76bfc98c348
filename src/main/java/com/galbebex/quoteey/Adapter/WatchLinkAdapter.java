/*
 * Lists a movie's watch links in item_link rows, the same layout the download links use. A tap
 * opens SwipeVideoActivity with the link's URL under "url" and its movie_id under "movie_id", so
 * the player gets both the link and the movie it belongs to. The context comes from the tapped
 * view, so the adapter is built from the list alone.
 */
package com.galbebex.quoteey.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbebex.quoteey.Activity.SwipeVideoActivity;
import com.galbebex.quoteey.Model.Watch_link_Modal;
import com.galbebex.quoteey.R;

import java.util.List;

/**
 * Watch links of a movie; a tap plays the link in the web player.
 */
public class WatchLinkAdapter extends RecyclerView.Adapter<WatchLinkAdapter.MyViewHolder> {

    private final List<Watch_link_Modal> links;

    public WatchLinkAdapter(List<Watch_link_Modal> links) {
        this.links = links;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_link, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Watch_link_Modal link = links.get(position);
        holder.txtName.setText(link.getName());
        // The listener is set on each bind, so a recycled row starts the link it now shows, not
        // the one it showed before.
        holder.itemView.setOnClickListener(v -> {
            Context context = v.getContext();
            Intent intent = new Intent(context, SwipeVideoActivity.class);
            intent.putExtra("url", link.getUrl());
            intent.putExtra("movie_id", link.getMovie_id());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return links.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtName;

        public MyViewHolder(View view) {
            super(view);
            txtName = view.findViewById(R.id.txtName);
        }
    }
}
