/*
 * ObjectWrapper with no target instance that remembers a class and instantiates it reflectively,
 * pumping the ThreadGuard before each constructor call. It overrides getTargetClass because the
 * inherited version would dereference the null target.
 */
package com.melralix.server.applet2.js;

import com.melralix.server.applet2.js.bridge.ThreadGuard;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

class ConstructorWrapper extends ObjectWrapper {
	private final Class targetClass;

	ConstructorWrapper(Class targetClass, ThreadGuard bridge) {
		super(null, bridge);
		this.targetClass = targetClass;
	}

	public Class getTargetClass() {
		return this.targetClass;
	}

	public Object newInstance(Constructor constructor, Object[] args)
			throws InstantiationException, IllegalAccessException, InvocationTargetException {
		this.bridge.pump();
		return constructor.newInstance(args);
	}
}
