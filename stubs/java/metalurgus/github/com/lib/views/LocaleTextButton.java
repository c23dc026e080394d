// Stand-in for LocaleText (metalurgus): the button view the layouts use; a plain AppCompat button.
package metalurgus.github.com.lib.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class LocaleTextButton extends AppCompatButton {

    public LocaleTextButton(Context context) {
        super(context);
    }

    public LocaleTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
