/*
 * Configures and creates MozillaBrowserCanvas instances and prepares the files they need on disk.
 * The static initializer derives platform-specific names through TokenFormatter. Jar lookups try
 * configured directories, entries of a system-property path list, a class loader resource and a
 * plain path, in that order, and extract the first jar found into a working directory under
 * profileRoot. installJarOnce pairs cleanupOldFiles with extractEntries through an index of
 * written files and directories. The static initialized flag marks a setup phase that ends on the
 * first createBrowserCanvas call, which loads the native libraries; several setters behave
 * differently on either side of it.
 */
package com.melralix.server;

import com.melralix.server.applet.CacheIndex;
import com.melralix.server.applet2.net.StreamHandlerRegistry;
import com.melralix.server.config.BrowserType;
import com.melralix.server.config.Marker;
import com.melralix.server.config.TokenFormatter;
import com.melralix.server.config.UserAgentInfo;
import com.melralix.server.pointer.MozillaPointer;
import com.melralix.server.util.Strings;
import com.melralix.swing.IBrowserCanvas;
import com.melralix.swing.IMozillaBrowserCanvas;
import com.melralix.swing.event.JavascriptEvent;

import java.awt.Font;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.JarURLConnection;
import java.net.URL;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import javax.swing.SwingUtilities;

public class BrowserFactory {
	/**
	 * isBrowserThread compares the current thread against this with equals, so while it is null no
	 * thread counts as the browser thread.
	 */
	static Thread browserThread = null;
	private static File jarDirectory = null;
	private static File extraJarDirectory = null;
	/**
	 * Passed to TokenFormatter in initialize, so it changes every derived name; enableDebug sets
	 * it to TRUE and re-derives them.
	 */
	static BooleanFlag logLevel = BooleanFlag.FALSE;
	/**
	 * Read from a system property once at class load; getWorkingDir builds every working path from
	 * it, and setProfileRoot can replace it only before the first canvas is created.
	 */
	private static String profileRoot = System.getProperties().getProperty(decryptString(""));
	private static String libraryName = "";
	/**
	 * Stays empty until loadPrimaryJars records the working directory, whether or not a jar was
	 * found.
	 */
	private static String resolvedDir = new String();
	private static String jarName;
	static String resourceName;
	private static String primaryJarName;
	private static String secondaryJarName;
	private static String configKey = "";
	private static String configValue = "";
	private static String resourcePath = "";
	private static boolean debugOutputEnabled = false;
	/**
	 * Lets loadFromPath delete even after the first canvas has been created.
	 */
	static boolean forceLoad = false;
	public static final int CODE_0 = 0;
	public static final int CODE_1 = 1;
	public static final int CODE_2 = 2;
	public static final int CODE_3 = 3;
	public static final int CODE_4 = 4;
	public static final int CODE_5 = 5;
	private static final int NO_VALUE = -1;
	/**
	 * Holds NO_VALUE (-1) while initialize runs, then the code reported by the formatter.
	 */
	private static int resultCode;
	private static String subdirName;
	private static final String emptyPrefix = "";
	private static final String emptySuffix = "";
	private static final String emptyText = "";

	static boolean isBrowserThread() {
		return Thread.currentThread().equals(browserThread);
	}

	public static void setJarDirectory(File directory) {
		jarDirectory = directory;
	}

	public static void setJarDirectoryPath(String path) {
		setJarDirectory(new File(path));
	}

	public static void setExtraJarDirectory(File directory) {
		extraJarDirectory = directory;
	}

	public static void setExtraJarDirectoryPath(String path) {
		setExtraJarDirectory(new File(path));
	}

	public static void enableDebug() {
		logLevel = BooleanFlag.TRUE;
		initialize();
	}

	public static int getResultCode() {
		return resultCode;
	}

