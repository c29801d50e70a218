/*
 * Lists the states a load can report, from loading through to completion.
 */
package app.resource;

public enum LoadStatus {
    LOADING,
    EXCEPTION,
    DISCONNECT,
    NULL_DATA,
    SUCCESS,
    COMPLETE
}
