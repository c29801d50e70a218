package support;

/**
 * A plain object with no state; PingCeResultFragment's constructor makes one and keeps nothing of
 * it.
 */
public class SupportObject {
}
