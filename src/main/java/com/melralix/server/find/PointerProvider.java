/*
 * Supplies the MozillaPointer that each find task reads when it runs.
 */
package com.melralix.server.find;

import com.melralix.server.pointer.MozillaPointer;

public interface PointerProvider {
   MozillaPointer getPointer();
}
