/*
 * Hosts one browser-embedded applet. It acts as the applet's AppletStub and AppletContext, works
 * out its code base from the plugin and JVM tag data, and drives its life cycle. loadApplet runs
 * first: it fixes codeBase, starts a dedicated applet thread and waits on startLock until that
 * thread signals. initialize then collects archive names into pendingParams and either hands
 * loading to a daemon AppletLoadRunnable or calls createApplet directly; initApplet, startApplet,
 * stopApplet and destroyApplet follow. Static accessors near the end expose private per-instance
 * state to other classes in this package, while the static sets and maps are shared by all
 * wrappers.
 */
package com.melralix.server.applet;

import com.melralix.server.MozillaBrowserCanvas;
import com.melralix.server.ShowDocumentRequest;
import com.melralix.server.pointer.PluginPortPointer;
import com.melralix.swing.applet.CustomStreamHandlerFactory;
import com.melralix.swing.applet.IAppletLoadingPanel;
import com.melralix.swing.applet.IAppletLoadingPanelFactory;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.SwingUtilities;

import sun.awt.AppContext;

public class AppletWrapper extends Panel implements AppletStub, AppletContext
{
   /**
    * Emptied by stopApplet and assigned only through setPanel.
    */
   private Panel        loadingPanel                    = null;

   /**
    * Identifies this wrapper to the browser side; it goes into each ShowDocumentRequest and
    * JSObject passes it on every bridge call.
    */
   final int            index;
   /**
    * True from a start in startApplet until the next stopApplet; isActive reports this value.
    */
   private boolean started = false;
   private final IAppletLoadingPanel loadingPanelFactoryInstance;

   private JVMTagInfo   jvmTagInfo;
   private PluginTagInfo pluginTagInfo;

   private AppletContextAdapter appletContext = null;

   /**
    * AppContexts shared by all wrappers; destroyApplet removes its own entry, and containsContext
    * queries the set.
    */
   private final static HashSet  appContexts    = new HashSet();        // AppContext

   private final static HashMap  appletMap = new HashMap();

   private static IAppletLoadingPanelFactory loadingPanelFactory = new LoadingPanelFactory();

   /**
    * Cache for the class loaded through loadClassObject; the appletClass initializer and
    * setAppletClass each fill it when it is still null.
    */
   static Class wrapperClass;
   private static PrintStream logStream = null;

   private static final boolean debugEnabled = false;

   // return true if debug logging should be enabled
   public static boolean isDebug()
   {
      return debugEnabled;
   }

   // For internal debugging use only
   static void log( final String message )
   {
      // Writes nothing unless isDebug returns true. The shared print stream is opened on the first
      // logged call and then reused; if opening fails the failure is swallowed, so the next call
      // tries again.
      if ( isDebug() ) {
         if ( logStream == null ) try {
            File f;
            FileOutputStream fos;
            f = new File( decodeString("") );
            fos = new FileOutputStream(f);
            logStream = new PrintStream( fos );
         } catch ( final Exception e ) {}

         if ( logStream != null ) logStream.println( message );
      }
   }
   /**
    * Opens the stream lazily in the same way as log, but prints the throwable's stack trace
    * instead of a line.
    */
   static void logException( final Throwable e )
   {
      if ( isDebug() ) {
         if ( logStream == null ) try {
            File f;
            FileOutputStream fos;
            f = new File( decodeString("") );
            fos = new FileOutputStream(f);
            logStream = new PrintStream( fos );
         } catch ( final Exception ex ) {}

         if ( logStream != null ) e.printStackTrace( logStream );
      }
   }

   /**
    * True while the given context is still in the shared set, which loses an entry when its
    * wrapper's destroyApplet runs.
    */
   public static boolean containsContext( final AppContext ctx )
   {
      return appContexts.contains( ctx );
   }


   public int getIndex()
   {
      return index;
   }

   /**
    * Affects only wrappers constructed afterwards, because the constructor asks the current
    * factory for its loading panel once.
    */
   public static void setLoadingPanelFactory( final IAppletLoadingPanelFactory factory )
   {
      loadingPanelFactory = factory;
   }

   /**
    * Process-wide handler factory, created once by initStreamHandler; initialize also stores
    * per-domain cookies in it.
    */
   private static CustomStreamHandlerFactory streamHandlerFactory = null;

