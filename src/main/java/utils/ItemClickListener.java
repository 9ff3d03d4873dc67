package utils;

import android.view.View;

// Told which item of a list the user tapped: with its position, or with the view that shows it
public interface ItemClickListener {
    void onItemClick(Object item, int position);

    void onItemClick(Object item, View view);
}
