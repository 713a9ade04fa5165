package com.melralix.swing;

/**
 * Zoom of a browser, as returned by {@link IBrowserCanvas#getZoomService()}.
 */
public interface IZoomService {
    /**
     * Sets the zoom factor of the whole page.
     * 
     * @param fullZoom
     *            the zoom factor.
     */
    void setFullZoom(double fullZoom);

    /**
     * @return the zoom factor of the whole page.
     */
    double getFullZoom();
}