   /**
    * Starts as the class loaded by name through loadClassObject; setAppletClass may replace it
    * before the first stream handler is built.
    */
   private static Class appletClass = (wrapperClass == null ? wrapperClass = loadClassObject(decodeString(""))  : wrapperClass);

   /**
    * Accepts only the wrapper class or one of its subclasses and silently ignores anything else.
    * After a replacement the handler is built only if none exists yet, since initStreamHandler
    * does nothing once a factory is set.
    */
   public static void setAppletClass( final Class appClass )
   {
      if ( ( wrapperClass == null ? ( wrapperClass = loadClassObject(decodeString("")) ) : wrapperClass ).isAssignableFrom( appClass ) ) {
         appletClass = appClass;
         initStreamHandler();
      }
   }

   /**
    * Builds the factory from appletClass; a failed cast or failed instantiation falls back to the
    * base CustomStreamHandlerFactory. URL.setURLStreamHandlerFactory may succeed only once per JVM
    * and throws an Error after that; the Error is swallowed, so the factory object can exist
    * without being installed.
    */
   private static void initStreamHandler()
   {
      if ( streamHandlerFactory == null ) {
         try {
            streamHandlerFactory = (CustomStreamHandlerFactory) appletClass.newInstance();
         } catch ( final Exception e ) {
            streamHandlerFactory = new CustomStreamHandlerFactory();
         }

         if ( streamHandlerFactory != null ) {
            try {
               URL.setURLStreamHandlerFactory( streamHandlerFactory );
            } catch ( final Error e ) {}
         }
      }
   }

   boolean isLoaded()
   {
      return loaded;
   }

   /**
    * Directory URL the applet classes load from; it is null until loadApplet sets it, and
    * initialize's cookie step needs it.
    */
   private URL codeBase;

   private PanelHolder pluginPort = null;

   MozillaBrowserCanvas browserCanvas = null;

   Applet              applet         = null;

   /**
    * Set through setClassLoader; while its active flag is true, createApplet refuses to build the
    * applet.
    */
   private AppletLoader classLoader   = null;
   private boolean     initialized    = false;
   /**
    * Set by createApplet after each attempt, whether or not an applet object was produced.
    */
   private boolean     loaded         = false;

   private AppContext  appContext;

   TaskThread          appletThread;

   /**
    * Lock for the handshake between loadApplet and the applet thread.
    */
   private final Object startLock     = new Object();

   /**
    * Raised on each loadApplet call that reaches a valid code base, so each applet thread group
    * and load thread gets its own number.
    */
   private static int instanceCount = 0;

   private int threadId;

   /**
    * Archive names parsed by initialize and read by other classes through getPendingParams.
    */
   private final Vector pendingParams = new Vector();

   private final Object paramLock = new Object();

   private boolean     ready;

   public Thread getAppletThread()
   {
      return appletThread;
   }
   
   /**
    * Makes sure the shared stream handler exists before any URL for this applet is built, and
    * takes a fresh loading panel from whichever factory is current.
    */
   AppletWrapper( int idx )
   {
      super();
      int flag = debugFlag;

      log( decodeString("") + idx + decodeString("") );
      if ( streamHandlerFactory == null ) initStreamHandler();
      ready = false;
      index = idx;

      started = false;

      loadingPanelFactoryInstance = loadingPanelFactory.createNewAppletLoadingPanel();

      if ( MozillaBrowserCanvas.debugMode ) {
         flag++;
         debugFlag = flag;
      }
   }

