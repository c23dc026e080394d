/*
 * Declares an empty final class that carries no state or behavior.
 */
package com.evlenor.hellosuzuki;

public final class MainApplication_ComponentTreeDeps {
}