	/**
	 * Runs from the static initializer and again from enableDebug; each run overwrites all derived
	 * names, including any value given earlier through setLibraryName.
	 */
	private static final void initialize() {
		subdirName = decryptString("");
		resultCode = NO_VALUE;
		UserAgentInfo agentInfo = new UserAgentInfo(System.getProperties());
		Marker marker = agentInfo.isUnknown() ? Marker.DEFAULT : Marker.EMPTY;
		BrowserType browserType;
		// The first check that matches wins, so an environment that satisfies several checks, for
		// example both isAlternate and isMacOs, gets the earlier type.
		if (agentInfo.isAlternate()) {
			browserType = BrowserType.SEVENTH;
		} else if (agentInfo.isMacOs()) {
			browserType = BrowserType.SECOND;
		} else if (agentInfo.isUnixLike()) {
			browserType = agentInfo.isUnixDesktopVariant() ? BrowserType.FIFTH : BrowserType.FOURTH;
		} else if (agentInfo.isLinux()) {
			browserType = BrowserType.THIRD;
		} else if (agentInfo.isOtherOs()) {
			browserType = BrowserType.SIXTH;
		} else {
			if (!agentInfo.isWindows()) {
				// Thrown from the static initializer, this surfaces as ExceptionInInitializerError
				// and the class cannot be used.
				throw new RuntimeException(decryptString(""));
			}

			browserType = BrowserType.FIRST;
		}

		TokenFormatter formatter = new TokenFormatter(browserType, marker, logLevel);
		resultCode = formatter.getCode();
		subdirName = formatter.getFullName();
		jarName = formatter.getShortName();
		resourceName = formatter.getKindName();
		primaryJarName = formatter.getTitle();
		secondaryJarName = formatter.getDescription();
		libraryName = formatter.getCategory();
		resourcePath = formatter.getAlias();
		EventDispatchGate.reset();
	}

	public static String getBuildVersion() {
		return Constants.PRIMARY_KEY_NAME;
	}

	public static String getResolvedDir() {
		return resolvedDir;
	}

	/**
	 * Deletes the file or directory tree at path, but only before the first canvas exists or when
	 * forceLoad is set; the result says whether deletion was attempted, not whether it succeeded.
	 */
	private static boolean loadFromPath(String path) {
		boolean deleted = false;
		if (initialized || forceLoad) {
			deleteRecursively(new File(path));
			deleted = true;
		}

		return deleted;
	}

	public static boolean loadDefaultJar() {
		boolean result = loadFromPath(getDefaultLibraryPath());
		return result;
	}

	/**
	 * A task bound to a canvas goes to that canvas's own queue thread, which is also set as its
	 * listener; a task without a canvas runs on the Swing event thread instead.
	 */
	static void startTask(BrowserTask task) {
		MozillaBrowserCanvas canvas = task.canvas;
		if (canvas != null) {
			TaskQueueThread queue = canvas.getBrowserThread();
			task.setListener(queue);
			queue.submit(new BrowserTaskRunnable(task));
			// While flowFlag is set, a queued task is also posted to the Swing event thread.
			if (!NativeMozillaLibrary.flowFlag) {
				return;
			}
		}

		SwingUtilities.invokeLater(task);
	}

	protected BrowserFactory() {
	}

	public static void shutdownCanvas(IBrowserCanvas canvas) {
		if (canvas instanceof MozillaBrowserCanvas) {
			((MozillaBrowserCanvas) canvas).shutdownSync();
		}

	}

	/**
	 * The first call does the one-time native setup under lock; each call, the first included,
	 * returns a new canvas added to canvasRegistry.
	 */
	public static IMozillaBrowserCanvas createBrowserCanvas() {
		synchronized (lock) {
			// initialized is true from class load until this block clears it, so the shutdown
			// hook, the library load and the stored registration each happen once.
			if (initialized) {
				Runtime.getRuntime().addShutdownHook(new MemoryReleaseThread());
				// Uses whatever configuration is current at this moment, so setLoadConfiguration
				// must be called before the first canvas is created.
				NativeMozillaLibrary.loadLibraries(loadConfiguration);
				// Delivers the key and value that setLoadParams stored during the setup phase.
				canvasHost.dispatchFirst(new SetRegistrationTask(null, configKey, configValue));
				initialized = false;
			}
		}

		return newMozillaCanvas();
	}

	static MozillaBrowserCanvas newMozillaCanvas() {
		MozillaBrowserCanvas canvas = new MozillaBrowserCanvas(canvasHost);
		canvasRegistry.register(canvas);
		return canvas;
	}

	public static void submitCommand(BrowserCommand command) {
		canvasHost.dispatchFirst(command);
	}

	/**
	 * Before the first canvas the pair is only stored, and a later call replaces it; afterwards it
	 * is dispatched at once.
	 */
	public static void setLoadParams(String key, String value) {
		if (initialized) {
			configKey = key;
			configValue = value;
			if (!NativeMozillaLibrary.flowFlag) {
				return;
			}
		}

		canvasHost.dispatchFirst(new SetRegistrationTask(null, key, value));
	}

