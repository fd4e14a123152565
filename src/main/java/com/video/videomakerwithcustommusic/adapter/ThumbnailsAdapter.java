/*
 * Shows a list of ThumbnailItems, each a ready bitmap with its Filter, in item_thumbnail rows, and
 * passes the tapped row's Filter to the listener. The list is held by reference, so the caller can
 * fill it later and then notify the adapter.
 */
package com.video.videomakerwithcustommusic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.video.videomakerwithcustommusic.R;
import com.video.videomakerwithcustommusic.pojo.ImageData;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of filter thumbnails, each with its filter's name; a tap applies that filter.
 */
public class ThumbnailsAdapter extends RecyclerView.Adapter<ThumbnailsAdapter.Holder> {
    public interface ThumbnailsAdapterListener {
        void onFilterSelected(Filter filter);
    }

    private final Context context;
    private final List<ThumbnailItem> thumbnailItems;
    private final ThumbnailsAdapterListener listener;

    public ThumbnailsAdapter(Context context, List<ThumbnailItem> thumbnailItems, ArrayList<ImageData> images, ThumbnailsAdapterListener listener) {
        this.context = context;
        this.thumbnailItems = thumbnailItems;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_thumbnail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Captured per bind, so a tap reports the Filter of the item this row last showed.
        final ThumbnailItem item = thumbnailItems.get(position);
        // The bitmap is shown as given; no scaling happens here.
        holder.thumbnail.setImageBitmap(item.image);
        holder.filterName.setText(item.filter.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In ImageFilterActivityTest, row 1 changes the shown photo and row 0 brings back
                // the unfiltered one.
                listener.onFilterSelected(item.filter);
            }
        });
    }

    @Override
    public int getItemCount() {
        return thumbnailItems.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView filterName;

        Holder(View itemView) {
            super(itemView);
            // Looked up once per holder; item_thumbnail must contain thumbnail and filter_name, or
            // binding throws NullPointerException.
            thumbnail = itemView.findViewById(R.id.thumbnail);
            filterName = itemView.findViewById(R.id.filter_name);
        }
    }
}
