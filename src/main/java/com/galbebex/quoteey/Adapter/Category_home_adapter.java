/*
 * Binds a list of categories to item_category rows. Each row shows the category's name and fills
 * its nested RecyclerView with a horizontal MovieCategoryAdapter over that category's movies. The
 * adapter reads the list by position, so the row count follows the list's size. The context is
 * passed on to both the inner layout manager and the inner adapter.
 */
package com.galbebex.quoteey.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbebex.quoteey.Model.Category_modal;
import com.galbebex.quoteey.R;

import java.util.List;

/**
 * One row per category: its name above a horizontal list of its movies.
 */
public class Category_home_adapter extends RecyclerView.Adapter<Category_home_adapter.MyViewHolder> {

    /**
     * The list is held by reference and never copied, so changes the caller makes show up only
     * after the adapter is notified.
     */
    private final List<Category_modal> categories;
    private final Context context;

    public Category_home_adapter(List<Category_modal> categories, Context context) {
        this.categories = categories;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Category_modal category = categories.get(position);
        holder.txtName.setText(category.getName());
        // A new layout manager and adapter are set on every bind because a recycled row still
        // holds the previous category's movies; setting both again replaces them with this
        // category's.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        holder.recyclerView.setAdapter(new MovieCategoryAdapter(category.getMovies(), context));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtName;
        RecyclerView recyclerView;

        public MyViewHolder(View view) {
            super(view);
            txtName = view.findViewById(R.id.txtName);
            recyclerView = view.findViewById(R.id.recyclerView);
        }
    }
}
