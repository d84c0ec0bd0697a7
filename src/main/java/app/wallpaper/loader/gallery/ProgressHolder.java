/*
 * Holds the loading row shown for a null gallery item, keeping its progress bar so the adapter can
 * set it indeterminate when binding.
 */
package app.wallpaper.loader.gallery;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvorio.new_pubg_wallpapers.R;

public class ProgressHolder extends RecyclerView.ViewHolder
{
    public ProgressBar progressBar;
    public ProgressHolder(View itemView)
    {
        super(itemView);

        progressBar = itemView.findViewById(R.id.progressBarItem);
    }
}
