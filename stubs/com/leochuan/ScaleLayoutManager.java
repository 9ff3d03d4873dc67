package com.leochuan;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

// Stand-in for leochuan's ViewPagerLayoutManager library, which is not served here: a linear layout manager
// that keeps the scale settings the settings popup reads and writes (it lays items out in a plain row).
public class ScaleLayoutManager extends LinearLayoutManager {
    private int itemSpace;
    private float moveSpeed = 1f;
    private float minScale = 0.8f;
    private float minAlpha = 1f;
    private float maxAlpha = 1f;
    private boolean infinite;

    public ScaleLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }

    public int getItemSpace() {
        return itemSpace;
    }

    public void setItemSpace(int itemSpace) {
        this.itemSpace = itemSpace;
    }

    public float getMoveSpeed() {
        return moveSpeed;
    }

    public void setMoveSpeed(float moveSpeed) {
        this.moveSpeed = moveSpeed;
    }

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public float getMinAlpha() {
        return minAlpha;
    }

    public void setMinAlpha(float minAlpha) {
        this.minAlpha = minAlpha;
    }

    public float getMaxAlpha() {
        return maxAlpha;
    }

    public void setMaxAlpha(float maxAlpha) {
        this.maxAlpha = maxAlpha;
    }

    public boolean getInfinite() {
        return infinite;
    }

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
    }
}
