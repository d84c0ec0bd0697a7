/*
 * Backs a paged gallery RecyclerView in which each item is either an ImageFiles row of three
 * images or a null item shown as a loading row. A scroll listener added in the constructor waits
 * for the last item to come into view. It then uses the MainActivity held by loadMoreListener to
 * move that activity's page window, append a null row and start a NextPageLoader.
 * getItemViewType() and onCreateViewHolder() agree on type 0 for image rows and type 1 for the
 * loading row. onBindViewHolder() loads each file with Glide and hands the current clickListener
 * to the row holder.
 */
package app.wallpaper.loader.gallery;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import app.wallpaper.loader.ItemClickListener;
import app.wallpaper.loader.LoadMoreListener;
import app.wallpaper.loader.NextPageLoader;

import com.cyvorio.new_pubg_wallpapers.MainActivity;
import com.cyvorio.new_pubg_wallpapers.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    /**
     * visibleCount, firstVisible and totalCount are refreshed on every scroll event, and only the
     * scroll listener reads them.
     */
    public int visibleCount;
    public int firstVisible;
    public int totalCount;

    public ArrayList<ImageFiles> items;
    /**
     * Set true when the end is reached and never cleared in this class, so once set the listener
     * does nothing more unless other code resets it.
     */
    public boolean loadingMore = false;
    /**
     * Not used by the adapter itself. onBindViewHolder() copies it into each ImageRowHolder, so it
     * should be set before rows are bound for taps to reach it.
     */
    public ItemClickListener clickListener;
    public LoadMoreListener loadMoreListener;

    public ImageAdapter(ArrayList<ImageFiles> items, Activity activity, RecyclerView recyclerView) {

        LinearLayoutManager layoutManager;

        this.items = items;
        this.activity = activity;


        // The cast needs the RecyclerView to have a LinearLayoutManager, or a subclass of it, when
        // the adapter is built. The listener keeps using this one instance.
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {


                firstVisible = layoutManager.findFirstVisibleItemPosition();
                visibleCount = layoutManager.getChildCount();
                totalCount = layoutManager.getItemCount();

                // Loading starts when totalCount is at most firstVisible plus visibleCount. With
                // 10 items, first visible 7 and 3 children, 10 > 10 is false, so the end is in
                // view.
                if (loadingMore || (totalCount > visibleCount + firstVisible))

                {
                    // not scrolled near the end yet, nothing to load
                } else {
                    // yes scrolled down, then get more items

                    loadingMore = true;
                    // canLoadMore on the activity blocks a second page request. This code clears
                    // it and leaves setting it again to other code.
                    if (loadMoreListener != null) {
                        MainActivity mainActivity = loadMoreListener.activity;

                        if (mainActivity.canLoadMore) {
                            mainActivity.canLoadMore = false;

                            mainActivity.pageStart = mainActivity.pageEnd;
                            // The window moves by up to 18 references. With pageEnd at 18, the next
                            // window is 18 to 36, or 18 to the end of a shorter referencesList.
                            mainActivity.pageEnd = Math.min(mainActivity.pageEnd + 18, MainActivity.referencesList.size());

                            // At the end of the list no load starts, but pageStart, pageEnd and
                            // canLoadMore keep their new values.
                            if (mainActivity.pageStart < mainActivity.pageEnd) {
                                // The null row shows as a ProgressHolder in this adapter, because
                                // getItemViewType() gives null items view type 1.
                                mainActivity.imageFiles.add(null);
                                try {
                                    // An exception from the notify is only logged, and the page
                                    // load still starts.
                                    mainActivity.adapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                    Log.i("adapterNotify", "Error");
                                }

                                new NextPageLoader(mainActivity).start();

                            }

                        }
                    }

                }


            }
        });


    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Type 1 rows hold null items, so only the image row branch reads items.get(position).
        if (holder instanceof ImageRowHolder) {


            ImageRowHolder imageRowHolder = (ImageRowHolder) holder;
            ImageView imgView1 = imageRowHolder.image1;
            ImageView imgView2 = imageRowHolder.image2;
            ImageView imgView3 = imageRowHolder.image3;


            ImageFiles imageFile = items.get(position);

            loadImage(imgView1, imageFile.file1);
            loadImage(imgView2, imageFile.file2);
            loadImage(imgView3, imageFile.file3);

            // Setting the listener on every bind means a recycled holder always carries the
            // adapter's current clickListener.
            imageRowHolder.listener = clickListener;
        } else if (holder instanceof ProgressHolder) {
            ProgressHolder progressHolder = (ProgressHolder) holder;
            progressHolder.progressBar.setIndeterminate(true);


        }


    }


    @Override
    public int getItemCount() {
        // Counts rows, not images, and the loading row is included.
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 1 is the loading row and 0 is the image row. onCreateViewHolder() relies on these two values.
        return this.items.get(position) == null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;

        if (viewType == 0) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.item_recyclerview, parent, false);

            holder = new ImageRowHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.item_loading, parent, false);

            holder = new ProgressHolder(itemView);
        }


        return holder;
    }

    /*METHOD for load an image to imageView*/

    public void loadImage(ImageView imageView, File file) {

        // Glide.with(activity) ties the load to the activity's lifecycle. A null activity makes
        // requireNonNull throw, and the catch below handles that.
        try {
            Activity activity = this.activity;
            Objects.requireNonNull(activity,
                    "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
            RequestManager requestManager = Glide.with(activity);
            Objects.requireNonNull(requestManager);

            requestManager.asDrawable()
                    .load(file)
                    .placeholder(R.color.placeHolder)
                    .into(imageView);

        } catch (final Exception e) {
            e.printStackTrace();
            // A null or destroyed activity fails every time, so only a live one tries again.
            if (activity != null && !activity.isDestroyed())
                loadImage(imageView, file);
        }

    }
}
