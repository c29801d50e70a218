package voice

import android.graphics.Bitmap
import com.evdanix.duiba.base_core.http.BaseModle
import entity.ShareInfo

/** The radio player screen, as its presenter tells it things. */
interface VoicePlayView {
    /** the share texts of the radio came */
    fun onDataLoaded(shareinfo: BaseModle<ShareInfo>)

    /** the cover picture came (for the blurred background); null when it could not be loaded */
    fun showImage(bitmap: Bitmap?)
}
