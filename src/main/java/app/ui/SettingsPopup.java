package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.snap.ItemSnapHelper;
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

    public ItemSnapHelper settingsHelper;
    public RecyclerView recyclerView;

    public SettingsPopup(Context context, ScaleLayoutManager manager,
                         RecyclerView recyclerView) {
        super(context);
        layoutManager = manager;
        this.recyclerView = recyclerView;
        View view = LayoutInflater.from(context).inflate(
                R.layout.bm, null);
        setContentView(view);

        settingsHelper = new ItemSnapHelper();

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

        valueSeekBar.setProgress(layoutManager.v3() / 2);
        alphaSeekBar.setProgress(Math.round(layoutManager.z3() / 0.05f));
        rotationSeekBar.setProgress(Math
                .round((layoutManager.y3() - 0.5f) * 200f));

        shadowSeekBar.setProgress(Math.round(layoutManager.w3() * 100f));
        spacingSeekBar.setProgress(Math.round(layoutManager.x3() * 100f));

        valueText.setText(String.valueOf(layoutManager.v3()));

        alphaText.setText(ViewUtils.formatFloat(layoutManager.z3()));
        rotationText.setText(ViewUtils.formatFloat(layoutManager.y3()));
        spacingText.setText(ViewUtils.formatFloat(layoutManager.x3()));
        shadowText.setText(ViewUtils.formatFloat(layoutManager.w3()));

        modeSwitch.setChecked(layoutManager.p2() == 1);
        fadeSwitch.setChecked(layoutManager.e3());
        loopSwitch.setChecked(layoutManager.V2());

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
                layoutManager.A3(progress);
                valueText.setText(String.valueOf(progress));
                break;
            case R.id.sz:
                float alpha = 0.05f * progress;
                layoutManager.E3(alpha);
                alphaText.setText(ViewUtils.formatFloat(alpha));
                break;
            case R.id.sy:
                float rotation = 0.5f + progress / 200f;
                layoutManager.D3(rotation);
                rotationText.setText(ViewUtils.formatFloat(rotation));
                break;
            case R.id.sx:
                float spacing = progress / 100f;
                layoutManager.C3(spacing);
                spacingText.setText(ViewUtils.formatFloat(spacing));
                break;
            case R.id.sw:
                float shadow = progress / 100f;
                layoutManager.B3(shadow);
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
                layoutManager.z1(RecyclerView.SCROLL_STATE_IDLE);
                layoutManager
                        .C2(isChecked ? 1
                                : 0);
                break;
            case R.id.so:
                if (isChecked)
                    settingsHelper.attach(recyclerView);
                else
                    settingsHelper.attach(null);
                break;
            case R.id.sq:
                recyclerView.l1(RecyclerView.SCROLL_STATE_IDLE);
                layoutManager.m3(isChecked);
                break;
            case R.id.sr:
                layoutManager.z1(RecyclerView.SCROLL_STATE_IDLE);
                layoutManager.D2(isChecked);
                break;
            default:
                break;
        }
    }
}
