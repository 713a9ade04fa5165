package com.melralix.server.applet2.js.bridge;

// Marker type for the package-visible Result constructors
class ConstructorTag {}
