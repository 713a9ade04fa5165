/*
 * Owns the parts of one scripting session, all wired around a single ScriptBridge in create. The
 * bridge feeds a ScriptableFactory from ScriptBridgeImpl, an AsyncScriptableHolder, a
 * ForeignObjectFactory and a JsObjectProvider. start, stop, setApplet and getScriptable are thin
 * calls onto the holder, so its rules set the order. start must come before stop, and setApplet
 * can run at most once. getScriptable blocks between start and stop until setApplet has run.
 */
package com.melralix.server.applet2.js;

import com.melralix.server.BrowserHost;
import com.melralix.server.MozillaBrowserCanvas;
import com.melralix.server.applet2.AppletThreadFactory;
import com.melralix.server.applet2.PointerHost;
import com.melralix.server.applet2.event.AppletHolder;
import com.melralix.server.applet2.js.bridge.ScriptBridge;
import com.melralix.server.applet2.js.convert.VariantConverter;
import com.melralix.server.applet2.js.foreign.ForeignObjectFactory;
import com.melralix.server.pointer.managed.DefaultSupportsPointerManager;

public class ScriptingSession {
	private final ScriptBridge bridge;

	private final AsyncScriptableHolder holder;

	private final ForeignObjectFactory factory;

	private final JsObjectSource provider;

	private ScriptingSession(ScriptBridge bridge, AsyncScriptableHolder holder,
			ForeignObjectFactory factory, JsObjectSource provider) {
		this.bridge = bridge;
		this.holder = holder;
		this.factory = factory;
		this.provider = provider;
	}

	public void shutdown() {
		this.bridge.shutdown();
	}

	public void start() {
		this.holder.markWaiting();
	}

	/**
	 * Calling stop before start throws IllegalStateException, because markReady requires
	 * markWaiting to have run.
	 */
	public void stop() {
		this.holder.markReady();
	}

	public void setApplet(AppletHolder applet) {
		this.holder.setValue(applet);
	}

	/**
	 * May block. It returns null when no applet was set and the session was never started or has
	 * been stopped, or when the waiting thread is interrupted.
	 */
	public ScriptableObject getScriptable() {
		return this.holder.awaitValue();
	}

	public ForeignObjectFactory getFactory() {
		return this.factory;
	}

	public JsObjectSource getProvider() {
		return this.provider;
	}

	public static ScriptingSession create(PointerHost context, AppletThreadFactory factory, BrowserHost host) {
		int flag = Variant.flag;
		ScriptBridge bridge = new ScriptBridge(factory, host);
		ScriptableFactory scriptable = (new ScriptBridgeImpl(bridge)).getFactory();
		AsyncScriptableHolder holderx = new AsyncScriptableHolder(scriptable);
		// The VariantConverter gets the same ScriptableFactory as the holder, so the foreign side
		// and the applet build scriptables from one factory.
		ForeignObjectFactory foreign = new ForeignObjectFactory(bridge, new DefaultSupportsPointerManager(),
				new VariantConverter(scriptable));
		JsObjectProvider provider = new JsObjectProvider(context, bridge);
		ScriptingSession mgr = new ScriptingSession(bridge, holderx, foreign, provider);
		if (flag != 0)
			MozillaBrowserCanvas.stateFlag = !MozillaBrowserCanvas.stateFlag;
		return mgr;
	}
}
