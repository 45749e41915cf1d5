/*
 * Binds a list of picture file paths to grid cells. onCreateViewHolder inflates the item layout
 * into an ImageHolder, onBindViewHolder has Glide load the path at that position into the holder's
 * image and sets its click handler, and getItemCount follows the list size. The click starts the
 * detail activity with the whole path list under "data" and the tapped index under "pos", which is
 * how the detail screen knows where to open. The list object is the caller's own; the adapter
 * keeps a reference to it.
 */
package helpers;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalvelia.ramadan.photoframes.ramadanapp.R;
import com.dalvelia.ramadan.photoframes.ramadanapp.Ramazan_Pics_DetailActivity;

import java.util.ArrayList;

/**
 * One grid item per saved picture. A tap opens the detail screen on that picture, with the whole
 * list so it can page through the others.
 */
public final class GalleryGridAdapter extends RecyclerView.Adapter<GalleryGridAdapter.ImageHolder> {
    public final Context context;
    public final ArrayList<String> imagePaths;

    public GalleryGridAdapter(Context context, ArrayList<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
    }

    @Override
    public final ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is passed
        // only so the layout's params are resolved against it.
        return new ImageHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ramazan_pics_gallery_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(ImageHolder holder, final int position) {
        // Glide loads off the main thread, so the image can still be empty right after binding.
        Glide.with(context).load(imagePaths.get(position)).into(holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Ramazan_Pics_DetailActivity.class);
                // Passing the list and the index together lets the detail pager open on the tapped
                // picture; a tap on the third cell, for example, sends pos 2.
                intent.putStringArrayListExtra("data", imagePaths);
                intent.putExtra("pos", position);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public final int getItemCount() {
        // An empty list gives an empty grid, and this count bounds the positions that
        // onBindViewHolder reads from the same list.
        return imagePaths.size();
    }

    public static final class ImageHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public ImageHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.galleryImage);
        }
    }
}
