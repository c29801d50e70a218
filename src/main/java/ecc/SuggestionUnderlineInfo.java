package ecc;

/**
 * 背景下划线跨度
 */

public class SuggestionUnderlineInfo extends UnderlineInfo {
}
