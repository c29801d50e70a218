package event;

/**
 * Event-bus signal that the registration coupons were seen: the main screen drops that source of
 * its red dot.
 */
public class RegisterCouponClearEvent {
}
