/*
 * Embeds a native Mozilla browser instance in a Swing panel and exposes it through the
 * IMozillaBrowserCanvas API. Many public calls wrap their request in a task object and hand it to
 * the TaskDispatcher, and queries then read the task's result; other calls go straight to
 * NativeMozillaLibrary with the current pointer, the tree lock and an event-thread flag. Native
 * callbacks come back through the package-private fire methods, which update local state such as
 * the current URL or the registered documents before notifying the matching listener registry. One
 * TaskQueueThread is kept per AppContext and shared by the canvases created there. After
 * destroyNativeInstance runs, currentPointer hands out a zero handle and the listeners, menu items
 * and tooltip are released.
 */
package com.melralix.server;

import com.melralix.dom.server.WebDocument;
import com.melralix.server.applet2.AppletPluginInstance;
import com.melralix.server.applet2.event.AppletEventDispatcher;
import com.melralix.server.applet2.event.AppletNotifier;
import com.melralix.server.dom.DomFacade;
import com.melralix.server.dom.DomServicesForNative;
import com.melralix.server.dom.proxy.MethodInvoker;
import com.melralix.server.dom.proxy.DelegatingProxyFactory;
import com.melralix.server.dom.proxy.DefaultProxyFactory;
import com.melralix.server.dom.marshal.CallEncoder;
import com.melralix.server.dom.marshal.CompositeMarshaller;
import com.melralix.server.dom.marshal.UserObjectFactory;
import com.melralix.server.dom.reflect.TypeLookup;
import com.melralix.server.dom.reflect.TypeRegistry;
import com.melralix.server.dom.reflect.NameLookup;
import com.melralix.server.dom.result.DomResultDispatcher;
import com.melralix.server.dom.result.DomResultHolderFactory;
import com.melralix.server.draw.BooleanFlag;
import com.melralix.server.draw.DoubleFilter;
import com.melralix.server.find.FindService;
import com.melralix.server.pointer.ChannelPointer;
import com.melralix.server.pointer.DocumentPointer;
import com.melralix.server.pointer.HistoryPointer;
import com.melralix.server.pointer.MozillaPointer;
import com.melralix.server.pointer.NodePointer;
import com.melralix.server.pointer.managed.DefaultSupportsPointerManager;
import com.melralix.server.print.Margins;
import com.melralix.server.print.PrintFlag;
import com.melralix.server.print.PrintOrchestrator;
import com.melralix.server.prompt.AuthPromptResult;
import com.melralix.server.prompt.PromptInfo;
import com.melralix.server.prompt.PromptTextBuilder;
import com.melralix.server.swing.SwingWindow;
import com.melralix.server.util.Strings;
import com.melralix.swing.IBrowserCanvas;
import com.melralix.swing.ICertificateService;
import com.melralix.swing.IFindService;
import com.melralix.swing.IHistory;
import com.melralix.swing.IMozillaBrowserCanvas;
import com.melralix.swing.IOptionsService;
import com.melralix.swing.IPluginService;
import com.melralix.swing.IZoomService;
import com.melralix.swing.ProxySetting;
import com.melralix.swing.RenderingOptimization;
import com.melralix.swing.ScrollBarInfo;
import com.melralix.swing.dom.IDocument;
import com.melralix.swing.dom.IElement;
import com.melralix.swing.dom.IRange;
import com.melralix.swing.event.AppletListener;
import com.melralix.swing.event.BadCertificateEvent;
import com.melralix.swing.event.BadCertificateListener;
import com.melralix.swing.event.BrowserEvent;
import com.melralix.swing.event.BrowserListener;
import com.melralix.swing.event.JavascriptEvent;
import com.melralix.swing.event.JavascriptListener;
import com.melralix.swing.event.KeyEvent;
import com.melralix.swing.event.KeyListener;
import com.melralix.swing.event.MouseEvent;
import com.melralix.swing.event.MouseListener;
import com.melralix.swing.event.NetworkEvent;
import com.melralix.swing.event.NetworkListener;
import com.melralix.swing.event.PromptEvent;
import com.melralix.swing.event.PromptListener;
import com.melralix.swing.event.ProtocolEvent;
import com.melralix.swing.event.ProtocolListener;
import com.melralix.swing.event.WindowEvent;
import com.melralix.swing.event.WindowListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FocusTraversalPolicy;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.image.BufferedImage;
import java.awt.print.PrinterJob;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.print.attribute.AttributeSetUtilities;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

import sun.awt.AppContext;

public class MozillaBrowserCanvas extends JPanel implements IMozillaBrowserCanvas, FocusListener {
    /**
     * Bit flags for the mask passed to showContextMenu, which can be combined: a link inside an
     * editable field gives 1 | 16 = 17. showContextMenu builds sections for bits 4, 1, 2 and 16;
     * the frame bit 8 adds no section there.
     */
    public static final int CONTEXT_NONE = 0;
    public static final int CONTEXT_LINK = 1;
    public static final int CONTEXT_IMAGE = 2;
    public static final int CONTEXT_PAGE = 4;
    public static final int CONTEXT_FRAME = 8;
    public static final int CONTEXT_EDITABLE = 16;
    /**
     * Static, so credentials stored through setProxyAuthentication on any canvas are shared by
     * every canvas; authenticate takes the next stored entry when a modal prompt arrives.
     */
    private static final CredentialSlot proxyAuthStore = new CredentialSlot();
    /**
     * Maps each AppContext to the single TaskQueueThread shared by canvases created in that
     * context. The dispatcher constructor fills it lazily, and removeThread removes entries by
     * value.
     */
    private static final HashMap threadsByContext = new HashMap();
    private final BrowserCallback callback;
    /**
     * Built once around this canvas and returned unchanged by every getFilter call.
     */
    private final DoubleFilter canvasFilter = new CanvasVisibilityFilter(this);
    private boolean pluginsEnabled;
    private boolean javascriptEnabled;
    private boolean scrollBarsVisible;
    /**
     * URLs added through addBlockedURL and removed through removeBlockedURL; helper classes reach
     * the list through the static getBlockedUrls bridge.
     */
    private Vector blockedUrls = new Vector();
    /**
     * Last value given to setHTMLEditingMode; while true, fireDocumentComplete switches editing on
     * again after each completed load.
     */
    private boolean htmlEditingMode = false;
    private boolean disableHttpsDialog;
    private boolean httpHeadersEnabled;
    private final String firstDecodedText = stringDecode("");
    private final String secondDecodedText = stringDecode("");
    private final String plainText = "";
    private final String thirdDecodedText = stringDecode("");
    protected TaskDispatcher taskDispatcher;
    /**
     * Handle to the native browser instance. It stays set after destruction and is still what
     * destroyNativeInstance passes to the native destroy call, while currentPointer hides it
     * behind nullPointer.
     */
    private final MozillaPointer pointer;
    /**
     * Zero handle that currentPointer returns once the canvas is destroyed; one instance is shared
     * by all canvases.
     */
    private static final MozillaPointer nullPointer = new MozillaPointer(0L);
    private boolean destroyed = false;
    private boolean defaultContextMenu = true;
    /**
     * Six slots, one per single protocol plus one for all protocols, in the order set by
     * initProxySettings; getProxyProtocol and setProxyProtocol index the same slots.
     */
    private ProxySetting proxySettings[] = new ProxySetting[6];
    private boolean proxyEnabled;
    private boolean allowPopups;
    /**
     * Static image table keyed by the consecutive Integer indexes that makeImageUrl hands out,
     * shared across canvases.
     */
    private static HashMap imageCache = new HashMap();
    /**
     * Address returned by getURL; fireUrlChange sets it from each URL-change event and loadHTML
     * resets it.
     */
    private String url = stringDecode("");
    private String pendingUrl = null;
    private boolean suppressSecondClick = false;
    private String saveDirectory = null;
    private JToolTip tooltip = null;
    private JCheckBox matchCaseBox;
    private JCheckBox wrapBox;
    private JCheckBox backwardsBox;
    private JTextField findField;
    private ContextMenuItem backItem;
    private ContextMenuItem forwardItem;
    private ContextMenuItem reloadItem;
    private ContextMenuItem stopItem;
    private ContextMenuItem linkItem;
    private ContextMenuItem saveItem;
    private ContextMenuItem linkSourceItem;
    private ContextMenuItem imageItem;
    private ContextMenuItem imageCopyItem;
    private ContextMenuItem undoItem;
    private ContextMenuItem redoItem;
    private ContextMenuItem cutItem;
    private ContextMenuItem copyItem;
    private ContextMenuItem pasteItem;
    private JPopupMenu contextMenu;
    private TaskQueueThread browserThread = null;
    private FocusTracker focusTracker;
    private final DomFacade domFacade;
    private final BrowserHolder printPreviewer = new BrowserHolder(this, null);
    private final SwingWindowHolder windowRegistry = new SwingWindowHolder(this, null);
    /**
     * Volatile and replaced rather than changed in place, so print code on another thread sees
     * either the old set or the new one; null means no attributes.
     */
    private volatile PrintRequestAttributeSet printRequestAttributes = null;
    /**
     * Returned as is by getPreferredSize; setPreferredSize(int, int) swaps in a new Dimension
     * instead of changing this one.
     */
    Dimension preferredSize = new Dimension(200, 200);
    private final com.melralix.event.dispatch.BrowserListeners browserListeners = new com.melralix.event.dispatch.BrowserListeners();
    private final com.melralix.event.dispatch.NetworkListeners networkListeners = new com.melralix.event.dispatch.NetworkListeners();
    final com.melralix.event.dispatch.WindowListeners windowListeners = new com.melralix.event.dispatch.WindowListeners();
    private final com.melralix.event.dispatch.JavascriptListeners javascriptListeners = new com.melralix.event.dispatch.JavascriptListeners();
    private final com.melralix.event.dispatch.MouseListeners mouseListeners = new com.melralix.event.dispatch.MouseListeners();
    private final com.melralix.event.dispatch.KeyListeners keyListeners = new com.melralix.event.dispatch.KeyListeners();
    private final com.melralix.event.dispatch.ElementListeners elementListeners = new com.melralix.event.dispatch.ElementListeners();
    private final com.melralix.event.dispatch.PromptListeners promptListeners = new com.melralix.event.dispatch.PromptListeners();
    private final com.melralix.event.dispatch.ProtocolListenerRegistry protocolListeners = new com.melralix.event.dispatch.ProtocolListenerRegistry();
    private final com.melralix.event.dispatch.BadCertificateListeners badCertificateListeners = new com.melralix.event.dispatch.BadCertificateListeners();
    private final AppletEventDispatcher appletDispatcher = new AppletEventDispatcher();
    private static final double DEFAULT_MARGIN = 15D;
    /**
     * Starts with DEFAULT_MARGIN on every side. setPrinterMargin replaces the whole object, so the
     * margin getters always read one consistent set.
     */
    private volatile Margins printerMargins = new Margins(15D);
    static final String EMPTY_TEXT_1 = "";
    static final String EMPTY_TEXT_2 = "";
    static final String EMPTY_TEXT_3 = "";
    /**
     * WebDocument wrappers added by registerDocument. findDocument searches them by pointer, and
     * fireDocumentLoad empties the list when a new document starts loading.
     */
    protected Vector documents = new Vector();
    Popup tipPopup = null;
    static final int TOOLTIP_OFFSET_Y = 22;
    public static Font fontBase = null;
    public static Font fontBold = null;
    public static Font fontItalic = null;
    public static Font fontMono = null;
    private final ICertificateService certificateService = new CertificateServiceAdapter(this);
    RenderingOptimization renderingOptimization = new RenderingOptimization();
    /**
     * These three fields start from a default RenderingOptimization; setRenderingOptimizations
     * later overwrites only the copied values.
     */
    private boolean antiAliasing = renderingOptimization.isAntiAliasing();
    private int textAntiAliasing = renderingOptimization.getTextAntiAliasing();
    private int antiAliasTextThreshold = renderingOptimization.getAntiAliasTextAutoThreshold();
    private final IOptionsService optionsService = new OptionsServiceAdapter(this);
    private final FindService findService = new FindService(new PointerProviderAdapter(this));
    static Class anchorElementClass;
    static Class imageElementClass;
    public static boolean findToggle;
    // opaque flags read (and, on paths they guard, flipped) by other classes; false = normal path
    public static boolean shapeToggle, controlFlag, countEnabled, debugFlag, debugMode, dispatchToggle, drawToggle, flowFlag,
            flowToggle, nativeLoadFlag, stateFlag, stateToggle, swapFlag, toggleChecks, toggleFlag, toggleState, toggled;

    static void removeThread(TaskQueueThread browserthread)
    {
        // the map is keyed by AppContext, so the thread has to be removed by value
        threadsByContext.values().remove(browserthread);
    }

