package app.wallpaper.loader.gallery;

import android.view.View;

public final class FirstImageClick implements View.OnClickListener {
    public final ImageRowHolder holder;

    public FirstImageClick(ImageRowHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // First image of the row, so the index is three times holder.getAdapterPosition().
        this.holder.listener.onItemClick(this.holder.getAdapterPosition() * 3);
    }
}
