package com.melralix.server.applet;

// The size of the applet's plugin port, as the engine hands it to AppletHelper.attachPluginPort.
public class AppletRequest {

	int width;
	int height;

	/**
	 * Width and height are stored as given, with no check on zero or negative values.
	 */
	public AppletRequest(int width,int height){
		this.width = width;
		this.height = height;
	}

	public int getWidth(){
		return width;
	}

	public int getHeight(){
		return height;
	}
}