    /**
     * Marks every registered queue thread as stopped without removing it from the map.
     */
    static void interruptThreads()
    {
        for(Iterator iterator = threadsByContext.values().iterator(); iterator != null && iterator.hasNext();)
        {
            TaskQueueThread browserthread = (TaskQueueThread)iterator.next();
            if(browserthread != null)
                browserthread.stopped = true;
            if(NativeMozillaLibrary.branchGuard)
                break;
        }

    }

    /**
     * Returns null when no thread has been created for the context yet, which the constructor
     * takes as the signal to start one.
     */
    private static TaskQueueThread threadFor(AppContext appcontext)
    {
        return (TaskQueueThread)threadsByContext.get(appcontext);
    }

    /**
     * Throws NullPointerException on a null URL, because toString is called before delegating to
     * the String overload.
     */
    public void loadURL(URL url1)
    {
        loadURL(url1.toString());
    }

    /**
     * Wraps an existing native handle. Unlike the dispatcher constructor it starts no queue
     * thread, registers no focus tracker or listeners, and builds no menu items or tooltip; only
     * the pointer, a fresh TaskDispatcher, the callback and the DOM facade are set.
     */
    MozillaBrowserCanvas(BrowserCallback browsercallback, MozillaPointer mozillapointer)
    {
        pointer = mozillapointer;
        taskDispatcher = new TaskDispatcher();
        callback = browsercallback;
        domFacade = createDomFacade(getTreeLock());
    }

    /**
     * Sets up Swing state and local defaults first, then makes sure the AppContext has a queue
     * thread, and only then creates the native instance through a SpawnMozillaTask; its result
     * becomes the final pointer. The resize listener, tooltip, menu items and DOM facade are built
     * after the pointer exists.
     */
    MozillaBrowserCanvas(TaskDispatcher taskdispatcher)
    {
        callback = new BrowserCallbackImpl();
        // Null layout means child components such as SwingWindow instances keep the bounds they
        // are given, which dispatchClickEventToPoint and findWindowAt test directly.
        setLayout(null);
        setDoubleBuffered(false);
        setFocusTraversalKeysEnabled(true);
        setFocusable(true);
        blockedUrls = new Vector();
        taskDispatcher = taskdispatcher;
        allowPopups = true;
        pluginsEnabled = true;
        javascriptEnabled = true;
        // Registered through addBrowserListener, so it lives in the same registry as user
        // listeners and is cleared with them by removeAllListeners.
        addBrowserListener(new BlockedUrlListener(this));
        focusTracker = new FocusTracker(this, taskdispatcher);
        // 4L is AWTEvent.FOCUS_EVENT_MASK, so the tracker receives focus events for every
        // component in the toolkit, not only this canvas; destroyNativeInstance removes it again.
        Toolkit.getDefaultToolkit().addAWTEventListener(focusTracker, 4L);
        initProxySettings();
        scrollBarsVisible = true;
        disableHttpsDialog = false;
        httpHeadersEnabled = true;
        AppContext appcontext = AppContext.getAppContext();
        // A second canvas in the same AppContext reuses the thread the first one registered
        // instead of starting another.
        browserThread = threadFor(appcontext);
        if(browserThread == null)
        {
            browserThread = new TaskQueueThread();
            threadsByContext.put(appcontext, browserThread);
            browserThread.start();
        }
        // Dispatched with dispatchFirst and read on the next line; the final pointer field takes
        // its value from this task's result.
        SpawnMozillaTask createbrowsertask = new SpawnMozillaTask(this, getTreeLock());
        taskdispatcher.dispatchFirst(createbrowsertask);
        pointer = (MozillaPointer)createbrowsertask.getResult();
        addComponentListener(new ResizeListener(this));
        tooltip = createToolTip();
        createMenuItems();
        domFacade = createDomFacade(getTreeLock());
    }

    /**
     * Builds the DOM bridge. DelegatingProxyFactory is created empty because MethodInvoker takes
     * it as an argument while the DefaultProxyFactory it delegates to needs the MethodInvoker;
     * setDelegate closes that cycle once both exist. One DefaultSupportsPointerManager is shared
     * by the native DOM services and the result-holder factory.
     */
    private static DomFacade createDomFacade(Object obj)
    {
        DelegatingProxyFactory domhandler = new DelegatingProxyFactory();
        NativeDomAccess nativedomaccess = new NativeDomAccess(obj);
        DefaultSupportsPointerManager defaultsupportspointermanager = new DefaultSupportsPointerManager();
        DomServicesForNative domservicesfornative = new DomServicesForNative(defaultsupportspointermanager, domhandler);
        UserObjectFactory userobjectfactory = new UserObjectFactory(domservicesfornative);
        TypeRegistry reflectionservices = TypeRegistry.getDefaultInstance();
        CompositeMarshaller compositemarshaller = new CompositeMarshaller(reflectionservices.getClassSet(), userobjectfactory);
        NameLookup typenametable = reflectionservices.getNameMap();
        CallEncoder callencoder = new CallEncoder(typenametable, compositemarshaller);
        DomResultHolderFactory domresultholderfactory = new DomResultHolderFactory(defaultsupportspointermanager);
        DomResultDispatcher domresultdispatcher = new DomResultDispatcher();
        TypeLookup reflectioncache = reflectionservices.getTypeLookup();
        MethodInvoker domcalldispatcher = new MethodInvoker(callencoder, domresultholderfactory, nativedomaccess, domresultdispatcher, domhandler);
        // Must come after the MethodInvoker is built; the proxy factory already handed to
        // DomServicesForNative and MethodInvoker is only wired to its delegate here.
        domhandler.setDelegate(new DefaultProxyFactory(reflectioncache, domcalldispatcher));
        return new DomFacade(nativedomaccess, domservicesfornative);
    }

    /**
     * Items are created once per canvas and reused by every context menu; showContextMenu only
     * changes their enabled state, label or target node.
     */
    void createMenuItems()
    {
        // menu sections: page = back, forward, reload, stop, view background image, select all;
        // link = open link, copy link; image = view image; editable = undo, cut, copy, paste, delete
        backItem = new ContextMenuItem(this, stringDecode(""));
        backItem.addActionListener(new BackActionListener(this));
        forwardItem = new ContextMenuItem(this, stringDecode(""));
        forwardItem.addActionListener(new ForwardActionListener(this));
        reloadItem = new ContextMenuItem(this, stringDecode(""));
        reloadItem.addActionListener(new ReloadActionListener(this));
        stopItem = new ContextMenuItem(this, stringDecode(""));
        stopItem.addActionListener(new StopActionListener(this));
        linkItem = new ContextMenuItem(this, stringDecode(""));
        linkItem.addActionListener(new LoadUrlActionListener(this));
        saveItem = new ContextMenuItem(this, stringDecode(""));
        saveItem.addActionListener(new SelectAllActionListener(this));
        linkSourceItem = new ContextMenuItem(this, stringDecode(""));
        linkSourceItem.addActionListener(new CopyLinkActionListener(this));
        imageItem = new ContextMenuItem(this, stringDecode(""));
        imageItem.addActionListener(new OpenLinkActionListener(this));
        imageCopyItem = new ContextMenuItem(this, stringDecode(""));
        imageCopyItem.addActionListener(new LoadImageActionListener(this));
        undoItem = new ContextMenuItem(this, stringDecode(""));
        undoItem.addActionListener(new UndoActionListener(this));
        redoItem = new ContextMenuItem(this, stringDecode(""));
        redoItem.addActionListener(new CutActionListener(this));
        cutItem = new ContextMenuItem(this, stringDecode(""));
        cutItem.addActionListener(new CopyActionListener(this));
        copyItem = new ContextMenuItem(this, stringDecode(""));
        copyItem.addActionListener(new PasteActionListener(this));
        pasteItem = new ContextMenuItem(this, stringDecode(""));
        pasteItem.addActionListener(new DeleteActionListener(this));
    }

    /**
     * Called only from destroyNativeInstance, dropping the references to every context-menu item.
     */
    private void clearMenuItems()
    {
        backItem = null;
        forwardItem = null;
        reloadItem = null;
        stopItem = null;
        linkItem = null;
        saveItem = null;
        linkSourceItem = null;
        imageItem = null;
        imageCopyItem = null;
        undoItem = null;
        redoItem = null;
        cutItem = null;
        copyItem = null;
        pasteItem = null;
    }

    /**
     * Walks up through getParentNode starting with the node itself and returns the first node of
     * the given class, or null when the root is passed without a match or node is null. Example:
     * for a text node inside an anchor, the text node fails and its parent anchor is returned.
     */
    Node findEnclosingElement(Node node, Class class1)
    {
        Node node1 = null;
        Node node2 = node;
        while(node2 != null && !class1.isInstance(node2))
        {
            node2 = node2.getParentNode();
            if(NativeMozillaLibrary.branchGuard)
                break;
        }

        if(class1.isInstance(node2))
            node1 = node2;
        return node1;
    }

    /**
     * Returns the text from index 4 up to, but not including, the last character when the input is
     * longer than five characters and starts with the expected prefix; otherwise null. Example: a
     * matching 12-character string yields characters 4 through 10, seven in all.
     */
    String unwrapValue(String s)
    {
        String s1 = null;
        if(s != null && s.startsWith(stringDecode("")) && s.endsWith("") && s.length() > 5)
            s1 = s.substring(4, s.length() - 1);
        return s1;
    }

    /**
     * l is a mask of the CONTEXT_ bits, and i and j give the popup position in canvas coordinates.
     * Any earlier menu is hidden first, even when the default menu is off, so turning it off never
     * leaves a stale popup. Sections are added in the order page, link, image, editable.
     */
    void showContextMenu(Node node, long l, int i, int j)
    {
        boolean flag = false;
        if(contextMenu != null)
        {
            contextMenu.setVisible(false);
            contextMenu = null;
        }
        if(!defaultContextMenu)
            return;
        contextMenu = new JPopupMenu();
        // Back and forward states are queried from the engine here, so they reflect the history at
        // the moment the menu opens.
        if((l & 4L) > 0L)
        {
            backItem.setEnabled(canGoBack());
            forwardItem.setEnabled(canGoForward());
            contextMenu.add(backItem);
            contextMenu.add(forwardItem);
            contextMenu.add(reloadItem);
            contextMenu.add(stopItem);
            contextMenu.addSeparator();
            Document document = node.getOwnerDocument();
            // The body style value from CssValueReader becomes the label of linkItem, and the item
            // is disabled when no value is found.
            String s = new CssValueReader().getBodyStyle(document);
            linkItem.setItemLabel(s);
            linkItem.setEnabled(s != null);
            contextMenu.add(linkItem);
            contextMenu.add(saveItem);
            flag = true;
        }
        if((l & 1L) > 0L)
        {
            // flag records that a section is already present, so separators appear only between
            // sections and never before the first one. Example: a mask of 1 | 2 gives the two link
            // items, one separator, then the image item.
            if(flag)
                contextMenu.addSeparator();
            imageItem.setNode(node);
            linkSourceItem.setNode(node);
            contextMenu.add(imageItem);
            contextMenu.add(linkSourceItem);
            flag = true;
        }
        if((l & 2L) > 0L)
        {
            if(flag)
                contextMenu.addSeparator();
            imageCopyItem.setNode(node);
            contextMenu.add(imageCopyItem);
            flag = true;
        }
        // The editable section gets no leading separator, and only undo's enabled state is
        // refreshed; the other edit items keep whatever state they had.
        if((l & 16L) > 0L)
        {
            undoItem.setEnabled(canUndo());
            contextMenu.add(undoItem);
            contextMenu.add(redoItem);
            contextMenu.add(cutItem);
            contextMenu.add(copyItem);
            contextMenu.add(pasteItem);
        }
        focusTracker.suppressNextDeactivate();
        contextMenu.show(this, i, j);
        contextMenu.validate();
        contextMenu.repaint();
    }

    public TaskQueueThread getBrowserThread()
    {
        return browserThread;
    }

    ThreadGroup getThreadGroup()
    {
        return browserThread.getThreadGroup();
    }

    /**
     * Both FocusListener methods do nothing; focus handling goes through the FocusTracker
     * registered in the constructor.
     */
    public void focusGained(FocusEvent focusevent)
    {
    }

    public void focusLost(FocusEvent focusevent)
    {
    }

    /**
     * Starts from the component's parent, so the canvas does not count as its own descendant; null
     * yields false. The walk stops at the canvas or at the top of the hierarchy.
     */
    private boolean isDescendant(Component component)
    {
        boolean flag = false;
        if(component != null)
        {
            Component component1 = component.getParent();
            while(component1 != null && component1 != this)
            {
                component1 = component1.getParent();
                if(NativeMozillaLibrary.branchGuard)
                    break;
            }

            if(component1 == this)
                flag = true;
        } else
        {
            return flag;
        }
        return flag;
    }