	static MozillaBrowserCanvas findCanvas(MozillaPointer pointer) {
		return canvasRegistry.findByPointer(pointer);
	}

	static MozillaBrowserCanvas getCurrentCanvas() {
		return canvasRegistry.findAny();
	}

	/**
	 * Each call creates and registers another canvas.
	 */
	static Object getProvidedValue() {
		return createBrowserCanvas();
	}

	public static IMozillaBrowserCanvas[] getAllBrowsers() {
		return canvasRegistry.toArray();
	}

	public static void extractJar(JarFile jar) {
		extractEntries(jar, getDataDirectory(), false);
	}

	public static void installJar(JarFile jar) {
		installJarOnce(jar);
	}

	/**
	 * Copies each jar entry under targetDir, keeping the entry's relative path; with writeIndex it
	 * then writes an index: a header line, the canonical paths of written files, a second line,
	 * then the directories that mkdirs newly created.
	 */
	private static void extractEntries(JarFile jar, String targetDir, boolean writeIndex) {
		boolean stopEarly = NativeMozillaLibrary.flowFlag;
		try {
			Vector writtenFiles = new Vector();
			Vector createdDirs = new Vector();
			Enumeration entries = jar.entries();

			while (entries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				InputStream input = jar.getInputStream(entry);
				if (entry == null) {
					break;
				}

				String entryName = entry.getName();
				String targetPath = new StringBuffer()
						.append(targetDir)
						.append(File.separator)
						.append(entryName)
						.toString();
				label69: {
					// Entries whose target path contains the checked text are skipped entirely:
					// nothing is written and nothing recorded.
					if (targetPath.indexOf(decryptString("")) == -1) {
						if (entry.isDirectory()) {
							File directory = new File(targetPath);
							// Only directories created by this call are recorded, so directories
							// that already existed are never listed for later removal.
							if (directory.mkdirs()) {
								createdDirs.add(directory.getCanonicalPath());
							}

							if (!stopEarly) {
								break label69;
							}
						}

						int offset = 0;
						byte[] buffer = new byte[1024];
						// Opening the stream truncates an existing file, so re-extraction
						// overwrites earlier content.
						FileOutputStream output = new FileOutputStream(targetPath);

						int read;
						// Copies in 1024-byte chunks until read returns -1.
						while ((read = input.read(buffer)) > -1) {
							output.write(buffer, 0, read);
							if (stopEarly) {
								break;
							}
						}

						output.close();
						writtenFiles.add(new File(targetPath).getCanonicalPath());
					}
				}

				input.close();
				if (stopEarly) {
					break;
				}
			}

			if (writeIndex) {
				File indexFile = new File(new StringBuffer()
						.append(targetDir)
						.append(File.separator)
						.append(decryptString(""))
						.append(File.separator)
						.append(decryptString(""))
						.toString());
				PrintStream indexStream = new PrintStream(new FileOutputStream(indexFile));
				indexStream.println(decryptString(""));
				int index = 0;

				while (index < writtenFiles.size()) {
					indexStream.println((String) writtenFiles.elementAt(index));
					++index;
					if (stopEarly) {
						break;
					}
				}

				indexStream.println(decryptString(""));
				index = 0;

				while (index < createdDirs.size()) {
					indexStream.println((String) createdDirs.elementAt(index));
					++index;
					if (stopEarly) {
						break;
					}
				}

				indexStream.close();
				return;
			}
		} catch (IOException e) {
			return;
		}

	}

