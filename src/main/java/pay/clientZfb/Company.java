package pay.clientZfb;

/**
 * The company whose shop and pay pages the pay module serves.
 */
public enum Company {
    duia
}