    /**
     * Asks the focus-cycle root's traversal policy for the component after the canvas and keeps
     * stepping while the answer lies inside the canvas, so focus leaves the embedded browser
     * instead of landing on one of its children. Returns true only when a component was found and
     * asked for focus.
     */
    public boolean focusNextComponent()
    {
        boolean flag = false;
        Container container = getFocusCycleRootAncestor();
        if(container != null)
        {
            FocusTraversalPolicy focustraversalpolicy = container.getFocusTraversalPolicy();
            Component component = focustraversalpolicy.getComponentAfter(container, this);
            while(isDescendant(component)) 
            {
                component = focustraversalpolicy.getComponentAfter(container, component);
                if(NativeMozillaLibrary.branchGuard)
                    break;
            }
            if(component != null)
            {
                flag = true;
                component.requestFocus();
            }
        } else
        {
            return flag;
        }
        return flag;
    }

    /**
     * The choice is left to the KeyboardFocusManager; true means a focus cycle root exists, not
     * that focus actually moved.
     */
    public boolean focusPreviousComponent()
    {
        boolean flag = false;
        if(getFocusCycleRootAncestor() != null)
        {
            KeyboardFocusManager.getCurrentKeyboardFocusManager().focusPreviousComponent(this);
            flag = true;
        }
        return flag;
    }

    /**
     * resume and suspend are ignored after destruction, so no activation task is queued for a
     * destroyed native instance.
     */
    public void resume()
    {
        if(!destroyed)
            taskDispatcher.dispatchFirst(new SetActivateTask(this, true));
    }

    public void suspend()
    {
        if(!destroyed)
            taskDispatcher.dispatchFirst(new SetActivateTask(this, false));
    }

    /**
     * Lets outside code queue a BrowserCommand: submit uses dispatchFirst like the methods here,
     * while submitSecond uses dispatchSecond.
     */
    public void submit(BrowserCommand servertask)
    {
        taskDispatcher.dispatchFirst(servertask);
    }

    public void submitSecond(BrowserCommand servertask)
    {
        taskDispatcher.dispatchSecond(servertask);
    }

    /**
     * Only queues the shutdown on the Mozilla thread and returns; the teardown itself runs later
     * on that thread.
     */
    protected void finalize()
        throws Throwable
    {
        scheduleShutdown();
        super.finalize();
    }

    /**
     * Native calls here that take a browser handle use this method, so once destroyed is set they
     * receive the zero handle. destroyNativeInstance alone passes the raw pointer, because
     * destroyed is already true when it calls.
     */
    MozillaPointer currentPointer()
    {
        return isDestroyed() ? nullPointer : pointer;
    }

    public String getCompanyName()
    {
        return stringDecode("");
    }

    public String getVersion()
    {
        return BrowserFactory.getBuildVersion();
    }

    /**
     * Produces two lines, each a label, a version and a newline: first the engine version from
     * native code, then this library's build version.
     */
    public String getMelraLixVersion()
    {
        return (new StringBuffer()).append(stringDecode("")).append(getMozillaVersion()).append("\n").append(stringDecode("")).append(getVersion()).append("\n").toString();
    }

    public String getProductName()
    {
        return stringDecode("");
    }

    public String getBrowserType()
    {
        return stringDecode("");
    }

    public void loadURL(String s)
    {
        taskDispatcher.dispatchFirst(new LoadUrlTask(this, s));
    }

    public void stopLoad()
    {
        taskDispatcher.dispatchFirst(new StopLoadTask(this));
    }

    /**
     * Reads the Boolean produced by the task; showContextMenu uses this to enable or disable the
     * back item.
     */
    public boolean canGoBack()
    {
        CanGoBackTask cangobacktask = new CanGoBackTask(this);
        taskDispatcher.dispatchFirst(cangobacktask);
        return ((Boolean)cangobacktask.getResult()).booleanValue();
    }

    public boolean canGoForward()
    {
        CanGoForwardTask cangoforwardtask = new CanGoForwardTask(this);
        taskDispatcher.dispatchFirst(cangoforwardtask);
        return ((Boolean)cangoforwardtask.getResult()).booleanValue();
    }

    public void goBack()
    {
        taskDispatcher.dispatchFirst(new GoBackTask(this));
    }

    public void goForward()
    {
        taskDispatcher.dispatchFirst(new GoForwardTask(this));
    }

    public void reload(int i)
    {
        taskDispatcher.dispatchFirst(new ReloadTask(this, i));
    }

    public String getTitle()
    {
        GetTitleTask gettitletask = new GetTitleTask(this);
        taskDispatcher.dispatchFirst(gettitletask);
        return (String)gettitletask.getResult();
    }

    /**
     * Returns the cached address from the last URL-change event rather than querying the engine.
     */
    public String getURL()
    {
        return url;
    }

    public void copy()
    {
        taskDispatcher.dispatchFirst(new CopyTask(this));
    }

    public void selectAll()
    {
        taskDispatcher.dispatchFirst(new SelectAllTask(this));
    }

    public void cut()
    {
        taskDispatcher.dispatchFirst(new CutTask(this));
    }

    /**
     * undo and redo call the native library directly from the current thread, unlike copy, cut and
     * paste, which go through the dispatcher.
     */
    public void undo()
    {
        NativeMozillaLibrary.undoOnFocused(currentPointer());
    }

    public void redo()
    {
        NativeMozillaLibrary.redoOnFocused(currentPointer());
    }

    /**
     * Same pattern as the other direct native queries here: the current pointer, the tree lock,
     * and whether the caller is on the event thread.
     */
    public boolean canUndo()
    {
        return NativeMozillaLibrary.canDoUndoOnFocused(currentPointer(), getTreeLock(), SwingUtilities.isEventDispatchThread());
    }

    public boolean canRedo()
    {
        return NativeMozillaLibrary.canDoRedoOnFocused(currentPointer(), getTreeLock(), SwingUtilities.isEventDispatchThread());
    }

    /**
     * Decodes the bytes with the platform default charset; any exception ends the call without a
     * report.
     */
    public void loadHTML(byte abyte0[], String s)
    {
        try
        {
            loadHTML(new String(abyte0), s);
        }
        catch(Exception exception)
        {
        }
    }

    /**
     * Reads the stream to its end with readAllBytes and leaves closing it to the caller; read
     * failures are dropped the same way.
     */
    public void loadHTML(InputStream inputstream, String s)
    {
        try
        {
            byte abyte0[] = inputstream.readAllBytes();
            loadHTML(abyte0, s);
        }
        catch(Exception exception)
        {
        }
    }

    /**
     * url is reset right after the task is queued, so getURL stops reporting the previous page
     * before the engine raises any URL-change event.
     */
    public void loadHTML(String s, String s1)
    {
        taskDispatcher.dispatchFirst(new LoadHtmlTask(this, s, s1));
        url = stringDecode("");
    }

    private PrinterJob createPrinterJob()
    {
        return PrinterJob.getPrinterJob();
    }

    public void print(int i)
    {
        print(i, createPrinterJob());
    }

    /**
     * Each call builds a fresh PrintOrchestrator from the current margins and attribute set and
     * calls its run method on the calling thread, so later changes to either affect only later
     * prints.
     */
    public void print(int i, PrinterJob printerjob)
    {
        PrintCallback printcallbackadapter = new PrintCallback(this);
        PrintFlag printflag = new PrintFlag(i);
        (new PrintOrchestrator(printflag, printerMargins, printerjob, getPrintRequestAttributeSet(), printcallbackadapter)).run();
    }

    void printDefault()
    {
        print(PRINT_DEFAULT_ACTION);
    }

    public void enableCookies()
    {
        setCookieMode(COOKIE_ACCEPT_ALL);
    }

    public void disableCookies()
    {
        setCookieMode(COOKIE_ACCEPT_NONE);
    }

    /**
     * Any mode other than COOKIE_ACCEPT_NONE counts as enabled; the check costs one round trip
     * through getCookieMode.
     */
    public boolean isCookiesEnabled()
    {
        if(getCookieMode() == COOKIE_ACCEPT_NONE)
            return false;
        else
            return true;
    }

    public PrintRequestAttributeSet getPrintRequestAttributeSet()
    {
        return printRequestAttributes;
    }

    /**
     * Copies the caller's set into a new HashPrintRequestAttributeSet and wraps it in a
     * synchronized view, so later changes to the argument do not reach print jobs. A null argument
     * clears the field.
     */
    public void setPrintRequestAttributeSet(PrintRequestAttributeSet printrequestattributeset)
    {
        if(printrequestattributeset == null)
        {
            printRequestAttributes = null;
            if(!NativeMozillaLibrary.branchGuard)
                return;
        }
        printRequestAttributes = AttributeSetUtilities.synchronizedView(new HashPrintRequestAttributeSet(printrequestattributeset));
    }

    /**
     * Returns null when the native side gives no history handle or a null one; otherwise a
     * NativeHistory wraps the handle together with the tree lock.
     */
    public IHistory getHistory()
    {
        HistoryPointer historypointer = NativeMozillaLibrary.getHistory(currentPointer(), getTreeLock(), SwingUtilities.isEventDispatchThread());
        return historypointer == null || !historypointer.isNotNull() ? null : new NativeHistory(historypointer, getTreeLock());
    }

    /**
     * Fills the six slots in a fixed order with protocol codes 2, 1, 4, 8, 16 and 31, the same
     * order setProxyProtocol restores with named constants; 31 is 1 + 2 + 4 + 8 + 16, the
     * all-protocols slot. Proxying starts disabled.
     */
    protected void initProxySettings()
    {
        for(int i = 0; i < 6; i++)
        {
            proxySettings[i] = new ProxySetting();
            if(NativeMozillaLibrary.branchGuard)
                break;
        }

        proxySettings[0].setProtocol(2);
        proxySettings[1].setProtocol(1);
        proxySettings[2].setProtocol(4);
        proxySettings[3].setProtocol(8);
        proxySettings[4].setProtocol(16);
        proxySettings[5].setProtocol(31);
        proxyEnabled = false;
    }

    /**
     * proxyEnabled is set after the task is queued and is what isProxyEnabled reports; the
     * engine's state is not read back.
     */
    public void enableProxy()
    {
        taskDispatcher.dispatchFirst(new UseProxyTask(this, 1));
        proxyEnabled = true;
    }

    public void disableProxy()
    {
        taskDispatcher.dispatchFirst(new UseProxyTask(this, 3));
        proxyEnabled = false;
    }

    public boolean isProxyEnabled()
    {
        return proxyEnabled;
    }

    /**
     * Answers from the local slots, not the engine, and returns a new ProxySetting built from the
     * slot. Any code other than the five single protocols falls through to slot 5, the
     * all-protocols entry.
     */
    public ProxySetting getProxyProtocol(int i)
    {
        switch(i)
        {
        case ProxySetting.PROTOCOL_FTP:
            return new ProxySetting(proxySettings[1]);

        case ProxySetting.PROTOCOL_HTTP:
            return new ProxySetting(proxySettings[0]);

        case ProxySetting.PROTOCOL_HTTPS:
            return new ProxySetting(proxySettings[2]);

        case ProxySetting.PROTOCOL_SOCKS:
            return new ProxySetting(proxySettings[3]);

        case ProxySetting.PROTOCOL_GOPHER:
            return new ProxySetting(proxySettings[4]);
        }
        return new ProxySetting(proxySettings[5]);
    }

    /**
     * A single protocol replaces only its own slot. PROTOCOL_ALL overwrites all six slots with the
     * argument and then restores each slot's own protocol code, so getProxyProtocol for FTP still
     * reports FTP afterwards. An unknown code changes no slot, but the settings are still sent to
     * the engine.
     */
    public void setProxyProtocol(ProxySetting proxysetting)
    {
        boolean flag = NativeMozillaLibrary.branchGuard;
        switch(proxysetting.getProtocol())
        {
        case ProxySetting.PROTOCOL_HTTP:
            proxySettings[0] = new ProxySetting(proxysetting);
            if(!flag)
                break;

        case ProxySetting.PROTOCOL_FTP:
            proxySettings[1] = new ProxySetting(proxysetting);
            if(!flag)
                break;

        case ProxySetting.PROTOCOL_HTTPS:
            proxySettings[2] = new ProxySetting(proxysetting);
            if(!flag)
                break;

        case ProxySetting.PROTOCOL_SOCKS:
            proxySettings[3] = new ProxySetting(proxysetting);
            if(!flag)
                break;

        case ProxySetting.PROTOCOL_GOPHER:
            proxySettings[4] = new ProxySetting(proxysetting);
            if(!flag)
                break;

        case ProxySetting.PROTOCOL_ALL:
            for(int i = 0; i < 6; i++)
            {
                proxySettings[i] = new ProxySetting(proxysetting);
                if(flag)
                    break;
            }

            proxySettings[0].setProtocol(ProxySetting.PROTOCOL_HTTP);
            proxySettings[1].setProtocol(ProxySetting.PROTOCOL_FTP);
            proxySettings[2].setProtocol(ProxySetting.PROTOCOL_HTTPS);
            proxySettings[3].setProtocol(ProxySetting.PROTOCOL_SOCKS);
            proxySettings[4].setProtocol(ProxySetting.PROTOCOL_GOPHER);
            proxySettings[5].setProtocol(ProxySetting.PROTOCOL_ALL);
            break;
        }
        taskDispatcher.dispatchFirst(new SetProxySettingsTask(this, proxysetting));
    }