	/**
	 * Removes the paths listed in an index under baseDir/subDir and records progress in a log file
	 * under baseDir; synchronized on the class together with installJarOnce.
	 */
	private static synchronized void cleanupOldFiles(String baseDir, String subDir,
			boolean onlyIfNoLog) {
		boolean stopEarly = NativeMozillaLibrary.flowFlag;
		String subPath = new StringBuffer()
				.append(baseDir)
				.append(File.separator)
				.append(subDir)
				.toString();
		Stack pending = new Stack();
		boolean inDirSection = false;
		File subDirFile = new File(subPath);
		if (subDirFile.exists() && subDirFile.isDirectory()) {
			File logFile = new File(new StringBuffer()
					.append(baseDir)
					.append(File.separator)
					.append(decryptString(""))
					.toString());
			// With onlyIfNoLog set, an existing log file means cleanup is skipped; otherwise the
			// log is recreated, which drops its earlier content.
			if (!onlyIfNoLog || onlyIfNoLog && !logFile.exists()) {
				try {
					PrintStream log = new PrintStream(new FileOutputStream(
							logFile));
					log.println(decryptString(""));
					File listFile = new File(new StringBuffer()
							.append(subPath)
							.append(File.separator)
							.append(decryptString(""))
							.toString());
					label176: {
						if (listFile.exists()) {
							try {
								BufferedReader reader = new BufferedReader(
										new FileReader(listFile));

								String line;
								// The two marker lines switch between the file section and the
								// directory section; every other line is a path handled by the
								// current section.
								while ((line = reader.readLine()) != null) {
									if (decryptString("")
											.equals(line)) {
										inDirSection = false;
										if (!stopEarly) {
											continue;
										}
									}

									if (decryptString("")
											.equals(line)) {
										inDirSection = true;
										if (!stopEarly) {
											continue;
										}
									}

									try {
										// directories are removed after their files
										if (inDirSection) {
											// Directories are pushed onto a stack, so they are
											// handled after all files, in reverse of their listed
											// order, which removes a directory listed after its
											// parent first.
											pending.push(line);
											if (!stopEarly) {
												continue;
											}
										}

										log.println(new StringBuffer()
												.append(decryptString(""))
												.append(line)
												.toString());
										File file = new File(line);
										// A path that cannot be removed now is queued for removal
										// at JVM exit.
										if (file.delete() && !file.exists()) {
											continue;
										}

										log.println(decryptString(""));
										file.deleteOnExit();
										continue;
									} catch (Exception e) {
										log.println(new StringBuffer()
												.append(decryptString(""))
												.append(line)
												.toString());
										if (!stopEarly) {
											continue;
										}
									}
									break;
								}

								reader.close();
								listFile.delete();
								int attempts = 0;

								do {
									// Each failed directory deletion goes back to the bottom of
									// the stack and counts as one attempt; after 500 failures the
									// rest stay on disk.
									if (pending.size() <= 0 || attempts >= 500) {
										break;
									}

									String path = (String) pending.pop();
									log.println(new StringBuffer()
											.append(decryptString(""))
											.append(path)
											.toString());
									File pendingFile = new File(path);
									if (pendingFile.exists()
											&& (!pendingFile.delete() || pendingFile
													.exists())) {
										pending.add(0, path);
										log.println(decryptString(""));
										++attempts;
									}
								} while (!stopEarly);
								// Skips the recursive delete below, so with an index present only
								// the listed paths are removed; the tree is deleted wholesale only
								// when no index exists.
								break label176;
							} catch (IOException e) {
								log.println(decryptString(""));
								// A read error also skips the recursive delete.
								if (!stopEarly) {
									break label176;
								}
							}
						}

						log.println(new StringBuffer()
								.append(decryptString(""))
								.append(subPath)
								.append(decryptString(""))
								.toString());
						deleteRecursively(subDirFile);
					}

					log.close();
				} catch (FileNotFoundException e) {
					;
				}
			}
		}

	}

	/**
	 * A marker path ending in libraryName decides whether the jar counts as installed; when it is
	 * absent, old files are cleaned up first and the jar is extracted with an index, so the next
	 * cleanup can undo this install.
	 */
	private static synchronized void installJarOnce(JarFile jar) {
		if (jar != null) {
			String workingDir = getWorkingDir();
			String markerPath = new StringBuffer()
					.append(workingDir)
					.append(File.separator)
					.append(decryptString(""))
					.append(File.separator)
					.append(libraryName)
					.toString();
			if (!(new File(markerPath)).exists()) {
				cleanupOldFiles(workingDir, decryptString(""), false);
				extractEntries(jar, workingDir, true);
			}

		}
	}

	/**
	 * Depth first: children go before their parent, since deleting a non-empty directory fails; a
	 * failed delete is ignored.
	 */
	private static void deleteRecursively(File file) {
		if (file.exists()) {
			if (file.isDirectory()) {
				File[] children = file.listFiles();
				if (children != null) {
					int index = 0;

					do {
						if (index >= children.length) {
							break;
						}

						deleteRecursively(children[index]);
						++index;
					} while (!NativeMozillaLibrary.flowFlag);
				}
			}

			file.delete();
		}

	}

	public static void setLibraryName(String name) {
		libraryName = name;
	}

