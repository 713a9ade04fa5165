/*
 * Scriptable object that lets script code create instances of a Java class. construct picks a
 * constructor for the raw arguments through the class's ClassInspector and runs a ConstructorCall
 * via ScriptBridge2.execute. That call ends in constructAndWrap, which converts the arguments to
 * the parameter types, invokes the constructor and wraps the result. All other operations go to
 * the delegate.
 */
package com.melralix.server.applet2.js;

import com.melralix.server.applet2.js.resolve.ClassInspector;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

class ConstructorObject extends ScriptableDelegate {
	private final ConstructorWrapper constructorWrapper;

	private final ClassInspector resolver;

	private final ScriptBridge2 wrapperFactory;

	public ConstructorObject(ScriptableObject scriptableApplet, ConstructorWrapper constructor,
			ScriptBridge2 wrapperFactory) {
		super(scriptableApplet);
		this.constructorWrapper = constructor;
		this.wrapperFactory = wrapperFactory;
		this.resolver = wrapperFactory.getMembers(constructor.getTargetClass());
	}

	public Variant construct(Object[] args) {
		// The constructor is chosen on the caller's thread, before execute; only conversion and
		// instantiation run inside the ConstructorCall.
		Constructor constructor = this.resolver.findConstructor(args);
		return this.wrapperFactory.execute(new ConstructorCall(this, constructor, args));
	}

	private Variant constructAndWrap(Constructor constructor, Object[] args) {
		Object[] converted = this.wrapperFactory.convertArgs(constructor.getParameterTypes(), args);
		Object result;
		try {
			result = this.constructorWrapper.newInstance(constructor, converted);
		} catch (InvocationTargetException e) {
			return Variant.exceptionValue(e);
		} catch (Exception e) {
			return Variant.exceptionValue(e);
		}
		return this.wrapperFactory.wrapValue(result);
	}

	static Variant constructAndWrapOn(ConstructorObject obj, Constructor constructor, Object[] args) {
		return obj.constructAndWrap(constructor, args);
	}
}
