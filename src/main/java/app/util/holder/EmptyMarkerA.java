package app.util.holder;

/**
 * 自定义一个空的类A
 */
public class EmptyMarkerA {
}
