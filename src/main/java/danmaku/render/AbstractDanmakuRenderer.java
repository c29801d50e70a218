/*
 * Abstract base for DanmakuRenderer implementations that adds no members of its own.
 */
package danmaku.render;

public abstract class AbstractDanmakuRenderer implements DanmakuRenderer {

}
