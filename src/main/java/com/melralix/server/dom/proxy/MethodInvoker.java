/*
 * Runs one proxied method call end to end. CallEncoder packs the pointer, method and arguments
 * into a NativeCall. DomProvider then delivers that call into a fresh DomResultHolder. Finally
 * DomResultDispatcher converts the holder into the result, given the method name, the return type
 * and the ProxyFactory. The constructor and dispatch also read and flip static flags that are
 * shared with MozillaBrowserCanvas.
 */
package com.melralix.server.dom.proxy;

import com.melralix.server.MozillaBrowserCanvas;
import com.melralix.server.dom.DomProvider;
import com.melralix.server.dom.marshal.CallEncoder;
import com.melralix.server.dom.marshal.NativeCall;
import com.melralix.server.dom.result.DomResultDispatcher;
import com.melralix.server.dom.result.DomResultHolder;
import com.melralix.server.dom.result.DomResultHolderFactory;
import com.melralix.server.pointer.managed.ManagedSupportsPointer;
import com.melralix.server.util.Preconditions;

import java.lang.reflect.Method;

public class MethodInvoker {

	public MethodInvoker(CallEncoder marshaller,
			DomResultHolderFactory resultFactory, DomProvider resultProcessor,
			DomResultDispatcher resultConverter,
			ProxyFactory proxyFactory) {
		boolean flag = flowFlag;
		Preconditions.requireNonNull(marshaller, decode(""));
		Preconditions.requireNonNull(resultFactory, decode(""));
		Preconditions.requireNonNull(resultProcessor, decode(""));
		Preconditions.requireNonNull(resultConverter, decode(""));
		Preconditions.requireNonNull(proxyFactory, decode(""));
		this.marshaller = marshaller;
		this.resultFactory = resultFactory;
		this.resultProcessor = resultProcessor;
		this.resultConverter = resultConverter;
		this.proxyFactory = proxyFactory;
		if (flag)
			MozillaBrowserCanvas.flowToggle = !MozillaBrowserCanvas.flowToggle;
	}

	/**
	 * ProxyHandler calls this for every method it does not answer itself. A new holder is created
	 * for each call, so results of separate calls never share a holder.
	 */
	public Object dispatch(ManagedSupportsPointer pointer, Method method, Object args[]) {
		boolean flag = flowFlag;
		NativeCall call = marshaller.encodeCall(pointer, method, args);
		DomResultHolder holder = resultFactory.createHolder();
		// deliverResult must fill the holder before resolveResult reads it, so these two steps
		// cannot be reordered.
		resultProcessor.deliverResult(call, holder);
		Object result = resultConverter.resolveResult(method.getName(),
				method.getReturnType(), holder, proxyFactory);
		if (MozillaBrowserCanvas.flowToggle) flowFlag = !flag;
		return result;
	}

	private final CallEncoder marshaller;
	private final DomResultHolderFactory resultFactory;
	private final DomProvider resultProcessor;
	private final DomResultDispatcher resultConverter;
	private final ProxyFactory proxyFactory;
	/**
	 * Static and shared by every instance. The constructor and dispatch read it on entry, and
	 * dispatch may set it to the negation of that read.
	 */
	public static boolean flowFlag;

	// Decodes an obfuscated string literal.
	private static String decode(String x) {
		char[] c = x.toCharArray();
		 for (int i=0; i<c.length; i++)
			  switch (i%5) {
			  case 0:
				 c[i] = (char)(x.charAt(i) ^ 'o');
				 break;
			  case 1:
				 c[i] = (char)(x.charAt(i) ^ '}');
				 break;
			  case 2:
				 c[i] = (char)(x.charAt(i) ^ '|');
				 break;
			  case 3:
				 c[i] = (char)(x.charAt(i) ^ '!');
				 break;
			  default:
				 c[i] = (char)(x.charAt(i) ^ 'A');
			  }
			  
		  return new String(c);
	}

}