	/**
	 * Search order is jarDirectory, the path list, a class loader resource named resourceName,
	 * then primaryJarName as a plain path; the first jar that opens is extracted without an index.
	 */
	static void loadPrimaryJars() {
		String name = primaryJarName;
		String workingDir = getWorkingDir();
		Object unused = null;
		JarFile jar = findJarInJarDirectory(name);
		if (jar == null) {
			jar = findJarInClasspath(name);
		}

		if (jar == null) {
			jar = findJarInClassLoader(resourceName);
		}

		if (jar == null) {
			jar = findJarAtPath(name);
		}

		if (jar != null) {
			extractEntries(jar, workingDir, false);
		}

		resolvedDir = workingDir;
	}

	/**
	 * Same search as loadPrimaryJars but for secondaryJarName, with two class loader resources
	 * tried; resolvedDir is left unchanged.
	 */
	static void loadSecondaryJars() {
		String name = secondaryJarName;
		String workingDir = getWorkingDir();
		Object unused = null;
		JarFile jar = findJarInJarDirectory(name);
		if (jar == null) {
			jar = findJarInClasspath(name);
		}

		if (jar == null) {
			jar = findJarInClassLoader(decryptString(""));
		}

		if (jar == null) {
			jar = findJarInClassLoader(decryptString(""));
		}

		if (jar == null) {
			jar = findJarAtPath(name);
		}

		if (jar != null) {
			extractEntries(jar, workingDir, false);
		}

	}

	/**
	 * Returns null when jarDirectory is unset or nothing matches.
	 */
	private static JarFile findJarInJarDirectory(String name) {
		JarFile jar = null;
		File directory = jarDirectory;
		if (directory != null) {
			if (directory.isDirectory()) {
				File[] files = directory.listFiles();
				int index = 0;

				do {
					if (index >= files.length) {
						return jar;
					}

					// Names compare case-insensitively; a matching file that fails to open as a
					// jar is skipped and the scan goes on.
					if (name.equalsIgnoreCase(files[index].getName())) {
						try {
							jar = new JarFile(files[index]);
							return jar;
						} catch (Exception e) {
							;
						}
					}

					++index;
				} while (!NativeMozillaLibrary.flowFlag);

				return jar;
			}

			// jarDirectory may also point at the jar itself, in which case its own name must
			// match.
			if (name.equalsIgnoreCase(directory.getName())) {
				try {
					jar = new JarFile(directory);
				} catch (Exception e) {
					;
				}
			}
		}

		return jar;
	}

	/**
	 * Splits one system property by the separator held in another, and opens the first existing
	 * entry whose file name matches case-insensitively.
	 */
	private static JarFile findJarInClasspath(String name) {
		String classPath = System.getProperty(decryptString(""));
		String separator = System.getProperty(decryptString(""));
		JarFile jar = null;
		StringTokenizer tokenizer = new StringTokenizer(classPath, separator);

		while (tokenizer.hasMoreTokens() && jar == null) {
			String entry = tokenizer.nextToken();
			File candidate = new File(entry);
			if (candidate.exists() && name.equalsIgnoreCase(candidate.getName())) {
				try {
					jar = new JarFile(candidate);
				} catch (Exception e) {
					;
				}
			}

			if (NativeMozillaLibrary.flowFlag) {
				break;
			}
		}

		return jar;
	}

	/**
	 * An unreadable or non-jar resource gives null, because every exception from resolving and
	 * opening it is swallowed.
	 */
	private static JarFile findJarInClassLoader(String name) {
		JarFile jar = null;
		// The anchor class is loaded once and cached in anchorClass; a failure to load it is not
		// caught here and propagates.
		Class anchor = anchorClass == null ? (anchorClass = loadClassByName(decryptString("")))
				: anchorClass;
		URL resource = anchor.getClassLoader().getResource(name);
		if (resource != null) {
			try {
				jar = new JarFile(resolveJarFile(resource));
			} catch (Exception e) {
				;
			}
		}

		return jar;
	}

	/**
	 * A relative path resolves against the JVM's current directory, not the working directory.
	 */
	private static JarFile findJarAtPath(String path) {
		JarFile jar = null;
		File file = new File(path);
		if (file.exists()) {
			try {
				jar = new JarFile(file);
			} catch (Exception e) {
				;
			}
		}

		return jar;
	}

