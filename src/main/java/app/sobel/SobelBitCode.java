package app.sobel;

/**
 * Holder of the compiled sobel.rs kernel that the RenderScript build step generates. The tree has
 * neither sobel.rs nor its bitcode, so both arrays are empty and RenderScript refuses to load the
 * script (SobelScript's constructor throws RSRuntimeException).
 */
final class SobelBitCode {

    private static final byte[] BIT_CODE_32 = new byte[0];
    private static final byte[] BIT_CODE_64 = new byte[0];

    private SobelBitCode() {
    }

    static byte[] getBitCode32() {
        return BIT_CODE_32;
    }

    static byte[] getBitCode64() {
        return BIT_CODE_64;
    }
}
