package com.melralix.server.draw;

/**
 * Double filter that rejects all doubles.
 */
public class RejectAllFilter implements DoubleFilter {
    public boolean accepts(double v) {
        return false;
    }
}