    public String getProxyBypasses()
    {
        GetProxyBypassesTask getproxybypassestask = new GetProxyBypassesTask(this);
        taskDispatcher.dispatchFirst(getproxybypassestask);
        return (String)getproxybypassestask.getResult();
    }

    public void setProxyBypasses(String s)
    {
        taskDispatcher.dispatchFirst(new SetProxyBypassTask(this, s));
    }

    public void autoconfigureProxy(String s)
    {
        taskDispatcher.dispatchFirst(new AutoconfigureProxyTask(this, s));
    }

    /**
     * The getter reports this local flag, not a value read back from the engine.
     */
    public void setJavascriptEnabled(boolean flag)
    {
        javascriptEnabled = flag;
        taskDispatcher.dispatchFirst(new SetJavascriptEnabledTask(this, flag));
    }

    public boolean getJavascriptEnabled()
    {
        return javascriptEnabled;
    }

    /**
     * Overrides JPanel's computed size with the stored field; the Dimension returned is the field
     * itself.
     */
    public Dimension getPreferredSize()
    {
        return preferredSize;
    }

    public void setPreferredSize(int i, int j)
    {
        preferredSize = new Dimension(i, j);
    }

    /**
     * Creates a new WebDocument wrapper on every call, even when the task returns the same
     * pointer; adding it to documents is left to registerDocument.
     */
    public IDocument getDocument()
    {
        GetDocumentTask getdocumenttask = new GetDocumentTask(this);
        taskDispatcher.dispatchFirst(getdocumenttask);
        DocumentPointer documentpointer = (DocumentPointer)getdocumenttask.getResult();
        return new WebDocument(documentpointer, taskDispatcher, this);
    }

    /**
     * Each add and remove pair forwards to its own registry; removeAllListeners clears every one
     * of them when the canvas is destroyed.
     */
    public void addBrowserListener(BrowserListener browserlistener)
    {
        browserListeners.add(browserlistener);
    }

    public void removeBrowserListener(BrowserListener browserlistener)
    {
        browserListeners.remove(browserlistener);
    }

    public void addJavascriptListener(JavascriptListener javascriptlistener)
    {
        javascriptListeners.add(javascriptlistener);
    }

    public void removeJavascriptListener(JavascriptListener javascriptlistener)
    {
        javascriptListeners.remove(javascriptlistener);
    }

    public void addWindowListener(WindowListener windowlistener)
    {
        windowListeners.add(windowlistener);
    }

    public void removeWindowListener(WindowListener windowlistener)
    {
        windowListeners.remove(windowlistener);
    }

    public void addNetworkListener(NetworkListener networklistener)
    {
        networkListeners.add(networklistener);
    }

    public void removeNetworkListener(NetworkListener networklistener)
    {
        networkListeners.remove(networklistener);
    }

    public void addMouseListener(MouseListener mouselistener)
    {
        mouseListeners.add(mouselistener);
    }

    public void removeMouseListener(MouseListener mouselistener)
    {
        mouseListeners.remove(mouselistener);
    }

    public void addKeyListener(KeyListener keylistener)
    {
        keyListeners.add(keylistener);
    }

    public void removeKeyListener(KeyListener keylistener)
    {
        keyListeners.remove(keylistener);
    }

    public void addElementListener(com.melralix.event.dispatch.ElementListener elementlistener)
    {
        elementListeners.add(elementlistener);
    }

    public void removeElementListener(com.melralix.event.dispatch.ElementListener elementlistener)
    {
        elementListeners.remove(elementlistener);
    }

    public void addBadCertificateListener(BadCertificateListener badcertificatelistener)
    {
        badCertificateListeners.add(badcertificatelistener);
    }

    public void removeBadCertificateListener(BadCertificateListener badcertificatelistener)
    {
        badCertificateListeners.remove(badcertificatelistener);
    }

    public void addAppletListener(AppletListener appletlistener)
    {
        appletDispatcher.addListener(appletlistener);
    }

    public void removeAppletListener(AppletListener appletlistener)
    {
        appletDispatcher.removeListener(appletlistener);
    }

    /**
     * An existing file is deleted before the save task is queued, so the old file is gone even if
     * the save later fails.
     */
    public void saveToFile(String s)
    {
        File file = new File(s);
        if(file.exists())
            file.delete();
        taskDispatcher.dispatchFirst(new SaveToFileTask(this, s));
    }

    /**
     * The three flags reach the task in the order given; an Integer result of 1 means a match, and
     * any other value gives false.
     */
    public boolean findInPage(String s, boolean flag, boolean flag1, boolean flag2)
    {
        FindInPageTask findinpagetask = new FindInPageTask(this, s, flag, flag1, flag2);
        taskDispatcher.dispatchFirst(findinpagetask);
        return ((Integer)findinpagetask.getResult()).intValue() == 1;
    }

    public void setHTMLEditingMode(boolean flag)
    {
        htmlEditingMode = flag;
        taskDispatcher.dispatchFirst(new SwitchEditingModeTask(this, flag));
    }

    public void setCookieMode(int i)
    {
        taskDispatcher.dispatchFirst(new SetCookieModeTask(this, i));
    }

    public int getCookieMode()
    {
        GetCookieModeTask getcookiemodetask = new GetCookieModeTask(this);
        taskDispatcher.dispatchFirst(getcookiemodetask);
        return ((Integer)getcookiemodetask.getResult()).intValue();
    }

    private void removeAllListeners()
    {
        browserListeners.clear();
        networkListeners.clear();
        windowListeners.clear();
        javascriptListeners.clear();
        mouseListeners.clear();
        keyListeners.clear();
        elementListeners.clear();
        promptListeners.clear();
        protocolListeners.clear();
        badCertificateListeners.clear();
        appletDispatcher.clearListeners();
    }

    /**
     * With the HTTPS dialog disabled the event is preset to action 1 before listeners run, and
     * listeners can still change it; the returned action is whatever the event holds after all
     * listeners.
     */
    short fireBadCertificate(BadCertificateEvent badcertificateevent)
    {
        if(disableHttpsDialog)
            badcertificateevent.setAction((short)1);
        badCertificateListeners.fire(new com.melralix.event.dispatch.BadCertificateInvoker(badCertificateListeners), badcertificateevent);
        return badcertificateevent.getAction();
    }

    /**
     * Listeners see the event first; only when none of them sets the block flag is the built-in
     * PromptDialog shown. Returns true when a listener blocked it.
     */
    boolean firePrompt(PromptEvent promptevent)
    {
        promptListeners.fire(new com.melralix.event.dispatch.PromptDialogInvoker(promptListeners), promptevent);
        if(!promptevent.getBlockPromptDialog())
        {
            PromptDialog promptdialog = new PromptDialog();
            promptdialog.showDialog(promptevent);
        }
        return promptevent.getBlockPromptDialog();
    }

    /**
     * true tells the native caller that a listener asked to block this load.
     */
    boolean fireLoadIntercept(BrowserEvent browserevent)
    {
        browserListeners.fire(new com.melralix.event.dispatch.BrowserLoadInterceptInvoker(browserListeners), browserevent);
        return browserevent.getBlockLoad();
    }

    /**
     * url is updated before listeners run, so getURL inside a listener already returns the new
     * address.
     */
    void fireUrlChange(BrowserEvent browserevent)
    {
        url = browserevent.getURL();
        browserListeners.fire(new com.melralix.event.dispatch.BrowserUrlChangeInvoker(browserListeners), browserevent);
    }

    void fireTitleChange(BrowserEvent browserevent)
    {
        browserListeners.fire(new com.melralix.event.dispatch.BrowserTitleChangeInvoker(browserListeners), browserevent);
    }

    void fireLinkChange(BrowserEvent browserevent)
    {
        browserListeners.fire(new com.melralix.event.dispatch.BrowserLinkChangeInvoker(browserListeners), browserevent);
    }

    void fireBeforeNavigate(BrowserEvent browserevent)
    {
        browserListeners.fire(new com.melralix.event.dispatch.BrowserBeforeNavigateInvoker(browserListeners), browserevent);
    }

    void fireNavigationCancelled(BrowserEvent browserevent)
    {
        browserListeners.fire(new com.melralix.event.dispatch.BrowserNavigationCancelledInvoker(browserListeners), browserevent);
    }

    void fireFavicon(BrowserEvent browserevent)
    {
        browserListeners.fire(new com.melralix.event.dispatch.BrowserFaviconInvoker(browserListeners), browserevent);
    }

    void fireJavascriptStatusChange(JavascriptEvent javascriptevent)
    {
        javascriptListeners.fire(new com.melralix.event.dispatch.JavascriptStatusChangeInvoker(javascriptListeners), javascriptevent);
    }

    void fireJavascriptMessage(JavascriptEvent javascriptevent)
    {
        javascriptListeners.fire(new com.melralix.event.dispatch.JavascriptMessageInvoker(javascriptListeners), javascriptevent);
    }

    void fireJavascriptDialog(JavascriptEvent javascriptevent)
    {
        javascriptListeners.fire(new com.melralix.event.dispatch.JavascriptDialogInvoker(javascriptListeners), javascriptevent);
    }

    void fireProgressChange(NetworkEvent networkevent)
    {
        networkListeners.fire(new com.melralix.event.dispatch.NetworkProgressChangeInvoker(networkListeners), networkevent);
    }

    /**
     * Registered documents are cleared before listeners are notified, so wrappers from the
     * previous page can no longer be found by findDocument.
     */
    void fireDocumentLoad(NetworkEvent networkevent)
    {
        documents.clear();
        networkListeners.fire(new com.melralix.event.dispatch.NetworkDocumentLoadInvoker(networkListeners), networkevent);
    }

    /**
     * Listeners run before editing mode is reapplied; with htmlEditingMode set, every completed
     * load queues SwitchEditingModeTask again.
     */
    void fireDocumentComplete(NetworkEvent networkevent)
    {
        networkListeners.fire(new com.melralix.event.dispatch.NetworkDocumentCompleteInvoker(networkListeners), networkevent);
        if(htmlEditingMode)
            taskDispatcher.dispatchFirst(new SwitchEditingModeTask(this, true));
    }

    void fireNetworkStatus(NetworkEvent networkevent)
    {
        networkListeners.fire(new com.melralix.event.dispatch.NetworkStatusInvoker(networkListeners), networkevent);
    }

    void fireNetworkError(NetworkEvent networkevent)
    {
        networkListeners.fire(new com.melralix.event.dispatch.NetworkErrorInvoker(networkListeners), networkevent);
    }

    void fireHttpResponse(NetworkEvent networkevent)
    {
        networkListeners.fire(new com.melralix.event.dispatch.HttpResponseInvoker(networkListeners), networkevent);
    }

    void fireKeyDown(KeyEvent keyevent)
    {
        keyListeners.fire(new com.melralix.event.dispatch.KeyDownInvoker(keyListeners), keyevent);
    }

    void fireKeyUp(KeyEvent keyevent)
    {
        keyListeners.fire(new com.melralix.event.dispatch.KeyUpInvoker(keyListeners), keyevent);
    }

    void fireKeyPress(KeyEvent keyevent)
    {
        keyListeners.fire(new com.melralix.event.dispatch.KeyPressInvoker(keyListeners), keyevent);
    }

    void fireMouseClick(MouseEvent mouseevent)
    {
        mouseListeners.fire(new com.melralix.event.dispatch.MouseClickInvoker(mouseListeners), mouseevent);
    }

    void fireMouseDoubleClick(MouseEvent mouseevent)
    {
        mouseListeners.fire(new com.melralix.event.dispatch.MouseDoubleClickInvoker(mouseListeners), mouseevent);
    }

    void fireMouseDown(MouseEvent mouseevent)
    {
        mouseListeners.fire(new com.melralix.event.dispatch.MouseDownInvoker(mouseListeners), mouseevent);
    }

