/*
 * Reads MyApplication's selection on every count and bind instead of keeping a copy, so list
 * changes show once the adapter is notified. Glide loads each entry's path as a local File into
 * the row's view, and a tap reports the row's current position to the callback.
 */
package com.video.videomakerwithcustommusic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.video.videomakerwithcustommusic.MyApplication;
import com.video.videomakerwithcustommusic.R;

import java.io.File;

/**
 * The strip of selected photos. Each shows the file its selection entry points at now, so a photo
 * that was edited shows its saved JPEG.
 */
public class FilterImageAdapter extends RecyclerView.Adapter<FilterImageAdapter.Holder> {
    public interface CatAdapterbigCallback {
        void onItemClicked(int pos);
    }

    private final Context context;
    private final CatAdapterbigCallback callback;

    public FilterImageAdapter(Context context, CatAdapterbigCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_filter_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        Glide.with(context).load(new File(MyApplication.getInstance().getSelectedImages().get(position).imagePath)).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is asked at tap time because the one seen at bind can be stale
                // after rows move; it is NO_POSITION, -1, while the row is being removed.
                callback.onItemClicked(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return MyApplication.getInstance().getSelectedImages().size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View itemView) {
            super(itemView);
            // The root of item_filter_image must itself be an ImageView, or this cast throws
            // ClassCastException.
            image = (ImageView) itemView;
        }
    }
}
