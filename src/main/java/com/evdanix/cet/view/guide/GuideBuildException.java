/*
 * Unchecked exception whose getMessage prefixes the stored text with "Build GuideFragment failed:
 * ".
 */
package com.evdanix.cet.view.guide;

class GuideBuildException extends RuntimeException {

    private final String message;

    public GuideBuildException(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return "Build GuideFragment failed: " + message;
    }
}