   void loadApplet( final JVMTagInfo jvmInfo, final PluginTagInfo pluginInfo )
   {
      final int flag = debugFlag;
      log( decodeString("") + index + decodeString("") );

      // codeBase starts as the page base URL. src, taken from the JVM tag's code base or else the
      // plugin source attribute, is then applied in one of three ways: as a complete URL, as a
      // path on the base host, or appended to the base path.
      try {
         final String baseStr = pluginInfo.getBaseUrl();

         codeBase = new URL(baseStr);
         codeBase = new URL(codeBase, "");

         String src = jvmInfo.getCodeBase();
         if ( src == null ) src = pluginInfo.getSourceAttribute();
         if ( src != null ) {
            resolve: {
               if ( src.indexOf("") != -1 ) {
                  codeBase = new URL(src);
                  if ( flag == 0 ) break resolve;
               }
               if ( src.startsWith("") ) {
                  codeBase = new URL(codeBase.getProtocol(),
                        codeBase.getHost(), codeBase.getPort(), src);
                  if ( flag == 0 ) break resolve;
               }
               String path = codeBase.getPath();
               if ( path.endsWith("") && src.startsWith("") ) path = path.substring(0, path.length()-1);
               codeBase = new URL(codeBase.getProtocol(),
                     codeBase.getHost(), codeBase.getPort(), path + src);
            }
         }

         // Gives every code base the same trailing suffix, appending it only when it is missing.
         String s = codeBase.toString();

         if ( !s.endsWith("") ) {
            s += "";
            codeBase = new URL(s);
         }
         
         instanceCount++;
         threadId = instanceCount;

         log( decodeString("") + index + decodeString("") + s );

         // The applet thread runs in its own numbered thread group. Starting it while startLock is
         // held means its notification cannot arrive before wait begins, as long as it notifies
         // under the same lock obtained through getStartLock; an interrupt ends the wait early and
         // is ignored.
         final Thread thread = new AppletThread( this, new AppletThreadGroup( decodeString("") + instanceCount ), decodeString("") );
         try
         {
            synchronized( startLock ) {
               thread.start();
               startLock.wait();
            }
         }
         catch ( final InterruptedException ex ) {}

         log( decodeString("") + index + decodeString("") );
      } catch ( final MalformedURLException e ) {
         log( decodeString("") + index + decodeString("") );
         logException(e);
      }
   }


   /**
    * Must run after loadApplet and after a class loader has been set through setClassLoader; a
    * null code base or loader throws inside the try and is only logged. The loader is marked
    * active first, so createApplet stays blocked while archives are pending.
    */
   void initialize( final JVMTagInfo jvmTag, final PluginTagInfo pluginTag, final MozillaBrowserCanvas browser, final String cookieStr )
   {
      final int flag = debugFlag;
      log( decodeString("") + index + decodeString("") );

      jvmTagInfo = jvmTag;
      pluginTagInfo = pluginTag;

      browserCanvas = browser;
      loadingPanelFactoryInstance.setAppletName(getAppletName());

      try
      {
         streamHandlerFactory.setCookieForDomain(codeBase.getHost(), cookieStr);

         classLoader.setActive(true);

         String archive;
         int sp, ep;

         archive = jvmTagInfo.getArchive();
         if ( archive != null ) {
            // Splits a comma-separated list and keeps only non-empty names. For "a.jar,,b.jar" the
            // first comma adds "a.jar", the empty piece before the second comma is skipped, and
            // the tail after the loop adds "b.jar".
            sp = 0; ep = 0;
            while ( ep < archive.length() ) {
               if ( archive.charAt(ep) == ',' ) {
                  final String str = archive.substring(sp, ep);
                  if ( str.length() > 0 ) pendingParams.add(str);
                  sp = ep + 1;
               }
               ep++;
               if ( flag != 0 ) break;
            }
            final String str = archive.substring(sp, ep);
            if ( str.length() > 0 ) pendingParams.add(str);
         }
         // A second list from the plugin tag attributes is appended to the same vector; a fallback
         // attribute is read when the first one is absent.
         archive = pluginTagInfo.getAttribute( decodeString("") );
         if ( archive == null ) archive = pluginTagInfo.getAttribute( decodeString("") );
         if ( archive != null ) {
            sp = 0; ep = 0;
            while ( ep < archive.length() ) {
               if ( archive.charAt(ep) == ',' ) {
                  final String str = archive.substring(sp, ep);
                  if ( str.length() > 0 ) pendingParams.add(str);
                  sp = ep + 1;
               }
               ep++;
               if ( flag != 0 ) break;
            }
            final String str = archive.substring(sp, ep);
            if ( str.length() > 0 ) pendingParams.add(str);
         }

         final Thread streamThread = new Thread( new AppletLoadRunnable( this ), decodeString("") + threadId);
         streamThread.setDaemon(true);

         // When archives are queued, the daemon thread takes over and creation is left to it. When
         // none are queued, the loader is deactivated and the applet is created right away on this
         // thread.
         if ( pendingParams.size() > 0 ) {
            streamThread.start();
            if ( flag != 0 ) {
               classLoader.setActive(false);
               createApplet();
            }
         } else {
            classLoader.setActive(false);
            createApplet();
         }

         log( decodeString("") + index + decodeString("") );
      }
      catch ( final Exception e )
      {
         log( decodeString("") + index + decodeString("") );
         logException(e);
      }
   }

