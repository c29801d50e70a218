package duia.duiaapp.login.core.constant;

/**
 * The login module's settings under their short name: the same static fields as LoginConstants.
 */
public class Constants extends LoginConstants {
}
