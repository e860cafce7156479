// Stands in for androidx.databinding:databinding-adapters (TextViewBindingAdapter), which no registry here serves.
package androidx.databinding.adapters;

import android.widget.TextView;

public class TextViewBindingAdapter {

    /**
     * Sets the text unless the view already shows the same characters, so that a rebind does not
     * move the cursor or restart a text watcher for nothing.
     */
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        if (text != null && oldText != null && text.toString().equals(oldText.toString())
                && !(text instanceof android.text.Spanned)) {
            return;
        }
        view.setText(text);
    }
}
