package com.melralix.server.find;

import com.melralix.server.MozillaBrowserCanvas;
import com.melralix.swing.FindFlag;
import com.melralix.swing.IFindService;

import java.awt.Color;

public class FindService implements IFindService {
    
    // configuration
    
    /** Time slice in milliseconds passed to the native search. */
    private static final int TIMESLICE_MILLISECONDS = 100;

    // dependencies

    /** The browser. */
    private final PointerProvider browser;

    /** Converts Swing colors to native ints. */
    private final ColorConverter colorConverter;

    /** Provides tokens that become stale once searches are cancelled. */
    private final HeartbeatService heartbeatService;

    /** Converts FindFlag objects to native flag values. */
    private final FindFlagMapper findFlagMapper;

    /**
     * Knows how to convert MatchDirection objects to match direction flags.
     */
    private final MatchDirectionMapper nextMatchFlagMapper;

    /** Native methods for highlighting find results. */
    private final NativeFindApi nativeMethods;
    public static boolean swapFlag;

    // init

    /**
     * Class constructor.
     * @param browser The browser.
     */
    public FindService(PointerProvider browser) {
        this(browser, new ColorConverter(), new HeartbeatService(), FindFlagMapper.getInstance(), MatchDirectionMapper.getInstance(), new NativeFindApiImpl());
    }

    /** Class constructor. */
    FindService(PointerProvider pointer, ColorConverter colorConverter, HeartbeatService heartbeatService, FindFlagMapper findFlagMapper, MatchDirectionMapper matchDirectionMapper, NativeFindApi nativeFindApi) {
        // inject dependencies
        browser = pointer;
        this.colorConverter = colorConverter;
        this.heartbeatService = heartbeatService;
        this.findFlagMapper = findFlagMapper;
        this.nextMatchFlagMapper = matchDirectionMapper;
        this.nativeMethods = nativeFindApi;
        if (swapFlag) {
            MozillaBrowserCanvas.swapFlag = !MozillaBrowserCanvas.swapFlag;
        }
    }

    // interface implementation

    /**
     * Highlights all matches of <code>findString</code> on the current HTML
     * page displayed in this Mozilla canvas.
     *
     * @param findString
     *            the string that is being searched for on the current page
     * @param surroundColor
     *            the color for highlighting the matching text
     */
    public void findAndHighlight(String findString, Color surroundColor) {
        findAndHighlight(findString, surroundColor, null);
    }
    
    /**
     * Highlights all matches of <code>searchTerm</code> on the current HTML
     * page displayed in this Mozilla canvas.
     *
     * @param searchTerm
     *            the string that is being searched for on the current page
     * @param color
     *            the color for highlighting the matching text
     * @param flags
     *            the flags that modify how the find operates (can be null for none)
     */
    public void findAndHighlight(String searchTerm, Color color, FindFlag[] flags) {
        String newSearchTerm = normalizeSearchTerm(searchTerm);
        if (newSearchTerm.length() <= 0) {
           return;
        }
        int colorValue = colorConverter.convertColor(color);
        int flagValue = findFlagMapper.combineFlagValues(flags);
        doFindAndSurround(newSearchTerm, colorValue, flagValue, makeFindBundle());
    }

    /** Normalizes a string to search for by replacing pattern matches with spaces and trimming. */
    private String normalizeSearchTerm(String searchTerm) {
        String newSearchTerm = searchTerm.replaceAll(decodeString(""), " ");
        newSearchTerm = newSearchTerm.trim();
        return newSearchTerm;
    }

    /** Create the bundle passed to the native find, tied to the current heartbeat. */
    private FindBundle makeFindBundle() {
        return new FindBundle(heartbeatService.createToken());
    }

    /** Jump to the Mozilla thread to do the find and surround the result. */
    private void doFindAndSurround(String searchTerm, int color, int flags, FindBundle bundle) {
        FindAndHighlightTask task = new FindAndHighlightTask(this, searchTerm, color, flags, bundle);
        nativeMethods.runOnMozillaThread(task);
    }

    /**
     * Cancels any in-progress incremental find-and-highlight operations.
     */
    public void cancelAllSearches() {
        heartbeatService.increment();
    }

    /**
     * Clears any highlighted find matches.
     */
    public void clearAllMatches() {
        ClearMatchesTask task = new ClearMatchesTask(this);
        nativeMethods.runOnMozillaThread(task);
    }

    /**
     * Searches for the next match of a previous
     * <code>findAndHighlight(String, Color)</code> operation.
     */
    public void nextMatch() {
        doNextMatch(null);
    }

    /**
     * Searches for the previous match of a previous
     * <code>findAndHighlight(String, Color)</code> operation.
     */
    public void previousMatch() {
        doNextMatch(new MatchDirection[] { MatchDirection.DEFAULT });
    }

    /** Jump to the Mozilla thread to highlight the next find-and-match. */
    private void doNextMatch(MatchDirection[] directions) {
        int directionFlags = nextMatchFlagMapper.combineFlags(directions);
        NextMatchTask task = new NextMatchTask(this, directionFlags);
        nativeMethods.runOnMozillaThread(task);
    }

    static PointerProvider getBrowser(FindService service) {
        return service.browser;
    }

    static NativeFindApi getNativeMethods(FindService service) {
        return service.nativeMethods;
    }

    private static String decodeString(String s) {
        char[] charArray = s.toCharArray();
        for (int i = 0, charArrayLength = charArray.length; i < charArrayLength; i++) {
            switch(i % 5) {
                case 0: charArray[i] = (char) (charArray[i] ^ 0x4f); break;
                case 1: charArray[i] = (char) (charArray[i] ^ 0x51); break;
                case 2: charArray[i] = (char) (charArray[i] ^ 0x4); break;
                case 3: charArray[i] = (char) (charArray[i] ^ 0x3e); break;
                default: charArray[i] = (char) (charArray[i] ^ 0x2e); break;
            }
        }
        return new String(charArray);
    }

}
