/*
 * Empty abstract base that each graph builder here extends; it declares no members.
 */
package com.fenriro.sdk.graph;

abstract class OperationBuilder {}