   /**
    * Layout at the requested size runs later on the Swing event thread, not during this call.
    */
   void dispatchEvent( final AppletRequest request, final PluginPortPointer panelPointer )
   {
      log( decodeString("") + index + decodeString("") );
      SwingUtilities.invokeLater( new LayoutRunnable(this, request.getWidth(), request.getHeight(), panelPointer) );
   }

   /**
    * Takes the class name from the JVM tag; failing that, from a plugin attribute with its first
    * five characters removed when it has the expected prefix; failing that, from another
    * attribute. Any tail from the marker onward is cut off and slashes become dots, giving a
    * dotted class name for the loader.
    */
   String getAppletName()
   {
      log( decodeString("") + index + decodeString("") );

      String appName = jvmTagInfo.getClassName();

      if ( appName == null ) {
         String attr = pluginTagInfo.getAttribute( decodeString("") );
         if ( attr != null && attr.startsWith( decodeString("") ) ) appName = attr.substring(5);
         if ( appName == null ) appName = pluginTagInfo.getAttribute( decodeString("") );
      }

      final int posClass = appName.indexOf( decodeString("") );
      if ( posClass != -1 ) appName = appName.substring(0, posClass);

      if ( appName.indexOf("") != -1 ) appName = appName.replace('/', '.');

      log( decodeString("") + index + decodeString("") + appName );
      return appName;
   }

   /**
    * Creates the applet at most once: it needs no existing applet, a class loader, and an inactive
    * loader. The class is loaded and built with its no-argument constructor, and objects that are
    * not Applets are dropped. loaded is set and one waiter on the tree lock is woken even when
    * loading failed, so that waiter must check applet for null.
    */
   private void createApplet()
   {
      log( decodeString("") + index + decodeString("") );

      if ( applet == null && classLoader != null && !classLoader.isActive() ) {
         final String appletName = getAppletName();
         try {
            final Class localClass  = classLoader.loadClass( appletName );
            final Object appInstance = localClass.newInstance();

            if ( appInstance instanceof JApplet || appInstance instanceof Applet )
            {
               applet = (Applet) appInstance;
               if ( applet != null ) applet.setStub(this);
            }
         }
         catch ( final Exception e ) {
            log( decodeString("") + index + decodeString("") );
            logException(e);
         }

         loaded = true;
         synchronized(getTreeLock())
         {
            getTreeLock().notify();
         }
      }
   }

   private void initApplet()
   {
      // Calls init at most once; it does nothing while applet is null or after a successful first
      // call.
      log( decodeString("") + index + decodeString("") );

      if ( applet != null && initialized == false ) {
         applet.init();

         initialized = true;
         log( decodeString("") + index + decodeString("") );
      }
   }


   /**
    * With no applet yet it tries to create one and, while debugFlag is zero, returns without
    * starting, so a later call does the start. start runs only after initApplet and only once
    * until stopApplet clears started.
    */
   void startApplet()
   {
      log( decodeString("") + index + decodeString("") );

      if (applet == null) {
         createApplet();
         if ( debugFlag == 0 ) return;
      }

      if ( applet != null && initialized == true ) if ( started == false ) {
         started = true;

         applet.start();

         log( decodeString("") + index + decodeString("") );
      }
   }

   /**
    * Any throwable, including one from a missing applet or loading panel, is logged. started is
    * cleared in every case, so startApplet can start the applet again.
    */
   void stopApplet()
   {
      log( decodeString("") + index + decodeString("") );

      try {
         applet.stop();
         loadingPanel.removeAll();

         log( decodeString("") + index + decodeString("") );
      }
      catch ( final Throwable t )
      {
         log( decodeString("") + index + decodeString("") );
         logException(t);
      }
      started = false;
   }

   /**
    * Removing the AppContext makes containsContext false for it from now on, even when no applet
    * was ever created.
    */
   void destroyApplet()
   {
      log( decodeString("") + index + decodeString("") );
      if ( applet != null ) applet.destroy();
      appContexts.remove(appContext);
   }

   /**
    * Size changes requested by the applet are ignored.
    */
   public void appletResize( final int width, final int height )
   {
   }

