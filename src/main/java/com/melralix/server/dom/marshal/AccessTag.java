package com.melralix.server.dom.marshal;

// parameter type of the package-level constructors of UserObjectCache and WeakValueMap
/* package */ class AccessTag 
{
}
