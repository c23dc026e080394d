// Stand-in for DialogX's ReplyDialog sample module (com.kongzue.dialogx.replydialog): a dialog with
// one text field and a reply button, shown over the activity in front.
package com.kongzue.dialogx.replydialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.kongzue.dialogx.replydialog.interfaces.OnReplyButtonClickListener;

import java.lang.reflect.Field;
import java.util.Map;

public class ReplyDialog {

    private String title;
    private String content;
    private String contentHint;
    private String replyButtonText;

    /** Like DialogX, build() takes no context: the dialog opens over the resumed activity. */
    public static ReplyDialog build() {
        return new ReplyDialog();
    }

    public ReplyDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ReplyDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public ReplyDialog setContentHint(String contentHint) {
        this.contentHint = contentHint;
        return this;
    }

    public ReplyDialog setReplyButtonText(String replyButtonText) {
        this.replyButtonText = replyButtonText;
        return this;
    }

    /**
     * Shows the dialog with the content in its text field. Pressing the reply button hands the
     * typed text to the listener and closes the dialog.
     */
    public ReplyDialog show(final OnReplyButtonClickListener listener) {
        Activity activity = findResumedActivity();
        if (activity == null) {
            // DialogX likewise only logs when it has no activity to show over.
            Log.e("ReplyDialog", "No resumed activity to show the dialog over");
            return this;
        }
        final EditText input = new EditText(activity);
        input.setHint(contentHint);
        if (content != null) {
            input.setText(content);
            input.setSelection(input.getText().length());
        }
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(input)
                .setPositiveButton(replyButtonText, null)
                .create();
        dialog.show();
        // Set after show() so the button's own view is passed on and the dialog closes only here.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v, input.getText().toString());
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * As DialogX does when it was not initialised with an Application, the activity in front is
     * read from the process's ActivityThread: the one whose lifecycle is resumed (or, for an
     * activity that is not a LifecycleOwner, whose record is not paused).
     */
    private static Activity findResumedActivity() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map<?, ?> records = (Map<?, ?>) activitiesField.get(activityThread);
            for (Object record : records.values()) {
                Field activityField = record.getClass().getDeclaredField("activity");
                activityField.setAccessible(true);
                Activity activity = (Activity) activityField.get(record);
                if (activity == null || activity.isFinishing()) {
                    continue;
                }
                if (activity instanceof LifecycleOwner) {
                    if (((LifecycleOwner) activity).getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                        return activity;
                    }
                } else {
                    Field pausedField = record.getClass().getDeclaredField("paused");
                    pausedField.setAccessible(true);
                    if (!pausedField.getBoolean(record)) {
                        return activity;
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
        return null;
    }
}