   /**
    * Built once and then cached: the named class is instantiated through its first public
    * constructor with this wrapper as the argument. Any failure, including a wrong type, falls
    * back to a plain AppletContextAdapter.
    */
   public AppletContext getAppletContext()
   {
      log( decodeString("") + index + decodeString("") );
      Object appletContextObj = null;

      if ( appletContext == null ) {
         try {
            Constructor[] constructors;
            final Class acaClass = Class.forName( decodeString("")  );
            if ( acaClass != null ) {
               constructors = acaClass.getConstructors();
               if ( constructors.length > 0 && constructors[0] != null ) {
                  appletContextObj =   constructors[0].
                                newInstance( new Object[] { this } );
                  appletContext = (AppletContextAdapter)appletContextObj;
               }
            }
         }
         catch ( final Throwable t ) {}

         if ( appletContext == null )
            appletContext = new AppletContextAdapter(this);
      }

      return appletContext;
   }

   public URL getCodeBase()
   {
      log( decodeString("") + index + decodeString("") + codeBase );
      return codeBase;
   }

   /**
    * Recomputed on each call from the page base URL; null without tag data or when that URL is
    * malformed.
    */
   public URL getDocumentBase()
   {
      URL documentBase = null;
      try
      {
          if ( pluginTagInfo != null ) documentBase = new URL(pluginTagInfo.getBaseUrl());
      }
      catch ( final MalformedURLException e ) {}
      log( decodeString("") + index + decodeString("") + documentBase );
      return documentBase;
   }

   /**
    * Applet parameters are the plugin tag attributes of the same name; the result is null when the
    * attribute is absent or before initialize has run.
    */
   public String getParameter( final String name )
   {
      String param = null;

      if ( pluginTagInfo != null )
         param = pluginTagInfo.getAttribute(name);

      log( decodeString("") + index + decodeString("") + name + decodeString("") + param );
      return param;
   }

   public boolean isActive()
   {
      log( decodeString("") + index + decodeString("") + started );
      return started;
   }
   /**
    * Other applets on the page and named streams are not shared: these lookups return null, and
    * setStream only logs.
    */
   public Applet getApplet( final String name )
   {
      log( decodeString("") + index + decodeString("") + name + "" );
      return null;
   }
   public Enumeration getApplets()
   {
      log( decodeString("") + index + decodeString("") );
      return null;
   }

   public AudioClip getAudioClip( final URL url )
   {
      log( decodeString("") + index + decodeString("") + url + "" );
      return Applet.newAudioClip( url );
   }

   public Image getImage( final URL url )
   {
      final Image image = Toolkit.getDefaultToolkit().getImage(url);

      log( decodeString("") + index + decodeString("") + url + decodeString("") + image );
      return image;
   }

   public InputStream getStream( final String key )
   {
      log( decodeString("") + index + decodeString("") + key + "" );
      return null;
   }
   public Iterator getStreamKeys()
   {
      log( decodeString("") + index + decodeString("") );
      return null;
   }
   public void setStream( final String key, final InputStream stream )
      throws IOException
   {
      log( decodeString("") + index + decodeString("") + key + "" + stream + "" );
   }

   /**
    * Characters other than letters, digits and underscore become underscores, so with debugFlag at
    * zero "my-win 1" becomes "my_win_1". The request goes to the browser canvas tagged with this
    * wrapper's index, and is dropped when no canvas is set.
    */
   public void showDocument( final URL url, final String windowName )
   {
      final int flag = debugFlag;
      log( decodeString("") + index + decodeString("") + url + "" + windowName + "" );

      final StringBuffer windowNameBuf = new StringBuffer();

      for ( int i = 0; i < windowName.length(); i++ ) {
         final char c = windowName.charAt(i);
         if ( Character.isLetterOrDigit(c) || c == '_' ) {
                windowNameBuf.append(c);
             if ( flag != 0 ) windowNameBuf.append('_');
         } else {
             windowNameBuf.append('_');
         }
         if ( flag != 0 ) break;
      }

      if ( browserCanvas != null ) {
         final ShowDocumentRequest request = new ShowDocumentRequest(browserCanvas, index, url.toString(), windowNameBuf.toString());
         browserCanvas.submit(request);
      }
   }
   /**
    * Delegates with a fixed default window name.
    */
   public void showDocument( final URL url )
   {
       showDocument(url, decodeString(""));
   }

   public void showStatus( final String status )
   {
      log( decodeString("") + index + decodeString("") + status + "" );
   }

   /**
    * Turns ClassNotFoundException into an unchecked NoClassDefFoundError that carries the cause,
    * so it can be used in static field initializers.
    */
   static Class loadClassObject( final String className ) {
      try {
         return Class.forName( className );
      } catch( final ClassNotFoundException e ) {
         throw (NoClassDefFoundError) new NoClassDefFoundError().initCause( e );
      }
   }

