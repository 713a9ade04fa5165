package com.melralix.server.applet;

// The Java attributes of an applet tag, as the engine hands them to AppletHelper.createJvmTagInfo.
public class JVMTagInfo {

	String className;
	String codeBase;
	String archive;

	/**
	 * Stored as given, null included; the getters hand back exactly these three values.
	 */
	public JVMTagInfo(String className,String codeBase,String archive,String name,boolean mayScript){
		this.className = className;
		this.codeBase = codeBase;
		this.archive = archive;
	}

	public String getClassName(){
		return className;
	}

	public String getCodeBase(){
		return codeBase;
	}

	public String getArchive(){
		return archive;
	}
}
