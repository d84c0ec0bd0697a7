package app.wallpaper.loader.gallery;

import android.view.View;

public final class SecondImageClick implements View.OnClickListener {
    public final ImageRowHolder holder;

    public SecondImageClick(ImageRowHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Second image of the row. When holder.getAdapterPosition() is 2, the indices are 6, 7 and 8 across the
        // three image listeners.
        this.holder.listener.onItemClick(this.holder.getAdapterPosition() * 3 + 1);
    }
}
