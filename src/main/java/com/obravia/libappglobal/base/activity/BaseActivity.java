/*
 * Base activity with a fixed creation order: the final onCreate inflates getLayoutResId and then
 * calls setupViews, so subclasses supply those two methods instead of overriding onCreate. The
 * findViewById override is also final and goes through findViewWithListener, which can attach a
 * click listener while it looks up the view. Back presses start the in-app review flow when
 * reviewInfo has been set. onActivityResult reacts only to request code 101.
 */
package com.obravia.libappglobal.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;


public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Not assigned in this class; the review flow in onBackPressed uses it only when reviewInfo is
     * non-null.
     */
    public ReviewManager reviewManager;

    public abstract int getLayoutResId();

    public abstract void setupViews();

    @Override
    public void onClick(View v) {

    }

    public ReviewInfo reviewInfo;

    private void showReviewResult(Task<Void> task) {
        if (task.isSuccessful()) {
            Toast.makeText(BaseActivity.this, "Review successful !", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(BaseActivity.this, "Error while review !", Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressWarnings("unchecked")
    public final <T extends View> T findViewWithListener(int id, View.OnClickListener listener) {
        // Unchecked cast: a wrong T surfaces as a ClassCastException at the caller, not here.
        T view = (T) super.findViewById(id);
        if (view != null && listener != null) {
            view.setOnClickListener(listener);
        }
        return view;
    }

    @Override
    public final <T extends View> T findViewById(int id) {
        // A plain lookup attaches no listener.
        return findViewWithListener(id, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For code 101, a non-OK result is only logged, while RESULT_OK shows a toast.
        if (requestCode == 101) {
            if (resultCode != RESULT_OK) {
                Log.d("TAG_CHECK_RS", "Update flow failed " + resultCode);
            } else {
                Toast.makeText(BaseActivity.this, "Start Download", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onBackPressed() {
        if (reviewInfo != null) {
            reviewManager.launchReviewFlow(BaseActivity.this, reviewInfo).addOnCompleteListener(task -> {
                showReviewResult(task);
            });
        }
        // Called right after launching the review, without waiting for it; the result toast comes
        // later from the completion listener.
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before setupViews so its views can be found.
        setContentView(getLayoutResId());
        setupViews();

    }
}
