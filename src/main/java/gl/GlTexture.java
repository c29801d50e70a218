/*
 * Holds one GL texture name together with its texture unit and target. bind makes the unit active
 * and binds the name; unbind binds 0 and resets the active unit to the same constant that the mask
 * constructor uses as its default unit. A new name is generated and configured inside
 * GlBindableKt.use, while a supplied id is adopted as it is. All calls issue GLES20 commands, so
 * they need a current GL context on the calling thread.
 */
package gl;

import android.opengl.GLES20;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.JvmOverloads;

import com.otaliastudios.opengl.core.GlBindableKt;
import com.otaliastudios.opengl.core.Egloo;
import com.otaliastudios.opengl.core.GlBindable;

import org.jetbrains.annotations.Nullable;

import kotlin.Unit;

/**
 * Standard GL texture with reasonable defaults.
 */
public final class GlTexture implements GlBindable {
    private final int target;
    private final int id;
    private final int unit;

    public final int getId() {
        return this.id;
    }

    public final int getTarget() {
        return this.target;
    }

    @Override
    public void bind() {
        GLES20.glActiveTexture(this.unit);
        GLES20.glBindTexture(this.target, this.id);
        Egloo.checkGlError("bind");
    }

    @Override
    public void unbind() {
        GLES20.glBindTexture(this.target, 0);
        // This resets to the default unit constant, not to this.unit.
        GLES20.glActiveTexture(33984);
        Egloo.checkGlError("unbind");
    }

    /**
     * Frees the GL name; the id field keeps its old value afterwards.
     */
    public final void delete() {
        int[] textures = new int[]{this.id};
        GLES20.glDeleteTextures(1, textures, 0);
    }

    /**
     * A supplied id is taken as an existing texture and left unconfigured; otherwise a new name is
     * generated and set up while bound (GlBindableKt.use).
     */
    private GlTexture(int unit, int target, Integer id, final Integer width, final Integer height, final Integer format) {
        this.unit = unit;
        this.target = target;
        if (id != null) {
            this.id = id.intValue();
        } else {
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            Egloo.checkGlError("glGenTextures");
            this.id = textures[0];
        }

        // An adopted id skips all setup below, including the texture parameters.
        if (id == null) {
            GlBindableKt.use(this, new Function0() {
                public Object invoke() {
                    this.initTexture();
                    return Unit.INSTANCE;
                }

                public final void initTexture() {
                    // Storage is allocated only when width, height and format are all non-null.
                    // format serves as both the internal and the pixel format, and the null data
                    // leaves the contents undefined.
                    if (width != null && height != null && format != null) {
                        GLES20.glTexImage2D(GlTexture.this.getTarget(), 0, format.intValue(), width.intValue(), height.intValue(), 0, format.intValue(), 5121, null);
                    }

                    // The filter and wrap parameters are always set on generated textures, whether
                    // or not storage was allocated.
                    GLES20.glTexParameterf(GlTexture.this.getTarget(), 10241, 9728.0F);
                    GLES20.glTexParameterf(GlTexture.this.getTarget(), 10240, 9729.0F);
                    GLES20.glTexParameteri(GlTexture.this.getTarget(), 10242, 33071);
                    GLES20.glTexParameteri(GlTexture.this.getTarget(), 10243, 33071);
                    Egloo.checkGlError("glTexParameter");
                }
            });
        }

    }

    @JvmOverloads
    public GlTexture(int unit, int target, @Nullable Integer id) {
        // Passes null size and format, so a generated texture gets parameters but no storage.
        this(unit, target, id, null, null, null);
    }

    // Each set bit of defaultsMask replaces unit, target or id with its default.
    @JvmOverloads
    public GlTexture(int unit, int target, Integer id, int defaultsMask, DefaultConstructorMarker marker) {
        // Example: a mask of 4 forces the id to null but keeps unit and target; a mask of 7
        // replaces all three with defaults.
        this((defaultsMask & 1) != 0 ? 33984 : unit, (defaultsMask & 2) != 0 ? 36197 : target,
                (defaultsMask & 4) != 0 ? null : id);
    }

    @JvmOverloads
    public GlTexture(int unit, int target) {
        // Mask 4 forces id to null, so this always generates a new texture on the given unit and
        // target.
        this(unit, target, null, 4, null);
    }
}
