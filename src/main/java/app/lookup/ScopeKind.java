package app.lookup;

/**
 * The kind of scope a recorded name was looked up in.
 */
public enum ScopeKind {
    /**
     * The name is in a package scope.
     */
    PACKAGE,
    /**
     * The name is in a class scope.
     */
    CLASSIFIER;
}
