package voice

import android.app.Dialog
import android.content.Context
import android.os.Bundle

/** A plain dialog that shows the given loading layout while the radio is being loaded. */
class LoadingDialog(context: Context, themeResId: Int, private val layoutResId: Int) : Dialog(context, themeResId) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutResId)
    }
}
