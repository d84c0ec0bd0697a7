package app.wallpaper.loader.gallery;

import android.view.View;

public final class ThirdImageClick implements View.OnClickListener {
    public final ImageRowHolder holder;

    public ThirdImageClick(ImageRowHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Third image of the row, so the index is three times holder.getAdapterPosition() plus 2.
        this.holder.listener.onItemClick(this.holder.getAdapterPosition() * 3 + 2);
    }
}
