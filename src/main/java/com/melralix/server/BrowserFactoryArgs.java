package com.melralix.server;

/**
 * Marker type of the package-private constructors that take an extra, always null, argument.
 */
class BrowserFactoryArgs {
}
