/*
 * Empty package-private type whose only use here is as the parameter type of a MozillaReleaser
 * constructor.
 */
package com.melralix.server.pointer.managed;

class AccessMarker {
}
