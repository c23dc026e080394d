// Stand-in for DialogX's ReplyDialog sample module (com.kongzue.dialogx.replydialog).
package com.kongzue.dialogx.replydialog.interfaces;

import android.view.View;

public interface OnReplyButtonClickListener {

    /** Called when the reply button is pressed, with the text typed into the dialog. */
    void onClick(View v, String inputString);
}
