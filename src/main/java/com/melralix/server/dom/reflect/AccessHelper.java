/*
 * Empty package-private type; its only shown use is as the parameter type of ClassCache's
 * package-private constructor.
 */
package com.melralix.server.dom.reflect;

class AccessHelper {

	AccessHelper() {
	}
}