    void fireMouseUp(MouseEvent mouseevent)
    {
        mouseListeners.fire(new com.melralix.event.dispatch.MouseUpInvoker(mouseListeners), mouseevent);
    }

    void fireMouseMoved(MouseEvent mouseevent)
    {
        mouseListeners.fire(new com.melralix.event.dispatch.MouseMoveInvoker(mouseListeners), mouseevent);
    }

    /**
     * Goes through MouseUpInvoker, so listeners receive it as an ordinary mouse-up.
     */
    void fireSecondaryMouseUp(MouseEvent mouseevent)
    {
        mouseListeners.fire(new com.melralix.event.dispatch.MouseUpInvoker(mouseListeners), mouseevent);
    }

    void fireNewWindow(WindowEvent windowevent)
    {
        windowListeners.fire(new com.melralix.event.dispatch.NewWindowInvoker(windowListeners), windowevent);
    }

    void fireWindowResize(WindowEvent windowevent)
    {
        windowListeners.fire(new com.melralix.event.dispatch.WindowResizeInvoker(windowListeners), windowevent);
    }

    void fireWindowDestroy(WindowEvent windowevent)
    {
        windowListeners.fire(new com.melralix.event.dispatch.WindowDestroyInvoker(windowListeners), windowevent);
    }

    void fireElementFocus(com.melralix.event.dispatch.ElementEvent elementevent)
    {
        elementListeners.fire(new com.melralix.event.dispatch.ElementFocusInvoker(elementListeners), elementevent);
    }

    void fireElementBlur(com.melralix.event.dispatch.ElementEvent elementevent)
    {
        elementListeners.fire(new com.melralix.event.dispatch.ElementBlurInvoker(elementListeners), elementevent);
    }

    void fireElementClick(com.melralix.event.dispatch.ElementEvent elementevent)
    {
        elementListeners.fire(new com.melralix.event.dispatch.ElementClickInvoker(elementListeners), elementevent);
    }

    void fireElementChange(com.melralix.event.dispatch.ElementEvent elementevent)
    {
        elementListeners.fire(new com.melralix.event.dispatch.ElementChangeInvoker(elementListeners), elementevent);
    }

    void fireElementSelect(com.melralix.event.dispatch.ElementEvent elementevent)
    {
        elementListeners.fire(new com.melralix.event.dispatch.ElementSelectInvoker(elementListeners), elementevent);
    }

    void fireHttpInterceptHeaders(NetworkEvent networkevent)
    {
        networkListeners.fire(new com.melralix.event.dispatch.HttpInterceptHeadersInvoker(networkListeners), networkevent);
    }

    public void allowPopups(boolean flag)
    {
        allowPopups = flag;
    }

    public boolean getAllowPopups()
    {
        return allowPopups;
    }

    /**
     * Read by showContextMenu on each call; false hides any open menu and shows none.
     */
    public void enableDefaultContextMenu(boolean flag)
    {
        defaultContextMenu = flag;
    }

    public boolean getDefaultContextMenuStatus()
    {
        return defaultContextMenu;
    }

    public boolean getHTMLEditingMode()
    {
        return NativeMozillaLibrary.getHTMLEditingMode(currentPointer(), getTreeLock(), SwingUtilities.isEventDispatchThread());
    }

    public boolean getPopupParentWindow()
    {
        return NativeMozillaLibrary.getPopupParentWindow(currentPointer(), getTreeLock(), SwingUtilities.isEventDispatchThread());
    }

    public boolean isScrollBarsVisible()
    {
        return scrollBarsVisible;
    }

    /**
     * Null string and byte arguments are replaced by empty values, so LoadDataTask never receives
     * null. i is passed through unchanged; httpPOST passes 0.
     */
    public void loadURL(int i, String s, byte abyte0[], String s1, String s2)
    {
        if(s == null)
            s = "";
        if(abyte0 == null)
            abyte0 = new byte[0];
        if(s1 == null)
            s1 = "";
        if(s2 == null)
            s2 = "";
        taskDispatcher.dispatchFirst(new LoadDataTask(callback, this, i, s, abyte0, s1, s2));
    }

    public void paste()
    {
        taskDispatcher.dispatchFirst(new PasteTask(this));
    }

    /**
     * Always returns 0; the preview itself is handled by printPreviewer.closeOrCreate.
     */
    public int printPreview()
    {
        printPreviewer.closeOrCreate();
        return 0;
    }

    public IBrowserCanvas printPreviewInNewWindow(boolean flag)
    {
        return printPreviewer.createBrowser(flag);
    }

    /**
     * Replaces the whole Margins object; the four getters read pixels from whichever object is
     * current.
     */
    public void setPrinterMargin(int i, int j, int k, int l)
    {
        printerMargins = new Margins(i, j, k, l);
    }

    /**
     * Two boolean preferences are set to the same value.
     */
    public void setPrintBackground(boolean flag)
    {
        setPrefProperty(stringDecode(""), flag);
        setPrefProperty(stringDecode(""), flag);
    }

    public int getPrinterMarginTop()
    {
        return printerMargins.getTopPixels();
    }

    public int getPrinterMarginBottom()
    {
        return printerMargins.getBottomPixels();
    }

    public int getPrinterMarginLeft()
    {
        return printerMargins.getLeftPixels();
    }

    public int getPrinterMarginRight()
    {
        return printerMargins.getRightPixels();
    }

    public void setPopupParentWindow(boolean flag)
    {
        NativeMozillaLibrary.setPopupParentWindow(currentPointer(), flag);
    }

    public void showScrollBars(boolean flag)
    {
        scrollBarsVisible = flag;
        taskDispatcher.dispatchFirst(new SetShowScrollBarsTask(this, flag));
    }

    public String getMozillaVersion()
    {
        return NativeMozillaLibrary.getMozillaVersion(getTreeLock(), SwingUtilities.isEventDispatchThread());
    }

    /**
     * Two preference names, matched ignoring case, are dropped without queuing any task, and a
     * third is renamed before dispatch. The int and string overloads apply no such filtering.
     */
    public void setPrefProperty(String s, boolean flag)
    {
        if(stringDecode("").equalsIgnoreCase(s) || stringDecode("").equalsIgnoreCase(s))
            return;
        if(stringDecode("").equalsIgnoreCase(s))
            s = stringDecode("");
        taskDispatcher.dispatchFirst(new SetPrefBooleanTask(this, s, flag));
    }

    public void setPrefProperty(String s, int i)
    {
        taskDispatcher.dispatchFirst(new SetPrefIntegerTask(this, s, i));
    }

    public void setPrefProperty(String s, String s1)
    {
        taskDispatcher.dispatchFirst(new SetPrefStringTask(this, s, s1));
    }

    /**
     * The key is the cache size before insertion, so a fresh cache hands out 0, 1, 2 and so on,
     * and the returned string is that key in decimal, e.g. "0" for the first image. The cache is
     * static, so keys count across all canvases.
     */
    public String makeImageUrl(BufferedImage bufferedimage)
    {
        int i = imageCache.size();
        imageCache.put(new Integer(i), bufferedimage);
        taskDispatcher.dispatchFirst(new MakeImageUrlTask(i, bufferedimage));
        return Integer.toString(i);
    }

    public void executeScript(String s)
    {
        taskDispatcher.dispatchFirst(new RunScriptTask(this, s));
    }

    /**
     * The task fills a one-element holder array, and a null entry gives null. The six values reach
     * ScrollBarInfo odd indexes first: for {a0, a1, a2, a3, a4, a5} the call is ScrollBarInfo(a1,
     * a3, a5, a0, a2, a4).
     */
    public ScrollBarInfo getScrollBarInfo()
    {
        int ai[][] = new int[1][];
        runSynchronously(new ScrollbarInfoTask(this, ai));
        int ai1[] = ai[0];
        if(ai1 == null)
        {
            return null;
        } else
        {
            int i = ai1[0];
            int j = ai1[1];
            int k = ai1[2];
            int l = ai1[3];
            int i1 = ai1[4];
            int j1 = ai1[5];
            return new ScrollBarInfo(j, l, j1, i, k, i1);
        }
    }

    public void scrollToY(int i)
    {
        taskDispatcher.dispatchFirst(new ScrollToYTask(this, i));
    }

    public void scrollToX(int i)
    {
        taskDispatcher.dispatchFirst(new ScrollToXTask(this, i));
    }

    /**
     * Posts the string's bytes in the platform default charset with an empty third argument and a
     * fixed fourth; any exception is dropped.
     */
    public void httpPOST(String s, String s1)
    {
        try
        {
            loadURL(0, s, s1.getBytes(), "", stringDecode(""));
        }
        catch(Exception exception)
        {
        }
    }

    public void httpPOST(String s, File file, String s1)
    {
        httpPOST(s, file, s1, "");
    }

    /**
     * Builds a multipart body in memory: an optional leading part carrying s2 when it is
     * non-empty, then a part carrying s1 and the file name, the whole header encoded with a fixed
     * charset, followed by the file bytes and a fixed trailer. s3 is inserted into each part
     * header and appended to the last value passed to loadURL.
     */
    public void httpPOST(String s, File file, String s1, String s2)
    {
        boolean flag = NativeMozillaLibrary.branchGuard;
        try
        {
            String s3 = stringDecode("");
            String s4 = new String();
            if(s2.length() != 0)
            {
                s4 = s4 + stringDecode("") + s3;
                s4 = s4 + stringDecode("");
                s4 = s4 + s2;
            }
            s4 = s4 + stringDecode("") + s3;
            s4 = s4 + stringDecode("");
            s4 = s4 + s1;
            s4 = s4 + stringDecode("") + file.getName() + stringDecode("");
            byte abyte0[] = (s4 + stringDecode("")).getBytes(stringDecode(""));
            FileInputStream fileinputstream = new FileInputStream(file);
            BufferedInputStream bufferedinputstream = new BufferedInputStream(fileinputstream);
            // The file length is taken from available() on the buffered stream, and readFully
            // fills exactly that many bytes.
            int i = bufferedinputstream.available();
            DataInputStream datainputstream = new DataInputStream(bufferedinputstream);
            byte abyte1[] = new byte[i];
            datainputstream.readFully(abyte1);
            datainputstream.close();
            bufferedinputstream.close();
            fileinputstream.close();
            String s5 = stringDecode("");
            // Total size is file length plus header bytes plus trailer length. Example: a 100-byte
            // header, a 2,000-byte file and a 20-character trailer give 2,120; the header fills 0
            // to 99, the file 100 to 2,099 and the trailer 2,100 to 2,119.
            int j = i + abyte0.length + s5.length();
            byte abyte2[] = new byte[j];
            int k = 0;
            // The three copy loops lay the parts end to end; k restarts at 0 for each source
            // array.
            for(int l = 0; k < abyte0.length; l++)
            {
                abyte2[l] = abyte0[k];
                k++;
                if(flag)
                    break;
            }

            k = 0;
            for(int i1 = abyte0.length; i1 < j - s5.length(); i1++)
            {
                abyte2[i1] = abyte1[k];
                k++;
                if(flag)
                    break;
            }

            k = 0;
            byte abyte3[] = s5.getBytes(stringDecode(""));
            for(int j1 = i + abyte0.length; j1 < j; j1++)
            {
                abyte2[j1] = abyte3[k];
                k++;
                if(flag)
                    break;
            }

            String s6 = stringDecode("");
            loadURL(0, s, abyte2, "", s6 + s3);
        }
        catch(Exception exception) { }
    }

    /**
     * An Integer result of 1 means true; any other value gives false.
     */
    public boolean getBoolPrefProperty(String s)
    {
        GetBoolPrefTask getboolpreftask = new GetBoolPrefTask(this, s);
        taskDispatcher.dispatchFirst(getboolpreftask);
        return ((Integer)getboolpreftask.getResult()).intValue() == 1;
    }

    public int getIntPrefProperty(String s)
    {
        GetIntPrefTask getintpreftask = new GetIntPrefTask(this, s);
        taskDispatcher.dispatchFirst(getintpreftask);
        return ((Integer)getintpreftask.getResult()).intValue();
    }

    public String getStringPrefProperty(String s)
    {
        GetStringPrefTask getstringpreftask = new GetStringPrefTask(this, s);
        taskDispatcher.dispatchFirst(getstringpreftask);
        return (String)getstringpreftask.getResult();
    }

    /**
     * The cache counts as disabled when one boolean preference is false.
     */
    public boolean isCacheDisabled()
    {
        return !getBoolPrefProperty(stringDecode(""));
    }

    public void addBlockedURL(String s)
    {
        blockedUrls.add(s);
    }

    private Runnable createShutdownRunnable()
    {
        return new BrowserUpdateTask(this);
    }

