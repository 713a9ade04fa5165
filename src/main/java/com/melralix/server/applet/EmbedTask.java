/*
 * Sets up an applet in two stages. Each constructor already runs the wrapper's loadApplet inside
 * doPrivileged through EmbedAction, and execute later calls initialize with the stored tag data,
 * canvas and target name. A PrivilegedActionException from loading is printed and not thrown, so
 * the task is still built.
 */
package com.melralix.server.applet;

import com.melralix.server.MozillaBrowserCanvas;

import java.security.AccessController;
import java.security.PrivilegedActionException;

public class EmbedTask extends QueuedTask {
	AppletWrapper w;

	JVMTagInfo jvm;

	PluginTagInfo pluginTagInfo;

	MozillaBrowserCanvas ctx;

	String targetName;

	private void embedPrivileged() {
		try {
			AccessController.doPrivileged(new com.melralix.server.applet.EmbedAction(this));
		} catch (PrivilegedActionException e) {
			System.out.println(e);
		}
	}

	/**
	 * EmbedTask instance
	 * 
	 * @param wrapper
	 *            AppletWrapper
	 * @param jvmTagInfo
	 *            JVMTagInfo
	 * @param plugin
	 *            PluginTagInfo
	 */
	public EmbedTask(final AppletWrapper wrapper, final JVMTagInfo jvmTagInfo, final PluginTagInfo plugin) {
		w = wrapper;
		jvm = jvmTagInfo;
		pluginTagInfo = plugin;
		// The short constructor leaves the canvas and target name null, and execute passes those
		// nulls on to initialize.
		ctx = null;
		targetName = null;
		embedPrivileged();
	}

	/**
	 * 
	 * @param wrapper
	 *            AppletWrapper
	 * @param jvmTagInfo
	 *            JVMTagInfo
	 * @param pluginTagInfo
	 *            PluginTagInfo
	 * @param ctx
	 *            MozillaBrowserCanvas
	 * @param targetName
	 *            String
	 */
	public EmbedTask(final AppletWrapper wrapper, final JVMTagInfo jvmTagInfo, final PluginTagInfo pluginTagInfo, final MozillaBrowserCanvas ctx, final String targetName) {
		w = wrapper;
		jvm = jvmTagInfo;
		this.pluginTagInfo = pluginTagInfo;
		this.ctx = ctx;
		this.targetName = targetName;
		embedPrivileged();

	}

	/**
	 * 
	 * @return boolean
	 */
	public boolean execute() {
		w.initialize(jvm, pluginTagInfo, ctx, targetName);
		return false;
	}

}