   private Panel           panel              = null;

   /**
    * The static accessors below let other classes in this package read and write private fields;
    * each setter returns the value it assigned.
    */
   static AppletLoader setClassLoader(AppletWrapper wrapper, AppletLoader loader) {
      return wrapper.classLoader = loader;
   }

   static URL getCodeBaseOf(AppletWrapper wrapper) {
      return wrapper.codeBase;
   }

   static AppletLoader getClassLoaderOf(AppletWrapper wrapper) {
      return wrapper.classLoader;
   }

   static AppContext setAppContext(AppletWrapper wrapper, AppContext context) {
      return wrapper.appContext = context;
   }

   static AppContext getAppContextOf(AppletWrapper wrapper) {
      return wrapper.appContext;
   }

   static HashSet getContexts() {
      return appContexts;
   }

   static HashMap getAppletMap() {
      return appletMap;
   }

   static int getInstanceCount() {
      return instanceCount;
   }

   static Object getStartLock(AppletWrapper wrapper) {
      return wrapper.startLock;
   }

   static Vector getPendingParams(AppletWrapper wrapper) {
      return wrapper.pendingParams;
   }

   static Object getParamLock(AppletWrapper wrapper) {
      return wrapper.paramLock;
   }

   static boolean isReady(AppletWrapper wrapper) {
      return wrapper.ready;
   }

   /**
    * Gives other classes a way into createApplet, which acts only once the loader is inactive and
    * no applet exists.
    */
   static void triggerCreate(AppletWrapper wrapper) {
      wrapper.createApplet();
   }

   static int getPendingStart(AppletWrapper wrapper) {
      return wrapper.pendingStart;
   }

   static int getPendingStop(AppletWrapper wrapper) {
      return wrapper.pendingStop;
   }

   static int setPendingStart(AppletWrapper wrapper, int value) {
      return wrapper.pendingStart = value;
   }

   static int setPendingStop(AppletWrapper wrapper, int value) {
      return wrapper.pendingStop = value;
   }

   static PanelHolder setPluginPort(AppletWrapper wrapper, PanelHolder holder) {
      return wrapper.pluginPort = holder;
   }


   static Panel setPanel(AppletWrapper wrapper, Panel value) {
      return wrapper.loadingPanel = value;
   }

   static PanelHolder getPluginPort(AppletWrapper wrapper) {
      return wrapper.pluginPort;
   }

   static Panel getLoadingPanel(AppletWrapper wrapper) {
      return wrapper.loadingPanel;
   }

   static Panel setDefaultPanel(AppletWrapper wrapper, Panel value) {
      return wrapper.panel = value;
   }

   static Panel getPanel(AppletWrapper wrapper) {
      return wrapper.panel;
   }

   static IAppletLoadingPanel getLoadingPanelOf(AppletWrapper wrapper) {
      return wrapper.loadingPanelFactoryInstance;
   }

   static void initAppletFor(AppletWrapper wrapper) {
      wrapper.initApplet();
   }

   static boolean setReady(AppletWrapper wrapper, boolean value) {
      return wrapper.ready = value;
   }

   /**
    * Counters that this class reads and writes only through the accessors above.
    */
   private int pendingStart;
   private int pendingStop;
   /**
    * Raised by the constructor when the browser canvas is in debug mode; several loops and
    * branches above behave differently when it is non-zero.
    */
   public static int debugFlag = 0;
   
   
   
   
   
   
   
   
   
   
   /**
    * XORs each character with a key chosen by its position modulo five, so position 7 uses the key
    * for 2, which is 74. Applying it twice returns the input.
    */
   private static String decodeString(final String input) {
       final char[] chars = input.toCharArray();
       final int len = chars.length;
       
	   for ( int i=0; i < len; i++ ) {
		   switch (i%5) {
			case 0 : chars[i] = (char)(chars[i] ^ 18) ; break;
			case 1 : chars[i] = (char)(chars[i] ^ 30) ; break;
		    case 2 : chars[i] = (char)(chars[i] ^ 74) ; break;
			case 3 : chars[i] = (char)(chars[i] ^ 29) ; break;
			default  : chars[i] = (char)(chars[i] ^ 65) ; break;
		   }
	   }
	   return new String(chars) ;
   }
   
   

}