    /**
     * Queues the shutdown runnable on the Mozilla thread and returns at once; shutdownSync hands
     * the same runnable to the synchronous entry point with the tree lock and event-thread flag.
     */
    void scheduleShutdown()
    {
        NativeMozillaLibrary.runOnMozillaThread(createShutdownRunnable());
    }

    void shutdownSync()
    {
        NativeMozillaLibrary.runOnMozillaThreadSynchronously(createShutdownRunnable(), getComponent().getTreeLock(), SwingUtilities.isEventDispatchThread());
    }

    /**
     * Runs once, since the destroyed flag makes later calls no-ops. The flag is set before the
     * native instance is released, so calls through currentPointer already get the zero handle,
     * and listeners are cleared before the native destroy. The raw pointer is passed there because
     * currentPointer would now return nullPointer.
     */
    private void destroyNativeInstance()
    {
        if(!isDestroyed())
        {
            Container container = getParent();
            if(container != null)
                container.remove(this);
            setDestroyed(true);
            removeAllListeners();
            documents.removeAllElements();
            NativeMozillaLibrary.destroyNativeBrowserInstance(pointer, getTreeLock(), SwingUtilities.isEventDispatchThread());
            // Undoes the toolkit-wide focus registration made in the constructor.
            Toolkit.getDefaultToolkit().removeAWTEventListener(focusTracker);
            focusTracker = null;
            tooltip.setComponent(null);
            clearMenuItems();
            removeAll();
            tooltip = null;
            SwingUtilities.invokeLater(new GarbageCollectTask(this));
        }
    }

    public String getSelectedText()
    {
        ResultCommand resulttask = new GetSelectedTextTask(this, this);
        taskDispatcher.dispatchFirst(resulttask);
        return (String)resulttask.getResult();
    }

    /**
     * Removes only the first entry equal to s, so duplicates added earlier remain. A null s throws
     * NullPointerException once the list is non-empty.
     */
    public void removeBlockedURL(String s)
    {
        for(int i = 0; i < blockedUrls.size(); i++)
        {
            if(s.equals(blockedUrls.elementAt(i)))
            {
                blockedUrls.remove(blockedUrls.elementAt(i));
                return;
            }
            if(NativeMozillaLibrary.branchGuard)
                return;
        }

    }

    /**
     * Wraps the current selection in a new element carrying the colour as an attribute; nothing
     * happens without a document or a selection.
     */
    public void highlightSelectedText(Color color)
    {
        IDocument idocument = getDocument();
        if(idocument != null)
        {
            IRange irange = idocument.getSelectionAsRange();
            if(irange != null)
            {
                IElement ielement = idocument.createElement(stringDecode(""));
                // getRGB includes alpha, so an opaque colour gives eight hex digits, and dropping
                // the first two keeps RRGGBB. Example: opaque red 0xFFFF0000 gives "ffff0000",
                // then "ff0000", then "FF0000".
                String s = Integer.toHexString(color.getRGB());
                if(s.length() > 6)
                    s = s.substring(2, s.length());
                s = "" + s.toUpperCase();
                ielement.setAttribute(stringDecode(""), stringDecode("") + s, 0L);
                irange.surroundContents(ielement);
            }
        }
    }

    /**
     * disableCache and enableCache set the same two boolean preferences, to false and true
     * respectively.
     */
    public void disableCache()
    {
        setPrefProperty(stringDecode(""), false);
        setPrefProperty(stringDecode(""), false);
    }

    public void enableCache()
    {
        setPrefProperty(stringDecode(""), true);
        setPrefProperty(stringDecode(""), true);
    }

    public String executeScriptWithReturn(String s)
    {
        ExecuteScriptTask executescriptwithreturntask = new ExecuteScriptTask(this, s);
        taskDispatcher.dispatchFirst(executescriptwithreturntask);
        return (String)executescriptwithreturntask.getResult();
    }

    public void registerDocument(IDocument idocument)
    {
        documents.add(idocument);
    }

    void unregisterDocument(IDocument idocument)
    {
        documents.remove(idocument);
    }

    /**
     * Builds a DocumentPointer from the int and looks it up among the registered documents; null
     * when none matches.
     */
    WebDocument findDocumentById(int i)
    {
        return findDocument(new DocumentPointer(i));
    }

    /**
     * Linear search comparing each document's pointer with equals; the first match is returned.
     */
    WebDocument findDocument(DocumentPointer documentpointer)
    {
        WebDocument webdocument;
        for(Iterator iterator = documents.iterator(); iterator.hasNext();)
        {
            webdocument = (WebDocument)iterator.next();
            if(documentpointer.equals(webdocument.getPointer()))
                return webdocument;
            if(NativeMozillaLibrary.branchGuard)
                break;
        }

        return null;
    }

    /**
     * Stores the pair in the static slot shared by all canvases; authenticate consumes it for
     * modal prompts.
     */
    public void setProxyAuthentication(String s, String s1)
    {
        proxyAuthStore.set(s, s1);
    }

    /**
     * A null URL, or one equal to a fixed value, is replaced by a fixed default before the task is
     * queued.
     */
    public String getCookie(String s)
    {
        if(s == null || s.equals(stringDecode("")))
            s = stringDecode("");
        GetCookieTask getcookietask = new GetCookieTask(this, s);
        taskDispatcher.dispatchFirst(getcookietask);
        return (String)getcookietask.getResult();
    }

    /**
     * A null cookie value is ignored; otherwise SetRegistrationDataTask carries the callback, the
     * URL and the value.
     */
    public void setCookie(String s, String s1)
    {
        if(s1 != null)
            taskDispatcher.dispatchFirst(new SetRegistrationDataTask(callback, this, s, s1));
    }

    public void addPromptListener(PromptListener promptlistener)
    {
        promptListeners.add(promptlistener);
    }

    public void removePromptListener(PromptListener promptlistener)
    {
        promptListeners.remove(promptlistener);
    }

    /**
     * Both single-argument cookie methods use the cached address from getURL.
     */
    public String getCookie()
    {
        return getCookie(getURL());
    }

    public void setCookie(String s)
    {
        setCookie(getURL(), s);
    }

    public void insertHTML(String s)
    {
        taskDispatcher.dispatchFirst(new InsertHtmlTask(this, s));
    }

    /**
     * The result is 0 whether or not the write succeeded, because an IOException is dropped.
     */
    public int savePageToBitmapImage(String s, boolean flag)
    {
        BufferedImage bufferedimage = saveToBufferedImage(flag, false);
        try
        {
            ImageIO.write(bufferedimage, stringDecode(""), new File(s));
        }
        catch(IOException ioexception) { }
        return 0;
    }

    /**
     * After the native capture, an InvalidateTask is queued on the event thread.
     */
    public BufferedImage saveToBufferedImage(boolean flag, boolean flag1)
    {
        BufferedImage bufferedimage = NativeMozillaLibrary.savePageToBufferedImage(currentPointer(), flag, flag1, getTreeLock(), SwingUtilities.isEventDispatchThread());
        SwingUtilities.invokeLater(new InvalidateTask(this));
        return bufferedimage;
    }

    public void sendKeyPressToElement(int i, int j)
    {
        SendKeyTask sendkeytask = new SendKeyTask(this, i, j);
        taskDispatcher.dispatchFirst(sendkeytask);
    }

    public void deleteCookies()
    {
        taskDispatcher.dispatchFirst(new DeleteCookiesTask(this, this));
    }

    /**
     * Synchronized because destroyed is set during teardown and may be read by currentPointer on
     * other threads.
     */
    public synchronized boolean isDestroyed()
    {
        return destroyed;
    }

    public synchronized void setDestroyed(boolean flag)
    {
        destroyed = flag;
    }

    /**
     * The Java registry is updated before the engine is told, so a listener is in place by the
     * time the scheme is registered natively.
     */
    public void registerProtocol(String s, ProtocolListener protocollistener)
    {
        protocolListeners.register(s, protocollistener);
        NativeMozillaLibrary.registerProtocol(currentPointer(), s);
    }

    /**
     * This method and the next two forward a protocol listener's response for a channel to the
     * engine, each with the current pointer.
     */
    public void protocolOnStart(ChannelPointer channelpointer, String s)
    {
        NativeMozillaLibrary.protocolOnStart(currentPointer(), channelpointer, s);
    }

    public void protocolOnStop(int i, ChannelPointer channelpointer)
    {
        NativeMozillaLibrary.protocolOnStop(currentPointer(), channelpointer, i);
    }

    public void protocolOnData(byte abyte0[], ChannelPointer channelpointer)
    {
        NativeMozillaLibrary.protocolOnData(currentPointer(), channelpointer, abyte0);
    }

    /**
     * The scheme is the text before the first ':', e.g. "app:page/1" gives "app"; a URL without a
     * colon makes substring throw StringIndexOutOfBoundsException.
     */
    void fireProtocolOpen(ProtocolEvent protocolevent)
    {
        String s = "";
        String s1 = protocolevent.getURL();
        String s2 = s1.substring(0, s1.indexOf(':'));
        protocolListeners.fireOpen(s2, protocolevent);
    }

    public void decreaseTextZoom()
    {
        NativeMozillaLibrary.textZoom(currentPointer(), false);
    }

    public void increaseTextZoom()
    {
        NativeMozillaLibrary.textZoom(currentPointer(), true);
    }

    public IZoomService getZoomService()
    {
        return new ZoomServiceAdapter(this);
    }

    /**
     * Sends the width with a fixed height of 1.
     */
    public void resizeToWidth(int i)
    {
        taskDispatcher.dispatchFirst(new SetSizeTask(this, i, 1));
    }

    /**
     * Keeps three sizes in step: the Swing bounds, the native view through SetSizeTask, and the
     * print previewer.
     */
    public void setSize(int i, int j)
    {
        super.setSize(i, j);
        taskDispatcher.dispatchFirst(new SetSizeTask(this, i, j));
        printPreviewer.resize(i, j);
    }

    public Component getComponent()
    {
        return this;
    }

    /**
     * Paints each SwingWindow child's tree into the graphics in component order; other children
     * are skipped.
     */
    public void paintWindows(Graphics2D graphics2d)
    {
        Component acomponent[] = getComponents();
        for(int i = 0; i < acomponent.length; i++)
        {
            if(acomponent[i] instanceof SwingWindow)
                ((SwingWindow)acomponent[i]).paintTree(graphics2d);
            if(NativeMozillaLibrary.branchGuard)
                break;
        }

    }

    public Node getW3CDocument()
    {
        return domFacade.getDocument(currentPointer());
    }

    public Node toW3CNode(NodePointer nodepointer)
    {
        return domFacade.getNode(nodepointer);
    }

    /**
     * Finds the first SwingWindow child whose bounds contain the point and converts the point to
     * that window's coordinates. Example: a window at (100, 50) and a click at (130, 70) receives
     * (30, 20). Points outside every window are dropped.
     */
    public void dispatchClickEventToPoint(int i, int j)
    {
        Component acomponent[] = getComponents();
        SwingWindow swingwindow = null;
        for(int k = 0; k < acomponent.length; k++)
            if(acomponent[k] instanceof SwingWindow)
            {
                SwingWindow swingwindow1 = (SwingWindow)acomponent[k];
                if(swingwindow1.getBounds().contains(new Point(i, j)))
                {
                    swingwindow = swingwindow1;
                    i -= swingwindow1.getX();
                    j -= swingwindow1.getY();
                    break;
                }
            }

        if(swingwindow != null)
            swingwindow.deliverPointerEvent(i, j);
    }

    /**
     * Same hit test as dispatchClickEventToPoint, then asks the hit window for the window at the
     * local point; null when no child contains it.
     */
    public SwingWindow findWindowAt(int i, int j)
    {
        Component acomponent[] = getComponents();
        SwingWindow swingwindow = null;
        for(int k = 0; k < acomponent.length; k++)
            if(acomponent[k] instanceof SwingWindow)
            {
                SwingWindow swingwindow1 = (SwingWindow)acomponent[k];
                if(swingwindow1.getBounds().contains(new Point(i, j)))
                {
                    swingwindow = swingwindow1;
                    i -= swingwindow1.getX();
                    j -= swingwindow1.getY();
                    break;
                }
            }

        if(swingwindow != null)
            return swingwindow.findWindowAt(i, j);
        else
            return null;
    }

