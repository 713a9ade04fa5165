/*
 * Wires one applet's runtime together and controls its lifetime. create builds a PluginClassLoader
 * over the configured code base and archives. It adds a thread factory on that loader's thread
 * group, a scripting session, and a TaskExecutor whose worker runs tasks through runners from an
 * AppletRunnerFactory. start starts the scripting bridge and then queues a GuardedTask that
 * attaches the applet to the plugin through a PluginBridge. stop shuts the bridge down and asks
 * the executor to shut down, and the executor finishes that on a thread of its own.
 */
package com.melralix.server.applet2;

import com.melralix.server.MozillaBrowserCanvas;
import com.melralix.server.applet2.js.ScriptingSession;
import com.melralix.server.applet2.js.ScriptableObject;
import com.melralix.server.applet2.js.foreign.ForeignObjectFactory;
import com.melralix.server.util.Preconditions;

class AppletSession {

    private final TaskExecutor executor;

    private final ScriptingSession bridge;

    private AppletSession(TaskExecutor executor, ScriptingSession bridge) {
        Preconditions.requireNonNull(executor, decode(""));
        Preconditions.requireNonNull(bridge, decode(""));
        this.executor = executor;
        this.bridge = bridge;
    }

    public void stop() {
        bridge.shutdown();
        executor.shutdown();
    }

    /**
     * The bridge is started before the task is queued because the task, run later on the
     * executor's worker thread, stops the scripting session when attach ends. submit also starts
     * the worker thread.
     */
    public void start(AppletPluginPort plugin, AppletSize size) {
        bridge.start();
        PluginBridge component = new PluginBridge(this, plugin);
        executor.submit(new GuardedTask(this, component, size));
    }

    public ScriptableObject getScriptable() {
        return bridge.getScriptable();
    }

    public ForeignObjectFactory getForeignFactory() {
        return bridge.getFactory();
    }

    /**
     * One PluginClassLoader serves three roles: it supplies the thread group for the factory, the
     * code base for the runners, and, through createAdapter, the Shutdownable that the executor
     * calls after its worker thread has ended.
     */
    public static AppletSession create(PointerHost host, AppletConfig config, AppletPluginPort plugin) {
        int flag = AppletThreadFactory.flag;
        PluginClassLoader adapter = new PluginClassLoader(config.getResolvedUrl());
        adapter.addJars(config.getArchiveNames());
        ThreadGroup group = adapter.getThreadGroup();
        AppletThreadFactory factory = new AppletThreadFactory(group, adapter);
        ScriptingSession scripting = ScriptingSession.create(host, factory, plugin.getHost());
        AppletNavigator navigator = new AppletNavigator(host);
        // Stubs made from this factory read parameters from config, navigate through the
        // host-backed AppletNavigator and take script objects from the scripting session's
        // provider.
        AppletStubFactory parent = new AppletStubFactory(config, navigator, scripting.getProvider());
        AppletRunnerFactory runners = new AppletRunnerFactory(adapter, config, parent);
        TaskExecutor executor2 = new TaskExecutor(factory, runners, adapter.createAdapter());
        AppletSession session = new AppletSession(executor2, scripting);
        if (MozillaBrowserCanvas.flowFlag) {
            flag++;
            AppletThreadFactory.flag = flag;
        }
        return session;
    }

    /**
     * Package accessor that GuardedTask and PluginBridge use to reach the private scripting
     * session.
     */
    static ScriptingSession getScripting(AppletSession session) {
        return session.bridge;
    }

    /**
     * Same position-keyed XOR as the other decode helpers, with its own five keys; applying it
     * twice returns the input.
     */
    private static String decode(String in) {
        char[] cA = in.toCharArray();
        int cILength = cA.length;
        for (int cI = 0; cI < cILength; ++cI) {
            int key;
            switch (cI % 5) {
                case 0:
                    key = 74;
                    break;
                case 1:
                    key = 116;
                    break;
                case 2:
                    key = 25;
                    break;
                case 3:
                    key = 50;
                    break;
                default:
                    key = 48;
                    break;
            }
            cA[cI] = (char) (cA[cI] ^ key);
        }
        return new String(cA);
    }

}
