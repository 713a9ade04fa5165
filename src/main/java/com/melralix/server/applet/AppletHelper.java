/*
 * Static entry points for building wrappers and tag-info objects and for driving an applet's
 * lifecycle. Start, stop, attach, embed and destroy calls do not run work on the caller's thread;
 * each wraps its arguments in a task object and enqueues it on the wrapper's appletThread. Only
 * destroyApplet waits: it joins that thread, disposes its AppContext and clears the reference, so
 * the other helpers must not be called on that wrapper afterwards. setMode(1) installs the applet
 * policy and, when none exists, a security manager.
 */
package com.melralix.server.applet;

import com.melralix.server.MozillaBrowserCanvas;
import com.melralix.server.pointer.PluginPortPointer;

import java.applet.Applet;
import java.security.Policy;

import sun.applet.AppletSecurity;

public class AppletHelper
{
  /**
   * Last value passed to setMode; only 1 triggers any action here.
   */
  static int mode = 0;

  public static void setMode(int mode)
  {
    AppletHelper.mode = mode;
    // Any mode other than 1 is just recorded.
    switch (mode) {
    case 1:
      initSecurity();
    }
  }

  static void initSecurity()
  {
    AppletPolicy appletpolicy = new AppletPolicy();
    Policy.setPolicy(appletpolicy);
    // The policy is always replaced, but an already installed security manager is kept.
    if (System.getSecurityManager() == null)
      System.setSecurityManager(new AppletSecurity());
  }

  public static final AppletWrapper createWrapper(int i)
  {
    if (System.getSecurityManager() == null);
    return new AppletWrapper(i);
  }

  /**
   * Returns the wrapper's applet field as it is, which may be null before loading finishes.
   */
  public static final Applet getApplet(AppletWrapper appletwrapper)
  {
    Applet applet = null;
    return appletwrapper.applet;
  }

  public static final boolean isReady(AppletWrapper appletwrapper) {
    return appletwrapper.isLoaded();
  }

  public static final JVMTagInfo createJvmTagInfo(String s, String s1, String s2, String s3, boolean flag)
  {
    return new JVMTagInfo(s, s1, s2, s3, flag);
  }

  public static final PluginTagInfo createPluginTagInfo(int i, String s, String s1) {
    return new PluginTagInfo(i, s, s1);
  }

  /**
   * Enqueueing happens outside the try, so a null thread fails here. Failures after that are
   * swallowed, and the thread reference stays set.
   */
  public static final void destroyApplet(AppletWrapper appletwrapper) {
    DestroyTask destroytask = new DestroyTask(appletwrapper);
    appletwrapper.appletThread.enqueue(destroytask);
    try {
      // Blocks until the task thread's run loop exits; if it never exits, this call never returns.
      appletwrapper.appletThread.join();
      appletwrapper.appletThread.getAppContext().dispose();
      appletwrapper.appletThread = null;
    }
    catch (Throwable throwable) {
    }
  }

  /**
   * Only enqueues a stop task; any exception from enqueueing, such as a null thread, is ignored.
   */
  public static final void resetApplet(AppletWrapper appletwrapper) {
    try {
      StopTask stoptask = new StopTask(appletwrapper);
      appletwrapper.appletThread.enqueue(stoptask);
    }
    catch (Exception exception)
    {
    }
  }

  /**
   * Unlike resetApplet, this and the next two helpers let enqueue failures reach the caller.
   */
  public static final void startApplet(AppletWrapper appletwrapper) {
    ResumeTask resumetask = new ResumeTask(appletwrapper);
    appletwrapper.appletThread.enqueue(resumetask);
  }

  public static final void attachPluginPort(AppletWrapper appletwrapper, AppletRequest apprequest, PluginPortPointer pluginportpointer) {
    AttachTask attachtask = new AttachTask(appletwrapper, apprequest, pluginportpointer);
    appletwrapper.appletThread.enqueue(attachtask);
  }

  public static final void startJvm(AppletWrapper appletwrapper, JVMTagInfo jvmtaginfo, PluginTagInfo plugintaginfo) {
    EmbedTask embedtask = new EmbedTask(appletwrapper, jvmtaginfo, plugintaginfo);
    appletwrapper.appletThread.enqueue(embedtask);
  }

  /**
   * Unlike startJvm, a null wrapper is ignored here instead of failing.
   */
  public static final void startJvmWithCanvas(AppletWrapper appletwrapper, JVMTagInfo jvmtaginfo, PluginTagInfo plugintaginfo, MozillaBrowserCanvas mozillabrowsercanvas, String s) {
    if (appletwrapper != null) {
      EmbedTask embedtask = new EmbedTask(appletwrapper, jvmtaginfo, plugintaginfo, mozillabrowsercanvas, s);
      appletwrapper.appletThread.enqueue(embedtask);
    }
  }

  public static final void setPluginParams(PluginTagInfo plugintaginfo, int i, String[] as, String[] as1) {
    plugintaginfo.putAttributes(i, as, as1);
  }
}
