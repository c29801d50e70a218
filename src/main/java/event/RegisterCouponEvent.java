package event;

/**
 * Event-bus signal that the user was given registration coupons: the main screen records it
 * ("registerconpous") and shows the red dot.
 */
public class RegisterCouponEvent {
}
