package com.melralix.server.swing.theme;

/**
 * Marker type for the package-visible constructor of {@link ScrollbarPainter}.
 */
class ConstructorMarker {

}
