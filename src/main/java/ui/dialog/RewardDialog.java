/*
 * Bottom dialog offering a reward, with cancel, premium and claim buttons. Premium opens
 * PremiumMemberActivity in a new task. If RewardAdManager reports an interstitial loaded when show
 * is called, a three-second timer counts down on the claim button, which stays unclickable, and
 * then dismisses and reports success on its own. Otherwise the claim button is clickable and
 * reports whether an interstitial is loaded at click time. dismiss cancels the timer, so a dialog
 * closed early never reports from it.
 */
package ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import app.ads.RewardAdManager;
import com.obravia.libwallpaper.activitys.PremiumMemberActivity;
import com.moro.live.wallpapers3d.R;

public class RewardDialog extends BaseDialogFragment {

    public Activity activity;
    public TextView titleText;
    public TextView subtitleText;
    public Button premiumButton;
    public Button claimButton;
    public Button cancelButton;

    /**
     * Seeds the countdown label built in onCreateView; each tick overwrites it with the whole
     * seconds left, and onFinish sets 0.
     */
    public long remainingSeconds = 4;
    public CountDownTimer countDownTimer;

    /**
     * May stay null; every report checks it first.
     */
    public RewardCallback listener;

    public interface RewardCallback {
        void onResult(boolean success);
    }

    public void setListener(RewardCallback listener) {
        this.listener = listener;
    }

    /**
     * The activity is used only for string resources and the countdown text.
     */
    public RewardDialog(Activity activity) {
        this.activity = activity;
    }


    @Override
    public void dismiss() {
        // Cancelling stops a pending onFinish from reporting success after a manual close; the
        // isAdded check skips dismiss when the fragment is no longer attached, as when the timer
        // ends after removal.
        if (countDownTimer != null) countDownTimer.cancel();
        if(isAdded()){
            super.dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.eq, container, false);

        titleText = root.findViewById(R.id.hd);
        subtitleText = root.findViewById(R.id.hc);
        premiumButton = root.findViewById(R.id.e9);
        claimButton = root.findViewById(R.id.e8);
        cancelButton = root.findViewById(R.id.e1);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    dismiss();
            }
        });

        premiumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before launching; NEW_TASK lets the activity start from the fragment's
                // context.
                dismiss();

                Intent intent= new Intent(getActivity(), PremiumMemberActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        });

        titleText.setText(R.string.cx);
        subtitleText.setText(R.string.cj);
        premiumButton.setText(R.string.ij);
        claimButton.setText(R.string.of);
        claimButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Success here means only that an interstitial is loaded at click time; with no
                // listener the click just closes the dialog.
                dismiss();
                if (listener != null) {
                    if (RewardAdManager.getInstance().isInterstitialLoaded()) {
                        listener.onResult(true);
                    }
                    else listener.onResult(false);
                }
            }
        });



        // With an ad loaded, the button shows the countdown and is made unclickable, because the
        // timer will deliver the result; without one it shows the plain claim label and stays
        // clickable.
        boolean isInterstitialLoaded = RewardAdManager.getInstance().isInterstitialLoaded();
        if (isInterstitialLoaded) {
            String text = activity.getResources().getString(R.string.ou, remainingSeconds);
            if (claimButton != null) claimButton.setText(text);
            claimButton.setClickable(false);
        } else {
            if (claimButton != null) claimButton.setText(activity.getResources().getString(R.string.of));
            claimButton.setClickable(true);
        }

        // Entrance animation for the root view; its listener callbacks do nothing.
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.ad);

        animation.setAnimationListener(new android.view.animation.Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation anim) {
            }

            @Override
            public void onAnimationRepeat(Animation anim) {
            }

            @Override
            public void onAnimationStart(Animation anim) {
            }
        });

        if (root != null) {
            root.startAnimation(animation);
        }

        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Repeats the base window setup after super.onResume, which has already installed the Back
        // key listener.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        Window window = getDialog().getWindow();
        if(window!=null){
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {

        // Checked when show is called, so the timer runs only for an ad already loaded at that
        // point.
        boolean isInterstitialLoaded = RewardAdManager.getInstance().isInterstitialLoaded();
        if (isInterstitialLoaded) {
            // Counts down on the claim button, then delivers the reward on its own
            countDownTimer = new CountDownTimer(3000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates, so a tick with 2999 ms left shows 2.
                    remainingSeconds = millisUntilFinished / 1000;
                    String text = activity.getResources().getString(R.string.ou, remainingSeconds);
                    // The button may not exist yet when an early tick arrives, hence the null
                    // check.
                    if (claimButton != null) claimButton.setText(text);
                }

                @Override
                public void onFinish() {
                    remainingSeconds = 0;
                    // dismiss runs before the callback, so the dialog is gone when the listener
                    // receives true.
                    dismiss();
                    if (listener != null) listener.onResult(true);
                }
            }.start();
        }

        // The passed tag is ignored, so the base show's duplicate check always applies to
        // DialogReward.
        super.show(fragmentManager,"DialogReward");
    }
}