	/**
	 * Tries extraJarDirectory, jarDirectory, the path list, a class loader resource built from
	 * resourcePath, then jarName as a plain path, and installs the first jar that opens.
	 */
	static void findAndInstallJar() {
		boolean stopEarly = NativeMozillaLibrary.flowFlag;
		String wantedName = jarName;
		String classPath = System.getProperty(decryptString(""));
		String separator = System.getProperty(decryptString(""));
		JarFile jar = null;
		File extraDir = extraJarDirectory;
		if (extraDir != null) {
			if (extraDir.isDirectory()) {
				File[] files = extraDir.listFiles();
				int index = 0;

				do {
					if (index >= files.length) {
						break;
					}

					if (wantedName.equalsIgnoreCase(files[index].getName())) {
						try {
							jar = new JarFile(files[index]);
							break;
						} catch (Exception e) {
							;
						}
					}

					++index;
				} while (!stopEarly);
			} else if (wantedName.equalsIgnoreCase(extraDir.getName())) {
				try {
					jar = new JarFile(extraDir);
				} catch (Exception e) {
					;
				}
			}
		}

		File baseDir = jarDirectory;
		label289: {
			// The directory scan jumps past the name check below, so the check runs only when
			// jarDirectory is not a directory.
			if (jar == null && baseDir != null) {
				if (baseDir.isDirectory()) {
					File[] files = baseDir.listFiles();
					int index = 0;

					while (true) {
						label265: {
							if (index < files.length) {
								if (wantedName.equalsIgnoreCase(files[index]
										.getName())) {
									try {
										jar = new JarFile(files[index]);
										break label265;
									} catch (Exception e) {
										;
									}
								}

								++index;
								if (!stopEarly) {
									continue;
								}
							}
						}

						if (stopEarly) {
							break;
						}
						break label289;
					}
				}

				if (wantedName.equalsIgnoreCase(baseDir.getName())) {
					try {
						jar = new JarFile(baseDir);
					} catch (Exception e) {
						;
					}
				}
			}
		}

		if (jar == null) {
			StringTokenizer tokenizer = new StringTokenizer(classPath, separator);

			do {
				if (!tokenizer.hasMoreTokens() || jar != null) {
					break;
				}

				String entry = tokenizer.nextToken();
				File candidate = new File(entry);
				if (candidate.exists() && wantedName.equalsIgnoreCase(candidate.getName())) {
					try {
						jar = new JarFile(candidate);
					} catch (Exception e) {
						;
					}
				}
			} while (!stopEarly);
		}

		if (jar == null) {
			Class anchor = anchorClass == null ? (anchorClass = loadClassByName(decryptString("")))
					: anchorClass;
			URL resource = anchor.getClassLoader().getResource(
					new StringBuffer().append(decryptString("")).append(
							resourcePath).toString());
			if (resource != null) {
				try {
					jar = new JarFile(resolveJarFile(resource));
				} catch (Exception e) {
					;
				}
			}
		}

		if (jar == null) {
			File localFile = new File(wantedName);
			if (localFile.exists()) {
				try {
					jar = new JarFile(localFile);
				} catch (Exception e) {
					;
				}
			}
		}

		if (jar != null) {
			installJarOnce(jar);
			if (!stopEarly) {
				return;
			}
		}

		// Reached when nothing was installed, so the next search skips extraJarDirectory.
		extraJarDirectory = null;
	}

	/**
	 * Builds profileRoot, a fixed folder and subdirName, creating missing directories; returns the
	 * canonical path, or an empty string if the directory cannot be created or resolved.
	 */
	protected static String getWorkingDir() {
		String rootDir = new StringBuffer()
				.append(profileRoot)
				.append(File.separator)
				.append(decryptString("")).toString();
		String workingDir = new StringBuffer().append(rootDir).append(File.separator)
				.append(subdirName).toString();
		File directory = new File(workingDir);
		if (!directory.exists() && !directory.mkdirs()) {
			workingDir = "";
		}

		try {
			File resolved = new File(workingDir);
			if (workingDir.length() > 0) {
				workingDir = resolved.getCanonicalPath();
			}
		} catch (Exception e) {
			workingDir = "";
		}

		return workingDir;
	}

	/**
	 * Applies only before the first canvas is created and returns whether it did.
	 */
	public static boolean setProfileRoot(String root) {
		boolean changed = false;
		if (initialized) {
			profileRoot = root;
			changed = true;
		}

		return changed;
	}

	public static void setLoadConfiguration(LoadConfiguration configuration) {
		loadConfiguration = configuration;
	}

	static String getCoreComponentsDir() {
		return loadConfiguration.getCoreComponentsLoadDir();
	}

