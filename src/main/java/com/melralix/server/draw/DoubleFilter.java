package com.melralix.server.draw;

/**
 * Interface for accepting or rejecting a double.
 */
public interface DoubleFilter {
    boolean accepts(double v);
}