    /**
     * i and j are canvas coordinates. The popup is shown and hidden once so the tooltip takes its
     * real size for this text; the position is then moved 22 pixels down and clamped to the screen
     * containing the point. Example: on a 1920-wide screen, x 1800 with a 200-wide tip becomes
     * 1720.
     */
    public void showTooltip(int i, int j, String s)
    {
        // getLocationOnScreen needs a showing component, so a hidden canvas shows no tooltip.
        if(!isShowing())
            return;
        Point point = getLocationOnScreen();
        int k = (int)point.getX() + i;
        int l = (int)point.getY() + j;
        s = wrapTooltipText(s);
        String s1 = stringDecode("") + s + stringDecode("");
        tooltip.setTipText(s1);
        tipPopup = PopupFactory.getSharedInstance().getPopup(this, tooltip, k, l);
        tipPopup.show();
        tipPopup.hide();
        GraphicsConfiguration graphicsconfiguration = findConfiguration(k, l);
        int i1 = graphicsconfiguration.getBounds().x + graphicsconfiguration.getBounds().width;
        int j1 = graphicsconfiguration.getBounds().y + graphicsconfiguration.getBounds().height;
        l += 22;
        if(k + tooltip.getWidth() > i1)
            k = i1 - tooltip.getWidth();
        if(l + tooltip.getHeight() > j1)
            l = j1 - tooltip.getHeight();
        tipPopup = PopupFactory.getSharedInstance().getPopup(this, tooltip, k, l);
        tipPopup.show();
    }

    /**
     * Returns the last configuration, across all devices, whose bounds strictly contain the point;
     * a point on an edge or off every screen gives null.
     */
    private GraphicsConfiguration findConfiguration(int i, int j)
    {
        boolean flag = NativeMozillaLibrary.branchGuard;
        GraphicsConfiguration graphicsconfiguration = null;
        GraphicsEnvironment graphicsenvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice agraphicsdevice[] = graphicsenvironment.getScreenDevices();
        new Rectangle();
        for(int k = 0; k < agraphicsdevice.length; k++)
        {
            GraphicsConfiguration agraphicsconfiguration[] = agraphicsdevice[k].getConfigurations();
            for(int l = 0; l < agraphicsconfiguration.length; l++)
            {
                Rectangle rectangle1 = agraphicsconfiguration[l].getBounds();
                int i1 = rectangle1.x;
                int j1 = rectangle1.y;
                int k1 = rectangle1.width;
                int l1 = rectangle1.height;
                if(i > i1 && i < i1 + k1 && j > j1 && j < j1 + l1)
                    graphicsconfiguration = agraphicsconfiguration[l];
                if(flag)
                    break;
            }

            if(flag)
                break;
        }

        return graphicsconfiguration;
    }

    /**
     * Splits text into pieces of about 80 columns, escapes each and joins them with a fixed
     * separator; the remainder is wrapped recursively.
     */
    private String wrapTooltipText(String s)
    {
        boolean flag = NativeMozillaLibrary.branchGuard;
        int i = countCharsToLimit(s);
        if(s.length() > i)
        {
            int j;
            splitPoint:
            {
                // A wide character at the limit index is a break point on its own; otherwise the
                // last space before the limit is used, and failing that the nearest wide character
                // found by walking back.
                if(isWideChar(s.charAt(i)))
                {
                    j = i;
                    if(!flag)
                        break splitPoint;
                }
                int k = s.substring(0, i).lastIndexOf(" ");
                if(k == -1)
                {
                    while(!isWideChar(s.charAt(i)) && i > 0)
                    {
                        i--;
                        if(flag)
                            break;
                    }
                    j = i;
                    if(flag)
                        j = k;
                } else
                {
                    j = k;
                }
            }
            // j of 0 means no break point was found, so the text is escaped as one piece. Example:
            // 100 ASCII characters with a space at 75 give a limit of 79, a first piece of
            // characters 0 to 74, and a remainder starting with that space.
            if(j > 0)
            {
                String s1 = s.substring(0, j);
                s = s.substring(j);
                s1 = escapeTooltipText(s1);
                s1 = s1.concat(stringDecode("")).concat(wrapTooltipText(s));
                return s1;
            }
        }
        return escapeTooltipText(s);
    }

    /**
     * Replaces '<' (60), '>' (62) and '&' (38) each with its own fixed string and copies every
     * other character unchanged.
     */
    private String escapeTooltipText(String s)
    {
        boolean flag = NativeMozillaLibrary.branchGuard;
        StringBuffer stringbuffer = new StringBuffer();
        int i = s.length();
        for(int j = 0; j < i; j++)
        {
            char c = s.charAt(j);
            switch(c)
            {
            case 60:
                stringbuffer.append(stringDecode(""));
                if(!flag)
                    break;

            case 62:
                stringbuffer.append(stringDecode(""));
                if(!flag)
                    break;

            case 38:
                stringbuffer.append(stringDecode(""));
                if(!flag)
                    break;

            default:
                stringbuffer.append(c);
                break;
            }
            if(flag)
                break;
        }

        return stringbuffer.toString();
    }

    /**
     * Returns the index of the character at which the column count reaches 80, or the length when
     * it never does. Example: 100 ASCII characters reach 80 at index 79; 50 wide characters reach
     * it at index 39.
     */
    private int countCharsToLimit(String s)
    {
        boolean flag = NativeMozillaLibrary.branchGuard;
        int i = 0;
        int j = 0;
        while(j < s.length())
        {
            // wide characters count as two columns
            if(isWideChar(s.charAt(j)))
            {
                i += 2;
                if(flag)
                    i++;
            } else
            {
                i++;
            }
            if(i >= 80)
                break;
            j++;
            if(flag)
                break;
        }

        return j;
    }

    /**
     * Only CJK unified ideographs, hiragana, katakana and hangul syllables count as wide; every
     * other character counts as one column.
     */
    private boolean isWideChar(char c)
    {
        if(Character.UnicodeBlock.of(c) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || Character.UnicodeBlock.of(c) == Character.UnicodeBlock.HIRAGANA || Character.UnicodeBlock.of(c) == Character.UnicodeBlock.KATAKANA || Character.UnicodeBlock.of(c) == Character.UnicodeBlock.HANGUL_SYLLABLES)
            return true;
        else
            return false;
    }

    public void hideTooltip()
    {
        if(tipPopup != null)
            tipPopup.hide();
    }

    /**
     * Opens a modal find dialog centred on the canvas; setVisible blocks until it is closed. The
     * text field and check boxes are kept in fields and exposed through getFindField and the
     * check-box accessors.
     */
    public void launchFindInPageDialog()
    {
        boolean flag = NativeMozillaLibrary.branchGuard;
        JFrame jframe = new JFrame();
        JDialog jdialog = new JDialog(jframe, true);
        jdialog.setSize(400, 230);
        Component component = getComponent();
        Point point = component.getLocationOnScreen();
        // Centring example: a canvas at screen (100, 100) sized 800 by 600 puts the 400 by 230
        // dialog at (300, 285).
        jdialog.setLocation((int)point.getX() + component.getWidth() / 2 - jdialog.getWidth() / 2, (int)point.getY() + component.getHeight() / 2 - jdialog.getHeight() / 2);
        JPanel jpanel = new JPanel();
        JPanel jpanel1 = new JPanel();
        JButton jbutton = new JButton();
        JButton jbutton1 = new JButton();
        JLabel jlabel = new JLabel();
        findField = new JTextField();
        matchCaseBox = new JCheckBox();
        wrapBox = new JCheckBox();
        backwardsBox = new JCheckBox();
        // 2 is WindowConstants.DISPOSE_ON_CLOSE.
        jdialog.setDefaultCloseOperation(2);
        // FlowLayout alignment 1 is CENTER, with 10-pixel horizontal and 5-pixel vertical gaps.
        jpanel.setLayout(new FlowLayout(1, 10, 5));
        jpanel.setPreferredSize(new Dimension(40, 40));
        jbutton.setText(stringDecode(""));
        jbutton.setMaximumSize(new Dimension(80, 25));
        jbutton.setMinimumSize(new Dimension(80, 25));
        jbutton.setPreferredSize(new Dimension(80, 25));
        jpanel.add(jbutton);
        jbutton1.setText(stringDecode(""));
        jbutton1.setMaximumSize(new Dimension(80, 25));
        jbutton1.setMinimumSize(new Dimension(80, 25));
        jbutton1.setPreferredSize(new Dimension(80, 25));
        jpanel.add(jbutton1);
        // Grid: the label sits in column 0 of row 0, the text field in column 1 of row 0, and the
        // three check boxes in column 1 of rows 1 to 3; anchor 17 is GridBagConstraints.WEST.
        jpanel1.setLayout(new GridBagLayout());
        findField.setMinimumSize(new Dimension(300, 19));
        findField.setPreferredSize(new Dimension(300, 19));
        findField.addActionListener(new FindActionListener(this));
        jbutton.addActionListener(new FindAgainActionListener(this));
        jbutton1.addActionListener(new CloseDialogActionListener(this, jdialog));
        GridBagConstraints gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 1;
        gridbagconstraints.gridy = 0;
        jpanel1.add(findField, gridbagconstraints);
        matchCaseBox.setText(stringDecode(""));
        matchCaseBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        matchCaseBox.setMargin(new Insets(0, 0, 0, 0));
        matchCaseBox.setMaximumSize(new Dimension(130, 15));
        matchCaseBox.setMinimumSize(new Dimension(130, 15));
        matchCaseBox.setPreferredSize(new Dimension(130, 15));
        GridBagConstraints gridbagconstraints1 = new GridBagConstraints();
        gridbagconstraints1.gridx = 1;
        gridbagconstraints1.gridy = 1;
        gridbagconstraints1.anchor = 17;
        gridbagconstraints1.insets = new Insets(10, 0, 10, 0);
        jpanel1.add(matchCaseBox, gridbagconstraints1);
        wrapBox.setText(stringDecode(""));
        wrapBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        wrapBox.setMargin(new Insets(0, 0, 0, 0));
        wrapBox.setMaximumSize(new Dimension(130, 15));
        wrapBox.setMinimumSize(new Dimension(130, 15));
        wrapBox.setPreferredSize(new Dimension(130, 15));
        GridBagConstraints gridbagconstraints2 = new GridBagConstraints();
        gridbagconstraints2.gridx = 1;
        gridbagconstraints2.gridy = 2;
        gridbagconstraints2.anchor = 17;
        gridbagconstraints2.insets = new Insets(10, 0, 10, 0);
        jpanel1.add(wrapBox, gridbagconstraints2);
        backwardsBox.setText(stringDecode(""));
        backwardsBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        backwardsBox.setMargin(new Insets(0, 0, 0, 0));
        backwardsBox.setMaximumSize(new Dimension(130, 15));
        backwardsBox.setMinimumSize(new Dimension(130, 15));
        backwardsBox.setPreferredSize(new Dimension(130, 15));
        GridBagConstraints gridbagconstraints3 = new GridBagConstraints();
        gridbagconstraints3.gridx = 1;
        gridbagconstraints3.gridy = 3;
        gridbagconstraints3.anchor = 17;
        gridbagconstraints3.insets = new Insets(10, 0, 10, 0);
        jpanel1.add(backwardsBox, gridbagconstraints3);
        jlabel.setText(stringDecode(""));
        GridBagConstraints gridbagconstraints4 = new GridBagConstraints();
        gridbagconstraints4.gridx = 0;
        gridbagconstraints4.gridy = 0;
        gridbagconstraints4.ipadx = 5;
        gridbagconstraints4.ipady = 5;
        gridbagconstraints4.insets = new Insets(0, 5, 0, 5);
        jpanel1.add(jlabel, gridbagconstraints4);
        jdialog.getContentPane().add(jpanel, stringDecode(""));
        jdialog.getContentPane().add(jpanel1, stringDecode(""));
        jdialog.setTitle(stringDecode(""));
        jdialog.setResizable(false);
        jdialog.setVisible(true);
        if(flag)
            findToggle = !findToggle;
    }

    public void importCertificate(X509Certificate x509certificate, boolean flag)
    {
        ImportCertificateTask importcertificatetask = new ImportCertificateTask(this, x509certificate, flag);
        taskDispatcher.dispatchFirst(importcertificatetask);
    }

    public String[] getCertificateNameList()
    {
        GetCertificateNamesTask getcertificatenamestask = new GetCertificateNamesTask(this);
        taskDispatcher.dispatchFirst(getcertificatenamestask);
        return (String[])getcertificatenamestask.getResult();
    }

    public X509Certificate getCertificateByName(String s)
    {
        GetCertificateTask getcertificatebynametask = new GetCertificateTask(this, s);
        taskDispatcher.dispatchFirst(getcertificatebynametask);
        return (X509Certificate)getcertificatebynametask.getResult();
    }

    public X509Certificate[] getCertificates()
    {
        GetCertificatesTask getcertificatestask = new GetCertificatesTask(this);
        taskDispatcher.dispatchFirst(getcertificatestask);
        return (X509Certificate[])getcertificatestask.getResult();
    }

    public void setCertificateTrust(X509Certificate x509certificate, boolean flag)
    {
        SetCertificateTrustTask setcertificatetrusttask = new SetCertificateTrustTask(this, x509certificate, flag);
        taskDispatcher.dispatchFirst(setcertificatetrusttask);
    }

