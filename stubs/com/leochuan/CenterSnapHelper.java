package com.leochuan;

import androidx.recyclerview.widget.LinearSnapHelper;

// Stand-in for leochuan's ViewPagerLayoutManager library, which is not served here: snaps the item nearest
// to the centre, as RecyclerView's LinearSnapHelper does.
public class CenterSnapHelper extends LinearSnapHelper {
}