	/**
	 * Returns the absolute path of a fixed file inside the configured wrapper directory, converted
	 * to bytes by Strings.toBytes.
	 */
	static byte[] readGtkWrapperBytes() {
		return Strings
				.toBytes((new File(loadConfiguration.getGtkWrapperLoadDir(),
						decryptString("")))
						.getAbsolutePath());
	}

	static String getDefaultLibraryPath() {
		// Resolved against getWorkingDir, so this also creates the working directory if needed.
		return (new File(getWorkingDir(), decryptString(""))).getAbsolutePath();
	}

	public static void registerApplet(Class appletClass) {
		StreamHandlerRegistry.getInstance().install(appletClass);
	}

	/**
	 * A directory set through setExplicitDirectory takes precedence over the one derived from the
	 * data directory.
	 */
	public static String getLibraryDirectory() {
		if (explicitDirectory != null) {
			return explicitDirectory.getAbsolutePath();
		} else {
			return new StringBuffer().append(getDataDirectory()).append(
					File.separator).append(decryptString(""))
					.toString();
		}
	}

	public static void setExplicitDirectory(File directory) {
		explicitDirectory = directory;
	}

	public static void stopApplets() {
		CacheIndex.getInstance().clearEntries();
	}

	public static void setAppletTimeout(long timeout) {
		CacheIndex.getInstance().setLimit(timeout);
	}

	public static String getDataDirectory() {
		return getWorkingDir();
	}

	static void dispatchJavascriptEvent(JavascriptEvent event) {
		canvasRegistry.dispatch(event);
	}

	/**
	 * Reads the subject name starting three characters past the located marker and returns one
	 * attribute value, with quotes and surrounding spaces removed.
	 */
	protected static String extractCommonName(X509Certificate certificate) {
		String subject = certificate.getSubjectDN().getName();
		String value = subject.substring(subject.indexOf(decryptString("")) + 3)
				.trim();
		value.length();
		char first = value.charAt(0);
		int start = 0;
		int end;
		quoted: {
			// a quoted value ends at the matching quote
			if (first == '"' || first == '\'') {
				// For a value such as "Example, Ltd", O=x, start is 1 and end is the closing
				// quote, so the comma inside the quotes is kept.
				end = value.indexOf(first, 1);
				start = 1;
				if (!NativeMozillaLibrary.flowFlag) {
					break quoted;
				}
			}

			// 44 is ',' and 43 is '+'; the earlier one ends the value, so for Example+Ltd, O=x the
			// plus at index 7 wins over the comma at 11 and the result is Example.
			int commaIndex = value.indexOf(44);
			if (commaIndex == -1) {
				commaIndex = value.length();
			}

			int plusIndex = value.indexOf(43);
			if (plusIndex == -1) {
				plusIndex = value.length();
			}

			end = commaIndex < plusIndex ? commaIndex : plusIndex;
		}

		// A quote that is never closed makes the value run to the end of the text.
		if (end == -1) {
			end = value.length();
		}

		return value.substring(start, end).trim();
	}

	public static void setFontForBlock(Character.UnicodeBlock block, Font font) {
		fontsByBlock.put(block, font);
	}

	/**
	 * Returns null for a block that has no font set.
	 */
	public static Font getFontForBlock(Character.UnicodeBlock block) {
		return (Font) fontsByBlock.get(block);
	}

	/**
	 * Fails before any canvas has been created and while any registered canvas is busy; otherwise
	 * it shuts down the native library and interrupts the canvas threads.
	 */
	public static boolean shutdown() {
		if (!initialized) {
			if (!canvasRegistry.allIdle()) {
				return false;
			} else {
				NativeMozillaLibrary.shutdownMozilla();
				MozillaBrowserCanvas.interruptThreads();
				return true;
			}
		} else {
			return false;
		}
	}

	private static String resolveJarFile(URL url) {
		return getJarFileName(openJarFromUrl(url));
	}

	private static JarFile openJarFromUrl(URL url) {
		try {
			// A URL that is not a jar URL fails this cast; the error is caught below and wrapped
			// in a RuntimeException.
			JarURLConnection connection = (JarURLConnection) url.openConnection();
			JarFile jar = connection.getJarFile();
			// When the connection gives no JarFile, a field is read reflectively from the
			// connection after connect.
			if (jar == null) {
				jar = getJarFileFromConnection(connection);
			}

			return jar;
		} catch (Throwable e) {
			throw new RuntimeException(decryptString(""),
					e);
		}
	}

