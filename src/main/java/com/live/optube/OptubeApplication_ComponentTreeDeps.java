/*
 * Empty final class; it declares no fields, methods or behavior.
 */
package com.live.optube;

public final class OptubeApplication_ComponentTreeDeps {
}
