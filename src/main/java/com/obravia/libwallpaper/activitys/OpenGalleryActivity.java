/*
 * Shows one gallery bucket as a three-column grid, taking its paths from GalleryFragment's static
 * lists by the "FROM" extra, and on a tap wraps every path in a FavoriteItem and opens the video
 * or image detail screen at the tapped position. The lists are read, not copied, so
 * GalleryFragment has to fill them before this screen starts.
 */
package com.obravia.libwallpaper.activitys;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.moro.live.wallpapers3d.R;

import app.model.FavoriteItem;
import app.ui.fragment.GalleryFragment;
import app.wallpaper.adapter.LocalPhotoAdapter;

import java.util.ArrayList;
import java.util.List;

// The pictures or videos of the bucket chosen in the Gallery tab; a tap opens the image or video detail
public class OpenGalleryActivity extends AppCompatActivity implements LocalPhotoAdapter.OnPhotoClickListener {
    public boolean videos;
    public List<String> paths;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_gallery);
        // Only the exact text "Videos" selects videos; a missing or other extra shows images.
        videos = "Videos".equals(getIntent().getStringExtra("FROM"));
        paths = videos ? GalleryFragment.videoPaths : GalleryFragment.bucketImagePaths;
        RecyclerView recyclerView = findViewById(R.id.gallery_list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new LocalPhotoAdapter(paths, this, this));
        findViewById(R.id.gallery_back).setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onItemClick(int position) {
        // The whole bucket goes along, not just the tapped path; an ArrayList extra is sent as
        // Serializable, so FavoriteItem has to be Serializable for putExtra to work.
        ArrayList<FavoriteItem> items = new ArrayList<>();
        for (String path : paths) {
            items.add(new FavoriteItem(path, ""));
        }
        Intent intent;
        if (videos) {
            intent = new Intent(this, DetailVideoActivity.class);
            // Only the video screen also gets the tapped path on its own, under "link video".
            intent.putExtra("link video", paths.get(position));
            intent.putExtra("LIST_VIDEO", items);
            intent.putExtra("POSITION_VIDEO", position);
        } else {
            intent = new Intent(this, DetailImageActivity.class);
            intent.putExtra("LIST_IMAGE", items);
            intent.putExtra("POSITION_IMAGE", position);
        }
        startActivity(intent);
    }
}
