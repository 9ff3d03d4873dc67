package com.stepstone.apprating.listener;

// Stand-in for StepStone's app-rating dialog, which is not served here: the host activity's answers.
public interface RatingDialogListener {
    void onPositiveButtonClicked(int rate, String comment);

    void onNegativeButtonClicked();

    void onNeutralButtonClicked();
}
