/*
 * Lists a movie's download links in item_link rows, showing each link's name. On a tap, the link's
 * URL is parsed into a Uri and handed to an ACTION_VIEW intent. The intent is started from the
 * tapped view's own context, so the adapter needs no Context of its own.
 */
package com.galbebex.quoteey.Adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbebex.quoteey.Model.Download_link_Modal;
import com.galbebex.quoteey.R;

import java.util.List;

/**
 * Download links of a movie; a tap opens the link outside the app.
 */
public class DownloadLinkAdapter extends RecyclerView.Adapter<DownloadLinkAdapter.MyViewHolder> {

    private final List<Download_link_Modal> links;

    public DownloadLinkAdapter(List<Download_link_Modal> links) {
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
        Download_link_Modal link = links.get(position);
        holder.txtName.setText(link.getName());
        // The listener is replaced at each bind, so a recycled row opens the link of the item it
        // now shows; the lambda captures that item's Download_link_Modal.
        holder.itemView.setOnClickListener(v ->
                v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.getUrl()))));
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
