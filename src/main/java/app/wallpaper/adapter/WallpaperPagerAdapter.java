/*
 * Builds pager pages that preview a wallpaper item made of a thumbnail image and a full image,
 * plus a clock and date text. instantiateItem inflates a page, starts Glide loads, and chains a
 * fade-in on the background layout with a zoom on the main image so that each starts the other
 * when it ends. The two listeners swap which image and which overlay views are shown at each step.
 * A select button hands the item to the listener. The page object is the view itself, which
 * destroyItem removes and isViewFromObject matches.
 */
package app.wallpaper.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import app.model.DoubleWallpaperItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.moro.live.wallpapers3d.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WallpaperPagerAdapter extends PagerAdapter {

    /**
     * Overwritten on every instantiateItem call, so it holds the time text of the page built most
     * recently, taken when that page was built.
     */
    public String currentTime;
    public String currentDate;
    public Context context;
    public List<DoubleWallpaperItem> items;
    public WallpaperSelectListener listener;

    public interface WallpaperSelectListener {
        void onWallpaperSelected(DoubleWallpaperItem item);
    }

    public WallpaperPagerAdapter(Context context, List<DoubleWallpaperItem> items, WallpaperSelectListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        // The object is the view that instantiateItem returned, so removing it undoes that call's
        // addView.
        viewGroup.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.d0, viewGroup, false);
        final ImageView wallpaperImage = view.findViewById(R.id.k2);
        ImageView wallpaperThumb = view.findViewById(R.id.k3);

        final ImageView timeBackground = view.findViewById(R.id.lq);
        final RelativeLayout backgroundLayout = view.findViewById(R.id.se);

        TextView selectText = view.findViewById(R.id.e2);

        final TextView timeText = view.findViewById(R.id.xt);
        TextView dateText = view.findViewById(R.id.xb);

        final LinearLayout wallContent = view.findViewById(R.id.n5);

        // Any exception during binding is only printed, and the page is still added with whatever
        // had been bound before it.
        try {

            final DoubleWallpaperItem item = items.get(position);

            // The thumbnail goes into the small image view and the full URL into the main image;
            // the thumbnail is also decoded as a bitmap below to serve as the page background.
            Glide.with(context).load(item.getThumbUrl()).into(wallpaperThumb);

            Glide.with(context).load(item.getFullUrl()).into(wallpaperImage);

            //set background image
            Glide.with(context).asBitmap().load(item.getThumbUrl()).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    // The decoded thumbnail becomes the layout background; onLoadCleared leaves
                    // that background as it is.
                    BitmapDrawable background = new BitmapDrawable(context.getResources(), bitmap);
                    backgroundLayout.setBackground(background);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {

                }
            });

            // Fades from transparent to opaque over 500 ms, slowing toward the end.
            Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
            fadeIn.setInterpolator(new DecelerateInterpolator());

            fadeIn.setDuration(500);

            // Starting the fade starts the cycle; its start callback shows the content block and
            // hides the clock views.
            backgroundLayout.startAnimation(fadeIn);

            // The loaded zoom animation gets its interpolator, a 2000 ms start offset and a 1000
            // ms duration set here, so one full cycle takes about 500 + 2000 + 1000 = 3500 ms.
            Animation zoomAddImage = AnimationUtils.loadAnimation(context, R.anim.n);

            zoomAddImage.setInterpolator(new AccelerateInterpolator());
            zoomAddImage.setStartOffset(2000);
            zoomAddImage.setDuration(1000);

            // Fade and zoom restart each other, so the preview cycles between both images
            fadeIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation anim) {
                    timeBackground.setVisibility(View.GONE);
                    wallContent.setVisibility(View.VISIBLE);
                    timeText.setVisibility(View.GONE);

                    // Each fade reloads the full image into the main view, because the previous
                    // zoom phase had swapped it for the thumbnail.
                    Glide.with(context).load(item.getFullUrl())
                            .into(wallpaperImage);
                }

                @Override
                public void onAnimationEnd(Animation anim) {
                    // At the end of the fade the main image switches to the thumbnail and the zoom
                    // starts, while the clock views replace the content block.
                    Glide.with(context).load(item.getThumbUrl()).into(wallpaperImage);
                    wallpaperImage.startAnimation(zoomAddImage);
                    timeBackground.setVisibility(View.VISIBLE);
                    wallContent.setVisibility(View.GONE);
                    timeText.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            zoomAddImage.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // When the zoom starts, the background switches from the thumbnail bitmap to
                    // the full image bitmap.
                    Glide.with(context).asBitmap().load(item.getFullUrl()).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            BitmapDrawable background = new BitmapDrawable(context.getResources(), bitmap);
                            backgroundLayout.setBackground(background);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }
                    });
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Restarting the fade closes the loop, fade then zoom then fade again.
                    backgroundLayout.startAnimation(fadeIn);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            // HH:mm is 24-hour time, and E, dd MMM gives the short weekday, a two-digit day and
            // the short month name, both in the default locale.
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
            SimpleDateFormat dateFormat = new SimpleDateFormat("E, dd MMM");
            final Date date = new Date();
            currentTime = timeFormat.format(date);
            currentDate = dateFormat.format(date);
            timeText.setText(currentTime);
            dateText.setText(currentDate);

            selectText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("TAG", "onCallBackClickItemDoubleWall:  = " + position);
                    // Passes the item captured when the page was built; the listener must not be
                    // null.
                    listener.onWallpaperSelected(item);
                }
            });

        } catch (Exception e){
            e.printStackTrace();
        }
        // Added even when binding threw, so the pager always gets a view that isViewFromObject
        // matches.
        viewGroup.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
