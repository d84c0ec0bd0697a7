package app.wallpaper.loader.gallery;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.wallpaper.loader.ItemClickListener;

import com.cyvorio.new_pubg_wallpapers.R;

/**
 * Holds one gallery row. Each of its three images has its own listener, and each listener adds a
 * different offset to holder.getAdapterPosition() * 3.
 */
public class ImageRowHolder extends RecyclerView.ViewHolder {
    public ImageView image1, image2, image3;
    /**
     * Set by ImageAdapter on every bind. A click before the first bind finds it null.
     */
    public ItemClickListener listener;

    public ImageRowHolder(View itemView) {
        super(itemView);
        image1 = itemView.findViewById(R.id.item_imageView1);
        image2 = itemView.findViewById(R.id.item_imageView2);
        image3 = itemView.findViewById(R.id.item_imageView3);
        image1.setOnClickListener(new FirstImageClick(this));
        image2.setOnClickListener(new SecondImageClick(this));
        image3.setOnClickListener(new ThirdImageClick(this));

    }

}
