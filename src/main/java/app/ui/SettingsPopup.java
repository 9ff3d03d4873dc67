/*
 * Popup that edits a ScaleLayoutManager live. Five seek bars set item space, move speed, minimum
 * scale and minimum and maximum alpha, and four switches set orientation, snapping, infinite
 * scrolling and reverse layout. The constructor inflates the layout and reads the manager's
 * current values into the bars, labels and switches. The two listener callbacks then map each
 * widget id to a setter on the manager and refresh the matching label. This one instance listens
 * to every bar and switch, so both callbacks dispatch on the view id.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.leochuan.CenterSnapHelper;
import com.leochuan.ScaleLayoutManager;
import com.moro.live.wallpapers3d.R;

public class SettingsPopup extends BasePopup implements SeekBar.OnSeekBarChangeListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Passed in by the caller, so every change made here applies immediately to the list it lays
     * out.
     */
    public ScaleLayoutManager layoutManager;
    public TextView itemSpaceText;
    public TextView moveSpeedText;
    public TextView minScaleText;
    public TextView minAlphaText;
    public TextView maxAlphaText;

    public SwitchCompat orientationSwitch;
    public SwitchCompat snapSwitch;
    public SwitchCompat infiniteSwitch;
    public SwitchCompat reverseSwitch;

    /**
     * Created once per popup; the snap switch attaches it to recyclerView, or detaches it by
     * passing null.
     */
    public CenterSnapHelper snapHelper;
    public RecyclerView recyclerView;

    public SettingsPopup(Context context, ScaleLayoutManager manager,
                         RecyclerView recyclerView) {
        super(context);
        layoutManager = manager;
        this.recyclerView = recyclerView;
        // Inflated without a parent because the PopupWindow receives the view through
        // setContentView.
        View view = LayoutInflater.from(context).inflate(
                R.layout.bm, null);
        setContentView(view);

        snapHelper = new CenterSnapHelper();

        SeekBar itemSpaceSeekBar = view.findViewById(R.id.sv);
        SeekBar moveSpeedSeekBar = view.findViewById(R.id.sz);
        SeekBar minScaleSeekBar = view.findViewById(R.id.sy);
        SeekBar minAlphaSeekBar = view.findViewById(R.id.sx);
        SeekBar maxAlphaSeekBar = view.findViewById(R.id.sw);
        itemSpaceText = view.findViewById(R.id.kv);
        moveSpeedText = view.findViewById(R.id.ua);
        minScaleText = view.findViewById(R.id.o5);
        minAlphaText = view.findViewById(R.id.o4);
        maxAlphaText = view.findViewById(R.id.nx);
        orientationSwitch = view.findViewById(R.id.sp);
        snapSwitch = view.findViewById(R.id.so);
        infiniteSwitch = view.findViewById(R.id.sq);
        reverseSwitch = view.findViewById(R.id.sr);

        // Listeners are registered before the setProgress calls below, so each setProgress that
        // changes a bar's value runs onProgressChanged and writes the stepped value back to the
        // manager.
        itemSpaceSeekBar.setOnSeekBarChangeListener(this);
        moveSpeedSeekBar.setOnSeekBarChangeListener(this);
        minScaleSeekBar.setOnSeekBarChangeListener(this);
        minAlphaSeekBar.setOnSeekBarChangeListener(this);
        maxAlphaSeekBar.setOnSeekBarChangeListener(this);

        // Each progress inverts the mapping in onProgressChanged: item space 30 gives progress 15,
        // move speed 1.0 gives 20, minimum scale 0.8 gives round(0.3*200) = 60, and alpha 0.5
        // gives 50.
        itemSpaceSeekBar.setProgress(layoutManager.getItemSpace() / 2);
        moveSpeedSeekBar.setProgress(Math.round(layoutManager.getMoveSpeed() / 0.05f));
        minScaleSeekBar.setProgress(Math
                .round((layoutManager.getMinScale() - 0.5f) * 200f));

        maxAlphaSeekBar.setProgress(Math.round(layoutManager.getMaxAlpha() * 100f));
        minAlphaSeekBar.setProgress(Math.round(layoutManager.getMinAlpha() * 100f));

        itemSpaceText.setText(String.valueOf(layoutManager.getItemSpace()));

        moveSpeedText.setText(ViewUtils.formatFloat(layoutManager.getMoveSpeed()));
        minScaleText.setText(ViewUtils.formatFloat(layoutManager.getMinScale()));
        minAlphaText.setText(ViewUtils.formatFloat(layoutManager.getMinAlpha()));
        maxAlphaText.setText(ViewUtils.formatFloat(layoutManager.getMaxAlpha()));

        // Switches are set before their listeners are attached, so restoring their state here
        // triggers no scrolls or relayouts.
        orientationSwitch.setChecked(layoutManager.getOrientation() == RecyclerView.VERTICAL);
        reverseSwitch.setChecked(layoutManager.getReverseLayout());
        infiniteSwitch.setChecked(layoutManager.getInfinite());

        orientationSwitch.setOnCheckedChangeListener(this);
        snapSwitch.setOnCheckedChangeListener(this);
        reverseSwitch.setOnCheckedChangeListener(this);
        infiniteSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Each bar's progress maps linearly to a manager value, and the label shows that derived
        // value rather than the raw progress.
        int id = seekBar.getId();
        switch (id) {
            case R.id.sv:
                // Item space moves in steps of two, so progress 7 gives 14.
                progress = progress * 2;
                layoutManager.setItemSpace(progress);
                itemSpaceText.setText(String.valueOf(progress));
                break;
            case R.id.sz:
                // Progress 20 gives a speed of 1.0.
                float moveSpeed = 0.05f * progress;
                layoutManager.setMoveSpeed(moveSpeed);
                moveSpeedText.setText(ViewUtils.formatFloat(moveSpeed));
                break;
            case R.id.sy:
                // Minimum scale starts at 0.5, so progress 100 gives 1.0.
                float minScale = 0.5f + progress / 200f;
                layoutManager.setMinScale(minScale);
                minScaleText.setText(ViewUtils.formatFloat(minScale));
                break;
            case R.id.sx:
                // Alpha is progress divided by 100, so progress 35 gives 0.35.
                float minAlpha = progress / 100f;
                layoutManager.setMinAlpha(minAlpha);
                minAlphaText.setText(ViewUtils.formatFloat(minAlpha));
                break;
            case R.id.sw:
                float maxAlpha = progress / 100f;
                layoutManager.setMaxAlpha(maxAlpha);
                maxAlphaText.setText(ViewUtils.formatFloat(maxAlpha));
                break;
            default:
                break;
        }
    }

    /**
     * Only value changes matter, so the start and end of a touch are ignored.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The orientation, infinite and reverse cases scroll back to position 0 before changing
        // the layout mode.
        int id = buttonView.getId();
        switch (id) {
            case R.id.sp:
                layoutManager.scrollToPosition(0);
                // Checked means vertical, unchecked means horizontal.
                layoutManager
                        .setOrientation(isChecked ? RecyclerView.VERTICAL
                                : RecyclerView.HORIZONTAL);
                break;
            case R.id.so:
                // Attaching to null detaches the helper, so the list scrolls without snapping
                // again.
                if (isChecked)
                    snapHelper.attachToRecyclerView(recyclerView);
                else
                    snapHelper.attachToRecyclerView(null);
                break;
            case R.id.sq:
                // This case scrolls through the RecyclerView, while the orientation and reverse
                // cases scroll through the manager.
                recyclerView.scrollToPosition(0);
                layoutManager.setInfinite(isChecked);
                break;
            case R.id.sr:
                layoutManager.scrollToPosition(0);
                layoutManager.setReverseLayout(isChecked);
                break;
            default:
                break;
        }
    }
}
