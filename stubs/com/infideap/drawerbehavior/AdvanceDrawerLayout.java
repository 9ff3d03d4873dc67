package com.infideap.drawerbehavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.HashMap;
import java.util.Map;

// Stand-in for the Drawer-Behavior library, which is not served here: a DrawerLayout that, while a drawer slides
// open, scales, raises and turns the main content by the amounts set for that drawer's side.
public class AdvanceDrawerLayout extends DrawerLayout {
    private final Map<Integer, float[]> settings = new HashMap<>();

    public AdvanceDrawerLayout(Context context) {
        this(context, null);
    }

    public AdvanceDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addDrawerListener(new SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                float[] setting = settings.get(absoluteGravity(((LayoutParams) drawerView.getLayoutParams()).gravity));
                View content = getChildAt(0);
                if (setting == null || content == drawerView) {
                    return;
                }
                float scale = 1 - (1 - setting[0]) * slideOffset;
                content.setScaleX(scale);
                content.setScaleY(scale);
                content.setElevation(setting[1] * slideOffset);
                content.setRotationY(setting[2] * slideOffset);
            }
        });
    }

    private int absoluteGravity(int gravity) {
        return GravityCompat.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    // {scale, elevation, rotation} of the content for a drawer side
    private float[] settingFor(int gravity) {
        int side = absoluteGravity(gravity);
        float[] setting = settings.get(side);
        if (setting == null) {
            setting = new float[]{1, 0, 0};
            settings.put(side, setting);
        }
        return setting;
    }

    public void setViewScale(int gravity, float scale) {
        settingFor(gravity)[0] = scale;
    }

    public void setViewElevation(int gravity, float elevation) {
        settingFor(gravity)[1] = elevation;
    }

    public void setViewRotation(int gravity, float rotation) {
        settingFor(gravity)[2] = rotation;
    }

    // The side whose drawer moves the content as a plain DrawerLayout does
    public void useCustomBehavior(int gravity) {
        settings.remove(absoluteGravity(gravity));
    }
}
