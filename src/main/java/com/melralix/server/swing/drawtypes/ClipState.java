package com.melralix.server.swing.drawtypes;

/**
 * The clip state the browser hands to {@link DrawTexturedRect}; the command does not use it.
 */
public class ClipState {
}