    /**
     * An Integer result of 1 means trusted.
     */
    public boolean getCertificateTrust(X509Certificate x509certificate)
    {
        GetCertificateTrustTask getcertificatetrusttask = new GetCertificateTrustTask(this, x509certificate);
        taskDispatcher.dispatchFirst(getcertificatetrusttask);
        return ((Integer)getcertificatetrusttask.getResult()).intValue() == 1;
    }

    public void deleteCertificate(X509Certificate x509certificate)
    {
        DeleteCertificateTask deletecertificatetask = new DeleteCertificateTask(this, x509certificate);
        taskDispatcher.dispatchFirst(deletecertificatetask);
    }

    /**
     * An encoding failure is rethrown as IllegalArgumentException with the original exception as
     * cause.
     */
    private void importCaCertificate(X509Certificate x509certificate)
    {
        try
        {
            NativeMozillaLibrary.importCertificateAuthorityCertificate(x509certificate.getEncoded());
        }
        catch(CertificateEncodingException certificateencodingexception)
        {
            IllegalArgumentException illegalargumentexception = new IllegalArgumentException(stringDecode(""));
            illegalargumentexception.initCause(certificateencodingexception);
            throw illegalargumentexception;
        }
    }

    private void importPkcs12File(File file, String s)
    {
        NativeMozillaLibrary.importPkcs12File(file.getAbsolutePath(), s);
    }

    public ICertificateService getCertificateService()
    {
        return certificateService;
    }

    public boolean isAntiAliasing()
    {
        return antiAliasing;
    }

    public int getTextAntiAliasing()
    {
        return textAntiAliasing;
    }

    /**
     * OFF never, ALL always, AUTO when d is at least the threshold: with a threshold of 12, sizes
     * 12 and 14 pass and 10 does not. Any other mode throws IllegalStateException.
     */
    private boolean shouldAntiAlias(double d)
    {
        int i = getTextAntiAliasing();
        switch(i)
        {
        default:
            throw new IllegalStateException(new StringBuffer().append(stringDecode("")).append(i).append("").toString());

        case RenderingOptimization.TEXT_ANTIALIAS_OFF:
            return false;

        case RenderingOptimization.TEXT_ANTIALIAS_AUTO:
            return d >= antiAliasTextThreshold;

        case RenderingOptimization.TEXT_ANTIALIAS_ALL:
            return true;
        }
    }

    public com.melralix.server.draw.DoubleFilter getFilter()
    {
        return canvasFilter;
    }

    /**
     * A new BooleanFlag per call, holding the current anti-aliasing setting.
     */
    public com.melralix.server.draw.BooleanFlag getBooleanFlag()
    {
        return new BooleanFlag(isAntiAliasing());
    }

    /**
     * Copies three values out of the argument; the renderingOptimization field keeps its original
     * object.
     */
    public void setRenderingOptimizations(RenderingOptimization renderingoptimization)
    {
        antiAliasing = renderingoptimization.isAntiAliasing();
        textAntiAliasing = renderingoptimization.getTextAntiAliasing();
        antiAliasTextThreshold = renderingoptimization.getAntiAliasTextAutoThreshold();
    }

    /**
     * Modes 1 and 2 turn one preference on and pass the mode to AppletPluginInstance; any other
     * value turns it off and passes 0.
     */
    public void setAppletMode(int i)
    {
        int j = i;
        if(i == 1 || i == 2)
        {
            setPrefProperty(stringDecode(""), true);
            if(NativeMozillaLibrary.branchGuard)
            {
                setPrefProperty(stringDecode(""), false);
                j = 0;
            }
        } else
        {
            setPrefProperty(stringDecode(""), false);
            j = 0;
        }
        AppletPluginInstance.updateState(j);
    }

    /**
     * The local flag drives fireBadCertificate, and the five preferences receive its inverse.
     */
    public void disableHTTPSDialog(boolean flag)
    {
        disableHttpsDialog = flag;
        setPrefProperty(stringDecode(""), !disableHttpsDialog);
        setPrefProperty(stringDecode(""), !disableHttpsDialog);
        setPrefProperty(stringDecode(""), !disableHttpsDialog);
        setPrefProperty(stringDecode(""), !disableHttpsDialog);
        setPrefProperty(stringDecode(""), !disableHttpsDialog);
    }

    public boolean getdisableHTTPSDialog()
    {
        return disableHttpsDialog;
    }

    public void enableImageLoading(boolean flag)
    {
        NativeMozillaLibrary.enableLoadImages(currentPointer(), flag);
    }

    /**
     * Stores the flag for isPluginsEnabled and also sends it to the engine.
     */
    public void enablePlugins(boolean flag)
    {
        pluginsEnabled = flag;
        NativeMozillaLibrary.enablePlugins(currentPointer(), flag);
    }

    public boolean isPluginsEnabled()
    {
        return pluginsEnabled;
    }

    /**
     * A new PluginService is created on every call.
     */
    public IPluginService getPluginService()
    {
        return new PluginService();
    }

    public void clearCache()
    {
        NativeMozillaLibrary.clearCache();
    }

    public boolean getHTTPHeadersEnabled()
    {
        return httpHeadersEnabled;
    }

    public void setHTTPHeadersEnabled(boolean flag)
    {
        httpHeadersEnabled = flag;
    }

    public IOptionsService getOptionsService()
    {
        return optionsService;
    }

    public String getSaveDirectory()
    {
        return saveDirectory;
    }

    public void setSaveDirectory(String s)
    {
        saveDirectory = s;
    }

    protected void setPendingUrl(String s)
    {
        pendingUrl = s;
    }

    protected String getPendingUrl()
    {
        return pendingUrl;
    }

    protected DomServicesForNative getDomServices()
    {
        return domFacade.getServices();
    }

    /**
     * as[0] holds the dialog's result and as[1] the done flag. The PromptTask is not kept; the
     * loop runs until as[1] turns true, and interrupts are swallowed so waiting continues.
     */
    boolean showPromptSynchronously(PromptEvent promptevent)
    {
        boolean as[] = new boolean[2];
        as[1] = false;
        new PromptTask(this, getBrowserThread(), this, as, promptevent, true);
        boolean flag;
        // pump events until the dialog reports completion in as[1]
        do
        {
            // Pending queue work is drained on each pass, then the thread waits up to 10 ms on as;
            // a last drain after completion runs work queued by the dialog.
            TaskQueue.drainPending();
            synchronized(as)
            {
                flag = as[1];
                if(!flag)
                    try
                    {
                        as.wait(10L);
                    }
                    catch(InterruptedException interruptedexception)
                    { }
            }
        } while(!flag);
        TaskQueue.drainPending();
        return as[0];
    }

    public IFindService getFindService()
    {
        return findService;
    }

    public void registerWindow(SwingWindow swingwindow)
    {
        windowRegistry.setWindow(swingwindow);
    }

    /**
     * Modal prompts first take stored proxy credentials and return them without any dialog.
     * Otherwise a prompt of type 5 when checkable, else 6, is shown synchronously; button result 1
     * yields the entered user name and password, anything else null.
     */
    AuthPromptResult authenticate(PromptInfo promptinfo)
    {
        if(promptinfo.isModal())
        {
            Credentials proxycredentials = proxyAuthStore.next();
            if(proxycredentials != null)
                return new AuthPromptResult(proxycredentials.getUserName(), proxycredentials.getPassword(), promptinfo.getCancelLabel());
        }
        int i = promptinfo.isCheckable() ? 5 : 6;
        PromptTextBuilder prompttextbuilder = new PromptTextBuilder();
        String s = prompttextbuilder.buildPrompt(promptinfo);
        PromptEvent promptevent = new PromptEvent(this, i, stringDecode(""), s, null, null, null, null, null);
        showPromptSynchronously(promptevent);
        if(promptevent.getButtonResult() == 1)
            return new AuthPromptResult(promptevent.getUserName(), promptevent.getPassword(), promptinfo.getCancelLabel());
        else
            return null;
    }

    /**
     * Both strings are turned into byte arrays before the task is queued on the Mozilla thread
     * without waiting.
     */
    private void openLink(String s, String s1)
    {
        byte abyte0[] = Strings.toBytes(s);
        byte abyte1[] = Strings.toBytes(s1);
        NativeMozillaLibrary.runOnMozillaThread(new OpenInWindowTask(this, abyte0, abyte1));
    }

    public AppletNotifier getAppletNotifier()
    {
        return appletDispatcher;
    }

    /**
     * Runs the runnable inline when the caller is already the browser thread; otherwise hands it
     * to the Mozilla thread's synchronous entry point with the tree lock.
     */
    public void runSynchronously(Runnable runnable)
    {
        if(BrowserFactory.isBrowserThread())
        {
            runnable.run();
            if(!NativeMozillaLibrary.branchGuard)
                return;
        }
        NativeMozillaLibrary.runOnMozillaThreadSynchronously(runnable, getComponent().getTreeLock(), SwingUtilities.isEventDispatchThread());
    }

    /**
     * Static bridges from here on let helper classes read or change private members of a given
     * canvas.
     */
    static boolean accepts(MozillaBrowserCanvas mozillabrowsercanvas, double d)
    {
        return mozillabrowsercanvas.shouldAntiAlias(d);
    }

    static Vector getBlockedUrls(MozillaBrowserCanvas mozillabrowsercanvas)
    {
        return mozillabrowsercanvas.blockedUrls;
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError with the original as cause.
     */
    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(classnotfoundexception);
        }
    }

    static void openLink(MozillaBrowserCanvas mozillabrowsercanvas, String s, String s1)
    {
        mozillabrowsercanvas.openLink(s, s1);
    }

    static void destroy(MozillaBrowserCanvas mozillabrowsercanvas)
    {
        mozillabrowsercanvas.destroyNativeInstance();
    }

    static JTextField getFindField(MozillaBrowserCanvas mozillabrowsercanvas)
    {
        return mozillabrowsercanvas.findField;
    }

    static JCheckBox getBackwardsBox(MozillaBrowserCanvas mozillabrowsercanvas)
    {
        return mozillabrowsercanvas.backwardsBox;
    }

    static JCheckBox getWrapBox(MozillaBrowserCanvas mozillabrowsercanvas)
    {
        return mozillabrowsercanvas.wrapBox;
    }

    static JCheckBox getMatchCaseBox(MozillaBrowserCanvas mozillabrowsercanvas)
    {
        return mozillabrowsercanvas.matchCaseBox;
    }

    static void importCertificateAuthority(MozillaBrowserCanvas mozillabrowsercanvas, X509Certificate x509certificate)
    {
        mozillabrowsercanvas.importCaCertificate(x509certificate);
    }

    static void importPkcs12(MozillaBrowserCanvas mozillabrowsercanvas, File file, String s)
    {
        mozillabrowsercanvas.importPkcs12File(file, s);
    }

    static boolean isSuppressSecondClick(MozillaBrowserCanvas mozillabrowsercanvas)
    {
        return mozillabrowsercanvas.suppressSecondClick;
    }

    /**
     * Returns the value just assigned.
     */
    static boolean setSuppressSecondClick(MozillaBrowserCanvas mozillabrowsercanvas, boolean flag)
    {
        return mozillabrowsercanvas.suppressSecondClick = flag;
    }

    static Margins getPrinterMargins(MozillaBrowserCanvas mozillabrowsercanvas)
    {
        return mozillabrowsercanvas.printerMargins;
    }

    static PrinterJob createJob(MozillaBrowserCanvas mozillabrowsercanvas)
    {
        return mozillabrowsercanvas.createPrinterJob();
    }

    static PrintRequestAttributeSet getPrintAttributes(MozillaBrowserCanvas mozillabrowsercanvas)
    {
        return mozillabrowsercanvas.printRequestAttributes;
    }

    static SwingWindowHolder getWindowRegistry(MozillaBrowserCanvas mozillabrowsercanvas)
    {
        return mozillabrowsercanvas.windowRegistry;
    }

    /**
     * XORs each character with one of five fixed characters chosen by its index modulo 5; the
     * length is unchanged, and applying it twice gives back the input.
     */
    private static String stringDecode(String s)
    {
        char ac[] = s.toCharArray();
        int l = ac.length;
        for(int i = 0; i < l; i++)
        {
            int k = i;
            char c = ac[k];
            char c1;
            switch(i % 5)
            {
            case 1:
                c1 = '\\';
                break;

            case 2:
                c1 = '\036';
                break;

            case 3:
                c1 = '}';
                break;

            case 0:
                c1 = '[';
                break;

            default:
                c1 = 'U';
                break;
            }
            ac[k] = (char)(c ^ c1);
        }

        return new String(ac);
    }

}
