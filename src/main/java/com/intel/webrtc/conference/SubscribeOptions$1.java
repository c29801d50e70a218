/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.intel.webrtc.conference;

class SubscribeOptions$1 {}
