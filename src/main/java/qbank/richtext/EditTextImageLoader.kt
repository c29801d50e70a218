package qbank.richtext

import android.content.Context
import android.widget.EditText

/**
 * TextViewImageLoader for an answer box: redraws without replacing the text (keeps the cursor).
 */
class EditTextImageLoader(private val editText: EditText, context: Context, width: Int, height: Int) :
    TextViewImageLoader(editText, context, width, height) {

    override fun onLoaded() {
        editText.invalidate()
        editText.requestLayout()
    }
}
