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

    public ScaleLayoutManager layoutManager;
    public TextView valueText;
    public TextView alphaText;
    public TextView rotationText;
    public TextView spacingText;
    public TextView shadowText;

    public SwitchCompat modeSwitch;
    public SwitchCompat autoSwitch;
    public SwitchCompat loopSwitch;
    public SwitchCompat fadeSwitch;

    public CenterSnapHelper settingsHelper;
    public RecyclerView recyclerView;

    public SettingsPopup(Context context, ScaleLayoutManager manager,
                         RecyclerView recyclerView) {
        super(context);
        layoutManager = manager;
        this.recyclerView = recyclerView;
        View view = LayoutInflater.from(context).inflate(
                R.layout.bm, null);
        setContentView(view);

        settingsHelper = new CenterSnapHelper();

        SeekBar valueSeekBar = (SeekBar) view.findViewById(R.id.sv);
        SeekBar alphaSeekBar = (SeekBar) view.findViewById(R.id.sz);
        SeekBar rotationSeekBar = (SeekBar) view.findViewById(R.id.sy);
        SeekBar spacingSeekBar = (SeekBar) view.findViewById(R.id.sx);
        SeekBar shadowSeekBar = (SeekBar) view.findViewById(R.id.sw);
        valueText = (TextView) view.findViewById(R.id.kv);
        alphaText = (TextView) view.findViewById(R.id.ua);
        rotationText = (TextView) view.findViewById(R.id.o5);
        spacingText = (TextView) view.findViewById(R.id.o4);
        shadowText = (TextView) view.findViewById(R.id.nx);
        modeSwitch = (SwitchCompat) view.findViewById(R.id.sp);
        autoSwitch = (SwitchCompat) view.findViewById(R.id.so);
        loopSwitch = (SwitchCompat) view.findViewById(R.id.sq);
        fadeSwitch = (SwitchCompat) view.findViewById(R.id.sr);

        valueSeekBar.setOnSeekBarChangeListener(this);
        alphaSeekBar.setOnSeekBarChangeListener(this);
        rotationSeekBar.setOnSeekBarChangeListener(this);
        spacingSeekBar.setOnSeekBarChangeListener(this);
        shadowSeekBar.setOnSeekBarChangeListener(this);

        valueSeekBar.setProgress(layoutManager.getItemSpace() / 2);
        alphaSeekBar.setProgress(Math.round(layoutManager.getMoveSpeed() / 0.05f));
        rotationSeekBar.setProgress(Math
                .round((layoutManager.getMinScale() - 0.5f) * 200f));

        shadowSeekBar.setProgress(Math.round(layoutManager.getMaxAlpha() * 100f));
        spacingSeekBar.setProgress(Math.round(layoutManager.getMinAlpha() * 100f));

        valueText.setText(String.valueOf(layoutManager.getItemSpace()));

        alphaText.setText(ViewUtils.formatFloat(layoutManager.getMoveSpeed()));
        rotationText.setText(ViewUtils.formatFloat(layoutManager.getMinScale()));
        spacingText.setText(ViewUtils.formatFloat(layoutManager.getMinAlpha()));
        shadowText.setText(ViewUtils.formatFloat(layoutManager.getMaxAlpha()));

        modeSwitch.setChecked(layoutManager.getOrientation() == 1);
        fadeSwitch.setChecked(layoutManager.getReverseLayout());
        loopSwitch.setChecked(layoutManager.getInfinite());

        modeSwitch.setOnCheckedChangeListener(this);
        autoSwitch.setOnCheckedChangeListener(this);
        fadeSwitch.setOnCheckedChangeListener(this);
        loopSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        int id = seekBar.getId();
        switch (id) {
            case R.id.sv:
                progress = progress * 2;
                layoutManager.setItemSpace(progress);
                valueText.setText(String.valueOf(progress));
                break;
            case R.id.sz:
                float alpha = 0.05f * progress;
                layoutManager.setMoveSpeed(alpha);
                alphaText.setText(ViewUtils.formatFloat(alpha));
                break;
            case R.id.sy:
                float rotation = 0.5f + progress / 200f;
                layoutManager.setMinScale(rotation);
                rotationText.setText(ViewUtils.formatFloat(rotation));
                break;
            case R.id.sx:
                float spacing = progress / 100f;
                layoutManager.setMinAlpha(spacing);
                spacingText.setText(ViewUtils.formatFloat(spacing));
                break;
            case R.id.sw:
                float shadow = progress / 100f;
                layoutManager.setMaxAlpha(shadow);
                shadowText.setText(ViewUtils.formatFloat(shadow));
                break;
            default:
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        switch (id) {
            case R.id.sp:
                layoutManager.scrollToPosition(RecyclerView.SCROLL_STATE_IDLE);
                layoutManager
                        .setOrientation(isChecked ? 1
                                : 0);
                break;
            case R.id.so:
                if (isChecked)
                    settingsHelper.attachToRecyclerView(recyclerView);
                else
                    settingsHelper.attachToRecyclerView(null);
                break;
            case R.id.sq:
                recyclerView.scrollToPosition(RecyclerView.SCROLL_STATE_IDLE);
                layoutManager.setInfinite(isChecked);
                break;
            case R.id.sr:
                layoutManager.scrollToPosition(RecyclerView.SCROLL_STATE_IDLE);
                layoutManager.setReverseLayout(isChecked);
                break;
            default:
                break;
        }
    }
}