	private static JarFile getJarFileFromConnection(JarURLConnection connection)
			throws Exception {
		Class connectionClass = Class.forName(decryptString(""));
		Field jarField;
		try {
			// The first field name is tried, then a second one when the first lookup fails.
			jarField = connectionClass.getDeclaredField(decryptString(""));
		} catch (Throwable e) {
			jarField = connectionClass.getDeclaredField(decryptString(""));
		}

		connection.connect();
		jarField.setAccessible(true);
		return (JarFile) jarField.get(connection);
	}

	private static String getJarFileName(JarFile jar) {
		try {
			String name = jar.getName();
			// A blank name falls back to reading a field through reflection on a class loaded by
			// name and cached in jarFileClass.
			if (name == null || name.trim().equals("")) {
				Class jarClass = jarFileClass == null ? (jarFileClass = loadClassByName(decryptString("")))
						: jarFileClass;
				Field nameField = jarClass.getDeclaredField(decryptString(""));
				nameField.setAccessible(true);
				name = (String) nameField.get(jar);
			}

			return name;
		} catch (Throwable e) {
			throw new RuntimeException(decryptString(""),
					e);
		}
	}

	private static final Object lock;
	private static final TaskDispatcher canvasHost;
	private static final CanvasRegistry canvasRegistry;
	/**
	 * True from class load until the first createBrowserCanvas call; setProfileRoot,
	 * setLoadParams, loadFromPath and shutdown all branch on it.
	 */
	private static boolean initialized;
	/**
	 * Volatile so a configuration set on one thread is seen by the thread that creates the first
	 * canvas.
	 */
	private static volatile LoadConfiguration loadConfiguration;
	private static File explicitDirectory;
	private static final HashMap fontsByBlock;
	private static boolean enabledFlag;
	private static ImageProvider pluginHandler;
	static Class anchorClass;
	static Class jarFileClass;

	public static void setEnabledFlag(boolean enabled) {
		enabledFlag = enabled;
	}

	public static boolean isEnabledFlag() {
		return enabledFlag;
	}

	public static boolean isLittleEndianPlatform() {
		return NativeMozillaLibrary.isLittleEndian();
	}

	static ImageProvider getPluginHandler() {
		return pluginHandler;
	}

	public static void setPluginHandler(ImageProvider handler) {
		pluginHandler = handler;
	}

	public static void setDebugOutputEnabled(boolean enabled) {
		debugOutputEnabled = enabled;
	}

	public static boolean isDebugOutputEnabled() {
		return debugOutputEnabled;
	}

	static CanvasRegistry getCanvasRegistry() {
		return canvasRegistry;
	}

	static Class loadClassByName(String className) {
		try {
			try {
				return Class.forName(className);
			} catch (ClassNotFoundException e) {
				// Turns the checked ClassNotFoundException into an Error that keeps it as its
				// cause.
				throw new NoClassDefFoundError().initCause(e);
			}
		} catch (Throwable thrown) {
			// Writing throw with rethrow's return value lets the compiler accept that this method
			// never returns normally.
			throw rethrow(thrown);
		}
	}

	// XOR with a repeating five-value key
	private static String decryptString(String encoded) {
		char[] chars = encoded.toCharArray();
		int length = chars.length;

		for (int index = 0; index < length; ++index) {
			int key;
			// The key depends on index % 5, so indexes 0 and 5 both use 22; for example 'A' (65)
			// at index 0 becomes 65 ^ 22 = 87, 'W', and XOR with the same key turns it back.
			switch (index % 5) {
				case 0:
					key = 22;
					break;
				case 1:
					key = 45;
					break;
				case 2:
					key = 54;
					break;
				case 3:
					key = 14;
					break;
				default:
					key = 38;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}

		return new String(chars);
	}

	// rethrows any throwable without wrapping it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// Because of erasure the cast to T does nothing at run time, so the original throwable,
		// checked or not, leaves the method unchanged without being declared.
		throw (T) thrown;
	}

	static {
		// Field initializers written above this block have already run, and initialize uses only
		// those, so calling it before lock and the other fields are set is in order.
		initialize();
		lock = new Object();
		canvasHost = new TaskDispatcher();
		canvasRegistry = new CanvasRegistry();
		initialized = true;
		loadConfiguration = new DefaultLoadConfiguration();
		explicitDirectory = null;
		fontsByBlock = new HashMap();
		enabledFlag = true;
		pluginHandler = null;
	}
}
