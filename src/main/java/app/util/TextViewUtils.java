package app.util;

import android.widget.EditText;

public class TextViewUtils {

    /**
     * The field's text with surrounding spaces trimmed.
     */
    public static String getText(EditText editText) {
        return editText.getText().toString().trim();
    }
}
