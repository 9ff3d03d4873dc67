/*
 * Lays the dialog out from plain platform views in a fixed column, unlike the library, which
 * inflates its own styled layout; only the builder settings kept here reach the views.
 */
package com.stepstone.apprating;

import android.app.AlertDialog;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.stepstone.apprating.listener.RatingDialogListener;

import java.util.ArrayList;
import java.util.List;

// Stand-in for StepStone's app-rating dialog, which is not served here: a dialog with a title, a description,
// five stars with a note for each rating, and a comment box; its buttons answer the host activity, which is
// a RatingDialogListener.
public class AppRatingDialog {
    private final FragmentActivity activity;
    private final Builder builder;
    /**
     * Public in this stub so callers can reach the views after show(); the library keeps them
     * private inside its dialog fragment.
     */
    public AlertDialog dialog;
    public RatingBar ratingBar;
    public EditText comment;

    AppRatingDialog(FragmentActivity activity, Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    private int color(int colorRes) {
        return ContextCompat.getColor(activity, colorRes);
    }

    /**
     * Makes a new AlertDialog on every call, so the dialog is lost on a configuration change,
     * unlike the library, whose dialog fragment is restored.
     */
    public void show() {
        RatingDialogListener listener = (RatingDialogListener) activity;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, 0);
        TextView title = new TextView(activity);
        title.setText(builder.title);
        title.setTextSize(20);
        TextView description = new TextView(activity);
        description.setText(builder.description);
        TextView note = new TextView(activity);
        ratingBar = new RatingBar(activity);
        // Fixed at five stars, while the library's builder sets the count with setNumberOfStars.
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            int index = Math.round(rating) - 1;
            note.setText(index >= 0 && index < builder.noteDescriptions.size() ? builder.noteDescriptions.get(index) : "");
        });
        ratingBar.setRating(builder.defaultRating);
        comment = new EditText(activity);
        comment.setHint(builder.hint);
        LinearLayout.LayoutParams wrap = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        content.addView(title);
        content.addView(description);
        content.addView(ratingBar, wrap);
        content.addView(note);
        content.addView(comment);
        if (builder.titleTextColor != 0) title.setTextColor(color(builder.titleTextColor));
        if (builder.descriptionTextColor != 0) description.setTextColor(color(builder.descriptionTextColor));
        if (builder.noteDescriptionTextColor != 0) note.setTextColor(color(builder.noteDescriptionTextColor));
        if (builder.starColor != 0) ratingBar.setProgressTintList(ColorStateList.valueOf(color(builder.starColor)));
        if (builder.commentTextColor != 0) comment.setTextColor(color(builder.commentTextColor));
        if (builder.commentBackgroundColor != 0) comment.setBackgroundColor(color(builder.commentBackgroundColor));
        if (builder.hintTextColor != 0) comment.setHintTextColor(color(builder.hintTextColor));

        AlertDialog.Builder alert = new AlertDialog.Builder(activity)
                .setView(content)
                .setCancelable(builder.cancelable)
                .setPositiveButton(builder.positiveButtonText,
                        (d, which) -> listener.onPositiveButtonClicked(Math.round(ratingBar.getRating()), comment.getText().toString()));
        if (builder.negativeButtonText != 0)
            alert.setNegativeButton(builder.negativeButtonText, (d, which) -> listener.onNegativeButtonClicked());
        if (builder.neutralButtonText != 0)
            alert.setNeutralButton(builder.neutralButtonText, (d, which) -> listener.onNeutralButtonClicked());
        dialog = alert.create();
        dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        if (builder.dialogBackgroundColor != 0) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(color(builder.dialogBackgroundColor)));
        if (builder.windowAnimation != 0) dialog.getWindow().setWindowAnimations(builder.windowAnimation);
        dialog.show();
    }

    public static class Builder {
        boolean cancelable = true;
        boolean canceledOnTouchOutside = true;
        int positiveButtonText = android.R.string.ok;
        int negativeButtonText;
        int neutralButtonText;
        List<String> noteDescriptions = new ArrayList<>();
        int defaultRating;
        int threshold;
        String title;
        String description;
        String hint;
        int starColor, noteDescriptionTextColor, titleTextColor, descriptionTextColor, commentTextColor,
                commentBackgroundColor, dialogBackgroundColor, hintTextColor, windowAnimation;

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setPositiveButtonText(int textRes) {
            positiveButtonText = textRes;
            return this;
        }

        public Builder setNegativeButtonText(int textRes) {
            negativeButtonText = textRes;
            return this;
        }

        public Builder setNeutralButtonText(int textRes) {
            neutralButtonText = textRes;
            return this;
        }

        public Builder setNoteDescriptions(List<String> notes) {
            noteDescriptions = notes;
            return this;
        }

        public Builder setDefaultRating(int rating) {
            defaultRating = rating;
            return this;
        }

        // The rating from which the host is expected to open the store; the host decides, the dialog only keeps it
        public Builder setThreshold(int threshold) {
            this.threshold = threshold;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setStarColor(int colorRes) {
            starColor = colorRes;
            return this;
        }

        public Builder setNoteDescriptionTextColor(int colorRes) {
            noteDescriptionTextColor = colorRes;
            return this;
        }

        public Builder setTitleTextColor(int colorRes) {
            titleTextColor = colorRes;
            return this;
        }

        public Builder setDescriptionTextColor(int colorRes) {
            descriptionTextColor = colorRes;
            return this;
        }

        public Builder setCommentTextColor(int colorRes) {
            commentTextColor = colorRes;
            return this;
        }

        public Builder setCommentBackgroundColor(int colorRes) {
            commentBackgroundColor = colorRes;
            return this;
        }

        public Builder setDialogBackgroundColor(int colorRes) {
            dialogBackgroundColor = colorRes;
            return this;
        }

        public Builder setHintTextColor(int colorRes) {
            hintTextColor = colorRes;
            return this;
        }

        public Builder setWindowAnimation(int styleRes) {
            windowAnimation = styleRes;
            return this;
        }

        public AppRatingDialog create(FragmentActivity activity) {
            return new AppRatingDialog(activity, this);
        }
    }
}
