/*
 * Binds the RenderScript script named sobel, loaded from the 32-bit and 64-bit bitcode that
 * SobelBitCode returns. It hands out IDs for the script's slot-1 global and slot-1 kernel for use
 * by other RenderScript code.
 */
package app.sobel;

import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;

public class SobelScript extends ScriptC {
    public SobelScript(RenderScript rs) {
        super(rs, "sobel", SobelBitCode.getBitCode32(), SobelBitCode.getBitCode64());
        Element.F32(rs);
        Element.ALLOCATION(rs);
        Element.U8_4(rs);
    }

    /**
     * sobel.rs 中槽位 1 的全局变量
     */
    public FieldID getFieldID() {
        return createFieldID(1, null);
    }

    // 槽位 1 的 kernel，签名标志为 59
    public KernelID getKernelID() {
        return createKernelID(1, 59, null, null);
    }
}
